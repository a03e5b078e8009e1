/*
 * Checks that MainActivity's first start loads company settings into the user preferences only
 * when the stored server credentials work. configure writes the connection and login preferences
 * before the activity starts. Each test also calls ConnectionClass.CONN directly, which returns a
 * connection for the right password and null for a wrong one. A SqlServerStub server is started
 * for each test and closed afterwards.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.braratia.profitoneconnect.model.ConnectionClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;

import sqlserver.SqlServerStub;

/** MainActivity's first start reads the company's settings from the server through ConnectionClass and jTDS. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private SqlServerStub server;

    @Before
    public void setUp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void configure(String password) {
        // The address is the loopback host plus the server's port; is_loggedin and LoginUser mark
        // the user as logged in.
        AppDriver.prefs("user").edit().putString("server", "127.0.0.1:" + server.getPort()).putString("database", "shop")
                .putString("username", AppDriver.USER).putString("password", password)
                .putBoolean("is_loggedin", true).putString("LoginUser", AppDriver.USER).commit();
    }

    @Test
    public void loadSettingsReadsCompanyFromServer() throws Exception {
        configure(AppDriver.PASSWORD);
        Connection con = new ConnectionClass("127.0.0.1:" + server.getPort(), "shop", AppDriver.USER, AppDriver.PASSWORD).CONN();
        assertNotNull(con);
        con.close();
        AppDriver.start(MainActivity.class, null);
        SharedPreferences user = AppDriver.prefs("user");
        // A working connection sets SettingsLoaded and stores the company name and the tax rule.
        assertTrue(user.getBoolean("SettingsLoaded", false));
        assertEquals("CITY MOBILES", user.getString("CompanyName", null));
        assertEquals("GST", user.getString("TaxRule", null));
    }

    @Test
    public void wrongPasswordLeavesSettingsUnloaded() {
        configure("wrong");
        assertNull(new ConnectionClass("127.0.0.1:" + server.getPort(), "shop", AppDriver.USER, "wrong").CONN());
        MainActivity main = AppDriver.start(MainActivity.class, null);
        // A failed connection leaves SettingsLoaded false, no company name and an empty action-bar
        // subtitle.
        assertFalse(AppDriver.prefs("user").getBoolean("SettingsLoaded", false));
        assertNull(AppDriver.prefs("user").getString("CompanyName", null));
        assertEquals("", String.valueOf(main.getSupportActionBar().getSubtitle()));
    }
}
