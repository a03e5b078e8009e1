/*
 * Gathers the sales report filters and starts SalesReportViewActivity with them. The style spinner
 * is filled from a string array, the dates come from a picker, and the branch starts at the saved
 * default branch. The customer, item and branch fields each start a GetNames task on every edit.
 * That task runs the field's own query through a new connection built from the preferences read in
 * onCreate. On the UI thread, it replaces that field's adapter contents with the names found.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.databinding.ActivitySalesReportBinding;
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

/**
 * Filter screen for the sales report. It collects the style, date range, customer, item and
 * branch and passes them to SalesReportViewActivity.
 */
public class SalesReportActivity extends AppCompatActivity {
    ActivitySalesReportBinding binding;
    DatePickerDialog dialog;
    List<String> styleList, branchList, customerList, itemList;
    ArrayAdapter<String> styleAdapter, branchAdapter, customerAdapter, itemAdapter;
    Calendar calendar;
    SharedPreferences preferences;
    /**
     * DefaultBranch is null when no default was saved, and setText then leaves the branch field
     * empty.
     */
    String serverName, dbName, username, password, DefaultBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySalesReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        DefaultBranch = preferences.getString("DefaultBranch", null);
        styleList = new ArrayList<>();
        branchList = new ArrayList<>();
        customerList = new ArrayList<>();
        itemList = new ArrayList<>();

        // Both dates default to today as dd-MM-yyyy, the form SalesReportViewActivity parses.
        binding.edtFrom.setText(getCurrentDate());
        binding.edtTo.setText(getCurrentDate());
        // The default branch is set before the watcher is attached, so it starts no lookup.
        binding.autoBranch.setText(DefaultBranch);

        String[] salesStyleArray = getResources().getStringArray(R.array.sales_rep_style);
        // The style choices come straight from the sales_rep_style array.
        styleList.addAll(Arrays.asList(salesStyleArray));
        styleAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, styleList);
        binding.spStyle.setAdapter(styleAdapter);
        customerAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, customerList);
        binding.autoCustomer.setAdapter(customerAdapter);
        itemAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, itemList);
        binding.autoItemName.setAdapter(itemAdapter);
        branchAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
        binding.autoBranch.setAdapter(branchAdapter);

        binding.edtFrom.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // The picker opens on today's date each time, not on the date already in the field.
            dialog = new DatePickerDialog(SalesReportActivity.this, (view, i, i1, i2) -> {
                // The picker's month is zero-based, hence +1.
                String amt = (i2 + "-" + (i1 + 1) + "-" + i);
                binding.edtFrom.setText(amt);
            }, year, month, day);
            dialog.show();
        });
        binding.edtTo.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            dialog = new DatePickerDialog(SalesReportActivity.this, (view, i, i1, i2) -> {
                // Unpadded like the from field: i2 7 with i1 0 gives "7-1-" followed by the year.
                String amt = (i2 + "-" + (i1 + 1) + "-" + i);
                binding.edtTo.setText(amt);
            }, year, month, day);
            dialog.show();
        });

        binding.autoCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, spaces included, starts a lookup. GetNames wraps the text
                // for a contains match.
                if (s.toString().length() > 0) {
                    new GetNames("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?", customerAdapter).execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        binding.autoItemName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // TOP 100 caps item suggestions at 100 rows; the customer and branch lookups
                    // have no cap.
                    new GetNames("SELECT TOP 100 ItemName FROM Item_Registration WHERE ItemName LIKE ?", itemAdapter).execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        binding.autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // Only edits made after this watcher is attached start a branch lookup.
                    new GetNames("SELECT BranchName FROM Branch WHERE BranchName LIKE ?", branchAdapter).execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        AdapterView.OnItemClickListener itemListener = (parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hide the keyboard once a suggestion is picked
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        };
        binding.autoCustomer.setOnItemClickListener(itemListener);
        binding.autoItemName.setOnItemClickListener(itemListener);
        binding.autoBranch.setOnItemClickListener(itemListener);

        binding.btnShow.setOnClickListener(v -> {
            // SalesReportViewActivity calls equals on every value, so empty fields go through as
            // empty strings, which it reads as no filter.
            Intent intent = new Intent(SalesReportActivity.this, SalesReportViewActivity.class);
            // getSelectedItem gives the spinner's current entry, which is the first style until
            // the user picks another.
            intent.putExtra("style", binding.spStyle.getSelectedItem().toString());
            intent.putExtra("from", binding.edtFrom.getText().toString());
            intent.putExtra("to", binding.edtTo.getText().toString());
            intent.putExtra("vendor", binding.autoCustomer.getText().toString().trim());
            intent.putExtra("item", binding.autoItemName.getText().toString().trim());
            intent.putExtra("branch", binding.autoBranch.getText().toString().trim());
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Locale.US keeps the digits ASCII. The result is zero-padded, so day 5 of month 3 gives
     * "05-03-" followed by the four-digit year.
     */
    public String getCurrentDate() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(dt);
    }

    /**
     * Loads the names the query finds for the typed text (its one parameter) into a suggestion list.
     */
    class GetNames extends AsyncTask<String, Void, Void> {
        /**
         * The query must have exactly one ? placeholder; doInBackground binds the wrapped text to
         * it.
         */
        final String sql;
        final ArrayAdapter<String> adapter;
        final List<String> names = new ArrayList<>();
        /**
         * Set only when CONN() returns null. onPostExecute then leaves the field's previous
         * suggestions in place.
         */
        boolean error = false;

        /**
         * adapter is the one whose contents this task replaces, so one class serves all three
         * fields.
         */
        GetNames(String sql, ArrayAdapter<String> adapter) {
            this.sql = sql;
            this.adapter = adapter;
        }

        @Override
        protected Void doInBackground(String... strings) {
            // try-with-resources accepts a null resource and skips closing it, so a failed
            // connection needs only the check inside. Connection, statement and result set close
            // in reverse order even when the query throws.
            try (Connection con = new ConnectionClass(serverName, dbName, username, password).CONN()) {
                if (con == null) {
                    error = true;
                } else {
                    try (PreparedStatement pStmnt = con.prepareStatement(sql)) {
                        // The typed text is wrapped as "%text%", so a name matches when it
                        // contains the text anywhere.
                        pStmnt.setString(1, "%" + strings[0] + "%");
                        try (ResultSet rs = pStmnt.executeQuery()) {
                            while (rs.next()) {
                                names.add(rs.getString(1));
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                // An SQLException leaves error false, so any names read before the failure still
                // replace the list.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!error) {
                // names belongs to this task alone, so it can be added straight after clearing the
                // adapter without a copy.
                adapter.clear();
                adapter.addAll(names);
            }
        }
    }
}
