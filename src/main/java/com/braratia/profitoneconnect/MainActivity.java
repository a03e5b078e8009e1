/*
 * Home screen of a sales and accounting client that keeps a local SQLite copy of a remote database
 * reached over JDBC. onCreate creates or extends the local tables, reads the connection, mode and
 * cache values from the "user" preferences, wires the dashboard tiles and drawer, and starts
 * LoadSettings when settings are not yet loaded. LoadSettings fetches company details and today's
 * totals for the pie chart, then may offer ImportData, which refills local stock, item, master and
 * ledger tables. ExportData pushes unsent local sales, returns and payment or receipt entries
 * through the upload methods, which share the offline* connection fields and the uploadFailed
 * flag. Callers set the offline* fields before either task runs, because both tasks connect with
 * them.
 */
package com.braratia.profitoneconnect;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.BLUETOOTH_ADVERTISE;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.CAMERA;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Activity behind the main dashboard; it also serves as the drawer's item listener, so every
 * drawer tap arrives in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Drawer that holds the navigation menu; onBackPressed and onNavigationItemSelected look it up
     * again by id rather than reading this field.
     */
    public DrawerLayout drawerLayout;
    /**
     * Toggle tied to the action bar's home button; onOptionsItemSelected passes each item to it
     * first so a home tap only opens or closes the drawer.
     */
    public ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Main connection settings read from preferences in onCreate; onCreate may replace them with
     * the offline values, and LoadSettings always connects with whatever they hold then.
     */
    String serverName;
    String dbName;
    String username;
    String password;
    /**
     * Today's date as yyyy-MM-dd, set in onCreate and bound as the EntryDate parameter of
     * LoadSettings' totals query.
     */
    String TakeDate = "";
    String lastSyncTime;
    /**
     * Mode flag from the "entry_type" preference, defaulting to 1: value 1 opens the entry
     * screens, value 2 makes most tiles and reports show an "Inactive" toast, and other values
     * make the entry tiles do nothing.
     */
    int entryType;
    /**
     * Offline mode: hides the mobile job card tile and two drawer items, keeps import and export
     * visible in the toolbar, and together with isOfflineDBSync chooses the connection in
     * onCreate.
     */
    boolean isOffline;
    boolean isOfflineDBSync;
    /**
     * When true and CloudCode is non-blank, imports, exports and stock counts use the cloud table
     * layout and the cloud connection settings instead of the company database.
     */
    boolean isImportFromCloud;
    /**
     * Value read once in onCreate; LoadSettings' onPostExecute offers an import while it is false,
     * even though LoadSettings itself writes true to the preference.
     */
    boolean Imported;
    /**
     * True once LoadSettings has stored company settings; onCreate skips LoadSettings while it is
     * set, and choosing another company writes it back to false.
     */
    boolean SettingsLoaded;
    /**
     * Local database opened by name in onCreate; ImportData, the upload methods and the options
     * menu all read and write through it.
     */
    SQLiteDatabase db;
    DatabaseHelper dbh;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView llPurchase, llSales, llPayment, llReceipt, llLedger, llJobCard;
    TextView llSR, llPo, llPrivilegeCard, llCustomerHistory, llMobJobCard;
    /**
     * Connection used by ImportData, ExportData and the upload methods; the drawer and the
     * auto-sync dialog overwrite these just before starting a task, while the toolbar import and
     * export use them as they stand.
     */
    String offlineServer, offlineDb, offlineUname, offlinePass;
    ArrayList<String> listSalesMan, listGodown, listBranch;
    /**
     * Parallel lists filled row by row from DBS when the user picks "change company", so one
     * dialog index selects matching entries from every list.
     */
    ArrayList<String> serverList;
    ArrayList<String> dbList;
    ArrayList<String> uNameList;
    ArrayList<String> passList;
    ArrayList<String> companyList;
    ArrayList<String> CUserList;
    ArrayList<String> BTypeList;
    ArrayList<String> BranchList;
    ArrayList<Integer> entryTypeList;
    ArrayList<String> SalesManList;
    ArrayList<String> GodownList;
    /**
     * Values for the two pie slices; only the first call in onCreate uses these fields, and
     * LoadSettings passes its own totals.
     */
    Double totalOrders, totalCollection;
    PieChart pieChart;
    /**
     * Cached preference values; CloudCode is trimmed wherever the cloud checks run, so it needs a
     * value whenever isImportFromCloud is true.
     */
    String acLimit, BType, LoginUser, DefaultGodown, CloudCode, BusinessType;
    /**
     * Shared failure flag for the non-cloud export: ExportData clears it before uploading, the
     * catch blocks of uploadSales, uploadSalesReturn and uploadPVRV set it, and ExportData derives
     * success from it.
     */
    boolean uploadFailed;

    /**
     * Request codes passed with requestPermissions, one per group, so a permission result can be
     * matched to the request that caused it.
     */
    static final int PERMISSION_REQUEST_CODE_CAMERA = 74635;

    static final int PERMISSION_REQUEST_CODE_LOCATION = 92787;

    static final int PERMISSION_REQUEST_CODE_NEARBY = 36515;

    static final int PERMISSION_REQUEST_CODE_STORAGE = 23242;

    /**
     * Builds the screen, updates the local schema, resolves the connection from preferences, wires
     * the tiles and finally requests runtime permissions; the schema steps run before any task
     * that could touch those tables.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The open and close strings are the accessibility descriptions the toggle announces;
        // syncState must follow addDrawerListener so the icon matches the drawer's current state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // The subtitle shows "loading settings" until LoadSettings' onPostExecute clears it or the
        // sync-time subtitle replaces it below.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setSubtitle(R.string.loading_settings);
        }
        NavigationView nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        pieChart = findViewById(R.id.pieChart_view);
        initPieChart();
        dbh = new DatabaseHelper(getApplicationContext());
        dbh.getWritableDatabase(); // the helper's tables exist before the ALTERs below add columns to them
        db = openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);
        // Each schema step sits in its own try so that one failing statement does not stop the
        // rest; an ALTER that adds a column already present throws SQLiteException, which is
        // ignored, so this block can run on every start.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS JobCard(EntryNo numeric,Service VARCHAR,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            // Stock column read back during upload as the TotWeight value of each Trade_Details
            // row.
            db.execSQL("Alter Table TradeDetails Add Stock Numeric");
        } catch (SQLiteException ignored) {

        }
        try {
            // Godown and DueDate are added to all four local sales tables so every invoice type
            // carries the same columns.
            db.execSQL("Alter Table SalesB2C Add Godown Text");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesB2B Add Godown Text");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesES Add Godown Text");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesOrder Add Godown Text");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesB2C Add DueDate DateTime");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesB2B Add DueDate DateTime");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesES Add DueDate DateTime");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table SalesOrder Add DueDate DateTime");
        } catch (SQLiteException ignored) {

        }
        try {
            // Holds invoice prefixes per godown; ImportData clears and refills it from the remote
            // Item_Group rows of group GODOWN.
            db.execSQL("CREATE TABLE IF NOT EXISTS GodownPrefix(Godown Varchar,B2B VARCHAR,B2C VARCHAR,EST VARCHAR,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table GodownPrefix Add SR Varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            // Extra ledger columns; ImportData fills Debit and Credit from the remote balance
            // split.
            db.execSQL("Alter Table LedgerAccount Add Tin varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add City varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add SalesMan varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add AccountCode varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add Contact varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add Mobile varchar");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add Debit Numeric");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("Alter Table LedgerAccount Add Credit Numeric");
        } catch (SQLiteException ignored) {

        }
        try {
            // Local IMEI stock per item, rebuilt on every import from the remote IMEI register.
            db.execSQL("CREATE TABLE IF NOT EXISTS IMEI_Stock(IMEI Varchar,ItemID Numeric,StockID Numeric,Barcode VARCHAR,ItemName VARCHAR,Qty Numeric,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS CustomerCard(CardNo Varchar,UID Numeric,CName VARCHAR,Add1 VARCHAR,Add2 VARCHAR,Add3 VARCHAR,Place VARCHAR,Mobile VARCHAR,whatsApp VARCHAR,CardType VARCHAR,EntryDate varchar,Active Numeric,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            // Ten string columns that ImportData copies from the first row of the remote CHR
            // table.
            db.execSQL("CREATE TABLE IF NOT EXISTS CHR(C1 Varchar,C2 Varchar,C3 Varchar,C4 Varchar,C5 Varchar,C6 Varchar,C7 Varchar,C8 Varchar,C9 Varchar,C0 Varchar,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS BankCards(CardName Varchar,Account VARCHAR,Branch VARCHAR,AcName VARCHAR,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException ignored) {

        }
        try {
            // Saved company connections read by the options menu; unlike the other schema steps, a
            // failure here is shown to the user.
            db.execSQL("CREATE TABLE IF NOT EXISTS DBS(BDName VARCHAR,Server VARCHAR,UName Varchar,Pwd Varchar,Company Varchar,EntryType INTEGER,ERPUser Varchar,BRanch Varchar,SalesMan Varchar,BType Varchar,Godown Varchar,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        } catch (SQLiteException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Every value below is read once per onCreate, which is why the company switch and logout
        // restart or leave the activity instead of updating fields in place.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        // Default 1 means a missing preference leaves all entry tiles enabled.
        entryType = preferences.getInt("entry_type", 1);

        // Offline values default to empty strings rather than null so the trim checks below cannot
        // meet a null.
        offlineServer = preferences.getString("offline_server", "");
        offlineDb = preferences.getString("offline_db", "");
        offlineUname = preferences.getString("offline_uname", "");
        offlinePass = preferences.getString("offline_pass", "");

        isOffline = preferences.getBoolean("is_offline", false);
        isOfflineDBSync = preferences.getBoolean("is_offlineDBSync", false);
        isImportFromCloud = preferences.getBoolean("is_ImportFromCloud", false);

        lastSyncTime = preferences.getString("last_sync", null);
        acLimit = preferences.getString("ac_limit", null);
        BType = preferences.getString("BType", null);
        SettingsLoaded = preferences.getBoolean("SettingsLoaded", false);
        Imported = preferences.getBoolean("Imported", false);
        LoginUser = preferences.getString("LoginUser", null);
        CloudCode = preferences.getString("CloudCode", null);
        DefaultGodown = preferences.getString("DefaultGodown", null);

        // With offline mode and offline sync both on, the server becomes a fixed literal and the
        // database and login come from the offline values; the two mixed cases keep the main
        // settings unchanged.
        if (isOfflineDBSync && isOffline) {

            serverName = "111.";
            dbName = offlineDb;
            username = offlineUname;
            password = offlinePass;
        } else if (!isOfflineDBSync && !isOffline) {

            // With both flags off, the saved offline server, database and user replace the main
            // settings only when all three are non-blank after trimming; the password is copied
            // even when empty.
            if (offlineServer.trim().length() > 0 && offlineDb.trim().length() > 0 && offlineUname.trim().length() > 0) {

                serverName = offlineServer;
                dbName = offlineDb;
                username = offlineUname;
                password = offlinePass;
                Toast.makeText(getApplicationContext(), "Hai", Toast.LENGTH_SHORT).show();
            }
        }
        // In offline sync mode the subtitle shows the saved sync time, or "Not synced yet" when no
        // sync was recorded.
        if (getSupportActionBar() != null && isOffline) {

            if (isOfflineDBSync) {
                if (lastSyncTime != null) {
                    getSupportActionBar().setSubtitle("Last synced on " + lastSyncTime);
                } else {
                    getSupportActionBar().setSubtitle("Not synced yet");
                }
            }
        }
        // Computed once here, so an activity left open past midnight keeps querying the previous
        // day's totals.
        TakeDate = getCurrentDateFormted();
        llPurchase = findViewById(R.id.llPurchase);
        llSales = findViewById(R.id.llSales);
        llPayment = findViewById(R.id.llPayment);
        llReceipt = findViewById(R.id.llReceipt);
        llLedger = findViewById(R.id.llLedger);
        llJobCard = findViewById(R.id.llCustomer);
        llSR = findViewById(R.id.llSR);
        llPo = findViewById(R.id.llPo);
        llPrivilegeCard = findViewById(R.id.llPrivilegeCard);
        llCustomerHistory = findViewById(R.id.llCustomerHistory);
        llMobJobCard = findViewById(R.id.llMobJobCard);

        listSalesMan = new ArrayList<>();
        listGodown = new ArrayList<>();
        listBranch = new ArrayList<>();
        // The chart starts from fixed values of 100 and 50; LoadSettings redraws it with today's
        // figures when it succeeds.
        totalOrders = 100.00;
        totalCollection = 50.00;
        showPieChart(totalOrders, totalCollection);

        // Offline mode hides the mobile job card tile; INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (isOffline) {

            llMobJobCard.setVisibility(View.INVISIBLE);
            hideRateSettings();
        }

        // LoadSettings runs only until it has succeeded once; after that restarts skip it until a
        // company change resets the flag.
        if (!SettingsLoaded) {
            new LoadSettings().execute();
        }

        // Sales and purchase both open SalesActivity and differ only in the "INV-TYPE" extra, "O"
        // for sales and "B" for purchase.
        llSales.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("SALES-CLICK", "onCreate: SALES");


            // Only entry type 1 opens the screen; any value other than 1 or 2 makes the tap do
            // nothing and show nothing.
            if (entryType == 1) {
                startActivity(new Intent(this, SalesActivity.class).putExtra("INV-TYPE", "O"));
            }
        });
        llPurchase.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }

            if (entryType == 1) {
                startActivity(new Intent(this, SalesActivity.class).putExtra("INV-TYPE", "B"));
            }
        });
        llPayment.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }
            if (entryType == 1) {
                startActivity(new Intent(this, PaymentActivity.class));
            }
        });
        llReceipt.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }
            if (entryType == 1) {
                startActivity(new Intent(MainActivity.this, ReceiptActivity.class));
            }
        });
        llLedger.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }
            if (entryType == 1) {
                startActivity(new Intent(MainActivity.this, LedgerReportActivity.class));
            }
        });
        // The job card tile opens customer registration without any entry type check.
        llJobCard.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, CustomerRegActivity.class));
        });

        // The purchase order tile never opens a screen; it always shows the inactive toast.
        llPo.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "This Option is Inactive", Toast.LENGTH_SHORT).show();
        });
        // Unlike the other entry tiles, sales return opens for every entry type except 2.
        llSR.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(MainActivity.this, SalesReturn.class));
        });
        llPrivilegeCard.setOnClickListener(view -> {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return;
            }

            startActivity(new Intent(MainActivity.this, PrivilegeCardActivity.class));
        });
        // Customer history and the mobile job card tile open without an entry type check.
        llCustomerHistory.setOnClickListener(view -> {

            startActivity(new Intent(MainActivity.this, CustomerHistoryActivity.class));
        });
        llMobJobCard.setOnClickListener(view -> {

            startActivity(new Intent(MainActivity.this, MobileJobCardActivity.class));
        });
        // Requested last, after the layout and listeners are ready, so the system dialogs appear
        // over a complete screen.
        checkRequestPermission();
    }

    /**
     * Hides the rate settings and job card drawer entries in offline mode; it relies on both ids
     * being present in the drawer menu, since findItem returns null for a missing id.
     */
    private void hideRateSettings() {

        NavigationView nav_view = findViewById(R.id.nav_view);
        Menu menu = nav_view.getMenu();
        MenuItem set = menu.findItem(R.id.nav_rate_settings);
        set.setVisible(false);
        MenuItem job = menu.findItem(R.id.nav_job_card);
        job.setVisible(false);
    }

    /**
     * Back closes an open drawer first and only leaves the activity when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reorders a day-month-year string into year-month-day using the same four-digit year;
     * Locale.US keeps the digits ASCII on every device.
     */
    public String convertDate(String indate) {

        SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat outDT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date date = null;
        try {
            date = dt.parse(indate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outDT.format(date);
    }

    /**
     * Maps each drawer id to a screen or a sync task; items blocked for entry type 2 return false,
     * which leaves the drawer open and the item unselected, while every other path closes the
     * drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_day_book) {
            startActivity(new Intent(MainActivity.this, DayClosingReport.class));
        } else if (id == R.id.nav_closing_report) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, ClosingReportActivity.class));
        } else if (id == R.id.nav_payment_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, PaymentReportActivity.class));
        } else if (id == R.id.nav_receipt_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, ReceiptReportActivity.class));
        } else if (id == R.id.nav_receivable_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, ReceivableReportActivity.class));
        } else if (id == R.id.nav_sales_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, SalesReportActivity.class));
        } else if (id == R.id.nav_salesReturn_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The sales return report item opens PurchaseReportActivity, the same screen as the
            // purchase report item.
            startActivity(new Intent(MainActivity.this, PurchaseReportActivity.class));
        } else if (id == R.id.nav_purchase_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, PurchaseReportActivity.class));
        } else if (id == R.id.nav_customer_reg) {
            startActivity(new Intent(MainActivity.this, CustomerRegActivity.class));
        } else if (id == R.id.nav_rate_settings) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, RateSettingsActivity.class));
        } else if (id == R.id.nav_job_card) {
            startActivity(new Intent(MainActivity.this, MobileJobCardActivity.class));
        } else if (id == R.id.nav_download) {
            // Before each import the connection is chosen: with cloud import on and a non-blank
            // CloudCode it targets the server from cloudServer with a fixed database and login,
            // otherwise it copies the current company connection.
            if (isImportFromCloud && CloudCode.trim().length() > 0) {
                offlineServer = cloudServer("203.0.113.143");
                offlineDb = "PoConnect";
                offlineUname = "CLOUD_DB_USER_PLACEHOLDER";
                offlinePass = "CLOUD_DB_PASSWORD_PLACEHOLDER";
            } else {
                offlineServer = serverName;
                offlineDb = dbName;
                offlineUname = username;
                offlinePass = password;
            }
            // Runs only after the offline* fields are assigned, because ImportData opens its
            // connection from them.
            new ImportData().execute();
        } else if (id == R.id.nav_ledger_rep) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(MainActivity.this, LedgerReportActivity.class));
        } else if (id == R.id.nav_stock_rep) {
            startActivity(new Intent(this, StockReportActivity.class));
        } else if (id == R.id.nav_day_cash_book) {
            if (entryType == 2) {
                Toast.makeText(MainActivity.this, "This Option is Inactive", Toast.LENGTH_SHORT).show();
                return false;
            }
            startActivity(new Intent(this, DayCashBookActivity.class));
        } else if (id == R.id.nav_upload) {
            // Export picks its connection by the same rule as import, so both tasks talk to the
            // same server for a given mode.
            if (isImportFromCloud && CloudCode.trim().length() > 0) {
                offlineServer = cloudServer("203.0.113.143");
                offlineDb = "PoConnect";
                offlineUname = "CLOUD_DB_USER_PLACEHOLDER";
                offlinePass = "CLOUD_DB_PASSWORD_PLACEHOLDER";
            } else {
                offlineServer = serverName;
                offlineDb = dbName;
                offlineUname = username;
                offlinePass = password;
            }
            new ExportData().execute();
        } else if (id == R.id.nav_Settings) {
            startActivity(new Intent(this, DefaultSettingsActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Online mode hides import and export and shows "change company" only when DBS holds at least
     * one saved connection; offline mode leaves every inflated item visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_sync, menu);
        MenuItem scan = menu.findItem(R.id.menuScan);
        MenuItem download = menu.findItem(R.id.menuImport);
        MenuItem upload = menu.findItem(R.id.menuExport);
        MenuItem change = menu.findItem(R.id.menuChange);

        if (!this.isOffline) {

            download.setVisible(false);
            upload.setVisible(false);
            change.setVisible(false);
            String sql = "Select * from DBS";
            Cursor c = db.rawQuery(sql, null);
            // moveToNext on a fresh cursor is true only when the query returned a row, so it works
            // as an emptiness test.
            if (c.moveToNext()) {

                change.setVisible(true);
            } else {
                change.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles toolbar items in order; the drawer toggle gets first pick so a home-button tap does
     * not fall through to the checks below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (this.actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.menuScan) {

            Intent scanIntent = new Intent(getApplicationContext(), BarcodeActivity.class);
            scanIntent.putExtra("Type", "1");
            startActivity(scanIntent);
        }
        if (item.getItemId() == R.id.menuImport) {

            // Toolbar import and export use the offline* fields as they stand, set either in
            // onCreate or by the last drawer or dialog choice, and do not re-derive them as the
            // drawer does.
            new ImportData().execute();
        }
        if (item.getItemId() == R.id.menuExport) {

            new ExportData().execute();
        }
        // Logout clears only the logged-in flag, then starts LoginActivity with CLEAR_TASK so this
        // activity cannot be reached with back.
        if (item.getItemId() == R.id.menuLogout) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_loggedin", false);
            editor.apply();
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        if (item.getItemId() == R.id.menuChange) {

            // Fresh lists on each open so rows from a previous dialog do not shift the indexes.
            serverList = new ArrayList<>();
            dbList = new ArrayList<>();
            uNameList = new ArrayList<>();
            passList = new ArrayList<>();
            companyList = new ArrayList<>();
            entryTypeList = new ArrayList<>();
            CUserList = new ArrayList<>();
            BTypeList = new ArrayList<>();
            BranchList = new ArrayList<>();
            SalesManList = new ArrayList<>();
            GodownList = new ArrayList<>();

            String sql = "Select Server,BDName,UName,Pwd,Company,EntryType,BType,ERPUser,BRanch,SalesMan,Godown from DBS";
            Cursor c = db.rawQuery(sql, null);
            // Lists are appended in cursor order, keeping index i in every list tied to the i-th
            // DBS row.
            while (c.moveToNext()) {

                serverList.add(c.getString(0));
                dbList.add(c.getString(1));
                uNameList.add(c.getString(2));
                passList.add(c.getString(3));
                companyList.add(c.getString(4));
                entryTypeList.add(c.getInt(5));
                BTypeList.add(c.getString(6));
                CUserList.add(c.getString(7));
                BranchList.add(c.getString(8));
                SalesManList.add(c.getString(9));
                GodownList.add(c.getString(10));
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);

            builder.setTitle("Select Company");
            //list of items
            final ArrayAdapter<String> itemsAdapter =
                    new ArrayAdapter
                            (this, android.R.layout.select_dialog_singlechoice, companyList);
            builder.setNegativeButton("cancel",
                    (dialog, which) -> dialog.dismiss());

            // Choosing a company writes its whole connection to preferences, resets SettingsLoaded
            // and Imported so the restarted activity reloads settings and offers an import, and
            // restarts MainActivity so onCreate reads the new values.
            builder.setAdapter(itemsAdapter, (dialog, which) -> {

                editor = preferences.edit();

                editor.putString("server", serverList.get(which));
                editor.putString("database", dbList.get(which));
                editor.putString("username", uNameList.get(which));
                editor.putString("password", passList.get(which));
                editor.putString("company", companyList.get(which));
                editor.putInt("entry_type", entryTypeList.get(which));
                editor.putString("CUser", CUserList.get(which));
                editor.putString("BType", BTypeList.get(which));
                editor.putString("Branch", BranchList.get(which));
                editor.putString("SalesMan", SalesManList.get(which));
                // DefaultGodown is replaced only when the chosen row's godown is non-blank; a
                // blank one keeps the previous default.
                if (GodownList.get(which).toString().trim().length() > 0) {

                    editor.putString("DefaultGodown", GodownList.get(which));
                }
                // LoginUser takes this activity's username field, which still holds the login
                // resolved in onCreate, not the newly chosen one.
                editor.putString("LoginUser", username);

                editor.putBoolean("SettingsLoaded", false);
                editor.putBoolean("is_loggedin", true);
                editor.putBoolean("Imported", false);
                editor.apply();

                // A second editor stores the default salesman and branch that LoadSettings later
                // reads through "DefaultBranch".
                editor = preferences.edit();
                editor.putString("DefaultSalesMan", SalesManList.get(which));
                editor.putString("DefaultBranch", BranchList.get(which));
                editor.putString("LoginUser", username);
                editor.apply();

                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            });
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background import from the offline* connection into the local tables; onPostExecute reports
     * the result and stores the sync time.
     */
    public class ImportData extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass;
        ResultSet rs;
        Connection con = null;
        PreparedStatement pStatement = null;
        /**
         * The dialog is built with the task, so each execute shows its own non-cancelable progress
         * dialog.
         */
        ProgressDialog dialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
        /**
         * Set when no connection could be opened; onPostExecute does not read it, so a connection
         * failure also ends as "Importing failed" because success stays false.
         */
        boolean error = false;
        boolean success = false;
        Cursor c = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Importing...");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null from CONN() is treated as "cannot connect" and skips the whole import.
            connectionClass = new ConnectionClass(offlineServer, offlineDb, offlineUname, offlinePass);
            con = connectionClass.CONN();
            if (con == null) {

                error = true;
            } else {

                try {

                    dbh = new DatabaseHelper(getApplicationContext());
                    // Calls the helper's onCreate against db before the deletes and inserts below.
                    dbh.onCreate(db);
                    String query = "";

                    // Local stock is cleared before the remote query runs, so a later failure
                    // leaves the local stock table empty rather than stale.
                    db.execSQL("Delete from StockReport");
                    boolean showRate = false;
                    // The rate setting is read only for the company database; on the cloud path
                    // showRate stays false.
                    if (!isImportFromCloud || !(CloudCode.trim().length() > 0)) {

                        query = "Select Active from Settings where SName='Enable Rate Settings From Item Registration'";

                        pStatement = con.prepareStatement(query);
                        rs = pStatement.executeQuery();
                        if (rs.next()) {
                            if (rs.getInt(1) == 1) {
                                showRate = true;
                            }
                        }
                    }


                    // Query choice: cloud uses plain StockReport; without a default godown it uses
                    // StockReport, joined to Item_Registration for rates when showRate is on; with
                    // a default godown it reads StockReportGodown, taking BQty as Qty, joined the
                    // same way when showRate is on.
                    query = "SELECT StockID,Barcode,ItemName,Qty,Cost,SRate,MRP,RET,Ws,Branch FROM StockReport";

                    if (isImportFromCloud && (CloudCode.trim().length() > 0)) {

                        query = "SELECT StockID,Barcode,ItemName,Qty,Cost,SRate,MRP,RET,Ws,Branch FROM StockReport ";
                    } else if (DefaultGodown == null || !(DefaultGodown.trim().length() > 0)) {

                        if (showRate) {

                            query = "SELECT a.StockID,a.Barcode,a.ItemName,a.Qty,b.Cost,b.SRate,b.MRP,b.RET,b.Ws,b.Branch FROM StockReport a inner join Item_Registration b on a.ItemID=b.ItemID ";
                        }
                    } else if (showRate) {

                        query = "SELECT a.StockID,a.Barcode,a.ItemName,a.BQty as Qty,b.Cost,b.SRate,b.MRP,b.RET,b.Ws,b.Branch FROM StockReportGodown a inner join Item_Registration b on a.ItemID=b.ItemID ";
                    } else {

                        query = "SELECT StockID,Barcode,ItemName,BQty as Qty,Cost,SRate,MRP,RET,Ws,Branch FROM StockReportGodown";
                    }
                    pStatement = con.prepareStatement(query);
                    // Counter shared by the stock and item loops and not reset between them: with
                    // 250 stock rows, commits happen after rows 100 and 200, the final commit
                    // covers the last 50, and x enters the item loop at 50, so that loop's first
                    // intermediate commit comes after 50 item rows.
                    Integer x = 0;
                    rs = pStatement.executeQuery();

                    // Inserts are grouped into transactions, committing and reopening each time
                    // the counter reaches 100; the finally block closes whichever transaction is
                    // still open.
                    db.beginTransaction();
                    try {
                        while (rs.next()) {

                            // Column 10 is read as a double and written to the local Branch
                            // column.
                            db.execSQL("Insert into StockReport (StockID,Barcode,ItemName,Qty,Cost,SRate,MRP,RET,WS,Branch) values(?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getDouble(5),
                                            rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9), rs.getDouble(10)});
                            x++;

                            // rows are inserted in batches of 100
                            if (x == 100) {
                                db.setTransactionSuccessful();
                                db.endTransaction();
                                db.beginTransaction();
                                x = 0;
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Items are fully replaced, deleted first and then batch-inserted like the
                    // stock rows.
                    db.execSQL("Delete from ItemRegistration");
                    query = "SELECT Slno,ItemID,ItemName,ItemCode,Unit,HSN,CGST,SGST,IGST,Cess,PRate,MRP,SRate,Ret,Ws,Branch,Schedule,SecondName FROM Item_Registration";

                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    db.beginTransaction();
                    try {
                        while (rs.next()) {

                            db.execSQL("Insert into ItemRegistration (SlNo,ItemID,ItemName,ItemCode,Unit,HSN,CGST,SGST,IGST,Cess,PRate,MRP,SRate,Ret,Ws,Branch,Schedule,SecondName) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{rs.getInt(1), rs.getInt(2), rs.getString(3),
                                            rs.getString(4),//ItemCode
                                            rs.getString(5), rs.getString(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
                                            rs.getDouble(10), rs.getDouble(11), rs.getDouble(12), rs.getDouble(13), rs.getDouble(14),
                                            rs.getDouble(15), rs.getDouble(16), rs.getString(17), rs.getString(18)});
                            // Logs the item name with its CGST and SGST values read as strings,
                            // one line per imported item.
                            Log.d("ImportCheck", "ItemName, CGST, SGST: " + rs.getString(3) + ", " + rs.getString(7) + ", " + rs.getString(8)); // First CGST, second SGST
                            x++;

                            if (x == 100) {
                                db.setTransactionSuccessful();
                                db.endTransaction();
                                db.beginTransaction();
                                x = 0;
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // Salesmen are upserted by Uid: a local match is updated, otherwise a row is
                    // inserted; each lookup cursor is closed before the next row.
                    query = "SELECT Uid,SCode FROM SalesMan";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    while (rs.next()) {
                        c = dbh.findSalesman(rs.getInt(1));
                        if (c.moveToNext()) {

                            dbh.updateSalesMan(rs.getString(2), rs.getInt(1));
                        } else {

                            dbh.insertSalesMan(rs.getInt(1), rs.getString(2));
                        }
                        c.close();
                    }
                    // Vouchers, tax schedules and units follow the same find, update or insert
                    // pattern keyed by their remote id.
                    query = "SELECT ID,Voucher FROM Voucher";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    while (rs.next()) {
                        c = dbh.findVoucher(rs.getInt(1));
                        if (c.moveToNext()) {

                            dbh.updateVoucher(rs.getString(2), rs.getInt(1));
                        } else {

                            dbh.insertVoucher(rs.getInt(1), rs.getString(2));
                        }
                        c.close();
                    }
                    query = "SELECT ScheduleNo,CGST,SGST,IGST FROM TaxSchedule";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    while (rs.next()) {
                        c = dbh.findTaxSchedule(rs.getString(1));
                        if (c.moveToNext()) {

                            dbh.updateTaxSchedule(rs.getDouble(2), rs.getDouble(3), rs.getDouble(4), rs.getString(1));
                        } else {

                            dbh.insertTaxSchedule(rs.getString(1), rs.getDouble(2), rs.getDouble(3), rs.getDouble(4));
                        }
                        c.close();
                    }
                    // Units come from Item_Group rows whose GroupName is UNIT.
                    query = "SELECT Uid,IName FROM Item_Group where GroupName='UNIT'";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    while (rs.next()) {
                        c = dbh.findUnit(rs.getInt(1));
                        if (c.moveToNext()) {

                            dbh.updateUnit(rs.getString(2), rs.getInt(1));
                        } else {

                            dbh.insertUnit(rs.getInt(1), rs.getString(2));
                        }
                        c.close();
                    }
                    query = "SELECT UnitValue,itemname FROM Unit_Details";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    // Unit details are keyed by the item name column (read as an int), so an
                    // existing row for that item has its unit value replaced.
                    while (rs.next()) {
                        c = dbh.findUnitDet(rs.getInt(2));
                        if (c.moveToNext()) {

                            dbh.updateUnitDetails(rs.getInt(1), rs.getInt(2));
                        } else {

                            dbh.insertUnitDetails(rs.getInt(2), rs.getInt(1));
                        }
                        c.close();
                    }

                    // Item groups and branches are replaced wholesale: the local table is emptied,
                    // then every remote row is inserted.
                    query = "SELECT UID,IName,GroupName FROM Item_Group";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    dbh.emptyItemGroup();
                    while (rs.next()) {

                        dbh.insertItemGroup(rs.getInt(1), rs.getString(2), rs.getString(3));
                    }
                    query = "SELECT BranchName,BranchCode FROM Branch";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    dbh.emptyBranch();
                    while (rs.next()) {

                        dbh.insertBranch(rs.getString(1), rs.getString(2));
                    }

                    // Today's date bounds the ledger balance query with EntryDate < today, so the
                    // balance covers only earlier days.
                    Date today;
                    today = Calendar.getInstance().getTime();
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today);

                    // Godown prefixes are always cleared but refilled only for the company
                    // database, so after a cloud import the table stays empty.
                    db.execSQL("Delete from GodownPrefix");

                    if (!isImportFromCloud || !(CloudCode.trim().length() > 0)) {

                        // PR is fetched but only the first five columns are stored, since the
                        // local table has no PR column.
                        String sql = "Select IName,B2B,B2C,EST,SR,PR from Item_Group where GroupName='GODOWN'";
                        pStatement = con.prepareStatement(sql);
                        rs = pStatement.executeQuery();

                        while (rs.next()) {

                            db.execSQL("Insert into GodownPrefix(Godown,B2B,B2C,EST,SR) values(?,?,?,?,?)",
                                    new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)});
                        }
                    }

                    // The cloud layout keeps a stored Balance column; the company database
                    // computes it as the sum of debits minus credits before today, with ISNULL
                    // turning "no transactions" into 0.
                    if (isImportFromCloud && (CloudCode.trim().length() > 0)) {
                        query = "SELECT AccountID,AcName,GroupName,Add1,Add2,Add3,Contact,GSTIN,Balance FROM Ledger_Account";
                        pStatement = con.prepareStatement(query);
                    } else {
                        query = "SELECT AccountID,AcName,GroupName,Add1,Add2,Add3,Contact,GSTIN,ISNULL((SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a WHERE l.AccountID=a.AcName AND EntryDate<?),0) AS Balance FROM Ledger_Account l";
                        pStatement = con.prepareStatement(query);
                        pStatement.setString(1, date);
                    }

                    rs = pStatement.executeQuery();
                    dbh.emptyLedger();
                    while (rs.next()) {

                        // The signed balance becomes two non-negative columns: -250.50 gives
                        // Credit 250.50 and Debit 0, 300 gives Debit 300 and Credit 0, and 0 gives
                        // Debit 0.
                        Double balance = rs.getDouble(9);
                        Double Debit = 00.00;
                        Double Credit = 00.00;

                        if (balance < 0) {
                            Credit = -rs.getDouble(9);
                        } else {

                            Debit = rs.getDouble(9);
                        }
                        System.out.println("ACCOUNT: " + rs.getString(2) + "==>" + Debit + "==>" + Credit);
                        dbh.insertLedger(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                                rs.getString(6), rs.getString(7), rs.getString(8), Debit, Credit);

                    }
                    // Each distinct IMEI and StockID pair is joined to StockReport for item
                    // details; its Qty is the register's total inward minus total outward for that
                    // pair.
                    db.execSQL("Delete from IMEI_Stock");
                    query = "Select a.*,b.ItemName,b.ItemID,b.Barcode,(Select Sum(Inword)-Sum(OutWord) from IMEI_Register where IMEI=a.IMEI and StockID=a.StockID) as Qty from ( " +
                            "Select a.IMEI,A.StockID from Imei_Register a  GROUP BY(a.IMEI),(a.StockID) ) a  inner join StockReport b on a.StockID=b.StockID";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    while (rs.next()) {

                        db.execSQL("Insert into IMEI_Stock(IMEI,StockID,ItemID,Barcode,ItemName,Qty) values(?,?,?,?,?,?)",
                                new Object[]{rs.getString("IMEI"), rs.getInt("StockID"), rs.getInt("ItemID"),
                                        rs.getString("Barcode"), rs.getString("ItemName"), rs.getInt("Qty")});
                    }

                    db.execSQL("Delete from CustomerCard");

                    // Customer cards run in their own try so a failure only logs and the import
                    // continues, leaving the local table empty; Place is resolved to its
                    // Item_Group name or '' and remote Status is stored as Active.
                    try {
                        query = "Select a.CardNo,a.UID,a.CName,a.Add1,a.Add2,a.Add3,Coalesce((Select IName from Item_Group where UID=a.Place),'') as Place,a.Mobile,a.WhatsApp,a.CardType,a.EntryDate,a.Status from CustomerCard a";
                        pStatement = con.prepareStatement(query);
                        rs = pStatement.executeQuery();
                        while (rs.next()) {

                            db.execSQL("Insert into CustomerCard(CardNo,UID,CName,Add1,Add2,Add3,Place,Mobile,whatsApp,CardType,EntryDate,Active) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{rs.getString("CardNo"), rs.getInt("UID"), rs.getString("CName"), rs.getString("Add1"),
                                            rs.getString("Add2"), rs.getString("Add3"), rs.getString("Place"), rs.getString("Mobile"),
                                            rs.getString("whatsApp"), rs.getString("CardType"), rs.getString("EntryDate"), rs.getInt("Status")});
                        }
                    } catch (Exception e) {
                        System.out.println("SQLERR2: " + e.getMessage());
                    }

                    db.execSQL("Delete from CHR");

                    // Only the first CHR row is copied; a failure logs and the import continues
                    // with an empty local table.
                    try {
                        query = "Select C0,C1,C2,C3,C4,C5,C6,C7,C8,C9 from CHR";
                        pStatement = con.prepareStatement(query);
                        rs = pStatement.executeQuery();
                        if (rs.next()) {

                            db.execSQL("Insert into CHR(C1,C2,C3,C4,C5,C6,C7,C8,C9,C0) values(?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{rs.getString("C1"), rs.getString("C2"), rs.getString("C3"), rs.getString("C4"), rs.getString("C5"),
                                            rs.getString("C6"), rs.getString("C7"), rs.getString("C8"), rs.getString("C9"), rs.getString("C0")});
                        }
                    } catch (Exception e) {

                        System.out.println("SQLERR2: " + e.getMessage());
                    }
                    db.execSQL("Delete from BankCards");

                    // Bank cards come from Item_Group rows of group CARD; the remote B2B column
                    // becomes Branch, the account name is looked up from Ledger_Account, and the
                    // account id is stored as text.
                    query = "Select IName,(Select AcName from Ledger_Account where AccountID=Item_Group.Account) as AcName,Account,B2B as Branch from Item_Group where GroupName='CARD'";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();

                    while (rs.next()) {

                        db.execSQL("Insert into BankCards(CardName,Account,Branch,AcName) values(?,?,?,?)",
                                new Object[]{rs.getString("IName"), String.valueOf(rs.getInt("Account")), rs.getString("Branch"), rs.getString("AcName")});
                    }

                    // The import date is stored as dd-MM-yyyy, separate from the "last_sync" time
                    // written in onPostExecute.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("import_date", getCurrentDate());
                    editor.apply();

                    // Reached only when every step above finished; the two inner try blocks can
                    // fail without clearing it.
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    System.out.println("SQLERR2: " + e.getMessage());
                } finally {
                    closeConnection(con);
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread: dismisses the dialog, and on success stores "last_sync" and shows
         * it in the subtitle.
         */
        @Override
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            dialog.dismiss();
            if (success) {
                Toast.makeText(MainActivity.this, "Importing completed", Toast.LENGTH_SHORT).show();
                lastSyncTime = getCurrentTime();
                preferences.edit().putString("last_sync", lastSyncTime).apply();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle("Last synced on " + lastSyncTime);
                }
            } else {
                Toast.makeText(MainActivity.this, "Importing failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Background export of unsent local entries to the offline* connection; on success
     * onPostExecute empties the local entry tables.
     */
    public class ExportData extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass;
        ResultSet rs;
        Connection con = null;
        PreparedStatement pStatement = null;
        ProgressDialog dialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
        boolean error = false;
        boolean success = false;
        Cursor c = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Exporting..");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            connectionClass = new ConnectionClass(offlineServer, offlineDb, offlineUname, offlinePass);
            con = connectionClass.CONN();
            if (con == null) {

                error = true;
            } else {

                try {
                    // The cloud path uploads only the four sales tables; the non-cloud path also
                    // uploads sales returns and payment or receipt entries.
                    if (isImportFromCloud && (CloudCode.trim().length() > 0)) {

                        c = dbh.getUnUpdatedSalesData("SalesB2B");
                        uploadSalesCloud(con, c, "SALES-B2B");
                        c = dbh.getUnUpdatedSalesData("SalesB2C");
                        uploadSalesCloud(con, c, "SALES-B2C");
                        c = dbh.getUnUpdatedSalesData("SalesES");
                        uploadSalesCloud(con, c, "SALES-ES");
                        c = dbh.getUnUpdatedSalesData("SalesOrder");
                        uploadSalesCloud(con, c, "SALES-ORDER");

                    } else {

                        // Cleared before the uploads so that any upload method that sets it in its
                        // catch makes this run count as failed.
                        uploadFailed = false;
                        c = dbh.getUnUpdatedSalesData("SalesB2B");
                        uploadSales(con, c, "Sales_Inf", "SALES-B2B");

                        c = dbh.getUnUpdatedSalesData("SalesB2C");
                        uploadSales(con, c, "Sales_InfB2C", "SALES-B2C");

                        c = dbh.getUnUpdatedSalesData("SalesES");
                        uploadSales(con, c, "Sales_InfES", "SALES-ES");

                        c = dbh.getUnUpdatedSalesData("SalesOrder");
                        uploadSales(con, c, "SalesOrder_inf", "SALES-ORDER");

                        c = dbh.getUnUpdatedSalesData("SalesReturn");
                        uploadSalesReturn(con, c, "SalesReturn_inf", "SALES-RET");

                        c = dbh.getUnUpdatedPVRV();
                        uploadPVRV(con, c);

                        // Only the non-cloud branch assigns success, so after a cloud upload the
                        // local tables are kept and no completion toast appears.
                        success = !uploadFailed;
                    }


                } catch (Exception e) {
                    Log.e("SQLERR1", e.getMessage());
                    e.printStackTrace();
                } finally {
                    closeConnection(con);
                }
            }
            return null;
        }

        /**
         * The connection error toast and the failure toast exclude each other; on success all
         * local sales, returns, trade details and payment or receipt tables are emptied and the
         * sync time is stored.
         */
        @Override
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            dialog.dismiss();
            if (error) {
                Toast.makeText(MainActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            } else if (uploadFailed) {
                Toast.makeText(MainActivity.this, "Exporting failed", Toast.LENGTH_SHORT).show();
            }
            if (success) {
                Toast.makeText(MainActivity.this, "Exporting completed", Toast.LENGTH_SHORT).show();

                // These tables are cleared only after success, since uploaded rows are marked but
                // stay in place until here.
                dbh.emptySales("SalesB2B");
                dbh.emptySales("SalesB2C");
                dbh.emptySales("SalesES");
                dbh.emptySales("SalesOrder");
                dbh.emptySales("SalesReturn");
                dbh.emptyTradeDetails();
                dbh.emptyPVRVInf();
                dbh.emptyPRDetails();

                lastSyncTime = getCurrentTime();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("last_sync", lastSyncTime);
                editor.apply();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle("Last synced on " + lastSyncTime);
                }
            }
        }
    }

    /**
     * Uploads local sales returns: it looks up the ledger account ids once, then for each header
     * inserts the remote header, its lines, stock-in rows and ledger postings, and marks the local
     * entry as sent.
     */
    public void uploadSalesReturn(Connection con, Cursor c, String table, String Inv) {

        // Opens a second connection from the offline* fields; every statement in this method uses
        // it rather than the con parameter.
        ConnectionClass cc = new ConnectionClass(offlineServer, offlineDb, offlineUname, offlinePass);
        Connection con1 = cc.CONN();

        Cursor a;
        // Voucher id for the invoice type, 0 when the local lookup finds nothing; it also selects
        // which local trade lines belong to each entry.
        Cursor v = dbh.getVId(Inv);
        int vId = 0;
        int last_id = 0;
        if (v.moveToNext()) {
            vId = v.getInt(0);
        }

        // Each ledger account id is looked up by its fixed name and stays 0 when no local ledger
        // row matches.
        v = dbh.getAccountId("SALES RETURN A/C");
        int salesRtrnId = 0;
        if (v.moveToNext()) {
            salesRtrnId = v.getInt(0);
        }
        v = dbh.getAccountId("CGST COLLECTED");
        int cgstId = 0;
        if (v.moveToNext()) {
            cgstId = v.getInt(0);
        }

        v = dbh.getAccountId("SGST COLLECTED");
        int sgstId = 0;
        if (v.moveToNext()) {
            sgstId = v.getInt(0);
        }

        v = dbh.getAccountId("DISCOUNT ALLOWED");
        int discId = 0;
        if (v.moveToNext()) {
            discId = v.getInt(0);
        }

        v = dbh.getAccountId("ROUND OFF DIFFERENCE");
        int roundId = 0;
        int custId = 0;
        if (v.moveToNext()) {
            roundId = v.getInt(0);
        }


        while (c.moveToNext()) {

            // Customer id is reset for each row and looked up by the customer's name, so an
            // unknown name is posted as account 0.
            custId = 0;
            a = dbh.getAccountId(c.getString(c.getColumnIndex("Customer")));
            if (a.moveToNext()) {

                custId = a.getInt(0);
            }
            a.close();
            String query = "INSERT INTO " + table + "(EntryDate,InvoiceNo,Account,Customer,Add1,Add2,Phone,GSTIN,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,OtherDisc,OtherCharge,RoundOff,GrandTotal,Cash,Balance,Salesman,BType,RateType,Tax,Branch) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps;
            try {

                // RETURN_GENERATED_KEYS lets the new remote header id be read back and used as the
                // EntryNo and VoucherNo of the rows that follow.
                ps = con1.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

                ps.setString(1, c.getString(c.getColumnIndex("EntryDate")));
                ps.setString(2, c.getString(c.getColumnIndex("InvoiceNo")));
                ps.setInt(3, custId);
                ps.setString(4, c.getString(c.getColumnIndex("Customer")));
                ps.setString(5, c.getString(c.getColumnIndex("Add1")));
                ps.setString(6, c.getString(c.getColumnIndex("Add2")));
                ps.setString(7, c.getString(c.getColumnIndex("Phone")));
                ps.setString(8, c.getString(c.getColumnIndex("GSTIN")));
                ps.setInt(9, c.getInt(c.getColumnIndex("Qty")));
                ps.setDouble(10, c.getDouble(c.getColumnIndex("Gross")));
                ps.setDouble(11, c.getDouble(c.getColumnIndex("DiscPer")));
                ps.setDouble(12, c.getDouble(c.getColumnIndex("Disc")));
                ps.setDouble(13, c.getDouble(c.getColumnIndex("Net")));
                ps.setDouble(14, c.getDouble(c.getColumnIndex("CGST")));
                ps.setDouble(15, c.getDouble(c.getColumnIndex("SGST")));
                ps.setDouble(16, c.getDouble(c.getColumnIndex("IGST")));
                ps.setDouble(17, c.getDouble(c.getColumnIndex("Cess")));
                ps.setDouble(18, c.getDouble(c.getColumnIndex("Total")));

                ps.setDouble(19, c.getDouble(c.getColumnIndex("OtherDisc")));
                ps.setDouble(20, c.getDouble(c.getColumnIndex("OtherCharge")));
                ps.setDouble(21, c.getDouble(c.getColumnIndex("RoundOff")));
                ps.setDouble(22, c.getDouble(c.getColumnIndex("GrandTotal")));
                ps.setDouble(23, c.getDouble(c.getColumnIndex("Cash")));
                ps.setDouble(24, c.getDouble(c.getColumnIndex("Balance")));
                ps.setInt(25, c.getInt(c.getColumnIndex("SalesMan")));
                ps.setString(26, c.getString(c.getColumnIndex("BType")));
                ps.setString(27, c.getString(c.getColumnIndex("RateType")));
                ps.setInt(28, c.getInt(c.getColumnIndex("Tax")));
                ps.setString(29, c.getString(c.getColumnIndex("Branch")));

                int affectedRows = ps.executeUpdate();
                // Lines, stock and ledger rows are written only when the header insert changed at
                // least one row.
                if (affectedRows > 0) {

                    ResultSet rs = ps.getGeneratedKeys();
                    // When the driver returns no key, last_id becomes 0 and the lines are linked
                    // to entry 0.
                    if (rs.next()) {
                        last_id = rs.getInt(1);
                    } else {
                        last_id = 0;
                    }
                    // Lines are fetched by the local EntryNo and the voucher id, then each is
                    // re-inserted under the remote header id.
                    Cursor td = dbh.getTradeData(c.getInt(c.getColumnIndex("EntryNo")), vId);

                    while (td.moveToNext()) {

                        query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,TotWeight) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                        ps = con1.prepareStatement(query);
                        ps.setInt(1, td.getInt(td.getColumnIndex("Voucher")));
                        ps.setInt(2, last_id);
                        ps.setString(3, td.getString(td.getColumnIndex("EntryDate")));
                        ps.setString(4, td.getString(td.getColumnIndex("Barcode")));
                        ps.setInt(5, td.getInt(td.getColumnIndex("ItemID")));
                        ps.setDouble(6, td.getDouble(td.getColumnIndex("RealRate")));
                        ps.setInt(7, td.getInt(td.getColumnIndex("Qty")));
                        ps.setDouble(8, td.getDouble(td.getColumnIndex("Gross")));
                        ps.setDouble(9, td.getDouble(td.getColumnIndex("DiscPer")));
                        ps.setDouble(10, td.getDouble(td.getColumnIndex("Disc")));
                        ps.setDouble(11, td.getDouble(td.getColumnIndex("Net")));
                        ps.setDouble(12, td.getDouble(td.getColumnIndex("CGST")));
                        ps.setDouble(13, td.getDouble(td.getColumnIndex("SGST")));
                        ps.setDouble(14, td.getDouble(td.getColumnIndex("IGST")));
                        ps.setDouble(15, td.getDouble(td.getColumnIndex("Cess")));
                        ps.setDouble(16, td.getDouble(td.getColumnIndex("Total")));
                        ps.setDouble(17, td.getDouble(td.getColumnIndex("MRP")));
                        ps.setDouble(18, td.getDouble(td.getColumnIndex("SRate")));
                        ps.setInt(19, td.getInt(td.getColumnIndex("Unit")));
                        ps.setInt(20, td.getInt(td.getColumnIndex("UnitValue")));
                        ps.setDouble(21, td.getDouble(td.getColumnIndex("Cost")));
                        ps.setInt(22, td.getInt(td.getColumnIndex("StockID")));
                        // The local Stock column is sent as TotWeight.
                        ps.setDouble(23, td.getDouble(td.getColumnIndex("Stock")));
                        ps.executeUpdate();

                        // Inv is "SALES-RET" for every call from ExportData, so stock and ledger
                        // rows are always written here.
                        if (!Inv.equals("SALES-ORDER")) {

                            // Returns add stock through the StockIn column, where uploadSales
                            // writes StockOut.
                            query = "INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo,StockIn,UnitValue,UnitName,Narration,StockId,Barcode,Rate,Branch) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, td.getInt(td.getColumnIndex("Voucher")));
                            ps.setString(2, td.getString(td.getColumnIndex("EntryDate")));
                            ps.setInt(3, last_id);
                            ps.setInt(4, td.getInt(td.getColumnIndex("Qty")));
                            ps.setInt(5, td.getInt(td.getColumnIndex("UnitValue")));
                            ps.setInt(6, td.getInt(td.getColumnIndex("Unit")));
                            ps.setString(7, "");
                            ps.setInt(8, td.getInt(td.getColumnIndex("StockID")));
                            ps.setString(9, td.getString(td.getColumnIndex("Barcode")));
                            ps.setDouble(10, td.getDouble(td.getColumnIndex("RealRate")));
                            ps.setString(11, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                    }
                    td.close();

                    if (!Inv.equals("SALES-ORDER")) {

                        // Ledger pair for the return: the customer account is credited GrandTotal
                        // and the sales return account is debited Net, each naming the other as
                        // Opposite.
                        query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                        ps = con1.prepareStatement(query);
                        ps.setInt(1, c.getInt(c.getColumnIndex("Account")));
                        ps.setInt(2, vId);
                        ps.setInt(3, salesRtrnId);

                        ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(5, last_id);
                        ps.setDouble(6, 0.00);
                        ps.setDouble(7, c.getDouble(c.getColumnIndex("GrandTotal")));
                        ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                        ps.executeUpdate();

                        query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                        ps = con1.prepareStatement(query);
                        ps.setInt(1, salesRtrnId);
                        ps.setInt(2, vId);
                        ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                        ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(5, last_id);
                        ps.setDouble(6, c.getDouble(c.getColumnIndex("Net")));
                        ps.setDouble(7, 0.00);
                        ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                        ps.executeUpdate();

                        // Tax, discount and round-off lines are written only when non-zero, each
                        // debited to its account; IGST and Cess are not posted here.
                        if (c.getDouble(c.getColumnIndex("CGST")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, cgstId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, c.getDouble(c.getColumnIndex("CGST")));
                            ps.setDouble(7, 0.00);
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                        if (c.getDouble(c.getColumnIndex("SGST")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, sgstId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, c.getDouble(c.getColumnIndex("SGST")));
                            ps.setDouble(7, 0.00);
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }

                        if (c.getDouble(c.getColumnIndex("OtherDisc")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, discId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, c.getDouble(c.getColumnIndex("OtherDisc")));
                            ps.setDouble(7, 0.00);
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                        if (c.getDouble(c.getColumnIndex("RoundOff")) != 0.00) {

                            // A positive round-off is debited and a negative one credited as a
                            // positive amount: -0.40 posts a credit of 0.40.
                            if (c.getDouble(c.getColumnIndex("RoundOff")) > 0.00) {

                                query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                ps = con1.prepareStatement(query);
                                ps.setInt(1, roundId);
                                ps.setInt(2, vId);
                                ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                                ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                                ps.setInt(5, last_id);
                                ps.setDouble(6, c.getDouble(c.getColumnIndex("RoundOff")));
                                ps.setDouble(7, 0.00);
                                ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                                ps.executeUpdate();

                            } else {

                                query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                ps = con1.prepareStatement(query);
                                ps.setInt(1, roundId);
                                ps.setInt(2, vId);
                                ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                                ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                                ps.setInt(5, last_id);
                                ps.setDouble(6, 0.00);
                                ps.setDouble(7, c.getDouble(c.getColumnIndex("RoundOff")) * -1);
                                ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                                ps.executeUpdate();
                            }
                        }
                        // Stores the remote entry id against the local entry and voucher once the
                        // postings are written.
                        dbh.updateAcTrans(c.getInt(c.getColumnIndex("EntryNo")), last_id, vId);
                    }
                    // The local entry is marked sent only after a successful header insert; sales
                    // orders would skip the ledger block but still reach this line.
                    dbh.updateStatus(c.getInt(c.getColumnIndex("EntryNo")), "SalesReturn");

                }

            } catch (Exception ex) {
                uploadFailed = true;
                ex.printStackTrace();
                System.out.println("SQLERR2: " + ex.getMessage());

            }
        }
        closeConnection(con1);
    }

    /**
     * Uploads one local sales table to the cloud layout: each header goes to a shared Sales table
     * tagged with CloudCode and the voucher id, its lines to Trade_Details; no stock or ledger
     * rows are written.
     */
    public void uploadSalesCloud(Connection con, Cursor c, String Inv) {

        ConnectionClass cc = new ConnectionClass(offlineServer, offlineDb, offlineUname, offlinePass);
        Connection con1 = cc.CONN();

        String query;
        PreparedStatement ps;
        Cursor v = dbh.getVId(Inv);
        int vId = 0;
        int last_id = 0;

        if (v.moveToNext()) {

            vId = v.getInt(0);
        }

        while (c.moveToNext()) {

            try {

                query = "INSERT INTO Sales(EntryDate,InvoiceNo,Account,Customer,Add1,Add2,Contact,GSTIN,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,OtherDisc,OtherCharge,RoundOff,GrandTotal,Cash,Balance,Salesman,BType,RateType,Tax,Branch,CCode,Voucher,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                ps = con1.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                ps.setString(1, c.getString(c.getColumnIndex("EntryDate")));
                ps.setString(2, c.getString(c.getColumnIndex("InvoiceNo")));
                // The customer name fills both Account and Customer, since this layout takes no
                // numeric account lookup.
                ps.setString(3, c.getString(c.getColumnIndex("Customer")));
                ps.setString(4, c.getString(c.getColumnIndex("Customer")));
                ps.setString(5, c.getString(c.getColumnIndex("Add1")));
                ps.setString(6, c.getString(c.getColumnIndex("Add2")));
                ps.setString(7, c.getString(c.getColumnIndex("Phone")));
                ps.setString(8, c.getString(c.getColumnIndex("GSTIN")));
                ps.setInt(9, c.getInt(c.getColumnIndex("Qty")));
                ps.setDouble(10, c.getDouble(c.getColumnIndex("Gross")));
                ps.setDouble(11, c.getDouble(c.getColumnIndex("DiscPer")));
                ps.setDouble(12, c.getDouble(c.getColumnIndex("Disc")));
                ps.setDouble(13, c.getDouble(c.getColumnIndex("Net")));
                ps.setDouble(14, c.getDouble(c.getColumnIndex("CGST")));
                ps.setDouble(15, c.getDouble(c.getColumnIndex("SGST")));
                ps.setDouble(16, c.getDouble(c.getColumnIndex("IGST")));
                ps.setDouble(17, c.getDouble(c.getColumnIndex("Cess")));
                ps.setDouble(18, c.getDouble(c.getColumnIndex("Total")));

                ps.setDouble(19, c.getDouble(c.getColumnIndex("OtherDisc")));
                ps.setDouble(20, c.getDouble(c.getColumnIndex("OtherCharge")));
                ps.setDouble(21, c.getDouble(c.getColumnIndex("RoundOff")));
                ps.setDouble(22, c.getDouble(c.getColumnIndex("GrandTotal")));
                ps.setDouble(23, c.getDouble(c.getColumnIndex("Cash")));
                ps.setDouble(24, c.getDouble(c.getColumnIndex("Balance")));
                ps.setInt(25, c.getInt(c.getColumnIndex("SalesMan")));
                ps.setString(26, c.getString(c.getColumnIndex("BType")));
                ps.setString(27, c.getString(c.getColumnIndex("RateType")));
                ps.setInt(28, c.getInt(c.getColumnIndex("Tax")));
                ps.setString(29, c.getString(c.getColumnIndex("Branch")));
                ps.setString(30, CloudCode);
                ps.setInt(31, vId);
                // RefNo keeps the local EntryNo so the remote header can be traced back to the
                // device entry.
                ps.setInt(32, c.getInt(c.getColumnIndex("EntryNo")));

                int EntryNo = 0;
                EntryNo = c.getInt(c.getColumnIndex("EntryNo"));

                int affectedRows = ps.executeUpdate();
                if (affectedRows > 0) {

                    ResultSet rs = ps.getGeneratedKeys();
                    if (rs.next()) {

                        last_id = rs.getInt(1);
                    } else {
                        last_id = 0;
                    }
                    Cursor td = dbh.getTradeData(c.getInt(c.getColumnIndex("EntryNo")), vId);

                    while (td.moveToNext()) {

                        query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,CCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                        ps = con1.prepareStatement(query);
                        ps.setInt(1, vId);
                        ps.setInt(2, last_id);
                        ps.setString(3, td.getString(td.getColumnIndex("EntryDate")));
                        ps.setString(4, td.getString(td.getColumnIndex("Barcode")));
                        ps.setInt(5, td.getInt(td.getColumnIndex("ItemID")));
                        ps.setDouble(6, td.getDouble(td.getColumnIndex("RealRate")));
                        ps.setInt(7, td.getInt(td.getColumnIndex("Qty")));
                        ps.setDouble(8, td.getDouble(td.getColumnIndex("Gross")));
                        ps.setDouble(9, td.getDouble(td.getColumnIndex("DiscPer")));
                        ps.setDouble(10, td.getDouble(td.getColumnIndex("Disc")));
                        ps.setDouble(11, td.getDouble(td.getColumnIndex("Net")));
                        ps.setDouble(12, td.getDouble(td.getColumnIndex("CGST")));
                        ps.setDouble(13, td.getDouble(td.getColumnIndex("SGST")));
                        ps.setDouble(14, td.getDouble(td.getColumnIndex("IGST")));
                        ps.setDouble(15, td.getDouble(td.getColumnIndex("Cess")));
                        ps.setDouble(16, td.getDouble(td.getColumnIndex("Total")));
                        ps.setDouble(17, td.getDouble(td.getColumnIndex("MRP")));
                        ps.setDouble(18, td.getDouble(td.getColumnIndex("SRate")));
                        ps.setInt(19, td.getInt(td.getColumnIndex("Unit")));
                        ps.setInt(20, td.getInt(td.getColumnIndex("UnitValue")));
                        ps.setDouble(21, td.getDouble(td.getColumnIndex("Cost")));
                        ps.setInt(22, td.getInt(td.getColumnIndex("StockID")));
                        ps.setString(23, CloudCode.toString());
                        ps.executeUpdate();
                    }
                    td.close();
                    // local table holding the uploaded entry
                    String table = "";
                    // Maps the invoice type back to its local table; the status update is issued
                    // directly through db rather than the helper.
                    if (Inv.equals("SALES-B2B"))
                        table = "SalesB2B";
                    else if (Inv.equals("SALES-B2C"))
                        table = "SalesB2C";
                    else if (Inv.equals("SALES-ES"))
                        table = "SalesES";
                    else if (Inv.equals("SALES-ORDER"))
                        table = "SalesOrder";

                    db.execSQL("Update " + table + " Set Status=1 where EntryNo=" + c.getInt(c.getColumnIndex("EntryNo")) + "");
                }
            } catch (Exception e) {

                e.printStackTrace();
                System.out.println("SQLERR2: " + e.getMessage());
            }
        }
        closeConnection(con1);
    }

    /**
     * Uploads one local sales table to the named remote table: header, lines and stock-out rows,
     * then a balanced ledger set, then marks the local entry sent; sales orders get only header
     * and lines.
     */
    public void uploadSales(Connection con, Cursor c, String table, String Inv) {

        Cursor a;
        int last_id = 0;

        ConnectionClass cc = new ConnectionClass(offlineServer, offlineDb, offlineUname, offlinePass);
        Connection con1 = cc.CONN();
        Cursor v = dbh.getVId(Inv);
        int vId = 0;
        if (v.moveToNext()) {
            vId = v.getInt(0);
        }

        v = dbh.getAccountId("SALES A/C");
        int salesId = 0;

        if (v.moveToNext()) {
            salesId = v.getInt(0);
        }
        v = dbh.getAccountId("CGST COLLECTED");
        int cgstId = 0;
        if (v.moveToNext()) {
            cgstId = v.getInt(0);
        }
        v = dbh.getAccountId("SGST COLLECTED");
        int sgstId = 0;
        if (v.moveToNext()) {
            sgstId = v.getInt(0);
        }
        v = dbh.getAccountId("DISCOUNT ALLOWED");
        int discId = 0;
        if (v.moveToNext()) {
            discId = v.getInt(0);
        }
        v = dbh.getAccountId("ROUND OFF DIFFERENCE");
        int roundId = 0;
        int custId = 0;
        if (v.moveToNext()) {
            roundId = v.getInt(0);
        }
        // Each iteration handles one local invoice header; account ids resolved above are reused
        // for all of them.
        while (c.moveToNext()) {

            custId = 0;
            a = dbh.getAccountId(c.getString(c.getColumnIndex("Customer")));
            if (a.moveToNext()) {

                custId = a.getInt(0);
            }
            a.close();
            String query = "INSERT INTO " + table + "(EntryDate,InvoiceNo,Account,Customer,Add1,Add2,Phone,GSTIN,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,OtherDisc,OtherCharge,RoundOff,GrandTotal,Cash,Balance,Salesman,BType,RateType,Tax,Branch) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps;
            try {

                ps = con1.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

                ps.setString(1, c.getString(c.getColumnIndex("EntryDate")));
                ps.setString(2, c.getString(c.getColumnIndex("InvoiceNo")));
                ps.setInt(3, custId);
                ps.setString(4, c.getString(c.getColumnIndex("Customer")));
                ps.setString(5, c.getString(c.getColumnIndex("Add1")));
                ps.setString(6, c.getString(c.getColumnIndex("Add2")));
                ps.setString(7, c.getString(c.getColumnIndex("Phone")));
                ps.setString(8, c.getString(c.getColumnIndex("GSTIN")));
                ps.setInt(9, c.getInt(c.getColumnIndex("Qty")));
                ps.setDouble(10, c.getDouble(c.getColumnIndex("Gross")));
                ps.setDouble(11, c.getDouble(c.getColumnIndex("DiscPer")));
                ps.setDouble(12, c.getDouble(c.getColumnIndex("Disc")));
                ps.setDouble(13, c.getDouble(c.getColumnIndex("Net")));
                ps.setDouble(14, c.getDouble(c.getColumnIndex("CGST")));
                ps.setDouble(15, c.getDouble(c.getColumnIndex("SGST")));
                ps.setDouble(16, c.getDouble(c.getColumnIndex("IGST")));
                ps.setDouble(17, c.getDouble(c.getColumnIndex("Cess")));
                ps.setDouble(18, c.getDouble(c.getColumnIndex("Total")));

                ps.setDouble(19, c.getDouble(c.getColumnIndex("OtherDisc")));
                ps.setDouble(20, c.getDouble(c.getColumnIndex("OtherCharge")));
                ps.setDouble(21, c.getDouble(c.getColumnIndex("RoundOff")));
                ps.setDouble(22, c.getDouble(c.getColumnIndex("GrandTotal")));
                ps.setDouble(23, c.getDouble(c.getColumnIndex("Cash")));
                ps.setDouble(24, c.getDouble(c.getColumnIndex("Balance")));
                ps.setInt(25, c.getInt(c.getColumnIndex("SalesMan")));
                ps.setString(26, c.getString(c.getColumnIndex("BType")));
                ps.setString(27, c.getString(c.getColumnIndex("RateType")));
                ps.setInt(28, c.getInt(c.getColumnIndex("Tax")));
                ps.setString(29, c.getString(c.getColumnIndex("Branch")));

                int affectedRows = ps.executeUpdate();
                if (affectedRows > 0) {

                    ResultSet rs = ps.getGeneratedKeys();
                    if (rs.next()) {
                        last_id = rs.getInt(1);
                    } else {
                        last_id = 0;
                    }
                    Cursor td = dbh.getTradeData(c.getInt(c.getColumnIndex("EntryNo")), vId);

                    while (td.moveToNext()) {

                        query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,TotWeight) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                        ps = con1.prepareStatement(query);
                        ps.setInt(1, td.getInt(td.getColumnIndex("Voucher")));
                        ps.setInt(2, last_id);
                        ps.setString(3, td.getString(td.getColumnIndex("EntryDate")));
                        ps.setString(4, td.getString(td.getColumnIndex("Barcode")));
                        ps.setInt(5, td.getInt(td.getColumnIndex("ItemID")));
                        ps.setDouble(6, td.getDouble(td.getColumnIndex("RealRate")));
                        ps.setInt(7, td.getInt(td.getColumnIndex("Qty")));
                        ps.setDouble(8, td.getDouble(td.getColumnIndex("Gross")));
                        ps.setDouble(9, td.getDouble(td.getColumnIndex("DiscPer")));
                        ps.setDouble(10, td.getDouble(td.getColumnIndex("Disc")));
                        ps.setDouble(11, td.getDouble(td.getColumnIndex("Net")));
                        ps.setDouble(12, td.getDouble(td.getColumnIndex("CGST")));
                        ps.setDouble(13, td.getDouble(td.getColumnIndex("SGST")));
                        ps.setDouble(14, td.getDouble(td.getColumnIndex("IGST")));
                        ps.setDouble(15, td.getDouble(td.getColumnIndex("Cess")));
                        ps.setDouble(16, td.getDouble(td.getColumnIndex("Total")));
                        ps.setDouble(17, td.getDouble(td.getColumnIndex("MRP")));
                        ps.setDouble(18, td.getDouble(td.getColumnIndex("SRate")));
                        ps.setInt(19, td.getInt(td.getColumnIndex("Unit")));
                        ps.setInt(20, td.getInt(td.getColumnIndex("UnitValue")));
                        ps.setDouble(21, td.getDouble(td.getColumnIndex("Cost")));
                        ps.setInt(22, td.getInt(td.getColumnIndex("StockID")));
                        ps.setDouble(23, td.getDouble(td.getColumnIndex("Stock")));
                        ps.executeUpdate();

                        // Sales orders skip stock movement; the other invoice types reduce stock
                        // through StockOut.
                        if (!Inv.equals("SALES-ORDER")) {

                            query = "INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo,StockOut,UnitValue,UnitName,Narration,StockId,Barcode,Rate,Branch) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, td.getInt(td.getColumnIndex("Voucher")));
                            ps.setString(2, td.getString(td.getColumnIndex("EntryDate")));
                            ps.setInt(3, last_id);
                            ps.setInt(4, td.getInt(td.getColumnIndex("Qty")));
                            ps.setInt(5, td.getInt(td.getColumnIndex("UnitValue")));
                            ps.setInt(6, td.getInt(td.getColumnIndex("Unit")));
                            ps.setString(7, "");
                            ps.setInt(8, td.getInt(td.getColumnIndex("StockID")));
                            ps.setString(9, td.getString(td.getColumnIndex("Barcode")));
                            ps.setDouble(10, td.getDouble(td.getColumnIndex("RealRate")));
                            ps.setString(11, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                    }
                    td.close();

                    if (!Inv.equals("SALES-ORDER")) {

                        // Sales postings mirror the return: the customer is debited GrandTotal and
                        // the sales account credited Net; for example GrandTotal 1050.40 with Net
                        // 1000, CGST 25, SGST 25 and RoundOff 0.40 gives a 1050.40 debit against
                        // credits of 1000 + 25 + 25 + 0.40.
                        query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                        ps = con1.prepareStatement(query);
                        ps.setInt(1, c.getInt(c.getColumnIndex("Account")));
                        ps.setInt(2, vId);
                        ps.setInt(3, salesId);

                        ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(5, last_id);
                        ps.setDouble(6, c.getDouble(c.getColumnIndex("GrandTotal")));
                        ps.setDouble(7, 0.00);
                        ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                        ps.executeUpdate();

                        query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                        ps = con1.prepareStatement(query);
                        ps.setInt(1, salesId);
                        ps.setInt(2, vId);
                        ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                        ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(5, last_id);
                        ps.setDouble(6, 0.00);
                        ps.setDouble(7, c.getDouble(c.getColumnIndex("Net")));
                        ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                        ps.executeUpdate();

                        // Tax and discount amounts are credited to their accounts only when
                        // non-zero; IGST and Cess are not posted.
                        if (c.getDouble(c.getColumnIndex("CGST")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, cgstId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, 0.00);
                            ps.setDouble(7, c.getDouble(c.getColumnIndex("CGST")));
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                        if (c.getDouble(c.getColumnIndex("SGST")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, sgstId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, 0.00);
                            ps.setDouble(7, c.getDouble(c.getColumnIndex("SGST")));
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }

                        if (c.getDouble(c.getColumnIndex("OtherDisc")) != 0.00) {
                            query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                            ps = con1.prepareStatement(query);
                            ps.setInt(1, discId);
                            ps.setInt(2, vId);
                            ps.setInt(3, c.getInt(c.getColumnIndex("Account")));
                            ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(5, last_id);
                            ps.setDouble(6, 0.00);
                            ps.setDouble(7, c.getDouble(c.getColumnIndex("OtherDisc")));
                            ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                            ps.executeUpdate();
                        }
                        if (c.getDouble(c.getColumnIndex("RoundOff")) != 0.00) {

                            // A positive round-off is credited and a negative one debited as a
                            // positive amount, the reverse of the return posting.
                            if (c.getDouble(c.getColumnIndex("RoundOff")) > 0.00) {

                                query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                ps = con1.prepareStatement(query);
                                ps.setInt(1, roundId);
                                ps.setInt(2, vId);
                                ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                                ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                                ps.setInt(5, last_id);
                                ps.setDouble(6, 0.00);
                                ps.setDouble(7, c.getDouble(c.getColumnIndex("RoundOff")));
                                ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                                ps.executeUpdate();

                            } else {

                                query = "INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                ps = con1.prepareStatement(query);
                                ps.setInt(1, roundId);
                                ps.setInt(2, vId);
                                ps.setInt(3, c.getInt(c.getColumnIndex("Account")));

                                ps.setString(4, c.getString(c.getColumnIndex("EntryDate")));
                                ps.setInt(5, last_id);
                                ps.setDouble(6, c.getDouble(c.getColumnIndex("RoundOff")) * -1);
                                ps.setDouble(7, 0.00);
                                ps.setString(8, c.getString(c.getColumnIndex("Branch")));
                                ps.executeUpdate();

                            }
                        }
                        dbh.updateAcTrans(c.getInt(c.getColumnIndex("EntryNo")), last_id, vId);
                    }
                    // Maps the invoice type back to its local table name; any type other than B2B,
                    // B2C or ES is treated as SalesOrder.
                    dbh.updateStatus(c.getInt(c.getColumnIndex("EntryNo")), Inv.equals("SALES-B2B") ? "SalesB2B" : Inv.equals("SALES-B2C") ? "SalesB2C" : Inv.equals("SALES-ES") ? "SalesES" : "SalesOrder");
                }
            } catch (Exception e) {

                uploadFailed = true;
                e.printStackTrace();
                System.out.println("SQLERR2: " + e.getMessage());
            }
        }
        closeConnection(con1);
    }

    /**
     * Uploads local payment and receipt headers through the export connection: it numbers each
     * header per voucher, inserts header and detail rows, posts paired ledger lines and optional
     * discount lines, then marks the local row sent.
     */
    public void uploadPVRV(Connection con, Cursor c) {

        PreparedStatement ps;
        int entryNo = 0;
        int refNo = 0;
        String vName = "";
        ResultSet rs;
        Cursor d;
        // DISCOUNT ALLOWED goes to AcId and DISCOUNT RECEIVED to AcId2; AcId1 starts at 0 and is
        // chosen per row from these.
        Cursor v = dbh.getAccountId("DISCOUNT ALLOWED");

        int AcId = 0;
        if (v.moveToNext()) {
            AcId = v.getInt(0);
        }
        v = dbh.getAccountId("DISCOUNT RECEIVED");
        int AcId1 = 0, AcId2 = 0;
        if (v.moveToNext()) {
            AcId2 = v.getInt(0);
        }
        while (c.moveToNext()) {
            try {
                // Next number per voucher: the highest existing remote EntryNo plus one, so 41
                // gives 42, and 1 when that voucher has no rows yet.
                String sql = "SELECT TOP 1 EntryNo FROM PVRV_Inf WHERE Voucher=? ORDER BY EntryNo DESC";
                ps = con.prepareStatement(sql);
                ps.setInt(1, c.getInt(c.getColumnIndex("voucher")));
                rs = ps.executeQuery();
                if (rs.next()) {
                    entryNo = rs.getInt(1) + 1;
                } else {
                    entryNo = 1;
                }

                vName = dbh.getVoucherName(c.getInt(c.getColumnIndex("voucher")));

                // RECEIPT uses the allowed-discount account; after the two PAYMENT lines AcId1 and
                // AcId2 both hold the received-discount id; any other voucher name keeps AcId1
                // from the previous row, or 0 on the first.
                if (vName.equals("RECEIPT")) {
                    AcId1 = AcId;
                } else if (vName.equals("PAYMENT")) {
                    AcId1 = AcId2;
                    AcId2 = AcId1;
                }
                sql = "INSERT INTO PVRV_Inf(EntryNo,voucher,EntryDate,AccountID,Amount,Disc,Total,Note,Branch,SalesMan,Rute) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                // The generated key becomes RefNo on the detail rows; if no key comes back, refNo
                // keeps the previous entry's value.
                ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
                ps.setInt(1, entryNo);
                ps.setInt(2, c.getInt(c.getColumnIndex("voucher")));
                ps.setString(3, c.getString(c.getColumnIndex("EntryDate")));
                ps.setInt(4, c.getInt(c.getColumnIndex("AccountID")));
                ps.setDouble(5, c.getDouble(c.getColumnIndex("Amount")));
                ps.setDouble(6, c.getDouble(c.getColumnIndex("Disc")));
                ps.setDouble(7, c.getDouble(c.getColumnIndex("Total")));
                ps.setString(8, c.getString(c.getColumnIndex("Note")));
                ps.setString(9, c.getString(c.getColumnIndex("Branch")));
                ps.setInt(10, c.getInt(c.getColumnIndex("SalesMan")));
                ps.setInt(11, c.getInt(c.getColumnIndex("Rute")));

                int affectedRows = ps.executeUpdate();
                if (affectedRows > 0) {
                    rs = ps.getGeneratedKeys();
                    if (rs.next()) {
                        refNo = rs.getInt(1);
                    }
                    // Detail rows are fetched by the local EntryNo and voucher and written under
                    // the new remote EntryNo.
                    d = dbh.getPRDetails(c.getInt(c.getColumnIndex("EntryNo")), c.getInt(c.getColumnIndex("voucher")));
                    while (d.moveToNext()) {
                        sql = "INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) VALUES(?,?,?,?,?,?,?,?,?)";
                        ps = con.prepareStatement(sql);
                        ps.setInt(1, refNo);
                        ps.setInt(2, entryNo);
                        ps.setString(3, d.getString(d.getColumnIndex("EntryDate")));
                        ps.setInt(4, d.getInt(d.getColumnIndex("AccountID")));
                        ps.setDouble(5, d.getDouble(d.getColumnIndex("Amount")));
                        ps.setDouble(6, d.getDouble(d.getColumnIndex("Disc")));
                        ps.setDouble(7, d.getDouble(d.getColumnIndex("Total")));
                        ps.setString(8, d.getString(d.getColumnIndex("Narration")));
                        ps.setInt(9, d.getInt(d.getColumnIndex("Voucher")));
                        ps.executeUpdate();

                        // Each detail gets a ledger pair between the header account and the detail
                        // account: a receipt debits the header account and credits the detail,
                        // other vouchers reverse the sides; Ref and RefNo are written as 0.
                        sql = "INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                        ps = con.prepareStatement(sql);
                        ps.setInt(1, c.getInt(c.getColumnIndex("AccountID")));
                        ps.setInt(2, c.getInt(c.getColumnIndex("voucher")));
                        ps.setString(3, d.getString(d.getColumnIndex("Narration")));
                        ps.setInt(4, d.getInt(d.getColumnIndex("AccountID")));
                        ps.setString(5, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(6, entryNo);
                        if (vName.equals("RECEIPT")) {
                            ps.setDouble(7, d.getDouble(d.getColumnIndex("Amount")));
                            ps.setDouble(8, 0.00);
                        } else {
                            ps.setDouble(7, 0.00);
                            ps.setDouble(8, d.getDouble(d.getColumnIndex("Amount")));
                        }
                        ps.setString(9, c.getString(c.getColumnIndex("Branch")));
                        ps.setInt(10, 0);
                        ps.setInt(11, 0);
                        ps.executeUpdate();

                        sql = "INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                        ps = con.prepareStatement(sql);
                        ps.setInt(1, d.getInt(d.getColumnIndex("AccountID")));
                        ps.setInt(2, c.getInt(c.getColumnIndex("voucher")));
                        ps.setString(3, d.getString(d.getColumnIndex("Narration")));
                        ps.setInt(4, c.getInt(c.getColumnIndex("AccountID")));
                        ps.setString(5, c.getString(c.getColumnIndex("EntryDate")));
                        ps.setInt(6, entryNo);
                        if (vName.equals("RECEIPT")) {
                            ps.setDouble(7, 0.00);
                            ps.setDouble(8, d.getDouble(d.getColumnIndex("Amount")));
                        } else {
                            ps.setDouble(7, d.getDouble(d.getColumnIndex("Amount")));
                            ps.setDouble(8, 0.00);
                        }
                        ps.setString(9, c.getString(c.getColumnIndex("Branch")));
                        ps.setInt(10, 0);
                        ps.setInt(11, 0);
                        ps.executeUpdate();

                        // A non-zero discount adds a second pair between the chosen discount
                        // account and the detail account, with the same side rule as the amount.
                        if (d.getDouble(d.getColumnIndex("Disc")) != 0.00) {

                            sql = "INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                            ps = con.prepareStatement(sql);
                            ps.setInt(1, AcId1);
                            ps.setInt(2, c.getInt(c.getColumnIndex("voucher")));
                            ps.setString(3, d.getString(d.getColumnIndex("Narration")));
                            ps.setInt(4, d.getInt(d.getColumnIndex("AccountID")));
                            ps.setString(5, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(6, entryNo);
                            if (vName.equals("RECEIPT")) {
                                ps.setDouble(7, d.getDouble(d.getColumnIndex("Disc")));
                                ps.setDouble(8, 0.00);
                            } else {
                                ps.setDouble(7, 0.00);
                                ps.setDouble(8, d.getDouble(d.getColumnIndex("Disc")));
                            }
                            ps.setString(9, c.getString(c.getColumnIndex("Branch")));
                            ps.setInt(10, 0);
                            ps.setInt(11, 0);
                            ps.executeUpdate();

                            sql = "INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                            ps = con.prepareStatement(sql);
                            ps.setInt(1, d.getInt(d.getColumnIndex("AccountID")));
                            ps.setInt(2, c.getInt(c.getColumnIndex("voucher")));
                            ps.setString(3, d.getString(d.getColumnIndex("Narration")));
                            ps.setInt(4, AcId1);
                            ps.setString(5, c.getString(c.getColumnIndex("EntryDate")));
                            ps.setInt(6, entryNo);
                            if (vName.equals("RECEIPT")) {
                                ps.setDouble(7, 0.00);
                                ps.setDouble(8, d.getDouble(d.getColumnIndex("Disc")));
                            } else {
                                ps.setDouble(7, d.getDouble(d.getColumnIndex("Disc")));
                                ps.setDouble(8, 0.00);
                            }
                            ps.setString(9, c.getString(c.getColumnIndex("Branch")));
                            ps.setInt(10, 0);
                            ps.setInt(11, 0);
                            ps.executeUpdate();
                        }
                    }
                    d.close();
                    // Stores the remote EntryNo, not the generated key, against the local entry,
                    // then marks the local header sent.
                    dbh.updateAcTrans(c.getInt(c.getColumnIndex("EntryNo")), entryNo, c.getInt(c.getColumnIndex("voucher")));
                    db.execSQL("UPDATE PVRVInf SET Status=1 WHERE EntryNo=? AND voucher=?", new Object[]{c.getInt(c.getColumnIndex("EntryNo")), c.getInt(c.getColumnIndex("voucher"))});
                }
            } catch (SQLException e) {
                uploadFailed = true;
                e.printStackTrace();
                System.out.println("SQLERRR: " + e.getMessage());
            }
        }
    }

    /**
     * Timestamp for the sync subtitle: 12-hour time with an AM/PM marker, followed by
     * day-month-year.
     */
    public String getCurrentTime() {

        Date c = new Date();

        SimpleDateFormat df = new SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.US);
        String date = df.format(c);

        return date;
    }

    /**
     * Day-month-year date stored as "import_date" after a successful import.
     */
    public String getCurrentDate() {

        Date c = new Date();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String date = df.format(c);

        return date;
    }

    /**
     * Cloud server address: the "cloud_server" preference when set, else the given address.
     */
    private String cloudServer(String defaultServer) {
        return preferences.getString("cloud_server", defaultServer);
    }

    /**
     * Closing errors are ignored so cleanup in a finally block cannot replace the exception
     * already being handled.
     */
    private void closeConnection(Connection con) {
        if (con != null) {
            try {
                con.close();
            } catch (SQLException ignored) {
            }
        }
    }

    /**
     * Year-month-day date used as TakeDate, the format the LoadSettings query compares with
     * EntryDate.
     */
    public String getCurrentDateFormted() {

        Date c = new Date();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = df.format(c);

        return date;
    }

    /**
     * Background load of company settings and today's totals from the main connection; on success
     * it stores the settings, redraws the chart and may offer an import.
     */
    public class LoadSettings extends AsyncTask<Void, Void, Void> {

        ConnectionClass connectionClass;
        PreparedStatement pStatement = null;
        boolean error = false;
        boolean success = false;
        Connection con = null;
        ResultSet rs;
        ProgressDialog dialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
        /**
         * Today's sales and collection for the login, drawn in the chart; both stay 0 when no
         * company row is found.
         */
        Double Sales = 0.00, Collection = 0.00;
        /**
         * Remote stock row count, compared with the local StockReport count to decide whether to
         * offer an import.
         */
        Integer StCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Uses the main connection fields, not the offline ones, so settings follow the
            // company chosen in onCreate.
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
            con = connectionClass.CONN();
            if (con == null) {

                error = true;
            } else {

                try {

                    editor = preferences.edit();

                    // Reads a single Company_Details row with settings flags and totals as
                    // subqueries; sales is the sum of GrandTotal across three invoice tables for
                    // this login and date, collection sums PVRV amounts for vouchers 10 and 11
                    // only, and Coalesce turns missing values into 0.
                    String sql = "SELECT CName,Add1,Add2,Add3,Contact,Mobile,Email,TRN,GSTIN,TaxRule,Business," +
                            "Coalesce((Select Active from Settings where SName='Use B2C As Bill of Supply'),0) as BillOfSupply," +
                            "Coalesce((Select Active from Settings where SName='Use B2C as EST Bill'),0) as B2cAsEST," +
                            "Coalesce((Select Active from Settings where SName='Enable Godown wise Invoice Prefix'),0) as GodownPrefix," +
                            "Coalesce((Select Active from Settings where SName='Enable Godown Stock'),0) as EnableGodown," +
                            "Coalesce((Select Sum(a.Sales) from(Select Coalesce(Sum(GrandTotal),0) as Sales from Sales_inf where UName=? and EntryDate=? " +
                            "Union All Select Coalesce(Sum(GrandTotal),0) as Sales from Sales_infB2c where UName=? and EntryDate=? " +
                            "Union All Select Coalesce(Sum(GrandTotal),0) as Sales from Sales_infES where UName=? and EntryDate=?) a),0) as Sales," +
                            "Coalesce((Select Coalesce(Sum(Amount),0) as Collection from PVRV_inf where UName=? and EntryDate=? and (Voucher=10 or Voucher=11)),0) as Collection," +
                            "Coalesce((Select g.HideRate from User_Group g inner join UserRegn u on g.GName=u.Department where u.UName=?),0) as ShowCost," +
                            "Coalesce((Select Active from Settings where SName='Enable Branch Wise Account'),0) as EnableBranchAcc," +
                            "SName,SAdd1,SAdd2,SAdd3,SState,SCountry FROM Company_Details";

                    // B2C tax defaults to on when no company details are found
                    boolean B2cAsBOS = true;
                    boolean B2CAsEST = false;
                    boolean GodownPrefix = false;
                    boolean EnableGodown = false;
                    boolean BranchAccounts = false;
                    boolean ShowCost = false;

                    // Nine parameters: login and date for each of the three sales tables and the
                    // collection query, then the login for the user group lookup.
                    pStatement = con.prepareStatement(sql);
                    pStatement.setString(1, LoginUser);
                    pStatement.setString(2, TakeDate);
                    pStatement.setString(3, LoginUser);
                    pStatement.setString(4, TakeDate);
                    pStatement.setString(5, LoginUser);
                    pStatement.setString(6, TakeDate);
                    pStatement.setString(7, LoginUser);
                    pStatement.setString(8, TakeDate);
                    pStatement.setString(9, LoginUser);
                    rs = pStatement.executeQuery();

                    if (rs.next()) {

                        editor.putString("CompanyName", rs.getString(1));
                        editor.putString("CompanyAdd1", rs.getString(2));
                        editor.putString("CompanyAdd2", rs.getString(3));
                        editor.putString("CompanyAdd3", rs.getString(4));
                        editor.putString("CompanyContact", rs.getString(5));
                        editor.putString("Mobile", rs.getString(6));
                        editor.putString("Email", rs.getString(7));
                        editor.putString("CompanyTRN", rs.getString(8));
                        editor.putString("CompanyGST", rs.getString(9));
                        editor.putString("TaxRule", rs.getString(10));
                        editor.putString("BUSINESS", rs.getString(11));
                        editor.putString("SName", rs.getString("SName"));
                        editor.putString("SAdd1", rs.getString("SAdd1"));
                        editor.putString("SAdd2", rs.getString("SAdd2"));
                        editor.putString("SAdd3", rs.getString("SAdd3"));
                        editor.putString("SState", rs.getString("SState"));
                        editor.putString("SCountry", rs.getString("SCountry"));
                        BusinessType = rs.getString(11);

                        // B2C tax depends on two flags: it is stored as 1 only when column 12 is
                        // "0" and column 13 is "0", so a bill-of-supply value of 0 with B2C-as-EST
                        // 1 stores 0.
                        B2cAsBOS = rs.getString(12).equals("0");
                        if (!rs.getString(13).equals("0")) {
                            B2CAsEST = true;
                        }
                        // Any value other than "0" enables the godown prefix and godown stock
                        // flags.
                        if (rs.getString(14).equals("0")) {
                            GodownPrefix = false;
                        } else {
                            GodownPrefix = true;
                        }
                        if (rs.getString(15).equals("0")) {
                            EnableGodown = false;
                        } else {
                            EnableGodown = true;
                        }
                        Sales = rs.getDouble(16);
                        Collection = rs.getDouble(17);
                        // The flag is inverted: a HideRate of "0" means cost is shown, any other
                        // value hides it.
                        if (rs.getString(18).equals("0")) {
                            ShowCost = true;
                        } else {
                            ShowCost = false;
                        }
                        // Branch accounts need exactly "1", unlike the other flags which accept
                        // any non-"0" value.
                        if (rs.getString(19).equals("1")) {
                            BranchAccounts = true;
                        }
                    }
                    StCount = 0;

                    // The count follows ImportData's table choice; outside cloud mode it always
                    // joins Item_Registration, whether or not rates are enabled.
                    if (isImportFromCloud && (CloudCode.trim().length() > 0)) {

                        sql = "SELECT Count(*) FROM StockReport ";
                    } else if (DefaultGodown == null || !(DefaultGodown.trim().length() > 0)) {

                        sql = "SELECT Count(*) FROM StockReport a inner join Item_Registration b on a.ItemID=b.ItemID ";
                    } else {

                        sql = "SELECT Count(*) FROM StockReportGodown a inner join Item_Registration b on a.ItemID=b.ItemID ";
                    }
                    pStatement = con.prepareStatement(sql);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {

                        StCount = rs.getInt(1);
                    }
                    // Both flags are written before the commit, so once this succeeds later
                    // restarts skip LoadSettings.
                    editor.putBoolean("SettingsLoaded", true);
                    editor.putBoolean("Imported", true);
                    editor.putInt("B2CTax", B2cAsBOS && !B2CAsEST ? 1 : 0);
                    editor.putInt("ShowCost", ShowCost ? 1 : 0);
                    editor.putInt("GodownPrefix", GodownPrefix ? 1 : 0);
                    editor.putInt("EnableGodown", EnableGodown ? 1 : 0);
                    editor.putInt("BranchAccounts", BranchAccounts ? 1 : 0);
                    editor.apply();

                    // Preferences are re-fetched to read "DefaultBranch"; apply() has already
                    // updated the in-memory values, so the writes above are visible here.
                    preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                    String branch = preferences.getString("DefaultBranch", null);
                    // With branch accounts on, the default branch's details overwrite the company
                    // name, address and state fields stored above.
                    if (BranchAccounts && branch != null && branch.trim().length() > 0) {

                        sql = "Select BName,Add1,Add2,Add3,Contact,Email,GSTIN,State,SName,SAdd1,SAdd2,SAdd3,SState,SCountry from Branch where BranchName=? ";
                        pStatement = con.prepareStatement(sql);
                        pStatement.setString(1, branch);
                        rs = pStatement.executeQuery();
                        if (rs.next()) {

                            editor = preferences.edit();
                            editor.putString("CompanyName", rs.getString(1));
                            editor.putString("CompanyAdd1", rs.getString(2));
                            editor.putString("CompanyAdd2", rs.getString(3));
                            editor.putString("CompanyAdd3", rs.getString(4));
                            editor.putString("CompanyContact", rs.getString(5));
                            // Mobile takes the branch Contact column, since the branch query has
                            // no separate mobile column.
                            editor.putString("Mobile", rs.getString(5));
                            editor.putString("Email", rs.getString(6));
                            // The branch GSTIN replaces both TRN and GST only when non-blank;
                            // otherwise the company values stay.
                            if (rs.getString(7).trim().length() > 0) {
                                editor.putString("CompanyTRN", rs.getString(7));
                                editor.putString("CompanyGST", rs.getString(7));
                            }
                            editor.putString("SName", rs.getString("SName"));
                            editor.putString("SAdd1", rs.getString("SAdd1"));
                            editor.putString("SAdd2", rs.getString("SAdd2"));
                            editor.putString("SAdd3", rs.getString("SAdd3"));
                            editor.putString("SState", rs.getString("SState"));
                            editor.putString("SCountry", rs.getString("SCountry"));
                            editor.apply();
                        }
                    }
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    System.out.println("SQLERR2: " + e.getMessage());
                } finally {
                    closeConnection(con);
                }
            }
            return null;
        }

        /**
         * Clears the loading subtitle unless offline sync mode shows a sync time, then on success
         * redraws the chart and may prompt for an import.
         */
        @Override
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            if (getSupportActionBar() != null && !(isOffline && isOfflineDBSync)) {
                getSupportActionBar().setSubtitle("");
            }
            dialog.dismiss();
            if (success) {

                editor = preferences.edit();
                editor.putBoolean("SettingsLoaded", true);
                editor.apply();
                DecimalFormat df = new DecimalFormat("0.00");
                Integer countImported = 0;
                try {
                    // Counts local stock rows so the prompt appears when the local copy has fewer
                    // rows than the remote count.
                    Cursor c = db.rawQuery("Select Count(*) from StockReport", null);
                    if (c.moveToNext()) {
                        countImported = c.getInt(0);
                    }
                } catch (Exception e) {
                    System.out.println("SQLERR2: " + e.getMessage());
                }
                // When both totals are zero they become 1 and 1, so the chart draws two equal
                // slices instead of an empty pie.
                if (Sales == 0.00 && Collection == 0.00) {
                    Sales = 1.00;
                    Collection = 1.00;
                }

                showPieChart(Sales, Collection);
                // The import prompt appears when local stock is short of the remote count or when
                // the Imported value read in onCreate was false.
                if (countImported < StCount || !Imported) {

                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(MainActivity.this);
                    alert.setTitle("Auto Sync");
                    alert.setIcon(R.drawable.ic_launcher_foreground);
                    alert.setMessage("Do you Want to Import ");
                    alert.setCancelable(false);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The auto-sync choice picks its connection by the same cloud rule as
                            // the drawer, but with its own default server and login for the cloud
                            // case.
                            if (isImportFromCloud && (CloudCode.trim().length() > 0)) {
                                offlineServer = cloudServer("203.0.113.198:5056");
                                offlineDb = "PoConnect";
                                offlineUname = "CLOUD_SYNC_USER_PLACEHOLDER";
                                offlinePass = "CLOUD_SYNC_PASSWORD_PLACEHOLDER";
                            } else {
                                offlineServer = serverName;
                                offlineDb = dbName;
                                offlineUname = username;
                                offlinePass = password;
                            }

                            new ImportData().execute();
                        }
                    });
                    // "No" only dismisses the dialog; nothing is stored, so the prompt returns the
                    // next time LoadSettings succeeds.
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alert.create().show();
                }
            }
        }
    }

    /**
     * Requests each denied permission group in turn: camera, then fine and coarse location
     * together when either is denied, then the nearby-device permissions for the running platform.
     */
    private void checkRequestPermission() {

        // the camera and nearby-devices checks are made against the individual permissions
        if (ActivityCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{ACCESS_COARSE_LOCATION,
                            ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATION);
        }
        // From Android 12 (API level 31) Bluetooth access uses the scan, connect and advertise
        // permissions; older releases use BLUETOOTH and BLUETOOTH_ADMIN, so both the check and the
        // request branch on the SDK level.
        boolean nearbyDenied = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ? (ActivityCompat.checkSelfPermission(this, BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED
                || ActivityCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED
                || ActivityCompat.checkSelfPermission(this, BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_DENIED)
                : (ActivityCompat.checkSelfPermission(this, BLUETOOTH) == PackageManager.PERMISSION_DENIED
                || ActivityCompat.checkSelfPermission(this, BLUETOOTH_ADMIN) == PackageManager.PERMISSION_DENIED);
        if (nearbyDenied) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                ActivityCompat.requestPermissions(this,
                        new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE},
                        PERMISSION_REQUEST_CODE_NEARBY);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{BLUETOOTH, BLUETOOTH_ADMIN},
                        PERMISSION_REQUEST_CODE_NEARBY);
            }
        }
    }

    /**
     * Configures the chart's look and interaction once; showPieChart only supplies data and
     * redraws.
     */
    private void initPieChart() {
        //remove the description label on the lower left corner
        pieChart.getDescription().setEnabled(false);

        //enabling the user to rotate the chart
        pieChart.setRotationEnabled(true);
        //adding friction when rotating the pie chart
        pieChart.setDragDecelerationFrictionCoef(0.9f);
        //setting the first entry start from right hand side
        pieChart.setRotationAngle(0);
        //highlight the entry when it is tapped
        pieChart.setHighlightPerTapEnabled(true);
        //adding animation so the entries pop up from 0 degree
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        //setting the color of the hole in the middle
        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.white_transparent));

    }

    /**
     * Builds a two-slice chart from the given totals; the slice labels come from the map keys, and
     * HashMap iteration order decides which slice gets which color.
     */
    private void showPieChart(Double totalOrders, Double totalCollections) {

        ArrayList<PieEntry> yValues = new ArrayList<>();
        Map<String, Double> typeAmountMap = new HashMap<>();
        typeAmountMap.put("Orders", totalOrders);
        typeAmountMap.put("Collections", totalCollections);

        //initializing colors for the entries
        int[] colorPickedArray = getResources().getIntArray(R.array.pieChartColorArray);
        // Takes as many colors as there are slices; copyOfRange pads with 0 if the resource array
        // has fewer than two entries.
        int[] colorPickedDefaultArraySize = (int[]) Arrays.copyOfRange(colorPickedArray, 0, typeAmountMap.size());
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : colorPickedDefaultArraySize) colors.add(c);
        for (String type : typeAmountMap.keySet()) {
            yValues.add(new PieEntry(typeAmountMap.get(type).floatValue(), type));

        }
        // The data set label shows in the legend with white text, matching the white value text
        // set below.
        PieDataSet pieDataSet = new PieDataSet(yValues, "( in Total )");

        pieDataSet.setValueTextSize(13f);
        pieDataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        //add colors to dataset
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);

        pieChart.getLegend().setTextColor(ContextCompat.getColor(this, R.color.white));
        pieChart.setData(pieData);
        // invalidate forces a redraw so new data replaces the chart already on screen.
        pieChart.invalidate();
    }
}
