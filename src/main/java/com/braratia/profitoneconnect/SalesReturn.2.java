package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Helper;
import com.braratia.profitoneconnect.model.Sale;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for entering and viewing sales returns. Lookups go to the local database when the
 * "is_offline" preference is set, and to background tasks otherwise.
 */
public class SalesReturn extends AppCompatActivity {

    // view declaration
    EditText edtEntryNo,edtInvNo,edtEntryDate,edtAdd1,edtAdd2,edtAdd3;
    EditText edtCash,edtCard,edtRound,edtNetDisc,edtOtherCharge,edtQty,edtContact,edtGstin,edtTotal;
    LinearLayout llTotal;
    AutoCompleteTextView autoAccount,autoCustomer,autoSalesMan,autoBranch,autoGodown,cmbSeries,edtAcCode;
    Spinner spTaxType,spRateType;
    TextView txtTotalGross, txtTotalDisc, txtTotalNet, txtTotalCgst, txtTotalSgst,
            txtTotalIgst, txtTotalCess, txtTotalAmount;
    TextView txtTaxRuleLabel, txtBalance;
    AppCompatCheckBox cbTax;
    Button btnSave, btnOldBillPrint;
    ListView listSales;
    ViewGroup headerView, footerView;
    TextView head_cgst,head_sgst,head_igst,head_cess;
    ImageView imgLeft,imgRight,imgSearch;
    FloatingActionButton fabAddSale;
    private Context context;

    SharedPreferences preferences,prefSales;
    String serverName,dbName,username,password;
    boolean isOffline,isShowCost;
    DatabaseHelper dbh;
    SQLiteDatabase db;
    NumberFormat nf;

    //offline credentials
    String offlineServer, offlineDb, offlineUname, offlinePass,CompanyTaxRule,currencyName;
    DatePickerDialog dialog;
    Calendar calendar;

    // Arraylist decalaration
    List<Sale> saleList;
    ArrayList<String> acNameList, branchList,Godownlist, barcodeList, salesMenList, unitList, categoryList,
            scheduleList;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayList<String> itemNameList;
    ArrayList<String> salesTypeList;
    Integer B2CTax,EnableGodownPrefix,EnableGodow,ShowCost,EnableBranchAccounts;

