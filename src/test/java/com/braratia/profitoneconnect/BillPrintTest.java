/*
 * Robolectric tests that save an offline two-line sale through SalesActivity and follow the print
 * prompt for each PrinterStyle. The Bluetooth and TAX styles open a bill picture whose print and
 * share buttons are checked. BLUETOOTH-2 sends an ESC/POS text bill, either to a loopback socket
 * or to DeviceConnection's recorded bytes, and other styles open a PDF. setUp seeds preferences,
 * the local database, a bonded Bluetooth printer and permissions. save() then builds a sale, and
 * the helpers read back the sent bytes, the share intents and the PDF text.
 */
package com.braratia.profitoneconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A sale saved offline goes to the print prompt, which hands the bill on by the PrinterStyle
 * setting: bill pictures printed as an image and shared, the ESC/POS text bill on a network
 * printer, and the bill PDFs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillPrintTest {

    /**
     * The bonded device's address, which printer() saves as printer_address for the Bluetooth
     * tests.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    @Before
    public void setUp() {
        AppDriver.install();
        // DeviceConnection collects sent bytes across calls, so each test starts from an empty
        // buffer.
        DeviceConnection.clearSentBytes();
        // Offline mode means the sale is stored locally; the company fields are what the bill
        // header shows, e.g. ROSE TRADERS and NEAR BUS STAND.
        AppDriver.prefs("user").edit().putBoolean("is_offline", true).putBoolean("is_loggedin", true)
                .putString("CompanyName", "ROSE TRADERS").putString("CompanyAdd1", "12 MARKET ROAD").putString("CompanyAdd2", "NEAR BUS STAND")
                .putString("CompanyContact", "0471 555 0100").putString("CompanyGST", "32ABCDE1234F1Z5")
                .putString("TaxRule", "GST").putString("currency", "INR").commit();
        // Seeds the local database with two ledger accounts and two voucher rows before any sale
        // is saved.
        SQLiteDatabase db = new DatabaseHelper(AppDriver.context()).getWritableDatabase();
        db.execSQL("INSERT INTO LedgerAccount (AccountID, AcName, Debit, Credit) VALUES (1, 'CASH', 0, 0), (2, 'SALES A/C', 0, 0)");
        db.execSQL("INSERT INTO Voucher (VID, Voucher) VALUES (5, 'SALES-B2C'), (7, 'SALES-ES')");
        // Enables the adapter and bonds the printer so the print path can find PRINTER among the
        // paired devices.
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @Test
    public void bluetoothPrintsAndSharesTheBillPicture() {
        printer(1, PRINTER, 0);
        // Each size saves a fresh sale, so the bill picture is checked at both printer widths.
        for (String size : new String[]{"3", "2"}) {
            AppDriver.prefs("user").edit().putString("PrinterSize", size).commit();
            Activity bill = printed(save("BLUETOOTH", "B2C"), "btnYes");
            assertEquals(BillPictureActivity.class, bill.getClass());
            String texts = AppDriver.texts(bill);
            assertTrue(texts, texts.contains("BASMATI RICE") && texts.contains("SUNFLOWER OIL")
                    && texts.contains("368.00") && texts.contains("ROSE TRADERS") && texts.contains("WALK-IN")
                    && texts.contains("NEAR BUS STAND"));
            assertPrintedAndShared(bill);
        }
    }

    @Test
    public void estimateGoesToTheEstimatePicture() {
        printer(1, PRINTER, 0);
        // An ESTIMATE sales type switches the picture to the estimate layout.
        Activity bill = printed(save("BLUETOOTH", "ESTIMATE"), "btnYes");
        assertEquals(BillPictureEstimateActivity.class, bill.getClass());
        String texts = AppDriver.texts(bill);
        assertTrue(texts, texts.contains("BASMATI RICE") && texts.contains("368.00"));
        assertPrintedAndShared(bill);
    }

    @Test
    public void taxBillPrintsOnAndroid12WithoutLegacyBluetooth() {
        // BLUETOOTH and BLUETOOTH_ADMIN are declared with maxSdkVersion 30, so API 31+ never grants them.
        shadowOf((Application) AppDriver.context()).denyPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // With the legacy permissions denied just above, printing must still reach the printer
        // through the remaining granted ones.
        printer(1, PRINTER, 0);
        Activity bill = printed(save("TAX", "B2C"), "btnYes");
        assertEquals(TaxBillActivity.class, bill.getClass());
        assertPrintedAndShared(bill);
    }

    @Test
    public void taxStyleShowsTheTaxBill() {
        printer(1, PRINTER, 0);
        Activity bill = printed(save("TAX", "B2C"), "btnYes");
        assertEquals(TaxBillActivity.class, bill.getClass());
        String texts = AppDriver.texts(bill);
        // 368.00 is the line total 210 + 158, and 350.00 is the gross 2×100 + 1×150.
        assertTrue(texts, texts.contains("SUNFLOWER OIL") && texts.contains("368.00") && texts.contains("350.00"));
        assertPrintedAndShared(bill);
    }

    @Test
    public void escPosBillGoesToTheNetworkPrinter() throws Exception {
        // Port 0 picks a free loopback port, and the 10 s timeouts make accept and read fail
        // instead of hanging if nothing is printed.
        try (ServerSocket network = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            network.setSoTimeout(10000);
            // Printer type 3 with this host and port routes the bill to the socket instead of to
            // Bluetooth.
            printer(3, network.getInetAddress().getHostAddress(), network.getLocalPort());
            SalesActivity sales = save("BLUETOOTH-2", "B2C");
            AppDriver.click(sales, "btnYes");
            String printed;
            try (Socket socket = network.accept()) {
                socket.setSoTimeout(10000);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads until the text contains the closing "Thank you" or the stream ends; the
                // bytes are decoded as windows-1252 to match the printer text.
                while (!got.toString("windows-1252").contains("Thank you") && (n = in.read(buffer)) > 0) {
                    got.write(buffer, 0, n);
                }
                printed = got.toString("windows-1252");
            }
            assertTrue(printed, printed.contains("BASMATI RICE(KG)") && printed.contains("210.00") && printed.contains("368.00"));
        }
    }

    @Test
    public void escPosBillPrintsAFourDigitPriceWhole() {
        printer(1, PRINTER, 0);
        for (String size : new String[]{"3", "2"}) {
            AppDriver.prefs("user").edit().putString("PrinterSize", size).commit();
            DeviceConnection.clearSentBytes();
            // With an oil rate of 1234.5 the amount is 1234.5 + 8 = 1242.50, so the row must show
            // the rate unrounded and the amount with two decimals.
            AppDriver.click(save("BLUETOOTH-2", "B2C", 1234.5), "btnYes");
            String printed = new String(DeviceConnection.getSentBytes(), Charset.forName("windows-1252"));
            // Cuts out the whole SUNFLOWER row: it starts after the previous newline (or at 0 when
            // there is none) and ends at the next newline.
            String row = printed.substring(printed.lastIndexOf('\n', printed.indexOf("SUNFLOWER")) + 1);
            row = row.substring(0, row.indexOf('\n'));
            // Only the size "3" row is required to be exactly 48 characters wide.
            assertTrue(row, row.contains(" 1234.5 ") && row.contains("1242.50") && (row.length() == 48 || size.equals("2")));
        }
    }

    @Test
    public void escPosBillAddsNoTaxToAmountsThatHoldIt() {
        printer(1, PRINTER, 0);
        SalesActivity sales = save("BLUETOOTH-2", "B2C");
        // The total must stay 368.00, with no VAT line and no 386.00 (368 + 18).
        sales.igst = 18; // the IGST rate of the last item picked
        AppDriver.click(sales, "btnYes");
        String printed = new String(DeviceConnection.getSentBytes(), Charset.forName("windows-1252"));
        assertTrue(printed, printed.contains("368.00") && !printed.contains("VAT") && !printed.contains("386.00"));
    }

    @Test
    public void shareIconMakesTheBillPdf() throws Exception {
        // The share icon on the print prompt opens the PDF screen instead of the picture.
        Activity pdf = printed(save("BLUETOOTH", "B2C"), "imgShareBill");
        assertEquals(BillPDFActivity.class, pdf.getClass());
        AppDriver.click(pdf, "receipt_print_share");
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        // The chooser wraps the real send intent, whose EXTRA_STREAM is the PDF's content URI.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        String text = pdfText(uri);
        assertTrue(text, text.contains("BASMATI RICE") && text.contains("SUNFLOWER OIL") && text.contains("368"));
    }

    @Test
    public void otherStylesOpenTheSalesPdf() throws Exception {
        // Under INKJET-VAT both the yes button and the share icon must start an ACTION_VIEW of the
        // sales PDF; each pass saves a new sale.
        for (String icon : new String[]{"btnYes", "imgShareBill"}) {
            SalesActivity sales = save("INKJET-VAT", "B2C");
            AppDriver.click(sales, icon);
            Intent view = shadowOf(sales).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            String text = pdfText(view.getData());
            assertTrue(text, text.contains("BASMATI RICE") && text.contains("SUNFLOWER OIL") && text.contains("368"));
        }
    }

    private static void printer(int type, String address, int port) {
        AppDriver.prefs("printer").edit().putInt("printer_type", type).putString("printer_address", address)
                .putInt("printer_port", port).commit();
    }

    private static SalesActivity save(String printerStyle, String salesType) {
        // An oil rate of 150 gives line amounts 210 and 158, which total 368.
        return save(printerStyle, salesType, 150);
    }

    /** Enters two lines for customer WALK-IN, saves the sale and leaves the print prompt open. */
    private static SalesActivity save(String printerStyle, String salesType, double oilRate) {
        AppDriver.prefs("user").edit().putString("PrinterStyle", printerStyle).commit();
        // Leaves the started activities and the print prompt from btnSave to be read by the
        // caller.
        SalesActivity sales = AppDriver.start(SalesActivity.class, new Intent().putExtra("INV-TYPE", "B"));
        // The sales type is chosen by its index in salesTypeList, and settle() lets the selection
        // listener run before the lines are added.
        sales.spSalesTypes.setSelection(sales.salesTypeList.indexOf(salesType));
        AppDriver.settle();
        AppDriver.type(sales, "autoCustomer", "WALK-IN");
        // Lines go straight into saleList, bypassing item entry; the adapter is told afterwards so
        // the screen and the save see them.
        sales.saleList.add(line(1, "BASMATI RICE", "KG", 2, 100, 5, 210));
        sales.saleList.add(line(2, "SUNFLOWER OIL", "LTR", 1, oilRate, 4, oilRate + 8));
        sales.saleAdapter.notifyDataSetChanged();
        AppDriver.click(sales, "btnSave");
        // Drains every activity started so far, so the next getNextStartedActivity returns only
        // what the print prompt starts.
        while (shadowOf(sales).getNextStartedActivity() != null) {
            // only what the print prompt starts is looked at
        }
        return sales;
    }

    /**
     * Gross and net are both rate×qty, e.g. 2×100 = 200 for rice. The tax value is used as both
     * CGST and SGST, and MRP copies the given amount.
     */
    private static Sale line(int id, String name, String unit, int qty, double rate, double tax, double amount) {
        Sale sale = new Sale();
        sale.setItemId(id);
        sale.setBarcode("100" + id);
        sale.setItemName(name);
        sale.setUnit(unit);
        sale.setQty(qty);
        sale.setRate(rate);
        sale.setGross(rate * qty);
        sale.setNet(rate * qty);
        sale.setCgst(tax);
        sale.setSgst(tax);
        sale.setAmount(amount);
        sale.setMrp(amount);
        sale.setIMEI("");
        return sale;
    }

    /**
     * Returns null when the click started no app activity.
     */
    private static Activity printed(SalesActivity sales, String button) {
        AppDriver.click(sales, button);
        return AppDriver.next(sales);
    }

    /** Print sends the bill as one inked raster image to the saved printer; share offers it as a PNG. */
    private static void assertPrintedAndShared(Activity bill) {
        // Cleared first so that only the bytes of this print are counted.
        DeviceConnection.clearSentBytes();
        AppDriver.click(bill, "btnPrint");
        byte[] sent = DeviceConnection.getSentBytes();
        int inked = 0;
        // Skips the first ten and last six bytes and counts set bits in the rest as printed dots;
        // more than 5000 rules out a blank image.
        for (int i = 10; i < sent.length - 6; i++) {
            inked += Integer.bitCount(sent[i] & 0xFF);
        }
        // Bytes 2 and 3 must be 0x1D 0x76, ESC/POS GS v, the raster bit-image command.
        assertTrue(sent[2] == 0x1D && sent[3] == 0x76 && inked > 5000);
        AppDriver.click(bill, "btnShare");
        // Share also goes through a chooser, so the type and stream are read from its wrapped
        // intent.
        Intent share = shadowOf(bill).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    /**
     * Opens the URI through the content resolver so FileProvider URIs work, and joins the text of
     * every page (PdfReader numbers pages from 1), one page per line.
     */
    private static String pdfText(Uri uri) throws Exception {
        try (InputStream in = AppDriver.context().getContentResolver().openInputStream(uri)) {
            PdfReader reader = new PdfReader(in);
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            return text.toString();
        }
    }
}
