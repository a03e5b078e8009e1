/*
 * Lets a user look up a purchase entry by its number, review its item lines in a list, edit the
 * rates of single lines in a dialog, and write the edited rates back to the database. onCreate
 * reads the connection settings from the "user" shared preferences and wires the search and update
 * buttons; search runs GetRateSettings, which replaces the contents of rateSettingsList with the
 * rows for that entry. Tapping a row opens showEditRatesDialog, whose Save replaces that row with
 * a copy marked with status 1 and shows the update button. SaveRateSettings then walks
 * rateSettingsList and writes only the rows with status 1 to two tables. The list, the adapter and
 * the dialog view fields are shared by all these steps.
 */
package com.braratia.profitoneconnect;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.adapter.RateSettingsAdapter;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.RateSettings;
import com.google.android.material.textfield.TextInputLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class RateSettingsActivity extends AppCompatActivity {
    /**
     * Dialog controls, reassigned by initDialogControls each time a dialog opens, so they always
     * point at the most recently inflated dialog view.
     */
    TextView txtSetItemName, txtSetItemRate, txtSetItemCost;
    EditText edtMRP, edtSRate, edtRet, edtWs, edtBranch, edtCost;
    Button btnSaveItem, btnUpdate;
    TextInputLayout capMRP, capSRate, capRet, capWs, capBranch;
    RecyclerView recycleRateSettings;
    Context context;
    /**
     * The view of the most recently opened edit dialog; initDialogControls looks up its children,
     * so this must be inflated first.
     */
    View rateEditDialog;
    EditText edtPurchaseEntryNo;
    ImageButton btnSearch;
    RateSettingsAdapter rateSettingsAdapter;
    /**
     * Backing list of rateSettingsAdapter: GetRateSettings clears and refills it, the dialog
     * replaces single slots in place, and SaveRateSettings reads it from a background thread.
     */
    ArrayList<RateSettings> rateSettingsList;
    /**
     * Connection settings; each task builds its ConnectionClass from these when the task object is
     * created. A missing preference key leaves the field null.
     */
    String serverName;
    String dbName;
    String username;
    String password;
    SharedPreferences preferences;

    TextView lblVendor;
    TextView lblInvoiceNo;
    TextView lblGrandTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_settings);

        context = this;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        lblVendor = findViewById(R.id.lblVendor);
        lblInvoiceNo = findViewById(R.id.lblInvoiceNo);
        lblGrandTotal = findViewById(R.id.lblGrandTotal);

        edtPurchaseEntryNo = findViewById(R.id.edtPurchaseEntryNo);
        btnSearch = findViewById(R.id.btnSearch);
        recycleRateSettings = findViewById(R.id.recycleRateSettings);
        btnUpdate = findViewById(R.id.btnUpdate);

        // The values are read only here, so later changes to these preferences are not seen until
        // the activity is created again.
        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        rateSettingsList = new ArrayList<>();
        // The click callback passes the tapped item and its adapter position; that position is
        // later used to replace exactly that list slot.
        rateSettingsAdapter = new RateSettingsAdapter(rateSettingsList, (rateSettings, pos) -> {
            showEditRatesDialog(rateSettings,pos);
        });

        btnSearch.setOnClickListener(view -> {
            // Blank or whitespace-only input stops here with a toast and no query; any other text
            // is trimmed and bound as the query parameter.
            if (edtPurchaseEntryNo.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter entry no", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new task object is needed for each search because an AsyncTask instance can be
            // executed only once.
            new GetRateSettings().execute();
        });

        btnUpdate.setOnClickListener(view -> {
            // Saves every row whose status is 1, not only the last one edited; addItemToNewList is
            // what makes this button visible.
            new SaveRateSettings().execute();

        });

    }


    public void showEditRatesDialog(RateSettings rateSettings, int pos) {
        // A fresh view is inflated for each dialog, and initDialogControls must run after this
        // because it finds the controls inside this view.
        rateEditDialog = LayoutInflater.from(context).inflate(R.layout.ly_edit_rates, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(rateEditDialog);
        // Order matters: the controls are found first, then setDefaultValues fills them.
        initDialogControls();
        setDefaultValues(rateSettings);
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        // Save copies the edited text back through addItemToNewList and Cancel leaves the list
        // untouched; since the dialog is not cancelable, one of these two buttons closes it.
        builder.setPositiveButton("Save", (dialogInterface, i) -> {
            addItemToNewList(rateSettings,pos);
        });
        builder.create().show();
    }


    void initDialogControls() {
        txtSetItemName = rateEditDialog.findViewById(R.id.txtSetItemName);
        txtSetItemRate = rateEditDialog.findViewById(R.id.txtSetItemRate);
        txtSetItemCost = rateEditDialog.findViewById(R.id.txtSetItemCost);
        edtMRP = rateEditDialog.findViewById(R.id.edtMRP);
        edtSRate = rateEditDialog.findViewById(R.id.edtSRate);
        edtRet = rateEditDialog.findViewById(R.id.edtRet);
        edtWs = rateEditDialog.findViewById(R.id.edtWs);
        edtBranch = rateEditDialog.findViewById(R.id.edtBranch);
        edtCost = rateEditDialog.findViewById(R.id.edtCost);
        btnSaveItem = rateEditDialog.findViewById(R.id.btnSaveItem);
        capMRP = rateEditDialog.findViewById(R.id.capMRP);
        capSRate = rateEditDialog.findViewById(R.id.capSRate);
        capRet = rateEditDialog.findViewById(R.id.capRet);
        capWs = rateEditDialog.findViewById(R.id.capWs);
        capBranch = rateEditDialog.findViewById(R.id.capBranch);
    }

    /**
     * The labels show rate and cost, the edit fields get the row's current values, and each input
     * box hint is the cap text that the query read from Settings.
     */
    void setDefaultValues(RateSettings rateSettings) {
        txtSetItemName.setText(rateSettings.getItemName());
        txtSetItemRate.setText("Rate : " + (rateSettings.getRate()));
        txtSetItemCost.setText("Cost : " + rateSettings.getCost());
        edtCost.setText(rateSettings.getCost());
        edtMRP.setText(rateSettings.getMrp());
        edtSRate.setText(rateSettings.getsRate());
        edtRet.setText(rateSettings.getRet());
        edtWs.setText(rateSettings.getWs());
        edtBranch.setText(rateSettings.getBranch());
        capMRP.setHint(rateSettings.getMrpCap());
        capSRate.setHint(rateSettings.getsRateCap());
        capRet.setHint(rateSettings.getRetCap());
        capWs.setHint(rateSettings.getWsCap());
        capBranch.setHint(rateSettings.getBranchCap());
    }

    /**
     * Builds a replacement RateSettings from the row's fixed fields plus the trimmed text of the
     * six edit fields, with status 1 so that SaveRateSettings will write it. Values stay as text
     * here and are parsed only when saved, so an empty field is accepted now and fails at save
     * time.
     */
    void addItemToNewList(RateSettings rateSettings, int pos) {
        String mrp = edtMRP.getText().toString().trim();
        String sRate = edtSRate.getText().toString().trim();
        String ret = edtRet.getText().toString().trim();
        String ws = edtWs.getText().toString().trim();
        String branch = edtBranch.getText().toString().trim();
        String cost = edtCost.getText().toString().trim();


        RateSettings rateItem = new RateSettings(
                rateSettings.getEntryNo(),
                rateSettings.getVoucher(),
                rateSettings.getEntryDate(),
                rateSettings.getBarcode(),
                rateSettings.getItemName(),
                rateSettings.getRate(),
                cost,
                mrp,
                sRate,
                ret,
                ws,
                branch,
                rateSettings.getMrpCap(),
                rateSettings.getsRateCap(),
                rateSettings.getRetCap(),
                rateSettings.getWsCap(),
                rateSettings.getBranchCap(),
                rateSettings.getUid(),
                rateSettings.getStockId(),
                rateSettings.getVendor()
                , rateSettings.getBillNo()
                , rateSettings.getQty(),
                rateSettings.getSlno(),
                1);

        // Replacing by position relies on the list not having been reloaded since the dialog
        // opened; the adapter is told about this one slot only.
        rateSettingsList.set(pos,rateItem);
        rateSettingsAdapter.notifyItemChanged(pos);
        // The list holds at least the row just set, so this check passes after every Save and the
        // update button is shown.
        if (!rateSettingsList.isEmpty()) {
            btnUpdate.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the lines of the entered entry number. The list is cleared on the UI thread, filled
     * in onPostExecute from the rows read in the background, and attached to the view there.
     */
    class GetRateSettings extends AsyncTask<Void, Void, Void> {
        /**
         * These fields are filled in doInBackground and read in onPostExecute on the UI thread.
         */
        Connection con;
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        boolean error = false;
        boolean success = false;
        ResultSet rs;
        PreparedStatement pStatement;
        ProgressDialog dialog = new ProgressDialog(RateSettingsActivity.this,R.style.MyAlertDialogStyle);
        String entryNo;
        String Vendor;
        String InvoiceNo;
        String GrandTotal;
        /**
         * Rows are collected here off the UI thread; rateSettingsList itself is only changed on
         * the UI thread, in onPreExecute and onPostExecute.
         */
        ArrayList<RateSettings> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The entry number is read here on the UI thread so that doInBackground does not touch
            // the view.
            entryNo = edtPurchaseEntryNo.getText().toString().trim();
            // Clearing before the query means a failed search leaves an empty list on screen.
            rateSettingsList.clear();
            rateSettingsAdapter.notifyDataSetChanged();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();        // Connect to database
                if (con == null) {
                    error = true;

                } else {
                    // Joins each line to its stock name and to the purchase header, keeps only
                    // voucher 2 rows of the given entry, and adds the five cap texts as scalar
                    // subqueries on Settings, repeated on every row; style 105 formats the date as
                    // dd-mm-yyyy. The column order fixes the getString indexes used below.
                    String sql = "Select a.EntryNo,a.Voucher,CONVERT(VARCHAR,a.EntryDate,105) as EntryDate,a.Barcode,b.Itemname,a.Rate,a.Cost,a.MRP,a.SRate,a.Ret,a.Ws,a.Branch,(Select CValue from Settings where SName='MRP-CAP') AS MRPCap,(Select CValue from Settings where SName='SRATE-CAP') AS SRateCap,(Select CValue from Settings where SName='RET-CAP') AS RetCap,(Select CValue from Settings where SName='WS-CAP') AS WsCap,(Select CValue from Settings where SName='BRANCH-CAP') AS BranchCap,a.UID,a.StockID,c.Vendor,c.BillNo,c.GrandTotal,a.Qty,a.Slno from Trade_Details a inner join StockReport b on a.StockID=b.StockID inner join Purchase_inf c on a.EntryNo=c.EntryNo  where a.voucher=2 and a.EntryNo=? order by(a.Slno)";
                    pStatement = con.prepareStatement(sql);
                    pStatement.setString(1, entryNo);
                    rs = pStatement.executeQuery();
                    if (rs != null) {
                        while (rs.next()) {
                            Log.d(TAG, "doInBackground: DATA Available");
                            // Columns 1 to 21 map in order onto the leading constructor arguments;
                            // column 22 (GrandTotal) is skipped here and read separately below, so
                            // Qty and Slno come from 23 and 24. Status 0 marks the row as not yet
                            // edited.
                            RateSettings rateItem = new RateSettings(
                                    rs.getString(1),
                                    rs.getString(2),
                                    rs.getString(3),
                                    rs.getString(4),
                                    rs.getString(5),
                                    rs.getString(6),
                                    rs.getString(7),
                                    rs.getString(8),
                                    rs.getString(9),
                                    rs.getString(10),
                                    rs.getString(11),
                                    rs.getString(12),
                                    rs.getString(13),
                                    rs.getString(14),
                                    rs.getString(15),
                                    rs.getString(16),
                                    rs.getString(17),
                                    rs.getString(18),
                                    rs.getString(19),
                                    rs.getString(20),
                                    rs.getString(21)
                                    , rs.getString(23)     //Qty
                                    , rs.getString(24),  //SlNo
                                    0
                            );
                            loaded.add(rateItem);
                            // These header values are overwritten on every row, so the labels show
                            // the last row's vendor, bill number and grand total; with no rows
                            // they stay null. Example: bill number A1 with date text d gives "A1
                            // Date:d".
                            Vendor=rs.getString(20);
                            InvoiceNo=rs.getString(21)+"   Date:"+rs.getString(3);
                            GrandTotal=rs.getString(22);
                            Log.d("GET_ITEM_NAME", "doInBackground: "+rateItem.getItemName());
                        }
                    }

                    success = true;

                }
            } catch (SQLException e) {
                error = true;
                Log.d(TAG, "doInBackground: ResultException" + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                // rs and pStatement are still null if the connection failed or preparing threw,
                // and closeQuietly skips null arguments.
                closeQuietly(rs, pStatement, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dialog.dismiss();
            // error is set when no connection was obtained or the query failed. Otherwise the
            // adapter is attached even when no rows came back, which shows an empty list.
            if (!error) {
                rateSettingsList.addAll(loaded);
                rateSettingsAdapter.notifyDataSetChanged();
                // The layout manager and adapter are set again on each successful search; the
                // adapter is the same instance every time.
                LinearLayoutManager layoutManager = new LinearLayoutManager(RateSettingsActivity.this);
                recycleRateSettings.setLayoutManager(layoutManager);
                recycleRateSettings.setAdapter(rateSettingsAdapter);
                lblVendor.setText(Vendor);
                lblInvoiceNo.setText(InvoiceNo);
                lblGrandTotal.setText(GrandTotal);
            } else {
                Toast.makeText(RateSettingsActivity.this, "Unable to load entry", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Writes edited rows on a background thread over one connection. For each row with status 1 it
     * updates the line in Trade_Details by entry number and UID, then the Stock row by stock id,
     * with the same six values. The loop stops at the first exception, and later rows are not
     * attempted.
     */
    class SaveRateSettings extends AsyncTask<Void, Void, Void> {
        Connection con;
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        boolean error = false;
        boolean success = false;

        PreparedStatement pStatement;
        ProgressDialog dialog = new ProgressDialog(RateSettingsActivity.this,R.style.MyAlertDialogStyle);
        /**
         * Per-row values, overwritten on each pass of the loop.
         */
        String mrp, sRate, ret, ws, branch,Cost, entryNo, uid, stockId;


        @Override
        protected void onPreExecute() {
            dialog.setMessage("Authenticating..");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();        // Connect to database
                if (con == null) {
                    error = true;

                } else {
                    for (int i = 0; i < rateSettingsList.size(); i++) {
                        RateSettings rateSettings = rateSettingsList.get(i);
                        Log.d(TAG, "doInBackground: " + rateSettingsList.size());
                        // Rows still at status 0, as loaded, are skipped; only rows saved from the
                        // dialog carry status 1.
                        if (rateSettings.getStatus() == 1) {
                            mrp = rateSettings.getMrp();
                            sRate = rateSettings.getsRate();
                            ret = rateSettings.getRet();
                            ws = rateSettings.getWs();
                            branch = rateSettings.getBranch();
                            Cost= rateSettings.getCost();
                            entryNo = rateSettings.getEntryNo();
                            uid = rateSettings.getUid();
                            stockId = rateSettings.getStockId();
                            String sql = "Update a Set a.SRate=?, a.Ret=?, a.Ws=?, a.Branch=?, a.MRP=?,a.Cost=? from Trade_Details a where a.EntryNo=? and a.Voucher=2 and a.UID=?";
                            pStatement = con.prepareStatement(sql);
                            // The stored text is parsed here. Empty or non-numeric input throws
                            // NumberFormatException, which the catch below reports as a failed update.
                            pStatement.setDouble(1, Double.parseDouble(sRate));
                            pStatement.setDouble(2, Double.parseDouble(ret));
                            pStatement.setDouble(3, Double.parseDouble(ws));
                            pStatement.setDouble(4, Double.parseDouble(branch));
                            pStatement.setDouble(5, Double.parseDouble(mrp));
                            pStatement.setDouble(6,Double.parseDouble(Cost));
                            // entryNo and uid are text from the query and must parse as ints:
                            // "105" becomes 105, while "105.0" throws NumberFormatException and
                            // ends the save as failed.
                            pStatement.setInt(7, Integer.parseInt(entryNo));
                            pStatement.setInt(8, Integer.parseInt(uid));
                            // A count of zero means no row matched; it is only left unlogged, not
                            // treated as an error.
                            if (pStatement.executeUpdate() > 0) {
                                Log.d(TAG, "doInBackground: DATA SAVE 1");
                            }
                            pStatement.close();
                            sql = "Update a Set a.SRate=?, a.Ret=?, a.Ws=?, a.Branch=?, a.MRP=?, a.Cost=? from Stock a where a.StockID=?";
                            pStatement = con.prepareStatement(sql);
                            pStatement.close();
                            // The Stock update uses the same six parsed values, keyed by the row's
                            // stock id.
                            sql = "Update a Set a.SRate=?, a.Ret=?, a.Ws=?, a.Branch=?, a.MRP=?, a.Cost=? from Stock a where a.StockID=?";
                            pStatement = con.prepareStatement(sql);
                            pStatement.setDouble(1, Double.parseDouble(sRate));
                            pStatement.setDouble(2, Double.parseDouble(ret));
                            pStatement.setDouble(3, Double.parseDouble(ws));
                            pStatement.setDouble(4, Double.parseDouble(branch));
                            pStatement.setDouble(5, Double.parseDouble(mrp));
                            pStatement.setDouble(6,Double.parseDouble(Cost));
                            pStatement.setInt(7, Integer.parseInt(stockId));
                            if (pStatement.executeUpdate() >0) {
                                Log.d(TAG, "doInBackground: DATA SAVE 2");
                            }
                            pStatement.close();
                        }
                    }
                    success = true;

                }
            } catch (SQLException | NumberFormatException e) {
                error = true;
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            } finally {
                // Only the last prepared statement is still referenced here; the earlier ones were
                // closed inside the loop.
                closeQuietly(null, pStatement, con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dialog.dismiss();
            // On success the button is hidden, but the rows keep status 1, so a later save writes
            // them again along with any new edits.
            if (!error) {
                Toast.makeText(RateSettingsActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                btnUpdate.setVisibility(View.GONE);
            } else {
                Toast.makeText(RateSettingsActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Closes the result set, then the statement, then the connection, each in its own try so that
     * one failing close does not stop the others; null arguments are skipped and errors are only
     * logged.
     */
    private static void closeQuietly(ResultSet rs, PreparedStatement st, Connection con) {
        try {
            if (rs != null) rs.close();
        } catch (SQLException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
        try {
            if (st != null) st.close();
        } catch (SQLException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
        try {
            if (con != null) con.close();
        } catch (SQLException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate finishes the activity; the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }


        return super.onOptionsItemSelected(item);
    }
}
