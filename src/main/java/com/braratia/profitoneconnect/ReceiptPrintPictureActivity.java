/*
 * Shows a receipt built from values passed in the starting intent and lets the user print it or
 * share it as an image. onCreate reads a string list "data" and a parcelable receipt list from the
 * extras, fills the header labels from fixed indexes of data, and lists the receipts. Both buttons
 * render mainPayBillLayout into a bitmap sized from its first child: print scales it to 600 pixels
 * wide and hands it to PrintBillHandler, while share stores it in the media store and opens a
 * share chooser. On API 31 and later, printing first needs the Bluetooth connect permission.
 */
package com.braratia.profitoneconnect;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.adapter.ReceiptPrintAdapter;
import com.braratia.profitoneconnect.databinding.ActivityReceiptPrintPictureBinding;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Receipt;

import java.util.ArrayList;

public class ReceiptPrintPictureActivity extends AppCompatActivity {
    ActivityReceiptPrintPictureBinding binding;
    ArrayList<String> data;
    ReceiptPrintAdapter receiptPrintAdapter;
    ArrayList<Receipt> receipts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityReceiptPrintPictureBinding.inflate(this.getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        data = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // data must hold at least 24 entries, because indexes 13, 14, 17 and 23 are read below
            // for invoice number, date, payment type and total.
            data = bundle.getStringArrayList("data");
           receipts= bundle.getParcelableArrayList("receipt");
        }

        binding.txtInvoice.setText("Invoice No: "+data.get(13));
        binding.txtDate.setText("Date: "+data.get(14));
        binding.txtPayType.setText(data.get(17)+" Payment");
        binding.txtTotal.setText(data.get(23));

        binding.btnPrint.setOnClickListener(view -> {
            // The permission is checked only from API 31; when it is not granted, the request is
            // made and nothing is printed on this click, so the user taps again after granting.
            // The rationale branch only adds a toast before the same request.
            if (Build.VERSION.SDK_INT >= 31) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "Print Click: ");
                    // Height and width come from the layout's first child, so the bitmap matches
                    // the child's full measured size rather than the container's.
                    takeScreenshot(binding.mainPayBillLayout, binding.mainPayBillLayout.getChildAt(0).getHeight(), binding.mainPayBillLayout.getChildAt(0).getWidth());

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                    Toast.makeText(this, "Please allow nearby permission", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.BLUETOOTH_CONNECT
                    }, 123);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.BLUETOOTH_CONNECT
                    }, 123);
                }
            } else {
                Log.d("TAG", "Print Click: ");
                takeScreenshot(binding.mainPayBillLayout, binding.mainPayBillLayout.getChildAt(0).getHeight(), binding.mainPayBillLayout.getChildAt(0).getWidth());

            }
        });

        binding.btnShare.setOnClickListener(view -> {

            sendScreenshot(binding.mainPayBillLayout, binding.mainPayBillLayout.getChildAt(0).getHeight(), binding.mainPayBillLayout.getChildAt(0).getWidth());



        });


        receiptPrintAdapter=new ReceiptPrintAdapter(receipts);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        binding.recyclerReceipt.setLayoutManager(layoutManager);
        binding.recyclerReceipt.setAdapter(receiptPrintAdapter);

    }

    /**
     * Draws the receipt layout into an ARGB bitmap, inserts it into the media store under the
     * title temp_pay_bill and shares the returned content URI as a JPEG through a chooser. Any
     * exception, such as createBitmap rejecting a zero width or height, ends in a toast.
     */
    private void sendScreenshot(View mainPayBillLayout, int height, int width) {

        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // The background is painted first so the image has a base under the view's content.
            Drawable backgroundDrawable = mainPayBillLayout.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(0xFFFFFFFF); // fallback: white background
            }

            mainPayBillLayout .draw(canvas);

            // Each share inserts a new image into the media store; the returned string is parsed
            // into the URI sent with the intent.
            Uri bmpLink = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"temp_pay_bill",null));


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, bmpLink);
            intent=Intent.createChooser(intent, "Share");
            startActivity(intent);

        } catch (Exception e) {
            Log.d(TAG, "sendScreenshot: Exception: "+e.getLocalizedMessage());
            e.printStackTrace();
            Toast.makeText(this, "Unable to share receipt", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Renders the layout the same way as sendScreenshot, then scales it to 600 pixels wide,
     * keeping the aspect ratio, before printing. Example: a 1080x2400 capture gives
     * round(2400*600/1080) = round(1333.3) = 1333 pixels high. Any Throwable is only printed, so a
     * failed print shows nothing to the user.
     */
    private void takeScreenshot(View mainPayBillLayout, int height, int width) {
        Log.d("TAG", "takeScreenshot: ");
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Drawable backgroundDrawable = mainPayBillLayout.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(0xFFFFFFFF); // fallback: white background
            }

            mainPayBillLayout.draw(canvas);
            int targetWidth = 600;
            int targetHeight = Math.round(((float) bitmap.getHeight() * targetWidth / bitmap.getWidth())); // Maintain aspect ratio


            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // A new handler is created for each print, bound to this activity.
            PrintBillHandler printBillHandler = new PrintBillHandler(this);
            printBillHandler.printImageBill(scaledBitmap);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here closes the screen when the action-bar up arrow enabled in onCreate is
        // tapped.
        finish();
        return super.onSupportNavigateUp();
    }
}
