/*
 * Tests the payment and receipt voucher screens end to end through AppDriver. Each test starts a
 * fresh SqlServerStub in setUp, and then either checks the server tables or, in offline mode,
 * seeds the local DatabaseHelper tables with fillLocalMasters. A shared flow drives each test:
 * open sets the mode and printer style, then opens a dashboard tile. enterVoucher and addLine fill
 * a voucher and save confirms it. updateAndDelete finds, edits and removes voucher 1. query and
 * local read the first row of a check query from the server or the local database.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;

import sqlserver.SqlServerStub;

/**
 * Payment and receipt vouchers (dashboard tiles llPayment, llReceipt), online against the SQL Server
 * stand-in and offline on the local copy: entry, save, find, update, delete, image print and PDF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherTest {

    /**
     * Bluetooth address used both as the bonded device and as the saved printer_address, so the
     * app finds the printer among the bonded devices.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    /**
     * Fresh for each test, created in setUp and closed in tearDown.
     */
    private SqlServerStub server;

    @Before
    public void setUp() throws Exception {
        // The order matters: AppDriver is installed first, the server is started, and then the app
        // is pointed at it before any screen opens.
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Payment online: saved with two lines, found, a line changed and updated, then deleted. */
    @Test
    public void paymentOnline() throws Exception {
        Activity screen = open("llPayment", false, "");
        // Payment tables use voucher type 8 and receipts use 10, matching the ids fillLocalMasters
        // seeds. Account 12 is ANIL KUMAR and 1 is CASH. ANIL is debited only his 200 plus the 10
        // discount, 210, while cash is credited the 1200 net of discount.
        assertEquals("Balance: 710.00 Dr", enterVoucher(screen)); // ANIL KUMAR's 500 due and this line's 210
        save(screen, "Payment saved successfully", false);
        assertEquals("1210.000 2", query("SELECT Total, (SELECT COUNT(*) FROM PVRV_Details WHERE Voucher=8) FROM PVRV_Inf WHERE EntryNo=1 AND Voucher=8"));
        assertEquals("210.000 1200.000", query("SELECT SUM(CASE WHEN AcName=12 THEN Debit END), SUM(CASE WHEN AcName=1 THEN Credit END) FROM AcTransactions WHERE Voucher=8"));
        updateAndDelete(screen, "Payment");
        assertEquals("0 0 0", query("SELECT (SELECT COUNT(*) FROM PVRV_Inf), (SELECT COUNT(*) FROM PVRV_Details), (SELECT COUNT(*) FROM AcTransactions WHERE Voucher=8)"));
    }

    /** Receipt online: the same jobs; cash is debited and the account credited. */
    @Test
    public void receiptOnline() throws Exception {
        Activity screen = open("llReceipt", false, "");
        // A receipt lowers ANIL KUMAR's 500 due by the line's 210, leaving 290 Dr.
        assertEquals("Balance: 290.00 Dr", enterVoucher(screen));
        save(screen, "Receipt saved successfully", false);
        assertEquals("1210.000 2", query("SELECT Total, (SELECT COUNT(*) FROM PVRV_Details WHERE Voucher=10) FROM PVRV_Inf WHERE EntryNo=1 AND Voucher=10"));
        assertEquals("210.000 1200.000", query("SELECT SUM(CASE WHEN AcName=12 THEN Credit END), SUM(CASE WHEN AcName=1 THEN Debit END) FROM AcTransactions WHERE Voucher=10"));
        updateAndDelete(screen, "Receipt");
        assertEquals("0", query("SELECT COUNT(*) FROM AcTransactions WHERE Voucher=10"));
    }

    /** Payment offline on the local masters: the same jobs on the local tables. */
    @Test
    public void paymentOffline() {
        // Offline screens read masters from the local tables, so these must exist before the
        // screen opens.
        fillLocalMasters();
        Activity screen = open("llPayment", true, "");
        enterVoucher(screen);
        // Offline save asks no print question, hence null.
        save(screen, "Payment saved. Original voucher no. will be reflected in software", null);
        assertEquals("1210 6", local("SELECT Total, (SELECT COUNT(*) FROM AcTransactions WHERE VoucherNo='POS1') FROM PVRVInf WHERE EntryNo=1 AND Voucher=8"));
        updateAndDelete(screen, "Payment");
        assertEquals("0 0", local("SELECT (SELECT COUNT(*) FROM PVRVInf), (SELECT COUNT(*) FROM AcTransactions)"));
    }

    /** Receipt offline. */
    @Test
    public void receiptOffline() {
        fillLocalMasters();
        Activity screen = open("llReceipt", true, "");
        enterVoucher(screen);
        save(screen, "Receipt saved. Original voucher no. will be reflected in software", null);
        assertEquals("1210 2", local("SELECT Total, (SELECT COUNT(*) FROM PVRVDetails WHERE Voucher=10) FROM PVRVInf WHERE EntryNo=1 AND Voucher=10"));
        updateAndDelete(screen, "Receipt");
        assertEquals("0 0", local("SELECT (SELECT COUNT(*) FROM PVRVDetails), (SELECT COUNT(*) FROM AcTransactions)"));
    }

    /** A saved payment prints as an image on the saved Bluetooth printer and shares as a PNG. */
    @Test
    public void paymentPrinted() {
        printed("llPayment", "Payment saved successfully");
    }

    @Test
    public void receiptPrinted() {
        printed("llReceipt", "Receipt saved successfully");
    }

    /** Any other printer style exports the saved payment to a PDF and opens it. */
    @Test
    public void paymentPdf() throws Exception {
        exported("llPayment", "Payment saved successfully", "PAYMENT");
    }

    @Test
    public void receiptPdf() throws Exception {
        exported("llReceipt", "Receipt saved successfully", "RECEIPT");
    }

    /** A one-line receipt's PDF shows the account's balance before and after it. */
    @Test
    public void receiptPdfShowsTheBalances() throws Exception {
        // One line of 200 with 10 discount takes ANIL KUMAR from 500 to 290, and the PDF should
        // show both figures.
        Activity screen = open("llReceipt", false, "");
        AppDriver.suggest(screen, "autoCashAc", "CASH");
        addLine(screen, "ANIL KUMAR", "200", "10", "");
        save(screen, "Receipt saved successfully", true);
        String pdf = openedPdf(screen);
        assertTrue(pdf, pdf.contains("Opening Balance :500.0") && pdf.contains("Closing Balance :290.0"));
    }

    /** Online, a typed account code brings the account's name and balance, and a picked name its code. */
    @Test
    public void accountLookups() {
        Activity screen = open("llReceipt", false, "");
        AppDriver.click(screen, "fab");
        // Focus moves drive the lookups. After a code is typed, moving focus off edtAcCode fills
        // the name and balance, and moving focus off the name fills the code.
        focus(screen, "edtAcCode");
        AppDriver.type(screen, "edtAcCode", "1001");
        focus(screen, "autoAccount");
        assertEquals("ANIL KUMAR", text(screen, "autoAccount"));
        assertEquals("Balance: 500.00 Dr", text(screen, "txtAcBalance"));
        AppDriver.suggest(screen, "autoAccount", "SHOP RENT");
        focus(screen, "edtAmount");
        assertEquals("404", text(screen, "edtAcCode"));
    }

    /** A line without a picked account stays in its dialog, and a voucher without a known cash account is not saved. */
    @Test
    public void voucherWithoutAccountRefused() throws Exception {
        Activity screen = open("llPayment", false, "");
        AppDriver.click(screen, "fab");
        // The text is typed, not picked from suggestions, so the line has no account and the
        // positive button only raises the toast.
        AppDriver.type(screen, "autoAccount", "NOBODY");
        AppDriver.type(screen, "edtAmount", "50");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please select an account", AppDriver.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.dialog(DialogInterface.BUTTON_NEGATIVE);
        addLine(screen, "SHOP RENT", "100", "", "");
        // Clearing the cash account field leaves a valid line but no known cash account, so the
        // save must be refused and write no PVRV_Inf row.
        AppDriver.type(screen, "autoCashAc", "");
        AppDriver.click(screen, "btnSave");
        assertEquals("Please select an account", AppDriver.toast());
        assertEquals("0", query("SELECT COUNT(*) FROM PVRV_Inf"));
    }

    /** Opens the dashboard tile's screen with the given mode and printer style. */
    private Activity open(String tile, boolean offline, String printerStyle) {
        // The prefs are written before MainActivity starts, so the tile's screen sees the chosen
        // mode and printer style. An empty style selects the PDF path.
        AppDriver.prefs("user").edit().putBoolean("is_offline", offline).putString("PrinterStyle", printerStyle).commit();
        Activity main = AppDriver.start(MainActivity.class, null);
        AppDriver.click(main, tile);
        // Returns the activity the tile click started.
        return AppDriver.next(main);
    }

    /** Cash account, route, salesman, branch, SHOP RENT 1000 and ANIL KUMAR 200 with 10 discount; gives ANIL's balance preview. */
    private String enterVoucher(Activity screen) {
        AppDriver.suggest(screen, "autoCashAc", "CASH");
        AppDriver.suggest(screen, "autoRoute", "TOWN");
        AppDriver.suggest(screen, "autoSalesMan", "RAHUL");
        AppDriver.suggest(screen, "autoBranch", "MAIN BRANCH");
        // No line exists yet, so the running balance starts at zero.
        assertEquals("Balance: 0.00", text(screen, "txtBalance"));
        addLine(screen, "SHOP RENT", "1000", "", "April rent");
        String preview = addLine(screen, "ANIL KUMAR", "200", "10", "Old dues");
        // 1000 + 200 + 10 discount = 1210.
        assertEquals("1210.0", text(screen, "txtNetTotal"));
        return preview;
    }

    /**
     * The narration is typed into edtGross. The balance preview is read before the positive button
     * closes the dialog, so it reflects the line being entered.
     */
    private String addLine(Activity screen, String account, String amount, String disc, String narration) {
        AppDriver.click(screen, "fab");
        AppDriver.suggest(screen, "autoAccount", account);
        AppDriver.type(screen, "edtAmount", amount);
        AppDriver.type(screen, "edtDisc", disc);
        AppDriver.type(screen, "edtGross", narration);
        String preview = text(screen, "txtAcBalance");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        return preview;
    }

    /** Saves; online the print question follows and is answered (print true/false). */
    private void save(Activity screen, String toast, Boolean print) {
        AppDriver.click(screen, "btnSave");
        assertEquals(toast, AppDriver.toast());
        // Only online saves raise the print question. Offline callers pass null so no dialog is
        // pressed.
        if (print != null) {
            AppDriver.dialog(print ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /** Finds voucher 1, raises SHOP RENT to 1500, updates, steps back to it and deletes it. */
    private void updateAndDelete(Activity screen, String name) {
        // Online and offline differ only in the update toast and whether a print question follows.
        boolean online = !AppDriver.prefs("user").getBoolean("is_offline", false);
        // After voucher 1 is saved the number field has moved on to 2.
        assertEquals("2", text(screen, "edtVoucherNo"));
        AppDriver.type(screen, "edtVoucherNo", "1");
        AppDriver.click(screen, "imgSearch");
        assertEquals("UPDATE", text(screen, "btnSave"));
        assertEquals("1210.0", text(screen, "txtNetTotal"));
        AppDriver.click(screen, "imgSearch"); // a second search shows the lines once
        assertEquals("1210.0", text(screen, "txtNetTotal"));
        assertTrue(AppDriver.texts(screen).contains("SHOP RENT\n1000.0\n0.0\n1000.0\nApril rent"));
        // Opens the SHOP RENT line. Raising it to 1500 makes the total 1500 + 200 + 10 = 1710.
        tapLine(screen, 1);
        AppDriver.type(screen, "edtAmount", "1500");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        save(screen, online ? name + " updated successfully" : name + " updated. Original voucher no. will be reflected in software", online ? false : null);
        // Steps back from voucher 2 to the updated voucher 1 to confirm the change was stored.
        AppDriver.click(screen, "imgLeft");
        assertEquals("1", text(screen, "edtVoucherNo"));
        assertEquals("1710.0", text(screen, "txtNetTotal"));
        AppDriver.menu(screen, "delete");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(name + " deleted successfully", AppDriver.toast());
        AppDriver.type(screen, "edtVoucherNo", "1");
        AppDriver.click(screen, "imgSearch");
        // Searching for the deleted number must now report it missing.
        assertEquals("No " + name.toLowerCase() + " found with this entry", AppDriver.toast());
    }

    private void printed(String tile, String saved) {
        // The permission, an enabled adapter, a bonded device and the printer prefs are all set
        // before the screen opens, so the Bluetooth path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(PRINTER)));
        // printer_type 1 together with the BLUETOOTH style selects image printing.
        AppDriver.prefs("printer").edit().putInt("printer_type", 1).putString("printer_address", PRINTER).commit();
        Activity screen = open(tile, false, "BLUETOOTH");
        enterVoucher(screen);
        save(screen, saved, true);
        Activity bill = AppDriver.next(screen);
        String shown = AppDriver.texts(bill);
        assertTrue(shown, shown.contains("SHOP RENT\n1000.0\nANIL KUMAR\n200.0") && shown.contains("Invoice No: 1") && shown.contains("1210.0"));
        // Clears earlier output so getSentBytes holds only this print.
        DeviceConnection.clearSentBytes();
        AppDriver.click(bill, "btnPrint");
        byte[] sent = DeviceConnection.getSentBytes();
        // ESC @, then a raster image 600 dots (75 bytes) wide with dots set
        assertTrue(sent.length > 100 && sent[0] == 0x1B && sent[1] == 0x40 && sent[2] == 0x1D && sent[3] == 0x76 && sent[6] == 75);
        // ISO_8859_1 maps each byte to one char, so any non-zero char after the 10-byte header
        // means at least one dot is set.
        assertTrue(new String(sent, 10, sent.length - 10, StandardCharsets.ISO_8859_1).chars().anyMatch(b -> b != 0));
        AppDriver.click(bill, "btnShare");
        // The share goes through a chooser, so the real intent is read from EXTRA_INTENT.
        Intent share = shadowOf(bill).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // the next voucher prints its own lines only, less one deleted in its dialog
        AppDriver.suggest(screen, "autoCashAc", "CASH");
        addLine(screen, "ANIL KUMAR", "50", "", "");
        addLine(screen, "SHOP RENT", "300", "", "May rent");
        tapLine(screen, 1);
        AppDriver.dialog(DialogInterface.BUTTON_NEGATIVE);
        save(screen, saved, true);
        shown = AppDriver.texts(AppDriver.next(screen));
        assertTrue(shown, shown.contains("SHOP RENT\n300.0") && !shown.contains("ANIL KUMAR"));
    }

    private void exported(String tile, String saved, String title) throws Exception {
        Activity screen = open(tile, false, "");
        enterVoucher(screen);
        save(screen, saved, true);
        String pdf = openedPdf(screen);
        assertTrue(pdf, pdf.contains("Inv. No. 1 " + title) && pdf.contains("CITY MOBILES") && pdf.contains("TRN No.32AABCC1234D1Z5")); // the GSTIN, as TaxRule is GST
        assertTrue(pdf, pdf.contains("1 SHOP RENT 1000.0") && pdf.contains("April rent") && pdf.contains("2 ANIL KUMAR 200.0") && pdf.contains("Old dues"));
        // The amount is the 1200 of the lines without the 10 discount.
        assertTrue(pdf, pdf.contains("AMOUNT 1200.0"));
        // the next voucher's PDF holds its own line only
        AppDriver.suggest(screen, "autoCashAc", "CASH");
        addLine(screen, "SHOP RENT", "300", "", "May rent");
        save(screen, saved, true);
        pdf = openedPdf(screen);
        assertTrue(pdf, pdf.contains("AMOUNT 300.0") && !pdf.contains("ANIL KUMAR"));
    }

    /** The text of the PDF the screen opened in a viewer. */
    private static String openedPdf(Activity screen) throws Exception {
        // Finds the PDF by taking the file name from the viewer intent's URI and opening it in the
        // screen's external Documents folder. The text of every page, numbered from 1, is joined
        // with newlines.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        File folder = screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(folder, view.getData().getLastPathSegment());
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /** The master rows the offline screens read, as the import writes them. */
    private static void fillLocalMasters() {
        DatabaseHelper dbh = new DatabaseHelper(AppDriver.context());
        dbh.insertVoucher(8, "PAYMENT");
        dbh.insertVoucher(10, "RECEIPT");
        dbh.insertLedger(1, "CASH", "CASH IN HAND", "", "", "", "", "", 0, 0);
        dbh.insertLedger(7, "DISCOUNT ALLOWED", "INDIRECT EXPENSES", "", "", "", "", "", 0, 0);
        dbh.insertLedger(8, "DISCOUNT RECEIVED", "INDIRECT INCOMES", "", "", "", "", "", 0, 0);
        dbh.insertLedger(11, "SHOP RENT", "INDIRECT EXPENSES", "", "", "", "", "", 0, 0);
        // ANIL KUMAR is seeded with 500 so the offline balances match the online ones.
        dbh.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "", "", "", "", "", 500, 0);
        dbh.insertItemGroup(4, "TOWN", "AREA");
        dbh.insertSalesMan(1, "RAHUL");
        dbh.insertBranch("MAIN BRANCH", "BR1");
    }

    private static void focus(Activity screen, String id) {
        AppDriver.view(screen, id).requestFocus();
        AppDriver.settle();
    }

    /** Opens the dialog of the voucher's line (1 = first). */
    private static void tapLine(Activity screen, int line) {
        ListView lines = screen.findViewById(R.id.listPayment);
        lines = lines != null ? lines : screen.findViewById(R.id.listReceipt);
        // getChildAt uses the same index because the header row sits at child 0, so the first
        // voucher line is child 1.
        lines.performItemClick(lines.getChildAt(line), line, 0); // the header row is position 0
        AppDriver.settle();
    }

    private static String text(Activity screen, String id) {
        return ((TextView) AppDriver.view(screen, id)).getText().toString();
    }

    /** The first row of a query on the server, its values separated by spaces. */
    private String query(String sql) throws Exception {
        // Reads only the first row and joins its columns with spaces. JDBC columns start at 1, and
        // a NULL value prints as null. The query must return a row, or getString fails.
        try (Connection con = AppDriver.connect(server); ResultSet rs = con.createStatement().executeQuery(sql)) {
            rs.next();
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                row.append(i > 1 ? " " : "").append(rs.getString(i));
            }
            return row.toString();
        }
    }

    /** The first row of a query on the local database. */
    private static String local(String sql) {
        // Same as query, but on the local SQLite database through a cursor whose columns start at
        // 0.
        try (Cursor c = new DatabaseHelper(AppDriver.context()).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i > 0 ? " " : "").append(c.getString(i));
            }
            return row.toString();
        }
    }
}
