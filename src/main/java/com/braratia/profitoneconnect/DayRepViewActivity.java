/*
 * Shows the signed-in user's day report for the date in the starting intent as five lists: sales,
 * sales returns, receipts, payments and credit sales. onCreate reads the date extra, loads
 * connection settings and the login user from the "user" shared preferences, finds the five list
 * views and starts GetReport at once. GetReport runs a union query off the main thread and sorts
 * each row by its type tag into a list and a running total. Back on the main thread, it binds each
 * list to its list view through a SimpleAdapter.
 */
package com.braratia.profitoneconnect;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.adapter.DayRepAdapter;
import com.braratia.profitoneconnect.databinding.ActivityDayRepViewBinding;
import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayRepViewActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares these settings; onCreate refills them before GetReport is
     * constructed and reads them.
     */
    static String serverName, dbName, username, password;
    ActivityDayRepViewBinding binding;
    boolean isOffline = false;
    String offlineServer, offlineDb, offlineUname, offlinePass;
    SharedPreferences preferences;


    /**
     * Filled from the intent extras; date becomes the query's second parameter. Without extras,
     * both keep their empty-string start values.
     */
    String name = "", date = "";
    SimpleAdapter ADAhere;
    List<Map<String, String>> list1 = null;
    DayRepAdapter dayRepAdapter;

    /**
     * Running totals per row type, summed from the amount column. They are static, so they outlive
     * this screen and are shared across instances.
     */
    static double sales = 0, card = 0, SalesReturn = 0, payment = 0, receipt = 0, creditSale = 0;

    /**
     * One list per row type; each entry maps A to the name, B to the quantity, C to the free
     * quantity and D to the amount, all as strings.
     */
    List<Map<String, String>> listSales = null;
    List<Map<String, String>> listSR = null;
    List<Map<String, String>> listPayment = null;
    List<Map<String, String>> listReceipt = null;
    List<Map<String, String>> listCredit = null;
    String LoginUser, currencyName;

    /**
     * One list view per report section, each given its own adapter after a successful run.
     */
    ListView LV_Sales, LV_Return, LV_Credit, LV_PV, LV_RV;

    double totalQtySummary = 0, totalQtyReturn = 0, totalFreeSummary = 0, totalFreeReturn = 0, totalAmtSummary = 0, totalAmtReturn = 0;
    ArrayList<String> summaryItem;
    ArrayList<String> returnItem;
    ArrayList<String> summaryQty;
    ArrayList<String> returnQty;
    ArrayList<String> summaryFree;
    ArrayList<String> returnFree;
    ArrayList<String> summaryAmt;
    ArrayList<String> returnAmt;
    ArrayList<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDayRepViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Bundle extras = getIntent().getExtras();
        // Extras are read only when present, so a start without them leaves name and date at "".
        if (extras != null) {
            name = extras.getString("name");
            date = extras.getString("date");
        }

        preferences = getApplicationContext().getSharedPreferences("user", 0); // 0 - for private mode
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        isOffline = preferences.getBoolean("is_offline", false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        // LoginUser is bound to @uname, which every branch of the query filters on.
        LoginUser = preferences.getString("LoginUser", null);

        currencyName = preferences.getString("currency","");

        LV_Sales = findViewById(R.id.LV_Sales);
        LV_RV = findViewById(R.id.LV_RV);
        LV_Return = findViewById(R.id.LV_Return);
        LV_PV = findViewById(R.id.LV_PV);
        LV_Credit = findViewById(R.id.LV_Credit);

        // The report loads as soon as the screen is created, with no further user action.
        new GetReport().execute();

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    class GetReport extends AsyncTask<String, Void, Void> {

        /**
         * Built when the task is constructed, so it uses the connection settings loaded just
         * before in onCreate.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Set on a null connection or a SQL exception; onPostExecute then sets no adapters.
         */
        boolean error = false;
        ProgressDialog dialog = new ProgressDialog(DayRepViewActivity.this, R.style.MyAlertDialogStyle);

        Connection con;
        ResultSet rs1;
        PreparedStatement pStmnt;

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                // A null connection flags the run as failed without throwing, leaving nothing to
                // close.
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {


                    String query;
                    // All lists are recreated on each run, each bound to its own list view.
                    list1 = new ArrayList<Map<String, String>>();
                    listSales = new ArrayList<Map<String, String>>();
                    listSR = new ArrayList<Map<String, String>>();
                    listPayment = new ArrayList<Map<String, String>>();
                    listReceipt = new ArrayList<Map<String, String>>();
                    listCredit = new ArrayList<Map<String, String>>();
                    data = new ArrayList<>();

                    // The batch declares @uname and @EntryDate so the two parameters are bound
                    // once and shared by all six branches, each returning name, Qty, Free, Amount
                    // and a type tag. The P branch here has no account group filter, so payments
                    // to every account are listed. CR keeps bills whose grand total exceeds cash
                    // plus card: 500 minus (200+100) gives 200 and is kept. The CARD branch is an
                    // ungrouped aggregate, so it always yields one row, with Coalesce turning
                    // empty tables into 0.
                    query = "" +
                            "Declare @uname varchar(100),@EntryDate DateTime Set @uname=? Set @EntryDate=? " +
                            " Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'S' as Type from Trade_Details a inner join Sales_InfES b on a.EntryNo=b.EntryNo inner join Item_Registration c on a.ItemID=c.ItemID where a.Voucher=6 and a.EntryDate=@EntryDate and b.UName=@uname Group by(c.ItemName) " +
                            " Union All " +
                            " Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'SR' as Type from Trade_Details a inner join SalesReturn_Inf b on a.EntryNo=b.EntryNo inner join Item_Registration c on a.ItemID=c.ItemID where a.Voucher=7 and a.EntryDate=@EntryDate and b.UName=@uname Group by(c.ItemName) " +
                            " Union All " +
                            " Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'R' as Type from PVRV_Details a inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=10 inner join Ledger_Account c on a.AccountID=c.AccountID where b.UName=@uname and b.EntryDate=@EntryDate " +
                            " Union All " +
                            " Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'P' as Type from PVRV_Details a inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=8 inner join Ledger_Account c on a.AccountID=c.AccountID where b.UName=@uname and b.EntryDate=@EntryDate " +
                            " Union All " +
                            " Select a.ItemName,a.Qty,a.Free,a.Amount,'CR' as Type from (Select Customer as ItemName,0 as Qty,0 as Free,(GrandTotal-(Cash+CardCash)) as Amount from Sales_InfES where UName=@uname and EntryDate=@EntryDate) a where a.Amount>0 " +
                            " Union All " +
                            " ( " +
                            " Select  'CARD' as ItemName,0 as Qty,0 as Free,Sum(c.Amount),'CARD' as Type from " +
                            "     ( " +
                            "        Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_Inf where UName=@uname and EntryDate=@EntryDate " +
                            "       Union All " +
                            "       Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_InfB2C where UName=@uname and EntryDate=@EntryDate " +
                            "     Union All " +
                            "     Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_InfES where UName=@uname and EntryDate=@EntryDate " +
                            "     ) c " +
                            "  ) ";

                    pStmnt = con.prepareStatement(query);
                    // Parameter 1 fills @uname and parameter 2 fills @EntryDate, in the order of
                    // the Set statements.
                    pStmnt.setString(1, LoginUser);
                    pStmnt.setString(2, date);
                    rs1 = pStmnt.executeQuery();

                    while (rs1.next()) {
                        // Tags are trimmed before matching. CARD only adds to its total and gets
                        // no list entry, so no list view shows it.
                        if (rs1.getString(5).toString().trim().equals("CARD")) {
                            card += rs1.getDouble(4);

                        } else if (rs1.getString(5).toString().trim().equals("CR")) { //Credit Sale
                            // Credit rows add to creditSale and get an entry, with D holding the
                            // amount as text.
                            creditSale += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listCredit.add(datanum1);

                        } else if (rs1.getString(5).toString().trim().equals("S")) { //Sales
                            // Sales rows arrive already summed per item name by the S branch.
                            sales += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listSales.add(datanum1);
                        } else if (rs1.getString(5).toString().trim().equals("SR")) { //Sales Return
                            // Sales return rows are summed per item name in the same way.
                            SalesReturn += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listSR.add(datanum1);
                        } else if (rs1.getString(5).toString().trim().equals("R")) { //Receipt
                            // Receipt rows carry an account name in A, and the query fixes their
                            // quantity and free columns at 0.
                            receipt += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listReceipt.add(datanum1);
                        } else if (rs1.getString(5).toString().trim().equals("P")) { //Payment
                            // Payment rows share the receipt shape: account name, two zero columns
                            // and the amount.
                            payment += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listPayment.add(datanum1);
                        }

                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
                error = true;
            } finally {
                // Closes in reverse order of opening; each close has its own try, so one failure
                // does not skip the rest.
                try { if (rs1 != null) rs1.close(); } catch (SQLException ignored) { }
                try { if (pStmnt != null) pStmnt.close(); } catch (SQLException ignored) { }
                try { if (con != null) con.close(); } catch (SQLException ignored) { }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before the error check, so it closes on both success and
            // failure.
            dialog.dismiss();

            // On failure no adapter is set, so every list view stays empty.
            if (!error) {


                // Only A, B and C are mapped, so each row shows name, quantity and free quantity;
                // D is not bound to any view.
                String[] from = {"A", "B", "C"};

                // Each row is inflated from billlayout, with A, B and C going to lblSlno, lblName
                // and lblAuto in that order.
                ADAhere = new SimpleAdapter(DayRepViewActivity.this,
                        listSales, R.layout.billlayout,
                        from,
                        new int[]{R.id.lblSlno, R.id.lblName, R.id.lblAuto});
                LV_Sales.setAdapter(ADAhere);
                // Shared by the remaining four adapters; its order must stay aligned with from, or
                // columns land in the wrong labels.
                int[] to = {R.id.lblSlno, R.id.lblName, R.id.lblAuto};
                LV_Return.setAdapter(new SimpleAdapter(DayRepViewActivity.this, listSR, R.layout.billlayout, from, to));
                LV_RV.setAdapter(new SimpleAdapter(DayRepViewActivity.this, listReceipt, R.layout.billlayout, from, to));
                LV_PV.setAdapter(new SimpleAdapter(DayRepViewActivity.this, listPayment, R.layout.billlayout, from, to));
                LV_Credit.setAdapter(new SimpleAdapter(DayRepViewActivity.this, listCredit, R.layout.billlayout, from, to));
            }
        }
    }


}
