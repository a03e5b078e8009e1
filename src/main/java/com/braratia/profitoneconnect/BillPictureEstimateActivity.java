/*
 * Shows a preview of the current bill, built from the sale saved in the "sales" preferences and
 * the company profile in the "user" preferences, and lets the user print or share an image of it.
 * onCreate parses the stored JSON item list into Sale objects while summing quantity and amount.
 * It then fills the header and total views and gives the list to AdapterBill for the RecyclerView.
 * Print and Share both draw the first child of mainScrollBill into a bitmap at its full laid-out
 * size. Print checks permissions first, then scales the image and passes it to PrintBillHandler,
 * while Share saves it to the image store and opens a chooser.
 */
package com.braratia.profitoneconnect;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class BillPictureEstimateActivity extends AppCompatActivity {

    RecyclerView recyBills;
    TextView txtCompanyName, txtPlace, txtPhone, txtTotalPrice, txtTotalQty, txtCharge,
            txtDiscount, txtVatTotal, txtNetTotal, txtCustomerName, txtBillNo, txtBillTime, txtCustLabel, txtCustColon;
    TextView txtAddressLabel, txtAddressColon, txtInvoiceLabel, txtInvoiceColon, txtCurrencyName, txtAddress1, txtCustomerAdd1, txtCustPhone;

    Button btnPrint, btnBack;
    ConstraintLayout mainBillLayout;
    NestedScrollView mainScrollBill;
    /**
     * Running sums filled while parsing the sale JSON: totalQty adds each item's integer qty and
     * totalPrice each item's amount. Both start at zero, so an empty list shows 0 and 0.00.
     */
    int totalQty = 0;
    /**
     * preferences holds the current sale (the item JSON, customer, invoice, discount, charge), and
     * preferences_User holds the company profile and currency.
     */
    SharedPreferences preferences, preferences_User;
    String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, Mobile, Email, CompanyTRN, CompanyGST, TaxRule;
    String currencyName, customerVat;
    double totalPrice = 0, netTotal, vatTotal;
    JSONArray jsonArray;
    List<Sale> saleList;
    String qrcode = "bill";
    Bitmap qrBitmap;
    List<String> sl, name, foreign_name, qty, price, total;
    Button btnShare;

    /**
     * Request codes passed with the print button's permission requests, one distinct code per
     * permission so a result can be told apart.
     */
    private static final int PERMISSION_COARSE_LOCATION = 9723;
    private static final int PERMISSION_BLUETOOTH_SCAN = 7417;
    private static final int PERMISSION_BLUETOOTH_CONNECT = 6234;
    private static final int PERMISSION_BLUETOOTH = 3967;
    private static final int PERMISSION_BLUETOOTH_ADMIN = 2784;

    /**
     * Header values copied from the "sales" preferences; discount and charge are the bill-level
     * adjustments applied to the item total.
     */
    String add1, add2, add3, date, bill, customer, contact, time;
    double discount, charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_picture_estimate);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String company_name = getIntent().getStringExtra("company_name");
        String company_address = getIntent().getStringExtra("company_address");
        String company_phone = getIntent().getStringExtra("company_phone");
        String company_vat = getIntent().getStringExtra("company_vat");
        int company_printer_width = getIntent().getIntExtra("company_printer_width", 3);
        byte[] company_logo = getIntent().getByteArrayExtra("company_logo");

        recyBills = findViewById(R.id.recyBillItems);
        mainBillLayout = findViewById(R.id.mainBillLayout);
        mainScrollBill = findViewById(R.id.mainScrollBill);

        btnPrint = findViewById(R.id.btnPrint);
        btnBack = findViewById(R.id.btnBack);
        btnShare = findViewById(R.id.btnShare);


        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtPlace = findViewById(R.id.txtPlace);
        txtPhone = findViewById(R.id.txtMobile);
        txtCustomerName = findViewById(R.id.txtCustomerName);
        txtBillTime = findViewById(R.id.txtBillDate);
        txtBillNo = findViewById(R.id.txtBillNo);

        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        txtTotalQty = findViewById(R.id.txtTotalQty);
        txtCharge = findViewById(R.id.txtCharge);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtVatTotal = findViewById(R.id.txtTotalVat);
        txtNetTotal = findViewById(R.id.txtNetTotal);
        txtCustLabel = findViewById(R.id.txtCustLabel);
        txtCustColon = findViewById(R.id.txtCustColon);
        txtAddressLabel = findViewById(R.id.txtAddressLabel);
        txtAddressColon = findViewById(R.id.txtAddressColon);
        txtInvoiceLabel = findViewById(R.id.txtInvoiceLabel);
        txtInvoiceColon = findViewById(R.id.txtInvoiceColon);
        txtCurrencyName = findViewById(R.id.txtCurrencyName);
        txtCustomerAdd1 = findViewById(R.id.txtCustomerAdd1);
        txtAddress1 = findViewById(R.id.txtAddress1);
        txtCustPhone = findViewById(R.id.txtCustPhone);
        // Scroll gestures go to mainScrollBill, which moves the whole bill as one piece, and it is
        // that scroll view's child that the capture methods draw.
        recyBills.setNestedScrollingEnabled(false);

        preferences = getSharedPreferences("sales", MODE_PRIVATE);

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

        Log.d("CO_ADDRESS", "onCreate: " + CompanyAdd1 + ", " + CompanyAdd2 + ", " + CompanyAdd3);

        // A missing "sales" key gives "[]", which parses to an empty list, so the bill shows no
        // rows and zero totals.
        String salesJson = preferences.getString("sales", "[]");
        Log.d("SalesJson", "onCreate: " + salesJson);
        saleList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(salesJson);
            // Every object must carry all the keys read below; getInt and getString throw
            // JSONException for an absent key, which leaves the loop with the items parsed so far
            // still in saleList.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Sale sale = new Sale();
                int itemId;
                String barcode, itemName, unit;
                String qty, rate, gross, discPerc, disc, mrp, net, cgst, sgst, igst, cess, amount, cost, free;
                itemId = jsonObject.getInt("itemId");
                barcode = jsonObject.getString("barcode");
                itemName = jsonObject.getString("itemName");
                unit = jsonObject.getString("unit");
                // Numeric fields are read as text and parsed below; qty and free must hold
                // whole-number text such as "3", because Integer.parseInt rejects "3.0", while the
                // rest go through Double.parseDouble.
                qty = jsonObject.getString("qty");
                rate = jsonObject.getString("rate");
                gross = jsonObject.getString("gross");
                discPerc = jsonObject.getString("discPerc");
                disc = jsonObject.getString("disc");

                mrp = jsonObject.getString("mrp");
                net = jsonObject.getString("net");
                cgst = jsonObject.getString("cgst");
                sgst = jsonObject.getString("sgst");
                igst = jsonObject.getString("igst");
                cess = jsonObject.getString("cess");
                amount = jsonObject.getString("amount");
                cost = jsonObject.getString("cost");
                free = jsonObject.getString("free");

                // The total uses each item's stored amount, not rate times qty, so two items with
                // amounts 40.00 and 60.00 give totalPrice 100.00 whatever their rates.
                totalPrice = totalPrice + Double.parseDouble(amount);
                totalQty = totalQty + Integer.parseInt(qty);

                sale.setItemId(itemId);
                sale.setBarcode(barcode);
                sale.setItemName(itemName);
                sale.setUnit(unit);
                sale.setQty(Integer.parseInt(qty));
                sale.setRate(Double.parseDouble(rate));
                sale.setGross(Double.parseDouble(gross));
                sale.setDiscPerc(Double.parseDouble(discPerc));
                sale.setDisc(Double.parseDouble(disc));
                sale.setMrp(Double.parseDouble(mrp));
                sale.setNet(Double.parseDouble(net));
                sale.setCgst(Double.parseDouble(cgst));
                sale.setSgst(Double.parseDouble(sgst));
                sale.setIgst(Double.parseDouble(igst));
                sale.setCess(Double.parseDouble(cess));
                sale.setAmount(Double.parseDouble(amount));
                sale.setCost(Double.parseDouble(cost));
                sale.setFree(Integer.parseInt(free));
                // The stock id ends as 0 on both paths of this try.
                try {
                    sale.setStockId(Integer.parseInt("0"));
                } catch (Exception d) {
                    d.printStackTrace();
                    sale.setStockId(0);
                }

                saleList.add(sale);
            }

        } catch (JSONException e) {
            // finish() only schedules the close; onCreate keeps running below with whatever items
            // were parsed, and the toast still shows.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


        customer = preferences.getString("customer", "");
        add1 = preferences.getString("add1", "");
        add2 = preferences.getString("add2", "");
        add3 = preferences.getString("add3", "");
        contact = preferences.getString("contact", "");
        date = preferences.getString("date", "");
        bill = preferences.getString("invoice", "");
        // Discount and charge are stored as text; the "0.0" default covers a missing key, but a
        // stored value must still parse as a number.
        discount = Double.parseDouble(preferences.getString("discount", "0.0"));
        charge = Double.parseDouble(preferences.getString("charge", "0.0"));


        // GONE removes the view from the layout, so a missing third address line leaves no blank
        // gap.
        if (CompanyAdd3 != null && !CompanyAdd3.isEmpty()) {
            txtAddress1.setText(CompanyAdd3);
            txtAddress1.setVisibility(View.VISIBLE);
        } else {
            txtAddress1.setVisibility(View.GONE);
        }

        // Unlike the other header fields, a missing currency uses INVISIBLE, which keeps the
        // view's space in the layout.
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

        // the last non-blank company address line is shown
        String myAddress = "";
        if (CompanyAdd1.trim().length() > 0)
            myAddress = CompanyAdd1;
        if (CompanyAdd2.trim().length() > 0)
            myAddress = CompanyAdd2;
        if (CompanyAdd3.trim().length() > 0)
            myAddress = CompanyAdd3;

        // The three customer address lines are joined with newlines even when blank, so empty add2
        // and add3 still leave empty lines.
        txtCustomerAdd1.setText((add1) + "\n" + (add2) + "\n" + (add3));
        txtCustPhone.setText(contact);
        txtPlace.setText(myAddress);
        txtPhone.setText(CompanyContact);
        // A customer of "0" counts as none, and the name is hidden together with its label and
        // colon.
        if (customer == null || customer.trim().isEmpty() || customer.trim().equals("0")) {
            txtCustomerName.setVisibility(View.GONE);
            txtCustLabel.setVisibility(View.GONE);
            txtCustColon.setVisibility(View.GONE);
        } else {
            txtCustomerName.setText(customer);
        }

        txtBillTime.setText(date);
        // Besides blank text, the invoice values "0" and "-" also count as no invoice number.
        if (bill == null || bill.trim().isEmpty() || bill.trim().equals("0") || bill.trim().equals("-")) {
            txtBillNo.setVisibility(View.GONE);
            txtInvoiceLabel.setVisibility(View.GONE);
            txtInvoiceColon.setVisibility(View.GONE);
        } else {
            txtBillNo.setText(bill);
        }
        txtBillNo.setText(bill);

        txtTotalQty.setText("" + totalQty);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 97.5
        // shows as 97.50.
        txtTotalPrice.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice));
        txtCharge.setText(String.format(Locale.ENGLISH, "%.2f", charge));
        txtDiscount.setText(String.format(Locale.ENGLISH, "%.2f", discount));
        txtVatTotal.setText(String.format(Locale.ENGLISH, "%.2f", vatTotal));

        // For example, items summing to 100.00 with discount 5.0, charge 2.0 and vatTotal 0 give
        // 100 - 5 + 2 + 0 = 97.00.
        netTotal = totalPrice - discount + charge + vatTotal;

        txtNetTotal.setText(String.format(Locale.ENGLISH, "%.2f", netTotal));

        AdapterBill adapterBill = new AdapterBill(this, saleList, true);
        recyBills.setLayoutManager(new LinearLayoutManager(this));
        recyBills.setAdapter(adapterBill);


        // Each tap makes at most one request, checking in order: coarse location, BLUETOOTH,
        // BLUETOOTH_ADMIN, then on Android 12 and up BLUETOOTH_CONNECT and BLUETOOTH_SCAN. After
        // granting one, the user taps again to reach the next.
        btnPrint.setOnClickListener(v -> {

            Log.d("TAG", "Print Click: ");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_COARSE_LOCATION);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, PERMISSION_BLUETOOTH);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, PERMISSION_BLUETOOTH_ADMIN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_BLUETOOTH_CONNECT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, PERMISSION_BLUETOOTH_SCAN);
            }

            // On Android 12 and up, printing happens only once BLUETOOTH_CONNECT is granted. Older
            // versions go straight to printing.
            // The chain above has made this tap's one request, so none is made here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Height is passed before width to match takeScreenshot's parameter order; the
                    // child's height covers the whole bill, including parts scrolled off screen.
                    takeScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                            mainScrollBill.getChildAt(0).getWidth());
                }

            } else {
                takeScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                        mainScrollBill.getChildAt(0).getWidth());
            }
        });

        btnBack.setOnClickListener(v -> onBackPressed());

        // Sharing makes no permission check and captures the same full content as printing,
        // without scaling it.
        btnShare.setOnClickListener(v -> {
            sendScreenshot(mainScrollBill, mainScrollBill.getChildAt(0).getHeight(),
                    mainScrollBill.getChildAt(0).getWidth());
        });

    }

    /**
     * The background is drawn first, or white when the view has none, so transparent areas don't
     * come out black. insertImage saves the bitmap as "temp_bill" and returns null when saving
     * fails; Uri.parse then throws, and that error, like any other here, is only printed by the
     * catch.
     */
    private void sendScreenshot(View view, int height, int width) {

        try {
            // createBitmap throws when width or height is 0, as before layout, and a long bill
            // needs 4 bytes per pixel in ARGB_8888; catching Throwable also covers running out of
            // memory.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Drawable backgroundDrawable = view.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);

            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "temp_bill", null);
            Uri uri = Uri.parse(path);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share"));


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the view the same way as sendScreenshot, then scales the image to a fixed width and
     * hands it to PrintBillHandler; any failure is only printed.
     */
    private void takeScreenshot(View view, int height, int width) {


        Log.d("TAG", "takeScreenshot: ");

        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Drawable backgroundDrawable = view.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);

            // The width is fixed at 600 and the height keeps the aspect ratio: a 1080 by 2400
            // capture becomes 600 by round(2400 * 600 / 1080) = 1333.
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 600, Math.round((float) bitmap.getHeight() * 600 / bitmap.getWidth()), true);

            PrintBillHandler printBillHandler = new PrintBillHandler(this);
            printBillHandler.printImageBill(bitmap2);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Tapping the up arrow closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
