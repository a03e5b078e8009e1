/*
 * Shows a stock listing on screen and can export the same rows to PDF or spreadsheet files.
 * onCreate reads connection settings and feature flags from the "user" preferences and filter
 * values from the launching intent, then starts GetReport, which builds and runs one SQL query off
 * the main thread and fills ten parallel lists with one entry per result row. When that task ends,
 * setHeader, setReport and setFooter append rows to the on-screen table in that order. The export
 * menu items call generatePDF or generateExcel, which read the same lists, write a file named with
 * getCurrentDate under a "Report" folder in external storage, and ask another app to open it.
 */
package com.braratia.profitoneconnect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.braratia.profitoneconnect.model.ConnectionClass;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * State is shared through fields: the background task writes the lists and its total, and
 * UI-thread methods read them afterwards, so the lists must exist before GetReport is started.
 */
public class StockReportViewActivity extends AppCompatActivity {
    SharedPreferences preferences;
    /**
     * Connection settings come from preferences; type picks the quantity condition added in
     * GetReport, and Godown filters the Godown column only when EnableGodow is 1.
     */
    String serverName,dbName,username,password,type,Godown;
    TableLayout tblReport;
    TextView txtTitle,txtNoData;

    /**
     * Filter values from the intent; an empty string means that filter is left out of the query.
     */
    String barcode,itemName,vendor,branch;
    /**
     * Parallel lists: index i in every list belongs to the same result row, so each list must gain
     * exactly one entry per row, in the same loop pass.
     */
    List<String> barcodeList,itemList,vendorList,godownList,BranchList;
    List<Double> qtyList,pRateList,costList,mrpList,sRateList;

    /**
     * Preference flags; only the value 1 switches a feature on, and any other value counts as off.
     */
    Integer EnableGodow=0,ShowCost=0,EnableBranch=0;
    /**
     * The on-screen Rate and Cost columns need both ShowCost equal to 1 and this flag true; the
     * PDF and spreadsheet exports write those columns regardless.
     */
    boolean isShowCost=false;
    ProgressBar progressBar;

    /**
     * getStringExtra yields null for an absent extra, and GetReport calls equals on barcode,
     * itemName, vendor, branch, Godown and type, so the caller is expected to pass every one,
     * using an empty string for no filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Settings are read once here, so changes made while this screen is open are only seen
        // once it is created again.
        preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName=preferences.getString("server",null);
        dbName=preferences.getString("database",null);
        username=preferences.getString("username",null);
        password=preferences.getString("password",null);
        EnableGodow=preferences.getInt("EnableGodown", 0);
        EnableBranch=preferences.getInt("BranchAccounts", 0);
        ShowCost=preferences.getInt("ShowCost", 0);
        isShowCost=preferences.getBoolean("is_show_cost",false);
        barcode=getIntent().getStringExtra("barcode");
        itemName=getIntent().getStringExtra("item");
        vendor=getIntent().getStringExtra("vendor");
        branch=getIntent().getStringExtra("branch");
        type=getIntent().getStringExtra("type");
        Godown=getIntent().getStringExtra("Godown");

        txtTitle=findViewById(R.id.txtTitle);
        tblReport=findViewById(R.id.tblReport);
        progressBar=findViewById(R.id.progressBar);
        txtNoData=findViewById(R.id.txtNoData);

        barcodeList=new ArrayList<>();
        itemList=new ArrayList<>();
        vendorList=new ArrayList<>();
        qtyList=new ArrayList<>();
        pRateList=new ArrayList<>();
        costList=new ArrayList<>();
        mrpList=new ArrayList<>();
        sRateList=new ArrayList<>();
        godownList=new ArrayList<>();
        BranchList=new ArrayList<>();

        // Starts the query off the main thread; results reach the table only in onPostExecute.
        new GetReport().execute();
    }

    /**
     * Inflates sales_report_menu, whose toPdf and toExcel items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sales_report_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break, but the switch ends there, so finish() is followed by the
        // two id checks, which do not match home, and then the call to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        // Exports run on the main thread and use whatever the lists hold at that moment; chosen
        // before GetReport finishes, they can produce a file with headings and a zero total only.
        if (item.getItemId()==R.id.toPdf){
            generatePDF();
        }
        if (item.getItemId()==R.id.toExcel){
            generateExcel();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one query in doInBackground and renders in onPostExecute; it fills the activity's lists
     * directly, while error and totalQty carry the outcome from the background step to the UI
     * step.
     */
    class GetReport extends AsyncTask<Void,Void,Void> {
        ConnectionClass connectionClass;
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        /**
         * Set on a null connection or any SQLException; onPostExecute then draws nothing.
         */
        boolean error=false;
        /**
         * Written in doInBackground and read in onPostExecute, where it becomes the footer total.
         */
        int totalQty=0;
        /**
         * qty holds a column name, not a number; it is spliced into the SQL text.
         */
        String query,qty;

