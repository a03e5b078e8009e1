/*
 * Covers the smaller screens: barcode scanning and lookup, saved defaults with a picked logo, the
 * privacy page, and screens whose layout alone is checked. Most tests reach the dashboard through
 * LoginActivity and the first start's import from the server. Scans are simulated by walking,
 * through reflection, from the scanner activity's CameraSource to its detector's processor and
 * handing that a detection. The Gallery provider and a registered input stream supply the logo the
 * settings screen reads.
 */
package com.braratia.profitoneconnect;

import static com.braratia.profitoneconnect.AppDriver.click;
import static com.braratia.profitoneconnect.AppDriver.next;
import static com.braratia.profitoneconnect.AppDriver.texts;
import static com.braratia.profitoneconnect.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import sqlserver.SqlServerStub;

/** Barcode lookup, default settings, the privacy page and the screens that only show their layout. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    private SqlServerStub server;

    @Before
    public void startServer() throws Exception {
        AppDriver.install();
        server = AppDriver.startServer();
        AppDriver.useServer(server);
    }

    @After
    public void stop() {
        server.close();
    }

    /** The login screen, then the dashboard after the first start's import. */
    private static Activity startMain() {
        // LoginActivity passes straight on to the dashboard; the positive button answers the
        // dialog the first start shows.
        Activity main = next(AppDriver.start(LoginActivity.class, null));
        AppDriver.dialog(DialogInterface.BUTTON_POSITIVE);
        return main;
    }

    /** What the camera would do on seeing a code: the detector hands the processor a detection. */
    @SuppressWarnings("unchecked")
    private static void scan(Activity scanner, String code) throws Exception {
        // The chain runs from the scanner's CameraSource to its frame-processing Runnable, then
        // that runnable's Detector, then the detector's Processor; each step takes the first
        // non-null field of the matching type.
        Object frames = field(field(scanner, CameraSource.class), Runnable.class);
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) field(field(frames, Detector.class), Detector.Processor.class);
        Barcode barcode = new Barcode();
        // An EAN-13 barcode whose raw and display values are both the code; the final true in the
        // Detections marks the detector as operational.
        barcode.format = Barcode.EAN_13;
        barcode.rawValue = code;
        barcode.displayValue = code;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        // settle runs the UI work the processor posted before the caller's assertions.
        AppDriver.settle();
    }

    private static Object field(Object owner, Class<?> type) throws IllegalAccessException {
        // Walks from the runtime class up through its superclasses, so subclass fields are checked
        // first; within a class the order is that of getDeclaredFields.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                // Null fields are skipped, so an unset field of the right type does not end the
                // search.
                if (type.isAssignableFrom(f.getType()) && f.get(owner) != null) {
                    return f.get(owner);
                }
            }
        }
        // If nothing matches anywhere in the hierarchy, an exception names the type and the owner.
        throw new IllegalArgumentException("no " + type + " in " + owner);
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCodeGoesBackToTheSaleLine() throws Exception {
        Activity main = startMain();
        click(main, "llSales");
        Activity sales = next(main);
        click(sales, "fab");
        click(sales, "btnBarcode");
        Activity scanner = next(sales);
        scan(scanner, "8901000000022");
        // The scanner finishes itself with RESULT_OK. Robolectric does not pass that result on, so
        // the test hands it to the sales screen with the scanner's own intent.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(sales).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        AppDriver.settle();
        assertEquals("8901000000022", ((EditText) AppDriver.view(sales, "edtBarcode")).getText().toString());
    }

    @Test
    public void scanMenuLooksTheCodeUpLocallyAndOnServer() throws Exception {
        Activity main = startMain();
        AppDriver.menu(main, "menuScan");
        Activity scanner = next(main);
        scan(scanner, "8901000000022");
        assertEquals("BACK COVER A15", label(scanner, R.id.lblItemname));
        // The lookup fills name, MRP and stock for the scanned cover.
        assertEquals("199.00", label(scanner, R.id.lblMrp));
        assertEquals("25.00", label(scanner, R.id.lblStock));
        assertEquals("EX.XX", label(scanner, R.id.lblCost)); // 60.00 in the CHR letters
    }

    /** The gallery's provider, as on newer Androids: it gives no file path for a picked image. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns yields no file path, so the app has to
            // read the image through its input stream.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            // The reported type lets the picked URI pass as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void defaultsAreSavedAndTheSalesScreenReadsThem() throws Exception {
        Activity main = startMain();
        AppDriver.nav(main, "nav_Settings");
        Activity settings = next(main);
        type(settings, "cmb_SalesMan", "MANU");
        type(settings, "cmb_Branch", "BR1");
        type(settings, "cmb_Godown", "MAIN GODOWN");
        type(settings, "cmb_Print", "TAX");
        type(settings, "autoPrintSize", "2");
        type(settings, "autoDefaultSaleType", "ESTIMATE");
        click(settings, "btnLogo");
        Uri picked = Uri.parse("content://gallery/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 × 40 PNG is encoded in memory to serve as the picked logo.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The provider and the stream are registered under the gallery authority before the result
        // is delivered, so the settings screen can read the image when it handles the result.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(settings.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // btnLogo has already started the picker; its intent is taken and answered with the picked
        // URI.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        click(settings, "btnSaveSettings");

        StringBuilder saved = new StringBuilder();
        // Each default is read back from the user preferences in this order and followed by a bar,
        // so the expected text ends with a bar.
        for (String key : new String[]{"DefaultSalesMan", "DefaultBranch", "DefaultGodown", "PrinterStyle", "PrinterSize", "def_sale"}) {
            saved.append(AppDriver.prefs("user").getString(key, null)).append('|');
        }
        assertEquals("MANU|BR1|MAIN GODOWN|TAX|2|ESTIMATE|", saved.toString());
        // The picked image is written to logo.png in the app's logo directory.
        assertTrue(new File(settings.getDir("logo", 0), "logo.png").length() > 0);

        // Saving the settings moves to LoginActivity, which leads to the dashboard; the llPurchase
        // tile then opens a sales screen filled from the defaults.
        Activity login = next(settings);
        assertTrue(login instanceof LoginActivity);
        Activity home = next(login);
        click(home, "llPurchase");
        Activity sales = next(home);
        assertEquals("MANU", ((EditText) sales.findViewById(R.id.autoSalesMan)).getText().toString());
        assertEquals("BR1", ((EditText) sales.findViewById(R.id.autoBranch)).getText().toString());
        // The default sale type ESTIMATE appears among the screen's texts.
        assertTrue(texts(sales).contains("ESTIMATE"));
    }

    @Test
    public void privacyPageOpensFromTheLoginScreen() {
        // With is_loggedin false, LoginActivity does not pass on to the dashboard, so its
        // txtPrivacy view can be clicked.
        AppDriver.prefs("user").edit().putBoolean("is_loggedin", false).commit();
        Activity login = AppDriver.start(LoginActivity.class, null);
        click(login, "txtPrivacy");
        Activity privacy = next(login);
        // The progress bar shows while the page loads; running the main looper for one second lets
        // the load finish and hides it.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.progressPrivacy).getVisibility());
        assertNotNull(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, privacy.findViewById(R.id.progressPrivacy).getVisibility());
    }

    @Test
    public void customerHistoryAndTheUnstartedScreensShowTheirLayouts() {
        Activity main = next(AppDriver.start(LoginActivity.class, null));
        click(main, "llCustomerHistory");
        Activity history = next(main);
        ViewGroup content = history.findViewById(android.R.id.content);
        // The first child of the history screen's content view has no children.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // ItemRegActivity and GccSales are started directly rather than from a tile.
        assertTrue(texts(AppDriver.start(ItemRegActivity.class, null)).contains("Item Registration"));
        assertNotNull(AppDriver.start(GccSales.class, null).findViewById(R.id.edtEntryNo));
    }
}
