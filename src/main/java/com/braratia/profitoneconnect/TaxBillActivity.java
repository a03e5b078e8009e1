/*
 * Shows a tax invoice for the sale held in the "sales" SharedPreferences file, with the company
 * header taken from the "user" file. onCreate first calls getSharedPrefData, because everything
 * after it reads the preference objects and profile fields that method sets. It then parses the
 * stored item JSON into Sale objects and sums their quantities, amounts and taxes. Next it fills
 * the header, customer and total views, hiding any row whose value is blank. Print and Share both
 * draw the whole scroll content into a bitmap: Print scales it to the printer width and hands it
 * to PrintBillHandler, while Share saves it to MediaStore and opens a share chooser.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.braratia.profitoneconnect.adapter.AdapterBill;
import com.braratia.profitoneconnect.databinding.ActivityTaxBillBinding;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Sale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxBillActivity extends AppCompatActivity {

    JSONArray jsonArray;
    String customer, customerVat, date, bill;
    SharedPreferences preferences, preferences_User;
    /**
     * discount and charge come from the "sales" preferences as text. vatTotal and netTotal are
     * only read or set in onCreate, when the totals are built.
     */
    double discount, charge, vatTotal, netTotal;
    List<Sale> saleList;

    private static final int PERMISSION_BLUETOOTH = 3967;
    private static final int PERMISSION_BLUETOOTH_ADMIN = 2784;
    private static final int PERMISSION_COARSE_LOCATION = 9723;
    private static final int PERMISSION_BLUETOOTH_CONNECT = 6234, PERMISSION_BLUETOOTH_SCAN = 7417;
    ActivityTaxBillBinding binding;
    int totalQty = 0;
    /**
     * These start at zero and grow with each parsed item. The three tax fields are later replaced
     * by the values stored with the bill.
     */
    double totalPrice = 0, totalCGST = 0, totalSGST = 0, totalIGST = 0;
    /**
     * Filled from the "user" preferences in getSharedPrefData, each defaulting to "" so the
     * isEmpty checks below never see null.
     */
    String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, Mobile, Email, CompanyTRN, CompanyGST, TaxRule, currencyName;
    String custVat, custContact, qrcode = "bill";
    String custAdd1, custAdd2, custAdd3, custPhone;
    String time;
    Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTaxBillBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSharedPrefData();

        // The "sales" key holds a JSON array of item objects. The default "[]" yields an empty
        // list, zero totals and no rows.
        String SalesJson = preferences.getString("sales", "[]");

        Log.d("SalesJson", "onCreate: " + SalesJson);

        saleList = new ArrayList<Sale>();
        try {
            jsonArray = new JSONArray(SalesJson);
            // Only JSONException is caught below. Numeric fields are read as text and parsed, so a
            // value such as "2.5" in qty, or a non-numeric amount, throws a NumberFormatException
            // that is not handled here.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Sale sale = new Sale();

                int itemId = jsonObject.getInt("itemId");
                String barcode = jsonObject.getString("barcode");
                String itemName = jsonObject.getString("itemName");
                String unit = jsonObject.getString("unit");
                String qty = jsonObject.getString("qty");
                String rate = jsonObject.getString("rate");
                String gross = jsonObject.getString("gross");
                String discPerc = jsonObject.getString("discPerc");
                String disc = jsonObject.getString("disc");
                String mrp = jsonObject.getString("mrp");
                String net = jsonObject.getString("net");
                String cgst = jsonObject.getString("cgst");
                String sgst = jsonObject.getString("sgst");
                String igst = jsonObject.getString("igst");
                String cess = jsonObject.getString("cess");
                String amount = jsonObject.getString("amount");
                String cost = jsonObject.getString("cost");

                // These running sums feed the totals views. For example, two items with amount 59
                // each give totalPrice 118.
                totalPrice = totalPrice + Double.parseDouble(amount);
                totalQty = totalQty + Integer.parseInt(qty);
                totalCGST = totalCGST + Double.parseDouble(cgst);
                totalSGST = totalSGST + Double.parseDouble(sgst);
                totalIGST = totalIGST + Double.parseDouble(igst);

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
                try {
                    // Every Sale gets stock id 0, and the catch branch sets the same value.
                    sale.setStockId(Integer.parseInt("0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    sale.setStockId(0);
                }

                saleList.add(sale);

            }
        } catch (JSONException e) {
            // finish() only schedules closing. The rest of onCreate still runs, using whatever
            // items were parsed before the failure.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The tax views show the sums taken from the items. This must come before the fields are
        // overwritten with the stored totals below, which only the subtotal uses.
        binding.txtCGST.setText(String.format(Locale.ENGLISH, "%.2f", totalCGST));
        binding.txtSGST.setText(String.format(Locale.ENGLISH, "%.2f", totalSGST));
        binding.txtIGST.setText(String.format(Locale.ENGLISH, "%.2f", totalIGST));
        // Reads customer again. customerVat here takes the "address" key, replacing the "vat"
        // value set in getSharedPrefData.
        customer = preferences.getString("customer", "");
        customerVat = preferences.getString("address", "");
        date = preferences.getString("date", "");
        bill = preferences.getString("invoice", "");

        // The stored text must be numeric. A missing key falls back to "0.0".
        discount = Double.parseDouble(preferences.getString("discount", "0.0"));
        charge = Double.parseDouble(preferences.getString("charge", "0.0"));

        // The tax totals SalesActivity stored with the bill; the subtotal below uses them.
        totalCGST = Double.parseDouble(preferences.getString("CGST", "0.0"));
        totalSGST = Double.parseDouble(preferences.getString("SGST", "0.0"));
        totalIGST = Double.parseDouble(preferences.getString("IGST", "0.0"));

        if (!currencyName.isEmpty()) {
            binding.txtCurrencyName.setText(currencyName);
            binding.txtCurrencyName.setVisibility(View.VISIBLE);
        } else {
            binding.txtCurrencyName.setVisibility(View.INVISIBLE);
        }

        // Joins the non-empty address lines with newlines, so there is no blank line or trailing
        // break. With Add1 "", Add2 "A" and Add3 "B", the result is "A\nB".
        String Address = "";
        Address = CompanyAdd1;
        if (Address.isEmpty()) {
            Address = CompanyAdd2;
        } else if (!CompanyAdd2.isEmpty()) {
            Address = Address + "\n" + CompanyAdd2;
        }
        if (Address.isEmpty()) {
            Address = CompanyAdd3;
        } else if (!CompanyAdd3.isEmpty()) {
            Address = Address + "\n" + CompanyAdd3;
        }

        binding.txtAddress1.setText(Address);

        if (!CompanyContact.isEmpty()) {
            binding.txtMobile.setText(CompanyContact);
        } else {
            binding.txtMobile.setVisibility(View.GONE);
        }

        // Only the exact text "GCC VAT" shows the TRN. Any other rule, including an empty one,
        // shows the GSTIN. A blank number hides the row.
        if (TaxRule.equals("GCC VAT")) {

            if (!CompanyTRN.isEmpty()) {
                binding.txtVat.setText("TRN : " + CompanyTRN);
            } else {
                binding.txtVat.setVisibility(View.GONE);
            }

        } else {

            if (!CompanyGST.isEmpty()) {
                binding.txtVat.setText("GSTIN : " + CompanyGST);
            } else {
                binding.txtVat.setVisibility(View.GONE);
            }

        }

        // A blank customer, or the placeholder "0", hides the name together with its label and
        // colon.
        if (customer == null || customer.trim().isEmpty() || customer.trim().equals("0")) {
            binding.txtCustomerName.setVisibility(View.GONE);
            binding.txtCustLabel.setVisibility(View.GONE);
            binding.txtCustColon.setVisibility(View.GONE);

        } else {
            binding.txtCustomerName.setText(customer);
        }

        // Built the same way as the company address. If all three parts are empty, the address
        // rows are hidden.
        String custAddress = "";
        custAddress = custAdd1;

        if (custAddress.isEmpty()) {
            custAddress = custAdd2;
        } else if (!custAdd2.isEmpty()) {
            custAddress = custAddress + "\n" + custAdd2;
        }

        if (custAddress.isEmpty()) {
            custAddress = custAdd3;
        } else if (!custAdd3.isEmpty()) {
            custAddress = custAddress + "\n" + custAdd3;
        }

        if (custAddress.isEmpty()) {
            binding.txtAddressLabel.setVisibility(View.GONE);
            binding.txtAddressColon.setVisibility(View.GONE);
            binding.txtCustomerAdd1.setVisibility(View.GONE);

        } else {
            binding.txtCustomerAdd1.setText(custAddress);

        }

        if (custContact.isEmpty()) {
            binding.txtCustomerPhoneLabel.setVisibility(View.GONE);
            binding.txtCustomerPhoneColon.setVisibility(View.GONE);
            binding.txtCustomerPhone.setVisibility(View.GONE);

        } else {
            binding.txtCustomerPhone.setText(custContact);
        }

        binding.txtBillDate.setText(date);

        // The invoice number is hidden when blank or a placeholder of "0" or "-".
        if (bill == null || bill.trim().isEmpty() || bill.trim().equals("0") || bill.trim().equals("-")) {
            binding.txtBillNo.setVisibility(View.GONE);
            binding.txtInvoiceLabel.setVisibility(View.GONE);
            binding.txtInvoiceColon.setVisibility(View.GONE);

        } else {
            binding.txtBillNo.setText(bill);
        }

        binding.txtBillNo.setText(bill);


        if (CompanyName != null && !CompanyName.isEmpty()) {
            binding.txtCompanyName.setText(CompanyName);
            binding.txtCompanyName.setVisibility(View.VISIBLE);
        } else {
            binding.txtCompanyName.setVisibility(View.GONE);
        }


        // The subtotal subtracts only the stored CGST and SGST. With totalPrice 118, CGST 9 and
        // SGST 9, it shows 100.00, and IGST is not taken off.
        binding.txtTotalQty.setText(totalQty + "");
        binding.txtTotalPrice.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice));
        binding.txtSubTotal.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice - (totalCGST + totalSGST)));
        binding.txtCharge.setText(String.format(Locale.ENGLISH, "%.2f", charge));
        binding.txtDiscount.setText(String.format(Locale.ENGLISH, "%.2f", discount));
        binding.txtTotalVat.setText(String.format(Locale.ENGLISH, "%.2f", vatTotal));

        // With totalPrice 118, discount 5, charge 2 and vatTotal 0, netTotal is 118 - 5 + 2 + 0 =
        // 115.00.
        netTotal = (totalPrice - discount) + charge + vatTotal;
        binding.txtNetTotal.setText(String.format(Locale.ENGLISH, "%.2f", netTotal));

        // Turns off the list's own nested scrolling so it scrolls with mainScrollBill. The
        // captures below take their size from that scroll view's first child.
        binding.recyBillItems.setNestedScrollingEnabled(false);
        AdapterBill adapterBill = new AdapterBill(TaxBillActivity.this, saleList, false);
        binding.recyBillItems.setLayoutManager(new LinearLayoutManager(TaxBillActivity.this));
        binding.recyBillItems.setAdapter(adapterBill);


        binding.btnPrint.setOnClickListener(view -> {

            Log.d("TAG", "Print Click: ");

            // All missing permissions go in one request, so none is cancelled by another. BLUETOOTH
            // and BLUETOOTH_ADMIN are declared up to API 30 only and are never granted above it.
            List<String> missing = new ArrayList<>();
            String[] wanted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                    : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
            for (String permission : wanted) {
                if (ContextCompat.checkSelfPermission(TaxBillActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(permission);
            }
            // The request runs asynchronously and its result is not awaited here. On a first tap
            // that triggers it, the check below fails and nothing prints until Print is tapped
            // again after the permission is granted.
            if (!missing.isEmpty())
                ActivityCompat.requestPermissions(TaxBillActivity.this, missing.toArray(new String[0]), PERMISSION_BLUETOOTH_CONNECT);
            // Printing needs only BLUETOOTH_CONNECT, and only from API 31 (S) on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(TaxBillActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                // Passes the first child's full height and width, so the capture covers the whole
                // bill and not just the part on screen.
                takeScreenshot(binding.mainScrollBill, binding.mainScrollBill.getChildAt(0).getHeight(), binding.mainScrollBill.getChildAt(0).getWidth());
            }


        });


        binding.btnBack.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.btnShare.setOnClickListener(view -> {
            // Share makes the same full-content capture with no permission check.
            sendScreenshot(binding.mainScrollBill, binding.mainScrollBill.getChildAt(0).getHeight(), binding.mainScrollBill.getChildAt(0).getWidth());
        });
    }

    /**
     * Must run before anything reads preferences or the profile fields. Until it runs, preferences
     * is null and the string fields are unset.
     */
    void getSharedPrefData() {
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

        customer = preferences.getString("customer", "");
        custAdd1 = preferences.getString("add1", "");
        custAdd2 = preferences.getString("add2", "");
        custAdd3 = preferences.getString("add3", "");
        custContact = preferences.getString("contact", "");
        customerVat = preferences.getString("vat", "");

    }

    /**
     * Draws the view into a new ARGB bitmap of the given size, over the view's background or plain
     * white. It then inserts the image into MediaStore titled "temp_bill", so every share adds a
     * new image. If insertImage returns null, Uri.parse throws and the catch only logs it, so no
     * chooser appears.
     */
    private void sendScreenshot(View sample, int height, int width) {
        try {

            // A width or height of zero makes createBitmap throw, which the catch below absorbs.
            Bitmap btm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(btm);

            Drawable backgroundDrawable = sample.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            sample.draw(canvas);

            String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), btm,
                    "temp_bill", null);
            Uri bmpUri = Uri.parse(pathofBmp);
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/jpeg");
            emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(emailIntent, "Share"));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the view the same way as sendScreenshot, then resizes it for the printer before
     * calling PrintBillHandler.printImageBill. Any failure, including a zero-size view, is logged
     * and shown as an "Unable to print the bill" toast.
     */
    private void takeScreenshot(View sample, int height, int width) {
        Log.d("TAG", "takeScreenshot: ");
        try {

            Bitmap btm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(btm);

            Drawable backgroundDrawable = sample.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            sample.draw(canvas);

            // Scale to the printer width, keeping the aspect ratio
            int maxWidth = 520;

            // The cast to float comes before the multiply, so the integer product cannot truncate.
            // A 1080 x 2400 capture becomes round(2400 * 520 / 1080.0) = 1156 px high.
            int newHeight = Math.round(((float) btm.getHeight() * maxWidth) / btm.getWidth());
            btm = Bitmap.createScaledBitmap(btm, maxWidth, newHeight, true);

            new PrintBillHandler(TaxBillActivity.this).printImageBill(btm);
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(TaxBillActivity.this, "Unable to print the bill", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the up arrow enabled in onCreate by closing this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
