/*
 * Shows a receipt or payment report in an on-screen table and can export the same rows as an Excel
 * sheet or a PDF file. onCreate reads connection settings from the "user" preferences and the
 * filter values from the intent, then starts GetReport. GetReport queries the database off the
 * main thread and fills eight parallel lists, where index i in every list describes one report
 * line. onPostExecute then builds the header, data rows and footer from those lists. The export
 * methods later read the same lists, so they only contain data once the background load has
 * finished.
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
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Activity that owns the report filters, the loaded rows and the views that display them.
 */
public class RPReportViewActivity extends AppCompatActivity {

    /**
     * Filter values from the launching intent; they start as empty strings so the empty checks in
     * GetReport treat a missing filter as "no filter".
     */
    String reportType = "", account = "", cashBankAc = "", fromDate = "", toDate = "";
    TableLayout tblReport;
    ProgressBar progressBar;
    TextView txtNoData, txtTitle;

    /**
     * Connection settings read from the "user" preferences; any that are absent stay null and are
     * passed to ConnectionClass as given.
     */
    String serverName,dbName,username,password;

    /**
     * The lists in this group and the next two are parallel: each query row appends one element to
     * every list, so all eight always have the same size and share indexes.
     */
    List<String> dateList,
            accountList1,
            accountList2,
            narrationList;
    List<Double> amountList,
            discList,
            totalList;
    List<Integer> entryNoList;

    /**
     * Caption reused as the on-screen title and as the heading of the PDF.
     */
    String title;

    SharedPreferences preferences;

