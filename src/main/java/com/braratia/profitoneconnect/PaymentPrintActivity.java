package com.braratia.profitoneconnect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.braratia.profitoneconnect.adapter.PaymentPrintAdapter;
import com.braratia.profitoneconnect.databinding.ActivityPaymentPrintBinding;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Payment;

import java.util.ArrayList;

/**
 * Shows a payment receipt built from the "data" and "payment" intent extras. Print renders the
 * bill layout to a bitmap for PrintBillHandler, and Share saves it to the media store.
 */
public class PaymentPrintActivity extends AppCompatActivity {

    ActivityPaymentPrintBinding binding;
    ArrayList<String> data;
    ArrayList<Payment> payments;
    PaymentPrintAdapter paymentPrintAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityPaymentPrintBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Starts empty, but is replaced below by whatever the "data" extra holds. The list must
        // have at least 24 entries, because indices 13, 14, 17 and 23 are read.
        data = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = bundle.getStringArrayList("data");
            payments = bundle.getParcelableArrayList("payment");
        }

        binding.txtInvoice.setText("Invoice No: " + data.get(13));
        binding.txtDate.setText("Date: " + data.get(14));
        binding.txtPayType.setText(data.get(17) + " Payment");
        binding.txtTotal.setText(data.get(23));

        // From Android 12 (S), BLUETOOTH_CONNECT is a runtime permission and must be granted
        // before printing. Older versions print straight away.
        binding.btnPrint.setOnClickListener(v -> {
            // code for take screenshot on print button click
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "Print Click: ");
                    // The size comes from the first child rather than the container, so the bitmap
                    // matches the child's laid-out width and height.
                    takeScreenshot(binding.mainPayBillLayout,
                            binding.mainPayBillLayout.getChildAt(0).getHeight(),
                            binding.mainPayBillLayout.getChildAt(0).getWidth());
                } else {
                    // After an earlier denial, a toast explains the request before the system dialog
                    // is shown again. Once the permission is granted, printing still needs another tap.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                        Toast.makeText(this, "Please allow nearby permission", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_CONNECT}, 123);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_CONNECT}, 123);
                    }
                }
            } else {
                Log.d("TAG", "Print Click: ");
                takeScreenshot(binding.mainPayBillLayout,
                        binding.mainPayBillLayout.getChildAt(0).getHeight(),
                        binding.mainPayBillLayout.getChildAt(0).getWidth());
            }
        });
        // Sharing does not use Bluetooth, so no permission check is needed here.
        binding.btnShare.setOnClickListener(v -> {
            // code for take screenshot and share as a JPEG image
            sendScreenshot(binding.mainPayBillLayout,
                    binding.mainPayBillLayout.getChildAt(0).getHeight(),
                    binding.mainPayBillLayout.getChildAt(0).getWidth());
        });

        // payments stays null when the intent has no extras.
        paymentPrintAdapter = new PaymentPrintAdapter(payments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymentPrintActivity.this);
        binding.recyclerReceipt.setLayoutManager(linearLayoutManager);

        binding.recyclerReceipt.setAdapter(paymentPrintAdapter);
    }

    // code to create and share screenshot as a JPEG image
    private void sendScreenshot(View v, int height, int width) {
        // Every failure, including running out of memory for the bitmap, is logged and reported
        // with a toast, and no chooser opens.
        try {
            // Create a new bitmap with the dimensions of the view
            Bitmap bitmap = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);

            // Create a canvas with the new bitmap to draw on
            Canvas canvas = new Canvas(bitmap);

            // Draw the view to the canvas
            Drawable backgroundDrawable = v.getBackground();

            // White fill keeps transparent areas from coming out transparent in the PNG.
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                // If no background drawable is set, fill the canvas with white color
                canvas.drawColor(Color.WHITE);
            }
            v.draw(canvas);

            // Save the screenshot to the media store
            Uri pictureURI = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "temp_pay_bill", null));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pictureURI);
            startActivity(Intent.createChooser(shareIntent, "Share"));

        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to share the bill", Toast.LENGTH_SHORT).show();
        }
    }

    // code to take screenshot to print it
    private void takeScreenshot(View v, int height, int width) {
        Log.d("TAG", "takeScreenshot: ");
        try {
            // Create a new bitmap with the dimensions of the view
            Bitmap bitmap = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);

            // Create a canvas with the new bitmap to draw on
            Canvas canvas = new Canvas(bitmap);

            // Draw the view to the canvas
            Drawable backgroundDrawable = v.getBackground();

            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                // If no background drawable is set, fill the canvas with white color
                canvas.drawColor(Color.WHITE);
            }
            v.draw(canvas);

            // Scale to the printer width, keeping the aspect ratio
            int targetWidth = 600;
            // The float cast keeps the ratio exact, e.g. 1080x1500 becomes 600x833 (1500*600/1080
            // = 833.3). The width is non-zero here, since createBitmap rejects sizes of zero or
            // less.
            int targetHeight = Math.round((float) bitmap.getHeight() * targetWidth / bitmap.getWidth());
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

            new PrintBillHandler(this).printImageBill(resizedBitmap); // image printing
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs first, so the activity closes whatever super returns.
        finish();
        return super.onSupportNavigateUp();
    }
}