        /**
         * Only the ConnectionClass object is made here; CONN() is called in doInBackground, so
         * opening the connection happens on the background thread.
         */
        public GetReport() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con=connectionClass.CONN();
                // A failed connection or an SQLException below sets error, so onPostExecute
                // renders no rows.
                if (con==null){
                    error=true;
                }
                else{

                    // The quantity column is BQty when godown or branch accounting is on or a
                    // branch filter is given, else Qty; e.g. EnableGodow 0, EnableBranch 0 and
                    // branch "" pick Qty. The same name is reused in the stock-type conditions
                    // below.
                    if (EnableGodow==1)
                        qty="BQty";
                    else if (EnableBranch==1)
                        qty="BQty";
                    else if (!branch.equals(""))
                        qty="BQty";
                    else
                        qty="Qty";

                    // Select-list positions 1 to 10 are read by index in the loop below: Barcode,
                    // ItemName, Vendor, quantity, Rate, Cost, MRP, SRate, Godown, BranchName.
                    // Reordering columns here means changing every rs.get call to match.
                    query="select Barcode,ItemName,Vendor,"+qty+",Rate,Cost,MRP,SRate";

                    // Without godown accounting, an empty literal keeps Godown at position 9, so
                    // the result shape is the same in every case.
                    if (EnableGodow==1)
                        query = query + ",Godown";
                    else
                        query = query + ",'' as  Godown";

                    // The source follows the same precedence as the quantity choice: the godown
                    // source, then the branch source, then the branch source again when only a
                    // branch filter is given, else the plain source; sources without a branch
                    // column return an empty BranchName literal.
                    if (EnableGodow==1){
                        query = query + ",'' as BranchName from StockReportGodown where ItemName<>''";
                        qty="BQty";
                    }
                    else if (EnableBranch==1) {
                        query = query + ",BranchName from StockReportBranch where ItemName<>''";
                        qty="BQty";
                    }
                    else if (!branch.equals("")){
                        query = query + ",BranchName from StockReportBranch where ItemName<>''";
                        qty="BQty";
                    }
                    else{
                        query = query + ",'' as BranchName from StockReport where ItemName<>''";
                        qty="Qty";
                    }

                    // Filter values are bound as statement parameters
                    List<String> params=new ArrayList<>();
                    // Placeholders are numbered by position, so each "?" appended must be matched
                    // by params.add in the same order. With branch "B1" and barcode "123", params
                    // becomes [B1, 123], bound as parameters 1 and 2.
                    if (!branch.equals("")) {
                        query=query+" and  BranchName=? ";
                        params.add(branch);
                    }
                    // The Godown filter applies only with godown accounting on, because otherwise
                    // the Godown column is an empty literal.
                    if (EnableGodow==1 && !Godown.equals("")) {
                        query=query+" and  Godown=? ";
                        params.add(Godown);
                    }

                    // type picks a sign condition on the chosen quantity column; "ALL" and unknown
                    // values add nothing. The column name is concatenated rather than bound, since
                    // JDBC parameters can only stand for values, not identifiers.
                    switch (type) {
                        case "ALL":
                            break;
                        case "PLUS STOCK":
                            query = query + "AND " + qty + ">0 ";
                            break;
                        case "MINUS STOCK":
                            query = query + "AND " + qty + "<0 ";
                            break;
                        case "PLUS & MINUS":
                            query = query + "AND " + qty + "!=0 ";
                            break;
                        case "ZERO STOCK":
                            query = query + "AND " + qty + "=0 ";
                            break;
                        default:
                            break;
                    }

                    // Barcode, item and vendor filters are exact matches, all combined with AND.
                    if (!barcode.equals("")) {
                        query=query+"AND Barcode=? ";
                        params.add(barcode);
                    }
                    if (!itemName.equals("")) {
                        query=query+"AND ItemName=? ";
                        params.add(itemName);
                    }
                    if (!vendor.equals("")) {
                        query=query+"AND Vendor=? ";
                        params.add(vendor);
                    }
                    // Ordering by ItemName fixes the row order, which decides the serial numbers
                    // shown on screen and in both exports.
                    query = query + "ORDER BY ItemName";
                    pStmnt = con.prepareStatement(query);
                    // JDBC parameter indexes start at 1, hence p+1.
                    for (int p=0;p<params.size();p++)
                        pStmnt.setString(p+1,params.get(p));
                    rs = pStmnt.executeQuery();
                    // Each row adds one entry to every list; getDouble returns 0 for SQL NULL,
                    // while getString returns null for NULL text.
                    while (rs.next()) {
                        barcodeList.add(rs.getString(1));
                        itemList.add(rs.getString(2));
                        vendorList.add(rs.getString(3));
                        qtyList.add(rs.getDouble(4));
                        pRateList.add(rs.getDouble(5));
                        costList.add(rs.getDouble(6));
                        mrpList.add(rs.getDouble(7));
                        sRateList.add(rs.getDouble(8));
                        godownList.add(rs.getString(9));
                        BranchList.add(rs.getString(10));
                        // The on-screen total adds the quantity read as an int for each row,
                        // separately from the double stored in qtyList.
                        totalQty=totalQty+rs.getInt(4);
                    }
                }

            }catch (SQLException e){
                e.printStackTrace();
                error=true;
            }finally {
                // Each close has its own try so that failing to close one resource does not skip
                // the others; they close in reverse order of opening.
                try { if (rs!=null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (pStmnt!=null) pStmnt.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (con!=null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the connection or query failed, nothing is shown but the spinner is still hidden, so the
            // screen stays blank with no message.
            if (!error) {
                // An empty result shows the no-data text and skips the table; otherwise header,
                // rows and footer must be added in this order, since each call appends to
                // tblReport.
                if (barcodeList.size() == 0)
                    txtNoData.setVisibility(View.VISIBLE);
                else {
                    setHeader();
                    setReport();
                    setFooter(totalQty);
                }
            }
            // The spinner is hidden on every path, including failures.
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the black heading row. TableLayout lines cells up by their index, so this row, every
     * setReport row and the footer must add the same cells in the same order, and the Rate and
     * Cost pair uses the same condition in all three.
     */
    public void setHeader(){
        TableRow row=new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        row.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        TextView slNo=new TextView(this);
        slNo.setText(getResources().getString(R.string.slno));
        slNo.setWidth(100);
        slNo.setBackgroundResource(R.drawable.border_rect);
        slNo.setTextColor(Color.WHITE);
        slNo.setGravity(Gravity.END);
        slNo.setPadding(5,5,5,5);
        row.addView(slNo);

        TextView barcode=new TextView(this);
        barcode.setText(getResources().getString(R.string.barcode));
        barcode.setWidth(120);
        barcode.setBackgroundResource(R.drawable.border_rect);
        barcode.setTextColor(Color.WHITE);
        barcode.setGravity(Gravity.END);
        barcode.setPadding(10,5,5,5);
        row.addView(barcode);

        TextView itemName=new TextView(this);
        itemName.setWidth(400);
        itemName.setBackgroundResource(R.drawable.border_rect);
        itemName.setText(getResources().getString(R.string.item_name));
        itemName.setTextColor(Color.WHITE);
        itemName.setPadding(10,5,5,5);
        row.addView(itemName);

        TextView vendor=new TextView(this);
        vendor.setText(getResources().getString(R.string.vendor));
        vendor.setWidth(400);
        vendor.setBackgroundResource(R.drawable.border_rect);
        vendor.setTextColor(Color.WHITE);
        vendor.setPadding(5,5,5,5);
        row.addView(vendor);

        TextView qty=new TextView(this);
        qty.setWidth(120);
        qty.setBackgroundResource(R.drawable.border_rect);
        qty.setText(getResources().getString(R.string.qty));
        qty.setTextColor(Color.WHITE);
        qty.setGravity(Gravity.END);
        qty.setPadding(10,5,5,5);
        row.addView(qty);

        TextView branch=new TextView(this);
        branch.setWidth(200);
        branch.setBackgroundResource(R.drawable.border_rect);
        // The branch heading is a literal, unlike the other headings, which come from string
        // resources.
        branch.setText("BranchName");
        branch.setTextColor(Color.WHITE);
        branch.setGravity(Gravity.END);
        branch.setPadding(10,5,5,5);
        row.addView(branch);

        // Rate and Cost sit between BranchName and MRP only when both cost flags are on; ShowCost
        // 1 with isShowCost false gives eight columns instead of ten.
        if (ShowCost==1 && isShowCost) {
            TextView pRate = new TextView(this);
            pRate.setWidth(180);
            pRate.setBackgroundResource(R.drawable.border_rect);
            pRate.setText(getResources().getString(R.string.rate));
            pRate.setTextColor(Color.WHITE);
            pRate.setGravity(Gravity.END);
            pRate.setPadding(10, 5, 5, 5);
            row.addView(pRate);

            TextView cost = new TextView(this);
            cost.setWidth(180);
            cost.setBackgroundResource(R.drawable.border_rect);
            cost.setText(getResources().getString(R.string.cost));
            cost.setTextColor(Color.WHITE);
            cost.setGravity(Gravity.END);
            cost.setPadding(10, 5, 5, 5);
            row.addView(cost);
        }

        TextView mrp=new TextView(this);
        mrp.setWidth(180);
        mrp.setBackgroundResource(R.drawable.border_rect);
        mrp.setText(getResources().getString(R.string.mrp));
        mrp.setTextColor(Color.WHITE);
        mrp.setGravity(Gravity.END);
        mrp.setPadding(10,5,5,5);
        row.addView(mrp);

        TextView sRate=new TextView(this);
        sRate.setWidth(180);
        sRate.setBackgroundResource(R.drawable.border_rect);
        sRate.setText(getResources().getString(R.string.srate));
        sRate.setTextColor(Color.WHITE);
        sRate.setGravity(Gravity.END);
        sRate.setPadding(10,5,5,5);
        row.addView(sRate);


        tblReport.addView(row,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Mirrors the heading row with every cell blank except Qty, which shows total as passed in,
     * here GetReport's totalQty.
     */
    public void setFooter(int total){
        TableRow row=new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        row.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));


        TextView slNo=new TextView(this);
        slNo.setText("");
        slNo.setWidth(100);
        slNo.setBackgroundResource(R.drawable.border_rect);
        slNo.setPadding(5,5,5,5);
        row.addView(slNo);

        TextView barcode=new TextView(this);
        barcode.setText("");
        barcode.setWidth(120);
        barcode.setBackgroundResource(R.drawable.border_rect);
        barcode.setPadding(10,5,5,5);
        row.addView(barcode);

        TextView itemName=new TextView(this);
        itemName.setWidth(400);
        itemName.setBackgroundResource(R.drawable.border_rect);
        itemName.setText("");
        itemName.setPadding(10,5,5,5);
        row.addView(itemName);

        TextView vendor=new TextView(this);
        vendor.setText("");
        vendor.setWidth(400);
        vendor.setBackgroundResource(R.drawable.border_rect);
        vendor.setPadding(5,5,5,5);
        row.addView(vendor);

        TextView qty=new TextView(this);
        qty.setWidth(120);
        qty.setBackgroundResource(R.drawable.border_rect);
        qty.setText(String.valueOf(total));
        qty.setTextColor(Color.WHITE);
        qty.setGravity(Gravity.END);
        qty.setPadding(10,5,5,5);
        row.addView(qty);

        TextView branch=new TextView(this);
        branch.setWidth(200);
        branch.setBackgroundResource(R.drawable.border_rect);
        branch.setText("");
        branch.setTextColor(Color.WHITE);
        branch.setGravity(Gravity.END);
        branch.setPadding(10,5,5,5);
        row.addView(branch);

        // Blank cells keep the footer's cell count equal to the heading row's, so the total stays
        // under Qty.
        if (ShowCost==1 && isShowCost) {
            TextView pRate = new TextView(this);
            pRate.setWidth(180);
            pRate.setBackgroundResource(R.drawable.border_rect);
            pRate.setText("");
            pRate.setPadding(10, 5, 5, 5);
            row.addView(pRate);

            TextView cost = new TextView(this);
            cost.setWidth(180);
            cost.setBackgroundResource(R.drawable.border_rect);
            cost.setText("");
            cost.setPadding(10, 5, 5, 5);
            row.addView(cost);
        }

        TextView mrp=new TextView(this);
        mrp.setWidth(180);
        mrp.setBackgroundResource(R.drawable.border_rect);
        mrp.setText("");
        mrp.setPadding(10,5,5,5);
        row.addView(mrp);

        TextView sRate=new TextView(this);
        sRate.setWidth(180);
        sRate.setBackgroundResource(R.drawable.border_rect);
        sRate.setText("");
        sRate.setPadding(10,5,5,5);
        row.addView(sRate);


        tblReport.addView(row,new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Adds one row per list index, numbered i+1. n flips after each row, so row 1 is white, row 2
     * light grey, row 3 white again, and so on.
     */
    public void setReport(){
        Integer n=0;
        for (int i=0;i<barcodeList.size();i++){
            TableRow row=new TableRow(this);
            if (n==0){
                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                n=1;
            }
            else{
                row.setBackgroundColor(Color.parseColor("#E8E8E8"));
                n=0;
            }

            TextView slNo=new TextView(this);
            slNo.setText(String.valueOf(i+1));
            slNo.setWidth(100);
            slNo.setHeight(80);
            slNo.setBackgroundResource(R.drawable.border_rect);
            slNo.setTextColor(Color.BLACK);
            slNo.setGravity(Gravity.END);
            slNo.setPadding(5,5,5,5);
            row.addView(slNo);

            TextView barcode=new TextView(this);
            barcode.setText(barcodeList.get(i));
            barcode.setWidth(120);
            barcode.setHeight(80);
            barcode.setBackgroundResource(R.drawable.border_rect);
            barcode.setTextColor(Color.BLACK);
            barcode.setGravity(Gravity.END);
            barcode.setPadding(10,5,5,5);
            row.addView(barcode);

            TextView itemName=new TextView(this);
            itemName.setWidth(400);
            itemName.setHeight(80);
            itemName.setBackgroundResource(R.drawable.border_rect);
            itemName.setText(itemList.get(i));
            itemName.setTextColor(Color.BLACK);
            itemName.setPadding(10,5,5,5);
            row.addView(itemName);

            TextView vendor1=new TextView(this);
            vendor1.setText(vendorList.get(i));
            vendor1.setWidth(400);
            vendor1.setHeight(80);
            vendor1.setBackgroundResource(R.drawable.border_rect);
            vendor1.setTextColor(Color.BLACK);
            vendor1.setPadding(5,5,5,5);
            row.addView(vendor1);

            TextView qty=new TextView(this);
            qty.setWidth(120);
            qty.setHeight(80);
            qty.setBackgroundResource(R.drawable.border_rect);
            // Quantity shows the plain double text, e.g. 5.0, while rates and prices use two
            // decimals.
            qty.setText(String.valueOf(qtyList.get(i)));
            qty.setTextColor(Color.BLACK);
            qty.setGravity(Gravity.END);
            qty.setPadding(10,5,5,5);
            row.addView(qty);

            TextView branch=new TextView(this);
            branch.setWidth(200);
            branch.setHeight(80);
            branch.setBackgroundResource(R.drawable.border_rect);
            branch.setText(String.valueOf(BranchList.get(i)));
            branch.setTextColor(Color.BLACK);
            branch.setGravity(Gravity.END);
            branch.setPadding(10,5,5,5);
            row.addView(branch);

            if (ShowCost == 1 && isShowCost) {
                TextView pRate = new TextView(this);
                pRate.setWidth(180);
                pRate.setHeight(80);
                pRate.setBackgroundResource(R.drawable.border_rect);
                // String.format without a locale uses the device default, so the decimal separator
                // may be a comma.
                pRate.setText(String.format("%.2f", pRateList.get(i)));
                pRate.setTextColor(Color.BLACK);
                pRate.setGravity(Gravity.END);
                pRate.setPadding(10, 5, 5, 5);
                row.addView(pRate);

                TextView cost = new TextView(this);
                cost.setWidth(180);
                cost.setHeight(80);
                cost.setBackgroundResource(R.drawable.border_rect);
                cost.setText(String.format("%.2f", costList.get(i)));
                cost.setTextColor(Color.BLACK);
                cost.setGravity(Gravity.END);
                cost.setPadding(10, 5, 5, 5);
                row.addView(cost);
            }

            TextView mrp=new TextView(this);
            mrp.setWidth(180);
            mrp.setHeight(80);
            mrp.setBackgroundResource(R.drawable.border_rect);
            mrp.setText(String.format("%.2f",mrpList.get(i)));
            mrp.setTextColor(Color.BLACK);
            mrp.setGravity(Gravity.END);
            mrp.setPadding(10,5,5,5);
            row.addView(mrp);

            TextView sRate=new TextView(this);
            sRate.setWidth(180);
            sRate.setHeight(80);
            sRate.setBackgroundResource(R.drawable.border_rect);
            sRate.setText(String.format("%.2f",sRateList.get(i)));
            sRate.setTextColor(Color.BLACK);
            sRate.setGravity(Gravity.END);
            sRate.setPadding(10,5,5,5);
            row.addView(sRate);


            tblReport.addView(row,new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Writes the PDF, then asks a viewer to open it. The file name holds only the date, so a
     * second export on the same day replaces the first.
     */
    public void generatePDF(){
        try {
            // If the folder cannot be made, opening the output stream below throws, and the outer
            // catch logs it without any message to the user.
            File dir = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "StockReport-" + getCurrentDate() + ".pdf");
            Document doc = new Document(PageSize.A4);

            try {
                // The writer must be bound before open(), content added between open() and
                // close(), and close() finishes the file, so the viewer is launched only after it.
                PdfWriter.getInstance(doc, new FileOutputStream(file));

                // Open to write
                doc.open();

                // Document Settings
                doc.addTitle("SAMPLECORP");
                doc.addSubject("STOCK-REPORT");

                // addReportPage needs the document already open.
                addReportPage(doc);

                // Close the document
                doc.close();

                Intent it;
                Uri path;
                // From API 24 a file URI passed to another app throws FileUriExposedException, so
                // a content URI from the FileProvider with authority package name plus ".provider"
                // is used, along with a read grant for the viewer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path= FileProvider.getUriForFile(this,getPackageName()+".provider",file);
                    it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(path,"application/pdf");
                    it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else{
                    path=Uri.fromFile(file);
                    it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(path, "application/pdf");
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                try {
                    startActivity(it);
                }
                catch(ActivityNotFoundException e) {
                    // With no app able to show a PDF, a store page for a reader app is opened
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en")));
                }
                // The toast appears whether a viewer opened or the store page was shown.
                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();

            } catch (DocumentException e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one sheet with a heading row, one row per list entry and a total two rows after the
     * last data row, then opens the file the same way as generatePDF.
     */
    public void generateExcel(){
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "StockReport-" + getCurrentDate() + ".xls");

            WritableWorkbook workbook=null;

            try {

                workbook = Workbook.createWorkbook(file);
                WritableSheet sheet = workbook.createSheet("Sheet1", 0);

                WritableFont headerFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);
                WritableCellFormat headerFormat = new WritableCellFormat();
                WritableCellFormat cellFormat = new WritableCellFormat();
                WritableCellFormat cellNumberFormat = new WritableCellFormat();
                headerFormat.setFont(headerFont);
                headerFormat.setBackground(Colour.AQUA);
                WritableFont cellFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);

                cellNumberFormat.setFont(cellFont);
                cellFormat.setFont(cellFont);
                cellNumberFormat.setAlignment(Alignment.RIGHT);


                Label lblSlNo = new Label(0, 0, "SlNo",headerFormat);
                sheet.addCell(lblSlNo);

                Label lblBarcode = new Label(1, 0, "Barcode",headerFormat);
                sheet.addCell(lblBarcode);

                Label lblItemName = new Label(2, 0, "Item Name",headerFormat);
                sheet.addCell(lblItemName);

                Label lblVendor = new Label(3, 0, "Vendor",headerFormat);
                sheet.addCell(lblVendor);

                Label lblQty = new Label(4, 0, "Qty",headerFormat);
                sheet.addCell(lblQty);

                // BranchName goes in column 9, after SRate, although it follows Qty on screen and
                // in the PDF; cells are placed by column and row index, so the order of addCell
                // calls does not matter.
                Label lblBranchName = new Label(9, 0, "BranchName",headerFormat);
                sheet.addCell(lblBranchName);

                Label lblRate = new Label(5, 0, "Rate",headerFormat);
                sheet.addCell(lblRate);

                Label lblCost = new Label(6, 0, "Cost",headerFormat);
                sheet.addCell(lblCost);

                Label lblMrp = new Label(7, 0, "MRP",headerFormat);
                sheet.addCell(lblMrp);

                Label lblSRate = new Label(8, 0, "SRate",headerFormat);
                sheet.addCell(lblSRate);

                int totalQty=0;
                int rowIndex=0;
                for (int i=0;i<barcodeList.size();i++){
                    rowIndex=i+1;
                    // Row 0 holds headings, so list index i goes in row i+1, which is also the
                    // serial number written here.
                    Number slNoData= new Number(0, rowIndex, (rowIndex), cellNumberFormat);
                    sheet.addCell(slNoData);

                    Label barcodeData = new Label(1, rowIndex,barcodeList.get(i) , cellFormat);
                    sheet.addCell(barcodeData);


                    Label itemNameData = new Label(2, rowIndex,itemList.get(i), cellFormat);
                    sheet.addCell(itemNameData);

                    Label vendorData = new Label(3, rowIndex, vendorList.get(i), cellFormat);
                    sheet.addCell(vendorData);

                    // Quantity keeps its full double value here, unlike the running total below.
                    Number qtyData= new Number(4, rowIndex, qtyList.get(i), cellNumberFormat);
                    sheet.addCell(qtyData);

                    Label branchData = new Label(9, rowIndex, BranchList.get(i), cellFormat);
                    sheet.addCell(branchData);

                    // Rounding through a two-decimal string stores the rounded value, e.g. 3.14159
                    // becomes "3.14" and then 3.14; Locale.US keeps a dot as separator so
                    // parseDouble accepts it on any device.
                    Number rateData= new Number(5, rowIndex, Double.parseDouble(String.format(Locale.US,"%.2f",pRateList.get(i))), cellNumberFormat);
                    sheet.addCell(rateData);

                    Number costData= new Number(6, rowIndex, Double.parseDouble(String.format(Locale.US,"%.2f",costList.get(i))), cellNumberFormat);
                    sheet.addCell(costData);

                    Number mrpData= new Number(7, rowIndex, Double.parseDouble(String.format(Locale.US,"%.2f",mrpList.get(i))), cellNumberFormat);
                    sheet.addCell(mrpData);

                    Number sRateData= new Number(8, rowIndex, Double.parseDouble(String.format(Locale.US,"%.2f",sRateList.get(i))), cellNumberFormat);
                    sheet.addCell(sRateData);

                    // The running sum is cut to an int after each addition: quantities 1.5 and 2.5
                    // give (int)1.5 = 1, then (int)(1 + 2.5) = 3.
                    totalQty=(int)(totalQty+qtyList.get(i));
                }
                // With no rows, rowIndex stays 0, so Total lands in row 2; for any count one blank
                // row separates it from the data.
                Label lblTotal = new Label(2, rowIndex+2, "Total",cellFormat);
                sheet.addCell(lblTotal);
                Number totalQtyData= new Number(4, rowIndex+2,totalQty, cellNumberFormat);
                sheet.addCell(totalQtyData);

                // write() must come before close(); the finally closes the workbook even when
                // adding a cell throws, and skips only when the workbook was never created.
                workbook.write();

            } finally {
                if (workbook != null) {
                    try {
                        workbook.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Launching happens after the finally, so the file is complete; if writing threw, the
            // outer catch skips the launch and the toast.
            Uri path;
            Intent it;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path= FileProvider.getUriForFile(this,getPackageName()+".provider",file);
                it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(path,"application/vnd.ms-excel");
                it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else{
                path=Uri.fromFile(file);
                it= new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(path,"application/vnd.ms-excel");
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            try {
                startActivity(it);
            }
            catch(ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en")));
            }
            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a title, a rule, a blank line and a ten-column table to an open document. Rate and
     * Cost columns are included regardless of the cost settings.
     */
    public void addReportPage(Document document)
            throws DocumentException {
        // catFont is for the title, cellFont1 (bold) for headings and the footer, cellFont for
        // data cells.
        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font cellFont1= new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font cellFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);

        Paragraph title = new Paragraph();
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90f);

        // setBorder(2) is iText's bottom-edge flag, so this empty cell draws only a line under the
        // title, spanning 90 percent of the page width.
        PdfPCell pdfHeaderCell2 = new PdfPCell(new Paragraph(""));
        pdfHeaderCell2.setBorder(2);
        table.addCell(pdfHeaderCell2);

        title.setFont(catFont);
        title.add("\nStock Report\n");
        title.setAlignment(Element.ALIGN_CENTER);

        document.add(title);
        document.add(table);

        // A paragraph holding a single space adds a blank line between the rule and the table.
        Paragraph preface = new Paragraph();
        preface.add(new Paragraph(" "));
        document.add(preface);

        // The widths are relative: item name and vendor get 20 each, serial number 5. Cells fill
        // left to right, so every data row must add ten cells in the header's order.
        PdfPTable reportTable = new PdfPTable(10);
        reportTable.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        reportTable.setWidths(new float[] {5,9,20,20,10,10,9,9,9,9});
        reportTable.setWidthPercentage(100);

        PdfPCell header1=new PdfPCell(new Phrase("SlNo",cellFont1));
        header1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header1);

        PdfPCell header2=new PdfPCell(new Phrase("Barcode",cellFont1));
        header2.setHorizontalAlignment(Element.ALIGN_LEFT);
        reportTable.addCell(header2);

        PdfPCell header3=new PdfPCell(new Phrase("ItemName",cellFont1));
        header3.setHorizontalAlignment(Element.ALIGN_LEFT);
        reportTable.addCell(header3);

        PdfPCell header4=new PdfPCell(new Phrase("Vendor",cellFont1));
        header4.setHorizontalAlignment(Element.ALIGN_LEFT);
        reportTable.addCell(header4);

        PdfPCell header5=new PdfPCell(new Phrase("Qty",cellFont1));
        header5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header5);

        PdfPCell header999=new PdfPCell(new Phrase("BranchName",cellFont1));
        header999.setHorizontalAlignment(Element.ALIGN_LEFT);
        reportTable.addCell(header999);

        PdfPCell header6=new PdfPCell(new Phrase("Rate",cellFont1));
        header6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header6);

        PdfPCell header7=new PdfPCell(new Phrase("Cost",cellFont1));
        header7.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header7);

        PdfPCell header8=new PdfPCell(new Phrase("MRP",cellFont1));
        header8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header8);

        PdfPCell header9=new PdfPCell(new Phrase("SRate",cellFont1));
        header9.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(header9);

        int totalQty=0;
        // Data cells repeat the heading order, ten per row, numbered from 1 like the on-screen
        // rows.
        for (int i=0;i<barcodeList.size();i++){
            PdfPCell cell1=new PdfPCell(new Phrase(String.valueOf(i+1),cellFont));
            cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell1);

            PdfPCell cell2=new PdfPCell(new Phrase(barcodeList.get(i),cellFont));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportTable.addCell(cell2);

            PdfPCell cell3=new PdfPCell(new Phrase(itemList.get(i),cellFont));
            cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportTable.addCell(cell3);

            PdfPCell cell4=new PdfPCell(new Phrase(vendorList.get(i),cellFont));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportTable.addCell(cell4);

            PdfPCell cell5=new PdfPCell(new Phrase(String.valueOf(qtyList.get(i)),cellFont));
            cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell5);

            PdfPCell cell99=new PdfPCell(new Phrase(BranchList.get(i),cellFont));
            cell99.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportTable.addCell(cell99);

            PdfPCell cell6=new PdfPCell(new Phrase(String.format("%.2f",pRateList.get(i)),cellFont));
            cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell6);

            PdfPCell cell7=new PdfPCell(new Phrase(String.format("%.2f",costList.get(i)),cellFont));
            cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell7);

            PdfPCell cell8=new PdfPCell(new Phrase(String.format("%.2f",mrpList.get(i)),cellFont));
            cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell8);

            PdfPCell cell9=new PdfPCell(new Phrase(String.format("%.2f",sRateList.get(i)),cellFont));
            cell9.setHorizontalAlignment(Element.ALIGN_RIGHT);
            reportTable.addCell(cell9);

            // Same truncating running sum as in generateExcel, e.g. 1.5 then 2.5 gives 3.
            totalQty=(int)(totalQty+qtyList.get(i));
        }

        // Total spans four columns, followed by the total and five empty cells: 4 + 1 + 5 = 10,
        // which fills the last row completely.
        PdfPCell footer1=new PdfPCell(new Phrase("Total",cellFont1));
        footer1.setColspan(4);
        footer1.setHorizontalAlignment(Element.ALIGN_LEFT);
        reportTable.addCell(footer1);

        PdfPCell footer2=new PdfPCell(new Phrase(String.valueOf(totalQty),cellFont1));
        footer2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer2);

        PdfPCell footer3=new PdfPCell(new Phrase("",cellFont1));
        footer3.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer3);

        PdfPCell footer4=new PdfPCell(new Phrase("",cellFont1));
        footer4.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer4);

        PdfPCell footer5=new PdfPCell(new Phrase("",cellFont1));
        footer5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer5);

        PdfPCell footer6=new PdfPCell(new Phrase("",cellFont1));
        footer6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer6);

        PdfPCell footer7=new PdfPCell(new Phrase("",cellFont1));
        footer7.setHorizontalAlignment(Element.ALIGN_RIGHT);
        reportTable.addCell(footer7);

        document.add(reportTable);
    }

    /**
     * Formats today as two-digit day, two-digit month and four-digit year joined by hyphens;
     * Locale.US keeps the digits ASCII on any device, since the result goes into file names.
     */
    public String getCurrentDate(){
        Date d = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);

        return formatter.format(d);

    }
}
