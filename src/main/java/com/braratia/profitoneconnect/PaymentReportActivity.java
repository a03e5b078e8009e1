/*
 * Collects the filters for a payment report (a paid-to account, a cash/bank account and a date
 * range) and opens RPReportViewActivity with them as intent extras. Typing in either account field
 * starts a GetAccounts task. That task opens a database connection from the credentials saved in
 * the "user" shared preferences and finds ledger account names that contain the typed text. When
 * it finishes on the UI thread, it refills the dropdown adapter that both fields share. Dates are
 * kept as dd-MM-yyyy text, start at today and are changed through a date picker dialog.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentReportActivity extends AppCompatActivity {

    AutoCompleteTextView autoPaidTo, autoCashBank;
    EditText edtFromDate, edtToDate;
    Button btnShow;
    List<String> pmtList, acNameList;
    ArrayAdapter<String> pmtTypeAdapter;
    ArrayAdapter<String> accountAdapter;

    Calendar calendar;
    DatePickerDialog dialog;
    String serverName, dbName, username, password;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_report);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Missing keys come back as null. These values are read once here, and every GetAccounts
        // task passes them to ConnectionClass.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        autoPaidTo = findViewById(R.id.autoPaidTo);
        autoCashBank = findViewById(R.id.autoCashBank);
        edtFromDate = findViewById(R.id.edtFrom);
        edtToDate = findViewById(R.id.edtTo);
        btnShow = findViewById(R.id.btnShow);

        pmtList = new ArrayList<>();
        acNameList = new ArrayList<>();

        String[] pmtTypeStringArray = getResources().getStringArray(R.array.payment_type);
        pmtList.addAll(Arrays.asList(pmtTypeStringArray));

        pmtTypeAdapter = new ArrayAdapter<>(PaymentReportActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, pmtList);

        // Hides the soft keyboard after a suggestion is picked. It passes a null token when no
        // view has focus.
        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        };

        // One adapter backs both fields, so names fetched while typing in one field also replace
        // what the other field offers. acNameList is the list the adapter starts with.
        accountAdapter = new ArrayAdapter<String>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);

        autoPaidTo.setAdapter(accountAdapter);
        // A threshold of 1 shows the dropdown as soon as one character is typed.
        autoPaidTo.setThreshold(1);
        autoCashBank.setAdapter(accountAdapter);
        autoCashBank.setThreshold(1);

        autoPaidTo.setOnItemClickListener(onItemClickListener);
        autoCashBank.setOnItemClickListener(onItemClickListener);

        TextWatcher accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text starts no query. Every other change starts its own
                // task, including the change made when a suggestion fills the field.
                if (s.toString().trim().length() > 0) {
                    new GetAccounts().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        autoPaidTo.addTextChangedListener(accountWatcher);
        autoCashBank.addTextChangedListener(accountWatcher);

        // Both ends of the range default to today, padded as dd-MM-yyyy.
        edtFromDate.setText(getCurrentDate());
        edtToDate.setText(getCurrentDate());

        edtFromDate.setOnClickListener(v -> {
            // The dialog always opens on the current date, whatever the field already holds.
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                // The picker's month is zero-based, hence the +1. The day and month are not
                // zero-padded, so picking the 5th of the third month gives "5-3-" followed by the
                // year, unlike the "05-03-" form that getCurrentDate produces.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                edtFromDate.setText(date);
            }, year, month, day);

            dialog.show();
        });

        edtToDate.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                edtToDate.setText(date);
            }, year, month, day);

            dialog.show();
        });

        // Values are forwarded as typed. Either account may be empty, and the dates stay in
        // day-month-year text form.
        btnShow.setOnClickListener(v -> {
            String paidTo = autoPaidTo.getText().toString().trim();
            String cashBank = autoCashBank.getText().toString().trim();
            String from = edtFromDate.getText().toString();
            String to = edtToDate.getText().toString();

            Intent intent = new Intent(PaymentReportActivity.this, RPReportViewActivity.class);
            intent.putExtra("report","Payment");
            intent.putExtra("account", paidTo);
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
     * Locale.US keeps the digits ASCII whatever the device's language.
     */
    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(c);
    }

    /**
     * Parses day-month-year text and writes it out as yyyy-MM-dd. Because the numeric fields here
     * are separated by dashes, both the padded text from getCurrentDate and the unpadded text from
     * the dialogs parse.
     */
    public String convertDate(String date) {
        SimpleDateFormat sdfCurrent = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat sdfTarget = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date dates = null;
        try {
            dates = sdfCurrent.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfTarget.format(dates);
    }

    /**
     * Each instance opens and closes its own connection in doInBackground and publishes the
     * collected names in onPostExecute. The instance fields let the finally block close whatever
     * was opened.
     */
    class GetAccounts extends AsyncTask<String, Void, Void> {

        PreparedStatement pStmnt;
        ResultSet rs;
        Connection con;
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Only a null connection sets this flag. After an SQLException the flag stays false, so
         * whatever rows were read before the failure, possibly none, still replace the
         * suggestions.
         */
        boolean error = false;
        List<String> results = new ArrayList<>();

        @Override
        protected Void doInBackground(String... voids) {

            try {
                con = connectionClass.CONN();

                if (con == null) {
                    error = true;
                } else {
                    results.clear();
                    String pStmntStr = "SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?";
                    pStmnt = con.prepareStatement(pStmntStr);
                    // Wildcards on both sides match the text anywhere in the name. The text is
                    // bound as a parameter, but any % or _ the user types still acts as a
                    // wildcard.
                    pStmnt.setString(1, "%" + voids[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        results.add(rs.getString(1));
                    }
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } finally {
                // Each close is attempted separately, in reverse order of opening, so a failure
                // closing one resource does not stop the others from closing.
                try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (pStmnt != null) pStmnt.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (con != null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (!error) {
                // Clearing first keeps names from earlier keystrokes out of the list. When the
                // connection could not be opened, the previous suggestions stay.
                accountAdapter.clear();
                accountAdapter.addAll(results);
            }
        }
    }
}
