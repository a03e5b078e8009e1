/*
 * Loads entries for a date range over JDBC and shows them as an on-screen table in one of two
 * layouts, either one row per entry (summary) or one row per traded item (item-wise), and exports
 * the same data to XLS and PDF files. onCreate reads the connection settings from shared
 * preferences and the filters from the intent extras, then starts one of two background tasks
 * depending on the style. The task fills a set of parallel lists, where index i in every list
 * describes the same result row, and adds each row into running totals held in activity fields.
 * Back on the UI thread, the task builds the header, the data rows and the footer in that order.
 * The export menu actions read the same lists, write a file under a "Report" folder on external
 * storage and pass it to a viewer app through an ACTION_VIEW intent. Every render and export
 * method checks reportStyle again to decide which columns to include.
 */
package com.braratia.profitoneconnect;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import java.text.ParseException;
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
 * Each instance loads its report once, from onCreate, so the lists and totals below hold the data
 * of a single query for the life of the activity.
 */
public class PurchReportViewActivity extends AppCompatActivity {

    /**
     * Preferences file "user" supplies the JDBC settings below; each background task passes them
     * to ConnectionClass when the task object is constructed.
     */
    SharedPreferences preferences;
    String serverName,dbName,username,password;
    /**
     * Filter values copied from the intent extras; fromDate and toDate must be in day-month-year
     * form with dashes, because convertDate parses them that way, and an empty vendor or itemName
     * means that filter is not applied.
     */
    String vendor,itemName,fromDate,toDate;
    ProgressBar progressBar;
    /**
     * reportStyle picks both the query and the column set, and title is shown on screen and
     * repeated at the top of the PDF.
     */
    String reportStyle,title;

    TextView txtNoData,txtTitle;
    TableLayout tblReport;
    /**
     * Running quantity total, added to row by row in doInBackground and shown in the footer;
     * nothing resets it, so it relies on one task per activity.
     */
    int totalQty;

