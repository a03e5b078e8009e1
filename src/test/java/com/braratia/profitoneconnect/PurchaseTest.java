/*
 * Tests the purchase screen and the rate-settings screens against the SQL Server stub. setUp
 * starts the stub, points the app at it with useServer and opens a JDBC connection that rows()
 * uses to read back what the screens wrote. enterPurchase fills a whole form through AppDriver.
 * addLine adds each item line through the line dialog, whose positive button button() clicks. The
 * rate tests instead seed one purchase line with insertPurchaseLine and check that an edit reaches
 * both Trade_Details and Stock.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.model.RateSettings;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import sqlserver.SqlServerStub;

/** Purchase entry (save, find, update, new item) and rate settings, against the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private SqlServerStub server;
    /**
     * Opened after the stub in setUp and closed before it in tearDown.
     */
    private Connection db;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
        db = AppDriver.connect(server);
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        server.close();
    }

    @Test
    public void savesPurchaseOfTwoItems() throws Exception {
        PurchaseActivity screen = enterPurchase("B2B");
        AppDriver.click(screen, "btnSave");
        assertEquals("Purchase saved successfully", AppDriver.toast());
        // The header quantity is 10 + 5 = 15, and both totals are 944 + 140 = 1084, the sum of the
        // two lines.
        assertEquals("[1|SD-501|14|SUPREME DISTRIBUTORS|B2B|15|1084.000|1084.000|1|BR1]",
                rows("SELECT EntryNo,BillNo,Account,Vendor,BType,Qty,Total,GrandTotal,SalesMan,Branch FROM Purchase_Inf"));
        // Line totals include tax. Ten cables at 80 is 800 plus 18%, giving 944. Five glasses at
        // 25 is 125 plus 12%, giving 140.
        assertEquals("[1|3||10|80.000|944.000|2, 1|4||5|25.000|140.000|2]",
                rows("SELECT EntryNo,ItemID,Barcode,Qty,Rate,Total,Unit FROM Trade_Details ORDER BY ItemID"));
    }

    @Test
    public void findsAndUpdatesPurchase() throws Exception {
        PurchaseActivity screen = enterPurchase("B2B");
        AppDriver.click(screen, "btnSave");
        AppDriver.type(screen, "edtEntryNo", "1");
        // Searching entry 1 loads the saved purchase and relabels the save button as UPDATE.
        AppDriver.click(screen, "imgSearch");
        assertEquals("UPDATE", ((Button) AppDriver.view(screen, "btnSave")).getText().toString());
        // Picking the glass line reopens its dialog. Quantity 8 replaces 5, so the header quantity
        // becomes 10 + 8 = 18.
        AppDriver.pick(screen, "listPurchase", "TEMPERED GLASS");
        AppDriver.type(screen, "edtQty", "8");
        button(DialogInterface.BUTTON_POSITIVE);
        AppDriver.click(screen, "btnSave");
        assertEquals("Purchase updated successfully", AppDriver.toast());
        assertEquals("[3|10, 4|8]", rows("SELECT ItemID,Qty FROM Trade_Details WHERE EntryNo=1 ORDER BY ItemID"));
        assertEquals("[18|1|BR1|B2B]", rows("SELECT Qty,SalesMan,Branch,BType FROM Purchase_Inf WHERE EntryNo=1"));
    }

    @Test
    public void refusesPurchaseWithoutType() throws Exception {
        // "Select" is the spinner's unchosen entry; save is refused and no header row is written.
        PurchaseActivity screen = enterPurchase("Select");
        AppDriver.click(screen, "btnSave");
        assertEquals("Please select purchase type", AppDriver.toast());
        assertEquals("[0]", rows("SELECT COUNT(*) FROM Purchase_Inf"));
    }

    @Test
    public void emptyFormAsksForAccount() {
        // With only a type chosen, the blank form is stopped first at the account check.
        PurchaseActivity screen = AppDriver.start(PurchaseActivity.class, new Intent(AppDriver.context(), PurchaseActivity.class));
        AppDriver.pick(screen, "spPurchaseType", "B2C");
        AppDriver.click(screen, "btnSave");
        assertEquals("Please select an account", AppDriver.toast());
    }

    @Test
    public void registersNewItemForALine() throws Exception {
        PurchaseActivity screen = AppDriver.start(PurchaseActivity.class, new Intent(AppDriver.context(), PurchaseActivity.class));
        // fab opens the line dialog, and imgAddItem opens item registration from within it.
        AppDriver.click(screen, "fab");
        AppDriver.click(screen, "imgAddItem");
        AppDriver.type(screen, "autoItemName", "privacy glass a15");
        AppDriver.pick(screen, "spSchedule", "GST 18%");
        AppDriver.pick(screen, "spUnit", "NOS");
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Item Saved", AppDriver.toast());
        // The name is stored upper-cased. The 18% schedule sets CGST and SGST to 9 each and IGST
        // to 18, and the new item gets ItemID 5 and code 1005.
        assertEquals("[PRIVACY GLASS A15|1005|GST 18%|NOS|9.000|9.000|18.000|0.0]",
                rows("SELECT ItemName,ItemCode,Schedule,Unit,CGST,SGST,IGST,Cess FROM Item_Registration WHERE ItemID=5"));
        AppDriver.suggest(screen, "autoItemName", "PRIVACY GLASS A15");
        AppDriver.type(screen, "edtRate", "40");
        // Rate 40 plus the new item's 18% tax gives an amount of 47.20, so the line picks up the
        // schedule just saved.
        assertEquals("47.20", ((EditText) AppDriver.view(screen, "edtAmount")).getText().toString());
    }

    @Test
    public void rateSettingsUpdatesServer() throws Exception {
        insertPurchaseLine();
        MainActivity main = AppDriver.start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate_settings, 0);
        // Returns the rate-settings screen that the drawer item started.
        Activity rates = AppDriver.next(main);
        AppDriver.type(rates, "edtPurchaseEntryNo", "1");
        AppDriver.click(rates, "btnSearch");
        RecyclerView list = (RecyclerView) AppDriver.view(rates, "recycleRateSettings");
        // Clicking the first row opens its edit dialog; settle runs the pending work before
        // typing.
        list.getChildAt(0).performClick();
        AppDriver.settle();
        AppDriver.type(rates, "edtSRate", "275");
        button(DialogInterface.BUTTON_POSITIVE);
        AppDriver.click(rates, "btnUpdate");
        assertEquals("Updated", AppDriver.toast());
        // SRate changes from 249 to 275 in both the trade line and its stock batch 3, while MRP
        // 299 is untouched.
        assertEquals("[275.000|299.000]", rows("SELECT SRate,MRP FROM Trade_Details"));
        assertEquals("[275.000]", rows("SELECT SRate FROM Stock WHERE StockID=3"));
    }

    @Test
    public void editRateSettingsUpdatesServer() throws Exception {
        insertPurchaseLine();
        // The line is passed under the "rateSettings" extra. Only the wholesale rate changes, from
        // 200 to 210, and it must reach both the trade line and stock batch 3.
        RateSettings line = new RateSettings("1", "2", "01-05-2024", "8901000000039", "USB C CABLE 1M", "80", "80", "299", "249",
                "249", "200", "230", "MRP", "S.RATE", "RETAIL", "WHOLESALE", "BRANCH", "1", "3", "SUPREME DISTRIBUTORS",
                "SD-77", "10", "1", 0);
        Activity edit = AppDriver.start(EditRateSettingsActivity.class,
                new Intent(AppDriver.context(), EditRateSettingsActivity.class).putExtra("rateSettings", line));
        AppDriver.type(edit, "edtWs", "210");
        AppDriver.click(edit, "btnSaveItem");
        assertEquals("Updated", AppDriver.toast());
        assertEquals("[210.000]", rows("SELECT Ws FROM Trade_Details"));
        assertEquals("[210.000]", rows("SELECT Ws FROM Stock WHERE StockID=3"));
    }

    /** Opens the screen as the host would and enters vendor, account, salesman, branch and two lines. */
    private PurchaseActivity enterPurchase(String type) {
        PurchaseActivity screen = AppDriver.start(PurchaseActivity.class, new Intent(AppDriver.context(), PurchaseActivity.class));
        AppDriver.type(screen, "edtBillNo", "SD-501");
        AppDriver.pick(screen, "spPurchaseType", type);
        AppDriver.type(screen, "autoVendor", "SUPREME DISTRIBUTORS");
        AppDriver.type(screen, "autoAccount", "SUPREME DISTRIBUTORS");
        AppDriver.suggest(screen, "autoSalesMan", "RAHUL");
        AppDriver.suggest(screen, "autoBranch", "MAIN BRANCH");
        addLine(screen, "USB C CABLE 1M", "10");
        addLine(screen, "TEMPERED GLASS A15", "5");
        return screen;
    }

    private void addLine(PurchaseActivity screen, String item, String qty) {
        AppDriver.click(screen, "fab");
        // suggest chooses the item from the autocomplete list, so the line is tied to a registered
        // item rather than to free text.
        AppDriver.suggest(screen, "autoItemName", item);
        AppDriver.type(screen, "edtQty", qty);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.settle();
    }

    /** A purchase line of 10 cables (stock batch 3) as the shop's server holds it after a purchase. */
    private void insertPurchaseLine() throws Exception {
        try (Statement st = db.createStatement()) {
            // The header gets no explicit EntryNo. The trade line names entry 1 and stock 3, which
            // the rate screens search for and update.
            st.executeUpdate("INSERT INTO Purchase_Inf (EntryDate, BillNo, Account, Vendor, GrandTotal) VALUES ('2024-05-01', 'SD-77', 14, 'SUPREME DISTRIBUTORS', 944)");
            st.executeUpdate("INSERT INTO Trade_Details (Slno, Voucher, EntryNo, EntryDate, Barcode, ItemID, StockID, Rate, Qty, Cost, MRP, SRate, Ret, Ws, Branch)"
                    + " VALUES (1, 2, 1, '2024-05-01', '8901000000039', 3, 3, 80, 10, 80, 299, 249, 249, 200, 230)");
        }
    }

    /**
     * Each row's columns are joined with "|", and the rows are listed in brackets, separated by ",
     * ". A SQL NULL comes out as the text null, so an empty string and NULL read differently.
     */
    private String rows(String query) throws Exception {
        List<String> out = new ArrayList<>();
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(query)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(rs.getString(i));
                }
                out.add(String.join("|", row));
            }
        }
        return out.toString();
    }
}
