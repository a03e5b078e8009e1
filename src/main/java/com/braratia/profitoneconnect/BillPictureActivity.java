/*
 * Shows a saved sale as an on-screen bill, and can print or share a picture of it. onCreate reads
 * company details from the "user" preferences and the sale JSON and customer fields from the
 * "sales" preferences. It parses each sale row into a Sale while adding up quantity, amount and
 * tax totals, and looks up the customer's ledger balance in the local SQLite database. It then
 * fills the views and passes the rows to AdapterBill. Print and Share both draw the scroll view's
 * content into a bitmap: Print scales it for PrintBillHandler, and Share saves it to the media
 * store and opens a chooser.
 */
package com.braratia.profitoneconnect;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.adapter.AdapterBill;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Sale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPictureActivity extends AppCompatActivity {
    /**
     * Request codes passed to requestPermissions, one per permission, so that each request in the
     * print button's chain carries its own tag.
     */
    private static final int PERMISSION_COARSE_LOCATION = 9723;
    private static final int PERMISSION_BLUETOOTH = 3967;
    private static final int PERMISSION_BLUETOOTH_ADMIN = 2784;
    private static final int PERMISSION_BLUETOOTH_SCAN = 7417;
    private static final int PERMISSION_BLUETOOTH_CONNECT = 6234;

    Button btnPrint, btnBack, btnShare;
    TextView txtCompanyName, txtPlace, txtPhone, txtVat, txtCustomerName, txtCustomerVat, txtBillTime, txtBillNo, txtCurrencyName;
    TextView txtTotalPrice, txtDiscount, txtCharge, txtTotalQty, txtVatTotal, txtNetTotal, lblOB;
    TextView txtCustLabel, txtCustColon, txtCustGST;
    TextView txtInvoiceLabel, txtInvoiceColon;
    TextView txtAddressLabel, txtAddressColon;
    RecyclerView recyBills;

    String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, Mobile, Email, CompanyGST, CompanyTRN, TaxRule, currencyName;
    String customer, customerVat, date, time, bill;
    ConstraintLayout mainBillLayout;
    NestedScrollView mainScrollBill;
    JSONArray jsonArray;
    List<Sale> saleList;
    List<String> sl;
    List<String> name;
    List<String> foreign_name;
    List<String> qty;
    List<String> price;
    List<String> total;
    /**
     * Running totals that the parse loop in onCreate adds to; as instance fields they start at
     * zero for each new activity.
     */
    int totalQty = 0, totalFree = 0;
    double totalPrice = 0, totalCGST = 0, totalSGST = 0;
    String qrcode = "bill";
    Bitmap qrBitmap;

    Cursor c;
    SQLiteDatabase db;

    String DefaultPrinterStyle = "", defaultPrintSize = "";
    String custContact = "", custVAT = "";

    SharedPreferences preferences, preferences_User;
    double netTotal, charge, discount, vatTotal;

    TextView txtCustPhone, totalCgst, totalSgst, txtSubTotal, txtAddress1;
    Double TakeOldBalance = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "sales" preferences hold the current sale: its item JSON, customer name, contact,
        // VAT, address, date, invoice, discount and charge.
        preferences = getSharedPreferences("sales", MODE_PRIVATE);
        custContact = preferences.getString("contact", "");
        custVAT = preferences.getString("vat", "");

        //----------------User Details----------------
        preferences_User = getSharedPreferences("user", MODE_PRIVATE);
        CompanyName = preferences_User.getString("CompanyName", "");
        CompanyAdd1 = preferences_User.getString("CompanyAdd1", "");
        CompanyAdd2 = preferences_User.getString("CompanyAdd2", "");
        CompanyAdd3 = preferences_User.getString("CompanyAdd3", "");
        CompanyContact = preferences_User.getString("CompanyContact", "");
        Mobile = preferences_User.getString("Mobile", "");
        Email = preferences_User.getString("Email", "");
        CompanyTRN = preferences_User.getString("CompanyTRN", "");
        CompanyGST = preferences_User.getString("CompanyGST", "");
        TaxRule = preferences_User.getString("TaxRule", "");
        currencyName = preferences_User.getString("currency", "");
        DefaultPrinterStyle = preferences_User.getString("PrinterStyle", "");
        defaultPrintSize = preferences_User.getString("PrinterSize", "");

        //-----Bill Design Layout implement------------
        if (defaultPrintSize.equals("2")) {
            setContentView(R.layout.activity_bill_picture_2inch);
        } else {
            setContentView(R.layout.activity_bill_picture);
        }

        recyBills = findViewById(R.id.recyBillItems);
        mainBillLayout = findViewById(R.id.mainBillLayout);
        mainScrollBill = findViewById(R.id.mainScrollBill);
        btnPrint = findViewById(R.id.btnPrint);
        btnBack = findViewById(R.id.btnBack);
        btnShare = findViewById(R.id.btnShare);

        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtPlace = findViewById(R.id.txtPlace);
        txtPhone = findViewById(R.id.txtMobile);
        txtVat = findViewById(R.id.txtVat);
        txtCustomerName = findViewById(R.id.txtCustomerName);
        txtCustomerVat = findViewById(R.id.txtCustomerVat);
        txtBillTime = findViewById(R.id.txtBillDate);
        txtBillNo = findViewById(R.id.txtBillNo);
        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        txtTotalQty = findViewById(R.id.txtTotalQty);
        txtCharge = findViewById(R.id.txtCharge);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtVatTotal = findViewById(R.id.txtTotalVat);
        txtNetTotal = findViewById(R.id.txtNetTotal);
        lblOB = findViewById(R.id.lblOB);

        txtCustLabel = findViewById(R.id.txtCustLabel);
        txtCustColon = findViewById(R.id.txtCustColon);
        txtCustGST = findViewById(R.id.txtCustomerGST);
        txtAddressLabel = findViewById(R.id.txtAddressLabel);
        txtAddressColon = findViewById(R.id.txtAddressColon);
        txtInvoiceLabel = findViewById(R.id.txtInvoiceLabel);
        txtInvoiceColon = findViewById(R.id.txtInvoiceColon);
        txtCurrencyName = findViewById(R.id.txtCurrencyName);
        txtCustPhone = findViewById(R.id.txtCustomerPhone);
        totalCgst = findViewById(R.id.txtCGST);
        totalSgst = findViewById(R.id.txtSGST);
        txtSubTotal = findViewById(R.id.txtSubTotal);
        txtAddress1 = findViewById(R.id.txtAddress1);
        // With nested scrolling off, the RecyclerView lays out all its rows inside the
        // NestedScrollView, so the whole bill counts toward the child height that the screenshot
        // methods use.
        recyBills.setNestedScrollingEnabled(false);

        // The "[]" default gives an empty loop, so all totals stay 0 and the list shows no rows.
        String sales = preferences.getString("sales", "[]");
        Log.d("SalesJson", "onCreate: " + sales);

        // Opened only for the balance lookup below and closed right after it.
        db = openOrCreateDatabase("profitoneconnect", MODE_PRIVATE, null);

        saleList = new ArrayList<>();

        try {
            jsonArray = new JSONArray(sales);

            // Any missing key makes getString or getInt throw JSONException, which ends the loop.
            // A value that is present but not numeric throws NumberFormatException instead, which
            // this catch does not handle.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sale = jsonArray.getJSONObject(i);
                Sale model = new Sale();
                int itemId = sale.getInt("itemId");
                String barcode = sale.getString("barcode");
                String itemName = sale.getString("itemName");
                String unit = sale.getString("unit");
                String qty = sale.getString("qty");
                String free = sale.getString("free");
                String rate = sale.getString("rate");
                String gross = sale.getString("gross");
                String discPerc = sale.getString("discPerc");
                String disc = sale.getString("disc");
                String mrp = sale.getString("mrp");
                String net = sale.getString("net");
                String cgst = sale.getString("cgst");
                String sgst = sale.getString("sgst");
                String igst = sale.getString("igst");
                String cess = sale.getString("cess");
                String amount = sale.getString("amount");
                String cost = sale.getString("cost");

                // Totals are built from the string fields. A row with amount "105.00", qty "2",
                // free "1", cgst "2.50" and sgst "2.50" adds 105 to totalPrice, 2 to totalQty, 1
                // to totalFree and 2.5 to each tax total.
                totalPrice += Double.parseDouble(amount);
                totalQty = totalQty + Integer.parseInt(qty);
                totalFree = totalFree + Integer.parseInt(free);

                totalCGST += Double.parseDouble(cgst);
                totalSGST += Double.parseDouble(sgst);

                model.setItemId(itemId);
                model.setBarcode(barcode);
                model.setItemName(itemName);
                model.setUnit(unit);
                model.setQty(Integer.parseInt(qty));
                model.setFree(Integer.parseInt(free));
                model.setRate(Double.parseDouble(rate));
                model.setGross(Double.parseDouble(gross));
                model.setDiscPerc(Double.parseDouble(discPerc));
                model.setDisc(Double.parseDouble(disc));
                model.setMrp(Double.parseDouble(mrp));
                model.setNet(Double.parseDouble(net));
                model.setCgst(Double.parseDouble(cgst));
                model.setSgst(Double.parseDouble(sgst));
                model.setIgst(Double.parseDouble(igst));
                model.setCess(Double.parseDouble(cess));
                model.setAmount(Double.parseDouble(amount));
                model.setCost(Double.parseDouble(cost));

                try {
                    int f = Integer.parseInt("0");
                    model.setStockId(f);
                } catch (Exception e) {
                    e.printStackTrace();
                    model.setStockId(0);
                }
                saleList.add(model);
            }

        } catch (JSONException e) {
            // finish() only marks the activity to close, so the rest of onCreate still runs, using
            // whatever rows were parsed before the failure.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        totalCgst.setText(String.format(Locale.ENGLISH, "%.2f", totalCGST));
        totalSgst.setText(String.format(Locale.ENGLISH, "%.2f", totalSGST));

        customer = preferences.getString("customer", "");
        customerVat = preferences.getString("address", "");
        date = preferences.getString("date", "");
        bill = preferences.getString("invoice", "");
        // Both values are stored as strings, and a missing key falls back to "0.0", which parses
        // to zero.
        discount = Double.parseDouble(preferences.getString("discount", "0.0"));
        charge = Double.parseDouble(preferences.getString("charge", "0.0"));

        TakeOldBalance = 0.0;
        // The ledger is matched on the customer name after trimming and upper-casing, so " cash "
        // looks up AcName "CASH". Debit minus Credit gives the customer's balance.
        Cursor cursor = db.rawQuery("Select (Debit-Credit) as Balance from LedgerAccount where AcName=?",
                new String[]{customer.toString().trim().toUpperCase()});
        // Only the first matching row is read. With no row, or if parsing fails, the old balance
        // stays 0.0; a null column value makes parseDouble throw, and that is caught too.
        if (cursor.moveToNext()) {
            try {
                TakeOldBalance = Double.parseDouble(cursor.getString(0));
            } catch (Exception ex) {
            }
        }
        cursor.close();
        db.close();

        txtCustPhone.setText(custContact);
        txtCustGST.setText(custVAT);
        txtAddress1.setText(CompanyAdd1);

        // INVISIBLE keeps the currency label's space in the layout, while the company fields below
        // use GONE and give up their space.
        if (!currencyName.isEmpty()) {
            txtCurrencyName.setText(currencyName);
            txtCurrencyName.setVisibility(View.VISIBLE);
        } else {
            txtCurrencyName.setVisibility(View.INVISIBLE);
        }

        if (CompanyName != null && !CompanyName.isEmpty()) {
            txtCompanyName.setText(CompanyName);
            txtCompanyName.setVisibility(View.VISIBLE);
        } else {
            txtCompanyName.setVisibility(View.GONE);
        }

        if (CompanyAdd2 != null && !CompanyAdd2.isEmpty()) {
            txtPlace.setText(CompanyAdd2);
            txtPlace.setVisibility(View.VISIBLE);
        } else {
            txtPlace.setVisibility(View.GONE);
        }

        txtPhone.setText(CompanyContact);

        // Only the exact string "GCC VAT" shows the TRN line; any other tax rule, including an
        // empty one, shows GSTIN.
        if (TaxRule.equals("GCC VAT")) {
            txtVat.setText("TRN : " + CompanyTRN);
        } else {
            txtVat.setText("GSTIN : " + CompanyGST);
        }

        // The customer name, the address and the invoice number are each hidden together with
        // their label and colon when the value is blank or "0". For the invoice, "-" is also
        // treated as empty.
        if (customer != null && !customer.trim().isEmpty() && !customer.trim().equals("0")) {
            txtCustomerName.setText(customer);
        } else {
            txtCustomerName.setVisibility(View.GONE);
            txtCustLabel.setVisibility(View.GONE);
            txtCustColon.setVisibility(View.GONE);
        }

        if (customerVat != null && !customerVat.trim().isEmpty() && !customerVat.trim().equals("0")) {
            txtCustomerVat.setText(customerVat);
        } else {
            txtCustomerVat.setVisibility(View.GONE);
            txtAddressLabel.setVisibility(View.GONE);
            txtAddressColon.setVisibility(View.GONE);
        }

        txtBillTime.setText(date);

        if (bill != null && !bill.trim().isEmpty() && !bill.trim().equals("0") && !bill.trim().equals("-")) {
            txtBillNo.setText(bill);
        } else {
            txtBillNo.setVisibility(View.GONE);
            txtInvoiceLabel.setVisibility(View.GONE);
            txtInvoiceColon.setVisibility(View.GONE);
        }

        txtBillNo.setText(bill);
        String TotalQtyWithBonus = "";
        // Free units are shown after a plus sign: 10 sold with 2 free gives "10+2", and 10 with
        // none free gives "10".
        if (totalFree > 0) {
            TotalQtyWithBonus = totalQty + "+" + totalFree;
        } else {
            TotalQtyWithBonus = totalQty + "";
        }
        txtTotalQty.setText(TotalQtyWithBonus);
        txtTotalPrice.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice));
        // The subtotal takes both GST parts out of the summed amounts: 105.00 with 2.50 CGST and
        // 2.50 SGST shows 100.00.
        txtSubTotal.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice - (totalCGST + totalSGST)));
        txtCharge.setText(String.format(Locale.ENGLISH, "%.2f", charge));
        txtDiscount.setText(String.format(Locale.ENGLISH, "%.2f", discount));
        txtVatTotal.setText(String.format(Locale.ENGLISH, "%.2f", vatTotal));
        // The net total is amounts minus discount plus charge and vatTotal. With totalPrice 105,
        // discount 5, charge 2 and vatTotal 0 it is 102.00.
        netTotal = (totalPrice - discount) + charge + vatTotal;
        txtNetTotal.setText(String.format(Locale.ENGLISH, "%.2f", netTotal));

        // The check ignores case and surrounding spaces. A CASH customer gets a blank balance
        // block; anyone else sees old balance, this bill and their sum, e.g. 50.00 + 102.00 gives
        // a closing of 152.00.
        if (customer.toString().trim().toUpperCase().equals("CASH")) {
            lblOB.setText("");
        } else {
            lblOB.setText("Old Balance : " + String.format(Locale.ENGLISH, "%.2f", TakeOldBalance) + "\n"
                    + "This Bill        : " + String.format(Locale.ENGLISH, "%.2f", netTotal) + "\n"
                    + "Closing         : " + String.format(Locale.ENGLISH, "%.2f", (TakeOldBalance + netTotal)));
        }

        // The adapter gets the same saleList that the loop filled, so rows appear in JSON order.
        AdapterBill adapterBill = new AdapterBill(this, saleList, false);
        recyBills.setLayoutManager(new LinearLayoutManager(this));
        recyBills.setAdapter(adapterBill);

        // Each tap walks the permissions in order (coarse location, BLUETOOTH, BLUETOOTH_ADMIN,
        // then on API 31+ BLUETOOTH_CONNECT and BLUETOOTH_SCAN) and requests only the first one
        // that is missing. The user may need several taps before all of them are granted.
        btnPrint.setOnClickListener(v -> {
            Log.d("TAG", "Print Click: ");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_COARSE_LOCATION);
            } else {
                // Permission already granted, proceed to use COARSE_LOCATION
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, PERMISSION_BLUETOOTH);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                        // Request the permission
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, PERMISSION_BLUETOOTH_ADMIN);
                    } else {
                        // Permission already granted, proceed to use BLUETOOTH and BLUETOOTH_ADMIN
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_BLUETOOTH_CONNECT);
                            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                                // Permission to scan Bluetooth devices is not granted
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, PERMISSION_BLUETOOTH_SCAN);
                            }
                        }
                    }
                }
            }
            // On Android 12 (API 31) and above, printing happens only when BLUETOOTH_CONNECT is
            // already granted. Below that, printing goes ahead whatever the result of the
            // permission chain above.
            // The chain above has made this tap's one request, so none is made here.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The bitmap is sized from the scroll view's first child, so the layout must
                    // give the NestedScrollView a child. Its full height lets rows below the
                    // visible screen fit in the picture.
                    takeScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                            mainScrollBill.getChildAt(0).getWidth());
                }
            } else {
                takeScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                        mainScrollBill.getChildAt(0).getWidth());
            }
        });

        // Back behaves like the system back action, returning to the previous screen.
        btnBack.setOnClickListener(v -> {
            onBackPressed();
        });

        // Share makes no permission check; it renders the same content as Print and hands it to
        // sendScreenshot.
        btnShare.setOnClickListener(v -> {
            sendScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                    mainScrollBill.getChildAt(0).getWidth());
        });
    }

    /**
     * Draws the view into a new bitmap of the given size, saves it to the shared image store and
     * opens a share chooser for it. Any error, such as a zero width or height from createBitmap,
     * is caught and only logged, so the tap then does nothing visible.
     */
    private void sendScreenshot(View v, int height, int width) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = v.getBackground();
            // A new ARGB_8888 bitmap starts out transparent, so when the view has no background it
            // is filled white first to give an opaque image.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            v.draw(canvas);

            // insertImage saves the bitmap to the device's image collection under the title
            // "temp_bill" and returns its content URI as a string. If it returns null, Uri.parse
            // throws, and the catch below swallows that.
            Uri  bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "temp_bill", null));

            Intent intentShare = new Intent(Intent.ACTION_SEND);
            // The chooser offers apps that accept JPEG images, and the saved image's URI goes in
            // EXTRA_STREAM.
            intentShare.setType("image/jpeg");
            intentShare.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            startActivity(Intent.createChooser(intentShare, "Share"));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the bill the same way as sendScreenshot, then scales it down and sends it to the
     * printer helper. Failures anywhere in rendering, scaling or printing are caught and logged
     * only.
     */
    private void takeScreenshot(View v, int height, int width) {
        Log.d("TAG", "takeScreenshot: ");
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            v.draw(canvas);

            // Scale to the printer width, keeping the aspect ratio
            int width1 = 520;
            // The height is scaled to keep the width-to-height ratio, and the float cast stops
            // integer division from cutting it short. A 1080 by 2400 bitmap gives 2400 * 520 /
            // 1080 = 1155.56, which rounds to 1156.
            int height1 = Math.round((float) bitmap.getHeight() * width1 / bitmap.getWidth());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width1, height1, true);

            // A new handler is made for each print, with this activity as its context, and it
            // receives only the scaled bitmap.
            PrintBillHandler printBillHandler = new PrintBillHandler(BillPictureActivity.this);
            printBillHandler.printImageBill(scaledBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
