/*
 * Shows a saved sale as an on-screen bill, and lets the user print it or share it as an image.
 * onCreate reads the company profile from the "user" preferences and the cart (a JSON array) plus
 * customer, address, date, invoice, discount and charge from the "sales" preferences. It builds a
 * Sale list while summing quantity and amount, fills the header and footer text views, and hands
 * the list to AdapterBill. Print and Share both render the NestedScrollView's first child into a
 * bitmap: Print scales it and passes it to PrintBillHandler, while Share stores it in MediaStore
 * and opens a share chooser. Both read the child's laid-out size, so they only work once layout
 * has run.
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

public class BillPictureActivity2 extends AppCompatActivity {
    RecyclerView recyBills;
    ConstraintLayout mainBillLayout;
    Button btnPrint,btnBack,btnShare;
    List<Sale> saleList;
    TextView txtCompanyName,txtPlace,txtPhone,txtVat,txtCustomerName,txtCustomerVat;
    TextView txtBillNo,txtBillTime,txtTotalQty,txtTotalPrice,txtDiscount,txtCharge,txtNetTotal,txtVatTotal;
    JSONArray jsonArray;
    SharedPreferences preferences;
    SharedPreferences preferences_User;
    String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, Mobile, Email, CompanyTRN, CompanyGST, TaxRule,currencyName;
    List<String> name,foreign_name,sl,qty,price,total;
    String customer, customerVat, bill, date, time;
    double discount, charge, vatTotal;
    /**
     * Running totals built up item by item in onCreate; both start at zero, so an empty cart shows
     * 0 and 0.00.
     */
    int totalQty=0;
    double totalPrice=0.0;
   double  netTotal;
    String qrcode="bill";
    Bitmap qrBitmap;
    TextView txtCurrencyName,txtCustLabel,txtCustColon,txtAddressLabel,txtAddressColon,txtInvoiceLabel,txtInvoiceColon;
    NestedScrollView mainScrollBill;

    // Print related
    private static final int PERMISSION_COARSE_LOCATION = 9723;
    private static final int PERMISSION_BLUETOOTH = 3967;
    private static final int PERMISSION_BLUETOOTH_ADMIN = 2784;
    private static final int PERMISSION_BLUETOOTH_CONNECT = 6234;
    private static final int PERMISSION_BLUETOOTH_SCAN = 7417;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("company_name");
        getIntent().getStringExtra("company_address");
        getIntent().getStringExtra("company_phone");
        getIntent().getStringExtra("company_vat");
        getIntent().getIntExtra("company_printer_width",3);
        getIntent().getByteArrayExtra("company_logo");
        setContentView(R.layout.activity_bill_picture2);

        recyBills=findViewById(R.id.recyBillItems);
        mainBillLayout=findViewById(R.id.mainBillLayout);
        mainScrollBill=findViewById(R.id.mainScrollBill);
        btnPrint=findViewById(R.id.btnPrint);
        btnBack=findViewById(R.id.btnBack);
        btnShare=findViewById(R.id.btnShare);
        txtCompanyName=findViewById(R.id.txtCompanyName);
        txtPlace=findViewById(R.id.txtPlace);
        txtPhone=findViewById(R.id.txtMobile);
        txtVat=findViewById(R.id.txtVat);
        txtCustomerName=findViewById(R.id.txtCustomerName);
        txtCustomerVat=findViewById(R.id.txtCustomerVat);
        txtBillTime=findViewById(R.id.txtBillDate);
        txtBillNo=findViewById(R.id.txtBillNo);
        txtTotalPrice=findViewById(R.id.txtTotalPrice);
        txtTotalQty=findViewById(R.id.txtTotalQty);
        txtCharge=findViewById(R.id.txtCharge);
        txtDiscount=findViewById(R.id.txtDiscount);
        txtVatTotal=findViewById(R.id.txtTotalVat);
        txtNetTotal=findViewById(R.id.txtNetTotal);
        txtCustLabel=findViewById(R.id.txtCustLabel);
        txtCustColon=findViewById(R.id.txtCustColon);
        txtAddressLabel=findViewById(R.id.txtAddressLabel);
        txtAddressColon=findViewById(R.id.txtAddressColon);
        txtInvoiceLabel=findViewById(R.id.txtInvoiceLabel);
        txtInvoiceColon=findViewById(R.id.txtInvoiceColon);
        txtCurrencyName=findViewById(R.id.txtCurrencyName);
        // Turns off the list's own nested scrolling so the outer NestedScrollView scrolls the bill
        // as one page.
        recyBills.setNestedScrollingEnabled(false);

        //Get Saved Cart Data
        preferences=getSharedPreferences("sales",MODE_PRIVATE);
        // Two stores are used: "sales" holds the cart and the bill header values, and "user" holds
        // the company profile.
        preferences_User=getSharedPreferences("user",MODE_PRIVATE);

        CompanyName=preferences_User.getString("CompanyName", "");
        CompanyAdd1=preferences_User.getString("CompanyAdd1", "");
        CompanyAdd2=preferences_User.getString("CompanyAdd2", "");
        CompanyAdd3=preferences_User.getString("CompanyAdd3", "");
        CompanyContact=preferences_User.getString("CompanyContact", "");
        Mobile=preferences_User.getString("Mobile", "");
        Email=preferences_User.getString("Email", "");
        CompanyTRN=preferences_User.getString("CompanyTRN","");
        CompanyGST=preferences_User.getString("CompanyGST","");
        TaxRule=preferences_User.getString("TaxRule","");
        currencyName=preferences_User.getString("currency","");


        // A missing "sales" key falls back to "[]", which gives an empty item list and zero totals
        // rather than an error.
        String salesJson=preferences.getString("sales","[]");
        Log.d("SalesJson", "onCreate: "+salesJson);
        saleList=new ArrayList<>();

        try {
            jsonArray=new JSONArray(salesJson);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                Sale sale=new Sale();

                // Every numeric field is stored as a string and parsed below. Only JSONException
                // is caught here, so a value that fails Double or Integer parsing throws
                // NumberFormatException out of onCreate. Because qty goes through
                // Integer.parseInt, a value such as "2.5" fails.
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

                // Example: items with amount "10.50"/qty "2" and amount "4.00"/qty "1" give
                // totalPrice 14.5 and totalQty 3.
                totalPrice=totalPrice+Double.parseDouble(amount);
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
                try {
                    sale.setStockId(Integer.parseInt("0"));
                }catch (Exception e){
                    e.printStackTrace();
                    sale.setStockId(0);
                }

                saleList.add(sale);
            }
        } catch (JSONException e) {
            // finish() does not stop this method, so the rest of onCreate still runs with whatever
            // items were parsed before the bad entry.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        customer=preferences.getString("customer","");
        customerVat=preferences.getString("address","");
        date=preferences.getString("date","");
        bill=preferences.getString("invoice","");
        // The defaults apply only when a key is missing; a stored empty string would make
        // parseDouble throw.
        discount=Double.parseDouble(preferences.getString("discount","0.0"));
        charge=Double.parseDouble(preferences.getString("charge","0.0"));

        //Check If Currency is empty or not

        if(!(currencyName.isEmpty())){
            txtCurrencyName.setText(currencyName);
            txtCurrencyName.setVisibility(View.VISIBLE);
        }else {
            txtCurrencyName.setVisibility(View.INVISIBLE);
        }



        //Print Shop Details on Bill Screen

        if(CompanyName!=null && !(CompanyName.isEmpty())) {
            txtCompanyName.setText(CompanyName);
            txtCompanyName.setVisibility(View.VISIBLE);
        }else {
            txtCompanyName.setVisibility(View.GONE);
        }


        // The last non-empty address line is shown
        String add = "";
        // Example: Add1 "Main St", Add2 " " and Add3 "Town" show "Town"; the trim only decides
        // emptiness, and the untrimmed value is displayed.
        if(CompanyAdd1.trim().length()>0){
            add = CompanyAdd1;
        }

        if(CompanyAdd2.trim().length()>0){
            add = CompanyAdd2;
        }

        if(CompanyAdd3.trim().length()>0){
            add = CompanyAdd3;
        }

        txtPlace.setText(add);
        txtPhone.setText(CompanyContact);

        // Only the exact string "GCC VAT" selects the TRN line; any other rule, including an empty
        // one, shows the GSTIN line.
        if(TaxRule.equals("GCC VAT")){
            txtVat.setText("TRN : "+CompanyTRN);
        }else {
            txtVat.setText("GSTIN : "+CompanyGST);
        }

        // Set Customer Details
        if(customer!=null && !(customer.trim().isEmpty()) && !(customer.trim().equals("0"))){
            txtCustomerName.setText(customer);
        }else {
            txtCustomerName.setVisibility(View.GONE);
            txtCustLabel.setVisibility(View.GONE);
            txtCustColon.setVisibility(View.GONE);
        }

        // Set Customer VAT
        if(customerVat!=null && !(customerVat.trim().isEmpty()) && !(customerVat.trim().equals("0"))){
            txtCustomerVat.setText(customerVat);
        }else{
            txtCustomerVat.setVisibility(View.GONE);
            txtAddressLabel.setVisibility(View.GONE);
            txtAddressColon.setVisibility(View.GONE);
        }

        // Set Bill Date
        txtBillTime.setText(date);

        // Set Bill No
        if(bill!=null&&!(bill.trim().isEmpty())&&!(bill.trim().equals("0"))&&!(bill.trim().equals("-"))) {
            txtBillNo.setText(bill);
        }else{
            txtBillNo.setVisibility(View.GONE);
            txtInvoiceLabel.setVisibility(View.GONE);
            txtInvoiceColon.setVisibility(View.GONE);
        }
        txtBillNo.setText(bill);


        // Locale.ENGLISH in the formats below keeps a dot as the decimal separator whatever the
        // device locale is.
        txtTotalQty.setText(""+totalQty);
        txtTotalPrice.setText(String.format(Locale.ENGLISH,"%.2f",totalPrice));
        txtCharge.setText(String.format(Locale.ENGLISH,"%.2f",charge));
        txtDiscount.setText(String.format(Locale.ENGLISH,"%.2f",discount));
        txtVatTotal.setText(String.format(Locale.ENGLISH,"%.2f",vatTotal));
        // Example: totalPrice 14.50, discount 1.00, charge 2.00 and vatTotal 0.70 give netTotal
        // 16.20, printed as "16.20".
        netTotal=totalPrice-discount+charge+vatTotal;
        txtNetTotal.setText(String.format(Locale.ENGLISH,"%.2f",netTotal));

        //Set to Recyclerview

        AdapterBill adapterBill=new AdapterBill(this,saleList,false);
        recyBills.setLayoutManager(new LinearLayoutManager(this));
        recyBills.setAdapter(adapterBill);



        //Button Print Click
        btnPrint.setOnClickListener(v -> {

            Log.d("TAG", "Print Click: ");
            // Check permissions
            boolean permissionRequested = true;
            if (ContextCompat.checkSelfPermission(BillPictureActivity2.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BillPictureActivity2.this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, PERMISSION_COARSE_LOCATION);
            } else if (ContextCompat.checkSelfPermission(BillPictureActivity2.this,
                    Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BillPictureActivity2.this, new String[]{
                        Manifest.permission.BLUETOOTH }, PERMISSION_BLUETOOTH);
            } else if (ContextCompat.checkSelfPermission(BillPictureActivity2.this,
                    Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BillPictureActivity2.this, new String[]{
                        Manifest.permission.BLUETOOTH_ADMIN }, PERMISSION_BLUETOOTH_ADMIN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(BillPictureActivity2.this,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BillPictureActivity2.this, new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT
                }, PERMISSION_BLUETOOTH_CONNECT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(BillPictureActivity2.this,
                            Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BillPictureActivity2.this, new String[]{
                        Manifest.permission.BLUETOOTH_SCAN }, PERMISSION_BLUETOOTH_SCAN);
            } else {
                permissionRequested = false;
            }

            // Print
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if(ActivityCompat.checkSelfPermission(BillPictureActivity2.this,
                        Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED){
                    if(!permissionRequested) {
                        ActivityCompat.requestPermissions(BillPictureActivity2.this,new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT},2);
                        permissionRequested = true;
                    }
                    if(!permissionRequested && ActivityCompat.checkSelfPermission(BillPictureActivity2.this,
                            Manifest.permission.BLUETOOTH_SCAN)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(BillPictureActivity2.this,new String[]{
                                Manifest.permission.BLUETOOTH_SCAN},2);
                    }
                }else {
                    // Passing the child's height and width captures the whole bill content, not
                    // just the part visible on screen.
                    takeScreenshot(mainScrollBill,mainScrollBill.getChildAt(0).getHeight(),mainScrollBill.getChildAt(0).getWidth());
                }
            }else{
                takeScreenshot(mainScrollBill,mainScrollBill.getChildAt(0).getHeight(),mainScrollBill.getChildAt(0).getWidth());
            }


        });


        // Button Back Click
        btnBack.setOnClickListener(v -> {

            // Goes back through the normal back handling, leaving the activity the same way the
            // system back key would.
            onBackPressed();

        });

        // Button Screenshot Share
        btnShare.setOnClickListener(v -> {

            // Uses the same full-content size as printing, so the shared image holds the entire
            // bill.
            sendScreenshot(mainScrollBill,mainScrollBill.getChildAt(0).getHeight(),mainScrollBill.getChildAt(0).getWidth());
        });

    }



    /**
     * Renders the view into a bitmap, saves it through MediaStore.Images.Media.insertImage and
     * offers it via an ACTION_SEND chooser. Each call adds another image titled "temp_bill" to the
     * device's image store. Any failure, such as a zero width or height before layout, or a null
     * path that makes Uri.parse throw, is caught and only logged.
     */
    private void sendScreenshot(View u, int height, int width) {
        try {
            // Render the view into a bitmap of the given size
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // The background, or else plain white, is drawn first so that areas the view leaves
            // transparent do not come out transparent in the image.
            Drawable bgDrawable = u.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(c);
            else
                c.drawColor(Color.WHITE);
            u.draw(c);

            // insertImage returns the new image's content URI as a string, or null when storing
            // fails.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "temp_bill", null);
            Uri imageUri =  Uri.parse(path);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share"));
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws the view onto a canvas the same way as sendScreenshot, then scales the result and
     * hands it to PrintBillHandler. Errors, including IllegalArgumentException from createBitmap
     * when the child has not been laid out yet, are caught and logged, so a failed print is silent
     * to the user.
     */
    private void takeScreenshot(View u, int height, int width) {
        Log.d("TAG", "takeScreenshot: ");
        try {
            // Render the view into a bitmap of the given size
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable bgDrawable = u.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(c);
            else
                c.drawColor(Color.WHITE);
            u.draw(c);

            // Scale to 600 px width, keeping the aspect ratio
            Bitmap newImage=Bitmap.createScaledBitmap(b,600, Math.round(((float)b.getHeight()*600/b.getWidth())),true);
            // The scaled bitmap is passed to a new PrintBillHandler bound to this activity, which
            // does the actual printing.
            new PrintBillHandler(BillPictureActivity2.this).printImageBill(newImage );

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
