package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.braratia.profitoneconnect.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sqlserver.SqlServerStub;

/** Payment and receipt vouchers, online against the SQL Server stand-in and offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherTest {

    private SqlServerStub server;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.prefs("user").edit().putString("server", "127.0.0.1:" + server.getPort()).putString("database", "shop")
                .putString("username", AppDriver.USER).putString("password", AppDriver.PASSWORD)
                .putBoolean("is_loggedin", true).putString("LoginUser", "sa").commit();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the dashboard tile's screen. */
    private Activity open(String tile, boolean offline) {
        AppDriver.prefs("user").edit().putBoolean("is_offline", offline).commit();
        Activity main = AppDriver.start(MainActivity.class, null);
        AppDriver.click(main, tile);
        return AppDriver.next(main);
    }

    /** Adds a voucher line through the line dialog. */
    private void addLine(Activity screen, String account, String amount, String disc, String narration) {
        AppDriver.click(screen, "fab");
        AppDriver.suggest(screen, "autoAccount", account);
        AppDriver.type(screen, "edtAmount", amount);
        AppDriver.type(screen, "edtDisc", disc);
        AppDriver.type(screen, "edtGross", narration);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppDriver.settle();
    }

    private void fillLocalMasters() {
        DatabaseHelper dbh = new DatabaseHelper(AppDriver.context());
        dbh.insertVoucher(8, "PAYMENT");
        dbh.insertVoucher(10, "RECEIPT");
        dbh.insertLedger(1, "CASH", "CASH IN HAND", "", "", "", "", "", 0, 0);
        dbh.insertLedger(7, "DISCOUNT ALLOWED", "INDIRECT EXPENSES", "", "", "", "", "", 0, 0);
        dbh.insertLedger(8, "DISCOUNT RECEIVED", "INDIRECT INCOMES", "", "", "", "", "", 0, 0);
        dbh.insertLedger(11, "SHOP RENT", "INDIRECT EXPENSES", "", "", "", "", "", 0, 0);
        dbh.insertLedger(12, "ANIL KUMAR", "CUSTOMERS", "", "", "", "", "", 500, 0);
        dbh.insertItemGroup(4, "TOWN", "AREA");
        dbh.insertSalesMan(1, "RAHUL");
        dbh.insertBranch("MAIN BRANCH", "BR1");
    }

    @Test
    public void paymentOffline() {
        fillLocalMasters();
        Activity screen = open("llPayment", true);
        System.out.println(AppDriver.texts(screen));
        AppDriver.suggest(screen, "autoCashAc", "CASH");
        AppDriver.suggest(screen, "autoRoute", "TOWN");
        AppDriver.suggest(screen, "autoSalesMan", "RAHUL");
        AppDriver.suggest(screen, "autoBranch", "MAIN BRANCH");
        addLine(screen, "SHOP RENT", "1000", "0", "April rent");
        addLine(screen, "ANIL KUMAR", "200", "10", "Refund");
        System.out.println(AppDriver.texts(screen));
        AppDriver.click(screen, "btnSave");
        System.out.println(AppDriver.toast());
        System.out.println(AppDriver.texts(screen));
        AppDriver.type(screen, "edtVoucherNo", "1");
        AppDriver.click(screen, "imgSearch");
        System.out.println(AppDriver.texts(screen));
    }
}
