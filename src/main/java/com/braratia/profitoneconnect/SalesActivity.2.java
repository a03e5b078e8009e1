package com.braratia.profitoneconnect;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.MenuItemCompat;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Helper;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales entry screen. Online mode goes through JDBC and async tasks, offline mode through the
 * local SQLite database. It also receives the PDF close callback from PDFUtilitySales.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    private static final String TAG = SalesActivity.class.getSimpleName();
    private Context context;
    String serverName, dbName, username, password;
    String offlineServer, offlineDb, offlineUname, offlinePass;
    SharedPreferences prefSales;
    String DefaultGodown, DefaultBranch, DefautlSalesMan, DefaultPrinterStyle, CompanyTaxRule, LoginUser, currencyName;
    Integer B2CTax, EnableGodownPrefix, EnableGodow, EnableBranchAccounts;
    SharedPreferences preferences;
    DatabaseHelper dbh;

    EditText edtEntryNo, edtInvNo, edtDOANo, edtAdd1, edtAdd2, edtAdd3, edtContact, edtGstin, edtFinancier, edtEntryDate, edtDueDate;
    AutoCompleteTextView autoAccount, autoCustomer, autoSalesMan, autoBranch, autoPrivilegeCard, autoGodown;
    EditText edtQty, edtNetDisc, edtOtherCharge, edtRound, edtTotal;
    EditText edtCash, edtCard, edtNote;

    AutoCompleteTextView edtAcCode;
    ImageButton imgSearch, imgLeft, imgRight, imgSearchContact;
    AutoCompleteTextView cmbSeries;
    ListView listSales;

    Button btnSave, btnOldBillPrint;
    FloatingActionButton fabAddSale;
    TextView txtTotalGross, txtTotalDisc, txtTotalNet, txtTotalCgst, txtTotalSgst, txtTotalAmount, txtTotalIgst, txtTotalCess, txtBalance;

    ArrayList<String> acNameList, branchList, Godownlist, PrivilagecardList, salesMenList, unitList, scheduleList, itemNameList, barcodeList, categoryList;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayAdapter<String> branchAdapter, PrevilageCardAdapter, GodownAdapter;
    ArrayAdapter<String> salesMenAdapter, scheduleAdapter, unitAdapter, accountAdapter, rateAdapter, taxAdapter;
    List<Sale> saleList;
    Spinner spTaxType, spRateType;
    SaleListAdapter saleAdapter;
    Calendar calendar;
    DatePickerDialog dialog;
    ViewGroup headerView, footerView;
    LinearLayout llTotal;
    String BaseType, salesType;
    ArrayList<String> salesTypeList;
    Spinner spSalesTypes;
    NumberFormat nf;
    boolean isOffline, isShowCost;
    SQLiteDatabase db;
    AppCompatCheckBox cbTax;
    PrintBillHandler printBillHandler;
    List<Map<String, String>> list_c;
    SimpleAdapter ADAhere_C;
    ArrayList<String> data_c;
    TextView head_cgst, head_sgst, head_igst, head_cess, txtTaxRuleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);

        context = SalesActivity.this;
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Connection and default settings come from the "user" preferences file; "sales" is a
        // separate file.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        prefSales = getSharedPreferences("sales", MODE_PRIVATE);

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

        CompanyTaxRule = preferences.getString("TaxRule", null);
        currencyName = preferences.getString("currency", "");

        DefautlSalesMan = preferences.getString("DefaultSalesMan", null);
        DefaultBranch = preferences.getString("DefaultBranch", null);
        DefaultGodown = preferences.getString("DefaultGodown", null);
        DefaultPrinterStyle = preferences.getString("PrinterStyle", null);
        // Integer flags default to 0 when absent. EnableGodown at 0 hides the godown field below.
        B2CTax = preferences.getInt("B2CTax", 0);
        EnableGodownPrefix = preferences.getInt("GodownPrefix", 0);
        EnableGodow = preferences.getInt("EnableGodown", 0);
        LoginUser = preferences.getString("LoginUser", null);
        EnableBranchAccounts = preferences.getInt("BranchAccounts", 0);

        dbh = new DatabaseHelper(getApplicationContext());

        edtEntryNo = findViewById(R.id.edtEntryNo);
        edtInvNo = findViewById(R.id.edtInvNo);
        edtEntryDate = findViewById(R.id.edtDate);
        edtDueDate = findViewById(R.id.edtDueDate);

        autoAccount = findViewById(R.id.autoAccount);
        edtAcCode = findViewById(R.id.edtAcCode);
        autoCustomer = findViewById(R.id.autoCustomer);
        autoSalesMan = findViewById(R.id.autoSalesMan);
        autoBranch = findViewById(R.id.autoBranch);
        autoPrivilegeCard = findViewById(R.id.autoPrivilegeCard);

        autoGodown = findViewById(R.id.autoGodown);

        edtFinancier = findViewById(R.id.edtFinancier);
        edtDOANo = findViewById(R.id.edtDOANo);
        edtAdd1 = findViewById(R.id.edtAdd1);
        edtAdd2 = findViewById(R.id.edtAdd2);
        edtAdd3 = findViewById(R.id.edtAdd3);
        edtContact = findViewById(R.id.edtContact);
        edtGstin = findViewById(R.id.edtGstin);
        spTaxType = findViewById(R.id.spTaxType);
        spRateType = findViewById(R.id.spRateType);
        btnSave = findViewById(R.id.btnSave);
        listSales = findViewById(R.id.listSales);
        fabAddSale = findViewById(R.id.fab);
        llTotal = findViewById(R.id.llTotal);

        edtNetDisc = findViewById(R.id.edtNetDisc);
        edtOtherCharge = findViewById(R.id.edtOtherChrg);
        edtRound = findViewById(R.id.edtRound);
        edtTotal = findViewById(R.id.edtQty);

        imgSearch = findViewById(R.id.imgSearch);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);

        cmbSeries = findViewById(R.id.cmbSeries);
        edtCash = findViewById(R.id.edtCash);
        edtCard = findViewById(R.id.edtCard);
        txtTaxRuleLabel = findViewById(R.id.txtTaxRuleLabel);

        edtNote = findViewById(R.id.edtNote);
        imgSearchContact = findViewById(R.id.imgSearchContact);

        btnOldBillPrint = findViewById(R.id.btnOldBillPrint);
        // Printing an old bill starts hidden.
        btnOldBillPrint.setVisibility(View.GONE);

        saleList = new ArrayList<>();

        acNameList = new ArrayList<>();
        branchList = new ArrayList<>();
        Godownlist = new ArrayList<>();
        PrivilagecardList = new ArrayList<>();
        salesMenList = new ArrayList<>();
        unitList = new ArrayList<>();
        scheduleList = new ArrayList<>();
        scheduleCgstList = new ArrayList<>();
        scheduleSgstList = new ArrayList<>();
        scheduleIgstList = new ArrayList<>();
        itemNameList = new ArrayList<>();
        barcodeList = new ArrayList<>();
        categoryList = new ArrayList<>();

        salesTypeList = new ArrayList<>();

        cbTax = findViewById(R.id.cbTax);

        txtBalance = findViewById(R.id.txtBalance);

        // sets default account-names to the fields
        autoAccount.setText("CASH");
        autoCustomer.setText("CASH");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // INV-TYPE must be present in the launching intent; BaseType is dereferenced right after.
        BaseType = bundle.getString("INV-TYPE");

        // This local SQLite database backs every offline path in the activity.
        db = openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);

        String[] salesTypes;
        // An "O" base type puts ORDER first; any other value puts B2C first. The first entry is
        // what the menu spinner shows at start.
        if (BaseType.equals("O"))
            salesTypes = new String[]{"ORDER", "B2C", "B2B", "ESTIMATE"};
        else
            salesTypes = new String[]{"B2C", "B2B", "ESTIMATE", "ORDER"};

        if (EnableGodow == 0)
            autoGodown.setVisibility(View.GONE);

        // This order is the spinner's order. Saved preferences and lookups refer to types by these
        // exact strings.
        salesTypeList.addAll(Arrays.asList(salesTypes));

        edtEntryDate.setText(getCurrentDate());
        edtDueDate.setText(getDueDate());


        cbTax.setChecked(true);

        Log.d(TAG, "onCreate: " + salesType);

        printBillHandler = new PrintBillHandler(this);

        edtCard.setOnClickListener(v -> showCardDialog(context));

        edtEntryDate.setOnClickListener(v -> {
            // The picker always opens on today, not on the date already in the field.
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(SalesActivity.this,
                    (view1, year1, month1, dayOfMonth) -> {
                        // DatePicker months are zero-based, so month 2 becomes 3. Day and month
                        // are not zero-padded, so single-digit values are written with one
                        // character.
                        int month12 = month1 + 1;
                        String date = year1 + "-" + month12 + "-" + dayOfMonth;
                        edtEntryDate.setText(date);

                        // Picking an entry date also resets the due date to the same day. A
                        // separate due date has to be picked afterwards.
                        String due = year1 + "-" + month12 + "-" + dayOfMonth;
                        edtDueDate.setText(due);
                    }, year, month, day);
            dialog.show();
        });

        edtDueDate.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(SalesActivity.this,
                    (view12, year12, month12, dayOfMonth) -> {
                        String date = year12 + "-" + (month12 + 1) + "-" + dayOfMonth;
                        edtDueDate.setText(date);
                    }, year, month, day);
            dialog.show();
        });

        LayoutInflater inflater = getLayoutInflater();
        headerView = (ViewGroup) inflater.inflate(R.layout.sales_list_header, listSales, false);
        footerView = (ViewGroup) inflater.inflate(R.layout.sales_list_footer, listSales, false);

        head_cgst = headerView.findViewById(R.id.head_cgst);
        head_sgst = headerView.findViewById(R.id.head_sgst);
        head_igst = headerView.findViewById(R.id.head_igst);
        head_cess = headerView.findViewById(R.id.head_cess);

        txtTotalGross = footerView.findViewById(R.id.txtTotalGross);
        txtTotalDisc = footerView.findViewById(R.id.txtTotalDisc);
        txtTotalNet = footerView.findViewById(R.id.txtTotalNet);
        txtTotalCgst = footerView.findViewById(R.id.txtTotalCgst);
        txtTotalSgst = footerView.findViewById(R.id.txtTotalSgst);
        txtTotalIgst = footerView.findViewById(R.id.txtTotalIgst);
        txtTotalCess = footerView.findViewById(R.id.txtTotalCess);
        txtTotalAmount = footerView.findViewById(R.id.txtTotalAmount);

        // Putting the constant first keeps a missing TaxRule (null) from throwing; that case falls
        // through to the GST layout.
        if ("GCC VAT".equals(CompanyTaxRule)) {  // GCC VAT tax rule: single VAT column
            head_cgst.setText("VAT");
            txtTaxRuleLabel.setText("TRN NO");
            head_sgst.setVisibility(View.GONE);
            head_igst.setVisibility(View.GONE);
            head_cess.setVisibility(View.GONE);

            txtTotalSgst.setVisibility(View.GONE);
            txtTotalIgst.setVisibility(View.GONE);
            txtTotalCess.setVisibility(View.GONE);
        } else {
            head_cgst.setText("CGST");
            txtTaxRuleLabel.setText("GSTIN");
            head_sgst.setVisibility(View.VISIBLE);
            head_igst.setVisibility(View.VISIBLE);
            head_cess.setVisibility(View.VISIBLE);

            txtTotalSgst.setVisibility(View.VISIBLE);
            txtTotalIgst.setVisibility(View.VISIBLE);
            txtTotalCess.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same tax rule so its rows line up with the header columns chosen
        // above.
        saleAdapter = new SaleListAdapter(this, saleList, CompanyTaxRule);
        listSales.setAdapter(saleAdapter);
        saleAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // This runs on every notifyDataSetChanged. With items present it recomputes the
                // totals and shows the totals bar. Once the list is emptied, the totals and the
                // header and footer are torn down instead.
                if (saleList.size() != 0) {
                    calculateTotal();
                    listSales.getHeaderViewsCount();

                    listSales.getFooterViewsCount();

                    if (llTotal.getVisibility() != View.VISIBLE)
                        llTotal.setVisibility(View.VISIBLE);

                } else {
                    // Order matters here. Clearing the discount and other-charge fields fires
                    // their watchers, which write the round and total fields again. The total
                    // field is therefore cleared last so it ends up empty.
                    listSales.removeHeaderView(headerView);
                    listSales.removeFooterView(footerView);
                    edtNetDisc.setText("");
                    edtOtherCharge.setText("");
                    edtTotal.setText("");

                    llTotal.setVisibility(View.GONE);
                }

                // This runs after both branches so it sees the final list contents.
                Helper.getListViewSize(listSales);
            }
        });

        scheduleAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, scheduleList);
        unitAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, unitList);
        accountAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);

        String[] items = getResources().getStringArray(R.array.tax_types);
        taxAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, items);

        String[] rateTypeArray = getResources().getStringArray(R.array.rate_types);
        rateAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, rateTypeArray);

        salesMenAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, salesMenList);
        branchAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
        GodownAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, Godownlist);
        PrevilageCardAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, PrivilagecardList);

        autoAccount.setAdapter(accountAdapter);
        autoCustomer.setAdapter(accountAdapter);
        autoPrivilegeCard.setAdapter(PrevilageCardAdapter);

        autoAccount.setThreshold(1);
        autoCustomer.setThreshold(1);
        autoPrivilegeCard.setThreshold(1);

        // These defaults, and the two "CASH" values above, are written before the text watchers
        // below are attached. Filling them in therefore does not start a lookup.
        autoBranch.setText(DefaultBranch);

        autoSalesMan.setText(DefautlSalesMan);
        autoGodown.setText(DefaultGodown);

        // Leaving the godown or branch field refreshes the invoice number online only; offline
        // mode has no such refresh here.
        autoGodown.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!isOffline)
                    new GetLastInvoiceNo().execute();
            }
        });

        autoBranch.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!isOffline)
                    new GetLastInvoiceNo().execute();
            }
        });

        // The offline card lookup matches the upper-cased text against either the card number or
        // the mobile. Only the first row is used, and a miss leaves the fields as they are.
        autoPrivilegeCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (isOffline) {
                    String card = autoPrivilegeCard.getText().toString().trim().toUpperCase();
                    Cursor rcd = db.rawQuery("Select CName,Add1,Add2,Add3,Mobile from Customercard where (CardNo=? or Mobile=?)", new String[]{card, card});
                    if (rcd.moveToNext()) {
                        autoCustomer.setText(rcd.getString(0));
                        edtAdd1.setText(rcd.getString(1));
                        edtAdd2.setText(rcd.getString(2));
                        edtAdd3.setText(rcd.getString(3));
                        edtContact.setText(rcd.getString(4));
                    }
                } else
                    new GetCardDetails().execute();
            }
        });

        // Account-code details are fetched only for non-blank text, when focus leaves, and only
        // online.
        edtAcCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (edtAcCode.getText().toString().trim().length() > 0) {
                if (!hasFocus) {
                    if (!isOffline)
                        new GetAccountCodeDetails().execute();
                }
            }
        });

        autoAccount.setOnItemClickListener((parent, view12, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            // With no focused view the window token stays null.
            if (currentFocus != null)
                binder = view12.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);

            // The balance is looked up for the name the user picked from the list, not for the
            // field text.
            if (isOffline)
                getBalanceOffline((String) parent.getItemAtPosition(position));
            else
                new GetBalance().execute((String) parent.getItemAtPosition(position));

            // When the customer field is blank, it always takes the picked account name; both
            // branches do the same copy. When a customer is already entered, it is replaced only
            // for a non-CASH account, so a name typed for a cash sale is kept.
            if (autoCustomer.getText().toString().trim().length() == 0) {
                if (autoAccount.getText().toString().trim().equals("CASH")) {
                    autoCustomer.setText(autoAccount.getText().toString());
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");

                    if (isOffline)
                        getCustDetailsOffline(autoCustomer.getText().toString().trim().toUpperCase());
                    else
                        new GetCustomerDetails().execute(autoCustomer.getText().toString().trim().toUpperCase());
                } else {
                    autoCustomer.setText(autoAccount.getText().toString());
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");

                    if (isOffline)
                        getCustDetailsOffline(autoCustomer.getText().toString().trim().toUpperCase());
                    else
                        new GetCustomerDetails().execute(autoCustomer.getText().toString().trim().toUpperCase());
                }
            } else {
                // A non-CASH account always overwrites the customer and clears the address fields
                // before the details lookup.
                if (!autoAccount.getText().toString().trim().equals("CASH")) {
                    autoCustomer.setText(autoAccount.getText().toString());
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");

                    if (isOffline)
                        getCustDetailsOffline(autoCustomer.getText().toString().trim().toUpperCase());
                    else
                        new GetCustomerDetails().execute(autoCustomer.getText().toString().trim().toUpperCase());
                }
            }
        });

        autoCustomer.setOnItemClickListener((parent, view1, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            if (currentFocus != null)
                binder = view1.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);

            // Address fields are emptied before the lookup, so stale values from an earlier
            // customer do not remain if the lookup finds nothing.
            edtAdd1.setText("");
            edtAdd2.setText("");
            edtContact.setText("");
            edtGstin.setText("");

            if (isOffline)
                getCustDetailsOffline((String) parent.getItemAtPosition(position));
            else
                new GetCustomerDetails().execute((String) parent.getItemAtPosition(position));
        });

        imgSearchContact.setOnClickListener(v -> {
            String contact = edtContact.getText().toString().trim();

            if (isOffline) {
                getContactsOffline(contact);
            } else {
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.search_customer_layout, null);
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

                    final EditText txtSearch = promptsView.findViewById(R.id.txtSearch);
                    ListView Lv_Customer = promptsView.findViewById(R.id.Lv_Customer);

                    alertDialogBuilder.setView(promptsView).setCancelable(false).setNegativeButton("OK", (dialog, id) -> dialog.cancel());

                    final androidx.appcompat.app.AlertDialog alertItemDialog = alertDialogBuilder.create();
                    alertItemDialog.show();

                    txtSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // The list is rebuilt on each change. The item click below indexes
                                // list_c by position, so it must always be the list behind the
                                // adapter currently shown.
                                list_c = new ArrayList<>();
                                data_c = new ArrayList<>();

                                ConnectionClass cc = new ConnectionClass(serverName, dbName, username, password);
                                Connection con = cc.CONN();

                                if (con != null) {
                                    // The typed text is trimmed, upper-cased and wrapped as
                                    // %text%, so it matches anywhere in the name or phone. Rows
                                    // with an empty phone or mobile are excluded, and at most 200
                                    // rows come back, ordered by customer.
                                    String search = "%" + txtSearch.getText().toString().trim().toUpperCase() + "%";
                                    String sql = "Select TOP 200 a.* from ( Select Customer,Phone,Add1,Add2,Add3 from Sales_infB2c where (Customer like ? or Phone like ?) and Phone <>'' group by(Customer),(Phone),(Add1),(Add2),(Add3) " +
                                            "Union All  Select Customer,Phone,Add1,Add2,Add3 from Sales_inf where (Customer like ? or Phone like ?) and Phone <>'' group by(Customer),(Phone),(Add1),(Add2),(Add3) " +
                                            "Union All  Select AcName as Customer,Mobile as Phone,Add1,Add2,Add3 from Ledger_Account where (AcName like ? or Mobile like ?) and Mobile <>'' group by(AcName),(Mobile),(Add1),(Add2),(Add3) " +
                                            "Union All  Select CName as Customer,Mobile as Phone,Add1,Add2,Add3 from CustomerCard where (CName like ? or Mobile like ?) and Mobile <>'' group by(CName),(Mobile),(Add1),(Add2),(Add3)) a order by(Customer) ";

                                    // The loop below binds exactly 8 values: two LIKE placeholders
                                    // in each of the four union branches. Adding or removing a ?
                                    // in the SQL means changing the loop bound.
                                    PreparedStatement ps = con.prepareStatement(sql);
                                    // every placeholder takes the same search pattern
                                    for (int i = 1; i <= 8; i++)
                                        ps.setString(i, search);
                                    ResultSet rs = ps.executeQuery();
                                    while (rs.next()) {
                                        Map<String, String> datanum1 = new HashMap<String, String>();
                                        // Keys A to E follow the select order: Customer, Phone,
                                        // Add1, Add2, Add3. They must match the from/views pairs
                                        // below position by position.
                                        datanum1.put("A", rs.getString(1));
                                        datanum1.put("B", rs.getString(2));
                                        datanum1.put("C", rs.getString(3));
                                        datanum1.put("D", rs.getString(4));
                                        datanum1.put("E", rs.getString(5));

                                        list_c.add(datanum1);
                                    }

                                    String[] from = {"A", "B", "C", "D", "E"};
                                    int[] views = {R.id.lblName, R.id.lblMobile, R.id.lblAdd1, R.id.lblAdd2, R.id.lblAdd3};
                                    ADAhere_C = new SimpleAdapter(SalesActivity.this,
                                            list_c, R.layout.customer_layout,
                                            from,
                                            views);
                                    Lv_Customer.setAdapter(ADAhere_C);
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "afterTextChanged: "+e.getLocalizedMessage());
                            }
                        }
                    });

                    Lv_Customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> datanum = list_c.get(position);
                            // Key B holds the phone and goes to the contact field; C to E are the
                            // three address lines.
                            autoCustomer.setText(datanum.get("A"));
                            edtContact.setText(datanum.get("B"));
                            edtAdd1.setText(datanum.get("C"));
                            edtAdd2.setText(datanum.get("D"));
                            edtAdd3.setText(datanum.get("E"));

                            alertItemDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "onCreate: "+Log.d(TAG, "afterTextChanged: "+e.getLocalizedMessage()));
                }
            }
        });

        // Both account fields share this watcher because they share accountAdapter. Blank or
        // whitespace-only text does not trigger a lookup.
        TextWatcher accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    getAccountsOffline(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        autoAccount.addTextChangedListener(accountWatcher);
        autoCustomer.addTextChangedListener(accountWatcher);

        spTaxType.setAdapter(taxAdapter);
        spRateType.setAdapter(rateAdapter);

        autoSalesMan.setAdapter(salesMenAdapter);
        autoSalesMan.setThreshold(1);
        autoSalesMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Salesman lookups skip empty text, while the branch, godown and card watchers
                // below query even when the field is cleared.
                if (s.toString().length() > 0) {
                    if (isOffline)
                        getSalesManOffline(s.toString());
                    else
                        new GetSalesMan().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoBranch.setAdapter(branchAdapter);
        autoBranch.setThreshold(1);
        autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isOffline)
                    getBranchesOffline(s.toString());
                else
                    new GetBranches().execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoGodown.setAdapter(GodownAdapter);
        autoGodown.setThreshold(1);
        autoGodown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (isOffline)
                    getGodownOffline(s.toString());
                else
                    new GetGodown().execute(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoGodown.setOnItemClickListener((parent, view1, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            if (currentFocus != null)
                binder = view1.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoPrivilegeCard.setAdapter(PrevilageCardAdapter);
        autoPrivilegeCard.setThreshold(1);
        autoPrivilegeCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isOffline)
                    getPrevilageCardOffline(s.toString());
                else
                    new GetPrevilageCard().execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoPrivilegeCard.setOnItemClickListener((parent, view1, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            if (currentFocus != null)
                binder = view1.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoSalesMan.setOnItemClickListener((parent, view14, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            if (currentFocus != null)
                binder = view14.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoBranch.setOnItemClickListener((parent, view13, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            View currentFocus = getCurrentFocus();
            IBinder binder = null;

            if (currentFocus != null)
                binder = view13.getApplicationWindowToken();

            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        fabAddSale.setOnClickListener(v -> {
            try {
                showSalesDialog(-1, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        edtNetDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The item total is re-summed from saleList on every keystroke. This watcher and
                // the other-charge watcher each read the other field, so editing either one gives
                // the same net.
                double total = 0, discount, otherCharge, net;

                for (int i = 0; i < saleList.size(); i++)
                    total = total + saleList.get(i).getAmount();

                String charge, disc;
                // Only an empty field or a lone "." counts as zero here. Any other text goes
                // straight to Double.parseDouble, which accepts surrounding spaces.
                charge = (edtOtherCharge.getText().toString().trim().equals("") || edtOtherCharge.getText().toString().trim().equals(".")) ? "0" : edtOtherCharge.getText().toString();
                disc = (s.toString().trim().equals("") || s.toString().trim().equals(".")) ? "0" : s.toString().trim();

                discount = Double.parseDouble(disc);
                otherCharge = Double.parseDouble(charge);
                net = total - discount + otherCharge;
                // Whole-unit rounding example: items totalling 1234.56 with no discount or charge
                // give round = 1235. The round field shows net minus round (-0.44) and the total
                // field shows 1235. Math.round rounds halves upward, so 10.5 becomes 11.
                long round = Math.round(net);
                edtRound.setText(nf.format(net - round));
                edtTotal.setText(nf.format(round));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOtherCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double total = 0, discount, otherCharge, net;

                for (int i = 0; i < saleList.size(); i++)
                    total = total + saleList.get(i).getAmount();

                String charge, disc;
                disc = (edtNetDisc.getText().toString().trim().equals("") || edtNetDisc.getText().toString().trim().equals(".")) ? "0" : edtNetDisc.getText().toString();
                charge = (s.toString().trim().equals("") || s.toString().trim().equals(".")) ? "0" : s.toString().trim();

                discount = Double.parseDouble(disc);
                otherCharge = Double.parseDouble(charge);

                net = total - discount + otherCharge;
                long round = Math.round(net);
                edtRound.setText(nf.format(net - round));
                edtTotal.setText(nf.format(round));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSearch.setOnClickListener(v -> {
            String entryid = edtEntryNo.getText().toString().trim();

            if (edtEntryNo.getText().toString().trim().length() > 0) {
                if (!entryid.equals("")) {
                    // Emptying the list and notifying runs the adapter observer's empty branch.
                    // That also clears the discount, other-charge and total fields before the
                    // lookup refills the form.
                    saleList.clear();
                    saleAdapter.notifyDataSetChanged();

                    edtInvNo.setText("");
                    edtEntryDate.setText("");
                    edtDueDate.setText("");
                    autoAccount.setText("");
                    autoCustomer.setText("");
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");
                    edtNote.setText("");

                    autoSalesMan.setText("");

                    if (isOffline)
                        searchSaleOffline(entryid);
                    else
                        new SearchSale().execute(entryid);
                }

                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        imgLeft.setOnClickListener(v -> {
            String entryid;

            if (edtEntryNo.getText().toString().trim().length() > 0) {
                // The left arrow steps one entry back. An entry of 1 would become 0, so it is
                // reset to 1. Text that is not a whole number makes parseInt throw.
                int entrySid = Integer.parseInt(edtEntryNo.getText().toString().trim()) - 1;

                edtEntryNo.setText(String.valueOf(entrySid));
                entryid = String.valueOf(entrySid);

                if (Integer.parseInt(entryid) <= 0) {
                    edtEntryNo.setText("1");
                    entryid = "1";
                }

                if (!entryid.equals("")) {
                    saleList.clear();
                    saleAdapter.notifyDataSetChanged();

                    edtInvNo.setText("");
                    edtEntryDate.setText("");
                    edtDueDate.setText("");
                    autoAccount.setText("");
                    autoCustomer.setText("");
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");
                    edtNote.setText("");

                    autoSalesMan.setText("");

                    if (isOffline)
                        searchSaleOffline(entryid);
                    else
                        new SearchSale().execute(entryid);
                }

                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        imgRight.setOnClickListener(v -> {
            String entryid;

            if (edtEntryNo.getText().toString().trim().length() > 0) {
                // The right arrow has no upper bound; it simply asks for the next number.
                int entrySid = Integer.parseInt(edtEntryNo.getText().toString().trim()) + 1;

                edtEntryNo.setText(String.valueOf(entrySid));
                entryid = String.valueOf(entrySid);

                if (!entryid.equals("")) {
                    saleList.clear();
                    saleAdapter.notifyDataSetChanged();

                    edtInvNo.setText("");
                    edtEntryDate.setText("");
                    edtDueDate.setText("");
                    autoAccount.setText("");
                    autoCustomer.setText("");
                    edtAdd1.setText("");
                    edtAdd2.setText("");
                    edtContact.setText("");
                    edtGstin.setText("");
                    edtNote.setText("");
                    autoSalesMan.setText("");

                    if (isOffline)
                        searchSaleOffline(entryid);
                    else
                        new SearchSale().execute(entryid);
                }

                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        listSales.setOnItemClickListener((parent, view15, position, id) -> {
            try {
                showSalesDialog(position, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The button label acts as the mode flag. "UPDATE" takes the update path, and any other
        // label saves a new sale.
        btnSave.setOnClickListener(v -> {
            if (btnSave.getText().toString().equals("UPDATE")) {
                if (isOffline)
                    updateSaleOffline();
                else
                    new UpdateSale().execute();
            } else {
                if (isOffline)
                    saveSaleOffline();
                else
                    new SaveSale().execute();
            }
        });

        btnOldBillPrint.setOnClickListener(v -> {
            // spSalesTypes exists only after onCreateOptionsMenu has run, so this relies on the
            // menu having been inflated.
            salesType = spSalesTypes.getSelectedItem().toString();
            showPrintDialog();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 belongs to printing. The print dialog reopens only if the first
        // permission was granted, and a denial does nothing further.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showPrintDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sales_menu, menu);

        // The sales-type spinner lives in the action bar and is created only here.
        MenuItem item = menu.findItem(R.id.types_spinner);
        spSalesTypes = (Spinner) MenuItemCompat.getActionView(item);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_sales_types, salesTypeList);

        adapter.setDropDownViewResource(com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item);
        spSalesTypes.setAdapter(adapter);
        // Changing the sales type reloads the last sale id, because numbering depends on the
        // selected type.
        spSalesTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isOffline)
                    getLastSaleIdOffline();
                else
                    new GetLastSaleId().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the "B" base type restores def_sale. It must equal one of the list strings exactly,
        // since indexOf is case-sensitive and returns -1 when the value is absent.
        if ("B".equals(BaseType)) {
            String def_sale = preferences.getString("def_sale", "");
            if (!def_sale.isEmpty()) {
                int i = salesTypeList.indexOf(def_sale);
                spSalesTypes.setSelection(i);
            }
        }

        // The spinner listener can also fire for its initial selection, so the last-id lookup may
        // run more than once when the menu is created.
        if (isOffline)
            getLastSaleIdOffline();
        else
            new GetLastSaleId().execute();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        // Refresh resets the form through resetActivity.
        if (item.getItemId() == R.id.refresh)
            resetActivity();

        return super.onOptionsItemSelected(item);
    }
}
