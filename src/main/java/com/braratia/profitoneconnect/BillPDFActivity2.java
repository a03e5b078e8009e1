/*
 * Turns the current sale, stored in the "sales" and "user" shared preferences, into a VAT invoice
 * PDF through the PDFCreatorActivity base class. onCreate parses the item list into saleList,
 * accumulates the price and quantity totals, and reads the company and customer details into
 * fields. Only after that does it call createPDF, so every field the view builders read is already
 * set. The base class then asks for a header, a body and a footer. The header carries seller,
 * buyer and invoice details on the first page only; the body holds the item table, the summary
 * rows, the amount blocks and the signature row; the footer prints one centred line. onNextClicked
 * hands the saved file to a share chooser.
 */
package com.braratia.profitoneconnect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.model.Sale;
import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPDFActivity2 extends PDFCreatorActivity {
    RecyclerView recyBills;

    TextView txtVat, txtTotalPrice, txtNetTotal, txtCharge, txtDiscount, txtCustomerName, txtTotalQty, txtPlace,txtVatTotal,txtCurrencyName;
    TextView txtBillNo,txtInvoiceLabel,txtCustLabel,txtAddressLabel,txtInvoiceColon,txtCustColon,txtAddressColon,txtCustomerVat;
    TextView txtCompanyName, txtBillTime, txtPhone;
    NestedScrollView mainScrollBill;
    ConstraintLayout mainBillLayout;
    Button btnBack, btnPrint, btnShare;
    List<Sale> saleList;
    SharedPreferences preferences,preferences_User;
    JSONArray jsonArray;
    Bitmap qrBitmap;
    /**
     * vat is rebuilt in getBodyViews as the sum of the items' cgst values, and netTotal is set
     * there as totalPrice minus discount plus charge and vat.
     */
    double vat, charge, discount,netTotal;

    /**
     * Only roundOff gets an initial value in this declaration; the other strings stay null until
     * onCreate assigns them.
     */
    String date, time, customer,customerVat,customerAddress,currencyName, Mobile, Email, CompanyTRN,CompanyGST,TaxRule, roundOff = "0.0";
    String bill = "0", invoiceNo = "0";

    /**
     * Running sums filled while the items are parsed in onCreate: the amounts go into totalPrice
     * and the quantities into totalQty. They are only ever added to, never reset.
     */
    double totalPrice=0.0;
    int totalQty=0;
    String CompanyName,CompanyAdd1,CompanyAdd2,CompanyAdd3,CompanyContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets up the base activity's layout. The findViewById call below depends
        // on it, because this class sets no content view of its own.
        super.onCreate(savedInstanceState);
        // This local shadows the btnPrint field; it relabels and recolours the base layout's share
        // button.
        Button btnPrint = findViewById(R.id.btnBillShare);
        btnPrint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.pf_blue));
        btnPrint.setText("Share");

        // Bill details first arrive as intent extras, with 0.0 as the default for missing doubles.
        // Most of them are assigned again from the preferences further down.
        bill = getIntent().getStringExtra("bill_no");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        customer = getIntent().getStringExtra("customer");
        customerVat= getIntent().getStringExtra("customer_vat");
        vat = getIntent().getDoubleExtra("vat", 0.0);
        charge = getIntent().getDoubleExtra("charge", 0.0);
        discount = getIntent().getDoubleExtra("discount", 0.0);


        // Two preference files are used: "sales" holds the current sale's items and bill values,
        // and "user" holds the company and tax settings. Every string read has an empty default,
        // so a missing key prints as blank rather than as null.
        preferences = getSharedPreferences("sales", MODE_PRIVATE);
        preferences_User = getSharedPreferences("user", MODE_PRIVATE);
        CompanyName= preferences_User.getString("CompanyName","");
        CompanyAdd1= preferences_User.getString("CompanyAdd1","");
        CompanyAdd2= preferences_User.getString("CompanyAdd2","");
        CompanyAdd3= preferences_User.getString("CompanyAdd3","");
        CompanyContact= preferences_User.getString("CompanyContact","");
        Mobile= preferences_User.getString("Mobile","");
        Email= preferences_User.getString("Email","");
        CompanyTRN= preferences_User.getString("CompanyTRN","");
        CompanyGST= preferences_User.getString("CompanyGST","");
        TaxRule= preferences_User.getString("TaxRule","");
        currencyName= preferences_User.getString("currency","");
        // roundOff is later passed to Double.parseDouble, so the stored value must be numeric,
        // such as "0.25". Anything else throws NumberFormatException while the body is being
        // built.
        roundOff= preferences_User.getString("round", "0.0");

        // The items are stored as one JSON array string. A missing key gives "[]", which leaves
        // saleList empty and produces no item rows.
        String saleJson = preferences.getString("sales", "[]");
        Log.d("SalesJson", "onCreate: "+saleJson);
        saleList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(saleJson);

            // Each object must hold every key read below. getInt or getString on a missing key
            // throws JSONException, which ends the loop and jumps to the handler.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Sale sale = new Sale();
                int itemId = object.getInt("itemId");
                String barcode = object.getString("barcode");
                String itemName = object.getString("itemName");
                String unit = object.getString("unit");
                // Numbers arrive as strings and are parsed with Integer.parseInt and
                // Double.parseDouble. qty must therefore be a whole number: "2" works, while "2.5"
                // throws NumberFormatException, which the JSONException handler does not catch.
                String qty = object.getString("qty");
                String rate = object.getString("rate");
                String gross = object.getString("gross");
                String discPerc = object.getString("discPerc");
                String disc = object.getString("disc");
                String mrp = object.getString("mrp");
                String net = object.getString("net");
                String cgst = object.getString("cgst");
                String sgst = object.getString("sgst");
                String igst = object.getString("igst");
                String cess = object.getString("cess");
                String amount = object.getString("amount");
                String cost = object.getString("cost");

                // Amounts "10.00" and "5.50" with quantities "2" and "1" give a totalPrice of 15.5
                // and a totalQty of 3. These sums feed the subtotal and Total rows in
                // getBodyViews.
                totalPrice=totalPrice+Double.parseDouble(amount);
                totalQty=totalQty+Integer.parseInt(qty);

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
                // The stock id is always 0 on this path.
                try {
                    sale.setStockId(Integer.parseInt("0"));
                } catch (Exception e) {
                    e.printStackTrace();
                    sale.setStockId(0);
                }

                saleList.add(sale);
            }

        } catch (JSONException e) {
            // finish() only asks for the activity to close. onCreate keeps running, so any items
            // parsed before the failing entry still reach createPDF below.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // These values from the "sales" preferences replace the intent extras read earlier, so the
        // printed customer, date, time, entry, invoice number, discount and charge all come from
        // the stored sale. discount and charge are stored as strings and must parse as doubles.
        customer = preferences.getString("customer", "");
        customerVat = preferences.getString("address", "");
        customerAddress = preferences.getString("address", "");
        date = preferences.getString("date", "");
        time = preferences.getString("time", "");
        bill = preferences.getString("entry", "");
        invoiceNo = preferences.getString("invoice", "");
        discount = Double.parseDouble(preferences.getString("discount", "0.0"));
        charge = Double.parseDouble(preferences.getString("charge", "0.0"));

        String strAddress="";
        if(CompanyAdd1.trim().length()>0){strAddress=strAddress+CompanyAdd1;}
        if(CompanyAdd2.trim().length()>0){strAddress=strAddress+""+CompanyAdd2;}
        if(CompanyAdd3.trim().length()>0){strAddress=strAddress+""+CompanyAdd3;}


        // createPDF has to run after everything above, because the header, body and footer
        // builders read those fields. The listener only shows a toast for the outcome, and "Bill"
        // is the name passed for the file.
        createPDF("Bill", new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {
                Toast.makeText(getApplicationContext(), "Bill generated", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void pdfGenerationFailure(Exception exception) {
                Toast.makeText(getApplicationContext(), "Bill not generated", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());

        PDFHorizontalView headerHorizontal = new PDFHorizontalView(getApplicationContext());
        PDFHorizontalView headerHorizontal_sub0 = new PDFHorizontalView(getApplicationContext());
        PDFVerticalView headerVertical_sub1 = new PDFVerticalView(getApplicationContext());
        PDFVerticalView headerVertical_sub2 = new PDFVerticalView(getApplicationContext());
        PDFVerticalView headerVertical_sub3 = new PDFVerticalView(getApplicationContext());
        // Both text columns get wrapped width and weight 1, so when they sit side by side in
        // headerHorizontal they split the row's spare width evenly.
        LinearLayout.LayoutParams pdfLayoutParams_header_sub1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        LinearLayout.LayoutParams pdfLayoutParams_header_sub2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        headerVertical_sub1.setLayout(pdfLayoutParams_header_sub1);
        headerVertical_sub2.setLayout(pdfLayoutParams_header_sub2);


        PDFLineSeparatorView lineSeparatorHeader = new PDFLineSeparatorView(getApplicationContext());
        lineSeparatorHeader.setBackgroundColor(Color.BLACK).setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1));



        // Seller column: the company name and address lines from the "user" preferences, followed
        // by a fixed "Country" label.
        PDFTextView companyNametext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        companyNametext.setText(CompanyName);

        PDFTextView companyAdd1text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        companyAdd1text.setText(CompanyAdd1);

        PDFTextView companyAdd2text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        companyAdd2text.setText(CompanyAdd2);

        PDFTextView companyAdd3text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        companyAdd3text.setText(CompanyAdd3);


        PDFTextView countrytext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        countrytext.setText("Country");

        PDFTextView trntext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // The TRN, contact and email labels always print, with a blank value after the colon when
        // the preference is missing.
        trntext.setText("TRN No. : "+ CompanyTRN);

        PDFTextView contacttext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        contacttext.setText("Contact : "+ CompanyContact);

        PDFTextView emailtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        emailtext.setText("Email : "+ Email);

        // The buyer lines use customer and customerAddress as set in onCreate. The emirate,
        // country and place-of-supply lines are fixed text.
        PDFTextView Buyertext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        Buyertext.setText("Buyer");

        PDFTextView BuyerNametext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        BuyerNametext.setText("Name: "+ customer);

        PDFTextView BuyerAddtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        BuyerAddtext.setText("Address: "+ customerAddress);

        PDFTextView Emiratetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        Emiratetext.setText("Emirate : Dubai");

        PDFTextView Countrytext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        Countrytext.setText("Country : UAE");

        PDFTextView Placetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        Placetext.setText("Place of Supply : UAE, Dubai");

        // CompanyAdd1 is always added, even when it is empty, while the second and third address
        // lines are added only when non-empty. The empty-string defaults from onCreate mean that a
        // missing key simply drops the line.
        headerVertical_sub1.addView(companyNametext);
        headerVertical_sub1.addView(companyAdd1text);
        if (!CompanyAdd2.isEmpty())  headerVertical_sub1.addView(companyAdd2text);
        if (!CompanyAdd3.isEmpty())  headerVertical_sub1.addView(companyAdd3text);
        headerVertical_sub1.addView(countrytext);
        headerVertical_sub1.addView(trntext);
        headerVertical_sub1.addView(contacttext);
        headerVertical_sub1.addView(emailtext);
        headerVertical_sub1.addView(Buyertext);
        headerVertical_sub1.addView(BuyerNametext);
        headerVertical_sub1.addView(BuyerAddtext);
        headerVertical_sub1.addView(Emiratetext);
        headerVertical_sub1.addView(Countrytext);
        headerVertical_sub1.addView(Placetext);


        // Right column: the invoice number and the date plus time from the sales preferences. The
        // remaining labels are printed with nothing after the colon.
        PDFTextView invoicenotext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        invoicenotext.setText("Invoice No       : "+ invoiceNo);

        PDFTextView invoicedatetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        invoicedatetext.setText("Invoice Date     : "+ date +" "+time);

        PDFTextView pmodetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        pmodetext.setText("Mode Of Payment : ");

        PDFTextView dnotetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        dnotetext.setText("Delivery Note : ");

        PDFTextView srtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        srtext.setText("Supplier's Ref : ");

        PDFTextView orftext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        orftext.setText("Other Ref : ");

        PDFTextView bornotext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        bornotext.setText("Buyer's Order No. : ");

        PDFTextView datedtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        datedtext.setText("Dated : ");

        PDFTextView ddidtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        ddidtext.setText("Dispatch Doc No. : ");

        PDFTextView dnotedatetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        dnotedatetext.setText("Delivery Note Date : ");

        PDFTextView dslttext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        dslttext.setText("Dispatched Through : ");

        PDFTextView destextext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        destextext.setText("Destination : ");

        PDFTextView Todtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        Todtext.setText("Terms of Delivery : ");

        headerVertical_sub2.addView(invoicenotext);
        headerVertical_sub2.addView(invoicedatetext);
        headerVertical_sub2.addView(dnotetext);
        headerVertical_sub2.addView(pmodetext);
        headerVertical_sub2.addView(srtext);
        headerVertical_sub2.addView(orftext);
        headerVertical_sub2.addView(bornotext);
        headerVertical_sub2.addView(datedtext);
        headerVertical_sub2.addView(ddidtext);
        headerVertical_sub2.addView(dnotedatetext);
        headerVertical_sub2.addView(dslttext);
        headerVertical_sub2.addView(destextext);
        headerVertical_sub2.addView(Todtext);


        // The seller and buyer column goes on the left and the invoice column on the right; this
        // row becomes the whole header content.
        headerHorizontal.addView(headerVertical_sub1);
        headerHorizontal.addView(headerVertical_sub2);
        headerView.addView(headerHorizontal);

        if (pageIndex == 0) {
            return headerView;

        } else
            return new PDFHeaderView(getApplicationContext());
    }

    @Override
    protected PDFBody getBodyViews() {
// Body views
        PDFBody pdfBody = new PDFBody();
        PDFLineSeparatorView lineSeparator1;
        // White separators act as vertical gaps before the table. The first one is 8 pixels high
        // with zero weight.
        lineSeparator1 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        lineSeparator1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8, 0));
        pdfBody.addView(lineSeparator1);

        PDFLineSeparatorView lineSeparator0 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        pdfBody.addView(lineSeparator0);

        // One weight per column, in header order: serial number, description, qty, rate, per,
        // amount, VAT %, taxable value, VAT and total. They add up to 100, so each works as a
        // percentage of the table width; for example, the description column gets 23.
        int[] columnsWidthWeight = {5,23,6,9,6,10,7,11,9,14};
        // i counts the printed item rows. It drives both the serial number and the striping, and
        // it advances in step with k.
        int i=0;
// Table View
        PDFTableView.PDFTableRowView tempRow;
        // Header cells must be added in the same order as columnsWidthWeight. The "\n" in the
        // labels stacks the words so they fit the narrow columns.
        PDFTableView.PDFTableRowView headerRow = new PDFTableView.PDFTableRowView(getApplicationContext());
        headerRow.setBackgroundColor(Color.LTGRAY);
        PDFTextView tempCell=null;

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Sl.\nNo.");
        tempCell.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Description of Goods");
        tempCell.getView().setGravity(Gravity.START);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Qty");
        tempCell.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Rate");
        tempCell.getView().setGravity(Gravity.START);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("per");
        tempCell.getView().setGravity(Gravity.CENTER);
        headerRow.addToRow(tempCell);



        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Amount");
        tempCell.getView().setGravity(Gravity.START);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("VAT\n%");
        tempCell.getView().setGravity(Gravity.CENTER);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // The currency name from the "user" preferences appears in all three money column
        // headings.
        tempCell.setText("Taxable\nValue\n("+currencyName+")");
        tempCell.getView().setGravity(Gravity.START);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("VAT\n("+currencyName+")");
        tempCell.getView().setGravity(Gravity.CENTER);
        headerRow.addToRow(tempCell);

        tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tempCell.setText("Total\nIncl.VAT\n("+currencyName+")");
        tempCell.getView().setGravity(Gravity.END);
        headerRow.addToRow(tempCell);

        headerRow.setPadding(0, 10, 0, 10);

        // PDFTableView takes both a header row and a footer row; the footer row passed here has no
        // cells.
        PDFTableView.PDFTableRowView footerRow = new PDFTableView.PDFTableRowView(getApplicationContext());

        PDFTableView tableView = new PDFTableView(getApplicationContext(), headerRow, footerRow);


        // Data tables from saleList
        vat=0.0;
        if(!saleList.isEmpty()){
            for (int k = 0; k < saleList.size(); k++) {
            Sale sale= saleList.get(k);
            // vat was set to 0 just above the branch and here sums each item's cgst, so the vat
            // intent extra read in onCreate never reaches the table. With an empty saleList it
            // stays 0.
            vat = vat + sale.getCgst();
            tempRow = new PDFTableView.PDFTableRowView(getApplicationContext());
            // Rows with an even i are shaded light grey, so the first, third and fifth items are
            // striped.
            if (i % 2 == 0) tempRow.setBackgroundColor(Color.LTGRAY);


                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // Serial numbers start at 1: the first item shows i + 1 = 1.
                tempCell.setText(""+(i + 1));
                tempCell.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                tempCell.setText(sale.getItemName());
                tempCell.getView().setGravity(Gravity.START);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                tempCell.setText(""+sale.getQty());
                tempCell.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale
                // is; a rate of 12.5 prints as 12.50.
                tempCell.setText(String.format(Locale.ENGLISH,"%.2f",sale.getRate()));
                tempCell.getView().setGravity(Gravity.START);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // Every item is listed with the fixed unit "Nos"; the unit parsed into Sale is not
                // printed.
                tempCell.setText("Nos");
                tempCell.getView().setGravity(Gravity.CENTER);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // The amount is printed with String.valueOf rather than two-decimal formatting, so
                // 10.5 prints as "10.5".
                tempCell.setText(String.valueOf(sale.getAmount()));
                tempCell.getView().setGravity(Gravity.START);
                tempRow.addToRow(tempCell);


                // The rate is derived from the item's tax and amount. For example, cgst 0.50 on
                // amount 10.00 gives 5.00. An amount of 0 gives 0.00.
                double vatRate=sale.getAmount()==0?0:(sale.getCgst()/sale.getAmount())*100;
                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                tempCell.setText((String.format(Locale.ENGLISH,"%.2f",vatRate)));
                tempCell.getView().setGravity(Gravity.CENTER);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // The taxable value column repeats the item amount, and the VAT column after it
                // shows cgst unformatted.
                tempCell.setText(String.valueOf(sale.getAmount()));
                tempCell.getView().setGravity(Gravity.START);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                tempCell.setText(String.valueOf(sale.getCgst()));
                tempCell.getView().setGravity(Gravity.CENTER);
                tempRow.addToRow(tempCell);

                tempCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // Total including VAT is the amount plus cgst: 10.00 and 0.50 give 10.50.
                tempCell.setText(String.format(Locale.ENGLISH,"%.2f",(sale.getAmount()+sale.getCgst())));
                tempCell.getView().setGravity(Gravity.END);
                tempRow.addToRow(tempCell);

                // Before the first item only, a 10-pixel gap row is inserted between the header
                // and the data.
                if (k == 0) {
                    PDFLineSeparatorView lineSeparator3 = new PDFLineSeparatorView(getApplicationContext());
                    lineSeparator3.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
                    tableView.addSeparatorRow(lineSeparator3);}

                tableView.addRow(tempRow);

                // Each item is followed by a 10-pixel gap, a 1-pixel black rule and another
                // 10-pixel gap, so a rule separates consecutive items.
                PDFLineSeparatorView lineSeparator4 = new PDFLineSeparatorView(getApplicationContext());
                lineSeparator4.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
                tableView.addSeparatorRow(lineSeparator4);

                PDFLineSeparatorView lineSeparator5 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
                lineSeparator5.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                tableView.addSeparatorRow(lineSeparator5);

                PDFLineSeparatorView lineSeparator6 = new PDFLineSeparatorView(getApplicationContext());
                lineSeparator6.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
                tableView.addSeparatorRow(lineSeparator6);

                i++;



            }
            // Short lists are padded up to five rows with blank rows; for example, 2 items add 5 -
            // 2 = 3 blank rows, each holding five empty cells. This only happens when there is at
            // least one item, because it sits inside the non-empty check.
            if(saleList.size()<5){
                int nRow=5-saleList.size();
                for (int j=0;j<nRow;j++){
                    PDFTableView.PDFTableRowView tableRow =  new PDFTableView.PDFTableRowView(getApplicationContext());

                    PDFTextView emptyCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    emptyCell.setText("");
                    emptyCell.getView().setGravity(Gravity.START);
                    tableRow.addToRow(emptyCell);

                    PDFTextView emptyCell1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    emptyCell1.setText("");
                    emptyCell1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    tableRow.addToRow(emptyCell1);

                    PDFTextView emptyCell2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    emptyCell2.setText("");
                    emptyCell2.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    tableRow.addToRow(emptyCell2);

                    PDFTextView emptyCell3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    emptyCell3.setText("");
                    emptyCell3.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    tableRow.addToRow(emptyCell3);

                    PDFTextView emptyCell4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    emptyCell4.setText("");
                    emptyCell4.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    tableRow.addToRow(emptyCell4);

                    tableView.addRow(tableRow);


                }
            }

        }


        // A black rule closes the item rows. The summary rows after it come from getTableRowTotal
        // and use the same column weights.
        PDFLineSeparatorView lineSeparatortemp = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        lineSeparatortemp.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tableView.addSeparatorRow(lineSeparatortemp);
         // Subtotal row: the sum of the item amounts, formatted to two decimals, in the amount
         // column with an empty label.
         tableView.addRow(getTableRowTotal("",String.format(Locale.ENGLISH,"%.2f",totalPrice),"","","",0,0));

        // netTotal is computed here from the totals above; it is recalculated again further below
        netTotal = totalPrice - discount + (charge+vat);
        // vatPercent is VAT as a share of netTotal, which already includes that VAT: totalPrice
        // 100, discount 0, charge 0 and vat 5 give a netTotal of 105 and a rate of 4.76%. With no
        // items and no charge or discount, netTotal is 0, the division yields NaN and "NaN" is
        // printed.
        double vatPercent = (vat/netTotal)*100;
        // VAT row: the label carries the computed percentage, and vat goes into the amount column
        // through String.valueOf, so it is not rounded to two places.
        tableView.addRow(getTableRowTotal("",String.valueOf(vat),"","","VAT @ "+String.format(Locale.ENGLISH,"%.2f",vatPercent)+"%",0,0));

        // The round-off row shows the stored value formatted to two places. It is only displayed
        // and is not part of netTotal.
        tableView.addRow(getTableRowTotal("",String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(roundOff)),"","","Less : ROUND OFF",0,0));

        PDFLineSeparatorView lineSeparator19 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        lineSeparator19.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tableView.addSeparatorRow(lineSeparator19);



        // Total row, shaded and padded: the quantity total with "Nos" in the qty column, the
        // currency name plus totalPrice + vat in the amount column, then totalPrice under taxable
        // value and vat under VAT. Discount and charge are not included, so 100 and 5 print as the
        // currency name followed by 105.00.
        tableView.addRow(getTableRowTotal(totalQty+"\nNos",""+currencyName+" "+String.format(Locale.ENGLISH,"%.2f",(totalPrice+vat)),String.format(Locale.ENGLISH,"%.2f",totalPrice),String.valueOf(vat),"Total",1,1));

        PDFLineSeparatorView lineSeparator18 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        lineSeparator18.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tableView.addSeparatorRow(lineSeparator18);

        netTotal = totalPrice - discount + (charge+vat);

        // Applies the ten weights to the table's columns before the table is added to the body.
        tableView.setColumnWidth(columnsWidthWeight);
        pdfBody.addView(tableView);

        PDFLineSeparatorView lineSeparator7 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        lineSeparator7.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        lineSeparator7.setPadding(10, 10, 10, 10);
        pdfBody.addView(lineSeparator7);



        // Below the table sit two equally weighted columns: the chargeable amounts on the left and
        // the VAT summary on the right.
        PDFHorizontalView bottomHorizontal = new PDFHorizontalView(getApplicationContext());
        PDFVerticalView bottomVertical_sub1 = new PDFVerticalView(getApplicationContext());
        PDFVerticalView bottomVertical_sub2 = new PDFVerticalView(getApplicationContext());
        LinearLayout.LayoutParams pdfLayoutParams_bottom_sub1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        LinearLayout.LayoutParams pdfLayoutParams_bottom_sub2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        bottomVertical_sub1.setLayout(pdfLayoutParams_bottom_sub1);
        bottomVertical_sub2.setLayout(pdfLayoutParams_bottom_sub2);

        //bottom vertical sub 1
        PDFTextView amtChargetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        amtChargetext.setText("Amount Chargeable (in words)");

        PDFTextView netTotaltext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // netTotal is shown after the currency name and a space, with two decimals; 105 prints as
        // 105.00.
        netTotaltext.setText(""+currencyName+" "+String.format(Locale.ENGLISH,"%.2f",netTotal));

        PDFTextView vatAmtWordstext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        vatAmtWordstext.setText("VAT Amount (in words)");

        PDFTextView vatAmttext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // vat is concatenated unformatted, so 5.0 prints as "5.0".
        vatAmttext.setText(currencyName+" "+vat);

        bottomVertical_sub1.addView(amtChargetext);
        bottomVertical_sub1.addView(netTotaltext);
        bottomVertical_sub1.addView(vatAmtWordstext);
        bottomVertical_sub1.addView(vatAmttext);

        //bottom vertical sub 2
        PDFTextView eoetext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        eoetext.setText("E. & O.E");

        PDFTextView tableHeadtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        tableHeadtext.setText("VAT % Assessable Value Tax Amount");

        PDFTextView taxtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // Summary line: the VAT percent with two decimals, followed by the unformatted totalPrice
        // and vat separated by spaces, for example "4.76% 100.0 5.0".
        taxtext.setText((String.format(Locale.ENGLISH,"%.2f",vatPercent)+"% "+totalPrice+" "+vat));

        PDFTextView totaltext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        totaltext.setText("Total " +totalPrice+" "+vat);

        bottomVertical_sub2.addView(eoetext);
        bottomVertical_sub2.addView(tableHeadtext);
        bottomVertical_sub2.addView(taxtext);
        bottomVertical_sub2.addView(totaltext);

        // A left padding of 30 separates the summary column from the amounts column beside it.
        bottomVertical_sub2.setPadding(30,0,0,0);

        bottomHorizontal.addView(bottomVertical_sub1);
        bottomHorizontal.addView(bottomVertical_sub2);
        pdfBody.addView(bottomHorizontal);

        PDFLineSeparatorView lineSeparator8 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        lineSeparator8.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        lineSeparator8.setPadding(10, 10, 10, 10);
        pdfBody.addView(lineSeparator8);

        // A white gap, a 1-pixel black rule and another white gap separate the amount blocks from
        // the signature row.
        PDFLineSeparatorView lineSeparator9 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        lineSeparator9.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineSeparator9.setPadding(10, 10, 10, 10);
        pdfBody.addView(lineSeparator9);

        PDFLineSeparatorView lineSeparator10 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        lineSeparator10.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        lineSeparator10.setPadding(10, 10, 10, 10);
        pdfBody.addView(lineSeparator10);

        // Signature row: the customer's seal on the left, and the company name with the authorised
        // signatory on the right, each column with weight 1.
        PDFHorizontalView signHorizontal = new PDFHorizontalView(getApplicationContext());
        PDFVerticalView signVertical_sub1 = new PDFVerticalView(getApplicationContext());
        PDFVerticalView signVertical_sub2 = new PDFVerticalView(getApplicationContext());
        LinearLayout.LayoutParams pdfLayoutParams_sign_sub1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        LinearLayout.LayoutParams pdfLayoutParams_sign_sub2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        signVertical_sub1.setLayout(pdfLayoutParams_sign_sub1);
        signVertical_sub2.setLayout(pdfLayoutParams_sign_sub2);

        PDFTextView customersealtext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        customersealtext.setText("Customer's Seal and Signature");

        signVertical_sub1.addView(customersealtext);

        PDFTextView forComptext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        forComptext.setText("for "+CompanyName);

        PDFTextView authsignatext = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        authsignatext.setText("Authorized Signatory");

        signVertical_sub2.addView(forComptext);
        signVertical_sub2.addView(authsignatext);

        signHorizontal.addView(signVertical_sub1);
        signHorizontal.addView(signVertical_sub2);
        pdfBody.addView(signHorizontal);



        return pdfBody;
    }

    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        PDFFooterView footerView = new PDFFooterView(getApplicationContext());

        PDFLineSeparatorView lineSeparator13 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        lineSeparator13.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineSeparator13.setPadding(10, 10, 10, 10);
        footerView.addView(lineSeparator13);

        PDFTextView pdfTextView4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        pdfTextView4.setText("This is a Computer Generated Invoice");
        pdfTextView4.setTextColor(Color.BLACK);
        pdfTextView4.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        pdfTextView4.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.addView(pdfTextView4);


        return footerView;
    }

    @Override
    protected void onNextClicked(File savedPDFFile) {
        Uri pdf_uri = Uri.fromFile(savedPDFFile);

        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",savedPDFFile);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Send Bill..."));


    }

    /**
     * Drops a trailing zero fraction from a double's text form. For 12.0 the text "12.0" has ".0"
     * at index 2, which equals length - 2, so "12" is returned. For 12.05 the first ".0" is also
     * at index 2, but length - 2 is 3 and ".00" is absent, so the text is kept. indexOf only looks
     * at the first match.
     */
    public String getFormatString(double amount) {
        String strAmt = amount + "";
        if (strAmt.indexOf(".0") == strAmt.length() - 2) {
            strAmt = strAmt.substring(0, strAmt.length() - 2);
        } else if (strAmt.indexOf(".00") == strAmt.length() - 3) {
            strAmt = strAmt.substring(0, strAmt.length() - 3);
        }
        return strAmt;
    }

    /**
     * Builds one summary row with the ten cells the table's weights expect: a blank cell,
     * labelTotal right-aligned under description, s1 under qty, s2 under amount, s3 under taxable
     * value, s4 under VAT, and blanks everywhere else, including the total column. A color of 1
     * shades the row grey and a padding of 1 adds 10 pixels above and below; any other value
     * leaves the row plain.
     */
    public PDFTableView.PDFTableRowView getTableRowTotal(String s1,String s2,String s3,String s4,String labelTotal,int color,int padding){
        PDFTableView.PDFTableRowView tableRowTotal = new PDFTableView.PDFTableRowView(getApplicationContext());
        if(color==1)tableRowTotal.setBackgroundColor(Color.LTGRAY);

        PDFTextView tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText("");
        tempTotal.getView().setGravity(Gravity.START);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText(labelTotal);
        tempTotal.getView().setGravity(Gravity.END);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText(s1);
        tempTotal.getView().setGravity(Gravity.CENTER);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText("");
        tempTotal.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText("");
        tempTotal.getView().setGravity(Gravity.END);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText(s2);
        tempTotal.getView().setGravity(Gravity.CENTER);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText("");
        tempTotal.getView().setGravity(Gravity.END);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText(s3);
        tempTotal.getView().setGravity(Gravity.CENTER);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText(s4);
        tempTotal.getView().setGravity(Gravity.CENTER);
        tableRowTotal.addToRow(tempTotal);

        tempTotal = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        tempTotal.setText("");
        tempTotal.getView().setGravity(Gravity.END);
        tableRowTotal.addToRow(tempTotal);


        if(padding==1) tableRowTotal.setPadding(0, 10, 0, 10);
        PDFLineSeparatorView lineSeparator10 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        lineSeparator10.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));

        return tableRowTotal;
    }
}
