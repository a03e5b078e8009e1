/*
 * Collects a date and a branch name and opens ClosingReportViewActivity with them as the "date"
 * and "branch" extras. The date field starts at today and can be replaced through a
 * DatePickerDialog. The branch field starts at the saved default branch and suggests names as the
 * user types. When the saved "is_offline" flag is set, suggestions come from the local
 * DatabaseHelper; otherwise a background AsyncTask queries the remote database with the connection
 * details from the "user" preferences. Either path ends by replacing the contents of
 * branchAdapter.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.databinding.ActivityClosingReportBinding;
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

public class ClosingReportActivity extends AppCompatActivity {
    ActivityClosingReportBinding binding;

    SharedPreferences preferences;
    Calendar calendar;
    DatePickerDialog dialog;
    ArrayAdapter<String> branchAdapter;
    ArrayList<String> branchList;

    /**
     * Read from the "user" preferences; each is null when it was never saved.
     */
    String serverName, dbName, username, password, DefaultBranch;

    boolean isOffline;
    DatabaseHelper dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClosingReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbh = new DatabaseHelper(getApplicationContext());

        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        isOffline = preferences.getBoolean("is_offline", false);
        DefaultBranch = preferences.getString("DefaultBranch", null);

        // The picker opens on today each time, not on the field's text. It writes day-month-year
        // without zero padding, and month1 + 1 turns the zero-based month into a calendar month,
        // so the 5th of March gives 5-3-<year> where getCurrentDate gives 05-03-<year>.
        binding.edtDate.setOnClickListener(v -> {
            int day, month, year;
            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                binding.edtDate.setText(date);
            }, year, month, day);

            dialog.show();
        });
        
        branchList = new ArrayList<>();
        // The default branch is set before the TextWatcher is attached, so it does not start a
        // lookup.
        binding.autoBranch.setText(DefaultBranch);
        binding.edtDate.setText(getCurrentDate());
        branchAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, new ArrayList<String>());
        binding.autoBranch.setAdapter(branchAdapter);
        binding.autoBranch.setThreshold(1);
        binding.autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change starts a lookup, one per typed character; clearing the
                // field leaves the previous suggestions in the adapter.
                if(s.toString().length()>0){
                    if(isOffline){
                        getBranchesOffline(s.toString());
                    }
                    else{
                        new GetBranches().execute(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.autoBranch.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the keyboard after a suggestion is picked, passing a null token when no view
            // has focus.
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                            view.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        });

        binding.btnShow.setOnClickListener(v -> {
            // Only the date is required; the branch text is passed exactly as typed, possibly
            // empty.
            if(binding.edtDate.getText().toString().isEmpty()) {
                Toast.makeText(ClosingReportActivity.this, "Select Date", Toast.LENGTH_SHORT).show();
            }
            else {
                Intent intent = new Intent(ClosingReportActivity.this, ClosingReportViewActivity.class);
                intent.putExtra("date", binding.edtDate.getText().toString());
                intent.putExtra("branch", binding.autoBranch.getText().toString());
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on the main thread and replaces the suggestions with the first column of each row that
     * getBranches returns for the text.
     */
    public void getBranchesOffline(String text){
        branchList.clear();
        Cursor cur = dbh.getBranches(text);
        while(cur.moveToNext()){
            branchList.add(cur.getString(0));
        }
        cur.close();
        branchAdapter.clear();
        branchAdapter.addAll(branchList);
    }

    class GetBranches extends AsyncTask<String, Void, Void>{

        ResultSet rs;
        Connection con;
        PreparedStatement pStmnt;
        ArrayList<String> names = new ArrayList<>();
        /**
         * Built when the task object is created, using the connection fields as they are at that
         * moment.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... strings) {
            try{
                con = cn.CONN();
                if(con!=null){
                    names.clear();
                    // The % on both sides matches the text anywhere in the name; the text is bound
                    // as a parameter, but a % or _ typed by the user still acts as a wildcard.
                    String queryMenuBranches = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
                    pStmnt =con.prepareStatement(queryMenuBranches);
                    pStmnt.setString(1,"%"+strings[0]+"%");

                    rs = pStmnt.executeQuery();
                    while (rs.next()){
                        names.add(rs.getString(1));
                    }
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            finally {
                // Closes in reverse order of opening; when CONN() returns null nothing was opened
                // and names stays empty, so onPostExecute clears the suggestions.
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
            branchAdapter.clear();
            branchAdapter.addAll(names);
        }
    }

    /**
     * Today's date as dd-MM-yyyy, used as the date field's starting value.
     */
    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);

        return formattedDate;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
