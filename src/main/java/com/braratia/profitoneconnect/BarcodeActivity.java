/*
 * Reads barcodes from the camera and either hands the first value back to the calling screen or
 * shows stock details for it, depending on the "Type" extra. Connection settings and feature flags
 * come from the "user" preferences in onCreate. With Type "0", the first detection is returned as
 * the activity result. With any other Type, a detection is resolved through the local SQLite
 * tables IMEI_Stock, StockReport and CHR. When not offline, the remote server is then queried for
 * a stock quantity, and per-branch stock can be listed on request. The camera starts once the
 * preview surface exists and permission is held, and it stops either when that surface goes away
 * or after an item is found.
 */
package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every lookup runs on the main thread, because detector results are posted to a view before any
 * database or network work happens.
 */
public class BarcodeActivity extends AppCompatActivity {

    private SurfaceView surfaceView;
    private TextView barcodeText;
    /**
     * Raw displayValue of the latest detection, with its leading zeros kept.
     */
    private String barcodeData;
    /**
     * Request code that onRequestPermissionsResult matches before starting the camera.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private CameraSource cameraSource;
    private ToneGenerator toneGen1;
    private TextView lblItemname, lblMrp, lblIMEI, lblSRate, lblStock, lblCost, lblRet, lblWs, lblBranch;
    DatabaseHelper dbh;
    SQLiteDatabase db;
    /**
     * "0" selects return mode; any other value selects lookup mode. onCreate falls back to "0"
     * when the extra is missing.
     */
    String Type = "";
    SharedPreferences preferences;
    SharedPreferences prefSales;
    SharedPreferences.Editor prefEditor;
    String serverName, currencyName;
    String dbName;
    String username;
    String password;
    String offlineServer;
    String offlineDb;
    String offlineUname;
    String CompanyTaxRule;
    String offlinePass;
    String DefautlSalesMan;
    String DefaultBranch;
    String DefaultGodown;
    String LoginUser;
    boolean isOffline, isShowCost;
    SimpleAdapter ADAhere;
    Button btnAllStock;
    ListView Lv;
    /**
     * These integer flags count as enabled only when equal to 1. onCreate overwrites their initial
     * values from preferences, defaulting each to 0.
     */
    Integer B2CTax = 1;
    Integer EnableGodownPrefix = 0;
    Integer EnableGodow = 0;
    Integer EnableBranchAccounts = 0;
    String DefaultPrinterStyle;
    /**
     * Rows backing the per-branch stock list, keyed "A" to "D". The list is cleared before each
     * query so results from earlier queries do not accumulate.
     */
    List<Map<String, String>> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        if (getSupportActionBar() != null) {getSupportActionBar().setDisplayHomeAsUpEnabled(true);}

        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        prefSales = getSharedPreferences("sales", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        isOffline = preferences.getBoolean("is_offline", false);
        isShowCost = preferences.getBoolean("is_show_cost", false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        CompanyTaxRule= preferences.getString("TaxRule", null);
        currencyName= preferences.getString("currency","");


        DefautlSalesMan= preferences.getString("DefaultSalesMan",null);
        DefaultBranch= preferences.getString("DefaultBranch",null);
        DefaultGodown= preferences.getString("DefaultGodown",null);
        DefaultPrinterStyle = preferences.getString("PrinterStyle",null);
        B2CTax = preferences.getInt("B2CTax",0);
        EnableGodownPrefix = preferences.getInt("GodownPrefix",0);
        EnableGodow = preferences.getInt("EnableGodown",0);
        LoginUser = preferences.getString("LoginUser",null);
        EnableBranchAccounts = preferences.getInt("BranchAccounts",0);
        // Plays the scan beep on the music stream at volume 100.
        toneGen1 = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        surfaceView = findViewById(R.id.surface_view);
        barcodeText = findViewById(R.id.barcode_text);
        lblItemname = (TextView)  findViewById(R.id.lblItemname);
        lblMrp = (TextView)  findViewById(R.id.lblMrp);
        lblIMEI= (TextView)  findViewById(R.id.lblIMEI);
        lblSRate = (TextView)  findViewById(R.id.lblSRate);
        lblStock = (TextView)  findViewById(R.id.lblStock);
        lblCost = (TextView)  findViewById(R.id.lblCost);
        lblRet = (TextView)  findViewById(R.id.lblRet);
        lblWs = (TextView)  findViewById(R.id.lblWs);
        lblBranch = (TextView)  findViewById(R.id.lblBranch);
        btnAllStock = (Button)  findViewById(R.id.btnAllStock);
        // Hidden until a successful online lookup with branch accounts enabled shows it.
        btnAllStock.setVisibility(View.INVISIBLE);
        Lv = (ListView)                 findViewById(R.id.Lv);
        Button btnDone = findViewById(R.id.btnBarcodeDone);
        Button btnRefresh = findViewById(R.id.btnRefresh);

        // Called before db is opened below, which is acceptable because detections are only
        // handled in runnables posted to the main thread, and those run after onCreate returns.
        initialiseDetectorsAndSources();
        Bundle extras = getIntent().getExtras();
        // When the intent has no extras, extras is null and the call throws; the catch then falls
        // back to "0", as a null "Type" value also does.
        try {
            Type = extras.getString("Type");
            if (Type == null) {Type = "0";}
        } catch (Exception ex) { Type = "0"; }


        db = openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);
        dbh = new DatabaseHelper(getApplicationContext());

        LayoutInflater   layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.stocklist_layout, null, false);
        // The header reuses the list row layout, tinted blue, so it lines up as column titles
        // above the rows.
        Lv.addHeaderView(layout);
        layout.setBackgroundColor(getResources().getColor(R.color.colorBlue));
        // Returns the displayed text, which has leading zeros stripped and may have been replaced
        // through an IMEI match. A scan of "00123" is therefore returned as "123", while automatic
        // return in Type "0" sends the raw value.
        btnDone.setOnClickListener(v -> {
            String barcodeValue =   barcodeText.getText().toString();
            if (barcodeValue.isEmpty()) {Toast.makeText(this, "Barcode is Empty", Toast.LENGTH_SHORT).show();
            } else {Intent returnIntent = new Intent(); returnIntent.putExtra("barcode_value", barcodeValue);
                setResult(RESULT_OK, returnIntent);
                finish();  }
        });

