/*
 * Gathers the date as on, an account group and an optional area, then starts
 * RcvbleReportViewActivity with them. Typing in the group or area field starts a GetGroups or
 * GetAreas task. Each task opens its own connection with the server, database and login read from
 * the "user" preferences in onCreate, queries matching names, and swaps them into that field's
 * adapter on the UI thread. Group suggestions are prefix matches and area suggestions are contains
 * matches.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.databinding.ActivityReceivableReportBinding;
import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collects the date as on, the account group and an optional area, and passes them to
 * RcvbleReportViewActivity. Group and area suggestions are queried from the server as the user
 * types.
 */
public class ReceivableReportActivity extends AppCompatActivity {
    ActivityReceivableReportBinding binding;

    List<String> groupList, areaList;
    ArrayAdapter<String> groupAdapter, areaAdapter;
    Calendar calendar;
    DatePickerDialog dialog;
    /**
     * Read once in onCreate; each lookup task builds its connection from these values.
     */
    String serverName, dbName, username, password;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceivableReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        groupList = new ArrayList<>();
        areaList = new ArrayList<>();

        // The date defaults to today in dd-MM-yyyy form, the form RcvbleReportViewActivity parses.
        binding.edtDateAsOn.setText(getCurrentDate());
        // The picker opens on today's date each time, not on the date already in the field.
        binding.edtDateAsOn.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                // month1 is zero-based, hence +1.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                binding.edtDateAsOn.setText(date);
            }, year, month, day);

            dialog.show();
        });

        groupAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, groupList);
        binding.autoGroup.setAdapter(groupAdapter);
        binding.autoGroup.setThreshold(1);
        binding.autoGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is no trim here, so a lone space also starts a lookup. Each keystroke
                // starts a new task and connection.
                if (s.toString().length() > 0) {
                    new GetGroups().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        areaAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, areaList);
        binding.autoArea.setAdapter(areaAdapter);
        binding.autoArea.setThreshold(1);
        binding.autoArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the group field: any non-empty text, spaces included, starts a
                // GetAreas task.
                if (s.toString().length() > 0) {
                    new GetAreas().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard once a suggestion is picked.
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        };
        binding.autoGroup.setOnItemClickListener(onItemClickListener);
        binding.autoArea.setOnItemClickListener(onItemClickListener);

        // The view screen matches the group exactly and reads an empty area as no area filter.
        binding.btnShow.setOnClickListener(v -> {
            Intent intent = new Intent(ReceivableReportActivity.this, RcvbleReportViewActivity.class);
            intent.putExtra("date", binding.edtDateAsOn.getText().toString());
            intent.putExtra("group", binding.autoGroup.getText().toString().trim());
            intent.putExtra("area", binding.autoArea.getText().toString().trim());
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(c);
    }

    /**
     * Loads account group names that start with the typed text.
     */
    class GetGroups extends AsyncTask<String, Void, Void> {
        /**
         * Built when the task is created on the UI thread, from the values read in onCreate.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        /**
         * Each task has its own list, so overlapping lookups do not share results before
         * onPostExecute.
         */
        List<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    found.clear();
                    pStmnt = con.prepareStatement("SELECT GroupName FROM AccountGroup WHERE GroupName like ?");
                    // Only the end is wildcarded, so "Sun" matches names that begin with Sun and
                    // not names that merely contain it.
                    pStmnt.setString(1, strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                // This task has no error flag. After a null connection or a failed query, found is
                // empty or partial, and onPostExecute still replaces the group suggestions with
                // it.
                e.printStackTrace();
            } finally {
                // Closed in reverse order of opening. The null checks skip whatever was never
                // opened.
                try {
                    if (rs != null) rs.close();
                    if (pStmnt != null) pStmnt.close();
                    if (con != null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            List<String> names = new ArrayList<>(found); // the adapter shares the list it is cleared of
            groupAdapter.clear();
            groupAdapter.addAll(names);
        }
    }

    /**
     * Loads area names, the Item_Group rows whose GroupName is 'AREA', containing the typed text.
     */
    class GetAreas extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        /**
         * Set only when CONN() returns null. In that case onPostExecute leaves the previous area
         * suggestions in place.
         */
        boolean error = false;
        List<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {
                    found.clear();
                    // The query selects every column, so getString(1) reads the first column of
                    // each matching Item_Group row. The text is wrapped for a contains match, "%"
                    // + text + "%".
                    pStmnt = con.prepareStatement("SELECT * FROM Item_Group WHERE GroupName='AREA' AND IName LIKE ?");
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next())
                        found.add(rs.getString(1));
                }
            } catch (SQLException e) {
                // An SQLException leaves error false, so any names read before the failure still
                // replace the area list.
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) rs.close();
                    if (pStmnt != null) pStmnt.close();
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
            if (!error) {
                List<String> names = new ArrayList<>(found); // the adapter shares the list it is cleared of
                areaAdapter.clear();
                areaAdapter.addAll(names);
            }
        }
    }
}
