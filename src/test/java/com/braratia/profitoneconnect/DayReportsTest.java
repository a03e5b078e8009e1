/*
 * Seeds the SqlServerStub database over JDBC with one day of bills, a sales return, payments,
 * receipts and a purchase. Header, item and AcTransactions rows are written the way the entry
 * screens write them. Each day report is then opened from the drawer or directly, and the tests
 * compare the text it shows and, for the cash book, the PDF and Excel files it exports. The sale,
 * voucher and post helpers keep double entry: each amount is posted once on each side against its
 * opposite account, so the reports' debits and credits balance. setUp registers the server and the
 * default branch before any screen starts.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.braratia.profitoneconnect.model.ConnectionClass;
import com.google.android.material.navigation.NavigationView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;
import sqlserver.SqlServerStub;

/**
 * Day closing, closing, day/cash book and day reports against the SQL Server stand-in, seeded with
 * one day (10 May 2024) of sales, a return, payments and receipts as the entry screens write them.
 */
@RunWith(RobolectricTestRunner.class)
public class DayReportsTest {
    private SqlServerStub server;
    private Connection db;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
        AppDriver.prefs("user").edit().putString("DefaultBranch", "MAIN BRANCH").commit();
        // Opened through the app's own ConnectionClass with the test user, so the seeding goes
        // through the class the screens connect with.
        db = new ConnectionClass("127.0.0.1:" + server.getPort(), "shop", AppDriver.USER, AppDriver.PASSWORD).CONN();
        // Every seeded row uses this day except one receipt dated the day before. Only the cash
        // book's opening balance should count that receipt.
        String day = "2024-05-10";
        // Estimates (voucher 6) by sa: ANIL KUMAR pays 600 cash + 100 card of 1000; a cash customer 249.
        sale("Sales_InfES", 6, 1, day, 12, "ANIL KUMAR", 1000, 600, 100, "sa", 2, 2, 0, 300, 3, 2, 1, 700);
        // This bill's account is 1 itself, so sale skips the separate cash legs for it; otherwise
        // the 249 would be counted twice.
        sale("Sales_InfES", 6, 2, day, 1, "CASH", 249, 249, 0, "sa", 3, 1, 0, 249);
        // A B2C invoice (voucher 4) by another user: 10000 cash + 2000 card of 15000.
        sale("Sales_InfB2C", 4, 1, day, 12, "ANIL KUMAR", 15000, 10000, 2000, "COUNTER", 1, 1, 0, 15000);
        // A cash sales return (voucher 7) of one back cover.
        sale("SalesReturn_Inf", 7, 1, day, 1, "CASH", 150, 150, 0, "sa", 2, 1, 0, 150);
        // Payments (voucher 8): shop rent (an indirect expense) and the vendor; receipts (voucher 10).
        voucher(8, 1, day, 11, 500);
        voucher(8, 2, day, 14, 2000);
        voucher(10, 1, "2024-05-09", 12, 1000);
        voucher(10, 2, day, 12, 200);
        // A purchase of 1084 with 84 paid in cash, which the closing report splits into 84 cash
        // and 1000 credit. It gets no ledger postings.
        sql("INSERT INTO Purchase_Inf(EntryDate,BillNo,Account,Vendor,Total,GrandTotal,Cash,Branch) VALUES(?,?,?,?,?,?,?,?)",
                day, "SD-77", 14, "SUPREME DISTRIBUTORS", 1084, 1084, 84, "BR1");
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        server.close();
    }

    @Test
    @Config(qualifiers = "h1400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayClosingReportShowsTheDayOfTheUser() {
        // navigate returns the dashboard, and next gives the screen that the drawer item opened.
        Activity screen = AppDriver.next(navigate(R.id.nav_day_book));
        // This screen takes the date as year-month-day without leading zeros.
        AppDriver.type(screen, "edtDate", "2024-5-10");
        AppDriver.click(screen, "btnSubmit");
        Activity report = AppDriver.next(screen);
        String shown = AppDriver.texts(report);
        // Only the estimates by user sa are counted: the cable amount is 700 + 249 = 949, and 300
        // + 949 = 1249. The 15000 invoice by another user is absent.
        assertTrue(shown, shown.contains("BACK COVER A15\n2.00\n0.00\n300.00\nUSB C CABLE 1M\n3.00\n1.00\n949.00\nTotal Sales\n1249.00"));
        // Total adds the day's 200 receipt to the sales, 1249 + 200 = 1449. The 1000 receipt dated
        // the day before is left out.
        assertTrue(shown, shown.contains("ANIL KUMAR\n0.00\n0.00\n200.00\nTotal Receipt\n200.00\nTotal\n1449.00"));
        assertTrue(shown, shown.contains("BACK COVER A15\n1.00\n0.00\n150.00\nTotal Sales Return\n150.00"));
        // Only the shop rent payment of 500 is listed, and the 2000 vendor payment from the same
        // day is not part of this report.
        assertTrue(shown, shown.contains("Payments\nSHOP RENT\n0.00\n0.00\n500.00\nTotal Payments\n500.00\nCredit"));
        // Credit is the first estimate's unpaid 1000 - 600 - 100 = 300, and Bank is its 100 card
        // payment. Net Balance is 1449 - 150 - 500 - 300 - 100 = 399.
        assertTrue(shown, shown.contains("ANIL KUMAR\n0.00\n0.00\n300.00\nTotal Credit\n300.00\nBank\n100.00\nNet Balance\n399.00"));
        AppDriver.tap(report, "share");
        Intent share = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " image/jpeg", share.getAction() + " " + share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void dayClosingReportWithoutServerClosesItsDialog() {
        // The server is closed before the screen opens. Submitting must then dismiss the screen's
        // dialog and start no report activity.
        server.close();
        Activity screen = AppDriver.start(DayClosingReport.class, null);
        AppDriver.type(screen, "edtDate", "2024-5-10");
        AppDriver.click(screen, "btnSubmit");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void closingReportShowsTheBranchFigures() {
        Activity screen = AppDriver.next(navigate(R.id.nav_closing_report));
        // This screen takes the date as zero-padded day-month-year, unlike the day closing screen.
        AppDriver.type(screen, "edtDate", "10-05-2024");
        AppDriver.click(screen, "btnShow");
        String shown = AppDriver.texts(AppDriver.next(screen));
        // Only the Sales_InfB2C invoice counts as sales here: 10000 cash and 2000 card, leaving
        // 15000 - 10000 - 2000 = 3000 credit. The title takes its branch from the DefaultBranch
        // preference.
        assertTrue(shown, shown.startsWith("Closing Report of Branch MAIN BRANCH As On :10-05-2024\nSales\nTotal Sales\n15000.00\n"
                + "Cash Sales\n10000.00\nCredit Sales\n3000.00\nCard Sales\n2000.00\nSales Return\nTotal Sales Return\n150.00\n"
                + "Credit Sales Return\n0.00\nCash Sales Return\n150.00\nPurchase\nTotal Purchase\n1084.00\n"
                + "Cash Purchase\n84.00\nCredit Purchase\n1000.00\nPurchase Return\nTotal Purchase Return\n0.00"));
    }

    @Test
    public void closingReportThatCannotLoadSaysSo() {
        Activity screen = AppDriver.next(navigate(R.id.nav_closing_report));
        // The 31st of February is not a real date, so the report opens with the toast and with no
        // figures at all.
        AppDriver.type(screen, "edtDate", "31-02-2024");
        AppDriver.click(screen, "btnShow");
        Activity report = AppDriver.next(screen);
        assertEquals("Could not load report", AppDriver.toast());
        assertFalse(AppDriver.texts(report).contains("0.00"));

        // Closing the server makes the load fail a second way, and the report again shows no 0.00
        // figures.
        server.close();
        AppDriver.type(screen, "edtDate", "10-05-2024");
        AppDriver.click(screen, "btnShow");
        assertFalse(AppDriver.texts(AppDriver.next(screen)).contains("0.00"));
    }

    @Test
    public void cashBookShowsAndExportsTheDay() throws Exception {
        Activity screen = AppDriver.next(navigate(R.id.nav_day_cash_book));
        AppDriver.click(screen, "radioCashBook");
        // Added after the screen opens: a 500 cash debit dated the day before in branch BR2. It
        // must stay out of the opening balance, because the first line's 1600 is only the 1000
        // receipt from that day plus 600.
        post(1, 10, 12, "2024-05-09", 3, 500, 0, "BR2");
        AppDriver.type(screen, "edtFrom", "10-05-2024");
        AppDriver.type(screen, "edtTo", "10-05-2024");
        AppDriver.click(screen, "btnShow");
        Activity report = AppDriver.next(screen);
        String shown = AppDriver.texts(report);
        assertTrue(shown, shown.contains("1\n10-05-2024\n1\nANIL KUMAR\n600.00\n0.00\n1600.00 Dr\n"));
        // Debits are 600 + 249 + 10000 + 200 = 11049 and credits are 150 + 500 + 2000 = 2650. The
        // closing balance is 1000 + 11049 - 2650 = 9399.
        assertTrue(shown, shown.contains("6\n10-05-2024\n2\nSUPREME DISTRIBUTORS\n0.00\n2000.00\n9199.00 Dr\n"
                + "7\n10-05-2024\n2\nANIL KUMAR\n200.00\n0.00\n9399.00 Dr\n11049.00\n2650.00\n"));

        // The export files are named after the date of the run, not the report's dates, and are
        // saved in the Report folder on external storage.
        String name = "CASH BOOK-" + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        File dir = new File(Environment.getExternalStorageDirectory(), "Report");
        AppDriver.menu(report, "toPdf");
        // The PDF is opened through a content URI of the app's provider, so the space in the file
        // name appears as %20.
        assertEquals("content://com.braratia.profitoneconnect.provider/reports/" + name.replace(" ", "%20") + ".pdf",
                Shadows.shadowOf(report).getNextStartedActivity().getDataString());
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(dir, name + ".pdf").getPath()), 1);
        assertTrue(pdf, pdf.contains("CASH BOOK From 10-05-2024 To 10-05-2024"));
        // The balance before the rent line is 11699, after the 150 return, and 11699 - 500 =
        // 11199.
        assertTrue(pdf, pdf.contains("5 1 10-05-2024 SHOP RENT PAYMENT 0.00 500.00 11199.00 Dr"));
        assertTrue(pdf, pdf.contains("Total 11049.00 2650.00"));

        AppDriver.menu(report, "toExcel");
        assertEquals("Excel Created", AppDriver.toast());
        Sheet sheet = Workbook.getWorkbook(new File(dir, name + ".xls")).getSheet(0);
        // In the sheet the amounts lose their decimals and the balance has no space before Dr.
        assertEquals("4|1|10-05-2024|SALES RETURN A/C|SALES-RET|0|150|11699.00Dr", row(sheet, 4));
        assertEquals("7|2|10-05-2024|ANIL KUMAR|RECEIPT|200|0|9399.00Dr", row(sheet, 7));
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void dayRepViewListsEachPartOfTheDay() {
        // Opened directly without the dashboard. Its list shows counts without decimals and lists
        // both payments, unlike the day closing report.
        Activity screen = AppDriver.start(DayRepActivity.class, null);
        AppDriver.type(screen, "edtDate", "2024-5-10");
        AppDriver.click(screen, "btnSubmit");
        String shown = AppDriver.texts(AppDriver.next(screen));
        assertTrue(shown, shown.startsWith("Sales\nBACK COVER A15\n2\n0\nUSB C CABLE 1M\n3\n1\nSales Return\nBACK COVER A15\n1\n0\n"
                + "Receipts\nANIL KUMAR\n0\n0\nPayments\nSHOP RENT\n0\n0\nSUPREME DISTRIBUTORS\n0\n0\nCredit Sales\nANIL KUMAR\n0\n0\n"));
    }

    @Test
    @Config(qualifiers = "w900dp-h1400dp")
    public void dayClosingBackupDrawsTheDay() {
        Activity screen = AppDriver.start(DayClosingReportBackup.class, null);
        AppDriver.type(screen, "edtDate", "2024-5-10");
        AppDriver.click(screen, "btnSubmit");
        // Drops lines made only of spaces, so "a\n   \nb" becomes "a\nb" and the totals can be
        // matched as adjacent lines.
        String shown = AppDriver.texts(screen).replaceAll("\n +(?=\n)", "");
        assertTrue(shown, shown.contains("Total Sales\n1249.00"));
        assertTrue(shown, shown.contains("Total Payments\n500.00"));
        assertTrue(shown, shown.contains("Total Credit\n300.00\nBank\n100.00\nNet Balance\n399.00"));
    }

    /**
     * Starts MainActivity and fires a drawer item as if it had been tapped. The caller reaches the
     * screen it opened through next.
     */
    private Activity navigate(int item) {
        MainActivity main = AppDriver.start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return main;
    }

    /**
     * Reads the first eight cells of one sheet row and joins them with '|'; getCell takes the
     * column first, then the row.
     */
    private static String row(Sheet sheet, int r) {
        StringBuilder out = new StringBuilder();
        for (int c = 0; c < 8; c++) out.append(c == 0 ? "" : "|").append(sheet.getCell(c, r).getContents());
        return out.toString();
    }

    /**
     * Binds the values to the placeholders in order, starting at 1, and runs one update.
     */
    private void sql(String query, Object... values) throws Exception {
        try (PreparedStatement st = db.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
            st.executeUpdate();
        }
    }

    /** A bill as the sale/return screens save it: header, item lines (item, qty, free, amount), ledger postings. */
    private void sale(String table, int voucher, int no, String date, int account, String customer, double total,
                      double cash, double card, String user, int... lines) throws Exception {
        // The net, total and grand total columns all receive the same total, and every bill is put
        // in branch BR1.
        sql("INSERT INTO " + table + "(EntryDate,InvoiceNo,Account,Customer,Net,Total,GrandTotal,Cash,CardCash,Branch,UName) "
                + "VALUES(?,?,?,?,?,?,?,?,?,?,?)", date, String.valueOf(no), account, customer, total, total, total, cash, card, "BR1", user);
        // lines is read in steps of four, so its length must be a multiple of four. The amount
        // fills gross, net and total alike.
        for (int i = 0; i < lines.length; i += 4) {
            sql("INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,ItemID,Qty,Free,Gross,Net,Total) VALUES(?,?,?,?,?,?,?,?,?)",
                    voucher, no, date, lines[i], lines[i + 1], lines[i + 2], lines[i + 3], lines[i + 3], lines[i + 3]);
        }
        // Voucher 7 is the return, which posts against account 4 with the sides swapped; every
        // other voucher posts a sale against account 3.
        boolean sales = voucher != 7;
        int salesAc = sales ? 3 : 4;
        // These two rows are the sale itself: a debit on the customer and a credit on the sales
        // account, or the reverse for a return.
        post(account, voucher, salesAc, date, no, sales ? total : 0, sales ? 0 : total);
        post(salesAc, voucher, account, date, no, sales ? 0 : total, sales ? total : 0);
        // Cash paid moves from the customer to account 1. A bill already on account 1 skips this
        // step, since the sale rows already hold its cash.
        if (account != 1 && cash > 0) {
            post(1, voucher, account, date, no, cash, 0);
            post(account, voucher, 1, date, no, 0, cash);
        }
        // A card amount moves from the customer to account 2 in the same way.
        if (card > 0) {
            post(2, voucher, account, date, no, card, 0);
            post(account, voucher, 2, date, no, 0, card);
        }
    }

    /** A payment (8) or receipt (10) of one line, paid from or into cash, as its screen saves it. */
    private void voucher(int voucher, int no, String date, int account, double amount) throws Exception {
        // The header's AccountID is 1, the cash account, while the detail line carries the other
        // account.
        sql("INSERT INTO PVRV_Inf(EntryNo,voucher,EntryDate,AccountID,Amount,Disc,Total,Note,Branch,SalesMan,Rute,UName) "
                + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", no, voucher, date, 1, amount, 0, amount, "", "BR1", 1, 0, "sa");
        // MAX(RefNo) ties the detail to the header inserted just before it, so calls to this
        // helper must not interleave.
        sql("INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) "
                + "SELECT MAX(RefNo),?,?,?,?,?,?,?,? FROM PVRV_Inf", no, date, account, amount, 0, amount, "", voucher);
        // A receipt debits cash and credits the account, and a payment does the reverse.
        boolean receipt = voucher == 10;
        post(1, voucher, account, date, no, receipt ? amount : 0, receipt ? 0 : amount);
        post(account, voucher, 1, date, no, receipt ? 0 : amount, receipt ? amount : 0);
    }

    private void post(int ac, int voucher, int opposite, String date, int no, double debit, double credit) throws Exception {
        // All postings go to branch BR1 except the one the cash book test adds with the branch
        // given explicitly.
        post(ac, voucher, opposite, date, no, debit, credit, "BR1");
    }

    private void post(int ac, int voucher, int opposite, String date, int no, double debit, double credit, String branch) throws Exception {
        sql("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)",
                ac, voucher, opposite, date, no, debit, credit, branch);
    }
}
