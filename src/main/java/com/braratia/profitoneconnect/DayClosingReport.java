/*
 * Collects the signed-in user's day-closing figures for one chosen date from a SQL database and
 * hands them to DayClosingReportNewActivity. onCreate loads connection settings and the login user
 * from the "user" shared preferences, and wires a date picker and a submit button. Submit starts
 * GetReport, which runs one parameterised union query off the main thread and sorts each row by
 * its type tag into five lists and running totals. On the main thread it then wraps the lists as
 * intent extras and starts the next screen. The date text is read during the background step, so
 * it must be filled before submit.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.extra.MyParcelable;
import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayClosingReport extends AppCompatActivity {

    /**
     * Static, so every instance shares these connection settings; onCreate refills them from
     * preferences, and GetReport reads them when it is constructed.
     */
    static String serverName, dbName, username, password;
    boolean isOffline = false;
    String offlineServer, offlineDb, offlineUname, offlinePass;
    SharedPreferences preferences;
    EditText edtDate;

    /**
     * date holds the trimmed text of the date field at the moment GetReport runs, and it is bound
     * as the query's second parameter.
     */
    String name = "", date = "";
    SimpleAdapter ADAhere;
    TableLayout tblReport;
    Button btnSubmit;

    /**
     * Running totals per row type, each summed from the amount column of matching rows. They are
     * static, so their values outlive a single run and are shared with other instances of this
     * class. Of these, only card leaves this screen, as the "card" extra.
     */
    static double sales = 0, card = 0, SalesReturn = 0, payment = 0, receipt = 0, creditSale = 0;

    /**
     * One list per row type, all rebuilt at the start of each query. Each entry maps A to the
     * name, B to the quantity, C to the free quantity and D to the amount, all as strings.
     */
    List<Map<String, String>> listSales = null;
    List<Map<String, String>> listSR = null;
    List<Map<String, String>> listPayment = null;
    List<Map<String, String>> listReceipt = null;
    List<Map<String, String>> listCredit = null;
    String LoginUser, currencyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_closing_report);

        // Shows the up arrow, which onSupportNavigateUp handles by finishing this screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        LoginUser = preferences.getString("LoginUser",null);

        currencyName = preferences.getString("currency","");



        tblReport = findViewById(R.id.tblReport);
        btnSubmit = findViewById(R.id.btnSubmit);

        edtDate = findViewById(R.id.edtDate);
        // Tapping the field opens a date picker instead of relying on typed input, so the text
        // always has the picker's year-month-day shape unless it is left empty.
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog datePickerDialog;

                // The picker opens on today's date each time, not on the date already in the
                // field.
                Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                datePickerDialog = new DatePickerDialog(DayClosingReport.this, (view1, year1, monthOfYear, dayOfMonth) -> {

                    // DatePickerDialog months are zero-based, hence the +1. Parts are not
                    // zero-padded, so monthOfYear 2 and dayOfMonth 5 give "<year>-3-5", which the
                    // query assigns to its DateTime variable.
                    String dateOfBirth = year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    edtDate.setText(dateOfBirth);
                }, year, month, day);
                datePickerDialog.show();
            }
        });


        // Each tap builds a new GetReport, because an AsyncTask instance can be executed only
        // once.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetReport().execute();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * Runs the report on a background thread. Its fields are created when the task is constructed,
     * so the connection uses the settings onCreate loaded before the tap.
     */
    class GetReport extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Set when no connection is obtained or the query throws; onPostExecute then starts
         * nothing.
         */
        boolean error = false;
        ProgressDialog dialog = new ProgressDialog(DayClosingReport.this, R.style.MyAlertDialogStyle);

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

                // A null connection marks the run as failed without throwing, and the finally
                // block then has nothing to close.
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {


                    String query;

                    // Fresh lists on each run keep rows from an earlier tap out of this report.
                    listSales = new ArrayList<Map<String, String>>();
                    listSR = new ArrayList<Map<String, String>>();
                    listPayment = new ArrayList<Map<String, String>>();
                    listReceipt = new ArrayList<Map<String, String>>();
                    listCredit = new ArrayList<Map<String, String>>();
                    // card is handed on to the report, so it starts from 0 on each run
                    card = 0;

                    date = edtDate.getText().toString().trim();

                    // One batch declares @uname and @EntryDate so the two JDBC parameters are
                    // bound once and reused by all six branches, each yielding name, Qty, Free,
                    // Amount and a type tag. S and SR rows are summed per item name. R and P rows
                    // come one per voucher detail line, with P limited to the INDIRECT EXPENSES
                    // group. CR keeps bills whose grand total exceeds cash plus card: 1000 minus
                    // (600+300) gives 100 and is kept, while 1000 minus (700+300) gives 0 and is
                    // dropped. CARD is an aggregate with no grouping, so it always returns exactly
                    // one row, Coalesce turning empty tables into 0.
                    query = "" +
                            "Declare @uname varchar(100),@EntryDate DateTime Set @uname=? Set @EntryDate=? " +
                            " Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'S' as Type from Trade_Details a inner join Sales_InfES b on a.EntryNo=b.EntryNo inner join Item_Registration c on a.ItemID=c.ItemID where a.Voucher=6 and a.EntryDate=@EntryDate and b.UName=@uname Group by(c.ItemName) " +
                            " Union All " +
                            " Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'SR' as Type from Trade_Details a inner join SalesReturn_Inf b on a.EntryNo=b.EntryNo inner join Item_Registration c on a.ItemID=c.ItemID where a.Voucher=7 and a.EntryDate=@EntryDate and b.UName=@uname Group by(c.ItemName) " +
                            " Union All " +
                            " Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'R' as Type from PVRV_Details a inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=10 inner join Ledger_Account c on a.AccountID=c.AccountID where b.UName=@uname and b.EntryDate=@EntryDate " +
                            " Union All " +
                            " Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'P' as Type from PVRV_Details a inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=8 inner join Ledger_Account c on a.AccountID=c.AccountID inner join AccountGroup d on c.GroupName=d.GroupName where b.UName=@uname and b.EntryDate=@EntryDate and d.GroupName='INDIRECT EXPENSES'" +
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
                    // Parameter 1 fills @uname and parameter 2 fills @EntryDate, matching the
                    // order of the two placeholders in the Set statements.
                    pStmnt.setString(1, LoginUser);
                    pStmnt.setString(2, date);
                    rs1 = pStmnt.executeQuery();

                    while (rs1.next()) {

                        // Column 5 is the type tag and column 4 is the amount. CARD only adds to
                        // its total, which travels as the "card" extra, and gets no list entry.
                        if (rs1.getString(5).toString().trim().equals("CARD")) {

                            card += rs1.getDouble(4);

                        } else if (rs1.getString(5).toString().trim().equals("CR")) { //Credit Sale
                            // Credit rows add to creditSale and also get a list entry, whose D
                            // value is the amount in its string form from getString.
                            creditSale += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listCredit.add(datanum1);

                        } else if (rs1.getString(5).toString().trim().equals("S")) { //Sales
                            // Sales rows are already one per item name, because the S branch
                            // groups by ItemName.
                            sales += rs1.getDouble(4);

                            Map<String, String> datanum1 = new HashMap<String, String>();
                            datanum1.put("A", rs1.getString(1));
                            datanum1.put("B", rs1.getString(2));
                            datanum1.put("C", rs1.getString(3));
                            datanum1.put("D", rs1.getString(4));
                            listSales.add(datanum1);
                        } else if (rs1.getString(5).toString().trim().equals("SR")) { //Sales Return
                            // Sales return rows are likewise summed per item name in the query.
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
                            // Payment rows have the same shape as receipts: account name, two zero
                            // columns and the amount.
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
                // Closes in reverse order of opening, each in its own try, so a failing close does
                // not stop the ones after it.
                try { if (rs1 != null) rs1.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (pStmnt != null) pStmnt.close(); } catch (SQLException e) { e.printStackTrace(); }
                try { if (con != null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before the error check, so it goes away on both success and
            // failure.
            dialog.dismiss();

            if (!error) {

                // On failure this block is skipped and the screen stays as it is.
                Intent intent = new Intent(DayClosingReport.this, DayClosingReportNewActivity.class);

                // Each list is wrapped in a MyParcelable and passed under its own key. The
                // receiving screen must read the same keys: sales, SR, Payment, Receipt, Credit
                // and card.
                MyParcelable myParcelableListSales = new MyParcelable(listSales);
                MyParcelable myParcelableListSR = new MyParcelable(listSR);
                MyParcelable myParcelableListPayment = new MyParcelable(listPayment);
                MyParcelable myParcelableListReceipt = new MyParcelable(listReceipt);
                MyParcelable myParcelableListCredit = new MyParcelable(listCredit);


                intent.putExtra("sales", myParcelableListSales);
                intent.putExtra("SR", myParcelableListSR);
                intent.putExtra("Payment", myParcelableListPayment);
                intent.putExtra("Receipt", myParcelableListReceipt);
                intent.putExtra("Credit", myParcelableListCredit);
                // card travels as a double extra; the other running totals are not passed on.
                intent.putExtra("card", card);

                startActivity(intent);

            }

        }
    }

}
