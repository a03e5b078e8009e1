/*
 * Tests the report screens against a stub that setUp seeds. Account 12 has a credit sale of 1180
 * and a cash receipt of 800 on top of an opening 500 due, and the stock register records one phone
 * sold and all fifty tempered glasses sold. Each test opens a filter screen from the dashboard,
 * the drawer or directly, fills it through AppDriver and shows the report. It then checks the
 * figures on screen and the PDF and Excel exports. export() runs the menu item and checks the
 * toast and the FileProvider intent, then returns the file under the external Report folder for
 * pdfText (iText) and xlsRows (jxl). The offline ledger tests set is_offline and read entries
 * written locally through DatabaseHelper.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braratia.profitoneconnect.database.DatabaseHelper;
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

import jxl.Sheet;
import jxl.Workbook;
import sqlserver.SqlServerStub;

/**
 * Ledger, stock and receivable reports from their filter screens, on a server holding a sale and a
 * receipt of ANIL KUMAR (opening 500 due) and one phone sold; the ledger also offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsLedgerStockTest {
    private SqlServerStub server;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
        // try-with-resources closes the seeding connection before any test runs; the screens open
        // their own connections.
        try (Connection con = AppDriver.connect(server); Statement st = con.createStatement()) {
            // B2C sale 1 of 1180 on credit to ANIL KUMAR (12), receipt 1 of 800 in cash (1).
            st.executeUpdate("INSERT INTO AcTransactions (AcName, Opposite, Voucher, VoucherNo, EntryDate, Debit, Credit, Branch) VALUES "
                    + "(12, 3, 4, 1, '2024-05-10', 1180, 0, 'BR1'), (3, 12, 4, 1, '2024-05-10', 0, 1180, 'BR1'), "
                    + "(12, 1, 10, 1, '2024-05-15', 0, 800, 'BR1'), (1, 12, 10, 1, '2024-05-15', 800, 0, 'BR1')");
            // One phone sold; all fifty tempered glasses sold.
            st.executeUpdate("INSERT INTO Stock_Register (Voucher, VoucherNo, EntryDate, StockId, ItemID, Barcode, StockIn, StockOut, "
                    + "UnitValue, UnitName, Rate, Narration, Branch, Godown) VALUES "
                    + "(4, 1, '2024-05-10', 1, 1, '8806095300011', 0, 1, 1, 2, 14999, 'SALES', 'BR1', 'MAIN GODOWN'), "
                    + "(4, 1, '2024-05-10', 4, 4, '8901000000046', 0, 50, 1, 2, 100, 'SALES', 'BR1', 'MAIN GODOWN')");
        }
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Opens the drawer before firing the item; settle lets the started activity be recorded so
     * next can return it.
     */
    private static Activity nav(Activity main, int item) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppDriver.settle();
        return AppDriver.next(main);
    }

    /** Types as a user does, a key at a time: the suggestion lists fill from the second key on. */
    private static void keys(Activity activity, String name, String text) {
        // Types "A", "AN", "ANI", "ANIL" in turn, so the text-change handling runs once for each
        // length.
        for (int i = 1; i <= text.length(); i++) {
            AppDriver.type(activity, name, text.substring(0, i));
        }
    }

    /** Exports through the menu; the file the viewer is handed through the FileProvider. */
    private static File export(Activity report, String menu, String name) {
        AppDriver.menu(report, menu);
        // toPdf expects the PDF toast, and any other menu name expects the Excel toast.
        assertEquals(menu.equals("toPdf") ? "PDF Created" : "Excel Created", AppDriver.toast());
        Intent viewer = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals("com.braratia.profitoneconnect.provider", viewer.getData().getAuthority());
        // The file name ends with today's date as dd-MM-yyyy, so the expected path is built at run
        // time.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Report"), name + today + (menu.equals("toPdf") ? ".pdf" : ".xls"));
        // The provider's URI maps the Report folder to /reports/ and keeps the file name.
        assertEquals("/reports/" + file.getName(), viewer.getData().getPath());
        assertTrue(file.getPath(), file.isFile());
        return file;
    }

    private static String pdfText(File pdf) throws Exception {
        // Only the first page's text is read, so the checked rows must fit on page one.
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        return text;
    }

    /**
     * Every cell, empty ones included, is followed by '|', so a row of n columns ends with "|".
     */
    private static List<String> xlsRows(File xls) throws Exception {
        Workbook book = Workbook.getWorkbook(xls);
        Sheet sheet = book.getSheet(0);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < sheet.getRows(); r++) {
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < sheet.getColumns(); c++) {
                row.append(sheet.getCell(c, r).getContents()).append('|');
            }
            rows.add(row.toString());
        }
        book.close();
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ledgerFromDashboardListsTheAccountAndExportsIt() throws Exception {
        Activity main = AppDriver.start(MainActivity.class, null);
        AppDriver.click(main, "llLedger");
        Activity filter = AppDriver.next(main);
        keys(filter, "autoAccount", "ANIL");
        AppDriver.click(filter, "btnShow");
        // Typing alone leaves no account selected, so the filter shows a message and starts
        // nothing.
        assertTrue(AppDriver.texts(filter).contains("Please select an account"));
        assertNull(AppDriver.next(filter));

        AppDriver.pick(filter, "autoAccount", "ANIL KUMAR");
        AppDriver.type(filter, "edtFrom", "01-05-2024");
        AppDriver.type(filter, "edtTo", "31-05-2024");
        AppDriver.click(filter, "btnShow");
        Activity ledger = AppDriver.next(filter);
        assertEquals("1180.00", text(ledger, R.id.txtDebit));
        assertEquals("800.00", text(ledger, R.id.txtCredit));
        // The totals cover only the period, 1180 debit and 800 credit. The balance includes the
        // opening: 500 + 1180 − 800 = 880 Dr.
        assertEquals("880.00 Dr", text(ledger, R.id.txtBalance));
        ListView list = ledger.findViewById(R.id.lv);
        ListAdapter rows = list.getAdapter();
        // Three rows: the opening, the sale and the receipt, so row 1 is the sale.
        assertEquals(3, rows.getCount());
        TextView date = rows.getView(1, null, list).findViewById(R.id.txtDate);
        assertEquals("10-05-2024", date.getText().toString());

        String pdf = pdfText(export(ledger, "toPdf", "LedgerReport-"));
        // The running balance after the sale is 500 + 1180 = 1680 Dr. The receipt then brings it
        // to 880 Dr.
        assertTrue(pdf, pdf.contains("10-05-2024 SALES A/C SALES-B2C 1180.00 0.00 1680.00Dr"));
        assertTrue(pdf, pdf.contains("15-05-2024 CASH RECEIPT 0.00 800.00 880.00Dr"));
        List<String> xls = xlsRows(export(ledger, "toExcel", "LedgerReport-"));
        // Excel holds plain numbers for the amounts (500, 0), and the running balance as text with
        // two decimals and Dr.
        assertEquals("1|0|2000-01-01|OPENING|OPENING|500|0|500.00Dr|", xls.get(1));
        assertEquals("3|1|15-05-2024|CASH|RECEIPT|0|800|880.00Dr|", xls.get(3));
        // Row 6 is the closing line, with the balance of 880 in the debit column.
        assertEquals("||Balance|||880|||", xls.get(6));
    }

    @Test
    public void offlineLedgerTableStartsFromTheLocalOpeningBalance() throws Exception {
        // As the import leaves the local copy (balance 500 on the ledger row) and two offline payments.
        DatabaseHelper dbh = new DatabaseHelper(AppDriver.context());
        // The local ledger balance of 500 stands in for the server's opening. Payments of 100 fall
        // before the period and 200 inside it, each debiting account 12.
        dbh.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "", "", "", "", "", 500, 0);
        dbh.insertLedger(1, "CASH", "CASH IN HAND", "", "", "", "", "", 0, 0);
        dbh.insertVoucher(8, "PAYMENT");
        dbh.insertAcTrans(12, 8, "", 1, "2024-04-20", "POS1", 100, 0, "BR1");
        dbh.insertAcTrans(12, 8, "", 1, "2024-05-12", "POS2", 200, 0, "BR1");
        AppDriver.prefs("user").edit().putBoolean("is_offline", true).commit();

        Activity filter = AppDriver.start(LedgerReportActivity.class, null);
        keys(filter, "autoAccount", "ANIL");
        AppDriver.pick(filter, "autoAccount", "ANIL KUMAR");
        AppDriver.pick(filter, "spStyle", "TABLE");
        AppDriver.type(filter, "edtFrom", "01-05-2024");
        AppDriver.type(filter, "edtTo", "31-05-2024");
        AppDriver.click(filter, "btnShow");
        Activity ledger = AppDriver.next(filter);
        assertEquals("800.00 Dr", text(ledger, R.id.txtBalance));
        String table = AppDriver.texts(ledger);
        // The period's opening is 500 plus the earlier 100, giving 600. The in-period 200 brings
        // the balance to 800 Dr.
        assertTrue(table, table.contains("OPENING\n600.00"));
        assertTrue(table, table.contains("POS2\n2024-05-12\nCASH\nPAYMENT\n200.00\n0.00\n800.00 Dr"));
        // The table's first child is the header, so 4 data rows remain.
        assertEquals(4, ((TableLayout) ledger.findViewById(R.id.tblReport)).getChildCount() - 1);

        List<String> xls = xlsRows(export(ledger, "toExcel", "LedgerReport-"));
        // In the table export, row 1 is the first in-period entry, not an opening line.
        assertEquals("1|POS2|2024-05-12|CASH|PAYMENT|200|0|800.00Dr|", xls.get(1));
    }

    @Test
    public void offlineLedgerOfOneBranchOpensWithThatBranchOnly() {
        DatabaseHelper dbh = new DatabaseHelper(AppDriver.context());
        dbh.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "", "", "", "", "", 500, 0);
        dbh.insertLedger(1, "CASH", "CASH IN HAND", "", "", "", "", "", 0, 0);
        dbh.insertVoucher(8, "PAYMENT");
        // Maps the branch name typed in the filter to code BR1.
        dbh.insertBranch("MAIN BRANCH", "BR1");
        dbh.insertAcTrans(12, 8, "", 1, "2024-04-20", "POS1", 100, 0, "BR1");
        // The 70 falls before the period on BR2. Filtering to the BR1 branch keeps the opening at
        // 500 + 100 = 600 instead of 670.
        dbh.insertAcTrans(12, 8, "", 1, "2024-04-21", "POS2", 70, 0, "BR2");
        dbh.insertAcTrans(12, 8, "", 1, "2024-05-12", "POS3", 200, 0, "BR1");
        AppDriver.prefs("user").edit().putBoolean("is_offline", true).commit();

        Activity filter = AppDriver.start(LedgerReportActivity.class, null);
        keys(filter, "autoAccount", "ANIL");
        AppDriver.pick(filter, "autoAccount", "ANIL KUMAR");
        AppDriver.type(filter, "autoBranch", "MAIN BRANCH");
        AppDriver.pick(filter, "spStyle", "TABLE");
        AppDriver.type(filter, "edtFrom", "01-05-2024");
        AppDriver.type(filter, "edtTo", "31-05-2024");
        AppDriver.click(filter, "btnShow");
        String table = AppDriver.texts(AppDriver.next(filter));
        assertTrue(table, table.contains("OPENING\n600.00"));
        assertTrue(table, table.contains("POS3\n2024-05-12\nCASH\nPAYMENT\n200.00\n0.00\n800.00 Dr"));
    }

    @Test
    public void stockReportShowsQuantitiesLeftAndExportsThem() throws Exception {
        AppDriver.prefs("user").edit().putString("DefaultBranch", "MAIN BRANCH").commit();
        Activity main = AppDriver.start(MainActivity.class, null);
        Activity filter = nav(main, R.id.nav_stock_rep);
        keys(filter, "autoVendor", "SUP");
        AppDriver.pick(filter, "autoVendor", "SUPREME DISTRIBUTORS");
        // The type spinner starts on PLUS STOCK without being touched.
        assertEquals("PLUS STOCK", ((Spinner) filter.findViewById(R.id.spType)).getSelectedItem());
        AppDriver.click(filter, "btnShow");
        Activity stock = AppDriver.next(filter);
        String shown = AppDriver.texts(stock);
        assertTrue(shown, shown.contains("8806095300011\nSAMSUNG GALAXY A15\nSUPREME DISTRIBUTORS\n2.0\nMAIN BRANCH"));
        // The fully sold glasses are absent from the plus-stock list. The phone's cost of 12500.00
        // is not on screen but does appear in both exports.
        assertFalse(shown, shown.contains("TEMPERED GLASS"));
        assertFalse(shown, shown.contains("12500.00"));
        // The cable line shows 40.0 in stock, MRP 299 and SRate 249. The 67 after it is the same
        // figure the PDF prints as its total.
        assertTrue(shown, shown.contains("USB C CABLE 1M\nSUPREME DISTRIBUTORS\n40.0\nMAIN BRANCH\n299.00\n249.00\n67"));

        String pdf = pdfText(export(stock, "toPdf", "StockReport-"));
        assertTrue(pdf, pdf.contains("2 8806095 SAMSUNG SUPREME 2.0 MAIN 12500.00 12500.00 15999.00 14999.00"));
        assertTrue(pdf, pdf.contains("Total 67"));
        List<String> xls = xlsRows(export(stock, "toExcel", "StockReport-"));
        assertEquals("SlNo|Barcode|Item Name|Vendor|Qty|Rate|Cost|MRP|SRate|BranchName|", xls.get(0));
        assertEquals("2|8806095300011|SAMSUNG GALAXY A15|SUPREME DISTRIBUTORS|2|12500|12500|15999|14999|MAIN BRANCH|", xls.get(2));

        // The list variant, which nothing starts, reads the same extras.
        Activity list = AppDriver.start(NewStockReportViewActivity.class, stock.getIntent());
        shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains("SAMSUNG GALAXY A15\nBarcode\n8806095300011\nVendor\nSUPREME DISTRIBUTORS\nQty\n2.0"));
        xls = xlsRows(export(list, "toExcel", "StockReport-"));
        assertEquals("SlNo|Barcode|Item Name|Vendor|Qty|Rate|Cost|MRP|SRate|BranchName|", xls.get(0));
        assertEquals("3|8901000000039|USB C CABLE 1M|SUPREME DISTRIBUTORS|40|80|80|299|249|MAIN BRANCH|", xls.get(3));
        assertTrue(pdfText(export(list, "toPdf", "StockReport-")).contains("Total 67"));
    }

    @Test
    public void receivableReportShowsTheGroupsBalancesAsOnTheDate() throws Exception {
        Activity main = AppDriver.start(MainActivity.class, null);
        Activity filter = nav(main, R.id.nav_receivable_rep);
        // The as-on date falls before the receipt, so account 12 shows 500 + 1180 = 1680 with the
        // 800 not yet counted.
        AppDriver.type(filter, "edtDateAsOn", "12-05-2024");
        keys(filter, "autoGroup", "CU");
        AppDriver.pick(filter, "autoGroup", "CUSTOMERS");
        AppDriver.click(filter, "btnShow");
        Activity report = AppDriver.next(filter);
        String shown = AppDriver.texts(report);
        assertTrue(shown, shown.contains("Receivable Report As On 12-05-2024"));
        assertTrue(shown, shown.contains("ANIL KUMAR\nKizhakkekara House\n9847011111\nTOWN\n1680.00"));

        // The PDF and Excel files use differently spaced name prefixes, and each is checked
        // against its own.
        String pdf = pdfText(export(report, "toPdf", "ReceivableReport - "));
        assertTrue(pdf, pdf.contains("1 ANIL KUMAR Kizhakkekara 9847011111 TOWN 1680.00 0.00"));
        List<String> xls = xlsRows(export(report, "toExcel", "ReceivableReport-"));
        // Excel stores the balance as the number 1680, while the screen and the PDF show two
        // decimals.
        assertEquals("1|ANIL KUMAR|Kizhakkekara House|9847011111|TOWN|1680|0|", xls.get(1));
    }
}