    /**
     * Parallel row lists: every result row appends one value to each list a task fills, so
     * entryNoList.size() is the row count that all render and export loops iterate over.
     */
    List<Integer> entryNoList;
    List<String> invNoList,barcodeList,dateList,itemList,supplierList;
    List<Integer> qtyList;
    /**
     * rateList is filled only by the item-wise task, and roundList and grandTotalList only by the
     * summary task; the render methods read each list only under the matching reportStyle check.
     */
    List<Double> rateList,grossList,discList,totalList,roundList,grandTotalList;
    /**
     * Footer totals accumulated alongside the lists; the XLS and PDF exports recompute their own
     * totals from the lists instead of reading these fields.
     */
    double netRate=0,netGross=0,netDisc=0,netTotal=0,netRound=0,netGTotal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purch_report_view);

        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected turns into
        // finish().
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Missing keys come back as null and are passed on to ConnectionClass unchanged.
        preferences =getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName =preferences.getString("server", null);
        dbName =preferences.getString("database", null);
        username =preferences.getString("username", null);
        password =preferences.getString("password", null);

        // The launching intent is expected to carry "style", "from", "to", "vendor" and "item"; if
        // the bundle is absent these fields stay null and are later dereferenced by equals and
        // convertDate.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            reportStyle = bundle.getString("style");
            fromDate = bundle.getString("from");
            toDate =bundle.getString("to");
            vendor =bundle.getString("vendor");
            itemName =bundle.getString("item");
        }

        // The lists must exist before a task is started, because doInBackground appends to them
        // directly.
        entryNoList=new ArrayList<>();
        invNoList=new ArrayList<>();
        barcodeList=new ArrayList<>();
        qtyList=new ArrayList<>();
        supplierList=new ArrayList<>();
        dateList=new ArrayList<>();
        rateList=new ArrayList<>();
        grossList=new ArrayList<>();
        discList=new ArrayList<>();
        totalList=new ArrayList<>();
        roundList=new ArrayList<>();
        grandTotalList=new ArrayList<>();
        itemList=new ArrayList<>();

        txtTitle=(TextView)findViewById(R.id.txtTitle);
        tblReport=(TableLayout)findViewById(R.id.tblReport);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        txtNoData=(TextView)findViewById(R.id.txtNoData);

        // The title shows the dates exactly as received, in day-month-year form, not in the
        // converted query form.
        title="Purchase Report From "+fromDate+" to "+toDate;
        txtTitle.setText(title);

        System.out.println("ReportStyle: "+reportStyle);

        // Only the exact string "SUMMARY" selects the summary task; any other value, "ITEM WISE"
        // included, runs the item-wise task.
        if(reportStyle.equals("SUMMARY"))
            new GetReportSummary().execute();
        else
            new GetReportItemWise().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the toPdf and toExcel items handled below.
        getMenuInflater().inflate(R.menu.sales_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The three checks are independent and super is called for every item, so a handled item
        // is still passed to the base class afterwards.
        if(item.getItemId()==android.R.id.home)
            finish();

        // Exports run on the UI thread and read whatever the lists hold at that moment; with empty
        // lists the file has only a header and a totals row of zeros.
        if(item.getItemId()==R.id.toPdf)
            generatePDF();

        if(item.getItemId()==R.id.toExcel)
            generateExcel();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Summary query task: reads one row per entry in the date range, optionally limited to one
     * vendor, fills the shared lists and totals off the UI thread, then renders the table in
     * onPostExecute.
     */
    class GetReportSummary extends AsyncTask<Void,Void,Void> {

        /**
         * Built as a field initializer, so it captures the credential fields as they are when the
         * task is constructed, which is after onCreate has read them.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        /**
         * Read in onPostExecute to skip rendering; it is written on the background thread and read
         * only after doInBackground returns.
         */
        boolean error = false;

        /**
         * Kept as fields so the finally block can hand whichever of them were opened to closeAll;
         * each stays null if the code failed before assigning it.
         */
        PreparedStatement pStmnt;
        ResultSet rs;
        String fDate,tDate;

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                con = connectionClass.CONN();
                // A null connection or an SQLException sets error, so onPostExecute shows no
                // partial report after a failure.
                if (con == null) {
                    error = true;
                } else {
                    // Converts the dates to year-month-day text for binding; an unparsable date
                    // makes convertDate throw, and that exception is not an SQLException.
                    fDate=convertDate(fromDate);
                    tDate=convertDate(toDate);
                    // Both ends of the range are inclusive, and the base query has two
                    // placeholders, for the from and to dates.
                    String query="SELECT EntryNo,CONVERT(varchar,EntryDate,105),BillNo,Customer,Qty,Gross," +
                            "Disc,Total,Roundoff,GrandTotal FROM SalesReturn_inf WHERE " +
                            "EntryDate>=? AND EntryDate<=? ";

                    // A non-empty vendor swaps in a full query with a third placeholder rather
                    // than appending to the base one, so the same emptiness test must guard the
                    // third bind below.
                    if(!vendor.equals(""))
                        query="SELECT EntryNo,CONVERT(varchar,EntryDate,105),BillNo,Customer,Qty,Gross," +
                                "Disc,Total,Roundoff,GrandTotal FROM SalesReturn_inf WHERE " +
                                "EntryDate>=? AND EntryDate<=? AND Vendor=? ";

                    // ORDER BY is appended last, after whichever WHERE clause was chosen, so any
                    // further filter must be inserted before this line.
                    query+="ORDER BY EntryDate";
                    pStmnt=con.prepareStatement(query);
                    // Dates are bound as strings and compared by the server against EntryDate.
                    pStmnt.setString(1,fDate);
                    pStmnt.setString(2,tDate);
                    if(!vendor.equals(""))
                        pStmnt.setString(3,vendor);
                    rs=pStmnt.executeQuery();
                    // Columns are read by position, so the SELECT order defines the mapping:
                    // column 2 is the formatted date, column 3 the bill number and column 4 the
                    // customer, which goes into supplierList. Example: three rows make every
                    // filled list size 3.
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        dateList.add(rs.getString(2));
                        invNoList.add(rs.getString(3));
                        supplierList.add(rs.getString(4));
                        qtyList.add(rs.getInt(5));
                        grossList.add(rs.getDouble(6));
                        discList.add(rs.getDouble(7));
                        totalList.add(rs.getDouble(8));
                        roundList.add(rs.getDouble(9));
                        grandTotalList.add(rs.getDouble(10));

                        // Totals read the same columns again rather than the list tails; for rows
                        // with Qty 2 and 5 and Gross 100.00 and 250.00, totalQty ends at 7 and
                        // netGross at 350.00.
                        totalQty+=rs.getInt(5);
                        netGross+=rs.getDouble(6);
                        netDisc+=rs.getDouble(7);
                        netTotal+=rs.getDouble(8);
                        netRound+=rs.getDouble(9);
                        netGTotal+=rs.getDouble(10);
                    }
                }
            } catch (SQLException e) {
                error = true;
                e.printStackTrace();
            } finally {
                // Runs on success, SQL failure and null connection alike; closeAll skips null
                // arguments, so a connection that never opened is handled.
                closeAll(rs, pStmnt, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After an error nothing is rendered and the no-data text stays hidden, so the screen
            // is left empty once the progress bar goes away.
            if (!error) {
                // No rows in the range shows the no-data text instead of an empty table with only
                // a header and footer.
                if(entryNoList.size()==0)
                    txtNoData.setVisibility(View.VISIBLE);
                else {
                    // TableLayout keeps rows in addView order, so header, data rows and footer
                    // must be added in this sequence.
                    setHeader();
                    setReport();
                    setFooter();
                }
            }

            // Hidden in every outcome, including errors, so the spinner never stays on screen
            // after the task ends.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Item-wise query task: looks up a voucher id, then reads one row per traded item for that
     * voucher in the date range, joined to item names and entry headers, with optional vendor and
     * item filters, and renders it like the summary task.
     */
    class GetReportItemWise extends AsyncTask<Void,Void,Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        boolean error = false;

        PreparedStatement pStmnt;
        ResultSet rs;
        String fDate,tDate;
        /**
         * Stays at the int default of 0 when the voucher lookup finds no row, and 0 is then bound
         * as the voucher filter.
         */
        int voucherId;

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    fDate=convertDate(fromDate);
                    tDate=convertDate(toDate);
                    // Looks up the id for the fixed voucher name "SALES-RET"; only the first
                    // matching row is used.
                    pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"SALES-RET");
                    rs=pStmnt.executeQuery();
                    if(rs.next())
                        voucherId=rs.getInt(1);
                    // The first result set and statement are closed here because the same fields
                    // are reassigned for the main query, and the finally block can then reach only
                    // the second pair.
                    rs.close();
                    pStmnt.close();

                    // The base query has three placeholders, for the voucher id and the two dates,
                    // and joins each detail row to its item name and to its entry header for the
                    // bill number and customer.
                    String query="SELECT t.EntryNo,p.BillNo,CONVERT(varchar,t.EntryDate,105),p.Customer," +
                            "t.Barcode,i.ItemName,t.Qty,t.Rate,t.Gross,t.Disc,t.Total FROM Trade_Details t JOIN " +
                            "Item_Registration i ON t.ItemID=i.ItemID JOIN SalesReturn_inf p ON t.EntryNo=p.EntryNo " +
                            "WHERE t.Voucher=? AND t.EntryDate>=? AND t.EntryDate<=? ";

                    // As in the summary task, a non-empty vendor replaces the whole query so that
                    // the vendor placeholder directly follows the date placeholders.
                    if(!vendor.equals(""))
                        query="SELECT t.EntryNo,p.BillNo,CONVERT(varchar,t.EntryDate,105),p.Customer," +
                                "t.Barcode,i.ItemName,t.Qty,t.Rate,t.Gross,t.Disc,t.Total FROM Trade_Details t JOIN " +
                                "Item_Registration i ON t.ItemID=i.ItemID JOIN SalesReturn_inf p ON t.EntryNo=p.EntryNo " +
                                "WHERE t.Voucher=? AND t.EntryDate>=? AND t.EntryDate<=? AND Vendor=? ";

                    // The item filter is appended after any vendor clause, so its placeholder is
                    // always the last one before ORDER BY.
                    if(!itemName.equals(""))
                        query+="AND ItemName=? ";

                    query+="ORDER BY t.EntryDate,t.EntryNo";

                    pStmnt=con.prepareStatement(query);
                    // Bound with setInt because the id came from getInt; placeholders 2 and 3 are
                    // the converted dates.
                    pStmnt.setInt(1,voucherId);
                    pStmnt.setString(2,fDate);
                    pStmnt.setString(3,tDate);
                    // optional filters follow the fixed parameters in query order
                    int paramIndex=4;
                    // Example: vendor empty and item set binds the item at 4; both set binds the
                    // vendor at 4 and, after the post-increment, the item at 5.
                    if(!vendor.equals(""))
                        pStmnt.setString(paramIndex++,vendor);
                    if(!itemName.equals(""))
                        pStmnt.setString(paramIndex,itemName);
                    rs=pStmnt.executeQuery();
                    // Column positions differ from the summary query: bill number comes before
                    // date here, so the list assignments are not interchangeable between the two
                    // tasks.
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        invNoList.add(rs.getString(2));
                        dateList.add(rs.getString(3));
                        supplierList.add(rs.getString(4));
                        barcodeList.add(rs.getString(5));
                        itemList.add(rs.getString(6));
                        qtyList.add(rs.getInt(7));
                        rateList.add(rs.getDouble(8));
                        grossList.add(rs.getDouble(9));
                        discList.add(rs.getDouble(10));
                        totalList.add(rs.getDouble(11));

                        totalQty+=rs.getInt(7);
                        // netRate is a plain sum of per-row rates, which the footer shows under
                        // the Rate column; rates of 10.00 and 12.50 give 22.50.
                        netRate+=rs.getDouble(8);
                        netGross+=rs.getDouble(9);
                        netDisc+=rs.getDouble(10);
                        netTotal+=rs.getDouble(11);
                    }
                }
            } catch (SQLException e) {
                error = true;
                e.printStackTrace();
            } finally {
                closeAll(rs, pStmnt, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error) {
                if(entryNoList.size()==0)
                    txtNoData.setVisibility(View.VISIBLE);
                else {
                    setHeader();
                    setReport();
                    setFooter();
                }
            }

            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the black title row; the column widths used here must match setReport and setFooter
     * so the cells line up: 100, 120, 120, 180 and 400 for the fixed columns, then the
     * style-specific ones.
     */
    public void setHeader(){
        TableRow Row=new TableRow(this);
        Row.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams layoutParams=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        Row.setLayoutParams(layoutParams);

        TextView txtSlNo=new TextView(this);
        txtSlNo.setText(getResources().getString(R.string.slno));
        txtSlNo.setWidth(100);
        txtSlNo.setBackgroundResource(R.drawable.border_rect);
        txtSlNo.setTextColor(Color.WHITE);
        txtSlNo.setGravity(Gravity.RIGHT);
        txtSlNo.setPadding(5,5,5,5);
        Row.addView(txtSlNo);

        TextView txtEntryNo=new TextView(this);
        txtEntryNo.setText(getResources().getString(R.string.entryno));
        txtEntryNo.setWidth(120);
        txtEntryNo.setBackgroundResource(R.drawable.border_rect);
        txtEntryNo.setTextColor(Color.WHITE);
        txtEntryNo.setGravity(Gravity.RIGHT);
        txtEntryNo.setPadding(10,5,5,5);
        Row.addView(txtEntryNo);

        TextView txtInvNo=new TextView(this);
        txtInvNo.setText(getResources().getString(R.string.inv_no));
        txtInvNo.setWidth(120);
        txtInvNo.setBackgroundResource(R.drawable.border_rect);
        txtInvNo.setTextColor(Color.WHITE);
        txtInvNo.setGravity(Gravity.RIGHT);
        txtInvNo.setPadding(10,5,5,5);
        Row.addView(txtInvNo);

        TextView txtEntryDate=new TextView(this);
        txtEntryDate.setText(getResources().getString(R.string.entry_date));
        txtEntryDate.setWidth(180);
        txtEntryDate.setBackgroundResource(R.drawable.border_rect);
        txtEntryDate.setTextColor(Color.WHITE);
        txtEntryDate.setPadding(5,5,5,5);
        Row.addView(txtEntryDate);

        TextView txtSupplier=new TextView(this);
        txtSupplier.setWidth(400);
        txtSupplier.setBackgroundResource(R.drawable.border_rect);
        txtSupplier.setText(getResources().getString(R.string.customer));
        txtSupplier.setTextColor(Color.WHITE);
        txtSupplier.setPadding(10,5,5,5);
        Row.addView(txtSupplier);

        // Barcode and item name columns appear only for the exact "ITEM WISE" style, and between
        // customer and quantity, the same position the data rows use.
        if(reportStyle.equals("ITEM WISE")){
            TextView txtBarcode=new TextView(this);
            txtBarcode.setWidth(180);
            txtBarcode.setBackgroundResource(R.drawable.border_rect);
            txtBarcode.setText(getResources().getString(R.string.barcode));
            txtBarcode.setTextColor(Color.WHITE);
            txtBarcode.setPadding(10,5,5,5);
            Row.addView(txtBarcode);

            TextView txtItemName=new TextView(this);
            txtItemName.setWidth(400);
            txtItemName.setBackgroundResource(R.drawable.border_rect);
            txtItemName.setText(getResources().getString(R.string.item_name));
            txtItemName.setTextColor(Color.WHITE);
            txtItemName.setPadding(10,5,5,5);
            Row.addView(txtItemName);
        }

        TextView txtQty=new TextView(this);
        txtQty.setWidth(80);
        txtQty.setBackgroundResource(R.drawable.border_rect);
        txtQty.setText(getResources().getString(R.string.qty));
        txtQty.setTextColor(Color.WHITE);
        txtQty.setGravity(Gravity.RIGHT);
        txtQty.setPadding(10,5,5,5);
        Row.addView(txtQty);

        // Rate sits between quantity and gross only in item-wise mode, matching where setReport
        // and setFooter add it.
        if(reportStyle.equals("ITEM WISE")){
            TextView txtRate=new TextView(this);
            txtRate.setWidth(180);
            txtRate.setBackgroundResource(R.drawable.border_rect);
            txtRate.setText(getResources().getString(R.string.rate));
            txtRate.setTextColor(Color.WHITE);
            txtRate.setGravity(Gravity.RIGHT);
            txtRate.setPadding(10,5,5,5);
            Row.addView(txtRate);
        }

        TextView txtGross=new TextView(this);
        txtGross.setWidth(180);
        txtGross.setBackgroundResource(R.drawable.border_rect);
        txtGross.setText(getResources().getString(R.string.gross));
        txtGross.setTextColor(Color.WHITE);
        txtGross.setGravity(Gravity.RIGHT);
        txtGross.setPadding(10,5,5,5);
        Row.addView(txtGross);

        TextView txtDisc=new TextView(this);
        txtDisc.setWidth(180);
        txtDisc.setBackgroundResource(R.drawable.border_rect);
        txtDisc.setText(getResources().getString(R.string.discount));
        txtDisc.setTextColor(Color.WHITE);
        txtDisc.setGravity(Gravity.RIGHT);
        txtDisc.setPadding(10,5,5,5);
        Row.addView(txtDisc);

        TextView txtTotal=new TextView(this);
        txtTotal.setWidth(180);
        txtTotal.setBackgroundResource(R.drawable.border_rect);
        txtTotal.setText(getResources().getString(R.string.total));
        txtTotal.setTextColor(Color.WHITE);
        txtTotal.setGravity(Gravity.RIGHT);
        txtTotal.setPadding(10,5,5,5);
        Row.addView(txtTotal);

        // Round-off and grand-total columns exist only in summary mode, because only the summary
        // task fills roundList and grandTotalList.
        if(reportStyle.equals("SUMMARY")){
            TextView txtRound=new TextView(this);
            txtRound.setWidth(180);
            txtRound.setBackgroundResource(R.drawable.border_rect);
            txtRound.setText(getResources().getString(R.string.round_off));
            txtRound.setTextColor(Color.WHITE);
            txtRound.setGravity(Gravity.RIGHT);
            txtRound.setPadding(10,5,5,5);
            Row.addView(txtRound);

            TextView txtGrandTotal=new TextView(this);
            txtGrandTotal.setWidth(180);
            txtGrandTotal.setBackgroundResource(R.drawable.border_rect);
            txtGrandTotal.setText(getResources().getString(R.string.grand_total));
            txtGrandTotal.setTextColor(Color.WHITE);
            txtGrandTotal.setGravity(Gravity.RIGHT);
            txtGrandTotal.setPadding(10,5,5,5);
            Row.addView(txtGrandTotal);
        }

        tblReport.addView(Row,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one row per list index, building each row's cells in the same order and with the same
     * widths and style checks as setHeader, so each value falls under its heading.
     */
    public void setReport(){

        // Alternation flag: row 0 gets white, row 1 light grey, row 2 white again, and so on.
        Integer c=0;

        for(int i=0;i<entryNoList.size();i++){
            TableRow Row=new TableRow(this);
            if(c==0){
                Row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                c=1;
            }else{
                Row.setBackgroundColor(Color.parseColor("#E8E8E8"));
                c=0;
            }

            TextView txtSlNo=new TextView(this);
            // The serial number is the 1-based list index, not a database value, so it always runs
            // 1..n in query order.
            txtSlNo.setText(String.valueOf(i+1));
            txtSlNo.setWidth(100);
            // Data cells get a fixed height of 80, while header and footer cells use their content
            // height.
            txtSlNo.setHeight(80);
            txtSlNo.setBackgroundResource(R.drawable.border_rect);
            txtSlNo.setTextColor(Color.BLACK);
            txtSlNo.setGravity(Gravity.RIGHT);
            txtSlNo.setPadding(5,5,5,5);
            Row.addView(txtSlNo);

            TextView txtEntryNo=new TextView(this);
            txtEntryNo.setText(String.valueOf(entryNoList.get(i)));
            txtEntryNo.setWidth(120);
            txtEntryNo.setHeight(80);
            txtEntryNo.setBackgroundResource(R.drawable.border_rect);
            txtEntryNo.setTextColor(Color.BLACK);
            txtEntryNo.setGravity(Gravity.RIGHT);
            txtEntryNo.setPadding(10,5,5,5);
            Row.addView(txtEntryNo);

            TextView txtInvNo=new TextView(this);
            // String.valueOf on the String keeps the cell from throwing if the database returned
            // null, showing "null" instead.
            txtInvNo.setText(String.valueOf(invNoList.get(i)));
            txtInvNo.setWidth(120);
            txtInvNo.setHeight(80);
            txtInvNo.setBackgroundResource(R.drawable.border_rect);
            txtInvNo.setTextColor(Color.BLACK);
            txtInvNo.setGravity(Gravity.RIGHT);
            txtInvNo.setPadding(10,5,5,5);
            Row.addView(txtInvNo);

            TextView txtEntryDate=new TextView(this);
            txtEntryDate.setText(dateList.get(i));
            txtEntryDate.setWidth(180);
            txtEntryDate.setHeight(80);
            txtEntryDate.setBackgroundResource(R.drawable.border_rect);
            txtEntryDate.setTextColor(Color.BLACK);
            txtEntryDate.setPadding(5,5,5,5);
            Row.addView(txtEntryDate);

            TextView txtSupplier=new TextView(this);
            txtSupplier.setWidth(400);
            txtSupplier.setHeight(80);
            txtSupplier.setBackgroundResource(R.drawable.border_rect);
            txtSupplier.setText(supplierList.get(i));
            txtSupplier.setTextColor(Color.BLACK);
            txtSupplier.setPadding(10,5,5,5);
            Row.addView(txtSupplier);

            if(reportStyle.equals("ITEM WISE")){
                TextView txtBarcode=new TextView(this);
                txtBarcode.setWidth(180);
                txtBarcode.setHeight(80);
                txtBarcode.setBackgroundResource(R.drawable.border_rect);
                txtBarcode.setText(barcodeList.get(i));
                txtBarcode.setTextColor(Color.BLACK);
                txtBarcode.setPadding(10,5,5,5);
                Row.addView(txtBarcode);

                TextView txtItemName=new TextView(this);
                txtItemName.setWidth(400);
                txtItemName.setHeight(80);
                txtItemName.setBackgroundResource(R.drawable.border_rect);
                txtItemName.setText(itemList.get(i));
                txtItemName.setTextColor(Color.BLACK);
                txtItemName.setPadding(10,5,5,5);
                Row.addView(txtItemName);
            }

            TextView txtQty=new TextView(this);
            txtQty.setWidth(80);
            txtQty.setHeight(80);
            txtQty.setBackgroundResource(R.drawable.border_rect);
            txtQty.setText(String.valueOf(qtyList.get(i)));
            txtQty.setTextColor(Color.BLACK);
            txtQty.setGravity(Gravity.RIGHT);
            txtQty.setPadding(10,5,5,5);
            Row.addView(txtQty);

            if(reportStyle.equals("ITEM WISE")){
                TextView txtRate=new TextView(this);
                txtRate.setWidth(180);
                txtRate.setHeight(80);
                txtRate.setBackgroundResource(R.drawable.border_rect);
                // String.format without a locale uses the device default, so the decimal separator
                // may differ from the exports, which use Locale.US for XLS.
                txtRate.setText(String.format("%.2f",rateList.get(i)));
                txtRate.setTextColor(Color.BLACK);
                txtRate.setGravity(Gravity.RIGHT);
                txtRate.setPadding(10,5,5,5);
                Row.addView(txtRate);
            }

            TextView txtGross=new TextView(this);
            txtGross.setWidth(180);
            txtGross.setHeight(80);
            txtGross.setBackgroundResource(R.drawable.border_rect);
            txtGross.setText(String.format("%.2f",grossList.get(i)));
            txtGross.setTextColor(Color.BLACK);
            txtGross.setGravity(Gravity.RIGHT);
            txtGross.setPadding(10,5,5,5);
            Row.addView(txtGross);

            TextView txtDisc=new TextView(this);
            txtDisc.setWidth(180);
            txtDisc.setHeight(80);
            txtDisc.setBackgroundResource(R.drawable.border_rect);
            txtDisc.setText(String.format("%.2f",discList.get(i)));
            txtDisc.setTextColor(Color.BLACK);
            txtDisc.setGravity(Gravity.RIGHT);
            txtDisc.setPadding(10,5,5,5);
            Row.addView(txtDisc);

            TextView txtTotal=new TextView(this);
            txtTotal.setWidth(180);
            txtTotal.setHeight(80);
            txtTotal.setBackgroundResource(R.drawable.border_rect);
            txtTotal.setText(String.format("%.2f",totalList.get(i)));
            txtTotal.setTextColor(Color.BLACK);
            txtTotal.setGravity(Gravity.RIGHT);
            txtTotal.setPadding(10,5,5,5);
            Row.addView(txtTotal);

            if(reportStyle.equals("SUMMARY")){
                TextView txtRoundOff=new TextView(this);
                txtRoundOff.setWidth(180);
                txtRoundOff.setHeight(80);
                txtRoundOff.setBackgroundResource(R.drawable.border_rect);
                txtRoundOff.setText(String.format("%.2f",roundList.get(i)));
                txtRoundOff.setTextColor(Color.BLACK);
                txtRoundOff.setGravity(Gravity.RIGHT);
                txtRoundOff.setPadding(10,5,5,5);
                Row.addView(txtRoundOff);

                TextView txtGrandTotal=new TextView(this);
                txtGrandTotal.setWidth(180);
                txtGrandTotal.setHeight(80);
                txtGrandTotal.setBackgroundResource(R.drawable.border_rect);
                txtGrandTotal.setText(String.format("%.2f",grandTotalList.get(i)));
                txtGrandTotal.setTextColor(Color.BLACK);
                txtGrandTotal.setGravity(Gravity.RIGHT);
                txtGrandTotal.setPadding(10,5,5,5);
                Row.addView(txtGrandTotal);
            }

            tblReport.addView(Row,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builds the black totals row; it repeats setHeader's column sequence and widths, with blank
     * cells under the text columns so each total lands under its column.
     */
    public void setFooter(){
        TableRow Row=new TableRow(this);
        Row.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams layoutParams=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        Row.setLayoutParams(layoutParams);

        // Blank cells take no text color; only the total cells below are set to white to show
        // against the black background.
        TextView txtSlNo=new TextView(this);
        txtSlNo.setText("");
        txtSlNo.setWidth(100);
        txtSlNo.setBackgroundResource(R.drawable.border_rect);
        txtSlNo.setPadding(5,5,5,5);
        Row.addView(txtSlNo);

        TextView txtEntryNo=new TextView(this);
        txtEntryNo.setText("");
        txtEntryNo.setWidth(120);
        txtEntryNo.setBackgroundResource(R.drawable.border_rect);
        txtEntryNo.setGravity(Gravity.RIGHT);
        txtEntryNo.setPadding(10,5,5,5);
        Row.addView(txtEntryNo);

        TextView txtInvNo=new TextView(this);
        txtInvNo.setText("");
        txtInvNo.setWidth(120);
        txtInvNo.setBackgroundResource(R.drawable.border_rect);
        txtInvNo.setGravity(Gravity.RIGHT);
        txtInvNo.setPadding(10,5,5,5);
        Row.addView(txtInvNo);

        TextView txtEntryDate=new TextView(this);
        txtEntryDate.setText("");
        txtEntryDate.setWidth(180);
        txtEntryDate.setBackgroundResource(R.drawable.border_rect);
        txtEntryDate.setPadding(5,5,5,5);
        Row.addView(txtEntryDate);

        TextView txtSupplier=new TextView(this);
        txtSupplier.setWidth(400);
        txtSupplier.setBackgroundResource(R.drawable.border_rect);
        txtSupplier.setText("");
        txtSupplier.setPadding(10,5,5,5);
        Row.addView(txtSupplier);

        if(reportStyle.equals("ITEM WISE")){
            TextView txtBarcode=new TextView(this);
            txtBarcode.setWidth(180);
            txtBarcode.setBackgroundResource(R.drawable.border_rect);
            txtBarcode.setText("");
            txtBarcode.setPadding(10,5,5,5);
            Row.addView(txtBarcode);

            TextView txtItemName=new TextView(this);
            txtItemName.setWidth(400);
            txtItemName.setBackgroundResource(R.drawable.border_rect);
            txtItemName.setText("");
            txtItemName.setPadding(10,5,5,5);
            Row.addView(txtItemName);
        }

        TextView txtQty=new TextView(this);
        txtQty.setWidth(80);
        txtQty.setBackgroundResource(R.drawable.border_rect);
        // Shows the totals accumulated by the task during the query, not recomputed from the
        // lists.
        txtQty.setText(String.valueOf(totalQty));
        txtQty.setTextColor(Color.WHITE);
        txtQty.setGravity(Gravity.RIGHT);
        txtQty.setPadding(10,5,5,5);
        Row.addView(txtQty);

        if(reportStyle.equals("ITEM WISE")){
            TextView txtNetRate=new TextView(this);
            txtNetRate.setWidth(180);
            txtNetRate.setBackgroundResource(R.drawable.border_rect);
            // Sum of all row rates, shown only in item-wise mode.
            txtNetRate.setText(String.format("%.2f",netRate));
            txtNetRate.setTextColor(Color.WHITE);
            txtNetRate.setGravity(Gravity.RIGHT);
            txtNetRate.setPadding(10,5,5,5);
            Row.addView(txtNetRate);
        }

        TextView txtNetGross=new TextView(this);
        txtNetGross.setWidth(180);
        txtNetGross.setBackgroundResource(R.drawable.border_rect);
        txtNetGross.setText(String.format("%.2f",netGross));
        txtNetGross.setTextColor(Color.WHITE);
        txtNetGross.setGravity(Gravity.RIGHT);
        txtNetGross.setPadding(10,5,5,5);
        Row.addView(txtNetGross);

        TextView txtNetDisc=new TextView(this);
        txtNetDisc.setWidth(180);
        txtNetDisc.setBackgroundResource(R.drawable.border_rect);
        txtNetDisc.setText(String.format("%.2f",netDisc));
        txtNetDisc.setTextColor(Color.WHITE);
        txtNetDisc.setGravity(Gravity.RIGHT);
        txtNetDisc.setPadding(10,5,5,5);
        Row.addView(txtNetDisc);

        TextView txtNetTotal=new TextView(this);
        txtNetTotal.setWidth(180);
        txtNetTotal.setBackgroundResource(R.drawable.border_rect);
        txtNetTotal.setText(String.format("%.2f",netTotal));
        txtNetTotal.setTextColor(Color.WHITE);
        txtNetTotal.setGravity(Gravity.RIGHT);
        txtNetTotal.setPadding(10,5,5,5);
        Row.addView(txtNetTotal);

        if(reportStyle.equals("SUMMARY")){
            TextView txtNetRoundOff=new TextView(this);
            txtNetRoundOff.setWidth(180);
            txtNetRoundOff.setBackgroundResource(R.drawable.border_rect);
            // Round-off and grand-total sums appear only in summary mode, matching the header.
            txtNetRoundOff.setText(String.format("%.2f",netRound));
            txtNetRoundOff.setTextColor(Color.WHITE);
            txtNetRoundOff.setGravity(Gravity.RIGHT);
            txtNetRoundOff.setPadding(10,5,5,5);
            Row.addView(txtNetRoundOff);

            TextView txtNetGrandTotal=new TextView(this);
            txtNetGrandTotal.setWidth(180);
            txtNetGrandTotal.setBackgroundResource(R.drawable.border_rect);
            txtNetGrandTotal.setText(String.format("%.2f",netGTotal));
            txtNetGrandTotal.setTextColor(Color.WHITE);
            txtNetGrandTotal.setGravity(Gravity.RIGHT);
            txtNetGrandTotal.setPadding(10,5,5,5);
            Row.addView(txtNetGrandTotal);
        }

        tblReport.addView(Row,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reformats day-month-year text into year-month-day for query binding, such as turning a
     * "dd-MM-yyyy" string into "yyyy-MM-dd" with the same day, month and year.
     */
    public String convertDate(String date){
        SimpleDateFormat srcFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date oldDate=null;
        try {
            // On a parse failure the stack trace is printed and oldDate stays null.
            oldDate=srcFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formatting a null oldDate throws, so a malformed input ends in an exception rather than
        // a returned string.
        String newDate=destFormat.format(oldDate);
        return newDate;
    }

    /**
     * Each close has its own try, so a failure closing the result set or statement still lets the
     * connection close; closing in reverse order of opening keeps dependent objects closed before
     * their parent.
     */
    private void closeAll(ResultSet rs, PreparedStatement st, Connection con){
        try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
        try { if (st != null) st.close(); } catch (SQLException e) { e.printStackTrace(); }
        try { if (con != null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
    }

    /**
     * Today's date in day-month-year form, used only to name export files, so exports of the same
     * type on the same day reuse one path.
     */
    public String getCurrentDate(){
        Date date=new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Writes the lists to an XLS workbook with a header row, one row per entry and a totals row,
     * then asks the system to open it.
     */
    public void generateExcel(){
        try {
            // The mkdirs result is not checked; if the folder cannot be made, creating the
            // workbook fails and the outer catch prints the error.
            File root = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!root.exists()) {
                root.mkdirs();
            }
            File excel = new File(root, "PurchaseReport-" + getCurrentDate() + ".xls");
            WritableWorkbook workbook = null;
            try {
                workbook = Workbook.createWorkbook(excel);
                WritableSheet sheet = workbook.createSheet("Sheet1", 0);

                // Bold font with an aqua background for headings; numberFormat right-aligns, and
                // it is also used for the serial, entry and invoice columns.
                WritableFont cellFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);
                WritableCellFormat columnFormat = new WritableCellFormat();
                WritableCellFormat textFormat=new WritableCellFormat();
                WritableCellFormat numberFormat=new WritableCellFormat();
                columnFormat.setFont(cellFont);
                columnFormat.setBackground(Colour.AQUA);
                WritableFont rptFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);
                numberFormat.setFont(rptFont);
                textFormat.setFont(rptFont);
                numberFormat.setAlignment(Alignment.RIGHT);

                // Exact "SUMMARY" gets the 11-column layout; every other style gets the 12-column
                // item-wise layout, the same split as onCreate.
                if(reportStyle.equals("SUMMARY")){
                    sheet.addCell(new Label(0,0,"SlNo",columnFormat));
                    sheet.addCell(new Label(1,0,"EntryNo",columnFormat));
                    sheet.addCell(new Label(2,0,"Inv No",columnFormat));
                    sheet.addCell(new Label(3,0,"EntryDate",columnFormat));
                    sheet.addCell(new Label(4,0,"Customer",columnFormat));
                    sheet.addCell(new Label(5,0,"Qty",columnFormat));
                    sheet.addCell(new Label(6,0,"Gross",columnFormat));
                    sheet.addCell(new Label(7,0,"Discount",columnFormat));
                    sheet.addCell(new Label(8,0,"Total",columnFormat));
                    sheet.addCell(new Label(9,0,"RoundOff",columnFormat));
                    sheet.addCell(new Label(10,0,"Grand Total",columnFormat));

                    // Totals are recomputed locally from the lists instead of taken from the
                    // activity's net fields.
                    int qty=0;
                    double gross=0,discount=0,total=0,roundOff=0,grandTotal=0;
                    int i=0;
                    for(;i<entryNoList.size();i++){
                        // Sheet row i+1 holds list index i, because row 0 is the heading row.
                        sheet.addCell(new Number(0,i+1,i+1,numberFormat));
                        sheet.addCell(new Number(1,i+1,entryNoList.get(i),numberFormat));
                        sheet.addCell(new Label(2,i+1,invNoList.get(i),numberFormat));
                        sheet.addCell(new Label(3,i+1,dateList.get(i),textFormat));
                        sheet.addCell(new Label(4,i+1,supplierList.get(i),textFormat));
                        sheet.addCell(new Number(5,i+1,qtyList.get(i),numberFormat));
                        // Each amount is rounded to two decimals by formatting and parsing back;
                        // Locale.US makes the formatted text use a dot, which Double.parseDouble
                        // requires. Example: 10.456 becomes 10.46.
                        sheet.addCell(new Number(6,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",grossList.get(i))),numberFormat));
                        sheet.addCell(new Number(7,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",discList.get(i))),numberFormat));
                        sheet.addCell(new Number(8,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",totalList.get(i))),numberFormat));
                        sheet.addCell(new Number(9,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",roundList.get(i))),numberFormat));
                        sheet.addCell(new Number(10,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",grandTotalList.get(i))),numberFormat));

                        qty+=qtyList.get(i);
                        gross+=grossList.get(i);
                        discount+=discList.get(i);
                        total+=totalList.get(i);
                        roundOff+=roundList.get(i);
                        grandTotal+=grandTotalList.get(i);
                    }

                    // After the loop i equals the row count, so totals go to row i+2 and one empty
                    // row is left between data and totals; with 3 entries, data fills rows 1 to 3,
                    // row 4 is empty and totals are on row 5.
                    sheet.addCell(new Label(2,i+2,"Total",textFormat));
                    sheet.addCell(new Number(5,i+2,qty,numberFormat));
                    // Totals are sums of the unrounded values, rounded only once at the end, so
                    // they can differ slightly from the sum of the rounded cells shown above.
                    sheet.addCell(new Number(6,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",gross)),numberFormat));
                    sheet.addCell(new Number(7,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",discount)),numberFormat));
                    sheet.addCell(new Number(8,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",total)),numberFormat));
                    sheet.addCell(new Number(9,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",roundOff)),numberFormat));
                    sheet.addCell(new Number(10,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",grandTotal)),numberFormat));

                }else {

                    sheet.addCell(new Label(0,0,"SlNo",columnFormat));
                    sheet.addCell(new Label(1,0,"EntryNo",columnFormat));
                    sheet.addCell(new Label(2,0,"Inv No",columnFormat));
                    sheet.addCell(new Label(3,0,"EntryDate",columnFormat));
                    sheet.addCell(new Label(4,0,"Customer",columnFormat));
                    sheet.addCell(new Label(5,0,"Barcode",columnFormat));
                    sheet.addCell(new Label(6,0,"Item Name",columnFormat));
                    sheet.addCell(new Label(7,0,"Qty",columnFormat));
                    sheet.addCell(new Label(8,0,"Rate",columnFormat));
                    sheet.addCell(new Label(9,0,"Gross",columnFormat));
                    sheet.addCell(new Label(10,0,"Discount",columnFormat));
                    sheet.addCell(new Label(11,0,"Total",columnFormat));

                    int qty=0;
                    double rate=0,gross=0,discount=0,total=0;
                    int i=0;
                    for(;i<entryNoList.size();i++){
                        // In this layout the serial number is written as text, not as a Number
                        // cell as in the summary sheet.
                        sheet.addCell(new Label(0,i+1,String.valueOf(i+1),numberFormat));
                        sheet.addCell(new Number(1,i+1,entryNoList.get(i),numberFormat));
                        sheet.addCell(new Label(2,i+1,String.valueOf(invNoList.get(i)),numberFormat));
                        sheet.addCell(new Label(3,i+1,dateList.get(i),textFormat));
                        sheet.addCell(new Label(4,i+1,supplierList.get(i),textFormat));
                        sheet.addCell(new Label(5,i+1,barcodeList.get(i),textFormat));
                        sheet.addCell(new Label(6,i+1,itemList.get(i),textFormat));
                        sheet.addCell(new Number(7,i+1,qtyList.get(i),numberFormat));
                        sheet.addCell(new Number(8,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",rateList.get(i))),numberFormat));
                        sheet.addCell(new Number(9,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",grossList.get(i))),numberFormat));
                        sheet.addCell(new Number(10,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",discList.get(i))),numberFormat));
                        sheet.addCell(new Number(11,i+1,Double.parseDouble(String.format(Locale.US,"%.2f",totalList.get(i))),numberFormat));

                        qty+=qtyList.get(i);
                        rate+=rateList.get(i);
                        gross+=grossList.get(i);
                        discount+=discList.get(i);
                        total+=totalList.get(i);
                    }

                    sheet.addCell(new Label(2,i+2,"Total",textFormat));
                    // Item-wise totals sit under Qty, Rate, Gross, Discount and Total, at sheet
                    // columns 7 to 11.
                    sheet.addCell(new Number(7,i+2,qty,numberFormat));
                    sheet.addCell(new Number(8,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",rate)),numberFormat));
                    sheet.addCell(new Number(9,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",gross)),numberFormat));
                    sheet.addCell(new Number(10,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",discount)),numberFormat));
                    sheet.addCell(new Number(11,i+2,Double.parseDouble(String.format(Locale.US,"%.2f",total)),numberFormat));
                }

                // Nothing is saved to the file until write(); close() in the finally block then
                // releases it, and close runs even when a cell add throws.
                workbook.write();

            } finally {
                try {
                    if (workbook != null) {
                        workbook.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

            // The viewer intent is reached only if writing did not throw; an exception skips to
            // the outer catch, so no viewer opens and no toast appears.
            Intent intent = null;
            // From API 24 on, file URIs cannot be shared with other apps, so a content URI from
            // FileProvider is used instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // The authority is the package name plus ".provider", and it must match a
                // FileProvider declared for this package, otherwise getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", excel);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Grants the receiving app temporary read access to the content URI; without it
                // the viewer could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                // Before API 24 a plain file URI is passed directly.
                intent.setDataAndType(Uri.fromFile(excel), "application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                // When no app handles the XLS type, the user is sent to a store page for a
                // spreadsheet app instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en")));
            }

            // The toast appears after the launch attempt, whether a viewer opened or the store
            // page did.
            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the report to an A4 PDF using the iText page builders below, then opens it in the
     * same way as generateExcel.
     */
    public void generatePDF(){
        try{
            File root = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!root.exists()) {
                root.mkdirs();
            }
            File pdfFile = new File(root, "PurchaseReport-" + getCurrentDate() + ".pdf");
            Document doc = new Document(PageSize.A4);

            // The writer must be attached to the document before open(), so that content added
            // afterwards streams into the file.
            PdfWriter.getInstance(doc, new FileOutputStream(pdfFile));
            doc.open();

            // Sets fixed document metadata strings; the keywords are left empty.
            doc.addTitle("DATACUBE");
            doc.addSubject("PURCHASE-REPORT");
            doc.addKeywords("");
            doc.addAuthor("DATACUBE");
            doc.addCreator("DATACUBE");

            // Same style split as the query and the XLS export: exact "SUMMARY" gets the 11-column
            // page, any other value the 12-column page.
            if(reportStyle.equals("SUMMARY"))
                addPurchasePageSummary(doc);
            else
                addPurchasePageItemWise(doc);

            // close() finishes the PDF structure; the viewer is launched only after this, so it
            // opens a complete file.
            doc.close();

            Intent intent = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Same content-URI and permission handling as the XLS export, with the PDF MIME
                // type.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdfFile);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                // When no app handles PDFs, the user is sent to a store page for a PDF reader
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en")));
            }

            Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the title, a horizontal rule, a spacer and an 11-column table of entries followed
     * by a totals row.
     */
    public void addPurchasePageSummary(Document doc) throws DocumentException{

        Font titleStyle=new Font(Font.FontFamily.TIMES_ROMAN,14,Font.BOLD);
        Font columnStyle=new Font(Font.FontFamily.TIMES_ROMAN,10,Font.BOLD);
        Font rptStyle=new Font(Font.FontFamily.TIMES_ROMAN,10,Font.NORMAL);

        Paragraph preface=new Paragraph();
        // A one-cell table at 90% width with only a bottom border draws a horizontal rule under
        // the title; the cell holds an empty paragraph.
        PdfPTable shopTable = new PdfPTable(1);
        shopTable.setWidthPercentage(90);
        PdfPCell shopCell;
        shopCell = new PdfPCell(new Paragraph(""));
        shopCell.setBorder(Rectangle.BOTTOM);
        shopTable.addCell(shopCell);
        preface.setFont(titleStyle);
        preface.add("\n" + title + "\n");
        preface.setAlignment(Element.ALIGN_CENTER);
        doc.add(preface);
        doc.add(shopTable);

        // A paragraph holding a single space adds a blank line between the rule and the data
        // table.
        Paragraph p1=new Paragraph();
        p1.add(new Paragraph(" "));
        doc.add(p1);

        PdfPTable dataTable = new PdfPTable(11);
        dataTable.setHorizontalAlignment(Element.ALIGN_LEFT);
        // The relative widths sum to 100, so each value is the column's percentage of the
        // full-width table: Customer gets 17% and Qty 5%.
        dataTable.setWidths(new float[]{5,8,6,10,17,5,11,9,11,7,11});
        dataTable.setWidthPercentage(100);
        PdfPCell dCell;

        dCell=new PdfPCell(new Phrase("SlNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("EntryNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("InvNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("EntryDate",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Customer",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Qty",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Gross",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Disc",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Total",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Round Off",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Grand Total",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);

        int qty=0;
        double gross=0,discount=0,total=0,roundOff=0,grandTotal=0;

        // Each pass adds exactly 11 cells, and PdfPTable fills cells left to right, wrapping after
        // every 11, so each list index becomes one table row.
        for (int i = 0; i < entryNoList.size(); i++) {
            dCell=new PdfPCell(new Phrase(String.valueOf(i+1),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(entryNoList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(invNoList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(dateList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(supplierList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(qtyList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",grossList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",discList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",totalList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",roundList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",grandTotalList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);

            // PDF totals are recomputed from the lists, like the XLS export, and shown with two
            // decimals.
            qty+=qtyList.get(i);
            gross+=grossList.get(i);
            discount+=discList.get(i);
            total+=totalList.get(i);
            roundOff+=roundList.get(i);
            grandTotal+=grandTotalList.get(i);
        }

        // The "Total" label spans the first five columns, from SlNo through Customer, and the six
        // total cells that follow bring the row to exactly 11 cells.
        dCell=new PdfPCell(new Phrase("Total",columnStyle));
        dCell.setColspan(5);
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);

        dCell=new PdfPCell(new Phrase(String.valueOf(qty),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",gross),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",discount),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",total),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",roundOff),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",grandTotal),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);

        doc.add(dataTable);
    }

    /**
     * Same page structure as the summary version, but with 12 columns that add barcode, item name
     * and rate and drop round-off and grand total.
     */
    public void addPurchasePageItemWise(Document doc) throws DocumentException{

        Font titleStyle=new Font(Font.FontFamily.TIMES_ROMAN,14,Font.BOLD);
        // Size 8 fonts, smaller than the summary page's 10, help twelve columns fit the A4 width.
        Font columnStyle=new Font(Font.FontFamily.TIMES_ROMAN,8,Font.BOLD);
        Font rptStyle=new Font(Font.FontFamily.TIMES_ROMAN,8,Font.NORMAL);

        Paragraph preface=new Paragraph();
        PdfPTable shopTable = new PdfPTable(1);
        shopTable.setWidthPercentage(90);
        PdfPCell shopCell;
        shopCell = new PdfPCell(new Paragraph(""));
        shopCell.setBorder(Rectangle.BOTTOM);
        shopTable.addCell(shopCell);
        preface.setFont(titleStyle);
        preface.add("\n" + title + "\n");
        preface.setAlignment(Element.ALIGN_CENTER);
        doc.add(preface);
        doc.add(shopTable);

        Paragraph p1=new Paragraph();
        p1.add(new Paragraph(" "));
        doc.add(p1);

        PdfPTable dataTable = new PdfPTable(12);
        dataTable.setHorizontalAlignment(Element.ALIGN_LEFT);
        // These widths also sum to 100, with Customer and ItemName getting the largest share at
        // 14% each.
        dataTable.setWidths(new float[]{4,7,5,8,14,7,14,4,10,10,7,10});
        dataTable.setWidthPercentage(100);
        PdfPCell dCell;

        dCell=new PdfPCell(new Phrase("SlNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("EntryNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("InvNo",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("EntryDate",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Customer",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Barcode",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("ItemName",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Qty",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Rate",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Gross",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Disc",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase("Total",columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);

        int qty=0;
        double rate=0,gross=0,discount=0,total=0;

        // Each pass adds 12 cells, one full row of the 12-column table.
        for (int i = 0; i < entryNoList.size(); i++) {
            dCell=new PdfPCell(new Phrase(String.valueOf(i+1),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(entryNoList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(invNoList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(dateList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(supplierList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(barcodeList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(itemList.get(i),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.valueOf(qtyList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",rateList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",grossList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",discList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);
            dCell=new PdfPCell(new Phrase(String.format("%.2f",totalList.get(i)),rptStyle));
            dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            dataTable.addCell(dCell);

            qty+=qtyList.get(i);
            rate+=rateList.get(i);
            gross+=grossList.get(i);
            discount+=discList.get(i);
            total+=totalList.get(i);
        }

        // "Total" spans the first seven columns, through ItemName, and the five total cells for
        // Qty, Rate, Gross, Disc and Total complete the 12-column row.
        dCell=new PdfPCell(new Phrase("Total",columnStyle));
        dCell.setColspan(7);
        dCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        dataTable.addCell(dCell);

        dCell=new PdfPCell(new Phrase(String.valueOf(qty),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",rate),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",gross),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",discount),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);
        dCell=new PdfPCell(new Phrase(String.format("%.2f",total),columnStyle));
        dCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dataTable.addCell(dCell);

        doc.add(dataTable);
    }
}
