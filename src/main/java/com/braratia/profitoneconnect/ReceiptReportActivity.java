/*
 * Gathers receipt report filters and starts RPReportViewActivity with them. Each edit to either
 * account field starts a GetAccounts task. The task opens its own connection with the server,
 * database and login read from the "user" preferences in onCreate, and collects ledger account
 * names containing the typed text. Back on the UI thread, it swaps them into the one adapter both
 * fields share. The date fields hold dd-MM-yyyy text set by a date picker, and Show reads every
 * field at the moment it is tapped.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.databinding.ActivityReceiptReportBinding;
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
 * Collects receipt report filters, suggests account names queried live from the database, and
 * opens RPReportViewActivity with the chosen values.
 */
public class ReceiptReportActivity extends AppCompatActivity {
    ActivityReceiptReportBinding binding;

    List<String> rcptList, acNameList;
    ArrayAdapter<String> rcptTypeAdapter;
    ArrayAdapter<String> accountAdapter;

    Calendar calendar;
    DatePickerDialog dialog;
    /**
     * Read once in onCreate, so a login change made while this screen is open is seen only after
     * the screen is recreated.
     */
    String serverName, dbName, username, password;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceiptReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        rcptList = new ArrayList<>();
        acNameList = new ArrayList<>();

        String[] rcptTypeStringArray = getResources().getStringArray(R.array.receipt_type);
        // The spinner's choices come straight from the receipt_type string array.
        rcptList.addAll(Arrays.asList(rcptTypeStringArray));

        rcptTypeAdapter = new ArrayAdapter<>(ReceiptReportActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, rcptList);
        binding.spReceiptType.setAdapter(rcptTypeAdapter);

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard once a suggestion is picked.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        };

        // Both account fields share this adapter, as on the payment report screen.
        accountAdapter = new ArrayAdapter<String>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);

        binding.autoReceivedFrom.setAdapter(accountAdapter);
        // A threshold of 1 lets the dropdown open after one character, matching the watcher, which
        // queries from the first character.
        binding.autoReceivedFrom.setThreshold(1);
        binding.autoCashBank.setAdapter(accountAdapter);
        binding.autoCashBank.setThreshold(1);

        binding.autoReceivedFrom.setOnItemClickListener(onItemClickListener);
        binding.autoCashBank.setOnItemClickListener(onItemClickListener);

        TextWatcher accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text starts no lookup, but the untrimmed text is what gets
                // searched. Each keystroke starts its own task and connection, and each task's
                // results replace the list when that task finishes.
                if (s.toString().trim().length() > 0) {
                    new GetAccounts().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        binding.autoReceivedFrom.addTextChangedListener(accountWatcher);
        binding.autoCashBank.addTextChangedListener(accountWatcher);

        // Both dates default to today in dd-MM-yyyy form.
        binding.edtFrom.setText(getCurrentDate());
        binding.edtTo.setText(getCurrentDate());

        binding.edtFrom.setOnClickListener(v -> {
            // The picker opens on today's date each time, not on the date already in the field.
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                // The picker month is zero-based, hence +1. The unpadded text still parses with
                // dd-MM-yyyy.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                binding.edtFrom.setText(date);
            }, year, month, day);

            dialog.show();
        });

        binding.edtTo.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                // Same format as the from field: day 7 with month1 0 gives "7-1-" followed by the
                // year.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                binding.edtTo.setText(date);
            }, year, month, day);

            dialog.show();
        });

        // "Receipt" upper-cased is the voucher name RPReportViewActivity looks up. Dates stay in
        // dd-MM-yyyy form, and an empty account field is sent as an empty string.
        binding.btnShow.setOnClickListener(v -> {
            String receivedFrom = binding.autoReceivedFrom.getText().toString().trim();
            String cashBank = binding.autoCashBank.getText().toString().trim();
            String from = binding.edtFrom.getText().toString();
            String to = binding.edtTo.getText().toString();

            Intent intent = new Intent(ReceiptReportActivity.this, RPReportViewActivity.class);
            intent.putExtra("report", "Receipt");
            intent.putExtra("account", receivedFrom);
            intent.putExtra("cashbank_ac", cashBank);
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale. The result is zero-padded, so
     * day 5 of month 3 gives "05-03-" followed by the four-digit year.
     */
    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(c);
    }

    /**
     * Loads account names containing the typed text off the main thread.
     */
    class GetAccounts extends AsyncTask<String, Void, Void> {

        PreparedStatement pStmnt;
        ResultSet rs;
        Connection con;
        /**
         * Built when the task is created on the UI thread, using the credentials read in onCreate.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Set for a null connection or an SQLException. When set, onPostExecute leaves the
         * previous suggestions in place.
         */
        boolean error = false;
        List<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... voids) {

            try {
                // CONN() returning null is treated as no connection, not as an exception.
                con = connectionClass.CONN();

                if (con == null) {
                    error = true;
                } else {
                    found.clear();
                    String pStmntStr = "SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?";
                    pStmnt = con.prepareStatement(pStmntStr);
                    // The typed text is wrapped for a contains match, so "cash" becomes "%cash%"
                    // and matches the name anywhere.
                    pStmnt.setString(1, "%" + voids[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException throwables) {
                error = true;
                throwables.printStackTrace();
            } finally {
                // Closed in reverse order of opening. closeQuietly skips any field still null
                // because the connection or query never got that far.
                closeQuietly(rs);
                closeQuietly(pStmnt);
                closeQuietly(con);
            }

            return null;
        }

        /**
         * Swallows any close failure, so one failing close does not stop the others from running.
         */
        private void closeQuietly(AutoCloseable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (!error) {
                List<String> names = new ArrayList<>(found); // names gathered off the UI thread
                // An ArrayAdapter built on acNameList changes that list itself, so clear and
                // addAll rewrite acNameList. Both account dropdowns then show the new names.
                accountAdapter.clear();
                accountAdapter.addAll(names);
            }
        }
    }
}
