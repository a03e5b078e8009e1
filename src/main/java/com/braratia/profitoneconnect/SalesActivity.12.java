package com.braratia.profitoneconnect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {
    AutoCompleteTextView autoBranch, autoGodown, cmbSeries;
    EditText edtInvNo;
    ArrayAdapter<String> accountAdapter, salesMenAdapter, branchAdapter, PrevilageCardAdapter;
    ArrayList<String> acNameList, branchList, Godownlist, salesMenList, PrivilagecardList;
    ArrayAdapter<String> GodownAdapter;
    String serverName, dbName, password, username;
    Integer EnableBranchAccounts;
    SQLiteDatabase db;
    Spinner spSalesTypes;
    Cursor c;
    String salesType;

    /**
     * Works out the next invoice number for the selected sales type and series on the server. It
     * then fills the invoice number and series boxes.
     */
    class GetLastInvoiceNo extends AsyncTask<Void, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStatement;
        ResultSet rs;
        boolean error = false, success = false;
        /**
         * The sales type is read from the spinner when the task is created, on the calling thread.
         * A later change to the spinner does not affect a task that is already running.
         */
        String salesType = spSalesTypes.getSelectedItem().toString();
        String TakePrefix = "", tableName;
        Integer TakeInvoiceNo = 0;
        int entryNo;

        @Override
        protected Void doInBackground(Void... strings) {
            try {
                //Create a connection to our database with the help of ConnectionClass
                this.con = this.connectionClass.CONN();

                if (this.con == null) {
                    this.error = true;
                } else {

                    // Each sales type has its own invoice table, and the table name goes into the
                    // SQL text because it cannot be a bound parameter.
                    switch (this.salesType) {
                        case "B2B":
                            this.tableName = "Sales_Inf";
                            break;
                        case "B2C":
                            this.tableName = "Sales_InfB2C";
                            break;
                        case "ESTIMATE":
                            this.tableName = "Sales_InfES";
                            break;
                        case "ORDER":
                            this.tableName = "SalesOrder_Inf";
                            break;
                    }

                    // EnableBranchAccounts is an Integer compared with 1. It is auto-unboxed, so
                    // it must be non-null before this task runs.
                    String brName = "";
                    //Check branch enabled
                    if (EnableBranchAccounts == 1) {
                        //Branch Wise Series
                        String getPrefix = "SELECT Coalesce(B2B,''),Coalesce(B2C,''),Coalesce(ES,''),BranchCode FROM Branch where BranchName=?";
                        this.pStatement = con.prepareStatement(getPrefix);
                        // Branch names are matched in upper case, so the typed text is upper-cased
                        // before lookup.
                        this.pStatement.setString(1, autoBranch.getText().toString().toUpperCase());
                        this.rs = pStatement.executeQuery();
                        if (rs.next()) {

                            // A prefix is taken only when it is not blank. Otherwise TakePrefix
                            // stays "" and the invoice query matches Series = ''.
                            if (this.salesType.equals("B2B") && rs.getString(1).trim().length() > 0) {
                                this.TakePrefix = rs.getString(1);
                            }
                            if (this.salesType.equals("B2C") && rs.getString(2).trim().length() > 0) {
                                this.TakePrefix = rs.getString(2);
                            }
                            if (this.salesType.equals("ESTIMATE") && rs.getString(3).trim().length() > 0) {
                                this.TakePrefix = rs.getString(3);
                            }
                            // ORDER takes its prefix from the B2C column (index 2), because Branch
                            // has no separate order column.
                            if (this.salesType.equals("ORDER") && rs.getString(2).trim().length() > 0) {
                                this.TakePrefix = rs.getString(2);
                            }

                            // The fourth column is BranchCode, not BranchName. This code is what
                            // the invoice query later binds to its Branch filter.
                            brName = rs.getString(4);
                        }
                    } else {

                        //Check if Godown textbox not blank...
                        if (autoGodown.getText().toString().trim().length() > 0) {
                            //Enable Godown Series on sales
                            String getPrefix = "SELECT B2B,B2C,EST FROM GodownPrefix WHERE Godown=?";
                            // Godown prefixes come from the local SQLite db, not the server
                            // connection. The godown name is trimmed before lookup.
                            c = db.rawQuery(getPrefix, new String[]{autoGodown.getText().toString().trim()});
                            if (c.moveToNext()) {
                                if (this.salesType.equals("B2B") && c.getString(0).trim().length() > 0) {
                                    this.TakePrefix = c.getString(0);
                                }
                                if (this.salesType.equals("B2C") && c.getString(1).trim().length() > 0) {
                                    this.TakePrefix = c.getString(1);
                                }
                                if (this.salesType.equals("ESTIMATE") && c.getString(2).trim().length() > 0) {
                                    this.TakePrefix = c.getString(2);
                                }
                                if (this.salesType.equals("ORDER") && c.getString(1).trim().length() > 0) {
                                    this.TakePrefix = c.getString(1);
                                }
                            }
                        }
                    }

                    // The cast makes the order numeric, so 10 ranks above 9; as text, "9" would
                    // sort first. TOP 1 with the DESC order below returns the highest existing
                    // number in this series.
                    String getLastNo = "SELECT TOP 1 Cast(InvoiceNo as Int) FROM " + tableName + " where Series=?";
                    // Records whether a second parameter was appended, so that index 2 is bound
                    // only when the SQL contains it.
                    boolean byBranch = false;

                    // The branch filter is added only when branch accounts are on and the branch
                    // box is not blank.
                    if (EnableBranchAccounts == 1) {
                        if (autoBranch.getText().toString().trim().length() > 0) {
                            getLastNo += "  and Branch=?";
                            byBranch = true;
                        }
                    }

                    getLastNo += "  ORDER BY Cast(InvoiceNo as Int) DESC";

                    this.pStatement = con.prepareStatement(getLastNo);
                    this.pStatement.setString(1, this.TakePrefix);
                    if (byBranch) {
                        this.pStatement.setString(2, brName);
                    }
                    this.rs = pStatement.executeQuery();
                    if (rs.next()) {
                        // The next number is the highest plus one, e.g. 41 gives 42. An empty
                        // series starts at 1.
                        this.TakeInvoiceNo = rs.getInt(1) + 1;

                    } else {
                        this.TakeInvoiceNo = 1;
                    }
                    this.success = true;
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!this.error) {
                String TakeInvoiceText = this.TakeInvoiceNo.toString();

                // Pad the invoice number to at least three digits
                if (TakeInvoiceText.trim().length() == 1) {
                    // Pads to at least three digits: 7 becomes "007" and 42 becomes "042". 123 and
                    // longer numbers are left unchanged.
                    TakeInvoiceText = "00" + TakeInvoiceText;
                } else if (TakeInvoiceText.trim().length() == 2) {
                    TakeInvoiceText = "0" + TakeInvoiceText;
                }

                //Assign Fetch Data to textbox
                edtInvNo.setText(String.valueOf(TakeInvoiceText));
                // Shows the series prefix that was used for the lookup, so the number and series
                // stay paired.
                cmbSeries.setText(TakePrefix);
            }
        }
    }

    class GetBranches extends AsyncTask<String, Void, Void> {

        /**
         * These lookup tasks fill a shared list in the background and copy it into the adapter
         * only in onPostExecute, on the UI thread. If no connection is made, the list is not
         * cleared and the adapter is refilled with its previous contents.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... params) {
            try {
                //Get Connection
                con = cn.CONN();

                if (con != null) {
                    //Add Item Into Arraylist
                    branchList.clear();
                    String getData = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";

                    //Prepare statement
                    this.pStmnt = con.prepareStatement(getData);

                    // Contains-match: "ab" finds any branch name with "ab" anywhere in it.
                    this.pStmnt.setString(1, "%" + params[0] + "%");

                    //Call executeQuery
                    rs = this.pStmnt.executeQuery();

                    while (rs.next()) {
                        branchList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Set Item name to array adapter
            branchAdapter.clear();
            branchAdapter.addAll(branchList);
        }
    }

    class GetPrevilageCard extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... params) {
            try {
                //Get Connection
                con = cn.CONN();

                if (con != null) {
                    //Add Item Into Arraylist
                    PrivilagecardList.clear();
                    String getData = "SELECT CardNo FROM CustomerCard WHERE CardNo LIKE ?";

                    //Prepare statement
                    this.pStmnt = con.prepareStatement(getData);

                    this.pStmnt.setString(1, "%" + params[0] + "%");

                    //Call executeQuery
                    rs = this.pStmnt.executeQuery();

                    while (rs.next()) {
                        PrivilagecardList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Set Item name to array adapter
            PrevilageCardAdapter.clear();
            PrevilageCardAdapter.addAll(PrivilagecardList);
        }
    }

    class GetGodown extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... params) {
            try {
                //Get Connection
                con = cn.CONN();

                if (con != null) {
                    //Add Item Into Arraylist
                    Godownlist.clear();
                    // Godowns are stored as items of the group 'GODOWN' in Item_Group.
                    String getData = "SELECT IName FROM Item_Group WHERE GroupName='GODOWN' and IName LIKE ?";

                    //Prepare statement
                    this.pStmnt = con.prepareStatement(getData);

                    this.pStmnt.setString(1, "%" + params[0] + "%");

                    //Call executeQuery
                    rs = this.pStmnt.executeQuery();

                    while (rs.next()) {
                        Godownlist.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Set Item name to array adapter
            GodownAdapter.clear();
            GodownAdapter.addAll(Godownlist);
        }
    }

    class GetSalesMan extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... params) {
            try {
                //Get Connection
                con = cn.CONN();

                if (con != null) {
                    //Add Item Into Arraylist
                    salesMenList.clear();
                    String getData = "SELECT SName FROM SalesMan WHERE SName LIKE ?";

                    //Prepare statement
                    this.pStmnt = con.prepareStatement(getData);

                    // Unlike the other lookups, salesmen are prefix-matched: "ab" finds "ABC" but
                    // not "XABC".
                    this.pStmnt.setString(1, params[0] + "%");

                    //Call executeQuery
                    rs = this.pStmnt.executeQuery();

                    while (rs.next()) {
                        salesMenList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Set Item name to array adapter
            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);
        }
    }

    class GetAccounts extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                //Create a connection to our database with the help of ConnectionClass
                con = connectionClass.CONN();

                // The server connection only serves as a check here. The account names themselves
                // are read from the local SQLite db.
                if (con == null) {
                    error = true;
                } else {
                    //Clear previously stored items
                    acNameList.clear();
                    //Write SQL Query to select items
                    String getAccount = "SELECT AcName FROM LedgerAccount WHERE AcName LIKE ? limit 100";
                    //Add Item Into ArrayList
                    c = db.rawQuery(getAccount, new String[]{"%" + strings[0] + "%"});
                    while (c.moveToNext()) {
                        acNameList.add(c.getString(0));
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter keeps its old entries when the server connection failed, even though the
            // data is local.
            if (!error) {
                //Set Item name to array adapter
                accountAdapter.clear();
                accountAdapter.addAll(acNameList);
            }
        }
    }
}
