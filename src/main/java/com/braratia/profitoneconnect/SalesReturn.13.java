package com.braratia.profitoneconnect;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import androidx.appcompat.app.AppCompatActivity;
import com.braratia.profitoneconnect.model.ConnectionClass;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Background tasks that load salesman, godown and branch names from the
 * database into their lists and adapters, and the fields those tasks use.
 */
public class SalesReturn extends AppCompatActivity {
    ArrayList<String> salesMenList, Godownlist,branchList;
    ArrayAdapter<String> salesMenAdapter, GodownAdapter, branchAdapter;
    String dbName, serverName, password, username;

    class GetSalesMan extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        /**
         * Built when the task object is created, so it uses the connection fields as they are at
         * that moment.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // The list is cleared only after a connection is obtained. With no connection,
                    // the old entries stay and are shown again.
                    salesMenList.clear();
                    String query = "SELECT SName FROM SalesMan WHERE SName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    // This is a prefix match: "ab" finds "abc" but not "cab". The godown and
                    // branch lookups match the text anywhere in the name.
                    pStmnt.setString(1, strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        salesMenList.add(rs.getString(1));
                    }

                }
            } catch (SQLException e) {
                // On failure the list keeps any rows read before the error, and onPostExecute
                // still shows them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This runs on the main thread, so the adapter is only changed here, after the
            // background query has finished.
            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);

        }
    }

    class GetGodown extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    Godownlist.clear();
                    // Only rows in the GODOWN group are listed. A % or _ in the typed text acts as
                    // a LIKE wildcard.
                    String query = "SELECT IName FROM Item_Group WHERE GroupName='GODOWN' and IName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();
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

            GodownAdapter.clear();
            GodownAdapter.addAll(Godownlist);

        }
    }

    class GetBranches extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    branchList.clear();
                    String query = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, '%'+strings[0] + "%");
                    rs = pStmnt.executeQuery();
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

            branchAdapter.clear();
            branchAdapter.addAll(branchList);
        }
    }

}
