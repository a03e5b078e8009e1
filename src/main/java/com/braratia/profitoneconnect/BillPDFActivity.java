/*
 * Renders a sales bill as a PDF and lets the user share it. onCreate reads the bill details, the
 * company profile and the cart (a JSON array of sale lines) from two SharedPreferences stores,
 * builds Sale objects while summing quantity and amount, and only then calls createPDF. The PDF
 * library then asks the header, body, footer and watermark builders for their views, and those
 * builders read the fields onCreate filled, so every such field must be set before createPDF runs.
 * The body is a five-column table of sale lines followed by sub total, VAT, charges, discount and
 * net total rows, and onNextClicked hands the saved file to a share chooser.
 */
package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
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

/**
 * Subclasses PDFCreatorActivity, overriding its page-part builders and its onNextClicked hook.
 */
public class BillPDFActivity extends PDFCreatorActivity {

    /**
     * Sale lines parsed from the "sales" preference in onCreate; getBodyViews dereferences it, so
     * it must be assigned before createPDF.
     */
    List<Sale> saleList;
    /**
     * Header text fields. bill starts as "0", but onCreate replaces it first with the intent extra
     * and then with the "entry" preference. customerVat ends up holding the "address" preference
     * value.
     */
    String bill = "0",time,date,customer,customerVat,CompanyName,CompanyAdd1,CompanyAdd2,CompanyAdd3,CompanyContact,Mobile,Email,CompanyTRN,CompanyGST,TaxRule,currencyName;
    /**
     * vat comes only from the intent extra, while charge and discount are read from the intent and
     * then overwritten by the preference strings.
     */
    double vat,charge,discount;
    /**
     * Running sums over every parsed line, filled in onCreate and printed in the Sub Total row;
     * the shown code only adds to them and never resets them.
     */
    int totalQty = 0;
    double totalPrice = 0.00;
    /**
     * Set inside getBodyViews as totalPrice - discount + charge + vat, just before the Net Total
     * row is built.
     */
    double netTotal;
    JSONArray jsonArray;
    SharedPreferences preferences,preferences_User;
    Button btnBack,btnPrint,btnShare;
    Bitmap qrBitmap;
    ConstraintLayout mainBillLayout;
    NestedScrollView mainScrollBill;
    RecyclerView recyBills;
    TextView txtAddressColon,txtAddressLabel,txtBillNo,txtBillTime,txtCharge,txtCompanyName,txtCurrencyName,txtCustColon,txtCustLabel,txtCustomerName,txtCustomerVat,txtDiscount,txtInvoiceColon,txtInvoiceLabel,txtNetTotal,txtPhone,txtPlace,txtTotalPrice,txtTotalQty,txtVat,txtVatTotal;

