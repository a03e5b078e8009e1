/*
 * Checks that MainActivity, started straight after install, shows its drawer items, every tile and
 * a pie chart that holds data. It also checks that with branch-wise accounts switched on, the
 * dashboard still asks to import even when the Imported preference is already set.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;

import sqlserver.SqlServerStub;

/** The start shows the dashboard: drawer with its items, the eleven tiles and the pie chart. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void startShowsDashboard() {
        // No server is started in this test, so the drawer, the tile visibility and the chart
        // entries rely only on AppDriver.install.
        AppDriver.install();
        MainActivity main = AppDriver.start(MainActivity.class, null);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_sales_rep, R.id.nav_ledger_rep, R.id.nav_download, R.id.nav_upload, R.id.nav_Settings}) {
            assertNotNull(drawer.findItem(id));
        }
        for (int id : new int[]{R.id.llSales, R.id.llPurchase, R.id.llPayment, R.id.llReceipt, R.id.llLedger, R.id.llCustomer,
                R.id.llSR, R.id.llPo, R.id.llPrivilegeCard, R.id.llCustomerHistory, R.id.llMobJobCard}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        PieChart chart = main.findViewById(R.id.pieChart_view);
        // The chart must contain at least one slice, not merely exist.
        assertTrue(!chart.getData().getDataSet().getEntries().isEmpty());
    }

    @Test
    public void branchAccountsStillAskToImportTheMissingStock() throws Exception {
        AppDriver.install();
        SqlServerStub server = AppDriver.startServer();
        try (Connection shop = AppDriver.connect(server)) {
            AppDriver.useServer(server);
            // The setting is switched on in the server's Settings table, and the default branch
            // and Imported flag are set in the user preferences, all before MainActivity starts.
            // The prompt is then read from its first screen.
            shop.createStatement().executeUpdate("UPDATE Settings SET Active=1 WHERE SName='Enable Branch Wise Account'");
            AppDriver.prefs("user").edit().putString("DefaultBranch", "MAIN BRANCH").putBoolean("Imported", true).commit();

            MainActivity main = AppDriver.start(MainActivity.class, null);

            assertTrue(AppDriver.texts(main).contains("Do you Want to Import"));
        } finally {
            // The finally block closes the server even when the assertion fails, while
            // try-with-resources has already closed the connection.
            server.close();
        }
    }
}
