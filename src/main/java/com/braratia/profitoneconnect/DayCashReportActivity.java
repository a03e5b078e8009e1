/*
 * Shows a day book or cash book for a date range. A background task queries a SQL database for an
 * opening balance and the transactions in range, and fills seven parallel lists with one entry per
 * transaction. The UI thread then builds an on-screen table from those lists. onCreate reads
 * connection settings from shared preferences and takes the range, report type and branch from the
 * launching intent before starting the task. After a successful load the task sets reportReady,
 * which the menu checks before exporting the same lists to an Excel sheet or an A4 PDF in a Report
 * folder on external storage and opening the file in a viewer app.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Everything runs on the main thread except GetReport.doInBackground, which fills the lists. The
 * lists are read only after onPostExecute, which AsyncTask runs after doInBackground returns, so
 * the code uses no locking.
 */
public class DayCashReportActivity extends AppCompatActivity {

    /**
     * Receives one header row, then one row per transaction, then one totals row, in that order,
     * all added from onPostExecute.
     */
    TableLayout tblReport;

    /**
     * Shown instead of the table when the query succeeds but returns no rows.
     */
    TextView txtNoData;
    ProgressBar progressBar;
    TextView txtTitle;


    /**
     * from and to arrive in day-month-year form and are converted by convertDate before querying.
     * A type of exactly "DAY BOOK" selects the day book queries and any other value selects the
     * cash queries; type also prefixes the export file names. An empty branch means no branch
     * filter.
     */
    String serverName, dbName, username, password, from, to, type,
    title, branch;


    /**
     * Parallel lists: index i in each list describes the same transaction, in query order.
     * GetReport appends to all of them together, and every renderer walks them by the size of
     * voucherNoList.
     */
    ArrayList<Integer> voucherNoList;
    ArrayList<String> accountList, dateList, typeList;
    /**
     * balanceList holds the running balance after each row. A positive value is shown as debit
     * (Dr) and a negative one as credit (Cr).
     */
    ArrayList<Double> debitList, creditList, balanceList;
    SharedPreferences preferences;

