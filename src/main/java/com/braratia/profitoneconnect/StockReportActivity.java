/*
 * Collects filters for a stock report (barcode, item, vendor, branch, godown and stock type) and
 * passes them to StockReportViewActivity as Intent extras. onCreate reads the connection settings
 * and the default branch and godown from the "user" shared preferences, then wires four
 * auto-complete fields to background lookup tasks. Each lookup task builds a LIKE pattern from the
 * typed text and queries the database through ConnectionClass. It releases JDBC resources through
 * closeAll and, back on the main thread, replaces the contents of the matching adapter. The tasks
 * read the activity's credential fields and adapters, so they only work once onCreate has filled
 * those fields.
 */
package com.braratia.profitoneconnect;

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
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

public class StockReportActivity extends AppCompatActivity {
    EditText  edtBarcode;
    AutoCompleteTextView autoItem,autoGodown, autoVendor, autoBranch;
    Button btnShow;
    Spinner spType;

    /**
     * Connection settings loaded from preferences in onCreate and captured by every lookup task
     * when the task object is constructed.
     */
    String serverName,dbName,username,password;
    ArrayList<String> branchList, vendorList, itemList, typeList, GodownList;
    ArrayAdapter<String> branchAdapter, vendorAdapter, itemAdapter, typeAdapter, GodownAdapter;
    String barcode, branch, vendor, itemName, type, DefautlSalesMan, DefaultBranch,DefaultGodown,Godown;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every key falls back to null when absent, so a missing setting reaches ConnectionClass
        // and the text fields as null.
        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server",null);
        dbName = preferences.getString("database",null);
        username = preferences.getString("username",null);
        password = preferences.getString("password",null);
        DefautlSalesMan = preferences.getString("DefaultSalesMan",null);
        DefaultBranch = preferences.getString("DefaultBranch",null);
        DefaultGodown = preferences.getString("DefaultGodown",null);


        edtBarcode = findViewById(R.id.edtBarcode);
        autoItem = findViewById(R.id.autoItemName);
        autoVendor = findViewById(R.id.autoVendor);
        autoBranch = findViewById(R.id.autoBranch);
        autoGodown = findViewById(R.id.autoGodown);
        spType = findViewById(R.id.spType);
        btnShow = findViewById(R.id.btnShow);

        itemList = new ArrayList<>();
        vendorList = new ArrayList<>();
        branchList = new ArrayList<>();
        GodownList = new ArrayList<>();
        // The defaults are set before any TextWatcher is attached, so filling them here starts no
        // branch or godown lookup.
        autoBranch.setText(DefaultBranch);
        autoGodown.setText(DefaultGodown);

        itemAdapter = new ArrayAdapter<>(StockReportActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, itemList);
        autoItem.setAdapter(itemAdapter);
        // A threshold of 1 shows suggestions from the first character, which matches the non-empty
        // check that starts a lookup.
        autoItem.setThreshold(1);
        autoItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, such as after clearing the field, starts no query. Every other
                // change starts a new task, so typing "abc" runs three queries. On AsyncTask's
                // default serial executor those queries run one at a time in the order they were
                // started.
                if (s.toString().length() > 0) {
                    new GetItem().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vendorAdapter = new ArrayAdapter<>(StockReportActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, vendorList);
        autoVendor.setAdapter(vendorAdapter);
        autoVendor.setThreshold(1);
        autoVendor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // Same pattern as the item field: one vendor query per non-empty edit.
                    new GetVendors().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        branchAdapter = new ArrayAdapter<>(StockReportActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
        autoBranch.setAdapter(branchAdapter);
        autoBranch.setThreshold(1);
        autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // One branch query per non-empty edit; the adapter's list is replaced with the
                    // result.
                    new GetBranches().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        GodownAdapter = new ArrayAdapter<>(StockReportActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, GodownList);
        autoGodown.setAdapter(GodownAdapter);
        autoGodown.setThreshold(1);
        autoGodown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // One godown query per non-empty edit.
                    new GetGodown().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Shared by all four auto-complete fields: picking a suggestion hides the soft keyboard.
        // When no view has focus, a null token is passed instead of the window token.
        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null==getCurrentFocus()) ?null:parent.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        };
        autoItem.setOnItemClickListener(onItemClickListener);
        autoVendor.setOnItemClickListener(onItemClickListener);
        autoBranch.setOnItemClickListener(onItemClickListener);
        autoGodown.setOnItemClickListener(onItemClickListener);


        String[] types = getResources().getStringArray(R.array.stock_types);
        typeList = new ArrayList<>();
        typeList.addAll(Arrays.asList(types));
        typeAdapter = new ArrayAdapter<>(StockReportActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, typeList);
        spType.setAdapter(typeAdapter);
        // Preselects the second entry (index 1) of the stock_types array rather than the first.
        spType.setSelection(1);