    // Adapter declaration
    ArrayAdapter<String> branchAdapter, accountAdapter, salesMenAdapter ,GodownAdapter,scheduleAdapter,
            unitAdapter, taxAdapter, rateAdapter;
    SaleListAdapter saleAdapter;
    PrintBillHandler printBillHandler;
    String LoginUser,BaseType,DefautlSalesMan,DefaultBranch,DefaultGodown,DefaultPrinterStyle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);

        context = this;
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        prefSales = SalesReturn.this.getSharedPreferences("sales",MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        isOffline = preferences.getBoolean("is_offline", false);
        isShowCost = preferences.getBoolean("is_show_cost",false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        CompanyTaxRule = preferences.getString("TaxRule",null);
        currencyName = preferences.getString("currency","");

        DefautlSalesMan = preferences.getString("DefaultSalesMan",null);
        DefaultBranch = preferences.getString("DefaultBranch",null);
        DefaultGodown = preferences.getString("DefaultGodown",null);
        DefaultPrinterStyle = preferences.getString("PrinterStyle",null);
        // Integer flags default to 0 when unset, which leaves the matching feature off.
        B2CTax = preferences.getInt("B2CTax",0);
        EnableGodownPrefix = preferences.getInt("GodownPrefix",0);
        EnableGodow = preferences.getInt("EnableGodown",0);
        LoginUser = preferences.getString("LoginUser",null);
        ShowCost = preferences.getInt("ShowCost",0);
        EnableBranchAccounts = preferences.getInt("BranchAccounts",0);

        dbh = new DatabaseHelper(getApplicationContext());
        edtEntryNo = findViewById(R.id.edtEntryNo);
        edtInvNo = findViewById(R.id.edtInvNo);
        edtEntryDate = findViewById(R.id.edtDate);
        autoAccount = findViewById(R.id.autoAccount);
        edtAcCode = findViewById(R.id.edtAcCode);
        autoCustomer = findViewById(R.id.autoCustomer);
        autoSalesMan = findViewById(R.id.autoSalesMan);
        autoBranch = findViewById(R.id.autoBranch);
        autoGodown = findViewById(R.id.autoGodown);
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
        btnOldBillPrint = findViewById(R.id.btnOldBillPrint);
        // The old-bill print button starts hidden.
        btnOldBillPrint.setVisibility(View.GONE);

        saleList = new ArrayList<>();
        acNameList = new ArrayList<>();
        branchList = new ArrayList<>();
        Godownlist = new ArrayList<>();
        salesMenList = new ArrayList<>();
        unitList = new ArrayList<>();
        scheduleList = new ArrayList<>();
        scheduleCgstList = new ArrayList<>();
        scheduleSgstList = new ArrayList<>();
        scheduleIgstList = new ArrayList<>();
        itemNameList = new ArrayList<>();
        salesTypeList = new ArrayList<>();
        cbTax = findViewById(R.id.cbTax);
        txtBalance = findViewById(R.id.txtBalance);
        barcodeList = new ArrayList<>();
        categoryList = new ArrayList<>();


        db = openOrCreateDatabase("profitoneconnect", MODE_PRIVATE, null);
        // The "O" base type puts ORDER first in the sales type list. Otherwise ORDER comes last.
        if(BaseType.equals("O")){
            String tmptype[] = new String[]{"ORDER", "B2C", "B2B", "ESTIMATE"};
            salesTypeList.addAll(Arrays.asList(tmptype));
        }else {
            String tmptype[] = new String[]{"B2C", "B2B", "ESTIMATE","ORDER"};
            salesTypeList.addAll(Arrays.asList(tmptype));
        }

        // The godown field is hidden unless the "EnableGodown" preference is non-zero.
        if (EnableGodow==0){
            autoGodown.setVisibility(View.GONE);
        }
        edtEntryDate.setText(getCurrentDate());

        // The tax checkbox starts checked.
        cbTax.setChecked(true);


        printBillHandler = new PrintBillHandler(SalesReturn.this);



        edtEntryDate.setOnClickListener(v -> {

            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            // picked date is shown as day-month-year
            dialog = new DatePickerDialog(SalesReturn.this, (view, year1, month1, dayOfMonth) -> edtEntryDate.setText(dayOfMonth + "-" + (month1 +1) + "-" + year1), year, month, day);
            dialog.show();
        });


        // layout inflator
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the list as parent but not attached, so the list's layout params apply.
        // The rows are added to or removed from the list separately.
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

        // "GCC VAT" shows a single VAT column in the CGST slot and hides the SGST, IGST and cess
        // columns. A missing tax rule falls to the GST layout, because the constant is compared
        // first.
        if ("GCC VAT".equals(CompanyTaxRule)) {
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

        saleAdapter = new SaleListAdapter(SalesReturn.this, saleList, CompanyTaxRule);
        listSales.setAdapter(saleAdapter);

        saleAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // This runs after every notifyDataSetChanged. An empty list drops the header and
                // footer rows and clears the discount, other charge and total fields. Because the
                // fields are reset here, clearing saleList before a search also resets the totals.
                if (saleList.size() == 0){
                    listSales.removeHeaderView(headerView);
                    listSales.removeFooterView(footerView);
                    edtNetDisc.setText("");
                    edtOtherCharge.setText("");
                    edtTotal.setText("");
                    llTotal.setVisibility(View.GONE);
                } else {
                    // Totals are recomputed before the totals panel is made visible.
                    calculateTotal();
                    int hCount = listSales.getHeaderViewsCount();
                    int fCount = listSales.getFooterViewsCount();
                    if (llTotal.getVisibility() != View.VISIBLE) {
                        llTotal.setVisibility(View.VISIBLE);
                    }
                }
                Helper.getListViewSize(listSales);
            }
        });

        scheduleAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, scheduleList);
        unitAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, unitList);
        accountAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);
        String[] tax = getResources().getStringArray(R.array.tax_types);
        taxAdapter = new ArrayAdapter<>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, tax);

        String[] rate = getResources().getStringArray(R.array.rate_types);
        rateAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, rate);
        salesMenAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, salesMenList);
        branchAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
        GodownAdapter = new ArrayAdapter<String>(SalesReturn.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, Godownlist);

        autoAccount.setAdapter(accountAdapter);
        autoCustomer.setAdapter(accountAdapter);
        // Suggestions appear after a single character.
        autoAccount.setThreshold(1);
        autoCustomer.setThreshold(1);

        // Defaults from the preferences are filled in. A null preference leaves the field empty.
        autoBranch.setText(DefaultBranch);
        autoSalesMan.setText(DefautlSalesMan);
        autoGodown.setText(DefaultGodown);

        // The balance is fetched when focus leaves the godown field, and only in online mode.
        autoGodown.setOnFocusChangeListener((view, b) -> {
            if (!b){
                if(!isOffline){
                    new GetBalance().execute();
                }
            }
        });

        edtAcCode.setOnFocusChangeListener((v, hasFocus) -> {
            // The code lookup runs only when focus leaves the field and it holds non-blank text,
            // and only in online mode.
            if (edtAcCode.getText().toString().trim().length() > 0){
                if (!hasFocus) {
                    if (!isOffline) {
                        new GetAccountCodeDetails().execute();
                    }
                }
            }

        });

        // The last invoice number is refreshed when focus leaves the branch field, and only in
        // online mode.
        autoBranch.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!isOffline) {
                    new GetLastInvoiceNo().execute();
                }
            }
        });



        autoAccount.setOnItemClickListener((parent, view, position, id) -> {
            // Hides the keyboard once a suggestion is picked.
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (isOffline) {
                getBalanceOffline((String) parent.getItemAtPosition(position));

            } else {

                new GetBalance().execute((String) parent.getItemAtPosition(position));
            }
            // An account is copied into the customer field only when the customer is still blank
            // and the account is not "CASH". The address, contact and tax id are cleared first so
            // that the lookup starts from empty fields.
            if ((autoCustomer.getText().toString().trim().length() == 0)&&!(autoAccount.getText().toString().trim().equals("CASH"))) {
                autoCustomer.setText(autoAccount.getText().toString());
                edtAdd1.setText("");
                edtAdd2.setText("");
                edtContact.setText("");
                edtGstin.setText("");
                if (isOffline) {
                    // Customer names are looked up trimmed and upper-cased.
                    getCustDetailsOffline(autoCustomer.getText().toString().trim().toUpperCase());
                } else {
                    new GetCustomerDetails().execute(autoCustomer.getText().toString().trim().toUpperCase());
                }
            }
        });

        autoCustomer.setOnItemClickListener((parent, view, position, id) -> {

            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The previous customer's address, contact and tax id are cleared before the new
            // customer's details are fetched.
            edtAdd1.setText("");
            edtAdd2.setText("");
            edtContact.setText("");
            edtGstin.setText("");
            if (isOffline) {
                getCustDetailsOffline((String) parent.getItemAtPosition(position));
            } else {
                new GetCustomerDetails().execute((String) parent.getItemAtPosition(position));
            }
        });

        // One watcher is shared by the account and customer fields, which also share
        // accountAdapter, so both suggest from the same name list. Blank or whitespace-only text
        // triggers no lookup.
        TextWatcher afIWatcher = new TextWatcher() {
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

        autoAccount.addTextChangedListener(afIWatcher);
        autoCustomer.addTextChangedListener(afIWatcher);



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
                // Unlike the account watcher, this checks the untrimmed length, so spaces alone
                // still trigger a lookup.
                if (s.toString().length() > 0) {
                    if (isOffline) {
                        getSalesManOffline(s.toString());
                    } else {
                        new GetSalesMan().execute(s.toString());
                    }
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
                // Fires on every change, including when the field is emptied.
                if (isOffline) {
                    getBranchesOffline(s.toString());
                } else {
                    new GetBranches().execute(s.toString());
                }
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
                // Fires on every change, including when the field is emptied.
                if (isOffline) {
                    getGodownOffline(s.toString());
                } else {
                    new GetGodown().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoGodown.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoSalesMan.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoBranch.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        fabAddSale.setOnClickListener(view -> {
            try {
                // Position -1 opens the line dialog for a new line. List clicks pass the clicked
                // row position instead.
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
                // The total is rebuilt from the line amounts on every keystroke rather than
                // adjusted, so the previous discount is never subtracted twice.
                double total = 0.0;
                for (int i = 0; i < saleList.size(); i++) {
                    total = total + saleList.get(i).getAmount();
                }

                String other=edtOtherCharge.getText().toString().trim().equals("") || edtOtherCharge.getText().toString().trim().equals(".") ? "0" : edtOtherCharge.getText().toString();

                // An empty field or a lone "." counts as 0, so that typing the first character of
                // a decimal does not throw. Any other text that is not a number still makes
                // Double.parseDouble throw.
                double discVal = s.toString().trim().equals("") || s.toString().trim().equals(".") ? 0 : Double.parseDouble(s.toString().trim());
                total = total - discVal + Double.parseDouble(other);

                long round = Math.round(total);

                // The round-off is the total minus its rounded value. For example, 1000.40 - 10 +
                // 5 = 995.40, which gives a round-off of 0.40 and a total of 995. Math.round
                // rounds halves up, so 995.50 becomes 996 with a round-off of -0.50.
                edtRound.setText(nf.format(total-round));
                edtTotal.setText(nf.format(round));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtTotal.setOnClickListener(v -> {
        });
        edtOtherCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the discount watcher: line amounts minus the discount plus the other
                // charge, then rounded the same way.
                double total = 0.0;
                for (int i = 0; i < saleList.size(); i++) {
                    total = total + saleList.get(i).getAmount();
                }

                // The discount field gets the same empty-or-"." guard as the discount watcher uses
                // for its own text.
                String discount=edtNetDisc.getText().toString().trim().equals("") || edtNetDisc.getText().toString().trim().equals(".") ? "0" : edtNetDisc.getText().toString();

                double otherVal= s.toString().trim().equals("") || s.toString().trim().equals(".") ? 0 : Double.parseDouble(s.toString().trim());
                total = total - Double.parseDouble(discount) + otherVal;

                long round = Math.round(total);

                edtRound.setText(nf.format(total-round));
                edtTotal.setText(nf.format(round));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSearch.setOnClickListener(v -> {

            String invoice = edtEntryNo.getText().toString().trim();
            if(edtEntryNo.getText().toString().trim().length() > 0 ){

            if (!(invoice.equals(""))) {

                // The list and the header fields are cleared before the lookup starts, so no
                // values from the previously shown entry are left in place.
                saleList.clear();
                saleAdapter.notifyDataSetChanged();
                edtInvNo.setText("");
                edtEntryDate.setText("");
                autoAccount.setText("");
                autoCustomer.setText("");
                edtAdd1.setText("");
                edtAdd2.setText("");
                edtContact.setText("");
                edtGstin.setText("");
                autoSalesMan.setText("");
                if (isOffline) {
                    searchSaleOffline(invoice);
                } else {
                    new SearchSale().execute(invoice);
                }
            }

            if (getCurrentFocus() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            }
        });
        imgLeft.setOnClickListener(v -> {
            if(edtEntryNo.getText().toString().trim().length() > 0 ){
            String valString = edtEntryNo.getText().toString().trim();

            int valInt = Integer.parseInt(valString);
            valInt = valInt - 1;
            valString = String.valueOf(valInt);
            edtEntryNo.setText(valString);
            // Entry numbers stop at 1: going left from 1 gives 0, which is reset to "1" before the
            // search. Integer.parseInt throws if the field holds anything other than an integer.
            if (valInt <= 0) {
                valString = "1";
                edtEntryNo.setText(valString);
            }
            if (!(valString.equals(""))) {

                // Same reset as the search button, done before loading the neighbouring entry.
                saleList.clear();
                saleAdapter.notifyDataSetChanged();
                edtInvNo.setText("");
                edtEntryDate.setText("");
                autoAccount.setText("");
                autoCustomer.setText("");
                edtAdd1.setText("");
                edtAdd2.setText("");
                edtContact.setText("");
                edtGstin.setText("");
                autoSalesMan.setText("");
                if (isOffline) {
                    searchSaleOffline(valString);
                } else {
                    new SearchSale().execute(valString);
                }
            }

            if (getCurrentFocus() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            }
        });
        imgRight.setOnClickListener(v -> {
            if(edtEntryNo.getText().toString().trim().length() > 0 ){

            String valString = edtEntryNo.getText().toString().trim();

            int valInt = Integer.parseInt(valString);
            // There is no upper limit, so stepping right always searches the next number.
            valInt = valInt + 1;
            valString = String.valueOf(valInt);
            edtEntryNo.setText(valString);
            if (!(valString.equals(""))) {

                // Same reset as the search button, done before loading the neighbouring entry.
                saleList.clear();
                saleAdapter.notifyDataSetChanged();
                edtInvNo.setText("");
                edtEntryDate.setText("");
                autoAccount.setText("");
                autoCustomer.setText("");
                edtAdd1.setText("");
                edtAdd2.setText("");
                edtContact.setText("");
                edtGstin.setText("");
                autoSalesMan.setText("");
                if (isOffline) {
                    searchSaleOffline(valString);
                } else {
                    new SearchSale().execute(valString);
                }
            }

            if (getCurrentFocus() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            }
        });

        listSales.setOnItemClickListener((parent, view, position, id) -> {
            try {
                showSalesDialog(position, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        btnSave.setOnClickListener(v -> {
            // The button label picks the action: exactly "UPDATE" edits the loaded entry, and any
            // other label saves a new one.
            if (btnSave.getText().toString().equals("UPDATE")) {
                if (isOffline) {
                    updateSaleOffline();
                } else {
                    new UpdateSale().execute();
                }
            } else if (isOffline) {
                saveSaleOffline();
            } else {
                new SaveSale().execute();
            }
        });

        btnOldBillPrint.setOnClickListener(v -> {
            // Only the "BLUETOOTH" printer style opens BillPictureActivity, with request code 2. A
            // null or any other style shows the print dialog.
            if ("BLUETOOTH".equals(DefaultPrinterStyle)) {
                startActivityForResult(new Intent(SalesReturn.this, BillPictureActivity.class), 2);
            } else {
                showPrintDialog();
            }
        });

    }

}