    @NonNull
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());

        PDFHorizontalView horizontalView1 = new PDFHorizontalView(getApplicationContext());
        PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());

        // Weight 0 with MATCH_PARENT width makes the row span the page; the top margin of 10
        // spaces it from the page edge.
        LinearLayout.LayoutParams centeredParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        centeredParam.setMargins(0, 10, 0, 0);
        horizontalView1.setLayout(centeredParam);

        PDFVerticalView leftLayout = new PDFVerticalView(getApplicationContext());
        // The side columns carry weight 2 against the centre's 1, and nothing is ever added to
        // them, so they only frame the centred company block.
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f);

        PDFVerticalView centerLayout = new PDFVerticalView(getApplicationContext());
        LinearLayout.LayoutParams centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        PDFVerticalView rightLayout = new PDFVerticalView(getApplicationContext());
        LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f);

        leftLayout.setLayout(leftLayoutParam);
        centerLayout.setLayout(centerLayoutParam);
        rightLayout.setLayout(rightLayoutParam);

        PDFTextView text1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        text1.setText(CompanyName);
        // Each text gets a fresh weight-0 parameter so that it fills the centre column's width,
        // and Gravity.CENTER then centres the line within it.
        centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        text1.setLayout(centerLayoutParam);
        text1.getView().setGravity(Gravity.CENTER);
        text1.getView().setTypeface(text1.getView().getTypeface(), Typeface.BOLD);

        PDFTextView text2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        text2.setText(CompanyAdd1);
        centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        text2.setLayout(centerLayoutParam);
        text2.getView().setGravity(Gravity.CENTER);

        PDFTextView text3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        // The value after the "Mobile" label is CompanyContact, not the separate Mobile
        // preference.
        text3.setText("Mobile : "+CompanyContact);
        centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        text3.setLayout(centerLayoutParam);
        text3.getView().setGravity(Gravity.CENTER);

        centerLayout.addView(text1);
        centerLayout.addView(text2);
        centerLayout.addView(text3);

        String label = "";
        // Only a TaxRule of exactly "GCC VAT" (case-sensitive) selects the TRN label; any other
        // value, including the empty default, selects GSTIN. Example: TaxRule "GCC VAT" with
        // CompanyTRN "123" gives "TRN : 123".
        if (TaxRule.equals("GCC VAT")){
            label = "TRN : "+CompanyTRN;
        }
        else {
            label = "GSTIN : "+CompanyGST;
        }

        if (label != null && !label.equalsIgnoreCase("")){
            PDFTextView text4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            text4.setText(label);
            centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            text4.setLayout(centerLayoutParam);
            text4.getView().setGravity(Gravity.CENTER);
            centerLayout.addView(text4);
        }

        // Three default separators add spacing below the company block.
        centerLayout.addView(new PDFLineSeparatorView(getApplicationContext()));
        centerLayout.addView(new PDFLineSeparatorView(getApplicationContext()));
        centerLayout.addView(new PDFLineSeparatorView(getApplicationContext()));


        horizontalView1.addView(leftLayout);
        horizontalView1.addView(centerLayout);
        horizontalView1.addView(rightLayout);
        headerView.addView(horizontalView1);

        PDFVerticalView leftLayout2 = new PDFVerticalView(getApplicationContext());
        PDFVerticalView rightLayout2 = new PDFVerticalView(getApplicationContext());

        // The second row splits 1:1 by weight. The right column stays empty, so the bill details
        // sit on the left half.
        leftLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        rightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        leftLayout2.setLayout(leftLayoutParam);
        rightLayout2.setLayout(rightLayoutParam);

        PDFTextView t1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        t1.setText("Bill No       : "+bill);

        PDFTextView t2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        t2.setText("Bill Date     : "+date+" "+time);

        PDFTextView t5 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        t5.setText("Customer      : "+customer);

        leftLayout2.addView(t1);
        leftLayout2.addView(t2);
        leftLayout2.addView(t5);
        // customerVat must be non-null here. The Customer VAT line is added only when the value is
        // non-blank and not the literal "0": for example, " " or "0" omit the line, while "A12"
        // prints it.
        if (!customerVat.trim().equals("") && !customerVat.equals("0")){
            PDFTextView t6 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            t6.setText("Customer VAT  : "+customerVat);
            leftLayout2.addView(t6);
        }

        // A white separator serves as blank space below the customer details.
        PDFLineSeparatorView mPdfLineSeparatorView = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        leftLayout2.addView(mPdfLineSeparatorView);


        horizontalView2.addView(leftLayout2);
        horizontalView2.addView(rightLayout2);

        headerView.addView(horizontalView2);

        // Page index 0 gets the populated header; later pages get a bare PDFHeaderView, so the
        // bill details appear only once.
        if (pageIndex == 0) {
            return headerView;
        } else {
            return new PDFHeaderView(getApplicationContext());
        }


    }

    @NonNull
    @Override
    protected PDFBody getBodyViews() {
        PDFBody pdfBody = new PDFBody();
        PDFLineSeparatorView mPdfLineSeparatorView1 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        // An 8-unit-tall white spacer of weight 0 separates the page header from the table.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8, 0);
        mPdfLineSeparatorView1.setLayout(linearLayout);
        pdfBody.addView(mPdfLineSeparatorView1);

        PDFLineSeparatorView mPdfLineSeparatorView4 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        pdfBody.addView(mPdfLineSeparatorView4);

        // Relative widths for Sl.No, Item Name, Price, Qty and Total. They sum to 100, and each
        // header, item, padding and total row below supplies exactly five cells to match.
        int[] columnsWidth = {10,50,15,10,15};

        PDFTableView.PDFTableRowView headerRow = new PDFTableView.PDFTableRowView(getApplicationContext());

        PDFTextView hText0 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        hText0.setText("Sl.No");
        hText0.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.addToRow(hText0);

        PDFTextView hText1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        hText1.setText("Item Name");
        hText1.getView().setGravity(Gravity.START);
        headerRow.addToRow(hText1);

        PDFTextView hText2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        hText2.setText("Price");
        hText2.getView().setGravity(Gravity.START);
        headerRow.addToRow(hText2);

        PDFTextView hText3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        hText3.setText("Qty");
        hText3.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.addToRow(hText3);

        PDFTextView hText4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        hText4.setText("Total");
        hText4.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        headerRow.addToRow(hText4);

        headerRow.setPadding(0,10,0,10);

        // The table constructor takes a footer row, but nothing is ever added to this one.
        PDFTableView.PDFTableRowView footerRow = new PDFTableView.PDFTableRowView(getApplicationContext());

        PDFTableView pdfTableView = new PDFTableView(getApplicationContext(), headerRow, footerRow);

        // With an empty list, no item rows and no padding rows are added, and the table goes
        // straight to the totals.
        if (!saleList.isEmpty()){
            for (int i = 0; i < saleList.size(); i++){
                Sale mSale = saleList.get(i);
                PDFTableView.PDFTableRowView mRow = new PDFTableView.PDFTableRowView(getApplicationContext());

                PDFTextView text0 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                // The serial number is 1-based, taken from the loop index.
                text0.setText(""+(i+1));
                text0.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                mRow.addToRow(text0);
                PDFTextView text1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                text1.setText(mSale.getItemName());
                text1.getView().setGravity(Gravity.START);
                mRow.addToRow(text1);

                PDFTextView text2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                // Rate and amount are printed with two decimals in Locale.ENGLISH, so the decimal
                // mark is always a dot whatever the device locale.
                text2.setText(String.format(Locale.ENGLISH,"%.2f",mSale.getRate()));
                text2.getView().setGravity(Gravity.START);
                mRow.addToRow(text2);

                PDFTextView text3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                text3.setText("" + mSale.getQty());
                text3.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                mRow.addToRow(text3);

                PDFTextView text4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                text4.setText(String.format(Locale.ENGLISH,"%.2f",mSale.getAmount()));
                text4.getView().setGravity(Gravity.END);
                mRow.addToRow(text4);


                // An extra 10-unit gap is inserted once, between the header row and the first
                // item.
                if (i == 0) {
                    PDFLineSeparatorView mPdfLineSeparatorView2 = new PDFLineSeparatorView(getApplicationContext());
                    LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                    mPdfLineSeparatorView2.setLayout(linearLayout2);
                    pdfTableView.addSeparatorRow(mPdfLineSeparatorView2);
                }

                pdfTableView.addRow(mRow);

                // After every item come a 10-unit gap, a 1-unit black rule and another 10-unit
                // gap, so a rule separates consecutive items.
                PDFLineSeparatorView mPdfLineSeparatorView2 = new PDFLineSeparatorView(getApplicationContext());
                LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                mPdfLineSeparatorView2.setLayout(linearLayout2);
                pdfTableView.addSeparatorRow(mPdfLineSeparatorView2);


                PDFLineSeparatorView mPdfLineSeparatorView3 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
                LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mPdfLineSeparatorView3.setLayout(linearLayout3);
                pdfTableView.addSeparatorRow(mPdfLineSeparatorView3);

                PDFLineSeparatorView pdfLineSeparatorView4 = new PDFLineSeparatorView(getApplicationContext());
                LinearLayout.LayoutParams linearLayout5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                pdfLineSeparatorView4.setLayout(linearLayout5);
                pdfTableView.addSeparatorRow(pdfLineSeparatorView4);

            }

            // pad the table with empty rows up to five lines
            if (saleList.size() < 5){
                // Example: 3 sales give a difference of 2, so two blank five-cell rows are added;
                // with 5 or more sales nothing is added. Padding rows get no gaps or rules between
                // them.
                int difference = 5 - saleList.size();

                for (int i = 0; i < difference; i++){
                    PDFTableView.PDFTableRowView mRow = new PDFTableView.PDFTableRowView(getApplicationContext());

                    PDFTextView text1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text1.setText("");
                    text1.getView().setGravity(Gravity.START);
                    mRow.addToRow(text1);

                    PDFTextView text2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text2.setText("");
                    text2.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    mRow.addToRow(text2);

                    PDFTextView text3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text3.setText("");
                    text3.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    mRow.addToRow(text3);

                    PDFTextView text4 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text4.setText("");
                    text4.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    mRow.addToRow(text4);

                    PDFTextView text5 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    text5.setText("");
                    text5.getView().setGravity(Gravity.CENTER_HORIZONTAL);
                    mRow.addToRow(text5);

                    pdfTableView.addRow(mRow);

                }


            }
        }

        // Sub Total shows totalQty in the Qty column and totalPrice in the Total column. totalQty
        // is widened to double, and getFormatString strips its ".0". Example: 3 and 15.0 print as
        // "3" and "15.00".
        PDFTableView.PDFTableRowView mRow2 = getTableRowTotal("Sub Total",getFormatString(totalQty),String.format(Locale.ENGLISH,"%.2f",totalPrice));

        // A 5-unit gap separates the last item's separators from the Sub Total row.
        PDFLineSeparatorView mPdfLineSeparatorView2 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mPdfLineSeparatorView2.setLayout(linearLayout6);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView2);

        pdfTableView.addRow(mRow2);

        // A 5-unit gap, a black rule and another 5-unit gap set Sub Total apart from the
        // adjustment rows below.
        PDFLineSeparatorView mPdfLineSeparatorView5 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mPdfLineSeparatorView5.setLayout(linearLayout7);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView5);


        PDFLineSeparatorView mPdfLineSeparatorView6 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams linearLayout8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mPdfLineSeparatorView6.setLayout(linearLayout8);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView6);

        PDFLineSeparatorView mPdfLineSeparatorView7 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mPdfLineSeparatorView7.setLayout(linearLayout9);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView7);


        // The VAT, Charges and Discount rows leave the Qty cell empty and show only an amount. VAT
        // and Charges are each followed by a 10-unit gap; Discount is followed by the 5-unit gap
        // and black rule that lead into Net Total.
        PDFTableView.PDFTableRowView mRow2_1 = getTableRowTotal("VAT      ","",String.format(Locale.ENGLISH,"%.2f",vat));
        pdfTableView.addRow(mRow2_1);

        PDFLineSeparatorView mPdfLineSeparatorView3 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        mPdfLineSeparatorView3.setLayout(linearLayout3);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView3);


        PDFTableView.PDFTableRowView mRow3 = getTableRowTotal("Charges  ","",String.format(Locale.ENGLISH,"%.2f",charge));
        pdfTableView.addRow(mRow3);

        PDFLineSeparatorView mPdfLineSeparatorView8 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        mPdfLineSeparatorView8.setLayout(linearLayout10);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView8);


        PDFTableView.PDFTableRowView mRow4 = getTableRowTotal("Discount ","",String.format(Locale.ENGLISH,"%.2f",discount));
        pdfTableView.addRow(mRow4);

        PDFLineSeparatorView mPdfLineSeparatorView9 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mPdfLineSeparatorView9.setLayout(linearLayout11);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView9);

        PDFLineSeparatorView mPdfLineSeparatorView10 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams linearLayout12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mPdfLineSeparatorView10.setLayout(linearLayout12);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView10);

        PDFLineSeparatorView mPdfLineSeparatorView11 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mPdfLineSeparatorView11.setLayout(linearLayout13);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView11);

        // Discount is subtracted, and charge and VAT are added, to the summed line amounts.
        // Example: totalPrice 100, discount 5, charge 2 and vat 15 give 100 - 5 + 2 + 15 = 112,
        // printed "112.00".
        netTotal = totalPrice  - discount + charge + vat;
        PDFTableView.PDFTableRowView mRow5 = getTableRowTotal("Net Total","",String.format(Locale.ENGLISH,"%.2f",netTotal));
        pdfTableView.addRow(mRow5);

        PDFLineSeparatorView mPdfLineSeparatorView12 = new PDFLineSeparatorView(getApplicationContext());
        LinearLayout.LayoutParams linearLayout14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        mPdfLineSeparatorView12.setLayout(linearLayout14);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView12);


        // A final black rule closes the table under Net Total.
        PDFLineSeparatorView mPdfLineSeparatorView13 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams linearLayout15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mPdfLineSeparatorView13.setLayout(linearLayout15);
        pdfTableView.addSeparatorRow(mPdfLineSeparatorView13);




        // Column widths are applied once all rows exist; the table is then placed after the two
        // spacers.
        pdfTableView.setColumnWidth(columnsWidth);
        pdfBody.addView(pdfTableView);

        return pdfBody;
    }

    @NonNull
    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        PDFFooterView footerView = new PDFFooterView(getApplicationContext());

        PDFTextView pageNumberView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        // The page number uses the default locale, unlike the amounts, so %d follows the device's
        // digit conventions.
        pageNumberView.setText(String.format(Locale.getDefault(), "Page: %d", pageIndex + 1));
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        pageNumberView.setLayout(param3);
        pageNumberView.getView().setGravity(Gravity.CENTER_HORIZONTAL);


        PDFTextView pageNumberView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
        pageNumberView1.setText("Powered by ProfitOne");
        pageNumberView1.setTextColor(Color.GRAY);
        param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        pageNumberView1.setLayout(param3);
        pageNumberView1.getView().setGravity(Gravity.CENTER_HORIZONTAL);

        // The order of addView sets the vertical order: the credit line first, the page number
        // second.
        footerView.addView(pageNumberView1);
        footerView.addView(pageNumberView);



        return footerView;
    }

    @NonNull
    @Override
    protected PDFImageView getWatermarkView(int pageIndex) {
        PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100, Gravity.CENTER);
        pdfImageView.setLayout(params);
        pdfImageView.setBackgroundColor(Color.TRANSPARENT);
        pdfImageView.setImageResource(R.drawable.profitone_connect_large);
        pdfImageView.setImageScale(ImageView.ScaleType.FIT_CENTER);
        pdfImageView.getView().setAlpha(0.3f);

        return pdfImageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This lookup runs after super.onCreate so the view with this id is in place. The button
        // is relabelled Share and tinted with the app's blue.
        Button btnShare = findViewById(R.id.receipt_print_share);
        btnShare.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.pf_blue));
        btnShare.setText("Share");


        bill = getIntent().getStringExtra("bill_no");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        customer = getIntent().getStringExtra("customer");
        customerVat = getIntent().getStringExtra("customer_vat");
        vat = getIntent().getDoubleExtra("vat",0);
        charge = getIntent().getDoubleExtra("charge",0);
        discount = getIntent().getDoubleExtra("discount",0);


        // Two private stores: "sales" supplies the bill fields and the cart JSON, and "user"
        // supplies the company profile. Each getString below falls back to "" when its key is
        // missing.
        preferences = getSharedPreferences("sales", Context.MODE_PRIVATE);
        preferences_User = getSharedPreferences("user", Context.MODE_PRIVATE);

        CompanyName = preferences_User.getString("CompanyName","");
        CompanyAdd1 = preferences_User.getString("CompanyAdd1","");
        CompanyAdd2 = preferences_User.getString("CompanyAdd2","");
        CompanyAdd3 = preferences_User.getString("CompanyAdd3","");
        CompanyContact = preferences_User.getString("CompanyContact","");
        Mobile = preferences_User.getString("Mobile","");
        Email = preferences_User.getString("Email","");
        CompanyTRN = preferences_User.getString("CompanyTRN","");
        CompanyGST = preferences_User.getString("CompanyGST","");
        TaxRule = preferences_User.getString("TaxRule","");
        currencyName = preferences_User.getString("currency","");
        // Defaults to an empty JSON array, which yields an empty sale list and a table holding
        // only the totals rows.
        String salesJson = preferences.getString("sales","[]");

        Log.d("SalesJson", "onCreate: "+salesJson);

        saleList = new ArrayList<>();
        try {
            // Each element must carry every key read below. getInt and getString throw
            // JSONException on a missing key, which jumps to the catch and skips the remaining
            // elements.
            jsonArray = new JSONArray(salesJson);
            for (int i = 0; i< jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);

                Sale mSale = new Sale();
                int itemId = object.getInt("itemId");
                String barcode = object.getString("barcode");
                String itemName = object.getString("itemName");
                String unit = object.getString("unit");
                String qty = object.getString("qty");
                String rate = object.getString("rate");
                String gross = object.getString("gross");
                String discPerc = object.getString("discPerc");
                String disc =  object.getString("disc");
                String mrp =  object.getString("mrp");
                String net =  object.getString("net");
                String cgst = object.getString("cgst");
                String sgst = object.getString("sgst");
                String igst =  object.getString("igst");
                String cess =  object.getString("cess");
                String amount =  object.getString("amount");
                String cost =  object.getString("cost");

                // Totals are summed straight from the string fields, so qty must parse as an int
                // and amount as a double. Example: amounts "10.50" and "4.50" with qty "2" and "1"
                // give totalPrice 15.0 and totalQty 3.
                totalPrice += Double.parseDouble(amount);
                totalQty += Integer.parseInt(qty);

                mSale.setItemId(itemId);
                mSale.setBarcode(barcode);
                mSale.setItemName(itemName);
                mSale.setUnit(unit);
                mSale.setQty(Integer.parseInt(qty));
                mSale.setRate(Double.parseDouble(rate));
                mSale.setGross(Double.parseDouble(gross));
                mSale.setDiscPerc(Double.parseDouble(discPerc));
                mSale.setDisc(Double.parseDouble(disc));
                mSale.setMrp(Double.parseDouble(mrp));
                mSale.setNet(Double.parseDouble(net));
                mSale.setCgst(Double.parseDouble(cgst));
                mSale.setSgst(Double.parseDouble(sgst));
                mSale.setIgst(Double.parseDouble(igst));
                mSale.setCess(Double.parseDouble(cess));
                mSale.setAmount(Double.parseDouble(amount));
                mSale.setCost(Double.parseDouble(cost));

                try {
                    int stockId = Integer.parseInt("0");
                    mSale.setStockId(stockId);
                } catch (Exception e) {

                    e.printStackTrace();
                    mSale.setStockId(0);
                }


                saleList.add(mSale);

            }
        } catch (JSONException e) {
            // finish() only schedules the close. The toast still shows, and the steps after the
            // catch, including createPDF, still run with the lines parsed before the failure.
            finish();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // These preference values replace the intent extras read earlier, and customerVat is taken
        // from the "address" key.
        customer = preferences.getString("customer","");
        customerVat = preferences.getString("address","");
        date = preferences.getString("date","");
        time = preferences.getString("time","");
        bill = preferences.getString("entry","");
        // Discount and charge are stored as strings. A missing key yields 0.00, while a
        // non-numeric value makes parseDouble throw NumberFormatException.
        discount = Double.parseDouble(preferences.getString("discount","0.00"));
        charge = Double.parseDouble(preferences.getString("charge","0.00"));

        String address = "";
        if (CompanyAdd1.trim().length() > 0) {
            address = CompanyAdd1;
        }
        if (CompanyAdd2.trim().length() > 0) {
            if (address.trim().length() > 0) {
            }
            address = CompanyAdd2;
        }
        if (CompanyAdd3.trim().length() > 0) {
            if (address.trim().length() > 0) {
            }
        }


        // This call comes last so that every field the header, body and footer builders read is
        // already set. The listener only reports the outcome with a toast; sharing happens in
        // onNextClicked.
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
    protected void onNextClicked(File savedPDFFile) {
        Uri path = Uri.fromFile(savedPDFFile);

        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", savedPDFFile);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Send Bill..."));
    }

    /**
     * Drops a trailing ".0" from the double's string form so whole numbers print without decimals.
     * Example: 3.0 becomes "3.0", where indexOf(".0") is 1, equal to length 3 - 2, so "3" is
     * returned. 12.5 has no ".0" (indexOf gives -1) and is returned unchanged. indexOf finds the
     * first occurrence, so "10.05" (".0" at index 2, not 3) also stays as it is.
     */
    public String getFormatString(double number){
        String text = ""+number;

        if (text.indexOf(".0") == text.length()-2){
            text = text.substring(0,text.length()-2);
        }
        else if (text.indexOf(".00") == text.length()-3){
            text = text.substring(0,text.length()-3);
        }

        return text;
    }

    /**
     * Builds a five-cell totals row aligned to the item table: blank cells under Sl.No and Item
     * Name, the label under Price, text1String centred under Qty and text2String right-aligned
     * under Total, matching the alignment of the item amounts.
     */
    public PDFTableView.PDFTableRowView getTableRowTotal(String textString,String text1String,String text2String){

        PDFTableView.PDFTableRowView pdfTableRowView = new PDFTableView.PDFTableRowView(getApplicationContext());

        PDFTextView emptyText0 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        emptyText0.setText("");
        emptyText0.getView().setGravity(Gravity.START);
        pdfTableRowView.addToRow(emptyText0);

        PDFTextView emptyText = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        emptyText.setText("");
        emptyText.getView().setGravity(Gravity.START);
        pdfTableRowView.addToRow(emptyText);

        PDFTextView text = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        text.setText(textString);
        text.getView().setGravity(Gravity.START);
        pdfTableRowView.addToRow(text);


        PDFTextView text1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        text1.setText(text1String);
        text1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        pdfTableRowView.addToRow(text1);

        PDFTextView text2 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
        text2.setText(text2String);
        text2.getView().setGravity(Gravity.END);
        pdfTableRowView.addToRow(text2);

        PDFLineSeparatorView mPdfLineSeparatorView1 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        mPdfLineSeparatorView1.setLayout(linearLayout);

        return pdfTableRowView;
    }
}
