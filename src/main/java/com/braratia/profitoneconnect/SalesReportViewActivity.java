/*
 * Loads a sales report for a date range from a SQL database and shows it as two on-screen tables,
 * sales and sales returns, which can also be exported as an .xls sheet or a PDF. onCreate reads
 * the connection settings from the "user" preferences and the filters from the launching intent,
 * then starts one of two background tasks chosen by the style extra. Each task appends sale rows
 * and then return rows to one set of parallel list fields and adds their values into running sums.
 * On the main thread setHeader, setReport and setFooter then turn the lists into table rows.
 * setReport and both exporters treat indices below saleListSize as sales and the rest as returns.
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
import android.view.MenuInflater;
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
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * All report data lives in fields so that the background tasks, the three view builders and both
 * exporters share it. The export menu actions query nothing themselves: they read whatever the
 * task has put into the lists, so an export made before the task finishes sees empty or partly
 * filled lists.
 */
public class SalesReportViewActivity extends AppCompatActivity {
    /**
     * tblReport gets a header row, the sale rows and a totals row; tblReturnReport gets a header
     * row, the return rows, a totals row and the cyan net row.
     */
    TableLayout tblReport,tblReturnReport;
    TextView txtTitle,txtReturn,txtNoData;
    ProgressBar progressBar;
    SharedPreferences preferences;
    /**
     * reportStyle is compared with "SUMMARY" and "ITEM WISE", fromDate and toDate arrive as
     * dd-MM-yyyy text, and customer, itemName and branch mean "no filter" when they equal the
     * empty string. title is built once in onCreate and reused as the PDF heading.
     */
    String reportStyle,fromDate,toDate,customer,itemName,branch,serverName,dbName,username,password,title;
    /**
     * entryNoList's size is the total number of report rows. The tasks append to every list they
     * fill in the same step, so index i means the same report row in each list.
     */
    List<Integer> entryNoList;
    /**
     * itemList is filled only by the item-wise task; the summary task leaves it empty, and it is
     * read only where reportStyle is "ITEM WISE".
     */
    List<String> customerList,dateList,itemList;
    /**
     * grossList, discList, totalList, returnList and cashList are filled only by the summary task.
     * grandTotalList is filled by both: the summary task puts each bill's GrandTotal there and the
     * item-wise task puts each trade line's Total there.
     */
    List<Double> totalList,grossList,discList,grandTotalList,returnList,cashList;
    List<Integer> qtyList;
    /**
     * The net* fields sum the sale rows and the netRet* fields sum the return rows, both as the
     * tasks read them. setFooter shows each pair and subtracts it for the net row. For example,
     * netGTotal 1000.00 and netRetGTotal 150.00 give 850.00.
     */
    double netGross=0,netDisc=0,netTotal=0,netGTotal=0,netReturn=0,netCash=0,netRetGross=0,netRetDisc=0,netRetTotal=0,netRetGTotal=0,netRetReturn=0,netRetCash=0;
    /**
     * saleListSize counts only rows from the sales query, so the returns occupy entryNoList.size()
     * - saleListSize positions. With 7 sales and 2 returns, saleListSize is 7, the lists hold 9
     * entries, and the returns sit at indices 7 and 8.
     */
    int totalQty=0,totalRetQty=0,saleListSize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_view);

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The connection settings come from the private "user" preferences. A key that was never
        // stored gives null, and these values are handed to ConnectionClass when a task object is
        // created further down in onCreate.
        preferences=getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName=preferences.getString("server",null);
        dbName=preferences.getString("database",null);
        username=preferences.getString("username",null);
        password=preferences.getString("password",null);

        // The filters come from the intent extras. The style extra must be present, because
        // reportStyle.equals is called unguarded below and in every builder. Without a bundle,
        // every filter field stays null.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            reportStyle=bundle.getString("style");
            fromDate=bundle.getString("from");
            toDate=bundle.getString("to");
            customer=bundle.getString("vendor");
            itemName=bundle.getString("item");
            branch=bundle.getString("branch");
        }

        // The lists are created before either task starts, because doInBackground appends to them
        // straight away.
        entryNoList=new ArrayList<>();
        qtyList=new ArrayList<>();
        customerList=new ArrayList<>();
        dateList=new ArrayList<>();
        grossList=new ArrayList<>();
        discList=new ArrayList<>();
        totalList=new ArrayList<>();
        grandTotalList=new ArrayList<>();
        itemList=new ArrayList<>();
        returnList=new ArrayList<>();
        cashList=new ArrayList<>();

        txtTitle=findViewById(R.id.txtTitle);
        txtReturn=findViewById(R.id.txtReturn);
        tblReport=findViewById(R.id.tblReport);
        tblReturnReport=findViewById(R.id.tblReturnReport);
        progressBar=findViewById(R.id.progressBar);
        txtNoData=findViewById(R.id.txtNoData);
        // The title uses the raw dd-MM-yyyy strings from the extras, not the converted database
        // form.
        title="Sales Report From "+fromDate+" to "+toDate;
        txtTitle.setText(title);

        // Only the exact text "SUMMARY" selects the summary task; any other style, including "ITEM
        // WISE", runs the item-wise task.
        if(reportStyle.equals("SUMMARY"))
        {
            new GetReportSummary().execute();
        }
        else
        {
            new GetReportItemWise().execute();
        }
    }

    /**
     * Inflates the menu that holds the toPdf and toExcel actions handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.sales_report_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Each item id is tested separately: the home arrow finishes the activity, and the two export
     * ids write a file from the current list contents. Every selection still falls through to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId()==android.R.id.home)
            finish();
        if(item.getItemId()==R.id.toPdf){
            generatePDF();
        }
        if(item.getItemId()==R.id.toExcel){
            generateExcel();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reorders dd-MM-yyyy text into yyyy-MM-dd, the form the queries bind against EntryDate. For
     * example, the pieces 07, 03 and a four-digit year come back as that year, then 03, then 07.
     * Locale.US keeps the digits and separators ASCII whatever the device locale is. The input
     * must match dd-MM-yyyy for the parse to succeed.
     */
    public String convertDate(String date){
        SimpleDateFormat originalFormat=new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        SimpleDateFormat targetFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date dateString=null;
        try {
            dateString=originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return targetFormat.format(dateString);
    }

    /**
     * Builds the header row for both tables at once. Every label is created twice because a View
     * can belong to only one parent row. The columns are SlNo, EntryNo, entry date, Customer, then
     * Item for item-wise, Qty, and then either the six summary money columns or the single
     * item-wise Total. That makes 11 columns for summary and 7 for item-wise. The widths are in
     * pixels and match the widths setReport and setFooter use for the same column, so the cells
     * line up.
     */
    public void setHeader(){
        TableLayout.LayoutParams params;

        TableRow tableRow=new TableRow(SalesReportViewActivity.this);
        tableRow.setBackgroundColor(Color.BLACK);
        params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        TableRow tableRow1=new TableRow(SalesReportViewActivity.this);
        tableRow1.setBackgroundColor(Color.BLACK);
        params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow1.setLayoutParams(params);

        // Header text is white on the black row background set above. The border_rect drawable
        // gives each cell its own outline.
        TextView tvSlNo=new TextView(SalesReportViewActivity.this);
        tvSlNo.setText(getResources().getString(R.string.slno));
        tvSlNo.setWidth(100);
        tvSlNo.setBackgroundResource(R.drawable.border_rect);
        tvSlNo.setTextColor(Color.WHITE);
        tvSlNo.setGravity(Gravity.RIGHT);
        tvSlNo.setPadding(5,5,5,5);
        tableRow.addView(tvSlNo);

        TextView tvRetSlNo=new TextView(SalesReportViewActivity.this);
        tvRetSlNo.setText(getResources().getString(R.string.slno));
        tvRetSlNo.setWidth(100);
        tvRetSlNo.setBackgroundResource(R.drawable.border_rect);
        tvRetSlNo.setTextColor(Color.WHITE);
        tvRetSlNo.setGravity(Gravity.RIGHT);
        tvRetSlNo.setPadding(5,5,5,5);
        tableRow1.addView(tvRetSlNo);

        TextView tvEntryNo=new TextView(SalesReportViewActivity.this);
        tvEntryNo.setText(getResources().getString(R.string.entryno));
        tvEntryNo.setWidth(120);
        tvEntryNo.setBackgroundResource(R.drawable.border_rect);
        tvEntryNo.setTextColor(Color.WHITE);
        tvEntryNo.setGravity(Gravity.RIGHT);
        tvEntryNo.setPadding(10,5,5,5);
        tableRow.addView(tvEntryNo);

        TextView tvRetEntryNo=new TextView(SalesReportViewActivity.this);
        tvRetEntryNo.setText(getResources().getString(R.string.entryno));
        tvRetEntryNo.setWidth(120);
        tvRetEntryNo.setBackgroundResource(R.drawable.border_rect);
        tvRetEntryNo.setTextColor(Color.WHITE);
        tvRetEntryNo.setGravity(Gravity.RIGHT);
        tvRetEntryNo.setPadding(10,5,5,5);
        tableRow1.addView(tvRetEntryNo);

        TextView tvEntryDate=new TextView(SalesReportViewActivity.this);
        tvEntryDate.setText(getResources().getString(R.string.entry_date));
        tvEntryDate.setWidth(320);
        tvEntryDate.setBackgroundResource(R.drawable.border_rect);
        tvEntryDate.setTextColor(Color.WHITE);
        tvEntryDate.setPadding(5,5,5,5);
        tableRow.addView(tvEntryDate);

        TextView tvRetEntryDate=new TextView(SalesReportViewActivity.this);
        tvRetEntryDate.setText(getResources().getString(R.string.entry_date));
        tvRetEntryDate.setWidth(320);
        tvRetEntryDate.setBackgroundResource(R.drawable.border_rect);
        tvRetEntryDate.setTextColor(Color.WHITE);
        tvRetEntryDate.setPadding(5,5,5,5);
        tableRow1.addView(tvRetEntryDate);

        TextView tvCustomer = new TextView(SalesReportViewActivity.this);
        tvCustomer.setWidth(400);
        tvCustomer.setBackgroundResource(R.drawable.border_rect);
        tvCustomer.setText(getResources().getString(R.string.customer));
        tvCustomer.setTextColor(Color.WHITE);
        tvCustomer.setPadding(10,5,5,5);
        tableRow.addView(tvCustomer);

        TextView tvRetCustomer = new TextView(SalesReportViewActivity.this);
        tvRetCustomer.setWidth(400);
        tvRetCustomer.setBackgroundResource(R.drawable.border_rect);
        tvRetCustomer.setText(getResources().getString(R.string.customer));
        tvRetCustomer.setTextColor(Color.WHITE);
        tvRetCustomer.setPadding(10,5,5,5);
        tableRow1.addView(tvRetCustomer);

        // The item column is inserted between Customer and Qty only for "ITEM WISE"; setReport and
        // setFooter add their item cells at the same position.
        if(reportStyle.equals("ITEM WISE")){
            TextView tvItem = new TextView(SalesReportViewActivity.this);
            tvItem.setWidth(400);
            tvItem.setBackgroundResource(R.drawable.border_rect);
            tvItem.setText(getResources().getString(R.string.item_name));
            tvItem.setTextColor(Color.WHITE);
            tvItem.setPadding(10,5,5,5);
            tableRow.addView(tvItem);

            TextView tvRetItem = new TextView(SalesReportViewActivity.this);
            tvRetItem.setWidth(400);
            tvRetItem.setBackgroundResource(R.drawable.border_rect);
            tvRetItem.setText(getResources().getString(R.string.item_name));
            tvRetItem.setTextColor(Color.WHITE);
            tvRetItem.setPadding(10,5,5,5);
            tableRow1.addView(tvRetItem);
        }

        TextView tvQty=new TextView(SalesReportViewActivity.this);
        tvQty.setWidth(80);
        tvQty.setBackgroundResource(R.drawable.border_rect);
        tvQty.setText(getResources().getString(R.string.qty));
        tvQty.setTextColor(Color.WHITE);
        tvQty.setGravity(Gravity.RIGHT);
        tvQty.setPadding(10,5,5,5);
        tableRow.addView(tvQty);

        TextView tvRetQty=new TextView(SalesReportViewActivity.this);
        tvRetQty.setWidth(80);
        tvRetQty.setBackgroundResource(R.drawable.border_rect);
        tvRetQty.setText(getResources().getString(R.string.qty));
        tvRetQty.setTextColor(Color.WHITE);
        tvRetQty.setGravity(Gravity.RIGHT);
        tvRetQty.setPadding(10,5,5,5);
        tableRow1.addView(tvRetQty);

        // The summary money columns run Gross, Discount, Total, Return, Grand Total, Cash.
        // setReport fills them in the same order from grossList, discList, totalList, returnList,
        // grandTotalList and cashList.
        if(reportStyle.equals("SUMMARY")){
            TextView tvGross = new TextView(SalesReportViewActivity.this);
            tvGross.setWidth(180);
            tvGross.setBackgroundResource(R.drawable.border_rect);
            tvGross.setText(getResources().getString(R.string.gross));
            tvGross.setTextColor(Color.WHITE);
            tvGross.setGravity(Gravity.RIGHT);
            tvGross.setPadding(10,5,5,5);
            tableRow.addView(tvGross);

            TextView tvRetGross = new TextView(SalesReportViewActivity.this);
            tvRetGross.setWidth(180);
            tvRetGross.setBackgroundResource(R.drawable.border_rect);
            tvRetGross.setText(getResources().getString(R.string.gross));
            tvRetGross.setTextColor(Color.WHITE);
            tvRetGross.setGravity(Gravity.RIGHT);
            tvRetGross.setPadding(10,5,5,5);
            tableRow1.addView(tvRetGross);

            TextView tvDiscount = new TextView(SalesReportViewActivity.this);
            tvDiscount.setWidth(180);
            tvDiscount.setBackgroundResource(R.drawable.border_rect);
            tvDiscount.setText(getResources().getString(R.string.discount));
            tvDiscount.setTextColor(Color.WHITE);
            tvDiscount.setGravity(Gravity.RIGHT);
            tvDiscount.setPadding(10,5,5,5);
            tableRow.addView(tvDiscount);

            TextView tvRetDiscount = new TextView(SalesReportViewActivity.this);
            tvRetDiscount.setWidth(180);
            tvRetDiscount.setBackgroundResource(R.drawable.border_rect);
            tvRetDiscount.setText(getResources().getString(R.string.discount));
            tvRetDiscount.setTextColor(Color.WHITE);
            tvRetDiscount.setGravity(Gravity.RIGHT);
            tvRetDiscount.setPadding(10,5,5,5);
            tableRow1.addView(tvRetDiscount);

            TextView tvTotal = new TextView(SalesReportViewActivity.this);
            tvTotal.setWidth(180);
            tvTotal.setBackgroundResource(R.drawable.border_rect);
            tvTotal.setText(getResources().getString(R.string.total));
            tvTotal.setTextColor(Color.WHITE);
            tvTotal.setGravity(Gravity.RIGHT);
            tvTotal.setPadding(10,5,5,5);
            tableRow.addView(tvTotal);

            TextView tvRetTotal = new TextView(SalesReportViewActivity.this);
            tvRetTotal.setWidth(180);
            tvRetTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetTotal.setText(getResources().getString(R.string.total));
            tvRetTotal.setTextColor(Color.WHITE);
            tvRetTotal.setGravity(Gravity.RIGHT);
            tvRetTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetTotal);

            TextView tvReturn = new TextView(SalesReportViewActivity.this);
            tvReturn.setWidth(180);
            tvReturn.setBackgroundResource(R.drawable.border_rect);
            tvReturn.setText(getResources().getString(R.string.retn));
            tvReturn.setTextColor(Color.WHITE);
            tvReturn.setGravity(Gravity.RIGHT);
            tvReturn.setPadding(10,5,5,5);
            tableRow.addView(tvReturn);

            TextView tvRetReturn = new TextView(SalesReportViewActivity.this);
            tvRetReturn.setWidth(180);
            tvRetReturn.setBackgroundResource(R.drawable.border_rect);
            tvRetReturn.setText(getResources().getString(R.string.retn));
            tvRetReturn.setTextColor(Color.WHITE);
            tvRetReturn.setGravity(Gravity.RIGHT);
            tvRetReturn.setPadding(10,5,5,5);
            tableRow1.addView(tvRetReturn);

            TextView tvGrandTotal = new TextView(SalesReportViewActivity.this);
            tvGrandTotal.setWidth(180);
            tvGrandTotal.setBackgroundResource(R.drawable.border_rect);
            tvGrandTotal.setText(getResources().getString(R.string.grand_total));
            tvGrandTotal.setTextColor(Color.WHITE);
            tvGrandTotal.setGravity(Gravity.RIGHT);
            tvGrandTotal.setPadding(10,5,5,5);
            tableRow.addView(tvGrandTotal);

            TextView tvRetGrandTotal = new TextView(SalesReportViewActivity.this);
            tvRetGrandTotal.setWidth(180);
            tvRetGrandTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetGrandTotal.setText(getResources().getString(R.string.grand_total));
            tvRetGrandTotal.setTextColor(Color.WHITE);
            tvRetGrandTotal.setGravity(Gravity.RIGHT);
            tvRetGrandTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetGrandTotal);

            TextView tvCash = new TextView(SalesReportViewActivity.this);
            tvCash.setWidth(180);
            tvCash.setBackgroundResource(R.drawable.border_rect);
            tvCash.setText(getResources().getString(R.string.cash));
            tvCash.setTextColor(Color.WHITE);
            tvCash.setGravity(Gravity.RIGHT);
            tvCash.setPadding(10,5,5,5);
            tableRow.addView(tvCash);

            TextView tvRetCash = new TextView(SalesReportViewActivity.this);
            tvRetCash.setWidth(180);
            tvRetCash.setBackgroundResource(R.drawable.border_rect);
            tvRetCash.setText(getResources().getString(R.string.cash));
            tvRetCash.setTextColor(Color.WHITE);
            tvRetCash.setGravity(Gravity.RIGHT);
            tvRetCash.setPadding(10,5,5,5);
            tableRow1.addView(tvRetCash);
        }

        // The item-wise layout has a single money column. It is labelled with the total string,
        // but setReport fills it from grandTotalList.
        if(reportStyle.equals("ITEM WISE")){
            TextView tvTotal = new TextView(SalesReportViewActivity.this);
            tvTotal.setWidth(180);
            tvTotal.setBackgroundResource(R.drawable.border_rect);
            tvTotal.setText(getResources().getString(R.string.total));
            tvTotal.setTextColor(Color.WHITE);
            tvTotal.setGravity(Gravity.RIGHT);
            tvTotal.setPadding(10,5,5,5);
            tableRow.addView(tvTotal);

            TextView tvRetTotal = new TextView(SalesReportViewActivity.this);
            tvRetTotal.setWidth(180);
            tvRetTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetTotal.setText(getResources().getString(R.string.total));
            tvRetTotal.setTextColor(Color.WHITE);
            tvRetTotal.setGravity(Gravity.RIGHT);
            tvRetTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetTotal);
        }

        // The header rows are added first so they become the top row of each table. setReport and
        // setFooter only append, so the call order setHeader, setReport, setFooter decides the row
        // order.
        tblReport.addView(tableRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tblReturnReport.addView(tableRow1,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Renders the list rows in two passes. The first pass covers indices 0 to saleListSize-1 and
     * goes into tblReport; the second covers the rest and goes into tblReturnReport. Each cell
     * gets a fixed 80-pixel height, and the cell order and widths repeat setHeader so columns
     * align.
     */
    public void setReport(){
        // text toggles between 0 and 1 to stripe the sale rows: the first row is white, the second
        // light grey, the third white again, and so on.
        Integer i=0,text = 0;
        while (i<saleListSize){
            TableRow tableRow=new TableRow(SalesReportViewActivity.this);
            if(text==0) {
                tableRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                text=1;
            }
            else {
                tableRow.setBackgroundColor(Color.parseColor("#E8E8E8"));
                text=0;
            }
            TextView tvSlNo = new TextView(SalesReportViewActivity.this);
            // The serial number is the row's position plus one, not the database EntryNo shown in
            // the next cell.
            tvSlNo.setText(String.valueOf(i+1));
            tvSlNo.setWidth(100);
            tvSlNo.setHeight(80);
            tvSlNo.setBackgroundResource(R.drawable.border_rect);
            tvSlNo.setTextColor(Color.BLACK);
            tvSlNo.setGravity(Gravity.RIGHT);
            tvSlNo.setPadding(5,5,5,5);
            tableRow.addView(tvSlNo);

            TextView tvEntryNo = new TextView(SalesReportViewActivity.this);
            tvEntryNo.setText(String.valueOf(entryNoList.get(i)));
            tvEntryNo.setWidth(120);
            tvEntryNo.setHeight(80);
            tvEntryNo.setBackgroundResource(R.drawable.border_rect);
            tvEntryNo.setTextColor(Color.BLACK);
            tvEntryNo.setGravity(Gravity.RIGHT);
            tvEntryNo.setPadding(10,5,5,5);
            tableRow.addView(tvEntryNo);

            TextView tvEntryDate = new TextView(SalesReportViewActivity.this);
            tvEntryDate.setText(dateList.get(i));
            tvEntryDate.setWidth(320);
            tvEntryDate.setHeight(80);
            tvEntryDate.setBackgroundResource(R.drawable.border_rect);
            tvEntryDate.setTextColor(Color.BLACK);
            tvEntryDate.setPadding(5,5,5,5);
            tableRow.addView(tvEntryDate);

            TextView tvCustomer = new TextView(SalesReportViewActivity.this);
            tvCustomer.setWidth(400);
            tvCustomer.setHeight(80);
            tvCustomer.setBackgroundResource(R.drawable.border_rect);
            tvCustomer.setText(customerList.get(i));
            tvCustomer.setTextColor(Color.BLACK);
            tvCustomer.setPadding(10,5,5,5);
            tableRow.addView(tvCustomer);

            if(reportStyle.equals("ITEM WISE")){
                TextView tvItem = new TextView(SalesReportViewActivity.this);
                tvItem.setWidth(400);
                tvItem.setHeight(80);
                tvItem.setBackgroundResource(R.drawable.border_rect);
                tvItem.setText(itemList.get(i));
                tvItem.setTextColor(Color.BLACK);
                tvItem.setPadding(10,5,5,5);
                tableRow.addView(tvItem);
            }

            TextView tvQty = new TextView(SalesReportViewActivity.this);
            tvQty.setWidth(80);
            tvQty.setHeight(80);
            tvQty.setBackgroundResource(R.drawable.border_rect);
            tvQty.setText(String.valueOf(qtyList.get(i)));
            tvQty.setTextColor(Color.BLACK);
            tvQty.setGravity(Gravity.RIGHT);
            tvQty.setPadding(10,5,5,5);
            tableRow.addView(tvQty);

            if(reportStyle.equals("SUMMARY")){
                TextView tvGross = new TextView(SalesReportViewActivity.this);
                tvGross.setWidth(180);
                tvGross.setHeight(80);
                tvGross.setBackgroundResource(R.drawable.border_rect);
                // The amounts are formatted with two decimals in the device's default locale, so
                // the decimal separator follows the device setting here and in the PDF. Only the
                // Excel export pins Locale.US.
                tvGross.setText(String.format("%.2f",grossList.get(i)));
                tvGross.setTextColor(Color.BLACK);
                tvGross.setGravity(Gravity.RIGHT);
                tvGross.setPadding(10,5,5,5);
                tableRow.addView(tvGross);

                TextView tvDiscount = new TextView(SalesReportViewActivity.this);
                tvDiscount.setWidth(180);
                tvDiscount.setHeight(80);
                tvDiscount.setBackgroundResource(R.drawable.border_rect);
                tvDiscount.setText(String.format("%.2f",discList.get(i)));
                tvDiscount.setTextColor(Color.BLACK);
                tvDiscount.setGravity(Gravity.RIGHT);
                tvDiscount.setPadding(10,5,5,5);
                tableRow.addView(tvDiscount);

                TextView tvTotal = new TextView(SalesReportViewActivity.this);
                tvTotal.setWidth(180);
                tvTotal.setHeight(80);
                tvTotal.setBackgroundResource(R.drawable.border_rect);
                tvTotal.setText(String.format("%.2f",totalList.get(i)));
                tvTotal.setTextColor(Color.BLACK);
                tvTotal.setGravity(Gravity.RIGHT);
                tvTotal.setPadding(10,5,5,5);
                tableRow.addView(tvTotal);

                TextView tvReturn = new TextView(SalesReportViewActivity.this);
                tvReturn.setWidth(180);
                tvReturn.setHeight(80);
                tvReturn.setBackgroundResource(R.drawable.border_rect);
                tvReturn.setText(String.format("%.2f",returnList.get(i)));
                tvReturn.setTextColor(Color.BLACK);
                tvReturn.setGravity(Gravity.RIGHT);
                tvReturn.setPadding(10,5,5,5);
                tableRow.addView(tvReturn);

                TextView tvGrandTotal = new TextView(SalesReportViewActivity.this);
                tvGrandTotal.setWidth(180);
                tvGrandTotal.setHeight(80);
                tvGrandTotal.setBackgroundResource(R.drawable.border_rect);
                tvGrandTotal.setText(String.format("%.2f",grandTotalList.get(i)));
                tvGrandTotal.setTextColor(Color.BLACK);
                tvGrandTotal.setGravity(Gravity.RIGHT);
                tvGrandTotal.setPadding(10,5,5,5);
                tableRow.addView(tvGrandTotal);

                TextView tvCash = new TextView(SalesReportViewActivity.this);
                tvCash.setWidth(180);
                tvCash.setHeight(80);
                tvCash.setBackgroundResource(R.drawable.border_rect);
                tvCash.setText(String.format("%.2f",cashList.get(i)));
                tvCash.setTextColor(Color.BLACK);
                tvCash.setGravity(Gravity.RIGHT);
                tvCash.setPadding(10,5,5,5);
                tableRow.addView(tvCash);
            }

            if(reportStyle.equals("ITEM WISE")){
                TextView tvTotal = new TextView(SalesReportViewActivity.this);
                tvTotal.setWidth(180);
                tvTotal.setHeight(80);
                tvTotal.setBackgroundResource(R.drawable.border_rect);
                // In the item-wise layout the Total cell shows grandTotalList, which for this
                // style holds each trade line's Total.
                tvTotal.setText(String.format("%.2f",grandTotalList.get(i)));
                tvTotal.setTextColor(Color.BLACK);
                tvTotal.setGravity(Gravity.RIGHT);
                tvTotal.setPadding(10,5,5,5);
                tableRow.addView(tvTotal);
            }
            tblReport.addView(tableRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // Writes each rendered sale customer to standard output. The return loop below prints
            // nothing.
            System.out.println("Customer:- "+customerList.get(i));
            i++;
        }

        // The return caption and table are made visible only when the lists hold more rows than
        // the sales query produced, that is, when at least one return row exists.
        if(saleListSize!=entryNoList.size()){
            txtReturn.setVisibility(View.VISIBLE);
            tblReturnReport.setVisibility(View.VISIBLE);
        }
        // j walks the return indices from saleListSize upward. val counts from 0 inside the return
        // block, so the first return shows serial 1 even when j starts at, say, 7. Return rows are
        // all white and are not striped.
        Integer j=saleListSize, val=0;
        while (j<entryNoList.size()) {
            TableRow tableRow1 = new TableRow(SalesReportViewActivity.this);
            tableRow1.setBackgroundColor(Color.parseColor("#FFFFFF"));

            TextView tvSlNo = new TextView(SalesReportViewActivity.this);
            tvSlNo.setText(String.valueOf(val + 1));
            tvSlNo.setWidth(100);
            tvSlNo.setHeight(80);
            tvSlNo.setBackgroundResource(R.drawable.border_rect);
            tvSlNo.setTextColor(Color.BLACK);
            tvSlNo.setGravity(Gravity.RIGHT);
            tvSlNo.setPadding(5, 5, 5, 5);
            tableRow1.addView(tvSlNo);

            TextView tvEntryNo = new TextView(SalesReportViewActivity.this);
            tvEntryNo.setText(String.valueOf(entryNoList.get(j)));
            tvEntryNo.setWidth(120);
            tvEntryNo.setHeight(80);
            tvEntryNo.setBackgroundResource(R.drawable.border_rect);
            tvEntryNo.setTextColor(Color.BLACK);
            tvEntryNo.setGravity(Gravity.RIGHT);
            tvEntryNo.setPadding(10, 5, 5, 5);
            tableRow1.addView(tvEntryNo);

            TextView tvEntryDate = new TextView(SalesReportViewActivity.this);
            tvEntryDate.setText(dateList.get(j));
            tvEntryDate.setWidth(320);
            tvEntryDate.setHeight(80);
            tvEntryDate.setBackgroundResource(R.drawable.border_rect);
            tvEntryDate.setTextColor(Color.BLACK);
            tvEntryDate.setPadding(5, 5, 5, 5);
            tableRow1.addView(tvEntryDate);

            TextView tvCustomer = new TextView(SalesReportViewActivity.this);
            tvCustomer.setWidth(400);
            tvCustomer.setHeight(80);
            tvCustomer.setBackgroundResource(R.drawable.border_rect);
            tvCustomer.setText(customerList.get(j));
            tvCustomer.setTextColor(Color.BLACK);
            tvCustomer.setPadding(10, 5, 5, 5);
            tableRow1.addView(tvCustomer);

            if (reportStyle.equals("ITEM WISE")) {
                TextView tvItem = new TextView(SalesReportViewActivity.this);
                tvItem.setWidth(400);
                tvItem.setHeight(80);
                tvItem.setBackgroundResource(R.drawable.border_rect);
                tvItem.setText(itemList.get(j));
                tvItem.setTextColor(Color.BLACK);
                tvItem.setPadding(10, 5, 5, 5);
                tableRow1.addView(tvItem);
            }

            TextView tvQty = new TextView(SalesReportViewActivity.this);
            tvQty.setWidth(80);
            tvQty.setHeight(80);
            tvQty.setBackgroundResource(R.drawable.border_rect);
            tvQty.setText(String.valueOf(qtyList.get(j)));
            tvQty.setTextColor(Color.BLACK);
            tvQty.setGravity(Gravity.RIGHT);
            tvQty.setPadding(10, 5, 5, 5);
            tableRow1.addView(tvQty);

            if (reportStyle.equals("SUMMARY")) {
                TextView tvGross = new TextView(SalesReportViewActivity.this);
                tvGross.setWidth(180);
                tvGross.setHeight(80);
                tvGross.setBackgroundResource(R.drawable.border_rect);
                tvGross.setText(String.format("%.2f", grossList.get(j)));
                tvGross.setTextColor(Color.BLACK);
                tvGross.setGravity(Gravity.RIGHT);
                tvGross.setPadding(10, 5, 5, 5);
                tableRow1.addView(tvGross);

                TextView tvDiscount = new TextView(SalesReportViewActivity.this);
                tvDiscount.setWidth(180);
                tvDiscount.setHeight(80);
                tvDiscount.setBackgroundResource(R.drawable.border_rect);
                tvDiscount.setText(String.format("%.2f", discList.get(j)));
                tvDiscount.setTextColor(Color.BLACK);
                tvDiscount.setGravity(Gravity.RIGHT);
                tvDiscount.setPadding(10, 5, 5, 5);
                tableRow1.addView(tvDiscount);

                TextView tvTotal = new TextView(SalesReportViewActivity.this);
                tvTotal.setWidth(180);
                tvTotal.setHeight(80);
                tvTotal.setBackgroundResource(R.drawable.border_rect);
                tvTotal.setText(String.format("%.2f", totalList.get(j)));
                tvTotal.setTextColor(Color.BLACK);
                tvTotal.setGravity(Gravity.RIGHT);
                tvTotal.setPadding(10, 5, 5, 5);
                tableRow1.addView(tvTotal);

                TextView tvReturn = new TextView(SalesReportViewActivity.this);
                tvReturn.setWidth(180);
                tvReturn.setHeight(80);
                tvReturn.setBackgroundResource(R.drawable.border_rect);
                tvReturn.setText(String.format("%.2f", returnList.get(j)));
                tvReturn.setTextColor(Color.BLACK);
                tvReturn.setGravity(Gravity.RIGHT);
                tvReturn.setPadding(10, 5, 5, 5);
                tableRow1.addView(tvReturn);

                TextView tvGrandTotal = new TextView(SalesReportViewActivity.this);
                tvGrandTotal.setWidth(180);
                tvGrandTotal.setHeight(80);
                tvGrandTotal.setBackgroundResource(R.drawable.border_rect);
                tvGrandTotal.setText(String.format("%.2f",grandTotalList.get(j)));
                tvGrandTotal.setTextColor(Color.BLACK);
                tvGrandTotal.setGravity(Gravity.RIGHT);
                tvGrandTotal.setPadding(10,5,5,5);
                tableRow1.addView(tvGrandTotal);

                TextView tvCash = new TextView(SalesReportViewActivity.this);
                tvCash.setWidth(180);
                tvCash.setHeight(80);
                tvCash.setBackgroundResource(R.drawable.border_rect);
                tvCash.setText(String.format("%.2f",cashList.get(j)));
                tvCash.setTextColor(Color.BLACK);
                tvCash.setGravity(Gravity.RIGHT);
                tvCash.setPadding(10,5,5,5);
                tableRow1.addView(tvCash);
            }

            if (reportStyle.equals("ITEM WISE")) {
                TextView tvTotal = new TextView(SalesReportViewActivity.this);
                tvTotal.setWidth(180);
                tvTotal.setHeight(80);
                tvTotal.setBackgroundResource(R.drawable.border_rect);
                tvTotal.setText(String.format("%.2f",grandTotalList.get(j)));
                tvTotal.setTextColor(Color.BLACK);
                tvTotal.setGravity(Gravity.RIGHT);
                tvTotal.setPadding(10,5,5,5);
                tableRow1.addView(tvTotal);
            }
            tblReturnReport.addView(tableRow1,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            j++;
            val++;
        }
    }

    /**
     * Appends one black totals row to each table from the running sums that the task filled, then
     * one cyan net row showing sale totals minus return totals. The identifying columns get empty
     * cells so the number cells stay under the Qty and money headers.
     */
    public void setFooter(){
        TableLayout.LayoutParams params;

        TableRow tableRow=new TableRow(SalesReportViewActivity.this);
        tableRow.setBackgroundColor(Color.BLACK);
        params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        TableRow tableRow1=new TableRow(SalesReportViewActivity.this);
        tableRow1.setBackgroundColor(Color.BLACK);
        params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow1.setLayoutParams(params);

        TextView tvSlNo=new TextView(SalesReportViewActivity.this);
        tvSlNo.setText("");
        tvSlNo.setWidth(100);
        tvSlNo.setBackgroundResource(R.drawable.border_rect);
        tvSlNo.setPadding(5,5,5,5);
        tableRow.addView(tvSlNo);

        TextView tvRetSlNo=new TextView(SalesReportViewActivity.this);
        tvRetSlNo.setText("");
        tvRetSlNo.setWidth(100);
        tvRetSlNo.setBackgroundResource(R.drawable.border_rect);
        tvRetSlNo.setPadding(5,5,5,5);
        tableRow1.addView(tvRetSlNo);


        TextView tvEntryNo=new TextView(SalesReportViewActivity.this);
        tvEntryNo.setText("");
        tvEntryNo.setWidth(120);
        tvEntryNo.setBackgroundResource(R.drawable.border_rect);
        tvEntryNo.setGravity(Gravity.RIGHT);
        tvEntryNo.setPadding(10,5,5,5);
        tableRow.addView(tvEntryNo);

        TextView tvRetEntryNo=new TextView(SalesReportViewActivity.this);
        tvRetEntryNo.setText("");
        tvRetEntryNo.setWidth(120);
        tvRetEntryNo.setBackgroundResource(R.drawable.border_rect);
        tvRetEntryNo.setGravity(Gravity.RIGHT);
        tvRetEntryNo.setPadding(10,5,5,5);
        tableRow1.addView(tvRetEntryNo);


        TextView tvEntryDate=new TextView(SalesReportViewActivity.this);
        tvEntryDate.setText("");
        tvEntryDate.setWidth(320);
        tvEntryDate.setBackgroundResource(R.drawable.border_rect);
        tvEntryDate.setPadding(5,5,5,5);
        tableRow.addView(tvEntryDate);

        TextView tvRetEntryDate=new TextView(SalesReportViewActivity.this);
        tvRetEntryDate.setText("");
        tvRetEntryDate.setWidth(320);
        tvRetEntryDate.setBackgroundResource(R.drawable.border_rect);
        tvRetEntryDate.setPadding(5,5,5,5);
        tableRow1.addView(tvRetEntryDate);


        TextView tvCustomer = new TextView(SalesReportViewActivity.this);
        tvCustomer.setWidth(400);
        tvCustomer.setBackgroundResource(R.drawable.border_rect);
        tvCustomer.setText("");
        tvCustomer.setPadding(10,5,5,5);
        tableRow.addView(tvCustomer);

        TextView tvRetCustomer = new TextView(SalesReportViewActivity.this);
        tvRetCustomer.setWidth(400);
        tvRetCustomer.setBackgroundResource(R.drawable.border_rect);
        tvRetCustomer.setText("");
        tvRetCustomer.setPadding(10,5,5,5);
        tableRow1.addView(tvRetCustomer);


        if(reportStyle.equals("ITEM WISE")){
            TextView tvItem = new TextView(SalesReportViewActivity.this);
            tvItem.setWidth(400);
            tvItem.setBackgroundResource(R.drawable.border_rect);
            tvItem.setText("");
            tvItem.setPadding(10,5,5,5);
            tableRow.addView(tvItem);

            TextView tvRetItem = new TextView(SalesReportViewActivity.this);
            tvRetItem.setWidth(400);
            tvRetItem.setBackgroundResource(R.drawable.border_rect);
            tvRetItem.setText("");
            tvRetItem.setPadding(10,5,5,5);
            tableRow1.addView(tvRetItem);
        }

        TextView tvQty=new TextView(SalesReportViewActivity.this);
        tvQty.setWidth(80);
        tvQty.setBackgroundResource(R.drawable.border_rect);
        // totalQty and totalRetQty are sums that doInBackground builds while reading rows; they
        // are not recomputed from qtyList here.
        tvQty.setText(String.valueOf(totalQty));
        tvQty.setTextColor(Color.WHITE);
        tvQty.setGravity(Gravity.RIGHT);
        tvQty.setPadding(10,5,5,5);
        tableRow.addView(tvQty);

        TextView tvRetQty=new TextView(SalesReportViewActivity.this);
        tvRetQty.setWidth(80);
        tvRetQty.setBackgroundResource(R.drawable.border_rect);
        tvRetQty.setText(String.valueOf(totalRetQty));
        tvRetQty.setTextColor(Color.WHITE);
        tvRetQty.setGravity(Gravity.RIGHT);
        tvRetQty.setPadding(10,5,5,5);
        tableRow1.addView(tvRetQty);


        // Each summary money column shows the sales sum in tblReport and the matching return sum
        // in tblReturnReport: netGross beside netRetGross, netDisc beside netRetDisc, and so on
        // down to cash.
        if(reportStyle.equals("SUMMARY")){
            TextView tvGross = new TextView(SalesReportViewActivity.this);
            tvGross.setWidth(180);
            tvGross.setBackgroundResource(R.drawable.border_rect);
            tvGross.setText(String.format("%.2f",netGross));
            tvGross.setTextColor(Color.WHITE);
            tvGross.setGravity(Gravity.RIGHT);
            tvGross.setPadding(10,5,5,5);
            tableRow.addView(tvGross);

            TextView tvRetGross = new TextView(SalesReportViewActivity.this);
            tvRetGross.setWidth(180);
            tvRetGross.setBackgroundResource(R.drawable.border_rect);
            tvRetGross.setText(String.format("%.2f",netRetGross));
            tvRetGross.setTextColor(Color.WHITE);
            tvRetGross.setGravity(Gravity.RIGHT);
            tvRetGross.setPadding(10,5,5,5);
            tableRow1.addView(tvRetGross);


            TextView tvDiscount = new TextView(SalesReportViewActivity.this);
            tvDiscount.setWidth(180);
            tvDiscount.setBackgroundResource(R.drawable.border_rect);
            tvDiscount.setText(String.format("%.2f",netDisc));
            tvDiscount.setTextColor(Color.WHITE);
            tvDiscount.setGravity(Gravity.RIGHT);
            tvDiscount.setPadding(10,5,5,5);
            tableRow.addView(tvDiscount);

            TextView tvRetDiscount = new TextView(SalesReportViewActivity.this);
            tvRetDiscount.setWidth(180);
            tvRetDiscount.setBackgroundResource(R.drawable.border_rect);
            tvRetDiscount.setText(String.format("%.2f",netRetDisc));
            tvRetDiscount.setTextColor(Color.WHITE);
            tvRetDiscount.setGravity(Gravity.RIGHT);
            tvRetDiscount.setPadding(10,5,5,5);
            tableRow1.addView(tvRetDiscount);


            TextView tvTotal = new TextView(SalesReportViewActivity.this);
            tvTotal.setWidth(180);
            tvTotal.setBackgroundResource(R.drawable.border_rect);
            tvTotal.setText(String.format("%.2f",netTotal));
            tvTotal.setTextColor(Color.WHITE);
            tvTotal.setGravity(Gravity.RIGHT);
            tvTotal.setPadding(10,5,5,5);
            tableRow.addView(tvTotal);

            TextView tvRetTotal = new TextView(SalesReportViewActivity.this);
            tvRetTotal.setWidth(180);
            tvRetTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetTotal.setText(String.format("%.2f",netRetTotal));
            tvRetTotal.setTextColor(Color.WHITE);
            tvRetTotal.setGravity(Gravity.RIGHT);
            tvRetTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetTotal);


            TextView tvReturn = new TextView(SalesReportViewActivity.this);
            tvReturn.setWidth(180);
            tvReturn.setBackgroundResource(R.drawable.border_rect);
            tvReturn.setText(String.format("%.2f",netReturn));
            tvReturn.setTextColor(Color.WHITE);
            tvReturn.setGravity(Gravity.RIGHT);
            tvReturn.setPadding(10,5,5,5);
            tableRow.addView(tvReturn);

            TextView tvRetReturn = new TextView(SalesReportViewActivity.this);
            tvRetReturn.setWidth(180);
            tvRetReturn.setBackgroundResource(R.drawable.border_rect);
            tvRetReturn.setText(String.format("%.2f",netRetReturn));
            tvRetReturn.setTextColor(Color.WHITE);
            tvRetReturn.setGravity(Gravity.RIGHT);
            tvRetReturn.setPadding(10,5,5,5);
            tableRow1.addView(tvRetReturn);


            TextView tvGrandTotal = new TextView(SalesReportViewActivity.this);
            tvGrandTotal.setWidth(180);
            tvGrandTotal.setBackgroundResource(R.drawable.border_rect);
            tvGrandTotal.setText(String.format("%.2f",netGTotal));
            tvGrandTotal.setTextColor(Color.WHITE);
            tvGrandTotal.setGravity(Gravity.RIGHT);
            tvGrandTotal.setPadding(10,5,5,5);
            tableRow.addView(tvGrandTotal);

            TextView tvRetGrandTotal = new TextView(SalesReportViewActivity.this);
            tvRetGrandTotal.setWidth(180);
            tvRetGrandTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetGrandTotal.setText(String.format("%.2f",netRetGTotal));
            tvRetGrandTotal.setTextColor(Color.WHITE);
            tvRetGrandTotal.setGravity(Gravity.RIGHT);
            tvRetGrandTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetGrandTotal);


            TextView tvCash = new TextView(SalesReportViewActivity.this);
            tvCash.setWidth(180);
            tvCash.setBackgroundResource(R.drawable.border_rect);
            tvCash.setText(String.format("%.2f",netCash));
            tvCash.setTextColor(Color.WHITE);
            tvCash.setGravity(Gravity.RIGHT);
            tvCash.setPadding(10,5,5,5);
            tableRow.addView(tvCash);

            TextView tvRetCash = new TextView(SalesReportViewActivity.this);
            tvRetCash.setWidth(180);
            tvRetCash.setBackgroundResource(R.drawable.border_rect);
            tvRetCash.setText(String.format("%.2f",netRetCash));
            tvRetCash.setTextColor(Color.WHITE);
            tvRetCash.setGravity(Gravity.RIGHT);
            tvRetCash.setPadding(10,5,5,5);
            tableRow1.addView(tvRetCash);
        }

        // The item-wise totals show netGTotal and netRetGTotal, the sums of the line totals read
        // into grandTotalList.
        if(reportStyle.equals("ITEM WISE")){
            TextView tvTotal = new TextView(SalesReportViewActivity.this);
            tvTotal.setWidth(180);
            tvTotal.setBackgroundResource(R.drawable.border_rect);
            tvTotal.setText(String.format("%.2f",netGTotal));
            tvTotal.setTextColor(Color.WHITE);
            tvTotal.setGravity(Gravity.RIGHT);
            tvTotal.setPadding(10,5,5,5);
            tableRow.addView(tvTotal);

            TextView tvRetTotal = new TextView(SalesReportViewActivity.this);
            tvRetTotal.setWidth(180);
            tvRetTotal.setBackgroundResource(R.drawable.border_rect);
            tvRetTotal.setText(String.format("%.2f",netRetGTotal));
            tvRetTotal.setTextColor(Color.WHITE);
            tvRetTotal.setGravity(Gravity.RIGHT);
            tvRetTotal.setPadding(10,5,5,5);
            tableRow1.addView(tvRetTotal);
        }

        tblReport.addView(tableRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tblReturnReport.addView(tableRow1,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


        // The net row starts with the net label under SlNo and blank cells up to Qty. These cells
        // have no border drawable, so the row reads as one band.
        TableLayout.LayoutParams params1;

        TableRow tableRow2=new TableRow(SalesReportViewActivity.this);
        tableRow2.setBackgroundColor(Color.CYAN);
        params1=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow2.setLayoutParams(params1);


        TextView tvNetSlNo=new TextView(SalesReportViewActivity.this);
        tvNetSlNo.setText(getResources().getString(R.string.net));
        tvNetSlNo.setWidth(100);
        tvNetSlNo.setTextColor(Color.BLACK);
        tvNetSlNo.setPadding(5,5,5,5);
        tableRow2.addView(tvNetSlNo);


        TextView tvNetEntryNo=new TextView(SalesReportViewActivity.this);
        tvNetEntryNo.setText("");
        tvNetEntryNo.setWidth(120);
        tvNetEntryNo.setGravity(Gravity.RIGHT);
        tvNetEntryNo.setPadding(10,5,5,5);
        tableRow2.addView(tvNetEntryNo);


        TextView tvNetEntryDate=new TextView(SalesReportViewActivity.this);
        tvNetEntryDate.setText("");
        tvNetEntryDate.setWidth(320);
        tvNetEntryDate.setPadding(5,5,5,5);
        tableRow2.addView(tvNetEntryDate);


        TextView tvNetCustomer = new TextView(SalesReportViewActivity.this);
        tvNetCustomer.setWidth(400);
        tvNetCustomer.setText("");
        tvNetCustomer.setPadding(10,5,5,5);
        tableRow2.addView(tvNetCustomer);



        if(reportStyle.equals("ITEM WISE")){
            TextView tvNetItem = new TextView(SalesReportViewActivity.this);
            tvNetItem.setWidth(400);
            tvNetItem.setText("");
            tvNetItem.setPadding(10,5,5,5);
            tableRow2.addView(tvNetItem);
        }

        TextView tvNetQty=new TextView(SalesReportViewActivity.this);
        tvNetQty.setWidth(80);
        tvNetQty.setBackgroundResource(R.drawable.border_rect);
        // Net quantity is sales minus returns. For example, 40 sold and 3 returned shows 37.
        tvNetQty.setText(String.valueOf(totalQty-totalRetQty));
        tvNetQty.setTextColor(Color.BLACK);
        tvNetQty.setGravity(Gravity.RIGHT);
        tvNetQty.setPadding(10,5,5,5);
        tableRow2.addView(tvNetQty);


        // Each net money cell subtracts the return sum from the sales sum. For example, netCash
        // 600.00 and netRetCash 50.00 show 550.00.
        if(reportStyle.equals("SUMMARY")){
            TextView tvNetGross = new TextView(SalesReportViewActivity.this);
            tvNetGross.setWidth(180);
            tvNetGross.setBackgroundResource(R.drawable.border_rect);
            tvNetGross.setText(String.format("%.2f",netGross-netRetGross));
            tvNetGross.setTextColor(Color.BLACK);
            tvNetGross.setGravity(Gravity.RIGHT);
            tvNetGross.setPadding(10,5,5,5);
            tableRow2.addView(tvNetGross);


            TextView tvNetDiscount = new TextView(SalesReportViewActivity.this);
            tvNetDiscount.setWidth(180);
            tvNetDiscount.setBackgroundResource(R.drawable.border_rect);
            tvNetDiscount.setText(String.format("%.2f",netDisc-netRetDisc));
            tvNetDiscount.setTextColor(Color.BLACK);
            tvNetDiscount.setGravity(Gravity.RIGHT);
            tvNetDiscount.setPadding(10,5,5,5);
            tableRow2.addView(tvNetDiscount);


            TextView tvNetTotal = new TextView(SalesReportViewActivity.this);
            tvNetTotal.setWidth(180);
            tvNetTotal.setBackgroundResource(R.drawable.border_rect);
            tvNetTotal.setText(String.format("%.2f",netTotal-netRetTotal));
            tvNetTotal.setTextColor(Color.BLACK);
            tvNetTotal.setGravity(Gravity.RIGHT);
            tvNetTotal.setPadding(10,5,5,5);
            tableRow2.addView(tvNetTotal);


            TextView tvNetReturn = new TextView(SalesReportViewActivity.this);
            tvNetReturn.setWidth(180);
            tvNetReturn.setBackgroundResource(R.drawable.border_rect);
            tvNetReturn.setText(String.format("%.2f",netReturn-netRetReturn));
            tvNetReturn.setTextColor(Color.BLACK);
            tvNetReturn.setGravity(Gravity.RIGHT);
            tvNetReturn.setPadding(10,5,5,5);
            tableRow2.addView(tvNetReturn);


            TextView tvNetGrandTotal = new TextView(SalesReportViewActivity.this);
            tvNetGrandTotal.setWidth(180);
            tvNetGrandTotal.setBackgroundResource(R.drawable.border_rect);
            tvNetGrandTotal.setText(String.format("%.2f",netGTotal-netRetGTotal));
            tvNetGrandTotal.setTextColor(Color.BLACK);
            tvNetGrandTotal.setGravity(Gravity.RIGHT);
            tvNetGrandTotal.setPadding(10,5,5,5);
            tableRow2.addView(tvNetGrandTotal);


            TextView tvNetCash = new TextView(SalesReportViewActivity.this);
            tvNetCash.setWidth(180);
            tvNetCash.setBackgroundResource(R.drawable.border_rect);
            tvNetCash.setText(String.format("%.2f",netCash-netRetCash));
            tvNetCash.setTextColor(Color.BLACK);
            tvNetCash.setGravity(Gravity.RIGHT);
            tvNetCash.setPadding(10,5,5,5);
            tableRow2.addView(tvNetCash);
        }

        if(reportStyle.equals("ITEM WISE")){

            TextView tvNetTotal = new TextView(SalesReportViewActivity.this);
            tvNetTotal.setWidth(180);
            tvNetTotal.setBackgroundResource(R.drawable.border_rect);
            tvNetTotal.setText(String.format("%.2f",netGTotal-netRetGTotal));
            tvNetTotal.setTextColor(Color.BLACK);
            tvNetTotal.setGravity(Gravity.RIGHT);
            tvNetTotal.setPadding(10,5,5,5);
            tableRow2.addView(tvNetTotal);
        }
        // The net row is appended to tblReturnReport under the return totals, so it is visible
        // only when setReport has made that table visible.
        tblReturnReport.addView(tableRow2,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Today's date as dd-MM-yyyy in Locale.US, used only to build the export file names. Exports
     * of the same kind made on the same day therefore get the same path.
     */
    public String getCurrentDate(){
        Date date=new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Writes the current lists to a one-sheet .xls file in a Report folder at the external storage
     * root, then asks another app to open it. For summary, with 3 sales and 2 returns (rows
     * counted from 0): headers are in row 0, sales in rows 1 to 3, sale totals in row 5, the
     * "Return" label in row 6, returns in rows 7 and 8, return totals in row 10 and the net row in
     * row 12. The item-wise branch uses the same row arithmetic with seven columns.
     */
    public void generateExcel(){
        WritableWorkbook writableWorkbook=null;
        try{
            // The Report directory is created on first use. generatePDF writes into the same
            // directory.
            File sd=new File(Environment.getExternalStorageDirectory(),"Report");
            if(!sd.exists())
                sd.mkdirs();
            File file=new File(sd,"SalesReport-"+getCurrentDate()+".xls");
            WritableSheet writableSheet;
            // fmt is the bold aqua header style, wcf is right-aligned for numbers, and wcf1 has
            // the same plain font with default alignment for text cells.
            WritableCellFormat fmt,wcf,wcf1;
            try{
                writableWorkbook= Workbook.createWorkbook(file);
                writableSheet=writableWorkbook.createSheet("Sheet1",0);

                WritableFont writableFont=new WritableFont(WritableFont.TAHOMA,10,WritableFont.BOLD);
                fmt=new WritableCellFormat();
                wcf=new WritableCellFormat();
                wcf1=new WritableCellFormat();

                fmt.setFont(writableFont);
                fmt.setBackground(Colour.AQUA);
                WritableFont writableFont1=new WritableFont(WritableFont.TAHOMA,10,WritableFont.NO_BOLD);
                wcf.setFont(writableFont1);
                wcf1.setFont(writableFont1);
                wcf.setAlignment(Alignment.RIGHT);
                if(reportStyle.equals("SUMMARY")){
                    // These locals hide the totalQty field, so the summary sheet rebuilds its
                    // totals from the lists instead of using the sums collected by the task.
                    int totalQty=0,i=0;
                    double convertValue,totGross=0,totDisc=0,totTotal=0,totGTotal=0,totReturn=0,totCash=0;
                    Label label=new Label(0,0,"SlNo",fmt);
                    writableSheet.addCell(label);
                    label=new Label(1,0,"EntryNo",fmt);
                    writableSheet.addCell(label);
                    label=new Label(2,0,"EntryDate",fmt);
                    writableSheet.addCell(label);
                    label=new Label(3,0,"Customer",fmt);
                    writableSheet.addCell(label);
                    label=new Label(4,0,"Qty",fmt);
                    writableSheet.addCell(label);
                    label=new Label(5,0,"Gross",fmt);
                    writableSheet.addCell(label);
                    label=new Label(6,0,"Discount",fmt);
                    writableSheet.addCell(label);
                    label=new Label(7,0,"Total",fmt);
                    writableSheet.addCell(label);
                    label=new Label(8,0,"Return",fmt);
                    writableSheet.addCell(label);
                    label=new Label(9,0,"Grand Total",fmt);
                    writableSheet.addCell(label);
                    label=new Label(10,0,"Cash",fmt);
                    writableSheet.addCell(label);
                    while (i<saleListSize){
                        // jxl.write.Number is written out in full because the simple name Number
                        // would resolve to java.lang.Number. The arguments are column, row, value
                        // and format, with row i+1 leaving row 0 for the headers.
                        jxl.write.Number number=new jxl.write.Number(0,i+1,i+1,wcf);
                        writableSheet.addCell(number);
                        number=new jxl.write.Number(1,i+1,entryNoList.get(i),wcf);
                        writableSheet.addCell(number);
                        label=new Label(2,i+1,dateList.get(i),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(3,i+1,customerList.get(i),wcf1);
                        writableSheet.addCell(label);
                        number=new jxl.write.Number(4,i+1,qtyList.get(i),wcf);
                        writableSheet.addCell(number);
                        // Formatting with Locale.US and "%.2f" and then parsing back rounds the
                        // stored value to two decimals. Locale.US guarantees a '.' separator that
                        // parseDouble accepts. For example, 19.999 becomes "20.00" and is stored
                        // as 20.0.
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grossList.get(i)));
                        number=new jxl.write.Number(5,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",discList.get(i)));
                        number=new jxl.write.Number(6,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totalList.get(i)));
                        number=new jxl.write.Number(7,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",returnList.get(i)));
                        number=new jxl.write.Number(8,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grandTotalList.get(i)));
                        number=new jxl.write.Number(9,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",cashList.get(i)));
                        number=new jxl.write.Number(10,i+1,convertValue,wcf);
                        writableSheet.addCell(number);

                        // The totals add the unrounded list values, so a totals cell can differ by
                        // a cent from the sum of the rounded cells shown above it.
                        totalQty+=qtyList.get(i);
                        totGross+=grossList.get(i);
                        totDisc+=discList.get(i);
                        totTotal+=totalList.get(i);
                        totGTotal+=grandTotalList.get(i);
                        totReturn+=returnList.get(i);
                        totCash+=cashList.get(i);
                        i++;
                    }
                    // After the loop i equals saleListSize, so row i+2 leaves one empty row
                    // between the last sale and its totals.
                    jxl.write.Number number=new jxl.write.Number(4,i+2,totalQty,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGross));
                    number=new jxl.write.Number(5,i+2,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totDisc));
                    number=new jxl.write.Number(6,i+2,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totTotal));
                    number=new jxl.write.Number(7,i+2,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totReturn));
                    number=new jxl.write.Number(8,i+2,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGTotal));
                    number=new jxl.write.Number(9,i+2,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totCash));
                    number=new jxl.write.Number(10,i+2,convertValue,wcf);
                    writableSheet.addCell(number);

                    // The "Return" label goes in the date column of row i+3, directly under the
                    // sale totals.
                    label=new Label(2,i+3,"Return",wcf1);
                    writableSheet.addCell(label);
                    // retSlNo is incremented before it is written, so the first return row shows
                    // serial 1.
                    Integer retTotalQty=0,retSlNo=0,k=0;
                    double retGross=0,retDiscount=0,retTotal=0,retGrandTotal=0,retReturn=0,retCash=0;
                    // k counts through the return block, and k+saleListSize turns it into a list
                    // index. With no returns, the loop is skipped and the return totals and net
                    // rows still follow with zeros for the returns.
                    while (k<(entryNoList.size()-saleListSize)){
                        retSlNo++;
                        number=new jxl.write.Number(0,i+k+4,retSlNo,wcf);
                        writableSheet.addCell(number);
                        number=new jxl.write.Number(1,i+k+4,entryNoList.get(k+saleListSize),wcf);
                        writableSheet.addCell(number);
                        label=new Label(2,i+k+4,dateList.get(k+saleListSize),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(3,i+k+4,customerList.get(k+saleListSize),wcf1);
                        writableSheet.addCell(label);
                        number=new jxl.write.Number(4,i+k+4,qtyList.get(k+saleListSize),wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grossList.get(k+saleListSize)));
                        number=new jxl.write.Number(5,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",discList.get(k+saleListSize)));
                        number=new jxl.write.Number(6,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totalList.get(k+saleListSize)));
                        number=new jxl.write.Number(7,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",returnList.get(k+saleListSize)));
                        number=new jxl.write.Number(8,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grandTotalList.get(k+saleListSize)));
                        number=new jxl.write.Number(9,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",cashList.get(k+saleListSize)));
                        number=new jxl.write.Number(10,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);

                        retTotalQty+=qtyList.get(k+saleListSize);
                        retGross+=grossList.get(k+saleListSize);
                        retDiscount+=discList.get(k+saleListSize);
                        retTotal+=totalList.get(k+saleListSize);
                        retGrandTotal+=grandTotalList.get(k+saleListSize);
                        retReturn+=returnList.get(k+saleListSize);
                        retCash+=cashList.get(k+saleListSize);
                        k++;
                    }
                    // The return totals go in row i+k+5, one empty row below the last return.
                    number=new jxl.write.Number(4,i+k+5,retTotalQty,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retGross));
                    number=new jxl.write.Number(5,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retDiscount));
                    number=new jxl.write.Number(6,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retTotal));
                    number=new jxl.write.Number(7,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retReturn));
                    number=new jxl.write.Number(8,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retGrandTotal));
                    number=new jxl.write.Number(9,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",retCash));
                    number=new jxl.write.Number(10,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);

                    // The net row, two rows below the return totals, subtracts each return sum
                    // from the matching sale sum. For example, Qty 40 minus 3 gives 37.
                    number=new jxl.write.Number(4,i+k+7,totalQty-retTotalQty,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGross-retGross));
                    number=new jxl.write.Number(5,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totDisc-retDiscount));
                    number=new jxl.write.Number(6,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totTotal-retTotal));
                    number=new jxl.write.Number(7,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totReturn-retReturn));
                    number=new jxl.write.Number(8,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGTotal-retGrandTotal));
                    number=new jxl.write.Number(9,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totCash-retCash));
                    number=new jxl.write.Number(10,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                }
                else{
                    // The item-wise sheet has seven columns: SlNo, EntryNo, EntryDate, Customer,
                    // Item Name, Qty and Total. Only totGTotal and totRetGTotal are summed
                    // locally.
                    int i=0,k=0;
                    double totGTotal=0,totRetGTotal=0;
                    Label label=new Label(0,0,"SlNo",fmt);
                    writableSheet.addCell(label);
                    label=new Label(1,0,"EntryNo",fmt);
                    writableSheet.addCell(label);
                    label=new Label(2,0,"EntryDate",fmt);
                    writableSheet.addCell(label);
                    label=new Label(3,0,"Customer",fmt);
                    writableSheet.addCell(label);
                    label=new Label(4,0,"Item Name",fmt);
                    writableSheet.addCell(label);
                    label=new Label(5,0,"Qty",fmt);
                    writableSheet.addCell(label);
                    label=new Label(6,0,"Total",fmt);
                    writableSheet.addCell(label);
                    while (i<saleListSize){
                        jxl.write.Number number = new jxl.write.Number(0,i+1,i+1,wcf);
                        writableSheet.addCell(number);
                        number=new jxl.write.Number(1,i+1,entryNoList.get(i),wcf);
                        writableSheet.addCell(number);
                        label=new Label(2,i+1,dateList.get(i),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(3,i+1,customerList.get(i),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(4,i+1,itemList.get(i),wcf1);
                        writableSheet.addCell(label);
                        number=new jxl.write.Number(5,i+1,qtyList.get(i),wcf);
                        writableSheet.addCell(number);
                        double convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grandTotalList.get(i)));
                        number=new jxl.write.Number(6,i+1,convertValue,wcf);
                        writableSheet.addCell(number);
                        totGTotal+=grandTotalList.get(i);
                        i++;
                    }
                    // No local totalQty exists in this branch, so this cell and the net row use
                    // the totalQty and totalRetQty fields filled by GetReportItemWise.
                    jxl.write.Number number=new jxl.write.Number(5,i+2,totalQty,wcf);
                    writableSheet.addCell(number);
                    double convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGTotal));
                    number=new jxl.write.Number(6,i+2,convertValue,wcf);
                    writableSheet.addCell(number);

                    label=new Label(2,i+3,"Return",wcf1);
                    writableSheet.addCell(label);
                    Integer retSlNo=0;
                    while (k<(entryNoList.size()-saleListSize)){
                        // retSlNo is written as retSlNo+1 and incremented at the end of the loop,
                        // so serials again start at 1.
                        number=new jxl.write.Number(0,i+k+4,retSlNo+1,wcf);
                        writableSheet.addCell(number);
                        number=new jxl.write.Number(1,i+k+4,entryNoList.get(k+saleListSize),wcf);
                        writableSheet.addCell(number);
                        label=new Label(2,i+k+4,dateList.get(k+saleListSize),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(3,i+k+4,customerList.get(k+saleListSize),wcf1);
                        writableSheet.addCell(label);
                        label=new Label(4,i+k+4,itemList.get(k+saleListSize),wcf1);
                        writableSheet.addCell(label);
                        number=new jxl.write.Number(5,i+k+4,qtyList.get(k+saleListSize),wcf);
                        writableSheet.addCell(number);
                        convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",grandTotalList.get(k+saleListSize)));
                        number=new jxl.write.Number(6,i+k+4,convertValue,wcf);
                        writableSheet.addCell(number);
                        totRetGTotal+=grandTotalList.get(k+saleListSize);
                        k++;
                        retSlNo++;
                    }
                    number=new jxl.write.Number(5,i+k+5,totalRetQty,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totRetGTotal));
                    number=new jxl.write.Number(6,i+k+5,convertValue,wcf);
                    writableSheet.addCell(number);

                    number=new jxl.write.Number(5,i+k+7,totalQty-totalRetQty,wcf);
                    writableSheet.addCell(number);
                    convertValue=Double.parseDouble(String.format(Locale.US,"%.2f",totGTotal-totRetGTotal));
                    number=new jxl.write.Number(6,i+k+7,convertValue,wcf);
                    writableSheet.addCell(number);
                }
                // write() puts the cells into the file and must come before close(); the finally
                // block closes the workbook whether or not writing succeeded.
                writableWorkbook.write();
            }
            finally {
                // Errors while closing are printed and not rethrown, so the code goes on to build
                // the viewer intent.
                try {
                    if(writableWorkbook!=null){
                        writableWorkbook.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            Intent intent;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                Uri uri=FileProvider.getUriForFile(SalesReportViewActivity.this,getPackageName()+".provider",file);
                intent=new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri,"application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else{
                intent=new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // If no installed app handles the spreadsheet MIME type, a store page for a
            // spreadsheet app is opened through ACTION_VIEW instead.
            try{
                startActivity(intent);
            }
            catch (ActivityNotFoundException activityNotFoundException){
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en")));
            }
            // The toast appears once the viewer or store intent has been started. Any failure
            // earlier in the method jumps to the outer catch and skips it.
            Toast.makeText(getApplicationContext(),"Excel Created",Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the current lists into an A4 PDF in the same Report folder, using the summary or
     * item-wise layout chosen by the same "SUMMARY" test as onCreate. The viewer intent is built
     * the same way as in generateExcel.
     */
    public void generatePDF(){
        try{
            File sd=new File(Environment.getExternalStorageDirectory(),"Report");
            if(!sd.exists()) sd.mkdirs();
            File file=new File(sd,"SalesReport-"+getCurrentDate()+".pdf");
            Document document=new Document(PageSize.A4);
            try {
                // The PdfWriter must be attached to the document before open() so that content
                // added afterwards reaches the file stream.
                PdfWriter.getInstance(document,new FileOutputStream(file));
                document.open();
                // These calls set only the PDF metadata fields (title, subject, keywords, author,
                // creator); nothing here appears on the page.
                document.addTitle("DATACUBE");
                document.addSubject("SALES-REPORT");
                document.addKeywords("");
                document.addAuthor("DATACUBE");
                document.addCreator("DATACUBE");

                if(reportStyle.equals("SUMMARY")) {
                    addSalesPageSummary(document);
                }
                else{
                    addSalesPageItemWise(document);
                }
                // close() finishes the PDF and closes the stream, so the viewer is started only
                // after the file is complete.
                document.close();
                Intent intent;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    Uri uri=FileProvider.getUriForFile(SalesReportViewActivity.this,getPackageName()+".provider",file);
                    intent=new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri,"application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else{
                    intent=new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file),"application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try{
                    startActivity(intent);
                }
                catch (ActivityNotFoundException activityNotFoundException){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en")));
                }
                Toast.makeText(getApplicationContext(),"PDF Created",Toast.LENGTH_LONG).show();
            }
            catch (DocumentException e){
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lays out the summary PDF: the title with a rule under it, an 11-column sales table with a
     * header and a totals row, a "Return" caption, a return table without a header, and a one-row
     * net table. The totals are summed again from the lists in local variables. The throws clause
     * passes iText errors up to generatePDF.
     */
    public void addSalesPageSummary(Document document) throws DocumentException {
        Font font1 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font headerFont=new Font(Font.FontFamily.TIMES_ROMAN,8,Font.BOLD);
        Font bodyFont=new Font(Font.FontFamily.TIMES_ROMAN,8,Font.NORMAL);

        Paragraph paragraph=new Paragraph();
        // A one-column table at 90% width whose single empty cell has only a bottom border draws a
        // horizontal rule under the title.
        PdfPTable t1=new PdfPTable(1);
        t1.setWidthPercentage(90);
        PdfPCell pdfPCell=new PdfPCell(new Paragraph(""));
        pdfPCell.setBorder(Rectangle.BOTTOM);
        t1.addCell(pdfPCell);
        paragraph.setFont(font1);
        paragraph.add("\n"+title+"\n");
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
        document.add(t1);

        Paragraph paragraph1 = new Paragraph();
        // A paragraph holding one space adds a blank line between the rule and the table.
        paragraph1.add(new Paragraph(" "));
        document.add(paragraph1);

        // A PdfPTable fills cells left to right and wraps every 11 cells, so each row must add
        // exactly 11 cells or colspans summing to 11. The widths are relative weights that sum to
        // 104, so the Customer weight of 18 gets about 17% of the page width.
        PdfPTable table = new PdfPTable(11);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        float[] columnWidths = new float[] { 5f, 7f, 9f, 18f, 5f, 10f, 10f, 10f, 10f, 10f, 10f };
        table.setWidths(columnWidths);
        table.setWidthPercentage(100);

        // Header cells use 8-point bold, body cells 8-point normal. Number columns are
        // right-aligned to match the on-screen table.
        Phrase phrase=new Phrase("SlNo",headerFont);
        PdfPCell cell1 = new PdfPCell(phrase);
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell1);

        phrase=new Phrase("EntryNo",headerFont);
        PdfPCell cell2 = new PdfPCell(phrase);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell2);

        phrase=new Phrase("EntryDate",headerFont);
        PdfPCell cell3 = new PdfPCell(phrase);
        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell3);

        phrase=new Phrase("Customer",headerFont);
        PdfPCell cell4 = new PdfPCell(phrase);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell4);


        phrase=new Phrase("Qty",headerFont);
        PdfPCell cell5 = new PdfPCell(phrase);
        cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell5);

        phrase=new Phrase("Gross",headerFont);
        PdfPCell cell6 = new PdfPCell(phrase);
        cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell6);

        phrase=new Phrase("Discount",headerFont);
        PdfPCell cell7 = new PdfPCell(phrase);
        cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell7);

        phrase=new Phrase("Total",headerFont);
        PdfPCell cell8 = new PdfPCell(phrase);
        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell8);

        phrase=new Phrase("Return",headerFont);
        PdfPCell cell9 = new PdfPCell(phrase);
        cell9.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell9);

        phrase=new Phrase("Grand Total",headerFont);
        PdfPCell cell10 = new PdfPCell(phrase);
        cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell10);

        phrase=new Phrase("Cash",headerFont);
        PdfPCell cell11 = new PdfPCell(phrase);
        cell11.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell11);

        // These locals are separate from the totalQty and net* fields. They cover only indices
        // below saleListSize, the sales part of the lists.
        int totalQty=0,i=0;
        double totGross=0,totDisc=0,totTotal=0,totGTotal=0,totReturn=0,totCash=0;
        while (i<saleListSize){
            Phrase phraseSlNo=new Phrase(String.valueOf(i+1),bodyFont);
            PdfPCell cellSlNo=new PdfPCell(phraseSlNo);
            cellSlNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellSlNo);

            Phrase phraseEntryNo=new Phrase(String.valueOf(entryNoList.get(i)),bodyFont);
            PdfPCell cellEntryNo=new PdfPCell(phraseEntryNo);
            cellEntryNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellEntryNo);

            Phrase phraseEntryDate=new Phrase(dateList.get(i),bodyFont);
            PdfPCell cellEntryDate=new PdfPCell(phraseEntryDate);
            cellEntryDate.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellEntryDate);

            Phrase phrase3 = new Phrase(customerList.get(i), bodyFont);
            PdfPCell cellCustomer = new PdfPCell(phrase3);
            cellCustomer.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellCustomer);


            Phrase phraseQty=new Phrase(String.valueOf(qtyList.get(i)),bodyFont);
            PdfPCell cellQty=new PdfPCell(phraseQty);
            cellQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellQty);

            Phrase phraseGross=new Phrase(String.format("%.2f",grossList.get(i)),bodyFont);
            PdfPCell cellGross=new PdfPCell(phraseGross);
            cellGross.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellGross);

            Phrase phraseDisc=new Phrase(String.format("%.2f",discList.get(i)),bodyFont);
            PdfPCell cellDisc=new PdfPCell(phraseDisc);
            cellDisc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellDisc);

            Phrase phraseTotal=new Phrase(String.format("%.2f",totalList.get(i)),bodyFont);
            PdfPCell cellTotal=new PdfPCell(phraseTotal);
            cellTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellTotal);

            Phrase phraseReturn=new Phrase(String.format("%.2f",returnList.get(i)),bodyFont);
            PdfPCell cellReturn=new PdfPCell(phraseReturn);
            cellReturn.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellReturn);


            Phrase phraseGrTotal=new Phrase(String.format("%.2f",grandTotalList.get(i)),bodyFont);
            PdfPCell cellGrTotal=new PdfPCell(phraseGrTotal);
            cellGrTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellGrTotal);


            Phrase phraseCash=new Phrase(String.format("%.2f",cashList.get(i)),bodyFont);
            PdfPCell cellCash=new PdfPCell(phraseCash);
            cellCash.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellCash);

            totalQty+=qtyList.get(i);
            totGross+=grossList.get(i);
            totDisc+=discList.get(i);
            totTotal+=totalList.get(i);
            totGTotal+=grandTotalList.get(i);
            totReturn+=returnList.get(i);
            totCash+=cashList.get(i);
            i++;
        }
        // The "Total" cell spans the four identifying columns, so quantity plus the six money
        // cells complete the 11-column row.
        Phrase phraseTotal=new Phrase("Total",headerFont);
        PdfPCell cellTotal = new PdfPCell(phraseTotal);
        cellTotal.setColspan(4);
        cellTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellTotal);

        Phrase phraseTotalQty=new Phrase(String.valueOf(totalQty),headerFont);
        PdfPCell cellTotalQty=new PdfPCell(phraseTotalQty);
        cellTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellTotalQty);

        Phrase phraseGrossTotal=new Phrase(String.format("%.2f",totGross),headerFont);
        PdfPCell cellGrossTotal=new PdfPCell(phraseGrossTotal);
        cellGrossTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellGrossTotal);

        Phrase phraseDiscTotal=new Phrase(String.format("%.2f",totDisc),headerFont);
        PdfPCell cellDiscTotal=new PdfPCell(phraseDiscTotal);
        cellDiscTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellDiscTotal);

        Phrase phraseTotalTotal=new Phrase(String.format("%.2f",totTotal),headerFont);
        PdfPCell cellTotalTotal=new PdfPCell(phraseTotalTotal);
        cellTotalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellTotalTotal);

        Phrase phraseTotalReturn=new Phrase(String.format("%.2f",totReturn),headerFont);
        PdfPCell cellTotalReturn=new PdfPCell(phraseTotalReturn);
        cellTotalReturn.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellTotalReturn);

        Phrase phraseTotalGTotal=new Phrase(String.format("%.2f",totGTotal),headerFont);
        PdfPCell cellTotalGTotal=new PdfPCell(phraseTotalGTotal);
        cellTotalGTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellTotalGTotal);

        Phrase phraseTotalCash=new Phrase(String.format("%.2f",totCash),headerFont);
        PdfPCell cellTotalCash=new PdfPCell(phraseTotalCash);
        cellTotalCash.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellTotalCash);

        document.add(table);

        Paragraph paragraph2=new Paragraph();
        // The "Return" caption is a nested Paragraph in the document's default font, not the
        // header font.
        paragraph2.add(new Paragraph("Return"));
        document.add(paragraph2);

        Paragraph paragraph3=new Paragraph();
        paragraph3.add(new Paragraph(" "));
        document.add(paragraph3);

        // The return table has no header row. It repeats the sales table's column weights, so its
        // columns sit under the same headings.
        PdfPTable table1 = new PdfPTable(11);
        table1.setHorizontalAlignment(Element.ALIGN_LEFT);
        float[] colWidth = new float[] { 5f, 7f, 9f, 18f, 5f, 10f, 10f, 10f, 10f, 10f, 10f };
        table1.setWidths(colWidth);
        table1.setWidthPercentage(100);
        int retTotalQty=0,k=0;
        Integer retSlNo=0;
        double retGross=0,retDiscount=0,retTotal=0,retGrandTotal=0,retReturn=0,retCash=0;
        // retSlNo numbers the returns from 1. k+saleListSize reads the return part of each list in
        // query order.
        while (k<(entryNoList.size()-saleListSize)){
            retSlNo++;
            Phrase phraseSlNo=new Phrase(String.valueOf(retSlNo),bodyFont);
            PdfPCell cellSlNo=new PdfPCell(phraseSlNo);
            cellSlNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellSlNo);

            Phrase phraseEntryNo=new Phrase(String.valueOf(entryNoList.get(k+saleListSize)),bodyFont);
            PdfPCell cellEntryNo=new PdfPCell(phraseEntryNo);
            cellEntryNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellEntryNo);

            Phrase phraseEntryDate=new Phrase(dateList.get(k+saleListSize),bodyFont);
            PdfPCell cellEntryDate=new PdfPCell(phraseEntryDate);
            cellEntryDate.setHorizontalAlignment(Element.ALIGN_LEFT);
            table1.addCell(cellEntryDate);

            Phrase phraseCustomer = new Phrase(customerList.get(k+saleListSize), bodyFont);
            PdfPCell cellCustomer = new PdfPCell(phraseCustomer);
            cellCustomer.setHorizontalAlignment(Element.ALIGN_LEFT);
            table1.addCell(cellCustomer);


            Phrase phraseQty=new Phrase(String.valueOf(qtyList.get(k+saleListSize)),bodyFont);
            PdfPCell cellQty=new PdfPCell(phraseQty);
            cellQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellQty);

            Phrase phraseGross=new Phrase(String.format("%.2f",grossList.get(k+saleListSize)),bodyFont);
            PdfPCell cellGross=new PdfPCell(phraseGross);
            cellGross.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellGross);

            Phrase phraseDisc=new Phrase(String.format("%.2f",discList.get(k+saleListSize)),bodyFont);
            PdfPCell cellDisc=new PdfPCell(phraseDisc);
            cellDisc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellDisc);

            Phrase phraseRowTotal=new Phrase(String.format("%.2f",totalList.get(k+saleListSize)),bodyFont);
            PdfPCell cellRowTotal=new PdfPCell(phraseRowTotal);
            cellRowTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellRowTotal);

            Phrase phraseReturn=new Phrase(String.format("%.2f",returnList.get(k+saleListSize)),bodyFont);
            PdfPCell cellReturn=new PdfPCell(phraseReturn);
            cellReturn.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellReturn);


            Phrase phraseGrTotal=new Phrase(String.format("%.2f",grandTotalList.get(k+saleListSize)),bodyFont);
            PdfPCell cellGrTotal=new PdfPCell(phraseGrTotal);
            cellGrTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellGrTotal);


            Phrase phraseCash=new Phrase(String.format("%.2f",cashList.get(k+saleListSize)),bodyFont);
            PdfPCell cellCash=new PdfPCell(phraseCash);
            cellCash.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table1.addCell(cellCash);

            retTotalQty+=qtyList.get(k+saleListSize);
            retGross+=grossList.get(k+saleListSize);
            retDiscount+=discList.get(k+saleListSize);
            retTotal+=totalList.get(k+saleListSize);
            retGrandTotal+=grandTotalList.get(k+saleListSize);
            retReturn+=returnList.get(k+saleListSize);
            retCash+=cashList.get(k+saleListSize);
            k++;
        }
        // cellTotal is reused for the return table's totals label, again spanning four columns.
        Phrase phraseRetTotal=new Phrase("Total",headerFont);
        cellTotal = new PdfPCell(phraseRetTotal);
        cellTotal.setColspan(4);
        cellTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.addCell(cellTotal);

        Phrase phraseRetTotalQty=new Phrase(String.valueOf(retTotalQty),headerFont);
        PdfPCell cellRetTotalQty=new PdfPCell(phraseRetTotalQty);
        cellRetTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetTotalQty);

        Phrase phraseRetGrossTotal=new Phrase(String.format("%.2f",retGross),headerFont);
        PdfPCell cellRetGrossTotal=new PdfPCell(phraseRetGrossTotal);
        cellRetGrossTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetGrossTotal);

        Phrase phraseRetDiscTotal=new Phrase(String.format("%.2f",retDiscount),headerFont);
        PdfPCell cellRetDiscTotal=new PdfPCell(phraseRetDiscTotal);
        cellRetDiscTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetDiscTotal);

        Phrase phraseRetTotalTotal=new Phrase(String.format("%.2f",retTotal),headerFont);
        PdfPCell cellRetTotalTotal=new PdfPCell(phraseRetTotalTotal);
        cellRetTotalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetTotalTotal);

        Phrase phraseRetTotalReturn=new Phrase(String.format("%.2f",retReturn),headerFont);
        PdfPCell cellRetTotalReturn=new PdfPCell(phraseRetTotalReturn);
        cellRetTotalReturn.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetTotalReturn);

        Phrase phraseRetTotalGTotal=new Phrase(String.format("%.2f",retGrandTotal),headerFont);
        PdfPCell cellRetTotalGTotal=new PdfPCell(phraseRetTotalGTotal);
        cellRetTotalGTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetTotalGTotal);

        Phrase phraseRetTotalCash=new Phrase(String.format("%.2f",retCash),headerFont);
        PdfPCell cellRetTotalCash=new PdfPCell(phraseRetTotalCash);
        cellRetTotalCash.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table1.addCell(cellRetTotalCash);

        document.add(table1);

        Paragraph paragraph4=new Paragraph();
        paragraph4.add(new Paragraph(" "));
        document.add(paragraph4);

        // The net table is a single row with the same column weights: sales totals minus return
        // totals.
        PdfPTable table2 = new PdfPTable(11);
        table2.setHorizontalAlignment(Element.ALIGN_LEFT);
        float[] colWidth1 = new float[] { 5f, 7f, 9f, 18f, 5f, 10f, 10f, 10f, 10f, 10f, 10f };
        table2.setWidths(colWidth1);
        table2.setWidthPercentage(100);

        Phrase phraseNet=new Phrase("Net",headerFont);
        PdfPCell cellNet = new PdfPCell(phraseNet);
        cellNet.setColspan(4);
        cellNet.setHorizontalAlignment(Element.ALIGN_LEFT);
        table2.addCell(cellNet);

        // For example, 40 sold and 3 returned prints 37. The money cells below subtract the same
        // way.
        Phrase phraseNetTotalQty=new Phrase(String.valueOf(totalQty-retTotalQty),headerFont);
        PdfPCell cellNetTotalQty=new PdfPCell(phraseNetTotalQty);
        cellNetTotalQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetTotalQty);

        Phrase phraseNetGrossTotal=new Phrase(String.format("%.2f",totGross-retGross),headerFont);
        PdfPCell cellNetGrossTotal=new PdfPCell(phraseNetGrossTotal);
        cellNetGrossTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetGrossTotal);

        Phrase phraseNetDiscTotal=new Phrase(String.format("%.2f",totDisc-retDiscount),headerFont);
        PdfPCell cellNetDiscTotal=new PdfPCell(phraseNetDiscTotal);
        cellNetDiscTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetDiscTotal);

        Phrase phraseNetTotalTotal=new Phrase(String.format("%.2f",totTotal-retTotal),headerFont);
        PdfPCell cellNetTotalTotal=new PdfPCell(phraseNetTotalTotal);
        cellNetTotalTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetTotalTotal);

        Phrase phraseNetTotalReturn=new Phrase(String.format("%.2f",totReturn-retReturn),headerFont);
        PdfPCell cellNetTotalReturn=new PdfPCell(phraseNetTotalReturn);
        cellNetTotalReturn.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetTotalReturn);

        Phrase phraseNetTotalGTotal=new Phrase(String.format("%.2f",totGTotal-retGrandTotal),headerFont);

        PdfPCell cellNetTotalGTotal=new PdfPCell(phraseNetTotalGTotal);
        cellNetTotalGTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetTotalGTotal);

        Phrase phraseNetTotalCash=new Phrase(String.format("%.2f",totCash-retCash),headerFont);
        PdfPCell cellNetTotalCash=new PdfPCell(phraseNetTotalCash);
        cellNetTotalCash.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellNetTotalCash);

        document.add(table2);
    }

    /**
     * Builds one 7-column table. The loop walks every row of the lists, returns after sales; the
     * Total line takes the return rows off, giving the net as on screen.
     */
    public void addSalesPageItemWise(Document document) throws DocumentException {
        // font1 is the title font, font3 is for the headers and the total row, and font4 is for
        // the body cells.
        Font font1 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font font2 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font font3 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font font4 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);

        // The title and underline are built the same way as in addSalesPageSummary.
        Paragraph paragraph=new Paragraph();
        PdfPTable t1=new PdfPTable(1);
        t1.setWidthPercentage(90);
        PdfPCell pdfPCell=new PdfPCell(new Paragraph(""));
        pdfPCell.setBorder(Rectangle.BOTTOM);
        t1.addCell(pdfPCell);
        paragraph.setFont(font1);
        paragraph.add("\n"+title+"\n");
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
        document.add(t1);

        Paragraph paragraph1 = new Paragraph();
        paragraph1.add(new Paragraph(" "));
        document.add(paragraph1);

        // Here the seven width weights sum to 100, so each weight is the column's share of the
        // page width in percent. For example, Customer and ItemName each get 22%.
        PdfPTable table = new PdfPTable(7);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        float[] columnWidths = new float[] { 7f, 12f, 15f, 22f, 22f, 8f, 14f };
        table.setWidths(columnWidths);
        table.setWidthPercentage(100);

        Phrase phrase=new Phrase("SlNo",font3);
        PdfPCell cell1 = new PdfPCell(phrase);
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell1);

        phrase=new Phrase("EntryNo",font3);
        PdfPCell cell2 = new PdfPCell(phrase);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell2);

        phrase=new Phrase("EntryDate",font3);
        PdfPCell cell3 = new PdfPCell(phrase);
        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell3);

        phrase=new Phrase("Customer",font3);
        PdfPCell cell4 = new PdfPCell(phrase);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell4);

        phrase=new Phrase("ItemName",font3);
        // The cell4 variable is reused for the ItemName header; the cell already added to the
        // table is not affected.
        cell4 = new PdfPCell(phrase);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell4);

        phrase=new Phrase("Qty",font3);
        PdfPCell cell5 = new PdfPCell(phrase);
        cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell5);

        phrase=new Phrase("Total",font3);
        PdfPCell cell6 = new PdfPCell(phrase);
        cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell6);

        int totalQty=0,i=0;
        double totGTotal=0;
        // Unlike the screen and the spreadsheet, this table has no separate return block, and the
        // serial numbers run on through the return rows without restarting.
        while (i<entryNoList.size()){

            Phrase phraseSlNo=new Phrase(String.valueOf(i+1),font4);
            PdfPCell cellSlNo=new PdfPCell(phraseSlNo);
            cellSlNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellSlNo);

            Phrase phraseEntryNo=new Phrase(String.valueOf(entryNoList.get(i)),font4);
            PdfPCell cellEntryNo=new PdfPCell(phraseEntryNo);
            cellEntryNo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellEntryNo);

            Phrase phraseEntryDate=new Phrase(dateList.get(i),font4);
            PdfPCell cellEntryDate=new PdfPCell(phraseEntryDate);
            cellEntryDate.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellEntryDate);

            Phrase phraseCustomer = new Phrase(customerList.get(i), font4);
            PdfPCell cellCustomer = new PdfPCell(phraseCustomer);
            cellCustomer.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellCustomer);

            Phrase phraseItemName = new Phrase(itemList.get(i), font4);
            PdfPCell cellItemName = new PdfPCell(phraseItemName);
            cellItemName.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellItemName);

            Phrase phraseQty=new Phrase(String.valueOf(qtyList.get(i)),font4);
            PdfPCell cellQty=new PdfPCell(phraseQty);
            cellQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellQty);


            Phrase phraseGrTotal=new Phrase(String.format("%.2f",grandTotalList.get(i)),font4);
            PdfPCell cellGrTotal=new PdfPCell(phraseGrTotal);
            cellGrTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellGrTotal);

            // Rows at or past saleListSize are subtracted. With 3 sales of quantity 10 in total
            // and one return of quantity 2 at index 3, totalQty ends at 8.
            int sign=i<saleListSize?1:-1;
            totalQty+=sign*qtyList.get(i);
            totGTotal+=sign*grandTotalList.get(i);
            i++;
        }
        Phrase phraseTotal=new Phrase("Total",font3);
        PdfPCell cellTotal = new PdfPCell(phraseTotal);
        // The label spans SlNo through ItemName (five columns), so quantity and total complete the
        // 7-column row.
        cellTotal.setColspan(5);
        cellTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellTotal);

        Phrase phraseTotQty=new Phrase(String.valueOf(totalQty),font3);
        PdfPCell celltotQty = new PdfPCell(phraseTotQty);
        celltotQty.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(celltotQty);

        Phrase phraseTotGrTotal=new Phrase(String.format("%.2f",totGTotal),font3);
        PdfPCell celltotGrTotal = new PdfPCell(phraseTotGrTotal);
        celltotGrTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(celltotGrTotal);
        document.add(table);
    }

    /**
     * Background loader for the summary style. It reads whole bills, first from the three sale
     * tables merged together and then from the sales return table, into the shared lists and sums.
     * It builds the on-screen tables in onPostExecute. The ConnectionClass is constructed when the
     * task object is created, using the connection fields onCreate read just before.
     */
    class GetReportSummary extends AsyncTask<Void,Void,Void> {
        boolean error=false;
        ResultSet rs;
        PreparedStatement pStmnt;
        Connection con;
        ConnectionClass connectionClass=new ConnectionClass(serverName,dbName,username,password);
        String fDate,tDate,branchCode;
        int i;

        /**
         * Runs off the main thread and only fills the shared lists and sums; all view work waits
         * for onPostExecute. error is set when no connection comes back or an SQLException is
         * thrown; the exception is printed and no rows are shown.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // CONN() returning null is treated as a failed load: no query runs, and
                // onPostExecute shows the error toast.
                con=connectionClass.CONN();
                if(con == null){
                    error=true;
                }
                else{
                    // Both bounds become yyyy-MM-dd strings bound with setString, and both ends
                    // are inclusive (>= and <=) in the queries below.
                    fDate=convertDate(fromDate);
                    tDate=convertDate(toDate);
                    // The branch filter is given as a name and looked up to its BranchCode, which
                    // is then compared with the Branch column. If no Branch row matches,
                    // branchCode stays null.
                    if(!branch.equals("")){
                        pStmnt=con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                        pStmnt.setString(1,branch);
                        rs=pStmnt.executeQuery();
                        if(rs.next()) branchCode=rs.getString(1);
                    }
                    // Merges the three sale tables with UNION, which also drops rows that are
                    // identical in every selected column. The positions the loop reads are: 1
                    // EntryNo, 3 date as dd-mm-yyyy text from CONVERT style 105, 4 Customer, 5
                    // Qty, 6 Gross, 7 Disc, 8 Total, 9 GrandTotal, 10 Branch (not read), 11
                    // RAmount and 12 Cash.
                    String query="SELECT * FROM " +
                            "(SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105) AS ConvertedDate,Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_Inf " +
                            "UNION " +
                            "SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105),Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_InfB2C " +
                            "UNION " +
                            "SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105),Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_InfES) AS Sales_Data " +
                            "WHERE EntryDate>=? AND EntryDate<=? ";
                    // The branch variant replaces the whole query text so that Branch=? becomes
                    // the third placeholder, ahead of any clause appended below.
                    if(!branch.equals("")) query="SELECT * FROM " +
                            "(SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105) AS ConvertedDate,Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_Inf " +
                            "UNION " +
                            "SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105),Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_InfB2C " +
                            "UNION " +
                            "SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105),Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM Sales_InfES) AS Sales_Data " +
                            "WHERE EntryDate>=? AND EntryDate<=? AND Branch=? ";
                    // The customer clause is appended after the base WHERE so it takes the next
                    // free placeholder. ORDER BY must be appended last, after every optional AND.
                    if(!customer.equals("")){
                        query+="AND Customer=? ";
                    }
                    query+="ORDER BY EntryDate";
                    pStmnt=con.prepareStatement(query);
                    pStmnt.setString(1,fDate);
                    pStmnt.setString(2,tDate);
                    // optional filters are bound in the order they were appended
                    int paramIndex=3;
                    // For example, with no branch and a customer set, the customer is bound at
                    // index 3; with both set, branchCode takes 3 and the customer takes 4.
                    if(!branch.equals("")) pStmnt.setString(paramIndex++,branchCode);
                    if(!customer.equals("")) pStmnt.setString(paramIndex++,customer);
                    rs=pStmnt.executeQuery();
                    // Each row adds one entry to every summary list, then adds into the sale sums
                    // and counts itself in saleListSize. That count is what later separates sales
                    // from returns.
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        dateList.add(rs.getString(3));
                        customerList.add(rs.getString(4));
                        qtyList.add(rs.getInt(5));
                        grossList.add(rs.getDouble(6));
                        discList.add(rs.getDouble(7));
                        totalList.add(rs.getDouble(8));
                        grandTotalList.add(rs.getDouble(9));
                        returnList.add(rs.getDouble(11));
                        Double convertedCash;
                        // A bill whose customer is exactly "CASH" counts its whole GrandTotal as
                        // cash; any other bill uses its Cash column. For example, a "CASH" bill
                        // with GrandTotal 500 and Cash 0 adds 500 to cashList and netCash.
                        if(rs.getString(4).equals("CASH")) convertedCash=rs.getDouble(9);
                        else convertedCash=rs.getDouble(12);
                        cashList.add(convertedCash);
                        totalQty+=rs.getInt(5);
                        netGross+=rs.getDouble(6);
                        netDisc+=rs.getDouble(7);
                        netTotal+=rs.getDouble(8);
                        netGTotal+=rs.getDouble(9);
                        netReturn+=rs.getDouble(11);
                        netCash+=convertedCash;
                        saleListSize++;
                    }

                    // Returns come from SalesReturn_Inf with the same twelve column positions, so
                    // the loop below reads them identically. The branch variant again puts
                    // Branch=? third.
                    String retQuery="SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105) AS ConvertedDate,Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM SalesReturn_Inf " +
                            "WHERE EntryDate>=? AND EntryDate<=? ";
                    if(!branch.equals("")) retQuery="SELECT EntryNo,EntryDate,CONVERT(VARCHAR,EntryDate,105) AS ConvertedDate,Customer,Qty,Gross,Disc,Total,GrandTotal,Branch,RAmount,Cash FROM SalesReturn_Inf " +
                            "WHERE EntryDate>=? AND EntryDate<=? AND Branch=? ";
                    if(!customer.equals("")) retQuery+="AND Customer=? ";
                    retQuery+="ORDER BY EntryDate";
                    pStmnt=con.prepareStatement(retQuery);
                    pStmnt.setString(1,fDate);
                    pStmnt.setString(2,tDate);
                    paramIndex=3;
                    if(!branch.equals("")) pStmnt.setString(paramIndex++,branchCode);
                    if(!customer.equals("")) pStmnt.setString(paramIndex++,customer);
                    rs=pStmnt.executeQuery();
                    // Return rows are appended after all sale rows and do not touch saleListSize,
                    // so they start at index saleListSize. Their sums go to the netRet fields
                    // instead.
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        dateList.add(rs.getString(3));
                        customerList.add(rs.getString(4));
                        qtyList.add(rs.getInt(5));
                        grossList.add(rs.getDouble(6));
                        discList.add(rs.getDouble(7));
                        totalList.add(rs.getDouble(8));
                        grandTotalList.add(rs.getDouble(9));
                        returnList.add(rs.getDouble(11));
                        Double convertedCash;
                        if(rs.getString(4).equals("CASH")) convertedCash=rs.getDouble(9);
                        else convertedCash=rs.getDouble(12);
                        cashList.add(convertedCash);
                        totalRetQty+=rs.getInt(5);
                        netRetGross+=rs.getDouble(6);
                        netRetDisc+=rs.getDouble(7);
                        netRetTotal+=rs.getDouble(8);
                        netRetGTotal+=rs.getDouble(9);
                        netRetReturn+=rs.getDouble(11);
                        netRetCash+=convertedCash;
                    }
                }
            }
            catch (SQLException e){
                // Rows read before the failure stay in the lists, but with error set onPostExecute
                // shows only the toast and builds no tables.
                error=true;
                e.printStackTrace();
            }
            finally {
                try {
                    // The connection is closed in finally whether the queries succeeded, failed or
                    // never ran. A failed close is printed only.
                    if(con!=null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. An error shows a toast, an empty result
         * shows the no-data text, and otherwise the tables are built header first, then rows, then
         * footer. The progress bar is hidden in all three cases.
         */
        @Override
        protected void onPostExecute(Void aVoid){
            super.onPostExecute(aVoid);
            if(!error){
                if(entryNoList.size() == 0)
                    txtNoData.setVisibility(View.VISIBLE);
                else {
                    setHeader();
                    setReport();
                    setFooter();
                }
            }
            else Toast.makeText(getApplicationContext(),"Could not load report",Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Background loader for the item-wise style. It looks up voucher IDs by name, reads individual
     * trade lines for sales and then for returns into the shared lists, and builds the same tables
     * as the summary task in onPostExecute. branchCode starts as "" rather than null.
     */
    class GetReportItemWise extends AsyncTask<Void,Void,Void> {
        boolean error=false;
        ResultSet rs;
        PreparedStatement pStmnt;
        Connection con;
        ConnectionClass connectionClass=new ConnectionClass(serverName,dbName,username,password);
        String fDate,tDate,branchCode="";
        int i,voucherB2B,voucherB2C,voucherES,voucherRet;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con=connectionClass.CONN();
                if(con == null){
                    error=true;
                }
                else{
                    fDate=convertDate(fromDate);
                    tDate=convertDate(toDate);

                    // The three sale voucher IDs are looked up by name before the main query,
                    // because it binds them as placeholders 3 to 5. A name with no Voucher row
                    // leaves its ID at the int default of 0.
                    pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"SALES-B2B");
                    rs=pStmnt.executeQuery();
                    if(rs.next()) voucherB2B=rs.getInt(1);

                    pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"SALES-B2C");
                    rs=pStmnt.executeQuery();
                    if(rs.next()) voucherB2C=rs.getInt(1);

                    pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"SALES-ES");
                    rs=pStmnt.executeQuery();
                    if(rs.next()) voucherES=rs.getInt(1);

                    // As in the summary task, a branch name is looked up to its BranchCode before
                    // it can be bound.
                    if(!branch.equals("")){
                        pStmnt=con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                        pStmnt.setString(1,branch);
                        rs=pStmnt.executeQuery();
                        if(rs.next()) branchCode=rs.getString(1);
                    }

                    // Item-wise rows are trade lines from Trade_Details joined to the merged sale
                    // headers (each table's EntryNo counts from 1, so a line joins only the header
                    // of its own voucher) and to Item_Registration for the name. Column 2 is
                    // dd-mm-yyyy text from CONVERT style 105, while filtering and ordering use
                    // t.EntryDate. The loop reads columns 1 to 6 by position.
                    String query="SELECT t.EntryNo,CONVERT(varchar,t.EntryDate,105) AS EntryDate,Sales_Data.Customer,i.ItemName,t.Qty,t.Total FROM " +
                            "(SELECT EntryNo,Customer,Branch,'SALES-B2B' AS VName FROM Sales_Inf " +
                            "UNION " +
                            "SELECT EntryNo,Customer,Branch,'SALES-B2C' FROM Sales_InfB2C " +
                            "UNION " +
                            "SELECT EntryNo,Customer,Branch,'SALES-ES' FROM Sales_InfES) AS Sales_Data " +
                            "JOIN Trade_Details t ON Sales_Data.EntryNo=t.EntryNo AND Sales_Data.VName=(SELECT v.Voucher FROM Voucher v WHERE v.ID=t.Voucher) " + "JOIN Item_Registration i ON t.ItemID=i.ItemID " +
                            "WHERE t.EntryDate>=? AND t.EntryDate<=? AND (Voucher=? OR Voucher=? OR Voucher=?) ";
                    // The branch variant repeats the whole query with Sales_Data.Branch=? as the
                    // sixth placeholder, ahead of the optional customer and item clauses.
                    if(!branch.equals("")) query="SELECT t.EntryNo,CONVERT(varchar,t.EntryDate,105) AS EntryDate,Sales_Data.Customer,i.ItemName,t.Qty,t.Total FROM " +
                            "(SELECT EntryNo,Customer,Branch,'SALES-B2B' AS VName FROM Sales_Inf " +
                            "UNION " +
                            "SELECT EntryNo,Customer,Branch,'SALES-B2C' FROM Sales_InfB2C " +
                            "UNION " +
                            "SELECT EntryNo,Customer,Branch,'SALES-ES' FROM Sales_InfES) AS Sales_Data " +
                            "JOIN Trade_Details t ON Sales_Data.EntryNo=t.EntryNo AND Sales_Data.VName=(SELECT v.Voucher FROM Voucher v WHERE v.ID=t.Voucher) " + "JOIN Item_Registration i ON t.ItemID=i.ItemID " +
                            "WHERE t.EntryDate>=? AND t.EntryDate<=? AND (Voucher=? OR Voucher=? OR Voucher=?) AND Sales_Data.Branch=? ";
                    // The customer and item clauses are appended in this order, which the binding
                    // below repeats. ORDER BY t.EntryDate,t.EntryNo keeps the lines of one entry
                    // together within a day.
                    if(!customer.equals("")) query+="AND Sales_Data.Customer=? ";
                    if(!itemName.equals("")) query+="AND ItemName=? ";
                    query+="ORDER BY t.EntryDate,t.EntryNo";

                    pStmnt=con.prepareStatement(query);
                    pStmnt.setString(1,fDate);
                    pStmnt.setString(2,tDate);
                    pStmnt.setInt(3,voucherB2B);
                    pStmnt.setInt(4,voucherB2C);
                    pStmnt.setInt(5,voucherES);
                    // optional filters are bound in the order they were appended
                    int paramIndex=6;
                    if(!branch.equals("")) pStmnt.setString(paramIndex++,branchCode);
                    if(!customer.equals("")) pStmnt.setString(paramIndex++,customer);
                    if(!itemName.equals("")) pStmnt.setString(paramIndex++,itemName);
                    rs=pStmnt.executeQuery();
                    // Item-wise rows fill only entryNoList, dateList, customerList, itemList,
                    // qtyList and grandTotalList. The other money lists stay empty, which every
                    // reader tolerates because it reads them only for "SUMMARY".
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        dateList.add(rs.getString(2));
                        customerList.add(rs.getString(3));
                        itemList.add(rs.getString(4));
                        qtyList.add(rs.getInt(5));
                        grandTotalList.add(rs.getDouble(6));
                        totalQty+=rs.getInt(5);
                        netGTotal+=rs.getDouble(6);
                        saleListSize++;
                    }

                    // The return voucher ID is fetched only now, after the sales loop, because
                    // only the return query needs it.
                    pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"SALES-RET");
                    rs=pStmnt.executeQuery();
                    if(rs.next()) voucherRet=rs.getInt(1);

                    // Return lines join SalesReturn_Inf to Trade_Details on EntryNo and keep only
                    // lines carrying the return voucher ID, so the optional filters start at
                    // placeholder 4.
                    String retQuery="SELECT t.EntryNo,CONVERT(varchar,t.EntryDate,105) AS EntryDate,s.Customer,i.ItemName,t.Qty,t.Total FROM SalesReturn_Inf s JOIN Trade_Details t " +
                            "ON s.EntryNo=t.EntryNo JOIN Item_Registration i ON t.ItemID=i.ItemID WHERE t.EntryDate>=? AND t.EntryDate<=? AND (Voucher=?)";
                    if(!branch.equals("")) retQuery="SELECT t.EntryNo,CONVERT(varchar,t.EntryDate,105) AS EntryDate,s.Customer,i.ItemName,t.Qty,t.Total FROM SalesReturn_Inf s JOIN Trade_Details t " +
                            "ON s.EntryNo=t.EntryNo JOIN Item_Registration i ON t.ItemID=i.ItemID WHERE t.EntryDate>=? AND t.EntryDate<=? AND (Voucher=?)AND s.Branch=? ";
                    if(!customer.equals("")) retQuery+="AND s.Customer=? ";
                    if(!itemName.equals("")) retQuery+="AND ItemName=? ";
                    retQuery+="ORDER BY t.EntryDate,t.EntryNo";
                    pStmnt=con.prepareStatement(retQuery);
                    pStmnt.setString(1,fDate);
                    pStmnt.setString(2,tDate);
                    pStmnt.setInt(3,voucherRet);
                    paramIndex=4;
                    if(!branch.equals("")) pStmnt.setString(paramIndex++,branchCode);
                    if(!customer.equals("")) pStmnt.setString(paramIndex++,customer);
                    if(!itemName.equals("")) pStmnt.setString(paramIndex++,itemName);
                    rs=pStmnt.executeQuery();
                    // Return lines are appended after all sale lines without changing
                    // saleListSize, and their sums go to totalRetQty and netRetGTotal.
                    while (rs.next()){
                        entryNoList.add(rs.getInt(1));
                        dateList.add(rs.getString(2));
                        customerList.add(rs.getString(3));
                        itemList.add(rs.getString(4));
                        qtyList.add(rs.getInt(5));
                        grandTotalList.add(rs.getDouble(6));
                        totalRetQty+=rs.getInt(5);
                        netRetGTotal+=rs.getDouble(6);
                    }
                }
            }
            catch (SQLException e){
                // As in the summary task, a failure sets error, and the partly filled lists are
                // not shown.
                error=true;
                e.printStackTrace();
            }
            finally {
                try {
                    if(con!=null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Same finishing logic as the summary task: on an error a toast; with no rows the no-data
         * text; otherwise setHeader, setReport and setFooter in that order. The progress bar is
         * hidden in every case.
         */
        @Override
        protected void onPostExecute(Void aVoid){
            super.onPostExecute(aVoid);
            if(!error){
                if(entryNoList.size() == 0)
                    txtNoData.setVisibility(View.VISIBLE);
                else {
                    setHeader();
                    setReport();
                    setFooter();
                }
            }
            else Toast.makeText(getApplicationContext(),"Could not load report",Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }
}