    // Set on the UI thread once GetReport has filled the lists without error.
    boolean reportReady = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_cash_report);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The "user" preferences supply the server, database and credentials passed to
        // ConnectionClass; a missing key yields null.
        preferences = getApplicationContext().getSharedPreferences("user", 0); // 0 - for private mode
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        // These extras must be set by the launching activity; from and to must match the
        // dd-MM-yyyy pattern that convertDate parses.
        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");
        type = getIntent().getStringExtra("type");
        branch = getIntent().getStringExtra("branch");


        progressBar = findViewById(R.id.progressBar);
        txtNoData = findViewById(R.id.txtNoData);
        tblReport = findViewById(R.id.tblReport);
        txtTitle  = findViewById(R.id.lblCap);

        // The same title string is shown above the table and used as the PDF heading.
        title = type+" From "+from+" To "+to;
        txtTitle.setText(title);

        // The lists must exist before the task starts, because doInBackground appends to them
        // directly.
        voucherNoList = new ArrayList<>();
        dateList    = new ArrayList<>();
        accountList  = new ArrayList<>();
        typeList     = new ArrayList<>();
        creditList = new ArrayList<>();
        debitList  = new ArrayList<>();
        balanceList = new ArrayList<>();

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
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Exports are ignored until the report has loaded. Both exports write the file
        // synchronously on the UI thread before launching a viewer.
        if (item.getItemId()==R.id.toPdf && reportReady){
            generatePDF();
        }

        if (item.getItemId() == R.id.toExcel && reportReady){
            generateExcel();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the report off the UI thread. It fills the activity's lists and its own totals, and
     * onPostExecute renders them.
     */
    class GetReport extends AsyncTask<Void, Void, Void> {
        /**
         * Built in the constructor on the UI thread from the settings read in onCreate.
         */
        ConnectionClass connectionClass;
        /**
         * error is set when no connection could be opened or a query failed. onPostExecute then
         * shows a message instead of the rows.
         */
        boolean error = false;


        /**
         * One statement and one result set field are reused for each query, so the finally block
         * closes whichever was opened last.
         */
        Connection connection;
        PreparedStatement statement;
        ResultSet resultSet;

        /**
         * openingBalance starts as the balance before the range, then is advanced row by row into
         * the running balance. netDebit and netCredit accumulate the footer totals.
         */
        double openingBalance=0,netCredit = 0,netDebit = 0,netBalance = 0;
        /**
         * fDate and tDate are in yyyy-MM-dd form. branchCode stays null if no Branch row has the
         * selected name.
         */
        String fDate,tDate,branchCode;

        GetReport() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                connection = connectionClass.CONN();
                // A null connection counts as a failure, so onPostExecute shows the error toast
                // and leaves exports disabled.
                if (connection == null) {
                    error = true;
                } else {
                    fDate = convertDate(from);
                    tDate = convertDate(to);

                    // Resolves the branch name to its code; only the first matching row is used.
                    if (!branch.equals("")) {
                        statement = connection
                                .prepareStatement("SELECT BranchCode FROM Branch " +
                                        "WHERE BranchName=?");
                        statement.setString(1, branch);
                        resultSet = statement.executeQuery();
                        if (resultSet.next()) {
                            branchCode = resultSet.getString(1);
                        }
                        resultSet.close();
                        statement.close();
                    }


                    String query;
                    // For a day book, the opening balance is debit minus credit over all entries
                    // dated before the start date, excluding the CASH ledger. SUM over no rows
                    // yields SQL NULL, which getDouble reads as 0, so the balance then starts at
                    // zero.
                    if (type.equals("DAY BOOK")){
                        statement = connection
                                .prepareStatement("SELECT SUM(Debit)-SUM(Credit)" +
                                        " FROM AcTransactions a " +
                                        "JOIN Ledger_Account l ON a.AcName=l.AccountID " +
                                        "WHERE a.EntryDate<? AND l.AcName!='CASH'" +
                                        (!branch.equals("") ? " AND a.Branch=?" : ""));
                        // Parameter 1 is always the start date. Parameter 2 exists only when the
                        // branch clause was appended to the SQL.
                        statement.setString(1,fDate);
                        if (!branch.equals("")) {
                            statement.setString(2, branchCode);
                        }

                        resultSet   = statement.executeQuery();
                        if (resultSet.next()){
                            openingBalance  = resultSet.getDouble(1);
                        }
                        resultSet.close();
                        statement.close();


                        // Day book rows have both ends of the range inclusive and exclude CASH.
                        // The account shown is the entry's own ledger, the voucher type name comes
                        // from the Voucher table, and rows are ordered by date and then by voucher
                        // number.
                        query = !branch.equals("") ? "SELECT a.VoucherNo,CONVERT(varchar,a.EntryDate,105),l1.AcName," +
                                "v.Voucher,Debit,Credit FROM AcTransactions a " +
                                "JOIN Ledger_Account l1 ON a.AcName=l1.AccountID " +
                                "JOIN Voucher v ON a.Voucher=v.ID " +
                                "WHERE a.EntryDate>=? AND a.EntryDate<=? AND l1.AcName!='CASH' AND a.Branch=? " :
                                "SELECT a.VoucherNo,CONVERT(varchar,a.EntryDate,105),l1.AcName," +
                                        "v.Voucher,Debit,Credit FROM AcTransactions a " +
                                        "JOIN Ledger_Account l1 ON a.AcName=l1.AccountID " +
                                        "JOIN Voucher v ON a.Voucher=v.ID " +
                                        "WHERE a.EntryDate>=? AND a.EntryDate<=? AND l1.AcName!='CASH' ";

                        query += "ORDER BY a.EntryDate,a.VoucherNo ";

                    }else{
                        // For a cash book, the opening balance covers only entries posted to the
                        // CASH ledger before the start date.
                        statement = connection
                                .prepareStatement("SELECT SUM(Debit)-SUM(Credit)" +
                                        " FROM AcTransactions a " +
                                        "JOIN Ledger_Account l ON a.AcName=l.AccountID " +
                                        "WHERE a.EntryDate<? AND l.AcName='CASH'" +
                                        (!branch.equals("") ? " AND a.Branch=?" : ""));
                        statement.setString(1,fDate);
                        if (!branch.equals("")) {
                            statement.setString(2, branchCode);
                        }

                        resultSet   = statement.executeQuery();
                        if (resultSet.next()){
                            openingBalance  = resultSet.getDouble(1);
                        }
                        resultSet.close();
                        statement.close();

                        // Cash book rows are filtered by the entry's own ledger being CASH (alias
                        // l2). The account shown comes from the Opposite column (alias l1), i.e.
                        // the counter account. Rows are ordered only by date, so the server
                        // decides the order within a day.
                        query = !branch.equals("") ? "SELECT a.VoucherNo,CONVERT(varchar,a.EntryDate,105),l1.AcName," +
                                "v.Voucher,Debit,Credit FROM AcTransactions a " +
                                "JOIN Ledger_Account l1 ON a.Opposite=l1.AccountID " +
                                "JOIN Ledger_Account l2 ON a.AcName=l2.AccountID " +
                                "JOIN Voucher v ON a.Voucher=v.ID " +
                                "WHERE a.EntryDate>=? AND a.EntryDate<=? AND l2.AcName='CASH' AND a.Branch=? " :
                                "SELECT a.VoucherNo,CONVERT(varchar,a.EntryDate,105),l1.AcName," +
                                        "v.Voucher,Debit,Credit FROM AcTransactions a " +
                                        "JOIN Ledger_Account l1 ON a.Opposite=l1.AccountID " +
                                        "JOIN Ledger_Account l2 ON a.AcName=l2.AccountID " +
                                        "JOIN Voucher v ON a.Voucher=v.ID " +
                                        "WHERE a.EntryDate>=? AND a.EntryDate<=? AND l2.AcName='CASH' ";

                        query += "ORDER BY a.EntryDate ";

                    }


                    // Both queries share the same placeholder layout: 1 is the start date, 2 is
                    // the end date, and 3 is the branch code when filtering.
                    statement = connection
                            .prepareStatement(query);

                    statement.setString(1,fDate);
                    statement.setString(2,tDate);
                    if (!branch.equals("")) {
                        statement.setString(3, branchCode);
                    }

                    resultSet   = statement.executeQuery();
                    // One pass fills all seven lists, so they stay the same length.
                    while (resultSet.next()){
                        voucherNoList.add(resultSet.getInt(1));
                        dateList.add(resultSet.getString(2));
                        accountList.add(resultSet.getString(3));
                        typeList.add(resultSet.getString(4));
                        double debit    = resultSet.getDouble(5);
                        double credit   = resultSet.getDouble(6);
                        debitList.add(debit);
                        creditList.add(credit);

                        // Running balance example: an opening of 1000 and a row with debit 200 and
                        // credit 0 give 1200; a next row with credit 500 gives 700, which is
                        // stored for that row.
                        openingBalance  = (openingBalance+debit) - credit;
                        balanceList.add(openingBalance);

                        // These totals feed setFooter. The exports recompute their own totals from
                        // the lists.
                        netDebit    += debit;
                        netCredit   += credit;
                    }


                }

            } catch (SQLException er) {
                // The lists may already hold some rows at this point, but error keeps reportReady
                // false, so those rows are neither rendered nor exported.
                er.printStackTrace();
                System.out.println("SQLERR"+er.getMessage());
                error = true;
            } finally {
                // Under JDBC, closing an already closed statement or result set has no effect, so
                // re-closing the last objects here is harmless. The connection is closed on every
                // path.
                try {
                    if (resultSet != null) resultSet.close();
                    if (statement != null) statement.close();
                    if (connection != null) connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, which makes it the only place where the table is built.
            if (!error) {
                // Set even when no rows came back, so an export can then contain only headers and
                // zero totals.
                reportReady = true;
                if (voucherNoList.size()==0){
                    txtNoData.setVisibility(View.VISIBLE);
                }
                else {
                    // Order matters because each call appends to tblReport: header, then data
                    // rows, then totals.
                    setHeader();
                    setReport();
                    setFooter(netDebit,netCredit);
                }

            } else {
                Toast.makeText(getApplicationContext(), "Could not load the report", Toast.LENGTH_LONG).show();
            }

            // Hidden on every path, including the error path.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a seven-column header: serial, date, voucher number, account, debit, credit, balance.
     * The voucher type is not shown on screen. The widths, in pixels, match those used in
     * setReport and setFooter so the cells line up.
     */
    public void setHeader(){
        TableRow tblHeader  = new TableRow(this);
        tblHeader.setBackgroundColor(Color.BLACK);
        tblHeader.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        TextView txtCell = new TextView(this);
        txtCell.setText(getResources().getString(R.string.slno));
        txtCell.setWidth(100);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(5,5,5,5);
        tblHeader.addView(txtCell);


        txtCell = new TextView(this);
        txtCell.setWidth(250);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText(getResources().getString(R.string.entry_date));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);


        txtCell = new TextView(this);
        txtCell.setText(getResources().getString(R.string.voucher_no));
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setText(getResources().getString(R.string.account));
        txtCell.setWidth(400);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText(getResources().getString(R.string.debit));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText(getResources().getString(R.string.credit));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);

        // The last cell has no border drawable, unlike the others.
        txtCell = new TextView(this);
        txtCell.setWidth(220);
        txtCell.setText(getResources().getString(R.string.balance));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblHeader.addView(txtCell);



        tblReport.addView(tblHeader, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one white row per list index, reading every list at the same index i.
     */
    public void setReport(){
        for (int i = 0; i<voucherNoList.size();i++){
            TableRow tblRow = new TableRow(this);
            tblRow.setBackgroundColor(Color.parseColor("#FFFFFF"));

            TextView txtCell = new TextView(this);
            // The serial number is the position in query order, starting at 1.
            txtCell.setText(String.valueOf(i+1));
            txtCell.setWidth(100);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setTextColor(Color.BLACK);
            txtCell.setGravity(Gravity.RIGHT);
            txtCell.setPadding(5,5,5,5);
            tblRow.addView(txtCell);


            txtCell = new TextView(this);
            txtCell.setWidth(250);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setText(dateList.get(i));
            txtCell.setTextColor(Color.BLACK);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);


            txtCell = new TextView(this);
            txtCell.setText(String.valueOf(voucherNoList.get(i)));
            txtCell.setWidth(180);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setTextColor(Color.BLACK);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);

            txtCell = new TextView(this);
            txtCell.setText(accountList.get(i));
            txtCell.setWidth(400);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setTextColor(Color.BLACK);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);

            txtCell = new TextView(this);
            txtCell.setWidth(180);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            // String.format without a Locale follows the device locale, so the decimal separator
            // can differ from a period.
            txtCell.setText(String.format("%.2f",debitList.get(i)));
            txtCell.setTextColor(Color.BLACK);
            txtCell.setGravity(Gravity.RIGHT);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);

            txtCell = new TextView(this);
            txtCell.setWidth(180);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setText(String.format("%.2f",creditList.get(i)));
            txtCell.setTextColor(Color.BLACK);
            txtCell.setGravity(Gravity.RIGHT);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);

            // Only the magnitude is shown, with the sign turned into a suffix: -350.5 becomes
            // "350.50 Cr", and 0 becomes "0.00 Dr".
            String balance;
            if (balanceList.get(i)<0){
                balance = String.format("%.2f",-balanceList.get(i))+" Cr";
            }else{
                balance = String.format("%.2f",(balanceList.get(i)))+" Dr";
            }
            txtCell = new TextView(this);
            txtCell.setWidth(220);
            txtCell.setHeight(80);
            txtCell.setBackgroundResource(R.drawable.border_rect);
            txtCell.setText(balance);
            txtCell.setTextColor(Color.BLACK);
            txtCell.setGravity(Gravity.RIGHT);
            txtCell.setPadding(10,5,5,5);
            tblRow.addView(txtCell);





            tblReport.addView(tblRow, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Receives GetReport's totals. The blank cells keep the two totals under the Debit and Credit
     * columns.
     */
    public void setFooter(double netDebit, double netCredit){
        TableRow tblRow = new TableRow(this);
        tblRow.setBackgroundColor(Color.BLACK);
        tblRow.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        TextView txtCell = new TextView(this);
        txtCell.setText("");
        txtCell.setWidth(100);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.BLACK);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(5,5,5,5);
        tblRow.addView(txtCell);


        txtCell = new TextView(this);
        txtCell.setWidth(250);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText("");
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);


        txtCell = new TextView(this);
        txtCell.setText("");
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setText("");
        txtCell.setWidth(400);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setTextColor(Color.WHITE);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText(String.format("%.2f",netDebit));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setWidth(180);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText(String.format("%.2f",netCredit));
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);

        txtCell = new TextView(this);
        txtCell.setWidth(220);
        txtCell.setBackgroundResource(R.drawable.border_rect);
        txtCell.setText("");
        txtCell.setTextColor(Color.WHITE);
        txtCell.setGravity(Gravity.RIGHT);
        txtCell.setPadding(10,5,5,5);
        tblRow.addView(txtCell);



        tblReport.addView(tblRow, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Writes an .xls copy of the lists with jxl, then opens it in a viewer. Any failure while
     * writing stops before the viewer is launched.
     */
    public void generateExcel()  {

        File dir;
        File file = null;
        WritableWorkbook wworkbook = null;
        WritableSheet wsheet1;

        try {
            // The folder is created on first use under the external storage root.
            dir = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the type plus today's date, so a second export of the same type on the
            // same day targets the same file.
            file = new File(dir, type + "-" + getCurrentDate() + ".xls");
            wworkbook = Workbook.createWorkbook(file);
            wsheet1 = wworkbook.createSheet("Sheet1", 0);
            // The header style is Tahoma 10 bold on an aqua background.
            WritableFont TimesNewRoman = new WritableFont(
                    WritableFont.TAHOMA, 10,
                    WritableFont.BOLD);
            WritableCellFormat format = new WritableCellFormat();
            // dateFormat is used for every text cell, not only dates.
            WritableCellFormat dateFormat = new WritableCellFormat();
            WritableCellFormat numberFormat = new WritableCellFormat();


            format.setFont(TimesNewRoman);
            format.setBackground(Colour.AQUA);

            WritableFont TimesNewRoman10 = new WritableFont(
                    WritableFont.TAHOMA, 10,
                    WritableFont.NO_BOLD);

            numberFormat.setFont(TimesNewRoman10);
            dateFormat.setFont(TimesNewRoman10);

            numberFormat.setAlignment(Alignment.RIGHT);

            String colTitle = "";
            Label label;
            jxl.write.Number number;

            // The column order differs from the screen: voucher number comes before date, and a
            // voucher type column is added at index 4.
            colTitle = "SlNo";
            label = new Label(0, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "VoucherNo";
            label = new Label(1, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "EntryDate";
            label = new Label(2, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "Opposite";
            label = new Label(3, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "Voucher Type";
            label = new Label(4, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "Debit";
            label = new Label(5, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "Credit";
            label = new Label(6, 0, colTitle, format);
            wsheet1.addCell(label);

            colTitle = "Balance";
            label = new Label(7, 0, colTitle, format);
            wsheet1.addCell(label);



            // After the loop, rowIndex holds the last data row; it stays 0 when there are no rows.
            int rowIndex = 0;
            double netDebit = 0,netCredit = 0;


            for (int i = 0; i < voucherNoList.size(); i++) {

                rowIndex = i + 1;
                // The serial number equals the sheet row, because the data starts at row 1 under
                // the header.
                number = new jxl.write.Number(0, rowIndex, rowIndex, numberFormat);
                wsheet1.addCell(number);



                number = new jxl.write.Number(1, rowIndex, voucherNoList.get(i), numberFormat);
                wsheet1.addCell(number);

                label = new Label(2, rowIndex, dateList.get(i), dateFormat);
                wsheet1.addCell(label);

                label = new Label(3, rowIndex, accountList.get(i), dateFormat);
                wsheet1.addCell(label);

                label = new Label(4, rowIndex, typeList.get(i), dateFormat);
                wsheet1.addCell(label);

                // Rounded to two decimals; Locale.US keeps the output parseable
                number = new jxl.write.Number(5, rowIndex,
                        Double.parseDouble(String.format(Locale.US, "%.2f", debitList.get(i))), numberFormat);
                wsheet1.addCell(number);

                number = new jxl.write.Number(6, rowIndex,
                        Double.parseDouble(String.format(Locale.US, "%.2f", creditList.get(i))), numberFormat);
                wsheet1.addCell(number);

                String balance;
                // The balance is written as text, not a number, with no space before Cr or Dr,
                // unlike the screen and the PDF.
                if (balanceList.get(i)<0){
                    balance = String.format("%.2f",-balanceList.get(i))+"Cr";
                }else{
                    balance = String.format("%.2f",(balanceList.get(i)))+"Dr";
                }

                label = new Label(7, rowIndex, balance, numberFormat);
                wsheet1.addCell(label);

                // The totals are summed from unrounded values and rounded only when written.
                netDebit    += debitList.get(i);
                netCredit   += creditList.get(i);
            }



            // The totals go two rows below the last data row, leaving one blank row. With 3 rows,
            // data fills rows 1 to 3 and the totals land on row 5; with none, they land on row 2.
            label = new Label(2, rowIndex+2, "Total", dateFormat);
            wsheet1.addCell(label);

            number = new jxl.write.Number(5, rowIndex+2,
                    Double.parseDouble(String.format(Locale.US, "%.2f", netDebit)), numberFormat);
            wsheet1.addCell(number);

            number = new jxl.write.Number(6, rowIndex+2,
                    Double.parseDouble(String.format(Locale.US, "%.2f", netCredit)), numberFormat);
            wsheet1.addCell(number);

            // write must come before close; the finally block closes the workbook even when adding
            // a cell threw.
            wworkbook.write();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the viewer; the finally block still runs first.
            return;
        } finally {
            if (wworkbook != null) {
                try {
                    wworkbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            Intent pdfIntent;
            // From Android N on, the file is shared as a content URI with a read grant, because
            // passing file URIs to other apps is rejected there. The authority must equal the one
            // declared for this app's FileProvider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(photoURI, "application/vnd.ms-excel");
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Older versions accept a plain file URI.
                pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {

                // When no app handles the type, a store listing page opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en")));
            }
            // Shown after either launch path.
            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds an A4 PDF of the report with iText, then opens it like the Excel export. Exceptions
     * are only logged.
     */
    public void generatePDF(){
        try {

            Document document;
            File dir, file;
            dir = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, type + "-" + getCurrentDate() + ".pdf");

            document = new Document(PageSize.A4);

            try {
                // The writer must be attached before open. Calling close finishes the file before
                // the viewer is started.
                PdfWriter.getInstance(document, new FileOutputStream(file));
                document.open();
                // Sets the PDF's title and author metadata.
                document.addTitle("DATACUBE");
                document.addAuthor("DATACUBE");

                addReportPage(document);

                document.close();

                Intent pdfIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(photoURI, "application/pdf");
                    pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en")));
                }
                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a centred title, a rule line, a spacer, and an eight-column table with header, data and
     * totals rows to an already opened document.
     */
    public void addReportPage(Document document) throws DocumentException {
        Font titleStyle = new Font(Font.FontFamily.TIMES_ROMAN, 14,
                Font.BOLD);
        Font defFont = new Font(Font.FontFamily.TIMES_ROMAN, 10,
                Font.BOLD);
        Font contentFont = new Font(Font.FontFamily.TIMES_ROMAN, 10,
                Font.NORMAL);

        Paragraph paragraph = new Paragraph();
        // An empty one-cell table whose cell has only a bottom border draws the rule under the
        // title.
        PdfPTable prdDTable = new PdfPTable(1);
        prdDTable.setWidthPercentage(90);
        PdfPCell pCell = new PdfPCell(new Paragraph(""));
        pCell.setBorder(Rectangle.BOTTOM);
        prdDTable.addCell(pCell);
        paragraph.setFont(titleStyle);
        paragraph.add("\n" + title + "\n");
        paragraph.setAlignment(Element.ALIGN_CENTER);

        document.add(paragraph);
        document.add(prdDTable);

        paragraph = new Paragraph();
        paragraph.add(new Paragraph(" "));
        document.add(paragraph);

        PdfPTable table = new PdfPTable(8);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        // The relative widths sum to 100, so each one is a percentage of the page width; the
        // account column, for example, gets 21 percent.
        float[] columnWidths = new float[] { 5,10, 11, 21, 16,12,12,13};
        table.setWidths(columnWidths);
        table.setWidthPercentage(100);

        // The header uses the same column order as the Excel sheet.
        PdfPCell cell = new PdfPCell(new Phrase("SlNo",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("VoucherNo",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("EntryDate",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Opposite",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Voucher Type",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Debit",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Credit",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Balance",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);



        // The totals are recomputed here from the lists, the same way as in the Excel export.
        double netDebit = 0, netCredit = 0;

        for (int i = 0; i<voucherNoList.size();i++){

            cell = new PdfPCell(new Phrase(String.valueOf(i+1),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);


            cell = new PdfPCell(new Phrase(String.valueOf(voucherNoList.get(i)),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(dateList.get(i),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(accountList.get(i),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(typeList.get(i),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(String.format("%.2f",debitList.get(i)),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(String.format("%.2f",creditList.get(i)),contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            String balance;
            if (balanceList.get(i)<0){
                balance = String.format("%.2f",-balanceList.get(i))+" Cr";
            }else{
                balance = String.format("%.2f",(balanceList.get(i)))+" Dr";
            }

            cell = new PdfPCell(new Phrase(balance,contentFont));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            netDebit    += debitList.get(i);
            netCredit   += creditList.get(i);

        }

        cell = new PdfPCell(new Phrase("Total",defFont));
        // Spanning the first five columns puts the two totals under Debit and Credit.
        cell.setColspan(5);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(String.format("%.2f",netDebit),defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(String.format("%.2f",netCredit),defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        // Completes the eight-cell row; without it PdfPTable would treat the last row as
        // incomplete and leave it out.
        cell = new PdfPCell(new Phrase("",defFont));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);






        document.add(table);

    }

    /**
     * Supplies the date part of export file names in dd-MM-yyyy form. Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    public String getCurrentDate(){
        Date c = new Date();
        SimpleDateFormat df;

        df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);
        return formattedDate;
    }

    /**
     * Reorders a day-month-year string into the year-month-day form bound to the date parameters.
     * SimpleDateFormat is lenient by default, so out-of-range fields such as day 32 roll over into
     * the next month instead of failing.
     */
    public String convertDate(String fromSelect) {
        String selectedDt = fromSelect;
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        java.util.Date date = null;
        try {
            date = fmt.parse(selectedDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectedDt = fmtOut.format(date);
        return selectedDt;
    }
}
