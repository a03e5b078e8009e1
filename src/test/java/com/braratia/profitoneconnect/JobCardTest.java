/*
 * Drives the mobile job card screen against the SqlServerStub database and checks the results
 * through the test's own JDBC connection. It covers saving, searching by number, updating,
 * stepping to neighbouring cards, printing the job sheet PDF, and what failed saves and updates
 * leave behind. Each test starts from a fresh install, a fresh server and the screen the login
 * activity opens. seedCard and fillCard prepare data, and count reads single numbers. The last
 * test exercises the local JobCard screen, whose service list keeps a header row at position 0.
 */
package com.braratia.profitoneconnect;

import static com.braratia.profitoneconnect.AppDriver.click;
import static com.braratia.profitoneconnect.AppDriver.next;
import static com.braratia.profitoneconnect.AppDriver.pick;
import static com.braratia.profitoneconnect.AppDriver.toast;
import static com.braratia.profitoneconnect.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import sqlserver.SqlServerStub;

/** Mobile job cards on the SQL Server stand-in and their printed job sheet; the local JobCard screen. */
@RunWith(RobolectricTestRunner.class)
public class JobCardTest {
    private SqlServerStub server;
    private Connection sql;
    private Activity main;

    @Before
    public void startApp() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        sql = AppDriver.connect(server);
        AppDriver.useServer(server);
        // next returns the activity the login screen opens, and the tests click the job card tile
        // on it.
        main = next(AppDriver.start(LoginActivity.class, null));
    }

    @After
    public void stop() throws Exception {
        sql.close();
        server.close();
    }

    /**
     * Reads an EditText's current text; the cast fails if the id belongs to another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void jobCardIsSavedFoundUpdatedAndPrinted() throws Exception {
        click(main, "llMobJobCard");
        Activity job = next(main);
        // A new card opens with the next free number, which is 1 on an empty table.
        assertEquals("1", text(job, R.id.edtVoucherNo));
        type(job, "edtComplaints", "Display broken");
        click(job, "btnSave");
        // With only a complaint typed, the save stops at the customer name check.
        assertEquals("Enter Customer Name", toast());

        type(job, "edtCustomer", "Biju Paul");
        type(job, "edtMobile", "9847044444");
        type(job, "edtCompany", "Samsung");
        type(job, "edtModel", "Galaxy A14");
        type(job, "edtIMEI", "356789012345678");
        // Each add moves the typed complaint into the list, which is why the saved card has two
        // complaints.
        click(job, "btnComplaintAdd");
        type(job, "edtComplaints", "No charging");
        click(job, "btnComplaintAdd");
        AppDriver.suggest(job, "edtEmployee", "RAHUL");
        click(job, "checkCharger");
        click(job, "btnSave");
        assertEquals("Saved", toast());
        // After a save the form moves on to the next number, 2.
        assertEquals("2", text(job, R.id.edtVoucherNo));

        // Searching by number reloads the card and its complaint list, and relabels the button
        // Update.
        type(job, "edtVoucherNo", "1");
        click(job, "btnSearch");
        assertEquals("Biju Paul", text(job, R.id.edtCustomer));
        assertEquals("356789012345678", text(job, R.id.edtIMEI));
        assertEquals(2, ((ListView) job.findViewById(R.id.listComplaints)).getCount());
        assertEquals("Update", ((Button) job.findViewById(R.id.btnSave)).getText().toString());
        type(job, "edtRemarks", "Screen ordered");
        click(job, "btnSave");
        assertEquals("Updated", toast());
        // After the update, the charger accessory and the picked employee (SalesMan 1) must still
        // be stored. There must also be exactly two complaint rows of GType C, so the update does
        // not duplicate details.
        try (ResultSet rs = sql.createStatement().executeQuery("SELECT Note, Accessories, SalesMan, "
                + "(SELECT Count(*) FROM JobCard_Details d WHERE d.EntryNo = 1 AND GType = 'C') FROM JobCard_Inf WHERE EntryNo = 1")) {
            assertTrue(rs.next());
            assertEquals("Screen ordered|CHARGER|1|2", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getInt(3) + "|" + rs.getInt(4));
        }

        // Searching again before printing loads the saved card back into the form.
        type(job, "edtVoucherNo", "1");
        click(job, "btnSearch");
        click(job, "btnPrint");
        assertEquals("Bill generated", toast());
        // Exactly one PDF must be in the app's documents folder.
        File[] sheets = job.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, sheets.length);
        String sheet = PdfTextExtractor.getTextFromPage(new PdfReader(sheets[0].getPath()), 1);
        // The complaints print on one line joined by ", ", and the charger tick prints as Yes.
        for (String field : new String[]{"SERVICE JOB SHEET", "Sl.No. : 1", "Company : Samsung", "Model : Galaxy A14",
                "Name : Biju Paul", "Mobile : 9847044444", "Display broken, No charging", "Charger : Yes", "IMEI No. : 356789012345678"}) {
            assertTrue(field + " in\n" + sheet, sheet.contains(field));
        }
    }

    @Test
    public void previousAndNextLoadTheNeighbouringCards() throws Exception {
        for (String customer : new String[]{"FIRST", "SECOND"}) {
            // Both cards are inserted without an EntryNo, so the assertions below rely on the
            // database numbering them 1 and 2.
            sql.createStatement().executeUpdate("INSERT INTO JobCard_Inf (Customer, Mobile, EntryDate, Status) VALUES ('"
                    + customer + "', '1', '2024-05-01', 'PENDING')");
        }
        click(main, "llMobJobCard");
        Activity job = next(main);
        type(job, "edtVoucherNo", "1");
        // imgRight loads the card after the typed number, and imgLeft loads the one before it.
        click(job, "imgRight");
        assertEquals("2|SECOND", text(job, R.id.edtVoucherNo) + "|" + text(job, R.id.edtCustomer));
        click(job, "imgLeft");
        assertEquals("1|FIRST", text(job, R.id.edtVoucherNo) + "|" + text(job, R.id.edtCustomer));
    }

    /** Card 1 on the server, with its device row and two complaints. */
    private void seedCard() throws Exception {
        sql.createStatement().executeUpdate("INSERT INTO JobCard_Inf (Customer, Mobile, EntryDate, Status) VALUES ('FIRST', '1', '2024-05-01', 'PENDING')");
        sql.createStatement().executeUpdate("INSERT INTO JobCard_Details (EntryNo, GType, Company, Model) VALUES (1, 'I', 'Samsung', 'A14')");
        sql.createStatement().executeUpdate("INSERT INTO JobCard_Details (EntryNo, GType, Complaints) VALUES (1, 'C', 'Display broken'), (1, 'C', 'No charging')");
    }

    /**
     * Returns the first column of the first row; every query passed in is a count, which yields
     * one row.
     */
    private int count(String query) throws Exception {
        try (ResultSet rs = sql.createStatement().executeQuery(query)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Fills the fields the save tests share. The complaint is only typed, not added to the list.
     */
    private static void fillCard(Activity job) {
        type(job, "edtCustomer", "Biju Paul");
        type(job, "edtMobile", "9847044444");
        type(job, "edtCompany", "Samsung");
        type(job, "edtModel", "Galaxy A14");
        type(job, "edtComplaints", "Display broken");
    }

    @Test
    public void pickedEmployeeNameIsStoredAsTheSalesman() throws Exception {
        // The join on Uid shows that the card stores the employee's SalesMan Uid rather than the
        // name.
        sql.createStatement().executeUpdate("INSERT INTO SalesMan (SName, SCode) VALUES ('ANIL KUMAR', 'S03')");
        click(main, "llMobJobCard");
        Activity job = next(main);
        fillCard(job);
        AppDriver.suggest(job, "edtEmployee", "ANIL");
        click(job, "btnSave");
        String stored = "SELECT Count(*) FROM JobCard_Inf j JOIN SalesMan s ON s.Uid = j.SalesMan WHERE s.SName = 'ANIL KUMAR'";
        assertEquals(1, count(stored));
        type(job, "edtVoucherNo", "1");
        click(job, "btnSearch");
        assertEquals("ANIL KUMAR", text(job, R.id.edtEmployee));
        // Saving the reloaded card unchanged must keep its employee, so the count stays at 1.
        click(job, "btnSave");
        assertEquals("Updated", toast());
        assertEquals(1, count(stored));
    }

    @Test
    public void movingPastTheLastCardEmptiesTheComplaintList() throws Exception {
        seedCard();
        click(main, "llMobJobCard");
        Activity job = next(main);
        type(job, "edtVoucherNo", "1");
        click(job, "btnSearch");
        ListView complaints = job.findViewById(R.id.listComplaints);
        assertEquals(2, complaints.getCount());
        // Card 1 is the only card, so stepping right finds nothing and the list must empty instead
        // of keeping card 1's complaints.
        click(job, "imgRight");
        assertEquals(0, complaints.getCount());
    }

    @Test
    public void failedUpdateKeepsTheCardsRows() throws Exception {
        seedCard();
        click(main, "llMobJobCard");
        Activity job = next(main);
        type(job, "edtVoucherNo", "1");
        click(job, "btnSearch");
        type(job, "edtModel", "Galaxy A14 5G (SM-A146B/DSN) 4GB RAM 128GB, Black, dual SIM"); // longer than the 50 the column holds
        click(job, "btnSave");
        // The update fails on the model, yet all three detail rows remain, so the old details
        // survive when the new ones cannot be written.
        assertEquals("Update failed", toast());
        assertEquals(3, count("SELECT Count(*) FROM JobCard_Details WHERE EntryNo = 1"));
    }

    @Test
    public void failedSaveKeepsTheFormAndStoresNothing() throws Exception {
        click(main, "llMobJobCard");
        Activity job = next(main);
        fillCard(job);
        // "Screen flickers. " is 17 characters long, so 15 copies make 255.
        type(job, "edtComplaints", "Screen flickers. ".repeat(15)); // longer than the 250 the column holds
        click(job, "btnSave");
        assertEquals("Save failed", toast());
        // The form keeps the typed data, and no header row is written either.
        assertEquals("Biju Paul", text(job, R.id.edtCustomer));
        assertEquals(0, count("SELECT Count(*) FROM JobCard_Inf"));
    }

    @Test
    public void employeeLookupsLeaveNoConnectionOpen() throws Exception {
        click(main, "llMobJobCard");
        Activity job = next(main);
        String sessions = "SELECT Count(*) FROM INFORMATION_SCHEMA.SESSIONS";
        // The count taken before the lookup already includes the test's own session.
        int before = count(sessions);
        AppDriver.suggest(job, "edtEmployee", "RAHUL");
        // Waits at most 50 × 20 ms, about one second, for the session count to drop back.
        for (int i = 0; i < 50 && count(sessions) > before; i++) {
            Thread.sleep(20); // the server ends a session once it reads the close
        }
        assertTrue(count(sessions) + " sessions, " + before + " before", count(sessions) <= before);
    }

    @Test
    public void localJobCardAddsDeletesAndClearsServices() {
        Activity card = AppDriver.start(JobCard.class, null);
        for (String service : new String[]{"Oil change", "Wheel alignment", "Wash"}) {
            // Each service is added through a dialog: open it, type the service, then confirm.
            click(card, "btnAdd");
            type(card, "cmbservice", service);
            AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        }
        ListView services = card.findViewById(R.id.Lv);
        // Position 0 is a header row, so the adapter holds one more item than there are services.
        assertEquals(3, services.getAdapter().getCount() - 1);
        services.performItemClick(services.getChildAt(0), 0, 0); // the header row opens nothing
        AppDriver.settle();
        // Picking a service opens a delete prompt, and confirming it removes that line.
        pick(card, "Lv", "Wheel alignment");
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        // The remaining lines are renumbered, so Wash moves from 3 to 2.
        assertEquals("[1 Oil change, 2 Wash]", rows(services));
        click(card, "btnClear");
        // Clear leaves only the header row, so rows prints [].
        assertEquals("[]", rows(services));
    }

    /**
     * Skips the header at position 0 and prints each row as its A value and B value, for example
     * "1 Oil change".
     */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            java.util.Map<?, ?> row = (java.util.Map<?, ?>) list.getAdapter().getItem(i);
            out.append(i > 1 ? ", " : "").append(row.get("A")).append(' ').append(row.get("B"));
        }
        return out.append(']').toString();
    }
}
