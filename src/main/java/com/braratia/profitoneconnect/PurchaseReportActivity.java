/*
 * Gathers filters for a purchase report and hands them to PurchReportViewActivity as intent
 * extras. The filters are a report style from a string array, a vendor and an item name with live
 * suggestions, and a from and to date. Each change to non-empty text in the vendor or item box
 * starts a new GetVendors or GetItem task. That task runs a substring LIKE search on the remote
 * database from a worker thread and then replaces the matching adapter's list on the UI thread.
 * Connection settings are read once from the "user" preferences and copied into every task.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseReportActivity extends AppCompatActivity {
    EditText edtFromDate,edtToDate;
    Spinner spReportStyle;
    AutoCompleteTextView autoItemName,autoCustomer;
    Button btnShow;
    DatePickerDialog dialog;
    List<String> reportTypeList,branchList,customerList,itemList;
    /**
     * Both suggestion adapters wrap customerList and itemList, and the tasks refill them through
     * clear and addAll.
     */
    ArrayAdapter<String> reportTypeAdapter,customerAdapter,itemAdapter;
    Calendar calendar;
    SharedPreferences preferences;
    String serverName,dbName,username,password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_report);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName = preferences.getString("server",null);
        dbName = preferences.getString("database",null);
        username = preferences.getString("username",null);
        password = preferences.getString("password",null);
        edtFromDate = findViewById(R.id.edtFrom);
        edtToDate = findViewById(R.id.edtTo);
        spReportStyle = findViewById(R.id.spReportType);
        autoItemName = findViewById(R.id.autoItemName);
        autoCustomer = findViewById(R.id.autoCustomer);
        btnShow = findViewById(R.id.btnShow);
        reportTypeList = new ArrayList<>();
        branchList = new ArrayList<>();
        customerList = new ArrayList<>();
        itemList = new ArrayList<>();

        // Both dates start as today in zero-padded dd-MM-yyyy form.
        edtFromDate.setText(getCurrentDate());edtToDate.setText(getCurrentDate());
        String[] salesStyleArray = getResources().getStringArray(R.array.sales_rep_style);
        reportTypeList.addAll(Arrays.asList(salesStyleArray));
        reportTypeAdapter = new ArrayAdapter<String > (this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, reportTypeList);
        spReportStyle.setAdapter(reportTypeAdapter);
        customerAdapter = new ArrayAdapter<>(this,com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,customerList);autoCustomer.setAdapter(customerAdapter);
        itemAdapter = new ArrayAdapter<>(this,com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,itemList);autoItemName.setAdapter(itemAdapter);

        edtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, not on the date already in the field.
                calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                dialog = new DatePickerDialog(PurchaseReportActivity.this, (view, i, i1, i2) -> {
                    // The callback gets year, a zero-based month and day, and writes
                    // day-month-year without zero padding. For example, day 5 of month index 2
                    // becomes "5-3-" followed by the year, while the default text is zero-padded.
                    String amt = (i2 + "-" + (i1 + 1) + "-" + i);
                    edtFromDate.setText(amt);
                }, year, month, day);
                dialog.show();
            }
        });
        edtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                dialog = new DatePickerDialog(PurchaseReportActivity.this, (view, i, i1, i2) -> {
                    String amt = (i2 + "-" + (i1 + 1) + "-" + i);
                    edtToDate.setText(amt);
                }, year, month, day);
                dialog.show();
            }
        });

        autoCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text starts no search, so clearing the box leaves the last suggestions in
                // place.
                if (s.toString().length()>0){
                    GetVendors getVendors = new GetVendors();getVendors.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        autoItemName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    GetItem getItem = new GetItem();getItem.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // A single listener serves both boxes and only hides the soft keyboard. The chosen text is
        // read later, when Show is pressed.
        AdapterView.OnItemClickListener  itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // hide the keyboard once a suggestion is picked
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        autoItemName.setOnItemClickListener(itemListener);autoCustomer.setOnItemClickListener(itemListener);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both names are trimmed, so an empty box sends an empty string.
                String reportType = spReportStyle.getSelectedItem().toString();
                String custName = autoCustomer.getText().toString().trim();
                String itemName = autoItemName.getText().toString().trim();
                // The dates are passed exactly as shown, in whichever form the default or the
                // picker produced.
                String fromDate = edtFromDate.getText().toString();
                String toDate = edtToDate.getText().toString();
                Intent intent = new Intent(PurchaseReportActivity.this,PurchReportViewActivity.class);
                intent.putExtra("style",reportType);intent.putExtra("vendor",custName);intent.putExtra("item",itemName);
                intent.putExtra("from",fromDate);intent.putExtra("to",toDate);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sales_report_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen, and other items go to the superclass.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public String getCurrentDate(){
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(dt);
    }
    /**
     * Accepts null and logs any close failure, so the finally blocks can close the result set,
     * statement and connection in turn even when one of them fails or was never opened.
     */
    private static void closeQuietly(AutoCloseable c){
        if (c!=null){
            try { c.close(); } catch (Exception e){ e.printStackTrace(); }
        }
    }
    /**
     * Fills a result list on a worker thread from a substring search. onPostExecute copies the list
     * into the adapter on the UI thread.
     */
    class GetItem extends AsyncTask<String, Void, Void>{
        /**
         * The connection settings are copied at construction, so each keystroke's task uses the
         * values read in onCreate.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName,dbName,username,password);
        ResultSet rs;PreparedStatement pStmnt;Connection con;boolean error=false;
        List<String> rows = new ArrayList<>();
        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                // error is set only when there is no connection. A SQLException leaves it false,
                // so onPostExecute still replaces the list with whatever rows were read, possibly
                // none.
                if (con==null){
                    error = true;
                }else {
                    rows.clear();
                    // TOP 100 caps the suggestions. The typed text is wrapped in % on both sides,
                    // so any % or _ it contains also acts as a LIKE wildcard.
                    pStmnt = con.prepareStatement("SELECT TOP 100 ItemName FROM Item_Registration WHERE ItemName LIKE ?");
                    pStmnt.setString(1,"%"+strings[0]+"%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()){
                        rows.add(rs.getString(1));
                    }
                }
            }catch (SQLException e){
                e.printStackTrace();
            }finally {
                closeQuietly(rs);closeQuietly(pStmnt);closeQuietly(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Skipped when error is set, so with no connection the previous list stays
            // unchanged.
            if (!error){
                itemAdapter.clear();
                itemAdapter.addAll(rows);
            }
        }
    }
    /**
     * Works like GetItem but searches Ledger_Account account names for the vendor box, with no cap
     * on the number of rows.
     */
    class GetVendors extends AsyncTask<String,Void,Void>{
        ConnectionClass connectionClass = new ConnectionClass(serverName,dbName,username,password);
        Connection con;PreparedStatement pStmnt;ResultSet rs;boolean error=false;
        List<String> rows = new ArrayList<>();
        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con==null){error=true;
                }else{
                    rows.clear();
                    // Unlike the item search, this query has no row limit, so a short prefix can
                    // return every matching account.
                    pStmnt = con.prepareStatement("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?");
                    pStmnt.setString(1,"%"+strings[0]+"%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()){
                        rows.add(rs.getString(1));
                    }
                }
            }catch (SQLException e){e.printStackTrace();}finally {closeQuietly(rs);closeQuietly(pStmnt);closeQuietly(con);}
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The same rule applies as for items: only a missing connection keeps the previous
            // vendor suggestions.
            if (!error){
                customerAdapter.clear();
                customerAdapter.addAll(rows);
            }
        }
    }
}
