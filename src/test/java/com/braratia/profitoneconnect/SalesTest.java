/*
 * Drives the sales screen in Robolectric through AppDriver, against a SqlServerStub server reached
 * over JDBC, and checks what saving, loading, updating and printing leave in the server tables or
 * in the local SQLite tables. In each test, setUp starts a server, and open() starts the
 * dashboard, imports a fixed set of local masters and opens the sales screen from a tile. Online
 * tests read results back with server() and offline ones with local(). Offline mode comes from
 * preferences written before the dashboard starts, and fillSale builds the same two-line bill in
 * both modes so their totals can be compared.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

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

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;

import sqlserver.SqlServerStub;

/** The sales screen from the dashboard tiles: online against the SQL Server stand-in, and offline. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    /**
     * Started fresh for every test in setUp and closed in tearDown; useServer points the app at it
     * before any screen opens.
     */
    private SqlServerStub server;
    /**
     * The test's own JDBC connection, used only to read back what the screen wrote; it is closed
     * before the server in tearDown.
     */
    private Connection sql;

    @Before
    public void setUp() throws Exception {
        // install has to come first: the server start, the connection and useServer all follow it,
        // and every test repeats this sequence.
        AppDriver.install();
        server = AppDriver.startServer();
        sql = AppDriver.connect(server);
        AppDriver.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        sql.close();
        server.close();
    }

    /** The few local masters the import brings (the screen reads them in both modes). */
    private static void importMasters() {
        DatabaseHelper dbh = new DatabaseHelper(AppDriver.context());
        // The loop gives these ledgers ids 1 to 9 in array order, so ROUND OFF DIFFERENCE is
        // ledger 9, which the rounding test reads back as AcName=9.
        String[] ledgers = {"CASH", "FEDERAL BANK", "SALES A/C", "SALES RETURN A/C", "CGST COLLECTED", "SGST COLLECTED",
                "DISCOUNT ALLOWED", "DISCOUNT RECEIVED", "ROUND OFF DIFFERENCE"};
        for (int i = 0; i < ledgers.length; i++) {
            dbh.insertLedger(i + 1, ledgers[i], "", "", "", "", "", "", 0, 0);
        }
        // The two parties get ids 12 and 13; only NEW PHONE WORLD carries a GSTIN, which the
        // customer tests read back from edtGstin.
        dbh.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "Kizhakkekara House", "Poonkunnam", "Thrissur", "9847011111", "", 0, 0);
        dbh.insertLedger(13, "NEW PHONE WORLD", "DEALERS", "Shop 12, Market Road", "Chalakudy", "Thrissur", "0480 2700022", "32AAFPN5678K1Z2", 0, 0);
        // Voucher ids follow array order: SALES-B2B is 1, SALES-B2C 4, SALES-ORDER 5 and SALES-ES
        // 6, the Voucher numbers the tests query.
        String[] vouchers = {"SALES-B2B", "PURCHASE", "PURCHASE-RET", "SALES-B2C", "SALES-ORDER", "SALES-ES"};
        for (int i = 0; i < vouchers.length; i++) {
            dbh.insertVoucher(i + 1, vouchers[i]);
        }
        dbh.insertUnit(2, "NOS");
        dbh.insertSalesMan(1, "RAHUL");
        dbh.insertBranch("MAIN BRANCH", "BR1");
        dbh.insertItemGroup(1, "MAIN GODOWN", "GODOWN");
        dbh.insertTaxSchedule("GST 18%", 9, 9, 18);
        // The phone sells at 14999 with 9% CGST and 9% SGST. The stock rows below hold 3 phones
        // and 25 covers, the starting figures for the offline stock checks.
        dbh.insertItem(1, 1, "SAMSUNG GALAXY A15", "1001", "NOS", "8517", 9, 9, 18, 0, 12500, 15999, 14999, 14999, 14500, 14800, "GST 18%", "");
        dbh.insertItem(2, 2, "BACK COVER A15", "1002", "NOS", "3926", 9, 9, 18, 0, 60, 199, 150, 150, 120, 140, "GST 18%", "");
        dbh.insertStock(1, "8806095300011", "SAMSUNG GALAXY A15", 3, 12500, 14999, 15999, 14999, 14500, 14800);
        dbh.insertStock(2, "8901000000022", "BACK COVER A15", 25, 60, 150, 199, 150, 120, 140);
    }

    /** Opens the dashboard, imports the masters and opens the sales screen from a tile. */
    private static SalesActivity open(boolean offline, String tile) {
        if (offline) { // the settings LoadSettings brings online
            AppDriver.prefs("user").edit().putBoolean("is_offline", true).putBoolean("SettingsLoaded", true)
                    .putString("TaxRule", "GST").putInt("B2CTax", 0).commit();
        }
        MainActivity main = AppDriver.start(MainActivity.class, null);
        // Masters are imported after the dashboard starts and before the tile click, so the sales
        // screen finds them when it opens.
        importMasters();
        AppDriver.click(main, tile);
        // The activity the tile started is cast to SalesActivity; a tile that opened another
        // screen would fail here with a ClassCastException.
        return (SalesActivity) AppDriver.next(main);
    }

    private static SalesActivity open(boolean offline) {
        // llSales is the usual tile; only saleTypesKeepTheirTablesAndTax opens the screen through
        // llPurchase.
        return open(offline, "llSales");
    }

    private static void addLine(SalesActivity sales, String item, String qty) throws Exception {
        // fab opens the line dialog, the item is picked from its suggestions and the quantity is
        // typed; then the positive button adds the line.
        AppDriver.click(sales, "fab");
        AppDriver.suggest(sales, "autoItemName", item);
        AppDriver.type(sales, "edtQty", qty);
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Two lines to ANIL KUMAR: one phone (14999 with 18% inside) and two covers (150 each). */
    private static void fillSale(SalesActivity sales) throws Exception {
        // B2C selects voucher 4 and the Sales_InfB2C and SalesB2C tables; the bill comes to 14999
        // + 2 × 150 = 15299.
        AppDriver.pick(sales, "types_spinner", "B2C");
        AppDriver.suggest(sales, "autoAccount", "ANIL");
        addLine(sales, "SAMSUNG", "1");
        addLine(sales, "BACK COVER", "2");
    }

    private static String text(SalesActivity sales, String name) {
        // The cast to TextView serves both input fields and labels, since EditText extends
        // TextView.
        return ((android.widget.TextView) AppDriver.view(sales, name)).getText().toString();
    }

    /**
     * Returns the first column of the first row as text, or null when there are no rows; later
     * rows are ignored, so every query is written to give a single row.
     */
    private String server(String query) throws Exception {
        try (ResultSet rs = sql.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static String local(String query) {
        // Same contract on the app's SQLite file, with a new helper on each call; the try block
        // closes the cursor.
        try (Cursor c = new DatabaseHelper(AppDriver.context()).getReadableDatabase().rawQuery(query, null)) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    @Test
    public void onlineSaleIsSavedFoundAndUpdated() throws Exception {
        SalesActivity sales = open(false);
        fillSale(sales);
        // edtDate opens a DatePickerDialog. DatePicker months count from zero, so month 3 shows as
        // 04 in the dd-MM-yyyy field.
        AppDriver.click(sales, "edtDate");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 3, 5);
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("05-04-2024", text(sales, "edtDate"));
        AppDriver.type(sales, "edtNote", "gift wrap");
        // On the main screen edtQty holds the bill total: 14999 + 2 × 150 = 15299.00.
        assertEquals("15299.00", text(sales, "edtQty"));
        AppDriver.click(sales, "btnSave");
        assertEquals("Sales saved successfully.", AppDriver.toast());
        // Add1 and Add2 come from ANIL KUMAR's ledger, and GrandTotal is stored with three
        // decimals. CONVERT style 105 gives dd-mm-yyyy, matching the screen.
        assertEquals("Kizhakkekara House|Poonkunnam|15299.000|05-04-2024|gift wrap",
                server("SELECT Add1+'|'+Add2+'|'+CAST(GrandTotal AS VARCHAR)+'|'+CONVERT(varchar,EntryDate,105)+'|'+Note FROM Sales_InfB2C WHERE EntryNo=1"));
        // Voucher 4 gives two Trade_Details lines and 1 + 2 = 3 units of stock out, and the ledger
        // postings balance at 15299 debit and credit.
        assertEquals("2", server("SELECT COUNT(*) FROM Trade_Details WHERE Voucher=4 AND EntryNo=1"));
        assertEquals("3", server("SELECT SUM(StockOut) FROM Stock_Register WHERE Voucher=4 AND VoucherNo=1"));
        assertEquals("15299.000|15299.000", server("SELECT CAST(SUM(Debit) AS VARCHAR)+'|'+CAST(SUM(Credit) AS VARCHAR) FROM AcTransactions WHERE Voucher=4 AND VoucherNo=1"));

        // btnNo answers the print prompt; searching for entry 1 then reloads the sale and turns
        // the save button into UPDATE.
        AppDriver.click(sales, "btnNo");
        AppDriver.type(sales, "edtEntryNo", "1");
        AppDriver.click(sales, "imgSearch");
        assertEquals("UPDATE", text(sales, "btnSave"));
        assertEquals(2, sales.saleList.size());
        assertEquals("gift wrap", text(sales, "edtNote"));
        AppDriver.type(sales, "edtNote", "deliver friday");
        AppDriver.click(sales, "btnSave");
        assertEquals("Sales updated successfully", AppDriver.toast());
        // DueDate matches the chosen entry date. The update leaves two lines and four
        // AcTransactions rows for entry 1.
        assertEquals("deliver friday|05-04-2024", server("SELECT Note+'|'+CONVERT(varchar,DueDate,105) FROM Sales_InfB2C WHERE EntryNo=1"));
        assertEquals("2", server("SELECT COUNT(*) FROM Trade_Details WHERE Voucher=4 AND EntryNo=1"));
        assertEquals("4", server("SELECT COUNT(*) FROM AcTransactions WHERE Voucher=4 AND VoucherNo=1"));
    }

    @Test
    public void offlineSaleLandsInLocalTablesAndIsUpdated() throws Exception {
        SalesActivity sales = open(true);
        fillSale(sales);
        AppDriver.click(sales, "btnSave");
        // An offline save gets a local entry number, and the toast wording differs from the online
        // one.
        assertEquals("Sale saved successfully. Original bill no. will be reflected in the software", AppDriver.toast());
        // SQLite keeps GrandTotal without the server's three decimals, so it reads 15299.
        assertEquals("ANIL KUMAR|15299", local("SELECT Customer||'|'||GrandTotal FROM SalesB2C WHERE EntryNo=1"));
        assertEquals("2", local("SELECT COUNT(*) FROM TradeDetails WHERE Voucher=4 AND EntryNo=1"));
        // StockReport drops to phone 3 − 1 = 2 and covers 25 − 2 = 23; local ledger postings use
        // the text voucher number POS1.
        assertEquals("2|23", local("SELECT GROUP_CONCAT(Qty,'|') FROM StockReport"));
        assertEquals("15299|15299", local("SELECT SUM(Debit)||'|'||SUM(Credit) FROM AcTransactions WHERE VoucherNo='POS1'"));

        AppDriver.click(sales, "btnNo");
        AppDriver.type(sales, "edtEntryNo", "1");
        AppDriver.click(sales, "imgSearch");
        assertEquals("UPDATE", text(sales, "btnSave"));
        sales.listSales.performItemClick(null, 1, 1); // the second line
        AppDriver.settle();
        AppDriver.dialog(DialogInterface.BUTTON_NEGATIVE); // DELETE
        AppDriver.click(sales, "btnSave");
        assertEquals("Sale updated successfully. Original bill no. will be reflected in the software", AppDriver.toast());
        // Deleting the cover line and updating offline restores its stock, from 23 back to 25, and
        // the total falls to the phone's 14999.
        assertEquals("1", local("SELECT COUNT(*) FROM TradeDetails WHERE Voucher=4 AND EntryNo=1"));
        assertEquals("2|25", local("SELECT GROUP_CONCAT(Qty,'|') FROM StockReport"));
        assertEquals("14999", local("SELECT GrandTotal FROM SalesB2C WHERE EntryNo=1"));
    }

    @Test
    public void saveWithoutCustomerOrLinesIsRefused() throws Exception {
        SalesActivity sales = open(false);
        // With no lines the item check fires first. The account check is reached only once a line
        // exists, so a line is added before the account is cleared.
        AppDriver.click(sales, "btnSave");
        assertEquals("Please select an item", AppDriver.toast());
        addLine(sales, "BACK COVER", "1");
        AppDriver.type(sales, "autoAccount", "");
        AppDriver.click(sales, "btnSave");
        assertEquals("Please select an account", AppDriver.toast());
        assertEquals("0", server("SELECT COUNT(*) FROM SalesOrder_Inf"));
    }

    @Test
    public void saveOfflineWithoutCustomerOrLinesIsRefused() throws Exception {
        SalesActivity sales = open(true);
        AppDriver.click(sales, "btnSave");
        assertEquals("Please select an item", AppDriver.toast());
        addLine(sales, "BACK COVER", "1");
        AppDriver.type(sales, "autoAccount", "");
        AppDriver.click(sales, "btnSave");
        assertEquals("Please select an account", AppDriver.toast());
        assertEquals("0", local("SELECT COUNT(*) FROM SalesOrder"));
    }

    @Test
    public void saleTypesKeepTheirTablesAndTax() throws Exception {
        // Written before open, so the screen preselects B2B when it starts.
        AppDriver.prefs("user").edit().putString("def_sale", "B2B").commit();
        SalesActivity sales = open(false, "llPurchase");
        assertEquals("B2B", sales.spSalesTypes.getSelectedItem());
        for (String type : new String[]{"B2B", "ESTIMATE", "ORDER"}) {
            AppDriver.pick(sales, "types_spinner", type);
            // Each sale type keeps its own numbering, so every type starts at entry 1 on a fresh
            // server.
            assertEquals("1", text(sales, "edtEntryNo"));
            AppDriver.suggest(sales, "autoAccount", "ANIL");
            addLine(sales, "BACK COVER", "1");
            AppDriver.click(sales, "btnSave");
            assertEquals("Sales saved successfully.", AppDriver.toast());
            // btnNo dismisses the print prompt and clears the screen for the next type.
            AppDriver.click(sales, "btnNo");
        }
        // B2B and ORDER are taxed: 150 including 18% is 150 / 1.18 ≈ 127.12 net, and 9% of that is
        // 11.44 CGST. ESTIMATE stores Tax 0 and CGST 0.
        assertEquals("1|11.440", server("SELECT CAST(s.Tax AS INT)||'|'||t.CGST FROM Sales_Inf s JOIN Trade_Details t ON t.Voucher=1 AND t.EntryNo=s.EntryNo"));
        assertEquals("0|0.000", server("SELECT CAST(s.Tax AS INT)||'|'||t.CGST FROM Sales_InfES s JOIN Trade_Details t ON t.Voucher=6 AND t.EntryNo=s.EntryNo"));
        assertEquals("1|11.440", server("SELECT CAST(s.Tax AS INT)||'|'||t.CGST FROM SalesOrder_Inf s JOIN Trade_Details t ON t.Voucher=5 AND t.EntryNo=s.EntryNo"));
        // B2B and ESTIMATE each post one stock row; ORDER posts no stock row and no ledger
        // postings.
        assertEquals("1|1|0", server("SELECT (SELECT COUNT(*) FROM Stock_Register WHERE Voucher=1)||'|'||(SELECT COUNT(*) FROM Stock_Register WHERE Voucher=6)||'|'||(SELECT COUNT(*) FROM Stock_Register WHERE Voucher=5)"));
        assertEquals("0", server("SELECT COUNT(*) FROM AcTransactions WHERE Voucher=5"));
    }

    @Test
    public void customerPickBalanceAndPhoneSearch() throws Exception {
        SalesActivity sales = open(false);
        AppDriver.suggest(sales, "autoAccount", "ANIL");
        // Picking the account shows its server balance, 500.00 Dr, and fills code, contact and
        // address.
        assertEquals("Balance: 500.00 Dr", text(sales, "txtBalance"));
        assertEquals("1001|9847011111|Kizhakkekara House", text(sales, "edtAcCode") + "|" + text(sales, "edtContact") + "|" + text(sales, "edtAdd1"));
        // autoCustomer can differ from autoAccount; picking NEW PHONE WORLD there fills its
        // address and GSTIN.
        AppDriver.suggest(sales, "autoCustomer", "NEW PHONE");
        assertEquals("Shop 12, Market Road|32AAFPN5678K1Z2", text(sales, "edtAdd1") + "|" + text(sales, "edtGstin"));
        AppDriver.click(sales, "imgSearchContact");
        // A partial number narrows the customer list, and picking ANIL KUMAR fills name, contact
        // and town.
        AppDriver.type(sales, "txtSearch", "9847011");
        AppDriver.pick(sales, "Lv_Customer", "ANIL KUMAR");
        assertEquals("ANIL KUMAR|9847011111|Thrissur", text(sales, "autoCustomer") + "|" + text(sales, "edtContact") + "|" + text(sales, "edtAdd3"));
        // The code typed into edtAcCode takes effect only when focus moves on; account and
        // customer then both switch to NEW PHONE WORLD.
        AppDriver.focus(sales, "edtAcCode");
        AppDriver.type(sales, "edtAcCode", "1002");
        AppDriver.focus(sales, "edtContact");
        assertEquals("NEW PHONE WORLD|NEW PHONE WORLD", text(sales, "autoAccount") + "|" + text(sales, "autoCustomer"));
    }

    @Test
    public void customerPickBalanceAndPhoneSearchOffline() throws Exception {
        SalesActivity sales = open(true);
        fillSale(sales);
        AppDriver.click(sales, "btnSave");
        AppDriver.click(sales, "btnNo");
        // The balance comes from the sale saved just before: 15299.00 Dr, the total of the one
        // offline sale.
        AppDriver.suggest(sales, "autoAccount", "ANIL");
        assertEquals("Balance: 15299.00 Dr", text(sales, "txtBalance"));
        AppDriver.suggest(sales, "autoCustomer", "NEW PHONE");
        assertEquals("Shop 12, Market Road|32AAFPN5678K1Z2", text(sales, "edtAdd1") + "|" + text(sales, "edtGstin"));
        // Offline, the full number is typed and the search button fills account, customer and
        // address from it.
        AppDriver.type(sales, "edtContact", "9847011111");
        AppDriver.click(sales, "imgSearchContact");
        assertEquals("ANIL KUMAR|ANIL KUMAR|Poonkunnam", text(sales, "autoAccount") + "|" + text(sales, "autoCustomer") + "|" + text(sales, "edtAdd2"));
    }

    /** Salesman, branch, godown and privilege card, picked from their suggestions, go with the sale. */
    private static void pickSalesmanBranchGodownCard(SalesActivity sales) throws Exception {
        AppDriver.pick(sales, "types_spinner", "B2C");
        AppDriver.suggest(sales, "autoSalesMan", "RAH");
        AppDriver.suggest(sales, "autoBranch", "MAIN");
        AppDriver.suggest(sales, "autoGodown", "MAIN");
        // Focus goes to the card field before the pick and away after it; leaving the field fills
        // customer and contact from card PC1001.
        AppDriver.focus(sales, "autoPrivilegeCard");
        AppDriver.suggest(sales, "autoPrivilegeCard", "PC1");
        AppDriver.focus(sales, "edtFinancier");
        assertEquals("ANIL KUMAR|9847011111", text(sales, "autoCustomer") + "|" + text(sales, "edtContact"));
        addLine(sales, "BACK COVER", "1");
        AppDriver.click(sales, "btnSave");
    }

    @Test
    public void salesmanBranchGodownAndCard() throws Exception {
        // Godown stock is turned on in the server settings so the godown goes into Stock_Register.
        sql.createStatement().executeUpdate("UPDATE Settings SET Active=1 WHERE SName='Enable Godown Stock'");
        SalesActivity sales = open(false);
        pickSalesmanBranchGodownCard(sales);
        // Salesman, location and card are stored as id 1 and the branch by its code BR1; the stock
        // row keeps the branch code and the godown name.
        assertEquals("1|BR1|1|1|ANIL KUMAR", server("SELECT Salesman||'|'||Branch||'|'||Location||'|'||CustomerCard||'|'||Customer FROM Sales_InfB2C"));
        assertEquals("BR1|MAIN GODOWN", server("SELECT Branch||'|'||Godown FROM Stock_Register WHERE Voucher=4"));
        AppDriver.click(sales, "btnNo");
        AppDriver.type(sales, "edtEntryNo", "1");
        AppDriver.click(sales, "imgSearch");
        // Reloading entry 1 turns the stored ids back into names and the card number PC1001.
        assertEquals("RAHUL|MAIN BRANCH|MAIN GODOWN|PC1001", text(sales, "autoSalesMan") + "|" + text(sales, "autoBranch") + "|" + text(sales, "autoGodown") + "|" + text(sales, "autoPrivilegeCard"));
    }

    @Test
    public void salesmanBranchGodownAndCardOffline() throws Exception {
        // Offline, the godown switch is the EnableGodown preference instead of the server setting.
        AppDriver.prefs("user").edit().putInt("EnableGodown", 1).commit();
        SQLiteDatabase db = new DatabaseHelper(AppDriver.context()).getWritableDatabase();
        SalesActivity sales = open(true);
        // The card row is inserted after open, when the dashboard's master import has run, so the
        // local card lookup finds PC1001.
        db.execSQL("INSERT INTO CustomerCard(CardNo,UID,CName,Add1,Add2,Add3,Mobile) VALUES('PC1001',1,'ANIL KUMAR','Kizhakkekara House','Poonkunnam','Thrissur','9847011111')");
        pickSalesmanBranchGodownCard(sales);
        assertEquals("1|BR1|MAIN GODOWN|ANIL KUMAR", local("SELECT SalesMan||'|'||Branch||'|'||Godown||'|'||Customer FROM SalesB2C"));
    }

    @Test
    public void linesAddedEditedAndRemovedWithTaxAndTotals() throws Exception {
        SalesActivity sales = open(false);
        AppDriver.pick(sales, "types_spinner", "B2B");
        AppDriver.click(sales, "fab");
        AppDriver.suggest(sales, "autoItemName", "SAMSUNG");
        AppDriver.type(sales, "edtQty", "2");
        // Two phones at 14999 each including tax: the amount is 29998, net is 29998 / 1.18 ≈
        // 25422.03, and CGST and SGST are each 9% of net ≈ 2287.98.
        assertEquals("25422.03|2287.98|2287.98|29998.00", text(sales, "edtNet") + "|" + text(sales, "edtCgst") + "|" + text(sales, "edtSgst") + "|" + text(sales, "edtAmount"));
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("29998.00", text(sales, "edtQty"));
        addLine(sales, "BACK COVER", "1");
        // One cover added: 29998 + 150 = 30148.
        assertEquals("30148.00", text(sales, "edtQty"));
        sales.listSales.performItemClick(null, 0, 0);
        AppDriver.settle();
        AppDriver.type(sales, "edtQty", "1");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sales.saleList.get(0).getQty());
        // The phone quantity is cut to 1, so the total is 14999 + 150 = 15149.
        assertEquals("15149.00", text(sales, "edtQty"));
        sales.listSales.performItemClick(null, 1, 1);
        AppDriver.settle();
        // The negative button deletes the clicked cover line, leaving one line.
        AppDriver.dialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, sales.saleList.size());
        AppDriver.type(sales, "edtNetDisc", "0.70");
        // A net discount of 0.70 leaves 14999 − 0.70 = 14998.30, and rounding to a whole number
        // gives −0.30 and 14998.00.
        assertEquals("-0.30|14998.00", text(sales, "edtRound") + "|" + text(sales, "edtQty"));
        AppDriver.suggest(sales, "autoAccount", "ANIL");
        AppDriver.click(sales, "btnSave");
        // The 0.30 round-off is posted as a debit to ledger 9, ROUND OFF DIFFERENCE.
        assertEquals("0.300", server("SELECT Debit FROM AcTransactions WHERE Voucher=1 AND AcName=9"));
    }

    /** Registers an item from the line dialog; returns the code the screen proposed. */
    private static String registerItem(SalesActivity sales) {
        AppDriver.click(sales, "fab");
        AppDriver.click(sales, "imgAddItem");
        // imgAddItem switches the dialog to registration and proposes the next item code, which is
        // read before anything is typed.
        String code = text(sales, "edtItemCode");
        AppDriver.type(sales, "autoItemName", "screen guard");
        AppDriver.pick(sales, "spSchedule", "GST 18%");
        // Choosing the GST 18% schedule fills CGST with its 9.
        assertEquals("9.0", text(sales, "edtCgst"));
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Item Saved", AppDriver.toast());
        return code;
    }

    @Test
    public void newItemIsRegistered() throws Exception {
        // Online, the proposed code follows the server's items and comes to 1005; the server
        // stores the name upper-cased and CGST with three decimals.
        assertEquals("1005", registerItem(open(false)));
        assertEquals("1005|9.000|GST 18%", server("SELECT ItemCode||'|'||CGST||'|'||Schedule FROM Item_Registration WHERE ItemName='SCREEN GUARD'"));
    }

    @Test
    public void newItemIsRegisteredOffline() throws Exception {
        // Offline only 1001 and 1002 exist locally, so 1003 is proposed.
        assertEquals("1003", registerItem(open(true)));
        assertEquals("1003|9|GST 18%", local("SELECT ItemCode||'|'||CGST||'|'||Schedule FROM ItemRegistration WHERE ItemName='SCREEN GUARD'"));
    }

    /** Scans with BarcodeActivity from the line dialog; the scanner hands back barcode_value. */
    private static void scan(SalesActivity sales, String value) {
        AppDriver.click(sales, "fab");
        AppDriver.click(sales, "btnBarcode");
        // btnBarcode starts BarcodeActivity for a result; the test hands back RESULT_OK with
        // barcode_value itself instead of running the scanner.
        Intent started = Shadows.shadowOf(sales).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeActivity.class.getName(), started.getComponent().getClassName());
        Shadows.shadowOf(sales).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("barcode_value", value));
        AppDriver.settle();
    }

    @Test
    public void barcodeFromScanner() throws Exception {
        SalesActivity sales = open(false);
        scan(sales, "8901000000022");
        // A stock barcode fills the item name and its 25 units in stock.
        assertEquals("BACK COVER A15|Qty: 25", text(sales, "autoItemName") + "|" + text(sales, "txtStockQty"));
    }

    @Test
    public void imeiFromScannerOffline() throws Exception {
        SalesActivity sales = open(true);
        // An IMEI row for one of the phone's units, written before the scan so the lookup can find
        // it.
        new DatabaseHelper(AppDriver.context()).getWritableDatabase().execSQL(
                "INSERT INTO IMEI_Stock(IMEI,ItemID,StockID,Barcode,ItemName,Qty) VALUES('356789100000011',1,1,'8806095300011','SAMSUNG GALAXY A15',1)");
        scan(sales, "356789100000011");
        // An IMEI scan resolves to its item, fills txtIMEI and shows that item's stock of 3.
        assertEquals("SAMSUNG GALAXY A15|356789100000011|Qty: 3", text(sales, "autoItemName") + "|" + text(sales, "txtIMEI") + "|" + text(sales, "txtStockQty"));
    }

    @Test
    public void imeiPickedFromStock() throws Exception {
        SalesActivity sales = open(false);
        AppDriver.pick(sales, "types_spinner", "B2C");
        AppDriver.click(sales, "fab");
        AppDriver.suggest(sales, "autoItemName", "SAMSUNG");
        // txtIMEI lists the phone's IMEIs in an AlertDialog; three are listed and the second is
        // picked.
        AppDriver.click(sales, "txtIMEI");
        ListView imeis = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, imeis.getCount());
        imeis.performItemClick(null, 1, 1);
        AppDriver.settle();
        assertEquals("356789100000037", text(sales, "txtIMEI"));
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.click(sales, "btnSave");
        // The sale marks the picked IMEI as out, with Outword 1, under voucher 4.
        assertEquals("356789100000037|1", server("SELECT IMEI||'|'||Outword FROM IMEI_Register WHERE Voucher=4"));
        AppDriver.click(sales, "btnNo");
        AppDriver.type(sales, "edtEntryNo", "1");
        AppDriver.click(sales, "imgSearch");
        assertEquals("356789100000037", sales.saleList.get(0).getIMEI());
        // Saving again after the reload still leaves that IMEI marked out.
        AppDriver.click(sales, "btnSave");
        assertEquals("356789100000037|1", server("SELECT IMEI||'|'||Outword FROM IMEI_Register WHERE Voucher=4"));
    }

    /** Saves two one-line sales, then steps back and forth between them. */
    private static void stepThroughSales(boolean offline) throws Exception {
        SalesActivity sales = open(offline);
        // Two saves on a fresh screen make entries 1 and 2, so 3 is next.
        for (String account : new String[]{"ANIL", "NEW PHONE"}) {
            AppDriver.suggest(sales, "autoAccount", account);
            addLine(sales, "BACK COVER", "1");
            AppDriver.click(sales, "btnSave");
            AppDriver.click(sales, "btnNo");
        }
        assertEquals("3", text(sales, "edtEntryNo"));
        // imgLeft loads the previous saved entry for update, and imgRight steps forward again.
        AppDriver.click(sales, "imgLeft");
        assertEquals("2|NEW PHONE WORLD|UPDATE", text(sales, "edtEntryNo") + "|" + text(sales, "autoCustomer") + "|" + text(sales, "btnSave"));
        AppDriver.click(sales, "imgLeft");
        assertEquals("1|ANIL KUMAR", text(sales, "edtEntryNo") + "|" + text(sales, "autoCustomer"));
        AppDriver.click(sales, "imgRight");
        assertEquals("2|NEW PHONE WORLD", text(sales, "edtEntryNo") + "|" + text(sales, "autoCustomer"));
    }

    @Test
    public void previousAndNextSale() throws Exception {
        stepThroughSales(false);
    }

    @Test
    public void previousAndNextSaleOffline() throws Exception {
        stepThroughSales(true);
    }

    @Test
    public void printPromptHandsOnToTheBillScreens() throws Exception {
        AppDriver.prefs("user").edit().putString("PrinterStyle", "TAX").commit();
        SalesActivity sales = open(false);
        fillSale(sales);
        AppDriver.click(sales, "btnSave");
        // btnYes answers the print prompt; with PrinterStyle TAX it starts TaxBillActivity for a
        // result.
        AppDriver.click(sales, "btnYes");
        Intent bill = Shadows.shadowOf(sales).getNextStartedActivityForResult().intent;
        assertEquals(TaxBillActivity.class.getName(), bill.getComponent().getClassName());
        // The bill data goes through the sales preferences: the customer name, and the lines as
        // JSON.
        assertEquals("ANIL KUMAR", AppDriver.prefs("sales").getString("customer", null));
        assertTrue(AppDriver.prefs("sales").getString("sales", "").contains("\"itemName\":\"BACK COVER A15\""));
        // RESULT_OK from the bill screen clears the lines and moves on to entry 2.
        Shadows.shadowOf(sales).receiveResult(bill, android.app.Activity.RESULT_OK, null);
        AppDriver.settle();
        assertEquals(0, sales.saleList.size());
        assertEquals("2", text(sales, "edtEntryNo"));
    }

    @Test
    public void estimatePrintsWithoutAPrinterStyle() throws Exception {
        SalesActivity sales = open(false);
        AppDriver.pick(sales, "types_spinner", "ESTIMATE");
        addLine(sales, "BACK COVER", "1");
        AppDriver.click(sales, "btnSave");
        AppDriver.click(sales, "btnYes");
        // With no PrinterStyle set, an ESTIMATE still prints, through BillPictureEstimateActivity.
        assertEquals(BillPictureEstimateActivity.class.getName(), Shadows.shadowOf(sales).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Clicks button, then the print prompt's yes; returns the text of the bill PDF the INKJET-VAT style opens. */
    private static String billPdf(SalesActivity sales, String button) throws Exception {
        AppDriver.click(sales, button);
        AppDriver.click(sales, "btnYes");
        // The INKJET-VAT style opens the PDF through a started activity; its data URI is read back
        // through the content resolver and the text of page 1 is extracted.
        try (InputStream in = AppDriver.context().getContentResolver().openInputStream(Shadows.shadowOf(sales).getNextStartedActivity().getData())) {
            return PdfTextExtractor.getTextFromPage(new PdfReader(in), 1);
        }
    }

    @Test
    public void offlineBillPdfPrintsTheCustomerBalance() throws Exception {
        AppDriver.prefs("user").edit().putString("PrinterStyle", "INKJET-VAT").commit();
        SalesActivity sales = open(true);
        fillSale(sales);
        String pdf = billPdf(sales, "btnSave");
        // Offline the closing balance is the sale alone, 15299.0.
        assertTrue(pdf, pdf.contains("Closing Balance :15299.0"));
    }

    @Test
    public void reprintedBillPdfOpensAtTheBalanceBeforeTheSale() throws Exception {
        AppDriver.prefs("user").edit().putString("PrinterStyle", "INKJET-VAT").commit();
        SalesActivity sales = open(false);
        fillSale(sales);
        AppDriver.click(sales, "btnSave");
        AppDriver.click(sales, "btnNo");
        AppDriver.type(sales, "edtEntryNo", "1");
        AppDriver.click(sales, "imgSearch");
        String pdf = billPdf(sales, "btnOldBillPrint");
        // Online reprint: the server's opening balance of 500.0 plus the 15299 sale gives a
        // closing balance of 15799.0.
        assertTrue(pdf, pdf.contains("Opening Balance :500.0") && pdf.contains("Closing Balance :15799.0"));
    }
}
