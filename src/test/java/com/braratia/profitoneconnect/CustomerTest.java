/*
 * Drives the customer registration and privilege card screens through the dashboard tiles. It
 * checks what they write to the SqlServerStub database, the app's local SQLite file, the toasts
 * and the view state. Each test starts from a fresh install, a fresh stub server, a JDBC
 * connection to it and the screen the login activity opens, which is held in main. The row helper
 * turns a query result into one pipe-joined string, so a single assertion can compare a whole
 * record. The connection and the server are closed after every test.
 */
package com.braratia.profitoneconnect;

import static com.braratia.profitoneconnect.AppDriver.click;
import static com.braratia.profitoneconnect.AppDriver.next;
import static com.braratia.profitoneconnect.AppDriver.pick;
import static com.braratia.profitoneconnect.AppDriver.texts;
import static com.braratia.profitoneconnect.AppDriver.toast;
import static com.braratia.profitoneconnect.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;
import java.sql.ResultSet;

import sqlserver.SqlServerStub;

/** Customer registration and privilege cards, from the dashboard's tiles against the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Started for each test and registered with the app through useServer, so the screens and the
     * sql connection read and write the same tables.
     */
    private SqlServerStub server;
    private Connection sql;
    private Activity main;

    /**
     * The order matters here. The server must exist and be registered before LoginActivity starts,
     * and next then returns the activity the login screen opened, whose tiles the tests click.
     */
    @Before
    public void startApp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        sql = AppDriver.connect(server);
        AppDriver.useServer(server);
        main = next(AppDriver.start(LoginActivity.class, null));
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE); // the first start's import
    }

    @After
    public void stop() throws Exception {
        // The JDBC connection is closed before the server it talks to.
        sql.close();
        server.close();
    }

    /**
     * Joins every column of every row with '|' and appends the rows back to back with no
     * separator, so it suits one-row queries. A query that finds no rows yields an empty string,
     * which the offline test uses to show that nothing was stored.
     */
    private String row(String query) throws Exception {
        try (ResultSet rs = sql.createStatement().executeQuery(query)) {
            StringBuilder out = new StringBuilder();
            while (rs.next()) {
                // JDBC columns are 1-based, so the loop runs from 1 up to the column count
                // inclusive.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    out.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
            }
            return out.toString();
        }
    }

    @Test
    public void customerIsRegisteredFoundAgainAndUpdated() throws Exception {
        click(main, "llCustomer");
        Activity reg = next(main);
        // Saving with an empty name must stop at the validation message before anything reaches
        // the database.
        click(reg, "btnSave");
        assertTrue(texts(reg).contains("Please enter customer name"));

        type(reg, "autoCustomer", "Joseph Varghese");
        type(reg, "edtAdd1", "Kuriachira");
        type(reg, "edtMobile", "9847022222");
        type(reg, "edtDebit", "250");
        pick(reg, "spArea", "TOWN");
        pick(reg, "spSalesRep", "MANU");
        click(reg, "btnSave");
        assertEquals("Customer registered successfully", toast());
        // Typed text is stored upper-cased, and the picked area and sales rep are stored as ids.
        // The area id joins Item_Group back to TOWN, the rep is stored as 2, and the ledger group
        // is CUSTOMERS.
        assertEquals("CUSTOMERS|KURIACHIRA|9847022222|2|TOWN", row("SELECT l.GroupName, l.Add1, l.Mobile, l.SalesMan, g.IName "
                + "FROM Ledger_Account l JOIN Item_Group g ON g.UID = l.Area WHERE AcName = 'JOSEPH VARGHESE'"));
        // The typed opening debit of 250 becomes an AcTransactions row with voucher 0, which reads
        // back as 250.000.
        assertEquals("250.000", row("SELECT t.Debit FROM AcTransactions t JOIN Ledger_Account l ON l.AccountID = t.AcName "
                + "WHERE l.AcName = 'JOSEPH VARGHESE' AND t.Voucher = 0"));

        // Picking an existing customer from the suggestions loads its address and sales rep into
        // the form and relabels the button UPDATE. The next save therefore changes that ledger row
        // instead of inserting a second one.
        AppDriver.suggest(reg, "autoCustomer", "JOSEPH");
        assertEquals("KURIACHIRA", ((EditText) reg.findViewById(R.id.edtAdd1)).getText().toString());
        assertEquals("MANU", ((Spinner) reg.findViewById(R.id.spSalesRep)).getSelectedItem());
        assertEquals("UPDATE", ((Button) reg.findViewById(R.id.btnSave)).getText().toString());
        type(reg, "edtAdd2", "Thrissur");
        click(reg, "btnSave");
        assertEquals("Customer updated successfully", toast());
        // The update keeps Add1 and stores the new Add2 upper-cased.
        assertEquals("KURIACHIRA|THRISSUR", row("SELECT Add1, Add2 FROM Ledger_Account WHERE AcName = 'JOSEPH VARGHESE'"));

        // The debit field shows the picked account's opening debit with two decimals. Picking NEW
        // PHONE next leaves it empty rather than keeping 500.00.
        AppDriver.suggest(reg, "autoCustomer", "ANIL KUMAR");
        assertEquals("500.00", ((EditText) reg.findViewById(R.id.edtDebit)).getText().toString());
        AppDriver.suggest(reg, "autoCustomer", "NEW PHONE");
        assertEquals("", ((EditText) reg.findViewById(R.id.edtDebit)).getText().toString());
    }

    @Test
    public void offlineWithoutServerSaveDoesNothing() throws Exception {
        AppDriver.prefs("user").edit().putBoolean("is_offline", true).putString("server", "127.0.0.1:1").commit();
        click(main, "llCustomer");
        Activity reg = next(main);
        type(reg, "autoCustomer", "Offline Person");
        click(reg, "btnSave");
        assertEquals("", row("SELECT AcName FROM Ledger_Account WHERE AcName = 'OFFLINE PERSON'"));
        assertEquals("SAVE", ((Button) reg.findViewById(R.id.btnSave)).getText().toString());
    }

    @Test
    public void privilegeCardIsSavedLocallyAndOnServer() throws Exception {
        click(main, "llPrivilegeCard");
        Activity card = next(main);
        // The card number is typed in lower case, and the queries below find it as PC-2001, so it
        // is stored upper-cased.
        type(card, "edtCardNo", "pc-2001");
        type(card, "edtName", "Mary Thomas");
        click(card, "btnSave");
        // With a card number and a name but no mobile, the save stops at the mobile check.
        assertEquals("Enter Mobile No", toast());

        type(card, "edtAdd1", "Ollur");
        type(card, "edtPlace", "Town");
        type(card, "edtMobile", "9847033333");
        click(card, "btnSave");
        assertEquals("Customer registered successfully", toast());
        // Place is stored as an Item_Group UID, and the subquery turns it back into TOWN.
        String uid = row("SELECT UID FROM CustomerCard WHERE CardNo = 'PC-2001'");
        assertEquals("MARY THOMAS|OLLUR|TOWN|9847033333", row("SELECT CName, Add1, (SELECT IName FROM Item_Group WHERE UID = Place), Mobile "
                + "FROM CustomerCard WHERE CardNo = 'PC-2001'"));
        // The same card must also be written to the app's local SQLite database under the UID the
        // server row received, so both copies share one key.
        SQLiteDatabase local = card.openOrCreateDatabase("profitoneconnect", 0, null);
        try (Cursor c = local.rawQuery("SELECT UID, CName FROM CustomerCard WHERE CardNo = 'PC-2001'", null)) {
            assertTrue(c.moveToNext());
            assertEquals(uid + "|MARY THOMAS", c.getString(0) + "|" + c.getString(1));
        }

        // Registering the stored card number again is refused even with a different name and
        // mobile, and the server keeps exactly one row.
        type(card, "edtCardNo", "PC-2001");
        type(card, "edtName", "Other");
        type(card, "edtMobile", "1");
        click(card, "btnSave");
        assertEquals("Card Already Registered", toast());
        assertEquals("1", row("SELECT Count(*) FROM CustomerCard WHERE CardNo = 'PC-2001'"));
    }
}
