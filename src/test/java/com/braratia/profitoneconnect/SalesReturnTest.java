/*
 * Drives SalesReturn from the dashboard tile through AppDriver and checks what it writes: server
 * tables online, the local SQLite copy offline. setUp fills that local copy with two items, their
 * stock, a unit, the return voucher and two ledgers, and offline() switches the app to offline
 * mode before a test opens the screen. The helpers open the screen, add a line through the item
 * dialog, edit a line's quantity, save a two-line return and reload entry 1. sql and local turn
 * query results into space-separated lines for exact comparison.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import sqlserver.SqlServerStub;

/**
 * The sales return screen as a user drives it from the dashboard tile: customer and items, lines
 * and totals, save, search, update and the printed PDF, online against the SQL Server stand-in
 * and offline on the local copy.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnTest {
    private SqlServerStub server;
    private DatabaseHelper local;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
        // The local copy the import leaves (item suggestions come from it on both paths).
        local = new DatabaseHelper(AppDriver.context());
        // Items 2 and 3 get stock of 25 and 40, which the item dialog reports as Qty: 25 and Qty:
        // 40, and rates of 150 and 249, which the line amounts use.
        local.insertItem(2, 2, "BACK COVER A15", "1002", "NOS", "3926", 9, 9, 18, 0, 60, 199, 150, 150, 120, 140, "GST 18%", "");
        local.insertItem(3, 3, "USB C CABLE 1M", "1003", "NOS", "8544", 9, 9, 18, 0, 80, 299, 249, 249, 200, 230, "GST 18%", "");
        local.insertStock(2, "8901000000022", "BACK COVER A15", 25, 60, 150, 199, 150, 120, 140);
        local.insertStock(3, "8901000000039", "USB C CABLE 1M", 40, 80, 249, 299, 249, 200, 230);
        local.insertUnit(2, "NOS");
        local.insertVoucher(7, "SALES-RET");
        // Ledger 12 carries the 500 that the screen shows as Balance: 500.00 Dr, the figure the
        // offline save reduces.
        local.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "Kizhakkekara House", "Poonkunnam", "Thrissur", "9847011111", "", 500, 0);
        local.insertLedger(3, "SALES A/C", "SALES ACCOUNTS", "", "", "", "", "", 0, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Offline, with the settings the first online start stored. */
    private void offline() {
        AppDriver.prefs("user").edit().putBoolean("is_offline", true).putBoolean("SettingsLoaded", true)
                .putString("TaxRule", "GST").putString("CompanyName", "CITY MOBILES").commit();
    }

    private SalesReturn open() {
        MainActivity main = AppDriver.start(MainActivity.class, null);
        AppDriver.click(main, "llSR");
        return (SalesReturn) AppDriver.next(main);
    }

    private static String text(SalesReturn sr, String name) {
        return ((TextView) AppDriver.view(sr, name)).getText().toString();
    }

    private static void addLine(SalesReturn sr, String item) throws Exception {
        // The fab opens the item dialog; the suggestion picks the item matching the typed text,
        // and the dialog's positive button adds it as a line with quantity 1.
        AppDriver.click(sr, "fab");
        AppDriver.suggest(sr, "autoItemName", item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets queued UI work finish so the list and totals are updated before the next
        // step.
        AppDriver.settle();
    }

    /** Taps line n of the return and changes its quantity. */
    private static void changeQty(SalesReturn sr, int n, String qty) {
        ((ListView) sr.findViewById(R.id.listSales)).performItemClick(null, n, 0);
        // Settling after the tap lets the line's dialog appear before edtQty is typed into.
        AppDriver.settle();
        AppDriver.type(sr, "edtQty", qty);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** Enters and saves a return of two items for ANIL KUMAR, then leaves the print prompt. */
    private SalesReturn saveReturn() throws Exception {
        SalesReturn sr = open();
        AppDriver.suggest(sr, "autoAccount", "ANIL");
        addLine(sr, "BACK COVER");
        addLine(sr, "USB C");
        // The print prompt the save raises is left open; callers either answer it or, as find
        // does, dismiss it.
        AppDriver.click(sr, "btnSave");
        return sr;
    }

    private SalesReturn find(SalesReturn sr) {
        // btnNo declines the print prompt before entry 1, the first saved return, is searched for.
        AppDriver.click(sr, "btnNo");
        AppDriver.type(sr, "edtEntryNo", "1");
        AppDriver.click(sr, "imgSearch");
        return sr;
    }

    /** The rows a query gives on the stand-in, one a line; an update gives none. */
    private String sql(String query) throws Exception {
        StringBuilder out = new StringBuilder();
        try (Connection con = AppDriver.connect(server); Statement st = con.createStatement()) {
            // execute returns false for updates, which leaves rs null and the result empty.
            ResultSet rs = st.execute(query) ? st.getResultSet() : null;
            while (rs != null && rs.next()) {
                // Column values are joined by single spaces, one row per line, so expectations are
                // matched exactly.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) out.append(i > 1 ? " " : "").append(rs.getString(i));
                out.append('\n');
            }
        }
        return out.toString();
    }

    private String local(String query) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = local.getReadableDatabase().rawQuery(query, null)) {
            while (c.moveToNext()) {
                // Cursor columns count from 0, where JDBC's count from 1.
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? " " : "").append(c.getString(i));
                out.append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void customerAndItemOnline() throws Exception {
        SalesReturn sr = open();
        AppDriver.suggest(sr, "autoAccount", "ANIL");
        assertEquals("ANIL KUMAR", text(sr, "autoCustomer"));
        assertEquals("Poonkunnam", text(sr, "edtAdd2"));
        assertEquals("9847011111", text(sr, "edtContact"));
        assertEquals("Balance: 500.00 Dr", text(sr, "txtBalance"));
        AppDriver.click(sr, "fab");
        AppDriver.suggest(sr, "autoItemName", "USB C");
        assertEquals("Qty: 40", text(sr, "txtStockQty"));
        // The rate shows unformatted as 249.0, while the amount for quantity 1 is formatted to
        // 249.00.
        assertEquals("249.0", text(sr, "edtRate"));
        assertEquals("1", text(sr, "edtQty"));
        assertEquals("249.00", text(sr, "edtAmount"));
    }

    @Test
    public void leavingGodownShowsAccountBalanceOnline() throws Exception {
        // Enabling the godown setting brings in the godown field; moving focus from it back to the
        // account is what fills the balance here, without picking a suggestion.
        sql("UPDATE Settings SET Active=1 WHERE SName='Enable Godown Stock'");
        SalesReturn sr = open();
        AppDriver.type(sr, "autoAccount", "ANIL KUMAR");
        AppDriver.view(sr, "autoGodown").requestFocus();
        AppDriver.view(sr, "autoAccount").requestFocus();
        AppDriver.settle();
        assertEquals("Balance: 500.00 Dr", text(sr, "txtBalance"));
    }

    @Test
    public void linesAndTotals() throws Exception {
        SalesReturn sr = open();
        addLine(sr, "BACK COVER");
        addLine(sr, "USB C");
        assertEquals(2, ((ListView) sr.findViewById(R.id.listSales)).getCount());
        // edtQty here holds the bill total, 150 + 249 = 399.
        assertEquals("399.00", text(sr, "edtQty"));
        changeQty(sr, 1, "2");
        assertEquals("648.00", text(sr, "edtQty"));
        // A cleared quantity counts as 0, as a blank field does elsewhere.
        changeQty(sr, 1, "");
        // 0 × 249 leaves only the cover's 150.
        assertEquals("150.00", text(sr, "edtQty"));
    }

    @Test
    public void netDiscountRoundOffIsRoundedMinusTotal() throws Exception {
        SalesReturn sr = open();
        addLine(sr, "BACK COVER");
        addLine(sr, "USB C");
        // With 0.40 off, 399.00 becomes 398.60, which rounds to 399, so the round-off is 399 −
        // 398.60 = 0.40; adding a 0.20 charge makes 398.80 and a round-off of 0.20.
        AppDriver.type(sr, "edtNetDisc", "0.4");
        assertEquals("399.00", text(sr, "edtQty"));
        assertEquals("0.40", text(sr, "edtRound"));
        AppDriver.type(sr, "edtOtherChrg", "0.2");
        assertEquals("0.20", text(sr, "edtRound"));
    }

    @Test
    public void savesOnline() throws Exception {
        SalesReturn sr = saveReturn();
        assertEquals("Sales saved successfully.", AppDriver.toast());
        // The server returns money columns with three decimals; entry 1 stores both address lines
        // and a quantity of 2.
        assertEquals("1 ANIL KUMAR Kizhakkekara House Poonkunnam 2 399.000\n",
                sql("SELECT EntryNo, Customer, Add1, Add2, Qty, GrandTotal FROM SalesReturn_Inf"));
        // Both lines are booked under voucher 7, the SALES-RET voucher, and each also enters
        // Stock_Register as one unit in.
        assertEquals("7 2 1 150.000\n7 3 1 249.000\n", sql("SELECT Voucher, StockID, Qty, Total FROM Trade_Details ORDER BY StockID"));
        assertEquals("7 2 1\n7 3 1\n", sql("SELECT Voucher, StockId, StockIn FROM Stock_Register WHERE Voucher=7 ORDER BY StockId"));
        // The print prompt's Yes button is on screen after the save.
        assertTrue(AppDriver.texts(sr).contains("[Yes]"));
    }

    @Test
    public void findsAndUpdatesOnline() throws Exception {
        SalesReturn sr = find(saveReturn());
        assertEquals(2, ((ListView) sr.findViewById(R.id.listSales)).getCount());
        assertEquals("Poonkunnam", text(sr, "edtAdd2"));
        assertEquals("399.00", text(sr, "edtQty"));
        assertEquals("UPDATE", text(sr, "btnSave"));
        changeQty(sr, 1, "3");
        AppDriver.click(sr, "btnSave");
        assertEquals("Sales updated successfully", AppDriver.toast());
        assertEquals("4 897.000\n", sql("SELECT Qty, GrandTotal FROM SalesReturn_Inf"));
        assertEquals("1 150.000\n3 747.000\n", sql("SELECT Qty, Total FROM Trade_Details ORDER BY StockID"));
    }

    @Test
    public void printPromptWritesPdfOfTheLines() throws Exception {
        SalesReturn sr = saveReturn();
        AppDriver.click(sr, "btnYes");
        // The viewer is started with the PDF type, and exactly one file sits in the app's
        // documents folder, read back as page 1.
        assertEquals("application/pdf", Shadows.shadowOf(sr).getNextStartedActivity().getType());
        File[] pdfs = AppDriver.context().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, pdfs.length);
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(pdfs[0].getPath()), 1);
        assertTrue(pdf, pdf.contains("BACK COVER A15") && pdf.contains("USB C CABLE 1M") && pdf.contains("399.00"));
    }

    @Test
    public void returnWithNoLinesIsRefused() throws Exception {
        SalesReturn sr = open();
        AppDriver.suggest(sr, "autoAccount", "ANIL");
        AppDriver.click(sr, "btnSave");
        assertEquals("Please select an item", AppDriver.toast());
        // Nothing is written when the return has no lines.
        assertEquals("", sql("SELECT EntryNo FROM SalesReturn_Inf"));
    }

    @Test
    public void customerAndItemOffline() throws Exception {
        offline();
        SalesReturn sr = open();
        AppDriver.suggest(sr, "autoAccount", "ANIL");
        assertEquals("Balance: 500.00 Dr", text(sr, "txtBalance"));
        assertEquals("ANIL KUMAR", text(sr, "autoCustomer"));
        assertEquals("Kizhakkekara House", text(sr, "edtAdd1"));
        AppDriver.click(sr, "fab");
        AppDriver.suggest(sr, "autoItemName", "BACK COVER");
        assertEquals("Qty: 25", text(sr, "txtStockQty"));
        assertEquals("150.00", text(sr, "edtAmount"));
    }

    @Test
    public void savesOffline() throws Exception {
        offline();
        saveReturn();
        // Offline saves and updates use their own toast text, which differs from the online ones.
        assertEquals("Sale saved successfully. Original bill no. will be reflected in the software", AppDriver.toast());
        // The local table keeps the grand total as 399 with no decimals.
        assertEquals("1 ANIL KUMAR Poonkunnam 399\n", local("SELECT EntryNo, Customer, Add2, GrandTotal FROM SalesReturn"));
        assertEquals("7 2 1\n7 3 1\n", local("SELECT Voucher, StockID, Qty FROM TradeDetails ORDER BY StockID"));
        // Booked as online: the returned items back in stock, the customer credited.
        assertEquals("26\n41\n", local("SELECT Qty FROM StockReport ORDER BY StockID"));
        // The customer's 500 debit less the 399 return leaves 101.
        assertEquals(101, local.getBalance("ANIL KUMAR"), 0.001);
    }

    @Test
    public void findsAndUpdatesOffline() throws Exception {
        offline();
        SalesReturn sr = find(saveReturn());
        assertEquals(2, ((ListView) sr.findViewById(R.id.listSales)).getCount());
        assertEquals("ANIL KUMAR", text(sr, "autoAccount"));
        assertEquals("UPDATE", text(sr, "btnSave"));
        changeQty(sr, 0, "2");
        // The due date typed day-first is stored year-first.
        AppDriver.type(sr, "edtDueDate", "15-08-2030");
        AppDriver.click(sr, "btnSave");
        assertEquals("Sale updated successfully. Original bill no. will be reflected in the software", AppDriver.toast());
        assertEquals("3 549 2030-08-15\n", local("SELECT Qty, GrandTotal, DueDate FROM SalesReturn"));
        assertEquals("7 2 2\n7 3 1\n", local("SELECT Voucher, StockID, Qty FROM TradeDetails ORDER BY StockID"));
        // Stock rises to 25 + 2 and 40 + 1: the update replaces the earlier return's stock rather
        // than adding to it, which would give 28.
        assertEquals("27\n41\n", local("SELECT Qty FROM StockReport ORDER BY StockID"));
    }
}
