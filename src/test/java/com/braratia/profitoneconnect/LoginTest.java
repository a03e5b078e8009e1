/*
 * Drives the login flow under Robolectric against a SQL Server stub. Each test installs the app
 * state and starts a new stub, and tearDown closes it. The settingsFromLogin helpers go from the
 * login screen to settings and save a connection string built from a stub's port. Logins then read
 * that connection back from the "user" preferences, so every test here saves settings before it
 * logs in. The tests check the preferences each screen writes (server, database, login flags,
 * company name) and which activity each step opens.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import sqlserver.SqlServerStub;

/** The first start: settings, login against the server, logout, and a restart while logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started new in setUp for each test and closed in tearDown; its port is part of every
     * connection string saved here.
     */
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

    private Activity settingsFromLogin() {
        return settingsFromLogin(server);
    }

    /**
     * Takes the server as a parameter so the same steps can point the app at a second stub.
     */
    private Activity settingsFromLogin(SqlServerStub server) {
        LoginActivity login = AppDriver.start(LoginActivity.class, null);
        AppDriver.click(login, "txtSettings");
        Activity settings = AppDriver.next(login);
        // The fields are separated by semicolons. The first field keeps host and port together,
        // and the next test reads them back as the server, database and username preferences.
        AppDriver.type(settings, "edtConnectionStr", "127.0.0.1:" + server.getPort() + ";shop;sa;" + AppDriver.PASSWORD);
        // The string is applied with btnSet and then stored with btnSave; the settings activity is
        // returned so callers can inspect it.
        AppDriver.click(settings, "btnSet");
        AppDriver.click(settings, "btnSave");
        return settings;
    }

    @Test
    public void settingsSaveTheServerForEveryReader() {
        settingsFromLogin();
        SharedPreferences user = AppDriver.prefs("user");
        assertEquals("127.0.0.1:" + server.getPort(), user.getString("server", null));
        assertEquals("shop", user.getString("database", null));
        assertEquals("sa", user.getString("username", null));
        // The read defaults to true, so a false result proves the settings screen wrote the flag.
        assertFalse(user.getBoolean("is_offline", true));
    }

    @Test
    public void loginRefusesWrongPasswordAndOpensDashboardWithCompany() {
        settingsFromLogin();
        LoginActivity login = AppDriver.start(LoginActivity.class, null);
        AppDriver.type(login, "edtUser", "sa");
        AppDriver.click(login, "btnLogin");
        // With the password empty, login is refused with a prompt. A wrong password gets a
        // different message, and in both cases the logged-in flag stays false.
        assertEquals("Enter username and password", AppDriver.toast());
        AppDriver.type(login, "edtPass", "wrong");
        AppDriver.click(login, "btnLogin");
        assertEquals("Login failed", AppDriver.toast());
        assertFalse(AppDriver.prefs("user").getBoolean("is_loggedin", false));

        AppDriver.type(login, "edtPass", AppDriver.PASSWORD);
        AppDriver.click(login, "btnLogin");
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainActivity);
        SharedPreferences user = AppDriver.prefs("user");
        assertTrue(user.getBoolean("is_loggedin", false));
        // A successful login also marks the settings as loaded and stores the company name from
        // the seeded server.
        assertTrue(user.getBoolean("SettingsLoaded", false));
        assertEquals("CITY MOBILES", user.getString("CompanyName", null));
    }

    /**
     * Assumes settings were saved first; the cast expects a successful login to open MainActivity.
     */
    private MainActivity login() {
        LoginActivity login = AppDriver.start(LoginActivity.class, null);
        AppDriver.type(login, "edtUser", "sa");
        AppDriver.type(login, "edtPass", AppDriver.PASSWORD);
        AppDriver.click(login, "btnLogin");
        return (MainActivity) AppDriver.next(login);
    }

    @Test
    public void changeCompanyListsEachShopLoggedInAndSwitchesBack() throws Exception {
        // A second server with its own seed file, closed in finally so a failing assertion does
        // not leave it running.
        SqlServerStub second = SqlServerStub.start(0, AppDriver.USER, AppDriver.PASSWORD,
                new java.io.File("src/test/resources/seed-second-shop.sql").getAbsolutePath());
        try {
            settingsFromLogin();
            // Logging in to the first shop, logging out, then saving settings for the second
            // leaves the app knowing both shops. This is why the change-company item is visible
            // and lists two entries.
            AppDriver.menu(login(), "menuLogout");
            settingsFromLogin(second);
            MainActivity main = login();
            assertEquals("TOWN ELECTRONICS", AppDriver.prefs("user").getString("CompanyName", null));
            assertTrue(Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.menuChange).isVisible());
            AppDriver.menu(main, "menuChange");
            // The dialog lists both company names, in this order, after its title. Picking the
            // first one restarts MainActivity and switches the saved server back to the first
            // stub's port.
            assertTrue(AppDriver.texts(main).endsWith("Select Company\nCITY MOBILES\nTOWN ELECTRONICS\n[cancel]"));
            AppDriver.pick(main, "select_dialog_listview", "CITY MOBILES");
            assertTrue(AppDriver.next(main) instanceof MainActivity);
            assertEquals("CITY MOBILES", AppDriver.prefs("user").getString("CompanyName", null));
            assertEquals("127.0.0.1:" + server.getPort(), AppDriver.prefs("user").getString("server", null));
        } finally {
            second.close();
        }
    }

    @Test
    public void logoutReturnsToLoginAndRestartWhileLoggedInSkipsIt() {
        settingsFromLogin();
        // Writes the flags a login would, so a new LoginActivity goes straight on to MainActivity.
        AppDriver.prefs("user").edit().putBoolean("is_loggedin", true).putString("LoginUser", "sa")
                .putString("password", AppDriver.PASSWORD).commit();
        LoginActivity login = AppDriver.start(LoginActivity.class, null);
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainActivity);

        AppDriver.menu(main, "menuLogout");
        assertFalse(AppDriver.prefs("user").getBoolean("is_loggedin", true));
        Activity again = AppDriver.next(main);
        assertTrue(again instanceof LoginActivity);
        // After logout lands on the login screen, nothing further is started, so login waits for
        // input.
        assertNull(AppDriver.next(again));
    }
}
