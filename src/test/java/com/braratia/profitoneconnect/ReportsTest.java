/*
 * Seeds bills, a return and vouchers into the server's tables over JDBC, then drives each report
 * as a user would: drawer item, filter screen, Show, and the PDF and Excel exports from the
 * report's menu. Every test starts with show, which opens MainActivity afresh over the data setUp
 * wrote. screen flattens the report's visible text, and export reads the written file back, PDF as
 * page text and Excel as pipe-joined cell rows. Each test then checks the same figures in all
 * three forms through assertContains.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;


import com.google.android.material.navigation.NavigationView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import sqlserver.SqlServerStub;

/**
 * The sales, sales-return, payment and receipt reports, from the drawer through the filter screen
 * (dates left at their default, today) to the report and its PDF and Excel files, over entries
 * written the way the entry screens write them: today's and one of yesterday's, which no report
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Day-first, matching the filter fields, the report rows and the export file names; the seed
     * dates in setUp use year-first for SQL instead.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    private SqlServerStub server;
    private Connection db;

    @Before
    public void setUp() throws Exception {
        // Order matters: the app is installed, the server started and the app pointed at it before
        // this JDBC connection is opened for seeding.
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
        db = AppDriver.connect(server);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Exactly 24 hours back, so this bill and the APRIL RENT voucher fall outside the default
        // today-to-today range.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        try (Statement st = db.createStatement()) {
            // Sales: a B2B bill to ANIL KUMAR (2 back covers), a B2C cash bill (1 cable), and yesterday's B2B bill.
            sale(st, "Sales_Inf", today, "001", "A", 12, "ANIL KUMAR", 2, 300, 0, 300, 300, 0);
            // Its cash of 249 fills the last summary column for this bill and carries into the Net
            // row, since the return's cash is 0.
            sale(st, "Sales_InfB2C", today, "001", "B", 1, "CASH", 1, 249, 0, 249, 249, 249);
            sale(st, "Sales_Inf", yesterday, "002", "A", 12, "ANIL KUMAR", 1, 150, 0, 150, 150, 0);
            // Voucher and entry number tie each line to its header: 1/1 is today's B2B bill, 4/1
            // the B2C bill, 1/2 yesterday's bill and 7/1 the return; item 2 appears as BACK COVER
            // A15 and item 3 as USB C CABLE 1M in the item-wise report.
            line(st, 1, 1, today, 2, 2, 150, 300);
            line(st, 4, 1, today, 3, 1, 249, 249);
            line(st, 1, 2, yesterday, 2, 1, 150, 150);
            // A sales return of one back cover from ANIL KUMAR.
            sale(st, "SalesReturn_Inf", today, "001", "R", 12, "ANIL KUMAR", 1, 150, 0, 150, 150, 0);
            line(st, 7, 1, today, 2, 1, 150, 150);
            // A cash payment of shop rent, a cash receipt from ANIL KUMAR, and yesterday's payment.
            voucher(st, 8, 1, today, 11, 5000, "MAY RENT");
            voucher(st, 10, 1, today, 12, 500, "OLD BALANCE");
            voucher(st, 8, 2, yesterday, 11, 700, "APRIL RENT");
        }
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        server.close();
    }

    @Test
    public void salesSummary() throws Exception {
        Activity report = show(R.id.nav_sales_rep, "spStyle", "SUMMARY");
        // Net is sales minus returns: 3 items for 300 + 249 = 549, less the 1 returned for 150,
        // gives 2 and 399; cash stays 249 because the return carried none.
        assertContains(screen(report), TODAY + " ANIL KUMAR 2 300.00 0.00 300.00 0.00 300.00 0.00 2 1 " + TODAY
                + " CASH 1 249.00 0.00 249.00 0.00 249.00 249.00 3 549.00 0.00 549.00 0.00 549.00 249.00 Returns",
                "1 1 " + TODAY + " ANIL KUMAR 1 150.00 0.00 150.00 0.00 150.00 0.00 1 150.00",
                "Net 2 399.00 0.00 399.00 0.00 399.00 249.00");
        // PDF text keeps its line breaks, so row boundaries are matched with \n here rather than
        // spaces.
        assertContains(export(report, "toPdf", "SalesReport"), "2 1 " + TODAY + " CASH 1 249.00 0.00 249.00 0.00 249.00 249.00\n"
                + "Total 3 549.00", "Net 2 399.00 0.00 399.00 0.00 399.00 249.00");
        // Excel cells hold plain numbers, 300 rather than 300.00; the returns follow a Return
        // label row, and total rows start with empty cells.
        assertContains(export(report, "toExcel", "SalesReport"), "1|1|" + TODAY + "|ANIL KUMAR|2|300|0|300|0|300|0\n",
                "||Return\n1|1|" + TODAY + "|ANIL KUMAR|1|150|0|150|0|150|0\n\n||||1|150", "||||2|399|0|399|0|399|249");
    }

    @Test
    public void salesSummaryExcelUnderGermanLocale() throws Exception {
        Activity report = show(R.id.nav_sales_rep, "spStyle", "SUMMARY");
        Locale old = Locale.getDefault();
        // Under the German default locale decimals print with a comma, yet the exported net row
        // must still read 399 and 249. The finally block restores the locale so later tests keep
        // the default.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertContains(export(report, "toExcel", "SalesReport"), "||||2|399|0|399|0|399|249");
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void salesItemWise() throws Exception {
        // Item-wise rows name the item in place of the amount columns; the Net row is again 3
        // items for 549 less 1 for 150.
        Activity report = show(R.id.nav_sales_rep, "spStyle", "ITEM WISE");
        assertContains(screen(report), "1 1 " + TODAY + " ANIL KUMAR BACK COVER A15 2 300.00 2 1 " + TODAY
                + " CASH USB C CABLE 1M 1 249.00 3 549.00 Returns", "ANIL KUMAR BACK COVER A15 1 150.00 1 150.00 Net 2 399.00");
        assertContains(export(report, "toPdf", "SalesReport"), "2 1 " + TODAY + " CASH USB C CABLE 1M 1 249.00\n3 1 "
                + TODAY + " ANIL KUMAR BACK COVER A15 1 150.00\nTotal 2 399.00");
        assertContains(export(report, "toExcel", "SalesReport"), "|||||3|549\n||Return\n1|1|" + TODAY
                + "|ANIL KUMAR|BACK COVER A15|1|150\n\n|||||1|150", "|||||2|399");
    }

    @Test
    public void salesReturnReport() throws Exception {
        // The sales return report uses a different spinner name and exports under the
        // PurchaseReport file name.
        Activity report = show(R.id.nav_salesReturn_rep, "spReportType", "SUMMARY");
        assertContains(screen(report), "1 1 " + TODAY + " ANIL KUMAR 1 150.00 0.00 150.00 0.00 150.00 1 150.00 0.00 150.00 0.00 150.00");
        assertContains(export(report, "toPdf", "PurchaseReport"), "1 1 " + TODAY + " ANIL KUMAR 1 150.00 0.00 150.00 0.00 150.00\n"
                + "Total 1 150.00 0.00 150.00 0.00 150.00");
        // Here the Excel row has an empty cell between the two numbers and the date.
        assertContains(export(report, "toExcel", "PurchaseReport"), "1|1||" + TODAY + "|ANIL KUMAR|1|150|0|150|0|150\n\n||Total|||1|150|0|150|0|150");
    }

    @Test
    public void paymentReport() throws Exception {
        Activity report = show(R.id.nav_payment_rep, null, null);
        String shown = screen(report);
        // On screen the row amounts print with one decimal and the totals with two.
        assertContains(shown, TODAY + " 1 CASH SHOP RENT 5000.0 0.0 5000.0 MAY RENT 5000.00 0.00 5000.00");
        assertFalse(shown.contains("APRIL RENT"));
        assertContains(export(report, "toPdf", "Payment"), TODAY + " 1 CASH SHOP RENT 5000.00 0.00 5000.00 MAY RENT\nTotal 5000.00 5000.00");
        assertContains(export(report, "toExcel", "Payment"), TODAY + "|1|CASH|SHOP RENT|5000|0|5000|MAY RENT\n\n||Total||||5000");
    }

    @Test
    public void receiptReport() throws Exception {
        Activity report = show(R.id.nav_receipt_rep, null, null);
        assertContains(screen(report), "Received From", TODAY + " 1 CASH ANIL KUMAR 500.0 0.0 500.0 OLD BALANCE 500.00 0.00 500.00");
        assertContains(export(report, "toPdf", "Receipt"), TODAY + " 1 CASH ANIL KUMAR 500.00 0.00 500.00 OLD BALANCE\nTotal 500.00 500.00");
        assertContains(export(report, "toExcel", "Receipt"), TODAY + "|1|CASH|ANIL KUMAR|500|0|500|OLD BALANCE\n\n||Total||||500");
    }

    /**
     * Opens the filter screen from the drawer, checks that both dates (which the user can only
     * pick, not clear) default to today, picks the style if any and shows the report.
     */
    private Activity show(int nav, String spinner, String style) {
        // A fresh MainActivity each call; the drawer item is fired directly on the menu, and
        // AppDriver.next returns the activity that was started.
        MainActivity main = AppDriver.start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(nav, 0);
        Activity filter = AppDriver.next(main);
        assertEquals(TODAY, ((EditText) AppDriver.view(filter, "edtFrom")).getText().toString());
        assertEquals(TODAY, ((EditText) AppDriver.view(filter, "edtTo")).getText().toString());
        // A null spinner skips the pick and leaves whatever style the filter screen starts with.
        if (spinner != null) {
            AppDriver.pick(filter, spinner, style);
        }
        AppDriver.click(filter, "btnShow");
        return AppDriver.next(filter);
    }

    private static String screen(Activity report) {
        // Newlines become spaces so one expected string can run across rows.
        return AppDriver.texts(report).replace('\n', ' ');
    }

    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            // The message carries the whole text, so a failure shows what the report did contain.
            assertTrue(part + " not in:\n" + text, text.contains(part));
        }
    }

    /** Exports through the menu; the text of Report/NAME-today.pdf or .xls, the file the viewer is handed. */
    private static String export(Activity report, String menu, String name) throws Exception {
        AppDriver.menu(report, menu);
        boolean pdf = menu.equals("toPdf");
        assertEquals(pdf ? "PDF Created" : "Excel Created", AppDriver.toast());
        // The viewer is handed a content URI under the app's provider authority rather than a raw
        // file path.
        Intent viewer = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals("com.braratia.profitoneconnect.provider", viewer.getData().getAuthority());
        // The file name is the given report name, a hyphen and today's date, in a Report folder of
        // external storage.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Report"), name + "-" + TODAY + (pdf ? ".pdf" : ".xls"));
        return pdf ? pdf(file) : xls(file);
    }

    private static String pdf(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1; page texts are appended without a separator.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        return text.toString();
    }

    private static String xls(File file) throws Exception {
        Workbook book = Workbook.getWorkbook(file);
        Sheet sheet = book.getSheet(0);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < sheet.getRows(); r++) {
            List<String> row = new ArrayList<>();
            // Cells of one row are joined by |, so empty cells show as adjacent bars; rows are
            // then joined by newlines.
            for (Cell cell : sheet.getRow(r)) {
                row.add(cell.getContents());
            }
            rows.add(String.join("|", row));
        }
        book.close();
        return String.join("\n", rows);
    }

    /** A bill header as SalesActivity/SalesReturn write it (EntryNo is the table's identity). */
    private static void sale(Statement st, String table, String date, String invoice, String series, int account, String customer,
                             int qty, double gross, double disc, double total, double grandTotal, double cash) throws Exception {
        // EntryNo is left out so each table numbers its bills from 1, which is why today's B2B
        // bill, the B2C bill and the return all show as entry 1. Total fills both Net and Total;
        // Balance, Salesman, BType and Branch are fixed, and doubles enter the SQL as Java prints
        // them, such as 300.0.
        st.executeUpdate("INSERT INTO " + table + " (EntryDate,InvoiceNo,Account,Customer,Qty,Gross,Disc,Net,Total,GrandTotal,Cash,Balance,Salesman,BType,Branch,Series,UName)"
                + " VALUES ('" + date + "','" + invoice + "'," + account + ",'" + customer + "'," + qty + "," + gross + "," + disc + "," + total
                + "," + total + "," + grandTotal + "," + cash + ",0,1,'B2B','BR1','" + series + "','sa')");
    }

    /** A Trade_Details line of a bill. */
    private static void line(Statement st, int voucher, int entryNo, String date, int itemId, int qty, double rate, double total) throws Exception {
        // Barcode is empty and StockID repeats the item id; Gross, Net and Total all take the line
        // total, so no discount is modelled.
        st.executeUpdate("INSERT INTO Trade_Details (Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,Net,Total,StockID)"
                + " VALUES (" + voucher + "," + entryNo + ",'" + date + "',''," + itemId + "," + rate + "," + qty + "," + total
                + "," + total + "," + total + "," + itemId + ")");
    }

    /** A one-line payment (voucher 8) or receipt (10) paid from / into CASH, as PaymentActivity/ReceiptActivity write it. */
    private static void voucher(Statement st, int voucher, int entryNo, String date, int account, double amount, String narration) throws Exception {
        // The header and its single detail row carry the same amount, with discount 0.
        st.executeUpdate("INSERT INTO PVRV_Inf (EntryNo,Voucher,EntryDate,AccountID,Amount,Disc,Total,Note,Branch,SalesMan,Rute,UName)"
                + " VALUES (" + entryNo + "," + voucher + ",'" + date + "',1," + amount + ",0," + amount + ",'','BR1',1,0,'sa')");
        // The detail finds its header as the highest RefNo, which holds because the header was
        // inserted by the statement just before.
        st.executeUpdate("INSERT INTO PVRV_Details (RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher)"
                + " VALUES ((SELECT MAX(RefNo) FROM PVRV_Inf)," + entryNo + ",'" + date + "'," + account + "," + amount + ",0," + amount
                + ",'" + narration + "'," + voucher + ")");
    }
}
