/*
 * Collects the options for a day book or cash book report: a from and to date, a report type and a
 * branch name. Both dates start at today and are changed through date pickers. The branch field
 * starts at the saved default branch and suggests names from the Branch table as the user types.
 * Each edit runs a GetBranches lookup whose results replace the adapter's list. The Show button
 * passes the four values as extras to DayCashReportActivity.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayCashBookActivity extends AppCompatActivity {

    EditText edtFromDate, edtToDate;
    RadioGroup rgType;
    RadioButton radioDayBook, radioCashBook, radioSelected;
    AutoCompleteTextView autoBranch;
    Calendar calendar;
    DatePickerDialog dialog;
    Button btnShow;
    int radioButtonId;
    String username, password, dbName, serverName, DefaultBranch;
    SharedPreferences preferences;
    /**
     * Backs branchAdapter, and GetBranches changes it only through that adapter on the main
     * thread.
     */
    ArrayList<String> branchList;
    ArrayAdapter<String> branchAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_cash_book);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = this.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        DefaultBranch = preferences.getString("DefaultBranch", null);

        edtFromDate = (EditText) findViewById(R.id.edtFrom);
        edtToDate = (EditText) findViewById(R.id.edtTo);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        radioDayBook = (RadioButton) findViewById(R.id.radioDayBook);
        radioCashBook = (RadioButton) findViewById(R.id.radioCashBook);
        autoBranch = (AutoCompleteTextView) findViewById(R.id.autoBranch);
        btnShow = (Button) findViewById(R.id.btnShow);

        branchList = new ArrayList<>();
        // getCurrentDate gives a zero-padded dd-MM-yyyy, while the pickers below write the day and
        // month unpadded; both keep a day-first, hyphen-separated order.
        edtFromDate.setText(getCurrentDate());
        edtToDate.setText(getCurrentDate());
        // Set before the text watcher is attached, so this initial text starts no lookup; a null
        // default leaves the field empty.
        autoBranch.setText(DefaultBranch);

        // Each tap opens the picker at today's date, not at the date already in the field.
        edtFromDate.setOnClickListener(view -> {
            final int mDay, mMonth, mYear;
            calendar = Calendar.getInstance();
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mMonth = calendar.get(Calendar.MONTH);
            mYear = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(DayCashBookActivity.this, (view1, year, month, day) -> {
                // DatePickerDialog months are zero-based, hence the +1, so picking the ninth day
                // of the third month writes 9-3 followed by the year.
                String date = day + "-" + (month + 1) + "-" + year;
                edtFromDate.setText(date);
            }, mYear, mMonth, mDay);
            dialog.show();
        });

        edtToDate.setOnClickListener(view -> {
            final int mDay, mMonth, mYear;
            calendar = Calendar.getInstance();
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mMonth = calendar.get(Calendar.MONTH);
            mYear = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(DayCashBookActivity.this, (view1, year, month, day) -> {
                String date = day + "-" + (month + 1) + "-" + year;
                edtToDate.setText(date);
            }, mYear, mMonth, mDay);
            dialog.show();
        });

        branchAdapter = new ArrayAdapter<>(DayCashBookActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
        autoBranch.setAdapter(branchAdapter);
        // Suggestions can appear after a single typed character.
        autoBranch.setThreshold(1);
        autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every non-empty edit starts a new lookup. Clearing the field starts none, so the
                // last suggestions stay in the adapter.
                if (charSequence.toString().length() > 0) {
                    new GetBranches().execute(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        autoBranch.setOnItemClickListener((adapterView, view, i, l) -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard after a suggestion is chosen, passing the adapter view's window
            // token only when some view has focus.
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : adapterView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        btnShow.setOnClickListener(view -> {
            String from = edtFromDate.getText().toString();
            String toDate = edtToDate.getText().toString();
            radioButtonId = rgType.getCheckedRadioButtonId();
            // A checked button is required, because with none the id is -1 and findViewById
            // returns null before getText is called.
            radioSelected = findViewById(radioButtonId);
            String type = radioSelected.getText().toString().toUpperCase();
            String branch = autoBranch.getText().toString().trim();


            Intent intent = new Intent(DayCashBookActivity.this, DayCashReportActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("to", toDate);
            intent.putExtra("type", type);
            // The dates go as shown in the fields, day first, and the branch is trimmed, so
            // whitespace alone becomes empty.
            intent.putExtra("branch", branch);
            startActivity(intent);
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each instance runs one name lookup off the main thread with its own results list, so
     * overlapping lookups never share a list.
     */
    class GetBranches extends AsyncTask<String, Void, Void> {
        ConnectionClass cn;
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ArrayList<String> results = new ArrayList<>();

        public GetBranches() {
            cn = new ConnectionClass(serverName, dbName, username, password);
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // Each lookup fills its own list from scratch. onPostExecute copies it
                    // into the adapter on the main thread.
                    results.clear();

                    String query = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    // The typed text is matched anywhere in the name, so typing ab finds every
                    // BranchName containing ab.
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        results.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // Each close is tried on its own, so one failure does not skip the rest.
                try {
                    if (rs != null) rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    if (pStmnt != null) pStmnt.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    if (con != null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Replaces rather than appends, so the dropdown shows whatever the most recently
            // finished lookup found.
            branchAdapter.clear();
            branchAdapter.addAll(results);
        }
    }

    public String getCurrentDate() {
        Date c = new Date();
        // The pattern is dd-MM-yyyy, and the date is taken in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String date = df.format(c);
        return date;
    }

}
