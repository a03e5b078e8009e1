/*
 * Loads a stock listing from a SQL database on a background thread, shows it in a list, and
 * exports the same rows to a PDF or Excel file that is then opened in another app. onCreate reads
 * connection settings and feature flags from the "user" preferences and the filters from the
 * launching intent, then starts GetReport. GetReport builds a filtered query, fills ten parallel
 * column lists and a list of Stock objects, and then either binds the list on the main thread or
 * shows a no-data or failure message. The export menu items are refused until reportLoaded is set,
 * because generatePDF and generateExcel read the parallel lists that the query fills.
 */
package com.braratia.profitoneconnect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.braratia.profitoneconnect.adapter.StockReportAdapter;
import com.braratia.profitoneconnect.databinding.ActivityNewStockReportViewBinding;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Stock;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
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
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class NewStockReportViewActivity extends AppCompatActivity {
    ActivityNewStockReportViewBinding binding;
    /**
     * Filters taken from the launching intent. GetReport treats an empty string as "no filter" and
     * calls equals or switch on each one, so each extra must be present and non-null.
     */
    String barcode, itemName, vendor, branch, type,Godown;
    /**
     * Parallel column lists: index i in every list describes the same result row, in query order.
     * Both exports loop up to barcodeList.size() and read every list at i, so all of them must
     * grow together.
     */
    List<String> barcodeList,itemList,vendorList,godownList,BranchList;
    List<Double> qtyList,pRateList,costList,mrpList,sRateList;

    /**
     * The same rows as Stock objects, used only by the on-screen adapter.
     */
    List<Stock> stockList;
    StockReportAdapter stockReportAdapter;
    String serverName, dbName, username, password;
    SharedPreferences preferences;
    /**
     * Integer flags from preferences, where 1 means on. EnableGodow selects the godown table and
     * EnableBranch selects the branch table in GetReport.
     */
    Integer EnableGodow=0,ShowCost=0,EnableBranch=0;
    boolean isShowCost=false;
    /**
     * Set in onPostExecute whether or not the load succeeded. It unlocks the export menu items.
     */
    boolean reportLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityNewStockReportViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Connection settings are null if they were never saved, and are passed unchanged to
        // ConnectionClass when GetReport is constructed.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        EnableGodow=preferences.getInt("EnableGodown",0);
        EnableBranch=preferences.getInt("BranchAccounts",0);
        ShowCost=preferences.getInt("ShowCost",0);
        isShowCost=preferences.getBoolean("is_show_cost",false);

        barcode = getIntent().getStringExtra("barcode");
        itemName = getIntent().getStringExtra("item");
        vendor = getIntent().getStringExtra("vendor");
        branch = getIntent().getStringExtra("branch");
        type = getIntent().getStringExtra("type");
        Godown = getIntent().getStringExtra("Godown");

        // The lists must exist before the task starts, because doInBackground appends to them
        // directly.
        barcodeList=new ArrayList<>();itemList=new ArrayList<>();vendorList=new ArrayList<>();qtyList=new ArrayList<>();pRateList=new ArrayList<>();
        costList=new ArrayList<>();mrpList=new ArrayList<>();sRateList=new ArrayList<>();godownList=new ArrayList<>();BranchList=new ArrayList<>();

        stockList=new ArrayList<>();
        // Runs once for each onCreate, so a re-created activity queries the database again and
        // starts from empty lists.
        new GetReport().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sales_report_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // finish() does not return here; the later checks do not match the home id, so control
        // ends in the super call.
        if (item.getItemId()==android.R.id.home){
            finish();
        }

        // Until onPostExecute runs, the lists may be empty or still being filled on the background
        // thread, so both exports are refused.
        if ((item.getItemId()==R.id.toPdf || item.getItemId()==R.id.toExcel) && !reportLoaded){
            Toast.makeText(getApplicationContext(), "Report is still loading", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (item.getItemId()==R.id.toPdf){
            generatePDF();
        }

        if (item.getItemId()==R.id.toExcel){
            generateExcel();
        }

        return super.onOptionsItemSelected(item);
    }

    public void generatePDF(){
        try {
            // Files go to a "Report" folder at the root of external storage. The name carries only
            // the day from getCurrentDate, so a second export on the same day reuses the same file
            // name.
            File pdfFolder = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
            }
            final File myFile = new File(pdfFolder, "StockReport" + "-" + getCurrentDate() + ".pdf");

            // addReportPage has to run between open and close, because iText writes content only
            // to an open document.
            Document document = new Document(PageSize.A4);

            try {
                PdfWriter.getInstance(document, new FileOutputStream(myFile));
                document.open();
                document.addTitle("DATACUBE");
                document.addSubject("STOCK-REPORT");
                addReportPage(document);
                document.close();
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", myFile);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(myFile), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
                    startActivity(shareIntent);
                }
                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
            } catch (DocumentException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not create PDF", Toast.LENGTH_LONG).show();
        }
    }

    public void generateExcel(){
        try {
            File ExcelFolder = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!ExcelFolder.exists()) {
                ExcelFolder.mkdirs();
            }
            final File myFile = new File(ExcelFolder, "StockReport" + "-" + getCurrentDate() + ".xls");
            // Stays null until creation succeeds, so the finally block closes the workbook only if
            // it was opened. Closing runs even when addCell throws, which releases the file.
            WritableWorkbook workbook = null;

            try {
                workbook = Workbook.createWorkbook(myFile);
                WritableSheet sheet = workbook.createSheet("Sheet1", 0);
                WritableFont font = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);
                WritableCellFormat cellFormat1 = new WritableCellFormat();
                WritableCellFormat cellFormat2 = new WritableCellFormat();
                WritableCellFormat cellFormat3 = new WritableCellFormat();

                cellFormat1.setFont(font);
                cellFormat1.setBackground(Colour.AQUA);

                WritableFont font1 = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);
                cellFormat2.setFont(font1);
                cellFormat3.setFont(font1);
                cellFormat2.setAlignment(Alignment.RIGHT);

                // Row 0 holds the headers. BranchName is put in the last column, 9, after the four
                // price columns, while the PDF puts it right after Qty.
                sheet.addCell(new Label(0, 0, "SlNo", cellFormat1));
                sheet.addCell(new Label(1, 0, "Barcode", cellFormat1));
                sheet.addCell(new Label(2, 0, "Item Name", cellFormat1));
                sheet.addCell(new Label(3, 0, "Vendor", cellFormat1));
                sheet.addCell(new Label(4, 0, "Qty", cellFormat1));
                sheet.addCell(new Label(9, 0, "BranchName", cellFormat1));

                sheet.addCell(new Label(5, 0, "Rate", cellFormat1));
                sheet.addCell(new Label(6, 0, "Cost", cellFormat1));
                sheet.addCell(new Label(7, 0, "MRP", cellFormat1));
                sheet.addCell(new Label(8, 0, "SRate", cellFormat1));

                double total = 0;

                int j = 0;
                for (int i = 0; i < barcodeList.size(); i++) {
                    // Data goes to row j-1, which is i+1. With i = 0 the first item lands in row
                    // 1, directly under the header row.
                    j = i + 2;

                    // A numeric serial number starting at 1, right-aligned through cellFormat2.
                    sheet.addCell(new jxl.write.Number(0, j-1, i + 1, cellFormat2));
                    sheet.addCell(new Label(1, j-1, barcodeList.get(i), cellFormat3));
                    sheet.addCell(new Label(2, j-1, itemList.get(i), cellFormat3));
                    sheet.addCell(new Label(3, j-1, vendorList.get(i), cellFormat3));
                    sheet.addCell(new jxl.write.Number(4, j-1, qtyList.get(i), cellFormat2));

                    sheet.addCell(new Label(9, j-1, BranchList.get(i), cellFormat3));
                    // Each price is rounded to two decimals by formatting and parsing back.
                    // Locale.US forces a dot as the separator so parseDouble can read the text, so
                    // 3.14159 becomes "3.14" and then 3.14, and 7.5 becomes "7.50" and then 7.5.
                    sheet.addCell(new jxl.write.Number(5, j-1, Double.parseDouble(String.format(Locale.US, "%.2f", pRateList.get(i))), cellFormat2));
                    sheet.addCell(new jxl.write.Number(6, j-1, Double.parseDouble(String.format(Locale.US, "%.2f", costList.get(i))), cellFormat2));
                    sheet.addCell(new jxl.write.Number(7, j-1, Double.parseDouble(String.format(Locale.US, "%.2f", mrpList.get(i))), cellFormat2));
                    sheet.addCell(new jxl.write.Number(8, j-1, Double.parseDouble(String.format(Locale.US, "%.2f", sRateList.get(i))), cellFormat2));

                    // The total is a double, so fractions are kept. Quantities 1.5 and 1.5 give 3.
                    total += qtyList.get(i);
                }

                // total row follows the data after one empty row
                j = barcodeList.size() + 2;
                sheet.addCell(new Label(2, j, "Total", cellFormat3));
                sheet.addCell(new jxl.write.Number(4, j, total, cellFormat2));

                // write must come before close, because the sheet contents are written to the file
                // at this call.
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

            // The file is opened only after the finally block has closed the workbook, so the
            // viewer gets a finished file.
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", myFile);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(myFile), "application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent shareIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en"));
                startActivity(shareIntent);
            }

            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a centred title with a one-cell table under it that draws only a bottom border as a
     * rule, then a blank line, then a ten-column table with a header row, one row for each
     * barcodeList entry and a total row. It reads every parallel list at each index, so they must
     * all be the same length as barcodeList.
     */
    public void addReportPage(Document document) throws DocumentException {
        Font font1 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font font2 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font font3 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font font4 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);

        Paragraph paragraph = new Paragraph();
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(90.0f);
        PdfPCell cell1 = new PdfPCell(new Paragraph(""));
        cell1.setBorder(Rectangle.BOTTOM);
        table1.addCell(cell1);
        paragraph.setFont(font1);
        paragraph.add("\nStock Report\n");
        // In iText, alignment value 1 means centred.
        paragraph.setAlignment(1);
        document.add(paragraph);
        document.add(table1);

        Paragraph paragraph1 = new Paragraph();
        paragraph1.add(new Paragraph(" "));

        document.add(paragraph1);

        // PdfPTable fills cells from left to right and starts a new row after every ten cells, so
        // the header, each data row and the total row must each add exactly ten cells or the
        // columns shift.
        PdfPTable table2 = new PdfPTable(10);
        table2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        // Relative widths, one for each of the ten cells a row adds.
        table2.setWidths(new float[]{5, 9, 20,20 ,10 ,10 ,9, 9,9,9});
        table2.setWidthPercentage(100.0f);

        PdfPCell cell3 = new PdfPCell(new Phrase("SlNo", font3));
        cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell3);
        PdfPCell cell4 = new PdfPCell(new Phrase("Barcode", font3));
        cell4.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        table2.addCell(cell4);
        PdfPCell cell5 = new PdfPCell(new Phrase("ItemName", font3));
        cell5.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        table2.addCell(cell5);
        PdfPCell cell6 = new PdfPCell(new Phrase("Vendor", font3));
        cell6.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        table2.addCell(cell6);

        PdfPCell cell7 = new PdfPCell(new Phrase("Qty", font3));
        cell7.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell7);

        PdfPCell cell13 = new PdfPCell(new Phrase("BranchName", font3));
        cell13.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        table2.addCell(cell13);

        PdfPCell cell8 = new PdfPCell(new Phrase("Rate", font3));
        cell8.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell8);

        PdfPCell cell9 = new PdfPCell(new Phrase("Cost", font3));
        cell9.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell9);
        PdfPCell cell10 = new PdfPCell(new Phrase("MRP", font3));
        cell10.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell10);
        PdfPCell cell11 = new PdfPCell(new Phrase("SRate", font3));
        cell11.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell11);



        double total = 0;
        for (int i = 0; i < barcodeList.size(); i++) {
            PdfPCell cela = new PdfPCell(new Phrase(String.valueOf(i + 1), font4));
            cela.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cela);
            PdfPCell cell20 = new PdfPCell(new Phrase(barcodeList.get(i), font4));
            cell20.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table2.addCell(cell20);
            PdfPCell cell30= new PdfPCell(new Phrase(itemList.get(i), font4));
            cell30.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table2.addCell(cell30);
            PdfPCell cell40= new PdfPCell(new Phrase(vendorList.get(i), font4));
            cell40.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table2.addCell(cell40);
            // Quantity is printed with String.valueOf on a double, so 4 appears as "4.0".
            PdfPCell cellQty = new PdfPCell(new Phrase(String.valueOf(qtyList.get(i)), font4));
            cellQty.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cellQty);
            PdfPCell cell20a = new PdfPCell(new Phrase(BranchList.get(i), font4));
            cell20a.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table2.addCell(cell20a);
            // String.format here has no locale, so the decimal separator follows the device
            // locale, while the Excel path fixes Locale.US. For example, 12.5 prints as "12.50"
            // under a locale that uses a dot.
            PdfPCell cellRate = new PdfPCell(new Phrase(String.format("%.2f",pRateList.get(i)), font4));
            cellRate.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cellRate);
            PdfPCell cellCost = new PdfPCell(new Phrase(String.format("%.2f",costList.get(i)), font4));
            cellCost.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cellCost);
            PdfPCell cellMrp = new PdfPCell(new Phrase(String.format("%.2f",mrpList.get(i)), font4));
            cellMrp.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cellMrp);
            PdfPCell cellSRate = new PdfPCell(new Phrase(String.format("%.2f",sRateList.get(i)), font4));
            cellSRate.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            table2.addCell(cellSRate);



            // Summed as a double like the Excel total: quantities 1.5 and 1.5 give a total of 3.
            total += qtyList.get(i);
        }

        // Spanning four columns (SlNo to Vendor) puts the sum directly under Qty. With the sum
        // cell and the five empty cells that follow, the row adds 4 + 1 + 5 = 10 columns.
        PdfPCell cell15 = new PdfPCell(new Phrase("Total", font3));
        cell15.setColspan(4);
        cell15.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        table2.addCell(cell15);
        // The total is a double, so it prints like the quantities, such as 5.0.
        PdfPCell cell16 = new PdfPCell(new Phrase(String.valueOf(total), font3));
        cell16.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell16);

        // These five empty cells fill the BranchName and four price columns of the total row.
        PdfPCell cell17 = new PdfPCell(new Phrase("", font3));
        cell17.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell17);

        PdfPCell cell18 = new PdfPCell(new Phrase("", font3));
        cell18.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell18);
        PdfPCell cell19 = new PdfPCell(new Phrase("", font3));
        cell19.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell19);

        PdfPCell cell21 = new PdfPCell(new Phrase("", font3));
        cell21.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell21);

        PdfPCell cell22 = new PdfPCell(new Phrase("", font3));
        cell22.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        table2.addCell(cell22);

        document.add(table2);
    }

    /**
     * Gives the device date as day-month-year with dashes, the only part of the export file names
     * that changes. Locale.US keeps the digits ASCII.
     */
    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);
        return formattedDate;
    }

    /**
     * Runs the query on a background thread. doInBackground appends to the outer activity's lists,
     * and onPostExecute reads them on the main thread once it finishes.
     */
    class GetReport extends AsyncTask<Void, Void, Void>{
        /**
         * Created when the task object is constructed, using the settings that onCreate read from
         * preferences.
         */
        ConnectionClass connectionClass=new ConnectionClass(serverName,dbName,username,password);
        Connection connection;
        boolean error=false;
        String query;
        PreparedStatement preparedStatement;
        ResultSet resultSet;
        int total=0;
        String CL;

        /**
         * Skips null resources and only logs a close failure, so one failing close does not stop
         * the others in the finally block.
         */
        private void closeQuietly(AutoCloseable c) {
            if (c == null) return;
            try { c.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                connection=connectionClass.CONN();
                // A failed connection or a query that throws SQLException sets error, so the
                // screen does not show the no-data message for it.
                if (connection==null){
                    error=true;
                }else {
                    // values bound to the "?" placeholders, in order
                    List<String> params = new ArrayList<>();
                    // The select order fixes the column indexes read below: 1 to 8 for these
                    // fields, 9 for Godown and 10 for BranchName. Where a table lacks a column, a
                    // '' placeholder keeps the indexes the same.
                    query="select Barcode,ItemName,Vendor,BQty,Rate,Cost,MRP,SRate";

                    if (EnableGodow==1){query+=",Godown";}else {query+=",'' as  Godown";}

                    // The godown flag wins first. Otherwise the branch flag or a non-empty branch
                    // filter selects the branch table, and only then is the plain table used. CL
                    // keeps the quantity column name for the stock-type filters, for example
                    // EnableGodow 0, EnableBranch 0 and branch "" give StockReport with CL "Qty".
                    if (EnableGodow==1){query+=",'' as BranchName from StockReportGodown where ItemName<>''";CL="BQty";}
                    else if (EnableBranch==1){query+=",BranchName from StockReportBranch where ItemName<>''";CL="BQty";}
                    else if (!branch.equals("")){query+=",BranchName from StockReportBranch where ItemName<>''";CL="BQty";}
                    else {query+=",'' as BranchName from StockReport where ItemName<>''";CL="Qty";}

                    // Each "?" is appended in the same order that its value is added to params,
                    // which keeps the bind index p + 1 below matched to the right value.
                    if (!branch.equals("")) {query += " and  BranchName=? "; params.add(branch);}
                    if (!Godown.equals("")) {query += " and  Godown=? "; params.add(Godown);}

                    // Any type value other than the five listed cases adds no condition, the same
                    // as "ALL". Only fixed names are ever stored in CL.
                    switch (type){
                        case "ALL":break;
                        case "PLUS STOCK":query += "AND "+CL+">0 ";break;
                        case "MINUS STOCK":query += "AND "+CL+"<0 ";break;
                        case "PLUS & MINUS":query += "AND "+CL+"!=0 ";break;
                        case "ZERO STOCK":query += "AND "+CL+"=0 ";break;
                    }
                    // The barcode, item and vendor filters are exact matches and are applied only
                    // when non-empty.
                    if (!barcode.equals("")){
                        query += "AND Barcode=? ";
                        params.add(barcode);
                    }

                    if (!itemName.equals("")){
                        query += "AND ItemName=? ";
                        params.add(itemName);
                    }

                    if (!vendor.equals("")){
                        query+="AND Vendor=? ";
                        params.add(vendor);
                    }

                    // Sorting is by item name, so both the list and the exports show rows
                    // alphabetically by ItemName.
                    query+="ORDER BY ItemName";

                    // The statement is prepared from the finished text before any value is bound.
                    preparedStatement =connection.prepareStatement(query);
                    for (int p = 0; p < params.size(); p++) {
                        preparedStatement.setString(p + 1, params.get(p));
                    }
                    resultSet=preparedStatement.executeQuery();
                    // Each row is appended to all ten lists and to stockList in the same pass,
                    // which keeps every index aligned between the lists and the Stock objects.
                    while (resultSet.next()){
                        barcodeList.add(resultSet.getString(1));
                        itemList.add(resultSet.getString(2));
                        vendorList.add(resultSet.getString(3));
                        qtyList.add(resultSet.getDouble(4));
                        pRateList.add(resultSet.getDouble(5));
                        costList.add(resultSet.getDouble(6));
                        mrpList.add(resultSet.getDouble(7));
                        sRateList.add(resultSet.getDouble(8));
                        godownList.add(resultSet.getString(9));
                        BranchList.add(resultSet.getString(10));
                        total+=resultSet.getInt(4);

                        Stock stock=new Stock();
                        stock.setBarcode(resultSet.getString(1));
                        stock.setName(resultSet.getString(2));
                        stock.setVendor(resultSet.getString(3));
                        stock.setQty(resultSet.getDouble(4));
                        stock.setRate(resultSet.getDouble(5));
                        stock.setCost(resultSet.getDouble(6));
                        stock.setMrp(resultSet.getDouble(7));
                        stock.setSrate(resultSet.getDouble(8));
                        stock.setGodown(resultSet.getString(9));
                        stock.setBranch(resultSet.getString(10));

                        stockList.add(stock);

                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                error=true;
            } finally {
                // Closes in reverse order of opening. When the connection fails, resultSet and
                // preparedStatement are still null and closeQuietly skips them.
                closeQuietly(resultSet);
                closeQuietly(preparedStatement);
                closeQuietly(connection);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Set before the error check, so the exports unlock even after a failure and then use
            // whatever rows were read, which may be none.
            reportLoaded=true;
            if (!error){
                // The no-data message appears only when the query succeeded but returned zero
                // rows.
                if (barcodeList.size()==0){
                    binding.txtNoData.setVisibility(View.VISIBLE);
                }else {
                    // The adapter shows stockList while the exports read the parallel lists. Both
                    // were filled in the same loop, so they hold the same rows.
                    stockReportAdapter=new StockReportAdapter(stockList);
                    LinearLayoutManager layoutManager=new LinearLayoutManager(NewStockReportViewActivity.this);
                    binding.recyStock.setLayoutManager(layoutManager);
                    binding.recyStock.setAdapter(stockReportAdapter);
                }
            } else {
                Toast.makeText(NewStockReportViewActivity.this, "Could not load the report", Toast.LENGTH_LONG).show();
            }
            // Hidden on every outcome. On a failure a message is shown instead.
            binding.progressBar.setVisibility(View.GONE);
        }
    }
}
