/*
 * Tests offline mode from import to export. setUp writes the preferences of an offline setup with
 * sync and a logged-in user, starts MainActivity, opens the local DatabaseHelper and keeps a
 * direct JDBC connection to the stub's shop database. Each test first runs the import menu item to
 * fill the local tables. Some tests then add entries with the same DatabaseHelper inserts the
 * offline screens use and run export. The local and server helpers return COUNT(*) as text for a
 * table name plus an optional WHERE clause, so one joined string checks several tables in one
 * assertion.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import sqlserver.SqlServerStub;

/** Offline mode: import copies the shop's masters into the local database, export sends the entries back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {
    private SqlServerStub server;
    /**
     * Reads the database that export writes into; used only by server() and closed before the stub
     * in tearDown.
     */
    private Connection shop;
    private MainActivity main;
    private DatabaseHelper dbh;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        String address = "127.0.0.1:" + server.getPort();
        shop = DriverManager.getConnection("jdbc:jtds:sqlserver://" + address + "/shop", AppDriver.USER, AppDriver.PASSWORD);
        // As SettingsActivity saves an offline setup with sync, and LoginActivity a login.
        AppDriver.prefs("user").edit().putString("server", address).putString("database", "shop")
                .putString("username", AppDriver.USER).putString("password", AppDriver.PASSWORD)
                .putString("offline_server", address).putString("offline_db", "shop")
                .putString("offline_uname", AppDriver.USER).putString("offline_pass", AppDriver.PASSWORD)
                .putBoolean("is_offline", true).putBoolean("is_offlineDBSync", true)
                .putString("LoginUser", AppDriver.USER).putBoolean("is_loggedin", true).commit();
        // MainActivity starts after the preferences are committed, so it comes up already in
        // offline, logged-in mode.
        main = AppDriver.start(MainActivity.class, null);
        dbh = new DatabaseHelper(AppDriver.context());
    }

    @After
    public void tearDown() throws Exception {
        shop.close();
        server.close();
    }

    @Test
    public void importFillsLocalCopyAndRecordsSync() {
        AppDriver.menu(main, "menuImport");

        assertEquals("Importing completed", AppDriver.toast());
        // Counts after import, in order: stock report, items, ledger accounts, salesmen, vouchers,
        // tax schedules, IMEI stock and customer cards, each taken from the seed data.
        assertEquals("4 4 14 2 12 3 3 1", local("StockReport") + " " + local("ItemRegistration") + " " + local("LedgerAccount")
                + " " + local("SalesMan") + " " + local("Voucher") + " " + local("TaxSchedule") + " " + local("IMEI_Stock")
                + " " + local("CustomerCard"));
        // The customer's opening debit of 500 is carried into the local ledger row.
        assertEquals("1", local("LedgerAccount WHERE AcName='ANIL KUMAR' AND Debit=500"));
        String lastSync = AppDriver.prefs("user").getString("last_sync", null);
        MainActivity again = AppDriver.start(MainActivity.class, null);
        // Import stores last_sync in the preferences, and a newly started MainActivity shows it as
        // the action bar subtitle.
        assertEquals("Last synced on " + lastSync, again.getSupportActionBar().getSubtitle());
    }

    @Test
    public void exportSendsOfflineEntriesAndClearsThem() throws Exception {
        AppDriver.menu(main, "menuImport");
        // Entries use the app's own formatted current date so the server-side EntryDate filter
        // below matches them.
        String today = main.getCurrentDateFormted();
        // As the offline screens save them: a B2C sale and a return of one cable to ANIL KUMAR (12),
        // a receipt of 300 from him into CASH (1) and a payment of 1000 for SHOP RENT (11).
        sale("SalesB2C", "SALES-B2C", today);
        sale("SalesReturn", "SALES-RET", today);
        voucher("RECEIPT", 12, 300, today);
        voucher("PAYMENT", 11, 1000, today);

        AppDriver.menu(main, "menuExport");

        assertEquals("Exporting completed", AppDriver.toast());
        // One B2C sale and one return, each with a grand total of 294. There are two trade lines
        // for stock 3, one from each sale, and 14 transaction rows carry today's date on the
        // server.
        assertEquals("1 1 2 14", server("Sales_InfB2C WHERE Customer='ANIL KUMAR' AND GrandTotal=294") + " "
                + server("SalesReturn_inf WHERE GrandTotal=294") + " " + server("Trade_Details WHERE StockID=3")
                + " " + server("AcTransactions WHERE EntryDate='" + today + "'"));
        // The sale's stock-out of 1 reaches the register. The receipt (voucher 10) has its cash
        // header and its detail on account 12. The payment (voucher 8) has its cash header and its
        // debit of 1000 on account 11.
        assertEquals("1 1 1 1 1", server("Stock_Register WHERE StockId=3 AND StockOut=1") + " "
                + server("PVRV_Inf WHERE Voucher=10 AND AccountID=1 AND Amount=300") + " "
                + server("PVRV_Details WHERE AccountID=12 AND Amount=300") + " "
                + server("PVRV_Inf WHERE Voucher=8 AND AccountID=1 AND Amount=1000") + " "
                + server("AcTransactions WHERE AcName=11 AND Voucher=8 AND Debit=1000"));
        // A completed export empties every local entry table it sent.
        assertEquals("0 0 0 0 0", local("SalesB2C") + " " + local("SalesReturn") + " " + local("TradeDetails") + " "
                + local("PVRVInf") + " " + local("PVRVDetails"));
    }

    @Test
    public void exportWithoutServerKeepsEntries() {
        AppDriver.menu(main, "menuImport");
        voucher("RECEIPT", 12, 300, main.getCurrentDateFormted());
        // The server is closed after import, so export cannot connect; the receipt must stay in
        // the local table.
        server.close();

        AppDriver.menu(main, "menuExport");

        assertEquals("connection error", AppDriver.toast());
        assertEquals("1", local("PVRVInf"));
    }

    @Test
    public void failedExportKeepsEntriesAndRetrySendsEachOnce() throws Exception {
        AppDriver.menu(main, "menuImport");
        String today = main.getCurrentDateFormted();
        voucher("RECEIPT", 12, 300, today);
        // a second receipt whose note is longer than the server's 250 characters
        int v = dbh.getVoucherId("RECEIPT"), ref = dbh.getLastRefNo();
        // The note is 300 'x' characters: new char[300] holds NUL characters that replace turns
        // into 'x'. It shares the next ref number with a second entry number of 2.
        dbh.insertPR(ref, 2, v, today, 1, 301, 0, 301, new String(new char[300]).replace('\0', 'x'), "BR1", 1, 0);
        dbh.insertPRDetails(ref, 2, today, 12, 301, 0, 301, "", v);

        AppDriver.menu(main, "menuExport");
        assertEquals("Exporting failed", AppDriver.toast());
        // The failed export leaves both local headers in place. Because the later assertion finds
        // the first receipt only once, that export left nothing of it on the server.
        assertEquals("2", local("PVRVInf"));

        // Clearing the note on every local header lets the retry go through.
        dbh.getWritableDatabase().execSQL("UPDATE PVRVInf SET Note=''");
        AppDriver.menu(main, "menuExport");
        assertEquals("Exporting completed", AppDriver.toast());
        assertEquals("1 1", server("PVRV_Inf WHERE Amount=300") + " " + server("PVRV_Inf WHERE Amount=301"));
    }

    @Test
    public void cloudImportUsesTheConfiguredCloudServer() {
        // The cloud stub has its own credentials and the same shop seed. is_ImportFromCloud and
        // cloud_server below make the drawer's download item import from it, shown by the local
        // stock count of 4.
        SqlServerStub cloud = SqlServerStub.start(0, "CLOUD_DB_USER_PLACEHOLDER", "CLOUD_DB_PASSWORD_PLACEHOLDER",
                new File("src/test/resources/seed-shop.sql").getAbsolutePath());
        try {
            AppDriver.prefs("user").edit().putBoolean("is_ImportFromCloud", true).putString("CloudCode", "C1")
                    .putString("cloud_server", "127.0.0.1:" + cloud.getPort()).commit();
            main = AppDriver.start(MainActivity.class, null);
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_download, 0);
            // Runs the pending import work so the toast and local rows are in place before the
            // assertions.
            AppDriver.settle();

            assertEquals("Importing completed", AppDriver.toast());
            assertEquals("4", local("StockReport"));
        } finally {
            cloud.close();
        }
    }

    /** One cable (StockID 3) at 249 + 18% GST, rounded to 294, as SalesActivity/SalesReturn save it offline. */
    private void sale(String table, String voucher, String today) {
        // The voucher is looked up by name, so the B2C sale and the return each go under their own
        // voucher.
        int v = dbh.getVoucherId(voucher);
        // The figures work out as 249 taxable, plus 22.41 CGST and 22.41 SGST (9% of 249 each),
        // giving 293.82, rounded to a grand total of 294. The table argument chooses SalesB2C or
        // SalesReturn.
        dbh.saveSale(1, today, "1", 12, "ANIL KUMAR", "", "", "", "", "", 1, 249, 0, 0, 249, 22.41, 22.41, 0, 0, 293.82,
                "0", "0", "0.18", 294, 0, 0, 1, "B2C", "SRATE", 1, "BR1", table, "MAIN GODOWN", today);
        dbh.insertTrade(v, 1, today, "8901000000039", 3, 249, 1, 249, 0, 0, 249, 22.41, 22.41, 0, 0, 293.82, 299, 249,
                2, 1, 80, 3, 40, "");
        // Debits 294 to account 12 against account 3; the seventh argument is the debit and the
        // eighth the credit.
        dbh.insertAcTrans(12, v, "", 3, today, "POS1", 294, 0, "BR1");
    }

    /** A receipt or payment of one line between CASH (1) and the account, as ReceiptActivity/PaymentActivity save it offline. */
    private void voucher(String name, int account, double amount, String today) {
        int v = dbh.getVoucherId(name);
        // in is the amount for a receipt and 0 for a payment. A receipt of 300 debits cash 300 and
        // credits the account 300; a payment of 1000 credits cash 1000 and debits the account
        // 1000.
        double in = name.equals("RECEIPT") ? amount : 0;
        // The header and its detail share this ref number.
        int ref = dbh.getLastRefNo();
        dbh.insertPR(ref, 1, v, today, 1, amount, 0, amount, "", "BR1", 1, 0);
        dbh.insertPRDetails(ref, 1, today, account, amount, 0, amount, "", v);
        dbh.insertAcTrans(1, v, "", account, today, "POS1", in, amount - in, "BR1");
        dbh.insertAcTrans(account, v, "", 1, today, "POS1", amount - in, in, "BR1");
    }

    /**
     * from is a table name optionally followed by a WHERE clause. The single COUNT(*) value comes
     * back as text so several counts can be joined with spaces.
     */
    private String local(String from) {
        try (Cursor c = dbh.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + from, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * The server-side twin of local, run on the direct connection to the shop database.
     */
    private String server(String from) throws Exception {
        try (ResultSet rs = shop.createStatement().executeQuery("SELECT COUNT(*) FROM " + from)) {
            rs.next();
            return rs.getString(1);
        }
    }
}
