/*
 * Loads a receivable report for one account group as of a chosen date from a SQL database, shows
 * it as an on-screen table, and can export the same rows to an Excel sheet or a PDF. onCreate
 * reads connection settings from the "user" shared preferences and the date, group and area from
 * the launching intent, then starts the GetReport background task. That task fills seven parallel
 * lists with one entry per account in each, splitting each signed balance into a debit or a credit
 * column. On the UI thread it then builds the header, body and footer rows in that order. The
 * menu's export actions read the same lists, write a file under a Report folder on external
 * storage, and hand it to a viewer app through an ACTION_VIEW intent.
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

public class RcvbleReportViewActivity extends AppCompatActivity {
    TextView txtTitle, txtNoData;
    ProgressBar progressBar;
    TableLayout tblReport;
    /**
     * Connection settings come from shared preferences, and dateAsOn, group and area come from the
     * intent extras. dateAsOn is expected as dd-MM-yyyy because convertDate parses it that way.
     * title is shown on screen and reused as the PDF heading.
     */
    String serverName, dbName, username, password, dateAsOn, group, area, title;
    SharedPreferences preferences;
    /**
     * Parallel lists: index i in every list, including the three below, describes the same
     * account. All of them must grow together and stay the same length, since the UI and both
     * exports index them with one counter.
     */
    List<String> acNameList, addressList, mobileList, areaList;
    /**
     * debitList and creditList each get one entry per account, and one of the two is always 0.00;
     * both hold only non-negative values.
     */
    List<Double> balanceList, debitList, creditList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcvble_report_view);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These values must be read before GetReport is created, because its ConnectionClass is
        // built from them in a field initializer.
        preferences =  getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server",null);
        dbName = preferences.getString("database",null);
        username = preferences.getString("username",null);
        password = preferences.getString("password", null);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        tblReport = (TableLayout) findViewById(R.id.tblReport);

        acNameList = new ArrayList<>();
        addressList = new ArrayList<>();
        mobileList = new ArrayList<>();
        areaList = new ArrayList<>();
        balanceList = new ArrayList<>();
        debitList = new ArrayList<>();
        creditList = new ArrayList<>();

        // Without extras the three filter values stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            dateAsOn = bundle.getString("date");
            group = bundle.getString("group");
            area = bundle.getString("area");
        }
        // The title embeds the date exactly as received, in dd-MM-yyyy form.
        title = "Receivable Report As On " + dateAsOn;
        txtTitle.setText(title);

        // The query runs off the main thread, and rows appear only once onPostExecute builds the
        // table.
        new GetReport().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the toPdf and toExcel items handled below.
        getMenuInflater().inflate(R.menu.sales_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are independent ifs with no early return, so every selection also reaches the
        // superclass handler.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        if (item.getItemId() == R.id.toPdf){
            generatePDF();
        }

        if (item.getItemId() == R.id.toExcel){
            generateExcel();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the report query in doInBackground and renders the collected rows in onPostExecute on
     * the UI thread; its fields carry state between the two.
     */
    class GetReport extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task object is created, so it uses the connection settings already loaded
         * in onCreate.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        ResultSet rs;
        PreparedStatement pStmnt;
        /**
         * Set only when no connection could be opened. In that case neither the table nor the
         * no-data message appears; only the progress bar is hidden.
         */
        boolean error = false;
        /**
         * Running totals summed while rows are read and later passed to setFooter.
         */
        double totalDebit = 0.00, totalCredit = 0.00;
        String fDate;
        Connection con;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();
                if (con == null){
                    error = true;
                }else {
                    // The database receives the date as yyyy-MM-dd text, which is compared against
                    // EntryDate.
                    fDate = convertDate(dateAsOn);
                    String query;
                    // An empty area means no area filter. A non-empty value is bound into a LIKE
                    // test, so any SQL wildcards inside it are matched as patterns.
                    boolean filterByArea = !area.equals("");
                    // The inner query looks up each group account's area name, or empty when there
                    // is none. It computes the balance as total debits minus total credits up to
                    // the date, or 0 with no transactions. The outer query then filters on the
                    // area name.
                    if (filterByArea)
                        query =  "Select a.* from (Select a.AcName,a.Add1,a.Mobile,Coalesce((Select IName from Item_group where UID=a.Area and Item_Group" +
                                ".GroupName='AREA'),'') as Area,Coalesce((Select Sum(Debit)-Sum(Credit) from AcTransactions where AcName=a.AccountID and EntryDate<=?)" +
                                ",0) as Balance from Ledger_Account a where a.GroupName=? ) a " +
                                "where a.Area like ? ";
                                else
                    query = "Select a.* from (Select a.AcName,a.Add1,a.Mobile,Coalesce((Select IName from Item_group where UID=a.Area and Item_Group" +
                            ".GroupName='AREA'),'') as Area,Coalesce((Select Sum(Debit)-Sum(Credit) from AcTransactions where AcName=a.AccountID and EntryDate<=?)" +
                            ",0) as Balance from Ledger_Account a where a.GroupName=? ) a ";

                    // Parameter order follows the placeholders: 1 is the date, 2 is the group, and
                    // 3 is the area, bound only when the filter is on.
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, fDate);
                    pStmnt.setString(2, group);
                    if (filterByArea) {
                        pStmnt.setString(3, area);
                    }

                    rs = pStmnt.executeQuery();
                    // Columns are read by position, matching AcName, Add1, Mobile, Area and
                    // Balance in the select list.
                    while (rs.next()){
                        acNameList.add(rs.getString(1));
                        addressList.add(rs.getString(2));
                        mobileList.add(rs.getString(3));
                        areaList.add(rs.getString(4));
                        double balance = rs.getDouble(5);
                        // a negative balance is shown as credit, otherwise as debit
                        if (balance < 0){
                            // Example: a balance of -250.0 becomes 250.0 in creditList and 0.00 in
                            // debitList, and adds 250.0 to totalCredit. A zero balance takes the
                            // debit branch and adds 0.00.
                            balance = -balance;
                            creditList.add(balance);
                            debitList.add(0.00);
                            totalCredit += balance;
                        }else {
                            debitList.add(balance);
                            creditList.add(0.00);
                            totalDebit += balance;
                        }
                    }
                }
            }catch (SQLException se){
                // A query failure is only logged and error stays false. onPostExecute then shows
                // whatever rows were already added, or the no-data message if there are none.
                se.printStackTrace();
            }finally {
                // Each resource is closed in its own try, in reverse order of opening, so one
                // failed close does not stop the others.
                try {
                    if (rs != null) rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    if (pStmnt != null) pStmnt.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    if (con != null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rows are drawn only on success. Header, body and footer must be added in this order
            // because TableLayout appends rows in call order.
            if (!error){
                // An empty result shows the no-data message instead of an empty table.
                if (acNameList.size() == 0){
                    txtNoData.setVisibility(View.VISIBLE);
                }else {
                    setHeader();
                    setReport();
                    setFooter(totalDebit, totalCredit);
                }
            }

            // The progress bar is hidden in every outcome, including the error case.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns today's date as dd-MM-yyyy for export file names only, so exports made on the same
     * day reuse the same path.
     */
    public String getCurrentDate(){
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Reorders a dd-MM-yyyy string into yyyy-MM-dd, the form bound into the report query; the day
     * and month values are unchanged.
     */
    public String convertDate(String date){
        SimpleDateFormat f1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date d;
        try {
            d = f1.parse(date);
        }catch (ParseException e){
            d = null;
            e.printStackTrace();
        }

        return f2.format(d);
    }

    /**
     * Writes the full lists to an .xls sheet and then opens it. Unlike the on-screen table, it
     * includes accounts whose debit and credit are both zero. Any exception is caught by the outer
     * handler and only logged, so no toast appears on failure.
     */
    public void generateExcel(){
        try {
            // Files go in a Report folder at the root of external storage; mkdirs also creates any
            // missing parent folders.
            File sd = Environment.getExternalStorageDirectory();
            String csvFile = "ReceivableReport-" + getCurrentDate() + ".xls";

            File directory = new File(sd.getAbsolutePath() + "/Report");
            //create directory if not exist
            if (!directory.exists()){
                directory.mkdirs();
            }
            File file = new File(directory, csvFile);
            WritableWorkbook workbook = null;

            try {
                // jxl builds the workbook in memory, and nothing reaches the file until write is
                // called.
                workbook = Workbook.createWorkbook(file);
                WritableSheet sheet = workbook.createSheet("Sheet1", 0);
                // headerFormat, numberCell and normalCell are each shared by many cells;
                // numberCell differs from normalCell only by right alignment.
                WritableFont headerFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);
                WritableCellFormat headerFormat = new WritableCellFormat();
                WritableCellFormat numberCell = new WritableCellFormat();
                WritableCellFormat normalCell = new WritableCellFormat();
                headerFormat.setFont(headerFont);
                headerFormat.setBackground(Colour.AQUA);
                WritableFont font = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);
                numberCell.setFont(font);
                normalCell.setFont(font);
                numberCell.setAlignment(Alignment.RIGHT);

                // Row 0 holds the headers, and column indexes 0 to 6 must match the data columns
                // written in the loop.
                Label label0 = new Label(0, 0, "SlNo", headerFormat);
                Label label1 = new Label(1,0,"Account",headerFormat);
                Label label2 = new Label(2,0,"Address",headerFormat);
                Label label3 = new Label(3, 0, "Mobile",headerFormat);
                Label label4 = new Label(4, 0, "Area",headerFormat);
                Label label5 = new Label(5,0,"Debit",headerFormat);
                Label label6 = new Label(6,0,"Credit",headerFormat);

                sheet.addCell(label0);
                sheet.addCell(label1);
                sheet.addCell(label2);
                sheet.addCell(label3);
                sheet.addCell(label4);
                sheet.addCell(label5);
                sheet.addCell(label6);

                double totalDebit = 0, totalCredit = 0;

                // Data for list index i goes to sheet row i + 1, below the header, and column 0
                // holds the one-based serial number.
                for (int i = 0; i < acNameList.size(); i++){
                    Number num0 = new Number(0, i + 1, i + 1, numberCell);
                    Label label1r = new Label(1, i + 1, acNameList.get(i),normalCell);
                    Label label2r = new Label(2,i + 1,addressList.get(i),normalCell);
                    Label label3r = new Label(3, i + 1, mobileList.get(i),normalCell);
                    Label label4r = new Label(4, i + 1, areaList.get(i),normalCell);
                    Number num5 = new Number(5, i + 1, debitList.get(i), normalCell);
                    Number num6 = new Number(6, i + 1, creditList.get(i), normalCell);
                    sheet.addCell(num0);
                    sheet.addCell(label1r);
                    sheet.addCell(label2r);
                    sheet.addCell(label3r);
                    sheet.addCell(label4r);
                    sheet.addCell(num5);
                    sheet.addCell(num6);

                    // Totals are recomputed here from the lists rather than taken from GetReport.
                    totalDebit += debitList.get(i);
                    totalCredit += creditList.get(i);
                }

                // totals go one blank row below the last data row
                Label labelT = new Label(2, acNameList.size() + 2, "Total", normalCell);
                // Example: with 3 accounts the data fills rows 1 to 3, row 4 stays blank and the
                // totals go in row 5. Each total is rounded to two decimals by formatting with
                // Locale.US, which guarantees a dot separator for parseDouble; 1234.5678 becomes
                // 1234.57.
                Number numTD = new Number(5, acNameList.size() + 2,
                        Double.parseDouble(String.format(Locale.US, "%.2f", totalDebit)),
                        numberCell);
                Number numTC = new Number(6, acNameList.size() + 2,
                        Double.parseDouble(String.format(Locale.US, "%.2f", totalCredit)),
                        numberCell);

                sheet.addCell(labelT);
                sheet.addCell(numTD);
                sheet.addCell(numTC);

                // Writes the in-memory cells to the file; the finally block then closes the
                // workbook.
                workbook.write();
            } finally {
                // Closing happens before the viewer is launched, so the viewer opens a finished
                // file.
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

            Uri path;
            Intent intent;
            if (Build.VERSION.SDK_INT >= 24) {
                path = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Older versions accept a plain file URI.
                path = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles the spreadsheet type, the store listing for a viewer
                // app is opened instead.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en"));
                startActivity(intent1);
            }

            // The toast appears after the launch attempt, whichever of the two activities opened.
            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as generateExcel but uses iText: create an A4 document, let
     * addReportPage fill it, close it, then open it with a PDF viewer. The file name differs from
     * the Excel one by the spaces around the dash.
     */
    public void generatePDF(){
        try {
            File sd = Environment.getExternalStorageDirectory();
            String csvFile = "ReceivableReport - " + getCurrentDate() + ".pdf";

            File directory = new File(sd.getAbsolutePath() + "/Report");
            //create directory if not exist
            if (!directory.exists()){
                directory.mkdirs();
            }
            File file = new File(directory, csvFile);
            Document document = new Document(PageSize.A4);
            try {
                // The writer must be attached before open so that the content added afterwards is
                // written to the file.
                PdfWriter.getInstance(document, new FileOutputStream(file));
                document.open();
                document.addTitle("EXAMPLECORP");
                document.addSubject("RECEIVABLE-REPORT");
                document.addKeywords("");
                document.addAuthor("EXAMPLECORP");
                document.addCreator("EXAMPLECORP");

                addReportPage(document);
                // Closing flushes the PDF to the file, so it must happen before the viewer is
                // launched.
                document.close();
                Uri path;
                Intent intent;
                if (Build.VERSION.SDK_INT >= 24) {
                    path = FileProvider.getUriForFile(this,
                            getPackageName() + ".provider", file);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    path = Uri.fromFile(file);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no installed app handles PDFs, the store listing for a reader app is
                    // opened instead.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
                    startActivity(intent1);
                }

                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
            }catch (DocumentException de){
                // A DocumentException from the layout is logged here, while other exceptions, such
                // as a file that cannot be created, reach the outer handler. In both cases no
                // toast appears.
                de.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the black header row of the on-screen table. The pixel widths 100, 400, 300, 200,
     * 250, 180 and 180 are repeated in setReport and setFooter, and columns line up only while all
     * three use the same values in the same order.
     */
    public void setHeader(){
        TableRow row = new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // SlNo, Debit and Credit are right-aligned to sit over the numbers beneath them.
        TextView sl = new TextView(this);
        sl.setText(getResources().getString(R.string.slno));
        sl.setWidth(100);
        sl.setBackgroundResource(R.drawable.border_rect);
        sl.setTextColor(Color.WHITE);
        sl.setGravity(Gravity.RIGHT);
        sl.setPadding(5, 5, 5, 5);
        row.addView(sl);

        TextView actName = new TextView(this);
        actName.setText(getResources().getString(R.string.account));
        actName.setWidth(400);
        actName.setBackgroundResource(R.drawable.border_rect);
        actName.setTextColor(Color.WHITE);
        actName.setPadding(10, 5, 5, 5);
        row.addView(actName);

        TextView address = new TextView(this);
        address.setText(getResources().getString(R.string.address));
        address.setWidth(300);
        address.setBackgroundResource(R.drawable.border_rect);
        address.setTextColor(Color.WHITE);
        address.setPadding(5, 5, 5, 5);
        row.addView(address);

        TextView mobile = new TextView(this);
        mobile.setWidth(200);
        mobile.setBackgroundResource(R.drawable.border_rect);
        mobile.setText(getResources().getString(R.string.mobile));
        mobile.setTextColor(Color.WHITE);
        mobile.setPadding(10, 5, 5, 5);
        row.addView(mobile);

        TextView areaT = new TextView(this);
        areaT.setWidth(250);
        areaT.setBackgroundResource(R.drawable.border_rect);
        areaT.setText(getResources().getString(R.string.area));
        areaT.setTextColor(Color.WHITE);
        areaT.setPadding(10, 5, 5, 5);
        row.addView(areaT);

        TextView debit = new TextView(this);
        debit.setWidth(180);
        debit.setBackgroundResource(R.drawable.border_rect);
        debit.setText(getResources().getString(R.string.debit));
        debit.setTextColor(Color.WHITE);
        debit.setGravity(Gravity.RIGHT);
        debit.setPadding(10, 5, 5, 5);
        row.addView(debit);

        TextView credit = new TextView(this);
        credit.setWidth(180);
        credit.setBackgroundResource(R.drawable.border_rect);
        credit.setText(getResources().getString(R.string.credit));
        credit.setTextColor(Color.WHITE);
        credit.setGravity(Gravity.RIGHT);
        credit.setPadding(10, 5, 5, 5);
        row.addView(credit);

        tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one white row for each account with a non-zero debit or credit. Skipped accounts still
     * use up a serial number, because the label is i + 1 from the full list. If the second of
     * three accounts has a zero balance, the rows read 1 and 3, matching the serials in the
     * exports.
     */
    public void setReport(){
        for (int i = 0; i < acNameList.size(); i++){
            if (debitList.get(i) > 0 || creditList.get(i) > 0) {
                TableRow row = new TableRow(this);
                row.setBackgroundColor(Color.parseColor("#FFFFFF"));

                TextView sl = new TextView(this);
                sl.setText(String.valueOf(i + 1));
                sl.setWidth(100);
                // Every body cell gets the same fixed 80-pixel height.
                sl.setHeight(80);
                sl.setBackgroundResource(R.drawable.border_rect);
                sl.setTextColor(Color.BLACK);
                sl.setGravity(Gravity.RIGHT);
                sl.setPadding(5, 5, 5, 5);
                row.addView(sl);

                TextView actName = new TextView(this);
                actName.setText(acNameList.get(i));
                actName.setWidth(400);
                actName.setHeight(80);
                actName.setBackgroundResource(R.drawable.border_rect);
                actName.setTextColor(Color.BLACK);
                actName.setPadding(10, 5, 5, 5);
                row.addView(actName);

                TextView address = new TextView(this);
                address.setText(addressList.get(i));
                address.setWidth(300);
                address.setHeight(80);
                address.setBackgroundResource(R.drawable.border_rect);
                address.setTextColor(Color.BLACK);
                address.setPadding(5, 5, 5, 5);
                row.addView(address);

                TextView mobile = new TextView(this);
                mobile.setWidth(200);
                mobile.setHeight(80);
                mobile.setBackgroundResource(R.drawable.border_rect);
                mobile.setText(mobileList.get(i));
                mobile.setTextColor(Color.BLACK);
                mobile.setPadding(10, 5, 5, 5);
                row.addView(mobile);

                TextView areaT = new TextView(this);
                areaT.setWidth(250);
                areaT.setHeight(80);
                areaT.setBackgroundResource(R.drawable.border_rect);
                areaT.setText(areaList.get(i));
                areaT.setTextColor(Color.BLACK);
                areaT.setPadding(10, 5, 5, 5);
                row.addView(areaT);

                TextView debit = new TextView(this);
                debit.setWidth(180);
                debit.setHeight(80);
                debit.setBackgroundResource(R.drawable.border_rect);
                // String.format without a locale uses the device default, so the decimal separator
                // follows device settings.
                debit.setText(String.format("%.2f", debitList.get(i)));
                debit.setTextColor(Color.BLACK);
                debit.setGravity(Gravity.RIGHT);
                debit.setPadding(10, 5, 5, 5);
                row.addView(debit);

                TextView credit = new TextView(this);
                credit.setWidth(180);
                credit.setHeight(80);
                credit.setBackgroundResource(R.drawable.border_rect);
                credit.setText(String.format("%.2f", creditList.get(i)));
                credit.setTextColor(Color.BLACK);
                credit.setGravity(Gravity.RIGHT);
                credit.setPadding(10, 5, 5, 5);
                row.addView(credit);

                tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Appends the black totals row using the totals GetReport summed. Those sums include
     * zero-balance accounts, but they add nothing, so they equal the sum of the visible rows.
     */
    public void setFooter(double debit, double credit){
        TableRow row = new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // The five empty cells keep the totals under the Debit and Credit columns.
        TextView sl = new TextView(this);
        sl.setText("");
        sl.setWidth(100);
        sl.setBackgroundResource(R.drawable.border_rect);
        sl.setPadding(5, 5, 5, 5);
        row.addView(sl);

        TextView actName = new TextView(this);
        actName.setText("");
        actName.setWidth(400);
        actName.setBackgroundResource(R.drawable.border_rect);
        actName.setPadding(10, 5, 5, 5);
        row.addView(actName);

        TextView address = new TextView(this);
        address.setText("");
        address.setWidth(300);
        address.setBackgroundResource(R.drawable.border_rect);
        address.setPadding(5, 5, 5, 5);
        row.addView(address);

        TextView mobile = new TextView(this);
        mobile.setWidth(200);
        mobile.setBackgroundResource(R.drawable.border_rect);
        mobile.setText("");
        mobile.setPadding(10, 5, 5, 5);
        row.addView(mobile);

        TextView areaT = new TextView(this);
        areaT.setWidth(250);
        areaT.setBackgroundResource(R.drawable.border_rect);
        areaT.setText("");
        areaT.setTextColor(Color.WHITE);
        areaT.setPadding(10, 5, 5, 5);
        row.addView(areaT);

        TextView txtDebit = new TextView(this);
        txtDebit.setWidth(180);
        txtDebit.setBackgroundResource(R.drawable.border_rect);
        // Shown in white on the black row, to two decimals.
        txtDebit.setText(String.format("%.2f", debit));
        txtDebit.setTextColor(Color.WHITE);
        txtDebit.setGravity(Gravity.RIGHT);
        txtDebit.setPadding(10, 5, 5, 5);
        row.addView(txtDebit);

        TextView txtCredit = new TextView(this);
        txtCredit.setWidth(180);
        txtCredit.setBackgroundResource(R.drawable.border_rect);
        txtCredit.setText(String.format("%.2f", credit));
        txtCredit.setTextColor(Color.WHITE);
        txtCredit.setGravity(Gravity.RIGHT);
        txtCredit.setPadding(10, 5, 5, 5);
        row.addView(txtCredit);

        tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays out the PDF content: a centered title, a one-cell note table, a blank spacer line, then
     * a seven-column table. That table holds a header, one row for every account including zero
     * balances, and a totals row.
     */
    public void addReportPage(Document document) throws DocumentException{
        Font subTitle = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font header = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font rowFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);

        Paragraph headerPara = new Paragraph();
        String noteText = "";
        // noteText is empty, so this table adds only an empty cell spanning 90% of the page width.
        PdfPTable noteTable = new PdfPTable(1);
        noteTable.setWidthPercentage(90);
        PdfPCell cell = new PdfPCell(new Paragraph(noteText));
        cell.setBorder(2);
        noteTable.addCell(cell);

        headerPara.setFont(subTitle);
        // title is the same string shown on screen, wrapped in line breaks for spacing.
        headerPara.add("\n" + title + "\n");
        headerPara.setAlignment(Element.ALIGN_CENTER);
        document.add(headerPara);
        document.add(noteTable);
        Paragraph spacer = new Paragraph();
        spacer.add(new Paragraph(" "));
        document.add(spacer);
        // Relative column weights that sum to 101. At 100% width, Account gets 26/101, about 25.7%
        // of the page width.
        float[] w = {6, 26, 16 ,13, 16, 12, 12};
        // PdfPTable fills cells left to right and starts a new row after every seventh cell, so
        // each row must add exactly seven cells in header order.
        PdfPTable table = new PdfPTable(7);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidths(w);
        table.setWidthPercentage(100);

        PdfPCell cellSLNO = new PdfPCell(new Phrase("SlNo", header));
        cellSLNO.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellSLNO);
        PdfPCell cellActName = new PdfPCell(new Phrase("Account", header));
        cellActName.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellActName);
        PdfPCell cellAddress = new PdfPCell(new Phrase("Address", header));
        cellAddress.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellAddress);
        PdfPCell cellMobile = new PdfPCell(new Phrase("Mobile", header));
        cellMobile.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellMobile);
        PdfPCell cellArea = new PdfPCell(new Phrase("Area", header));
        cellArea.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cellArea);
        PdfPCell cellDebit = new PdfPCell(new Phrase("Debit", header));
        cellDebit.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellDebit);
        PdfPCell cellCredit = new PdfPCell(new Phrase("Credit", header));
        cellCredit.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellCredit);
        double totalDebit = 0, totalCredit = 0;

        for (int i = 0; i < acNameList.size(); i++){
            PdfPCell c0 = new PdfPCell(new Phrase(String.valueOf(i + 1), rowFont));
            c0.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(c0);
            PdfPCell c1 = new PdfPCell(new Phrase(acNameList.get(i), rowFont));
            c1.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(c1);
            PdfPCell c2 = new PdfPCell(new Phrase(addressList.get(i), rowFont));
            c2.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(c2);
            PdfPCell c3 = new PdfPCell(new Phrase(mobileList.get(i), rowFont));
            c3.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(c3);
            PdfPCell c4 = new PdfPCell(new Phrase(areaList.get(i), rowFont));
            c4.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(c4);
            PdfPCell c5 = new PdfPCell(new Phrase(String.format("%.2f", debitList.get(i)), rowFont));
            c5.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(c5);
            PdfPCell c6 = new PdfPCell(new Phrase(String.format("%.2f", creditList.get(i)), rowFont));
            c6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(c6);

            totalDebit += debitList.get(i);
            totalCredit += creditList.get(i);
        }

        PdfPCell cTotal = new PdfPCell(new Phrase("Total", header));
        // Spanning five columns makes a row of 5 + 1 + 1 = 7 cells, which puts the totals under
        // Debit and Credit.
        cTotal.setColspan(5);
        cTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cTotal);
        // Totals use the bold header font and the same default-locale two-decimal formatting as
        // the row values.
        PdfPCell cTotalDR = new PdfPCell(new Phrase(String.format("%.2f", totalDebit), header));
        cTotalDR.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cTotalDR);
        PdfPCell cTotalCR = new PdfPCell(new Phrase(String.format("%.2f", totalCredit), header));
        cTotalCR.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cTotalCR);

        // The table is added to the document only after all rows exist; the caller closes the
        // document.
        document.add(table);
    }
}