    /**
     * Column heading for the second account column, chosen in onCreate from the report type and
     * reused by the table, the Excel sheet and the PDF.
     */
    String account2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcpt_pmt_report_view);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences =getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName=preferences.getString("server", null);
        dbName=preferences.getString("database", null);
        username=preferences.getString("username", null);
        password=preferences.getString("password", null);

        // Extras are optional; without them the filters keep their empty defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            reportType = extras.getString("report");
            account = extras.getString("account");
            cashBankAc = extras.getString("cashbank_ac");
            fromDate = extras.getString("from");
            toDate = extras.getString("to");
        }

        progressBar = findViewById(R.id.progressBar);
        txtNoData = findViewById(R.id.txtNoData);
        tblReport = findViewById(R.id.tblReport);
        txtTitle = findViewById(R.id.lblCap);

        // The title shows the dates exactly as received, in the dd-MM-yyyy form that convertDate
        // expects.
        title = reportType + " Report From " + fromDate + " to " + toDate;
        txtTitle.setText(title);

        dateList = new ArrayList<>();
        accountList1 = new ArrayList<>();
        accountList2 = new ArrayList<>();
        narrationList = new ArrayList<>();
        amountList = new ArrayList<>();
        discList = new ArrayList<>();
        totalList = new ArrayList<>();
        entryNoList = new ArrayList<>();

        // Any report type other than "payment" (compared ignoring case) is labelled as a receipt
        // with the received-from heading.
        if (reportType.equalsIgnoreCase("payment"))
            account2 = getResources().getString(R.string.paid_to);
        else
            account2 = getResources().getString(R.string.received_from);

        // Clears the table before the load so only the rows built in onPostExecute appear.
        tblReport.removeAllViews();
        GetReport getReport = new GetReport();
        getReport.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sales_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the activity, while the two export items write a file and try to open it; every
     * item still goes on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        if (item.getItemId() == R.id.toPdf)
            generatePDF();
        if (item.getItemId() == R.id.toExcel)
            generateExcel();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the report rows in doInBackground and builds the table on the main thread in
     * onPostExecute. Its field initializers run when the task is created, so they capture the
     * connection settings and report type that onCreate has already set.
     */
    class GetReport extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        /**
         * Set only when no connection can be opened; onPostExecute then skips both the table and
         * the no-data message.
         */
        boolean error = false;

        /**
         * The voucher name looked up in the Voucher table is the report type in upper case.
         */
        String voucher = reportType.toUpperCase(), fDate, tDate;
        int voucherId;

        /**
         * Running sums of amount, discount and total over all loaded rows, handed to setFooter.
         */
        double netAmount = 0, netDisc = 0, netTotal = 0;

        /**
         * Runs the two queries on a worker thread and appends every result row to the shared
         * lists. A SQLException is printed and leaves error false, so onPostExecute then shows
         * whatever rows were collected before the failure, or the no-data text if none were.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // The dates arrive as dd-MM-yyyy and are turned into yyyy-MM-dd strings before
                    // being bound to the date comparisons.
                    fDate = convertDate(fromDate);
                    tDate = convertDate(toDate);
                    // The first query resolves the voucher name to its ID; if no row matches,
                    // voucherId keeps its default of 0.
                    String query = "SELECT ID FROM Voucher WHERE Voucher=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, voucher);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        voucherId = rs.getInt(1);
                    }
                    // Base query: formats EntryDate with SQL Server style 105 (dd-mm-yyyy) so it
                    // can be shown unchanged, joins each detail line to its own account (l1) and
                    // through PVRV_Inf to the header account (l2), and keeps the inclusive date
                    // range.
                    query = "SELECT CONVERT(VARCHAR,p1.EntryDate,105) AS EntryDate,p1.EntryNo,l2.AcName,l1.AcName,p1.Amount,p1.Disc,p1.Total,Narration\n" +
                            "FROM PVRV_Details p1 JOIN Ledger_Account l1 ON p1.AccountID=l1.AccountID JOIN PVRV_Inf p2 ON p2.RefNo=p1.RefNo JOIN Ledger_Account l2 ON p2.AccountID=l2.AccountID " +
                            "WHERE p2.Voucher=? AND p1.EntryDate>=? AND p1.EntryDate<=? ";
                    // A non-empty account replaces the base query with one that also filters on
                    // the detail account name.
                    if (!account.equals(""))
                        query = "SELECT CONVERT(VARCHAR,p1.EntryDate,105) AS EntryDate,p1.EntryNo,l2.AcName,l1.AcName,p1.Amount,p1.Disc,p1.Total,Narration\n" +
                                "FROM PVRV_Details p1 JOIN Ledger_Account l1 ON p1.AccountID=l1.AccountID JOIN PVRV_Inf p2 ON p2.RefNo=p1.RefNo JOIN Ledger_Account l2 ON p2.AccountID=l2.AccountID " +
                                "WHERE p2.Voucher=? AND p1.EntryDate>=? AND p1.EntryDate<=? AND l1.AcName=? ";
                    // The cash or bank filter is appended after the account condition, so the
                    // placeholder order matches the binding order below.
                    if (!cashBankAc.equals("")) {
                        query += "AND l2.AcName=? ";
                    }
                    // The ORDER BY has to come last, after all optional conditions have been
                    // appended.
                    query += "ORDER BY p1.EntryDate";
                    // The first result set and statement are closed before pStmnt and rs are
                    // reassigned, so the finally block only has to close the second pair.
                    rs.close();
                    pStmnt.close();
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setInt(1, voucherId);
                    pStmnt.setString(2, fDate);
                    pStmnt.setString(3, tDate);
                    // optional account filters are bound after the date range
                    int paramIndex = 4;
                    if (!account.equals(""))
                        pStmnt.setString(paramIndex++, account);
                    if (!cashBankAc.equals(""))
                        pStmnt.setString(paramIndex, cashBankAc);
                    rs = pStmnt.executeQuery();
                    // Each row appends to all eight lists in the same order, which keeps their
                    // indexes aligned.
                    while (rs.next()) {
                        dateList.add(rs.getString(1));
                        entryNoList.add(rs.getInt(2));
                        accountList1.add(rs.getString(3));
                        accountList2.add(rs.getString(4));
                        amountList.add(rs.getDouble(5));
                        discList.add(rs.getDouble(6));
                        totalList.add(rs.getDouble(7));
                        narrationList.add(rs.getString(8));

                        // Columns 5 to 7 are read a second time here to add to the running sums
                        // that feed the footer.
                        netAmount += rs.getDouble(5);
                        netDisc += rs.getDouble(6);
                        netTotal += rs.getDouble(7);
                    }
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (rs != null) rs.close();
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

        /**
         * Runs on the main thread after the load. It fills the table only when rows exist and
         * always hides the progress bar.
         */
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!error) {
                // An empty result set shows the no-data text and adds no header or footer row.
                if (entryNoList.size() == 0) {
                    txtNoData.setVisibility(View.VISIBLE);
                } else {
                    setHeader();
                    setReport();
                    setFooter(netAmount, netDisc, netTotal);
                }
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the black header row. Its fixed pixel widths set the column widths that the data rows,
     * which set no width, line up under.
     */
    public void setHeader() {
        //HEADER ROW
        TableRow headRow = new TableRow(RPReportViewActivity.this);
        headRow.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams headParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        headRow.setLayoutParams(headParams);

        TextView txtDate = new TextView(RPReportViewActivity.this);
        txtDate.setText(getResources().getString(R.string.entry_date));
        txtDate.setWidth(180);
        txtDate.setBackgroundResource(R.drawable.border_rect);
        txtDate.setTextColor(Color.WHITE);
        txtDate.setPadding(5, 5, 5, 5);
        headRow.addView(txtDate);

        TextView txtEntryno = new TextView(RPReportViewActivity.this);
        txtEntryno.setText(getResources().getString(R.string.entryno));
        txtEntryno.setWidth(150);
        txtEntryno.setBackgroundResource(R.drawable.border_rect);
        txtEntryno.setTextColor(Color.WHITE);
        txtEntryno.setGravity(Gravity.RIGHT);
        txtEntryno.setPadding(10, 5, 5, 5);
        headRow.addView(txtEntryno);

        TextView txtAccount1 = new TextView(RPReportViewActivity.this);
        txtAccount1.setWidth(300);
        txtAccount1.setBackgroundResource(R.drawable.border_rect);
        txtAccount1.setText(getResources().getString(R.string.cash_ac));
        txtAccount1.setTextColor(Color.WHITE);
        txtAccount1.setPadding(10, 5, 5, 5);
        headRow.addView(txtAccount1);

        // The second account heading is account2, so it reads paid-to or received-from depending
        // on the report type.
        TextView txtAccount2 = new TextView(RPReportViewActivity.this);
        txtAccount2.setWidth(300);
        txtAccount2.setBackgroundResource(R.drawable.border_rect);
        txtAccount2.setText(account2);
        txtAccount2.setTextColor(Color.WHITE);
        txtAccount2.setPadding(10, 5, 5, 5);
        headRow.addView(txtAccount2);

        TextView txtAmount = new TextView(RPReportViewActivity.this);
        txtAmount.setWidth(200);
        txtAmount.setBackgroundResource(R.drawable.border_rect);
        txtAmount.setText(getResources().getString(R.string.amount));
        txtAmount.setTextColor(Color.WHITE);
        txtAmount.setGravity(Gravity.RIGHT);
        txtAmount.setPadding(10, 5, 5, 5);
        headRow.addView(txtAmount);

        TextView txtDisc = new TextView(RPReportViewActivity.this);
        txtDisc.setWidth(200);
        txtDisc.setBackgroundResource(R.drawable.border_rect);
        txtDisc.setText(getResources().getString(R.string.discount));
        txtDisc.setTextColor(Color.WHITE);
        txtDisc.setGravity(Gravity.RIGHT);
        txtDisc.setPadding(10, 5, 5, 5);
        headRow.addView(txtDisc);

        TextView txtTotal = new TextView(RPReportViewActivity.this);
        txtTotal.setGravity(Gravity.RIGHT);
        txtTotal.setWidth(200);
        txtTotal.setBackgroundResource(R.drawable.border_rect);
        txtTotal.setText(getResources().getString(R.string.total));
        txtTotal.setTextColor(Color.WHITE);
        txtTotal.setPadding(10, 5, 5, 5);
        headRow.addView(txtTotal);

        TextView txtDetails = new TextView(RPReportViewActivity.this);
        txtDetails.setWidth(450);
        txtDetails.setBackgroundResource(R.drawable.border_rect);
        txtDetails.setText(getResources().getString(R.string.details));
        txtDetails.setTextColor(Color.WHITE);
        txtDetails.setPadding(10, 5, 5, 5);
        headRow.addView(txtDetails);

        tblReport.addView(headRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one white row per loaded entry, with cells in the same column order as setHeader.
     * Numbers are shown with String.valueOf, so they are not rounded here, unlike the footer.
     */
    public void setReport() {
        for (int i = 0; i < entryNoList.size(); i++) {

            TableRow row = new TableRow(RPReportViewActivity.this);
            row.setBackgroundColor(Color.parseColor("#FFFFFF"));

            TextView txtDate = new TextView(RPReportViewActivity.this);
            // Every cell in the row receives the same id, i + 200.
            txtDate.setId(i + 200);
            txtDate.setHeight(80);
            txtDate.setText(dateList.get(i));
            txtDate.setBackgroundResource(R.drawable.border_rect);
            txtDate.setTextColor(Color.BLACK);
            txtDate.setPadding(10, 5, 5, 5);
            row.addView(txtDate);

            TextView txtEntryno = new TextView(RPReportViewActivity.this);
            txtEntryno.setId(i + 200);
            txtEntryno.setHeight(80);
            txtEntryno.setBackgroundResource(R.drawable.border_rect);
            txtEntryno.setText(String.valueOf(entryNoList.get(i)));
            txtEntryno.setGravity(Gravity.RIGHT);
            txtEntryno.setTextColor(Color.BLACK);
            txtEntryno.setPadding(10, 5, 5, 5);
            row.addView(txtEntryno);

            TextView txtAccount1 = new TextView(RPReportViewActivity.this);
            txtAccount1.setId(i + 200);
            txtAccount1.setHeight(80);
            txtAccount1.setBackgroundResource(R.drawable.border_rect);
            txtAccount1.setText(accountList1.get(i));
            txtAccount1.setTextColor(Color.BLACK);
            txtAccount1.setPadding(10, 5, 5, 5);
            row.addView(txtAccount1);

            TextView txtAccount2 = new TextView(RPReportViewActivity.this);
            txtAccount2.setId(i + 200);
            txtAccount2.setHeight(80);
            txtAccount2.setBackgroundResource(R.drawable.border_rect);
            txtAccount2.setText(accountList2.get(i));
            txtAccount2.setTextColor(Color.BLACK);
            txtAccount2.setPadding(10, 5, 5, 5);
            row.addView(txtAccount2);

            TextView txtAmount = new TextView(RPReportViewActivity.this);
            txtAmount.setId(i + 200);
            txtAmount.setHeight(80);
            txtAmount.setText(String.valueOf(amountList.get(i)));
            txtAmount.setBackgroundResource(R.drawable.border_rect);
            txtAmount.setGravity(Gravity.RIGHT);
            txtAmount.setTextColor(Color.BLACK);
            txtAmount.setPadding(10, 5, 5, 5);
            row.addView(txtAmount);

            TextView txtDisc = new TextView(RPReportViewActivity.this);
            txtDisc.setId(i + 200);
            txtDisc.setHeight(80);
            txtDisc.setBackgroundResource(R.drawable.border_rect);
            txtDisc.setText(String.valueOf(discList.get(i)));
            txtDisc.setGravity(Gravity.RIGHT);
            txtDisc.setTextColor(Color.BLACK);
            txtDisc.setPadding(10, 5, 5, 5);
            row.addView(txtDisc);

            TextView txtTotal = new TextView(RPReportViewActivity.this);
            txtTotal.setId(i + 200);
            txtTotal.setHeight(80);
            txtTotal.setBackgroundResource(R.drawable.border_rect);
            txtTotal.setText(String.valueOf(totalList.get(i)));
            txtTotal.setGravity(Gravity.RIGHT);
            txtTotal.setTextColor(Color.BLACK);
            txtTotal.setPadding(10, 5, 5, 5);
            row.addView(txtTotal);

            TextView txtDetails = new TextView(RPReportViewActivity.this);
            txtDetails.setId(i + 200);
            txtDetails.setHeight(80);
            txtDetails.setBackgroundResource(R.drawable.border_rect);
            txtDetails.setText(narrationList.get(i));
            txtDetails.setTextColor(Color.BLACK);
            txtDetails.setPadding(5, 5, 5, 5);
            row.addView(txtDetails);

            // Rows are added after the header row, so they appear below it in the order of the
            // query's EntryDate sort.
            tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds a black totals row using the sums that GetReport accumulated. The text cells are left
     * blank and each cell width matches the header, so the sums line up under the Amount, Discount
     * and Total columns.
     */
    public void setFooter(double amt, double disc, double total) {
        TableRow footerRow = new TableRow(RPReportViewActivity.this);
        footerRow.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams headParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        footerRow.setLayoutParams(headParams);

        TextView txtDate = new TextView(RPReportViewActivity.this);
        txtDate.setText("");
        txtDate.setWidth(180);
        txtDate.setBackgroundResource(R.drawable.border_rect);
        txtDate.setTextColor(Color.WHITE);
        txtDate.setPadding(5, 5, 5, 5);
        footerRow.addView(txtDate);

        TextView txtEntryno = new TextView(RPReportViewActivity.this);
        txtEntryno.setText("");
        txtEntryno.setWidth(150);
        txtEntryno.setBackgroundResource(R.drawable.border_rect);
        txtEntryno.setTextColor(Color.WHITE);
        txtEntryno.setGravity(Gravity.RIGHT);
        txtEntryno.setPadding(10, 5, 5, 5);
        footerRow.addView(txtEntryno);

        TextView txtAccount1 = new TextView(RPReportViewActivity.this);
        txtAccount1.setWidth(300);
        txtAccount1.setBackgroundResource(R.drawable.border_rect);
        txtAccount1.setText("");
        txtAccount1.setTextColor(Color.WHITE);
        txtAccount1.setPadding(10, 5, 5, 5);
        footerRow.addView(txtAccount1);

        TextView txtAccount2 = new TextView(RPReportViewActivity.this);
        txtAccount2.setWidth(300);
        txtAccount2.setBackgroundResource(R.drawable.border_rect);
        txtAccount2.setText("");
        txtAccount2.setTextColor(Color.WHITE);
        txtAccount2.setPadding(10, 5, 5, 5);
        footerRow.addView(txtAccount2);

        TextView txtAmount = new TextView(RPReportViewActivity.this);
        txtAmount.setWidth(200);
        txtAmount.setBackgroundResource(R.drawable.border_rect);
        // Rounds to two decimals with the default locale, so the decimal separator follows the
        // device settings.
        txtAmount.setText(String.format("%.2f", amt));
        txtAmount.setTextColor(Color.WHITE);
        txtAmount.setGravity(Gravity.RIGHT);
        txtAmount.setPadding(10, 5, 5, 5);
        footerRow.addView(txtAmount);

        TextView txtDisc = new TextView(RPReportViewActivity.this);
        txtDisc.setWidth(200);
        txtDisc.setBackgroundResource(R.drawable.border_rect);
        txtDisc.setText(String.format("%.2f", disc));
        txtDisc.setTextColor(Color.WHITE);
        txtDisc.setGravity(Gravity.RIGHT);
        txtDisc.setPadding(10, 5, 5, 5);
        footerRow.addView(txtDisc);

        TextView txtTotal = new TextView(RPReportViewActivity.this);
        txtTotal.setWidth(200);
        txtTotal.setBackgroundResource(R.drawable.border_rect);
        txtTotal.setText(String.format("%.2f", total));
        txtTotal.setTextColor(Color.WHITE);
        txtTotal.setGravity(Gravity.RIGHT);
        txtTotal.setPadding(10, 5, 5, 5);
        footerRow.addView(txtTotal);

        TextView txtDetails = new TextView(RPReportViewActivity.this);
        txtDetails.setWidth(450);
        txtDetails.setBackgroundResource(R.drawable.border_rect);
        txtDetails.setText("");
        txtDetails.setTextColor(Color.WHITE);
        txtDetails.setPadding(10, 5, 5, 5);
        footerRow.addView(txtDetails);

        tblReport.addView(footerRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns today's date as dd-MM-yyyy; the export methods put it in the file name, so two
     * exports of the same report type on one day reuse the same name.
     */
    public String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * Reformats a dd-MM-yyyy date string as yyyy-MM-dd for the SQL parameters, parsing with sdf1
     * and then formatting the result with sdf2.
     */
    public String convertDate(String inputDate) {
        Date date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            date = sdf1.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return sdf2.format(date);
    }

    /**
     * Writes the loaded rows to an .xls file in a Report folder on external storage, then tries to
     * open it in another app. Any exception is printed and the method returns without the "Excel
     * Created" toast.
     */
    public void generateExcel() {
        WritableWorkbook workbook = null;
        try {
            // The folder is created on first use; mkdirs also creates any missing parent folders.
            File root = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!root.exists()) {
                root.mkdirs();
            }
            String name = reportType + "-" + getCurrentDate() + ".xls";
            File gpxFile = new File(root, name);
            try {
                workbook = Workbook.createWorkbook(gpxFile);
                WritableSheet sheet = workbook.createSheet("Sheet1", 0);

                // One bold font for the aqua header row and one normal font shared by the
                // left-aligned text format and the right-aligned number format.
                WritableFont headerFormat = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);
                WritableCellFormat hFormat = new WritableCellFormat();

                WritableFont bodyFormat = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);
                WritableCellFormat rightFormat = new WritableCellFormat();
                WritableCellFormat bFormat = new WritableCellFormat();

                hFormat.setFont(headerFormat);
                hFormat.setBackground(Colour.AQUA);

                rightFormat.setFont(bodyFormat);
                bFormat.setFont(bodyFormat);
                rightFormat.setAlignment(Alignment.RIGHT);

                // Row 0 holds the headings; these are fixed English text apart from account2,
                // unlike the on-screen header, which uses string resources.
                sheet.addCell(new Label(0, 0, "EntryDate", hFormat));
                sheet.addCell(new Label(1, 0, "EntryNo", hFormat));
                sheet.addCell(new Label(2, 0, "Cash A/C", hFormat));
                sheet.addCell(new Label(3, 0, account2, hFormat));
                sheet.addCell(new Label(4, 0, "Amount", hFormat));
                sheet.addCell(new Label(5, 0, "Discount", hFormat));
                sheet.addCell(new Label(6, 0, "Total", hFormat));
                sheet.addCell(new Label(7, 0, "Details", hFormat));

                // Local sum of the Total column only; no amount or discount totals are written to
                // the sheet.
                double netTotal = 0;

                for (int i = 0; i < dateList.size(); i++) {
                    sheet.addCell(new Label(0, i + 1, dateList.get(i), bFormat));
                    // Entry numbers and money values are written as numeric cells, so they remain
                    // numbers in the spreadsheet.
                    sheet.addCell(new jxl.write.Number(1, i + 1, entryNoList.get(i), rightFormat));
                    sheet.addCell(new Label(2, i + 1, accountList1.get(i), bFormat));
                    sheet.addCell(new Label(3, i + 1, accountList2.get(i), bFormat));
                    // Rounds to two decimals by formatting and parsing back. Locale.US forces a
                    // dot separator, so parseDouble can read the text; for example, 10.456 becomes
                    // "10.46" and then 10.46.
                    sheet.addCell(new jxl.write.Number(4, i + 1, Double.parseDouble(String.format(Locale.US, "%.2f", amountList.get(i))), rightFormat));
                    sheet.addCell(new jxl.write.Number(5, i + 1, Double.parseDouble(String.format(Locale.US, "%.2f", discList.get(i))), rightFormat));
                    sheet.addCell(new jxl.write.Number(6, i + 1, Double.parseDouble(String.format(Locale.US, "%.2f", totalList.get(i))), rightFormat));
                    sheet.addCell(new Label(7, i + 1, narrationList.get(i), bFormat));
                    netTotal = netTotal + totalList.get(i);
                }
                // The totals row goes at dateList.size() + 2, leaving one blank row. With 3 data
                // rows in rows 1 to 3, row 4 stays empty and the label and sum go in row 5.
                sheet.addCell(new Label(2, dateList.size() + 2, "Total", bFormat));
                sheet.addCell(new jxl.write.Number(6, dateList.size() + 2, Double.parseDouble(String.format(Locale.US, "%.2f", netTotal)), rightFormat));

                // The cells only reach the file through write(); close() in the finally block then
                // releases the workbook even if adding a cell failed.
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

            Intent intent;

            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkURI = FileProvider.getUriForFile(RPReportViewActivity.this, getPackageName()
                        + ".provider", gpxFile);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apkURI, "application/vnd.ms-excel");
                // Grants the receiving app temporary read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(gpxFile), "application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // If no app can handle the spreadsheet type, a store page is opened instead; the toast
            // is shown in both cases.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en"));
                startActivity(intent1);
            }
            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the report to an A4 PDF in the same Report folder and then tries to open it like the
     * Excel export. DocumentException is caught inside and any other exception in the outer block,
     * so failures are only printed.
     */
    public void generatePDF() {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!root.exists()) {
                root.mkdirs();
            }
            String fName = reportType + "-" + getCurrentDate() + ".pdf";
            File filePath = new File(root, fName);
            Document document = new Document(PageSize.A4);
            try {
                // The writer must be attached before open(); the metadata and the report content
                // are then added between open() and close().
                PdfWriter.getInstance(document, new FileOutputStream(filePath));
                document.open();
                document.addTitle("DATACUBE");
                document.addSubject(this.reportType + " REPORT");
                document.addKeywords("");
                document.addAuthor("DATACUBE");
                document.addCreator("DATACUBE");
                addReportPage(document);
                Intent intent = null;
                // close() finishes the PDF file, so it has to run before the file is handed to a
                // viewer.
                document.close();
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkURI = FileProvider.getUriForFile(RPReportViewActivity.this, getPackageName()
                            + ".provider", filePath);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(apkURI, "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(filePath), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
                    startActivity(intent1);
                }
                Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Adds the title, a rule line and an eight-column table with a heading row, one row per loaded
     * entry and a totals row. Its totals are recomputed from the lists rather than taken from
     * GetReport.
     */
    public void addReportPage(Document document) throws DocumentException {
        // Times Roman fonts; style 1 is bold and style 0 is normal, so the first three are bold in
        // 14, 12 and 10 point and the last is normal 10 point.
        Font ffont = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, 1);
        Font ffont2 = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, 1);
        Font ffont3 = new Font(Font.FontFamily.TIMES_ROMAN, 10.0f, 1);
        Font ffont4 = new Font(Font.FontFamily.TIMES_ROMAN, 10.0f, 0);

        double netAmount = 0, netTotal = 0;

        Paragraph preface = new Paragraph();
        // A one-cell table whose cell draws only its bottom border (border flag 2), used as a
        // horizontal rule under the title.
        PdfPTable ltable = new PdfPTable(1);
        ltable.setWidthPercentage(90.0f);
        PdfPCell sLine = new PdfPCell(new Paragraph(""));
        sLine.setBorder(2);
        ltable.addCell(sLine);
        preface.setFont(ffont);
        preface.add("\n" + title + "\n");
        // Alignment 1 centres the title paragraph.
        preface.setAlignment(1);
        document.add(preface);
        document.add(ltable);
        Paragraph paragraph = new Paragraph();
        paragraph.add(new Paragraph(" "));
        document.add(paragraph);
        // TABLE HEADING
        int[] widths = {12, 10, 18, 20, 12, 8, 12, 18};
        PdfPTable table = new PdfPTable(8);
        table.setHorizontalAlignment(0);
        table.setWidths(widths);
        table.setWidthPercentage(100.0f);
        PdfPCell cellDate = new PdfPCell(new Phrase("EntryDate", ffont3));
        // Horizontal alignment 0 is left and 2 is right; numeric columns are right-aligned
        // throughout.
        cellDate.setHorizontalAlignment(0);
        table.addCell(cellDate);
        PdfPCell cellEntryno = new PdfPCell(new Phrase("EntryNo", ffont3));
        cellEntryno.setHorizontalAlignment(2);
        table.addCell(cellEntryno);
        PdfPCell cellAccount1 = new PdfPCell(new Phrase("Cash A/C", ffont3));
        cellAccount1.setHorizontalAlignment(0);
        table.addCell(cellAccount1);
        PdfPCell cellAccount2 = new PdfPCell(new Phrase(account2, ffont3));
        cellAccount2.setHorizontalAlignment(0);
        table.addCell(cellAccount2);
        PdfPCell cellAmount = new PdfPCell(new Phrase("Amount", ffont3));
        cellAmount.setHorizontalAlignment(2);
        table.addCell(cellAmount);
        PdfPCell cellDisc = new PdfPCell(new Phrase("Disc", ffont3));
        cellDisc.setHorizontalAlignment(2);
        table.addCell(cellDisc);
        PdfPCell cellTotal = new PdfPCell(new Phrase("Total", ffont3));
        cellTotal.setHorizontalAlignment(2);
        table.addCell(cellTotal);
        PdfPCell cellDetails = new PdfPCell(new Phrase("Details", ffont3));
        cellDetails.setHorizontalAlignment(0);
        table.addCell(cellDetails);
        //DATA
        for (int i = 0; i < entryNoList.size(); i++) {
            PdfPCell d_date = new PdfPCell(new Phrase(dateList.get(i), ffont4));
            d_date.setHorizontalAlignment(0);
            table.addCell(d_date);
            PdfPCell d_entryno = new PdfPCell(new Phrase(String.valueOf(entryNoList.get(i)), ffont4));
            d_entryno.setHorizontalAlignment(2);
            table.addCell(d_entryno);
            PdfPCell d_account1 = new PdfPCell(new Phrase(accountList1.get(i), ffont4));
            d_account1.setHorizontalAlignment(0);
            table.addCell(d_account1);
            PdfPCell d_account2 = new PdfPCell(new Phrase(accountList2.get(i), ffont4));
            d_account2.setHorizontalAlignment(0);
            table.addCell(d_account2);
            // String.format here uses the default locale, so the decimal separator follows the
            // device settings.
            PdfPCell d_amount = new PdfPCell(new Phrase(String.format("%.2f", amountList.get(i)), ffont4));
            d_amount.setHorizontalAlignment(2);
            table.addCell(d_amount);
            PdfPCell d_disc = new PdfPCell(new Phrase(String.format("%.2f", discList.get(i)), ffont4));
            d_disc.setHorizontalAlignment(2);
            table.addCell(d_disc);
            PdfPCell d_total = new PdfPCell(new Phrase(String.format("%.2f", totalList.get(i)), ffont4));
            d_total.setHorizontalAlignment(2);
            table.addCell(d_total);
            PdfPCell d_details = new PdfPCell(new Phrase(narrationList.get(i), ffont4));
            d_details.setHorizontalAlignment(0);
            table.addCell(d_details);

            // Only amount and total are summed; the discount column has no total in the PDF.
            netAmount += amountList.get(i);
            netTotal += totalList.get(i);
        }

        //FOOTER
        PdfPCell f_label = new PdfPCell(new Phrase("Total", ffont3));
        f_label.setColspan(4);
        f_label.setHorizontalAlignment(0);
        table.addCell(f_label);
        PdfPCell f_amount = new PdfPCell(new Phrase(String.format("%.2f", netAmount), ffont3));
        f_amount.setHorizontalAlignment(2);
        table.addCell(f_amount);
        // The empty discount and details cells are still needed, because the row would be
        // incomplete without them.
        PdfPCell f_disc = new PdfPCell(new Phrase("", ffont3));
        f_disc.setHorizontalAlignment(0);
        table.addCell(f_disc);
        PdfPCell f_total = new PdfPCell(new Phrase(String.format("%.2f", netTotal), ffont3));
        f_total.setHorizontalAlignment(2);
        table.addCell(f_total);
        PdfPCell f_details = new PdfPCell(new Phrase("", ffont3));
        f_details.setHorizontalAlignment(0);
        table.addCell(f_details);

        document.add(table);
    }
}