        // Values are read at click time and trimmed, except the spinner item. Empty fields are
        // sent as empty strings, not left out, so the view activity receives all six extras on
        // every click.
        btnShow.setOnClickListener(view -> {
            barcode = edtBarcode.getText().toString().trim();
            itemName = autoItem.getText().toString().trim();
            vendor = autoVendor.getText().toString().trim();
            branch = autoBranch.getText().toString().trim();
            type = spType.getSelectedItem().toString();
            Godown = autoGodown.getText().toString().trim();

            Intent intent = new Intent(StockReportActivity.this,
                                                                        StockReportViewActivity.class);
            intent.putExtra("barcode", barcode);
            intent.putExtra("item", itemName);
            intent.putExtra("vendor", vendor);
            intent.putExtra("branch", branch);
            intent.putExtra("type", type);
            intent.putExtra("Godown", Godown);
            startActivity(intent);
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow closes this screen; the event is still handed to the superclass.
        if(item.getItemId()==android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes in the reverse order of opening. Each close has its own try, so a failure on the
     * result set still lets the statement and connection close. Null checks are needed because a
     * failed connect or query leaves the later objects unset.
     */
    private static void closeAll(ResultSet rs, PreparedStatement st, Connection con) {
        try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
        try { if (st != null) st.close(); } catch (SQLException e) { e.printStackTrace(); }
        try { if (con != null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
    }

    /**
     * Looks up vendor account names containing the typed text and refills the vendor suggestions.
     */
    class GetVendors extends AsyncTask<String, Void, Void> {
        /**
         * Built on the main thread when the task object is created, so it uses whatever
         * credentials the activity held at that moment.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        /**
         * Set only when no connection is obtained. An SQLException leaves it false, so
         * onPostExecute still replaces the list with whatever rows were read before the failure,
         * possibly none.
         */
        boolean error = false;
        ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... key) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    found.clear();
                    // The search text is bound as a parameter, not spliced into the SQL string.
                    String select = "SELECT * FROM Ledger_Account WHERE GroupName='VENDORS' AND AcName LIKE ? ORDER BY AcName";
                    pStmnt = con.prepareStatement(select);
                    // The key is wrapped in wildcards for a substring match, for example "ab"
                    // becomes "%ab%", which matches "Tabla Traders".
                    pStmnt.setString(1, "%" + key[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        // With SELECT *, column 1 is whatever the table defines first, so the
                        // suggestions depend on the Ledger_Account column order.
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeAll(rs, pStmnt, con);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no connection the previous suggestions are kept instead of being cleared.
            if (!error) {
                vendorAdapter.clear();
                vendorAdapter.addAll(found);
            }
        }
    }

    /**
     * Looks up branch names containing the typed text and refills the branch suggestions.
     */
    class GetBranches extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... key) {
            try {
                con = cn.CONN();
                // A null connection adds nothing, so onPostExecute empties the branch list.
                if (con != null) {
                    found.clear();
                    String select = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
                    pStmnt = con.prepareStatement(select);
                    pStmnt.setString(1, "%" + key[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeAll(rs, pStmnt, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears and refills the adapter, which also updates branchList because the adapter
            // was built on it. Runs on the main thread, as adapter changes require.
            branchAdapter.clear();
            branchAdapter.addAll(found);

            // Writes each match to standard output.
            for (String branch: found) {
                System.out.println("Branch: " + branch);
            }
        }
    }

    /**
     * Looks up godown names, stored as Item_Group rows whose GroupName is 'GODOWN', that contain
     * the typed text.
     */
    class GetGodown extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... key) {
            try {
                con = cn.CONN();
                if (con != null) {
                    found.clear();
                    // Both the group filter and the LIKE pattern must match; the result is not
                    // sorted.
                    String select = "SELECT IName FROM Item_Group WHERE GroupName='GODOWN' and IName LIKE ?";
                    pStmnt = con.prepareStatement(select);
                    pStmnt.setString(1, "%" + key[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeAll(rs, pStmnt, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces the godown suggestions, and so GodownList, with the latest matches. A
            // failed query leaves them empty.
            GodownAdapter.clear();
            GodownAdapter.addAll(found);

            for (String Godown: found) {
                System.out.println("Branch: " + Godown);
            }
        }
    }

    /**
     * Looks up item names containing the typed text and refills the item suggestions.
     */
    class GetItem extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;
        ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... key) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    found.clear();
                    // TOP 100 caps the number of suggestions, so a one-letter search on a large
                    // item table returns at most 100 names, in no fixed order.
                    String select = "SELECT TOP 100 ItemName FROM Item_Registration WHERE ItemName LIKE ?";
                    pStmnt = con.prepareStatement(select);
                    pStmnt.setString(1, "%" + key[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeAll(rs, pStmnt, con);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Replaces the suggestions whether or not a connection was obtained. After a failed
            // connect the list becomes empty.
            itemAdapter.clear();
            itemAdapter.addAll(found);
        }
    }
}