        // Restarts this screen with the same Type instead of resetting state by hand. The zero
        // transition makes the reload look instant and starts a fresh camera session.
        btnRefresh.setOnClickListener(v -> {
            Intent intent=new Intent(BarcodeActivity.this,BarcodeActivity.class);
            intent.putExtra("Type",Type);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        });

        // Lists stock per branch for the item name currently shown, upper-cased. The list is
        // hidden first so a failed query leaves it hidden.
        btnAllStock.setOnClickListener(v -> {
            try {
                Lv.setVisibility(View.GONE);
                ConnectionClass cc = new ConnectionClass(serverName, dbName, username, password);
                // try-with-resources closes the connection even when the query throws. A null
                // connection silently does nothing.
                try (Connection con = cc.CONN()) {
                if (con != null) {
                    String query ="SELECT s.Barcode,s.BQty as Qty,s.Unit,s.BranchCode from StockReportBranch s where s.ItemName=?";
                    list.clear();
                    PreparedStatement ps = con.prepareStatement(query);
                    ps.setString(1, lblItemname.getText().toString().trim().toUpperCase());
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        Map<String, String> datanum = new HashMap<>();
                        datanum.put("A", rs.getString(1));
                        datanum.put("B", rs.getString(2));
                        datanum.put("C", rs.getString(3));
                        datanum.put("D", rs.getString(4));
                        list.add(datanum);

                    }
                    ps.close();
                    // Keys A to D map in order to barcode, quantity, unit and branch in each row.
                    String[] from = {"A", "B","C","D"};
                    int[] views = {R.id.txtBarcode, R.id.txtQty,R.id.txtUnit,R.id.txtBranch};
                    ADAhere = new SimpleAdapter(this, list, R.layout.stocklist_layout, from, views);
                    Lv.setAdapter(ADAhere);
                    Lv.setVisibility(View.VISIBLE);
                }
                }
            }
            catch (Exception ex) {Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds an all-format barcode detector and a camera source that feeds it. It ties camera
     * start and stop to the preview surface's lifecycle and installs the processor that turns
     * detections into a returned result or an on-screen stock lookup.
     */
    private void initialiseDetectorsAndSources() {

        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();

        // Requests a 1920x1080 preview with autofocus; the camera may pick the nearest supported
        // size.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                 .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Without permission the camera is not started here.
                    // onRequestPermissionsResult starts it once the user grants access.
                    if (ActivityCompat.checkSelfPermission(BarcodeActivity.this,
                            android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(BarcodeActivity.this,
                                new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(BarcodeActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the camera when the preview surface is gone, such as when the screen
                // leaves view.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive on the detector's own thread, so all view and database work is
                // posted to the UI thread below.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    barcodeText.post(() -> {
                        // A runnable posted before finish() may still run afterwards; this guard
                        // skips it once the activity is destroyed.
                        if (isDestroyed()) return;

                        // Only the first detected barcode in a frame is used.
                        barcodeData = barcodes.valueAt(0).displayValue;
                        String barcodeNew;
                        // Remove leading zeros using regular expression
                        barcodeNew = barcodeData.replaceFirst("^0+(?!$)", "");
                        barcodeText.setText(barcodeNew);
                        toneGen1.startTone(44, 150);

                        // The raw value, leading zeros included, is returned, and finish() ends
                        // scanning after the first hit.
                        if (Type.equals("0")) {
                            Log.d("Type 0", "receiveDetections: ");
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("barcode_value", barcodeData);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            Log.d("Type non zero", "receiveDetections: ");
                            // If the scanned text is a known IMEI, the label shows it and the
                            // displayed text is swapped for the linked barcode, stripped of
                            // leading zeros. The following StockReport lookup then uses that
                            // barcode.
                            String IMEI = "Select Barcode from IMEI_Stock where IMEI=?";
                            Cursor c = db.rawQuery(IMEI, new String[]{barcodeText.getText().toString().trim()});
                            if (c.moveToNext()) {
                                lblIMEI.setText("IMEI:" + barcodeText.getText());
                                Log.d(" " + c.getString(0), c.getString(0));
                                barcodeNew = c.getString(0).replaceFirst("^0+(?!$)", "");
                                barcodeText.setText(barcodeNew);
                            }
                            c.close();

                            // When no row matches, the labels keep their previous values and the
                            // camera keeps running, so later frames trigger this lookup again.
                            String sql = "Select ItemName,MRP,SRate,Qty,Ret,Ws,Branch,Cost from StockReport where Barcode=?";
                            Cursor rs = db.rawQuery(sql, new String[]{barcodeText.getText().toString().trim()});
                            if (rs.moveToNext()) {
                                lblItemname.setText(rs.getString(0));
                                lblMrp.setText(String.format("%.2f", rs.getDouble(1)));
                                lblSRate.setText(String.format("%.2f", rs.getDouble(2)));
                                lblStock.setText(String.format("%.2f", rs.getDouble(3)));
                                lblRet.setText(String.format("%.2f", rs.getDouble(4)));
                                lblWs.setText(String.format("%.2f", rs.getDouble(5)));
                                // The Branch column is shown with the same two-decimal number
                                // format as the price columns.
                                lblBranch.setText(String.format("%.2f", rs.getDouble(6)));
                                String currentCost = String.format("%.2f", rs.getDouble(7));
                                // Encode the cost digits with the characters configured in CHR
                                Cursor CHR = db.rawQuery("Select C1,C2,C3,C4,C5,C6,C7,C8,C9,C0 from CHR", null);
                                if (CHR.moveToNext()) {
                                    // Replacements run in the order 1 to 9 then 0 on the whole
                                    // string, leaving the decimal point untouched. For example,
                                    // "12.50" becomes C1 C2 . C5 C0 when no configured character
                                    // is itself a digit. Without a CHR row, the plain digits are
                                    // shown.
                                    currentCost = currentCost.replace("1", CHR.getString(0)).replace("2", CHR.getString(1)).replace("3", CHR.getString(2)).replace("4", CHR.getString(3)).replace("5", CHR.getString(4)).replace("6", CHR.getString(5)).replace("7", CHR.getString(6)).replace("8", CHR.getString(7)).replace("9", CHR.getString(8)).replace("0", CHR.getString(9));
                                }
                                CHR.close();
                                lblCost.setText(currentCost);
                                // Online only: the remote quantity overwrites the local Stock
                                // label when a row comes back. Any failure is shown as a toast,
                                // and the local values stay on screen.
                                if (!isOffline) {
                                    if (EnableBranchAccounts == 1) {btnAllStock.setVisibility(View.VISIBLE);}
                                    try {
                                        ConnectionClass cc = new ConnectionClass(serverName, dbName, username, password);
                                        try (Connection con = cc.CONN()) {
                                        if (con != null) {
                                            String query = "SELECT Coalesce(Sum(s.Qty),0) as Qty from StockReport s where s.Barcode=?";
                                            String filter = null;
                                            // The godown filter takes precedence over the branch
                                            // filter. Without either, the query sums Qty over
                                            // StockReport and binds only the barcode, because
                                            // filter stays null.
                                            if (EnableGodow == 1 && DefaultGodown.toString().trim().length() > 0) {
                                                query = "SELECT Coalesce(Sum(s.BQty),0) as Qty from StockReportGodown s where s.Barcode=? and s.Godown=?";
                                                filter = DefaultGodown;
                                            } else if (EnableBranchAccounts == 1 && DefaultBranch.toString().trim().length() > 0) {query = "SELECT Coalesce(Sum(s.BQty),0) as Qty from StockReportBranch s where s.Barcode=? and s.BranchCode=?";
                                                filter = DefaultBranch;}

                                            PreparedStatement ps = con.prepareStatement(query);
                                            // The barcode is upper-cased for the server, while the
                                            // local lookups use it as shown.
                                            ps.setString(1, barcodeText.getText().toString().trim().toUpperCase());
                                            if (filter != null) {ps.setString(2, filter);}
                                            ResultSet rs1 = ps.executeQuery();
                                            if (rs1.next()) {
                                                Double obj = 0.00;
                                                obj = rs1.getDouble(1);
                                                // Coalesce returns 0 when no rows match, so the
                                                // label reads "0.00" rather than staying blank.
                                                NumberFormat formatter = new DecimalFormat("0.00");
                                                lblStock.setText(formatter.format(obj));
                                            }
                                            ps.close();
                                        }
                                        }
                                    } catch (Exception ex) {Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();}
                                }
                                // Stopping the camera freezes the result for the found item;
                                // Refresh restarts the screen to scan again.
                                cameraSource.stop();
                            }
                            rs.close();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All three checks must pass: the request is ours, access was granted, and the preview
        // surface still exists for start() to draw on.
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && surfaceView.getHolder().getSurface().isValid()) {
            try {
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(BarcodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera and detector resources, the tone generator, and the local database
        // handle when the screen is destroyed.
        cameraSource.release();
        toneGen1.release();
        db.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen rather than navigating to a parent.
        finish();
        return super.onSupportNavigateUp();
    }
}
