/*
 * Builds an on-screen day-closing summary for the logged-in user and a chosen day, read from a SQL
 * Server database over JDBC. onCreate loads the connection settings and user name from the private
 * "user" shared preferences, wires a date picker into the date field and makes the submit button
 * start a GetReport task. GetReport opens a connection on a background thread and runs one union
 * query whose rows each carry a type code. It sorts those rows into per-type lists and static
 * running totals. Back on the UI thread it rebuilds the table in a fixed order: sales, receipts,
 * sales returns, payments, credit and card, ending with a net balance worked out from the section
 * totals.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity holding the date field, the report table and the state that GetReport fills in
 * doInBackground and reads in onPostExecute. Each run replaces the lists and resets the totals
 * before filling them, so the table only shows the latest successful run.
 */
public class DayClosingReportBackup extends AppCompatActivity {
    EditText edtDate;
    Button btnSubmit;
    /**
     * Static, so every instance of this activity shares one set of connection settings. Each
     * onCreate overwrites them from preferences, and GetReport reads them when it is constructed
     * in the submit click handler, which can only happen after onCreate has run.
     */
    static String dbName, password, serverName, username;
    /**
     * LoginUser is bound as the user-name parameter of the report query, so every section only
     * covers entries made by that user. date holds the trimmed text of edtDate taken when a run
     * starts.
     */
    String name = "", date = "",LoginUser;
    SharedPreferences preferences;
    boolean isOffline;
    String offlineServer, offlineDb, offlineUname, offlinePass;
    TableLayout tblReport;
    /**
     * Static running totals, one per type code, added to while the result set is scanned. Of
     * these, onPostExecute draws only card directly; the other sections draw totals it recomputes
     * from their lists, which come from the same rows.
     */
    static  double sales=0;
    static  double payment=0;
    static  double receipt=0;
    static  double SalesReturn=0;
    static  double creditSale=0;
    static  double card=0;
    List<Map<String,String>> list1=null;
    /**
     * Detail rows per section. Each row is a map with key A for the name, B for quantity, C for
     * free quantity and D for amount, all held as the strings the driver returned. listSales holds
     * type S, listSR type SR, listPayment type P, listReceipt type R and listCredit type CR; CARD
     * rows get no list.
     */
    List<Map<String,String>> listSales=null;
    List<Map<String,String>> listSR=null;
    List<Map<String,String>> listPayment=null;
    List<Map<String,String>> listReceipt=null;
    List<Map<String,String>> listCredit=null;
    SimpleAdapter ADAhere;
    ArrayList<String> data;
    String  currencyName;
    /**
     * Loads all settings before any click handler exists, so a GetReport created later always sees
     * the values read here. A missing string key comes back as null, except currency, which falls
     * back to an empty string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls below, because those look up
        // views in the layout it inflates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_closing_report);
        preferences = this.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        // The offline flag and the four offline_* values are loaded next to the main settings. The
        // connection that GetReport builds uses the main server, database, username and password
        // fields.
        isOffline = preferences.getBoolean("is_offline", false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        LoginUser = preferences.getString("LoginUser", null);
        currencyName = preferences.getString("currency", "");
        // The casts require these ids to be a TableLayout, a Button and an EditText in
        // activity_day_closing_report.
        tblReport=(TableLayout)findViewById(R.id.tblReport);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        edtDate=(EditText)findViewById(R.id.edtDate);
        //////////////////Button Click Event to Select Date
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens the picker on the device's current date, not on the date already
                // in the field.
                Calendar myCalendar = Calendar.getInstance();
                final int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                final int month = myCalendar.get(Calendar.MONTH);
                final int year = myCalendar.get(Calendar.YEAR);
                // DatePickerDialog calls this lambda on the UI thread once the user confirms a
                // date. Cancelling the dialog leaves the field as it was.
                DatePickerDialog datePickerDialog = new DatePickerDialog(DayClosingReportBackup.this, (view, year1, monthOfYear, dayOfMonth) -> {
                    // The month the picker reports is zero-based, so it is shifted by one, and
                    // neither month nor day is zero-padded. For example, month index 1 and day 3
                    // are written as year-2-3. This exact string is later sent as the date
                    // parameter of the query.
                    String date1 = year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    edtDate.setText(date1);
                }, year, month, day);
                // show() returns at once; the field only changes later, inside the callback above.
                datePickerDialog.show();
            }
        });
        ///////////////////////Button Click Event for Submit Date
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task instance is created on every click because an AsyncTask instance can
                // only be executed once. The table is cleared and redrawn when that task finishes
                // without error.
                new DayClosingReportBackup.GetReport().execute();
            }
        });
    }
    /**
     * A non-static inner task, so it reaches the activity's fields directly. doInBackground writes
     * the lists and totals, and onPostExecute reads them after AsyncTask has delivered the end of
     * the background work to the UI thread. The connection, statement and result set live in
     * fields so the finally block can close whichever of them were opened.
     */
    class GetReport extends AsyncTask<String, Void, Void>
    {
        Connection con;
        ResultSet rs1;
        PreparedStatement pStmnt;
        /**
         * Built when the task object is constructed, from the static settings onCreate loaded. The
         * connection itself is only opened inside doInBackground.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Set when no connection is obtained or any SQL step throws. onPostExecute then skips all
         * drawing and only dismisses the dialog, so the previous table stays on screen.
         */
        boolean error = false;
        /**
         * Created when the task is constructed, which happens in the click handler on the UI
         * thread, with the activity as its context.
         */
        ProgressDialog dialog = new ProgressDialog(DayClosingReportBackup.this, R.style.MyAlertDialogStyle);
        /**
         * Runs on the UI thread before doInBackground starts, so the loading dialog stays visible
         * for the whole query.
         */
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();
            super.onPreExecute();
        }
        /**
         * Runs off the UI thread and returns nothing. It reports its outcome only through error
         * and the shared lists and totals. A null connection is handled like a failed query.
         */
        @Override
        protected Void doInBackground(String... params) {
            try {
                // A null return from CONN() and a thrown SQLException are the two failure signals
                // this method checks.
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    //////////////Select Query
                    list1=new ArrayList<>();
                    // Fresh lists on each run, so rows from an earlier submit never reach the new
                    // table.
                    listSales=new ArrayList<>();
                    listSR=new ArrayList<>();
                    listPayment=new ArrayList<>();
                    listReceipt=new ArrayList<>();
                    listCredit=new ArrayList<>();
                    data = new ArrayList<String>();
                    // totals are static, so clear what a previous run left behind
                    card=0;
                    creditSale=0;
                    sales=0;
                    SalesReturn=0;
                    receipt=0;
                    payment=0;
                    // The date is read once, as the background work starts, so editing the field
                    // afterwards does not change this run.
                    date=edtDate.getText().toString().trim();
                    // A single T-SQL batch declares two variables, sets them from the two ?
                    // parameters and then runs one SELECT built from six UNION ALL parts with the
                    // same five columns: name, quantity, free quantity, amount and type code. S
                    // rows are voucher 6 trade lines joined to Sales_InfES and summed per item
                    // name. SR rows are built the same way from voucher 7 lines joined to
                    // SalesReturn_Inf. R and P rows are single PVRV detail lines for vouchers 10
                    // and 8 with zero quantities; the P part only keeps accounts in the INDIRECT
                    // EXPENSES group.
                    String sqlQuery="Declare @uname varchar(100),@EntryDate DateTime " +
                            "Set @uname=? " +
                            "Set @EntryDate=?  " +
                            "Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'S' as Type " +
                            "from Trade_Details a " +
                            "inner join Sales_InfES b on a.EntryNo=b.EntryNo " +
                            "inner join Item_Registration c on a.ItemID=c.ItemID " +
                            "where a.Voucher=6 " +
                            "and a.EntryDate=@EntryDate " +
                            "and b.UName=@uname " +
                            "Group by(c.ItemName) " +
                            "Union All " +
                            "Select c.ItemName,Sum(a.Qty) as Qty,Sum(a.Free) as Free,Sum(a.Total) as Amount,'SR' as Type " +
                            "from Trade_Details a " +
                            "inner join SalesReturn_Inf b on a.EntryNo=b.EntryNo " +
                            "inner join Item_Registration c on a.ItemID=c.ItemID " +
                            "where a.Voucher=7 " +
                            "and a.EntryDate=@EntryDate " +
                            "and b.UName=@uname " +
                            "Group by(c.ItemName) " +
                            "Union All " +
                            "Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'R' as Type " +
                            "from PVRV_Details a " +
                            "inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=10 " +
                            "inner join Ledger_Account c on a.AccountID=c.AccountID " +
                            "where b.UName=@uname " +
                            "and b.EntryDate=@EntryDate " +
                            "Union All " +
                            "Select c.AcName as Itemname,0 as Qty,0 as Free,a.Amount,'P' as Type " +
                            "from PVRV_Details a " +
                            "inner join PVRV_Inf b on a.EntryNo=b.EntryNo and a.Voucher=b.voucher and a.Voucher=8 " +
                            "inner join Ledger_Account c on a.AccountID=c.AccountID " +
                            "inner join AccountGroup d on c.GroupName=d.GroupName " +
                            "where b.UName=@uname " +
                            "and b.EntryDate=@EntryDate " +
                            "and d.GroupName='INDIRECT EXPENSES'" +
                            "Union All " +
                            "Select a.ItemName,a.Qty,a.Free,a.Amount,'CR' as Type " +
                            "from (" +
                            "Select Customer as ItemName,0 as Qty,0 as Free,(GrandTotal-(Cash+CardCash)) as Amount from Sales_InfES where UName=@uname and EntryDate=@EntryDate) a " +
                            "where a.Amount>0 " +
                            "Union All " +
                            "(  " +
                            "Select  'CARD' as ItemName,0 as Qty,0 as Free,Sum(c.Amount),'CARD' as Type " +
                            "from " +
                            "  ( " +
                            "  Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_Inf where UName=@uname and EntryDate=@EntryDate " +
                            "  Union All " +
                            "  Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_InfB2C where UName=@uname and EntryDate=@EntryDate " +
                            "  Union All " +
                            "  Select Coalesce(Sum(CardCash),0) as Amount,'CARD' as Type from Sales_InfES where UName=@uname and EntryDate=@EntryDate " +
                            "  ) c " +
                            ") ";
                    // The CR part lists each Sales_InfES bill of the day whose GrandTotal exceeds
                    // Cash plus CardCash, with that difference as the amount. It gives one row per
                    // bill, so a customer with two such bills appears twice. For example,
                    // GrandTotal 500, Cash 300 and CardCash 100 give a CR row of 100. The CARD
                    // part always yields exactly one row: an ungrouped Sum over three inner rows,
                    // each a Coalesce of CardCash from Sales_Inf, Sales_InfB2C or Sales_InfES, so
                    // a table with no rows for the day adds 0.
                    pStmnt = con.prepareStatement(sqlQuery);
                    // Parameters are bound in the order the batch sets its variables: the
                    // logged-in user first, then the date text, which SQL Server converts into the
                    // DateTime variable. The same two values filter all six parts.
                    pStmnt.setString(1, LoginUser);
                    pStmnt.setString(2, date);
                    rs1 = pStmnt.executeQuery();
                    // Each row is routed by its trimmed type code in column 5. The amount in
                    // column 4 is added to the matching static total, and for every code except
                    // CARD a map of the first four columns goes into that type's list. A code
                    // matching none of the six branches is skipped without a trace.
                    while(rs1.next())
                    {
                        // The CARD branch is the only one that keeps no detail, since the Bank row
                        // only needs the summed amount from the single CARD row.
                        if(rs1.getString(5).toString().trim().equals("CARD"))
                        {
                            card+=rs1.getDouble(4);
                        }
                        else if(rs1.getString(5).toString().trim().equals("CR"))
                        {
                            creditSale+=rs1.getDouble(4);////Getting Amount for Credit Sale
                            // A new map for every row, so list entries never share state. The name
                            // must be non-null, because onPostExecute calls toString on it.
                            // Columns 2 to 4 are numeric in every union part, so their strings
                            // parse with Double.parseDouble when drawn.
                            Map<String,String> map=new HashMap<>();
                            map.put("A",rs1.getString(1));
                            map.put("B",rs1.getString(2));
                            map.put("C",rs1.getString(3));
                            map.put("D",rs1.getString(4));
                            listCredit.add(map);
                        }
                        else if(rs1.getString(5).toString().trim().equals("S"))
                        {
                            // S rows are grouped per item name in the query, so each sales map is
                            // one item's totals for the day, not one bill line.
                            sales+=rs1.getDouble(4);////Getting Amount for  Sale
                            Map<String,String> map=new HashMap<>();
                            map.put("A",rs1.getString(1));
                            map.put("B",rs1.getString(2));
                            map.put("C",rs1.getString(3));
                            map.put("D",rs1.getString(4));
                            listSales.add(map);
                        }
                        else if(rs1.getString(5).toString().trim().equals("SR"))
                        {
                            // SalesReturn collects the SR amounts the same way sales does; the
                            // drawn return total is recomputed from listSR.
                            SalesReturn+=rs1.getDouble(4);
                            Map<String,String> map=new HashMap<>();
                            map.put("A",rs1.getString(1));
                            map.put("B",rs1.getString(2));
                            map.put("C",rs1.getString(3));
                            map.put("D",rs1.getString(4));
                            listSR.add(map);

                        }
                        else if(rs1.getString(5).toString().trim().equals("R"))
                        {
                            // R rows are not grouped, so an account with two receipt lines on the
                            // day gets two maps and two table rows.
                            receipt+=rs1.getDouble(4);
                            Map<String,String> map=new HashMap<>();
                            map.put("A",rs1.getString(1));
                            map.put("B",rs1.getString(2));
                            map.put("C",rs1.getString(3));
                            map.put("D",rs1.getString(4));
                            listReceipt.add(map);
                        }
                        else if(rs1.getString(5).toString().trim().equals("P"))
                        {
                            // P rows reach here only for accounts the query placed in the INDIRECT
                            // EXPENSES group, so other voucher 8 lines never show under Payments.
                            payment+=rs1.getDouble(4);
                            Map<String,String> map=new HashMap<>();
                            map.put("A",rs1.getString(1));
                            map.put("B",rs1.getString(2));
                            map.put("C",rs1.getString(3));
                            map.put("D",rs1.getString(4));
                            listPayment.add(map);
                        }
                    }

                }
            } catch (SQLException e) {
                // Any SQL failure, including one partway through the loop, marks the run as
                // failed. Rows already routed stay in the lists, but they are never drawn, because
                // onPostExecute checks error first.
                error = true;
                e.printStackTrace();
            } finally {
                // Closes the result set, then the statement, then the connection, each in its own
                // try, so a failure closing one still lets the others close. The null checks cover
                // paths where the connection or statement was never created.
                try {
                    if (rs1 != null) rs1.close();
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

            // The Void result carries nothing; onPostExecute reads the outcome from error instead.
            return null;
        }
        /**
         * Runs on the UI thread after doInBackground, so it can touch views. On success it empties
         * tblReport and appends one TableRow per line from top to bottom. Cells get fixed pixel
         * widths of 300, 100, 100 and 120 for name, quantity, free and amount (400 for the Sales
         * title cell), so the columns line up row to row. The dialog is dismissed whether or not
         * the run failed.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Drawing only happens on success; a failed run leaves whatever table was already on
            // screen.
            if (!error)
            {
                // Clearing first keeps a repeated submit from stacking a second report under the
                // first.
                tblReport.removeAllViews();
                ////////////////////////////////////////Sales
                TableRow rowsTitle = new TableRow(DayClosingReportBackup.this);
                rowsTitle.setBackgroundColor(Color.WHITE);
                // The params passed to addView further down replace these, because
                // ViewGroup.addView with params sets them on the child.
                rowsTitle.setLayoutParams(new TableLayout.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView tvItemName = new TextView(DayClosingReportBackup.this);
                tvItemName.setText("Sales");
                tvItemName.setWidth(400);
                // Text size is in scaled pixels, so the title grows with the user's font setting
                // while the other cells keep the default size.
                tvItemName.setTextSize(22);
                tvItemName.setTextColor(Color.BLACK);
                tvItemName.setGravity(Gravity.START);
                tvItemName.setPadding(5, 5, 5, 5);
                rowsTitle.addView(tvItemName);
                TextView tvQtyy = new TextView(DayClosingReportBackup.this);
                tvQtyy.setText(" ");
                tvQtyy.setWidth(100);
                tvQtyy.setTextColor(Color.BLACK);
                tvQtyy.setGravity(Gravity.START);
                tvQtyy.setPadding(5, 5, 5, 5);
                rowsTitle.addView(tvQtyy);
                TextView tvFreee = new TextView(DayClosingReportBackup.this);
                tvFreee.setText(" ");
                tvFreee.setWidth(100);
                tvFreee.setTextColor(Color.BLACK);
                tvFreee.setGravity(Gravity.START);
                tvFreee.setPadding(5, 5, 5, 5);
                rowsTitle.addView(tvFreee);
                TextView tvAmountt = new TextView(DayClosingReportBackup.this);
                tvAmountt.setText(" ");
                tvAmountt.setWidth(120);
                tvAmountt.setTextColor(Color.BLACK);
                tvAmountt.setGravity(Gravity.START);
                tvAmountt.setPadding(5, 5, 5, 5);
                rowsTitle.addView(tvAmountt);
                tblReport.addView(rowsTitle, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                ////////////////////////////Sales Header
                TableRow rows = new TableRow(DayClosingReportBackup.this);
                rows.setBackgroundColor(Color.BLACK);
                rows.setLayoutParams(new TableLayout.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView tvItemNameHeader = new TextView(DayClosingReportBackup.this);
                tvItemNameHeader.setText("ItemName");
                tvItemNameHeader.setWidth(300);
                tvItemNameHeader.setBackgroundResource(R.drawable.border_rect);
                tvItemNameHeader.setTextColor(Color.WHITE);
                tvItemNameHeader.setGravity(Gravity.START);
                tvItemNameHeader.setPadding(5, 5, 5, 5);
                rows.addView(tvItemNameHeader);
                TextView tvQtyHeader = new TextView(DayClosingReportBackup.this);
                tvQtyHeader.setText("Qty");
                tvQtyHeader.setWidth(100);
                tvQtyHeader.setBackgroundResource(R.drawable.border_rect);
                tvQtyHeader.setTextColor(Color.WHITE);
                tvQtyHeader.setGravity(Gravity.START);
                tvQtyHeader.setPadding(5, 5, 5, 5);
                rows.addView(tvQtyHeader);
                TextView tvFreeHeader = new TextView(DayClosingReportBackup.this);
                tvFreeHeader.setText("Free");
                tvFreeHeader.setWidth(100);
                tvFreeHeader.setBackgroundResource(R.drawable.border_rect);
                tvFreeHeader.setTextColor(Color.WHITE);
                tvFreeHeader.setGravity(Gravity.START);
                tvFreeHeader.setPadding(5, 5, 5, 5);
                rows.addView(tvFreeHeader);
                TextView tvAmount = new TextView(DayClosingReportBackup.this);
                tvAmount.setText("Amount");
                tvAmount.setWidth(120);
                tvAmount.setBackgroundResource(R.drawable.border_rect);
                tvAmount.setTextColor(Color.WHITE);
                tvAmount.setGravity(Gravity.START);
                tvAmount.setPadding(5, 5, 5, 5);
                rows.addView(tvAmount);
                tblReport.addView(rows, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                // salesT is summed from listSales rather than read from the static sales total.
                // Both come from the same S rows, but this one is built from the parsed strings.
                Double salesT=0.0;
                // One formatter serves every number in the table and always shows two decimals.
                // For example, 7 becomes "7.00" and 12.5 becomes "12.50".
                NumberFormat formatter = new DecimalFormat("0.00");
                // Each sales map becomes one row of four cells in name, quantity, free and amount
                // order, matching the header row above.
                for (int a = 0; a <listSales.size(); a++) {
                    Map<String, String> map = listSales.get(a);
                    TableRow row = new TableRow(DayClosingReportBackup.this);
                    TextView ItemName = new TextView(DayClosingReportBackup.this);
                    ItemName.setText(map.get("A").toString());////ItemName
                    ItemName.setWidth(300);
                    // A fixed height of 80 pixels on each cell keeps detail rows the same height
                    // even when a long name wraps inside the 300-pixel column.
                    ItemName.setHeight(80);
                    ItemName.setBackgroundResource(R.drawable.border_rect);
                    ItemName.setTextColor(Color.BLACK);
                    ItemName.setGravity(Gravity.START);
                    ItemName.setPadding(5, 5, 5, 5);
                    row.addView(ItemName);
                    TextView Qty = new TextView(DayClosingReportBackup.this);
                    Qty.setWidth(100);
                    Qty.setHeight(80);
                    Qty.setBackgroundResource(R.drawable.border_rect);
                    // Quantity and free are parsed and reformatted so every row shows two decimals
                    // whatever scale the driver used. A string that does not parse throws
                    // NumberFormatException here on the UI thread.
                    Double QtyGet = Double.parseDouble(map.get("B").toString());
                    Qty.setText(formatter.format(QtyGet));
                    Qty.setTextColor(Color.BLACK);
                    // END gravity right-aligns the numbers, and the larger left padding keeps them
                    // off the left border.
                    Qty.setGravity(Gravity.END);
                    Qty.setPadding(10, 5, 5, 5);
                    row.addView(Qty);
                    Double Free = Double.parseDouble(map.get("C").toString());
                    TextView Freee = new TextView(DayClosingReportBackup.this);
                    Freee.setWidth(100);
                    Freee.setHeight(80);
                    Freee.setBackgroundResource(R.drawable.border_rect);
                    Freee.setText(formatter.format(Free));
                    Freee.setTextColor(Color.BLACK);
                    Freee.setGravity(Gravity.END);
                    Freee.setPadding(10, 5, 5, 5);
                    row.addView(Freee);
//////////////////////////////Getting Sum
                    Double AmountSales = Double.parseDouble(map.get("D").toString());
                    salesT=salesT+AmountSales;
                    TextView Amountt = new TextView(DayClosingReportBackup.this);
                    Amountt.setWidth(120);
                    Amountt.setHeight(80);
                    Amountt.setBackgroundResource(R.drawable.border_rect);
                    Amountt.setText(formatter.format(AmountSales));
                    Amountt.setTextColor(Color.BLACK);
                    Amountt.setGravity(Gravity.END);
                    Amountt.setPadding(10, 5, 5, 5);
                    row.addView(Amountt);
                    // Rows are appended in list order, which is the order the query returned them;
                    // the query sets no ORDER BY.
                    tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
                // The Total Sales row shows the summed amount in the last column and leaves the
                // quantity and free cells blank. With no sales rows it shows 0.00.
                TableRow rowTotalSales = new TableRow(DayClosingReportBackup.this);
                rowTotalSales.setBackgroundColor(Color.BLACK);
                rowTotalSales.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameTotalSales = new TextView(DayClosingReportBackup.this);
                tvItemNameTotalSales.setText("Total Sales");
                tvItemNameTotalSales.setWidth(300);
                tvItemNameTotalSales.setBackgroundResource(R.drawable.border_rect);
                tvItemNameTotalSales.setTextColor(Color.WHITE);
                tvItemNameTotalSales.setGravity(Gravity.START);
                tvItemNameTotalSales.setPadding(5, 5, 5, 5);
                rowTotalSales.addView(tvItemNameTotalSales);
                TextView tvQtyHeaderTotalSales = new TextView(DayClosingReportBackup.this);
                tvQtyHeaderTotalSales.setText(" ");
                tvQtyHeaderTotalSales.setWidth(100);
                tvQtyHeaderTotalSales.setBackgroundResource(R.drawable.border_rect);
                tvQtyHeaderTotalSales.setTextColor(Color.WHITE);
                tvQtyHeaderTotalSales.setGravity(Gravity.START);
                tvQtyHeaderTotalSales.setPadding(5, 5, 5, 5);
                rowTotalSales.addView(tvQtyHeaderTotalSales);
                TextView tvFreeHeaderToatlSales = new TextView(DayClosingReportBackup.this);
                tvFreeHeaderToatlSales.setText(" ");
                tvFreeHeaderToatlSales.setWidth(100);
                tvFreeHeaderToatlSales.setBackgroundResource(R.drawable.border_rect);
                tvFreeHeaderToatlSales.setTextColor(Color.WHITE);
                tvFreeHeaderToatlSales.setGravity(Gravity.START);
                tvFreeHeaderToatlSales.setPadding(5, 5, 5, 5);
                rowTotalSales.addView(tvFreeHeaderToatlSales);
                TextView tvAmountToatlSales = new TextView(DayClosingReportBackup.this);
                // Formatted with the same two-decimal pattern as the detail rows, so the total
                // matches the digits shown above it.
                tvAmountToatlSales.setText(formatter.format(salesT).toString());////Total Sales
                tvAmountToatlSales.setWidth(120);
                tvAmountToatlSales.setBackgroundResource(R.drawable.border_rect);
                tvAmountToatlSales.setTextColor(Color.WHITE);
                tvAmountToatlSales.setGravity(Gravity.END);
                tvAmountToatlSales.setPadding(5, 5, 5, 5);
                rowTotalSales.addView(tvAmountToatlSales);
                tblReport.addView(rowTotalSales, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
////////////////////////////////////////Receipt
                TableRow rowsTitleReceipt = new TableRow(DayClosingReportBackup.this);
                rowsTitleReceipt.setBackgroundColor(Color.WHITE);
                rowsTitleReceipt.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameReceipt = new TextView(DayClosingReportBackup.this);
                tvItemNameReceipt.setText("Receipt");
                tvItemNameReceipt.setWidth(300);
                tvItemNameReceipt.setTextSize(22);
                tvItemNameReceipt.setTextColor(Color.BLACK);
                tvItemNameReceipt.setGravity(Gravity.START);
                tvItemNameReceipt.setPadding(5, 5, 5, 5);
                rowsTitleReceipt.addView(tvItemNameReceipt);
                TextView tvQtyReceipt = new TextView(DayClosingReportBackup.this);
                tvQtyReceipt.setText(" ");
                tvQtyReceipt.setWidth(100);
                tvQtyReceipt.setTextColor(Color.BLACK);
                tvQtyReceipt.setGravity(Gravity.START);
                tvQtyReceipt.setPadding(5, 5, 5, 5);
                rowsTitleReceipt.addView(tvQtyReceipt);
                TextView tvFreeReceipt = new TextView(DayClosingReportBackup.this);
                tvFreeReceipt.setText(" ");
                tvFreeReceipt.setWidth(100);
                tvFreeReceipt.setTextColor(Color.BLACK);
                tvFreeReceipt.setGravity(Gravity.START);
                tvFreeReceipt.setPadding(5, 5, 5, 5);
                rowsTitleReceipt.addView(tvFreeReceipt);
                TextView tvAmountReceipt = new TextView(DayClosingReportBackup.this);
                tvAmountReceipt.setText(" ");
                tvAmountReceipt.setWidth(120);
                tvAmountReceipt.setTextColor(Color.BLACK);
                tvAmountReceipt.setGravity(Gravity.START);
                tvAmountReceipt.setPadding(5, 5, 5, 5);
                rowsTitleReceipt.addView(tvAmountReceipt);
                //////////////////////////////Using Receipt List
                tblReport.addView(rowsTitleReceipt, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                // receiptT is the sum of listReceipt amounts, kept separate from salesT until the
                // combined Total row.
                Double receiptT=0.0;
                // Each receipt map gives one row; only keys A and D are read, since the quantity
                // and free cells stay blank.
                for (int a = 0; a <listReceipt.size(); a++) {
                    Map<String, String> map = listReceipt.get(a);
                    TableRow row = new TableRow(DayClosingReportBackup.this);

                    TextView ItemName = new TextView(DayClosingReportBackup.this);
                    ItemName.setText(map.get("A").toString());////ItemName
                    ItemName.setWidth(300);
                    ItemName.setHeight(80);
                    ItemName.setBackgroundResource(R.drawable.border_rect);
                    ItemName.setTextColor(Color.BLACK);
                    ItemName.setGravity(Gravity.START);
                    ItemName.setPadding(5, 5, 5, 5);
                    row.addView(ItemName);
                    TextView Qty = new TextView(DayClosingReportBackup.this);
                    Qty.setWidth(100);
                    Qty.setHeight(80);
                    Qty.setBackgroundResource(R.drawable.border_rect);
                    // Receipt, payment and credit rows leave quantity and free blank. The query
                    // returns 0 in those columns for these types, and this code never reads them.
                    Qty.setText("");
                    Qty.setTextColor(Color.BLACK);
                    Qty.setGravity(Gravity.END);
                    Qty.setPadding(10, 5, 5, 5);
                    row.addView(Qty);
                    TextView Free = new TextView(DayClosingReportBackup.this);
                    Free.setWidth(100);
                    Free.setHeight(80);
                    Free.setBackgroundResource(R.drawable.border_rect);
                    Free.setText(" ");
                    Free.setTextColor(Color.BLACK);
                    Free.setGravity(Gravity.END);
                    Free.setPadding(10, 5, 5, 5);
                    row.addView(Free);
//////////////////////////////Getting Sum
                    Double reciptAmuntGet = Double.parseDouble(map.get("D").toString());
                    receiptT=receiptT+reciptAmuntGet;
                    TextView Amountt = new TextView(DayClosingReportBackup.this);
                    Amountt.setWidth(120);
                    Amountt.setHeight(80);
                    Amountt.setBackgroundResource(R.drawable.border_rect);
                    Amountt.setText(formatter.format(reciptAmuntGet));
                    Amountt.setTextColor(Color.BLACK);
                    Amountt.setGravity(Gravity.END);
                    Amountt.setPadding(10, 5, 5, 5);
                    row.addView(Amountt);
                    tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
                // Total Receipt uses the same black total style as Total Sales, with the sum in
                // the amount column.
                TableRow rowTotalReceipt = new TableRow(DayClosingReportBackup.this);
                rowTotalReceipt.setBackgroundColor(Color.BLACK);
                rowTotalReceipt.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameTotalReceipt = new TextView(DayClosingReportBackup.this);
                tvItemNameTotalReceipt.setText("Total Receipt");
                tvItemNameTotalReceipt.setWidth(300);
                tvItemNameTotalReceipt.setBackgroundResource(R.drawable.border_rect);
                tvItemNameTotalReceipt.setTextColor(Color.WHITE);
                tvItemNameTotalReceipt.setGravity(Gravity.START);
                tvItemNameTotalReceipt.setPadding(5, 5, 5, 5);
                rowTotalReceipt.addView(tvItemNameTotalReceipt);
                TextView tvQtyTotalReceipt = new TextView(DayClosingReportBackup.this);
                tvQtyTotalReceipt.setText(" ");
                tvQtyTotalReceipt.setWidth(100);
                tvQtyTotalReceipt.setBackgroundResource(R.drawable.border_rect);
                tvQtyTotalReceipt.setTextColor(Color.WHITE);
                tvQtyTotalReceipt.setGravity(Gravity.START);
                tvQtyTotalReceipt.setPadding(5, 5, 5, 5);
                rowTotalReceipt.addView(tvQtyTotalReceipt);
                TextView tvFreeTotalReceipt = new TextView(DayClosingReportBackup.this);
                tvFreeTotalReceipt.setText(" ");
                tvFreeTotalReceipt.setWidth(100);
                tvFreeTotalReceipt.setBackgroundResource(R.drawable.border_rect);
                tvFreeTotalReceipt.setTextColor(Color.WHITE);
                tvFreeTotalReceipt.setGravity(Gravity.START);
                tvFreeTotalReceipt.setPadding(5, 5, 5, 5);
                rowTotalReceipt.addView(tvFreeTotalReceipt);
                TextView tvAmountToatlReceipt = new TextView(DayClosingReportBackup.this);
                tvAmountToatlReceipt.setText(formatter.format(receiptT));
                tvAmountToatlReceipt.setWidth(120);
                tvAmountToatlReceipt.setBackgroundResource(R.drawable.border_rect);
                tvAmountToatlReceipt.setTextColor(Color.WHITE);
                tvAmountToatlReceipt.setGravity(Gravity.END);
                tvAmountToatlReceipt.setPadding(5, 5, 5, 5);
                rowTotalReceipt.addView(tvAmountToatlReceipt);
                tblReport.addView(rowTotalReceipt, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
////////////////////////////////////////////Total Sales and Totatl Receipt
                TableRow rowTotal = new TableRow(DayClosingReportBackup.this);
                rowTotal.setBackgroundColor(Color.BLACK);
                rowTotal.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameTotal= new TextView(DayClosingReportBackup.this);
                tvItemNameTotal.setText("Total");
                tvItemNameTotal.setWidth(300);
                tvItemNameTotal.setBackgroundResource(R.drawable.border_rect);
                tvItemNameTotal.setTextColor(Color.WHITE);
                tvItemNameTotal.setGravity(Gravity.START);
                tvItemNameTotal.setPadding(5, 5, 5, 5);
                rowTotal.addView(tvItemNameTotal);
                TextView tvQtyTotal = new TextView(DayClosingReportBackup.this);
                tvQtyTotal.setText(" ");
                tvQtyTotal.setWidth(100);
                tvQtyTotal.setBackgroundResource(R.drawable.border_rect);
                tvQtyTotal.setTextColor(Color.WHITE);
                tvQtyTotal.setGravity(Gravity.START);
                tvQtyTotal.setPadding(5, 5, 5, 5);
                rowTotal.addView(tvQtyTotal);
                TextView tvFreeTotal= new TextView(DayClosingReportBackup.this);
                tvFreeTotal.setText(" ");
                tvFreeTotal.setWidth(100);
                tvFreeTotal.setBackgroundResource(R.drawable.border_rect);
                tvFreeTotal.setTextColor(Color.WHITE);
                tvFreeTotal.setGravity(Gravity.START);
                tvFreeTotal.setPadding(5, 5, 5, 5);
                rowTotal.addView(tvFreeTotal);
                TextView tvAmountTotal= new TextView(DayClosingReportBackup.this);
                // Adds the two locally computed sums, not the static sales and receipt totals.
                tvAmountTotal.setText(formatter.format(receiptT+salesT));
                tvAmountTotal.setWidth(120);
                tvAmountTotal.setBackgroundResource(R.drawable.border_rect);
                tvAmountTotal.setTextColor(Color.WHITE);
                tvAmountTotal.setGravity(Gravity.END);
                tvAmountTotal.setPadding(5, 5, 5, 5);
                rowTotal.addView(tvAmountTotal);
                tblReport.addView(rowTotal, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
///////////////////////////////////////Sales Return
                TableRow rowsTitleSalesReturn = new TableRow(DayClosingReportBackup.this);
                rowsTitleSalesReturn.setBackgroundColor(Color.WHITE);
                rowsTitleSalesReturn.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameSalesReturn = new TextView(DayClosingReportBackup.this);
                tvItemNameSalesReturn.setText("Sales Return");
                tvItemNameSalesReturn.setWidth(300);
                tvItemNameSalesReturn.setTextSize(22);
                tvItemNameSalesReturn.setTextColor(Color.BLACK);
                tvItemNameSalesReturn.setGravity(Gravity.START);
                tvItemNameSalesReturn.setPadding(5, 5, 5, 5);
                rowsTitleSalesReturn.addView(tvItemNameSalesReturn);
                TextView tvQtySalesReturn = new TextView(DayClosingReportBackup.this);
                tvQtySalesReturn.setText(" ");
                tvQtySalesReturn.setWidth(100);
                tvQtySalesReturn.setTextColor(Color.WHITE);
                tvQtySalesReturn.setGravity(Gravity.START);
                tvQtySalesReturn.setPadding(5, 5, 5, 5);
                rowsTitleSalesReturn.addView(tvQtySalesReturn);
                TextView tvFreeSalesReturn = new TextView(DayClosingReportBackup.this);
                tvFreeSalesReturn.setText(" ");
                tvFreeSalesReturn.setWidth(100);
                tvFreeSalesReturn.setTextColor(Color.WHITE);
                tvFreeSalesReturn.setGravity(Gravity.START);
                tvFreeSalesReturn.setPadding(5, 5, 5, 5);
                rowsTitleSalesReturn.addView(tvFreeSalesReturn);
                TextView tvAmountSalesReturn = new TextView(DayClosingReportBackup.this);
                tvAmountSalesReturn.setText(" ");
                tvAmountSalesReturn.setWidth(120);
                tvAmountSalesReturn.setTextColor(Color.WHITE);
                tvAmountSalesReturn.setGravity(Gravity.START);
                tvAmountSalesReturn.setPadding(5, 5, 5, 5);
                rowsTitleSalesReturn.addView(tvAmountSalesReturn);
                tblReport.addView(rowsTitleSalesReturn, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
/////////////////////
                TableRow rowSalesReturn = new TableRow(DayClosingReportBackup.this);
                rowSalesReturn.setBackgroundColor(Color.BLACK);
                rowSalesReturn.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameSalesReturn1 = new TextView(DayClosingReportBackup.this);
                tvItemNameSalesReturn1.setText("ItemName");
                tvItemNameSalesReturn1.setWidth(300);
                tvItemNameSalesReturn1.setBackgroundResource(R.drawable.border_rect);
                tvItemNameSalesReturn1.setTextColor(Color.WHITE);
                tvItemNameSalesReturn1.setGravity(Gravity.START);
               tvItemNameSalesReturn1.setPadding(5,5,5,5);
                rowSalesReturn.addView(tvItemNameSalesReturn1);
                TextView tvQtyHeaderSalesReturn= new TextView(DayClosingReportBackup.this);
                tvQtyHeaderSalesReturn.setText("Qty");
                tvQtyHeaderSalesReturn.setWidth(100);
                tvQtyHeaderSalesReturn.setBackgroundResource(R.drawable.border_rect);
                tvQtyHeaderSalesReturn.setTextColor(Color.WHITE);
                tvQtyHeaderSalesReturn.setGravity(Gravity.START);
                tvQtyHeaderSalesReturn.setPadding(5,5,5,5);
                rowSalesReturn.addView(tvQtyHeaderSalesReturn);
                TextView tvFreeHeaderSalesReturn = new TextView(DayClosingReportBackup.this);
                tvFreeHeaderSalesReturn.setText("Free");
                tvFreeHeaderSalesReturn.setWidth(100);
                tvFreeHeaderSalesReturn.setBackgroundResource(R.drawable.border_rect);
                tvFreeHeaderSalesReturn.setTextColor(Color.WHITE);
                tvFreeHeaderSalesReturn.setGravity(Gravity.START);
                tvFreeHeaderSalesReturn.setPadding(5,5,5,5);
                rowSalesReturn.addView(tvFreeHeaderSalesReturn);
                TextView tvAmountSalesReturn1 = new TextView(DayClosingReportBackup.this);
                tvAmountSalesReturn1.setText("Amount");
                tvAmountSalesReturn1.setWidth(120);
                tvAmountSalesReturn1.setBackgroundResource(R.drawable.border_rect);
                tvAmountSalesReturn1.setTextColor(Color.WHITE);
                tvAmountSalesReturn1.setGravity(Gravity.START);
                tvAmountSalesReturn1.setPadding(5, 5, 5, 5);
                rowSalesReturn.addView(tvAmountSalesReturn1);
                tblReport.addView(rowSalesReturn, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                // SRT is the return total drawn in this section and later subtracted in Net
                // Balance.
                Double SRT=0.0;
                for (int a = 0; a <listSR.size(); a++) {
                    Map<String, String> map = listSR.get(a);

                    TableRow row = new TableRow(DayClosingReportBackup.this);

                    TextView tvItemNameGet = new TextView(DayClosingReportBackup.this);
                    tvItemNameGet.setText(map.get("A").toString());////ItemName
                    tvItemNameGet.setWidth(300);
                    tvItemNameGet.setHeight(80);
                    tvItemNameGet.setBackgroundResource(R.drawable.border_rect);
                    tvItemNameGet.setTextColor(Color.BLACK);
                    tvItemNameGet.setGravity(Gravity.START);
                    tvItemNameGet.setPadding(5, 5, 5, 5);
                    row.addView(tvItemNameGet);
                    TextView Qty = new TextView(DayClosingReportBackup.this);
                    Qty.setWidth(100);
                    Qty.setHeight(80);
                    Qty.setBackgroundResource(R.drawable.border_rect);
                    // Return quantities are parsed and shown with two decimals, like the sales
                    // rows.
                    Double SalesReturnQty = Double.parseDouble(map.get("B").toString());
                    Qty.setText(formatter.format(SalesReturnQty));
                    Qty.setTextColor(Color.BLACK);
                    Qty.setGravity(Gravity.END);
                    Qty.setPadding(10, 5, 5, 5);
                    row.addView(Qty);
                    Double SalesReturnFree = Double.parseDouble(map.get("C").toString());
                    TextView Freee = new TextView(DayClosingReportBackup.this);
                    Freee.setWidth(100);
                    Freee.setHeight(80);
                    Freee.setBackgroundResource(R.drawable.border_rect);
                    Freee.setText(formatter.format(SalesReturnFree));
                    Freee.setTextColor(Color.BLACK);
                    Freee.setGravity(Gravity.END);
                    Freee.setPadding(10, 5, 5, 5);
                    row.addView(Freee);
//////////////////////////////Getting Sum
                    Double AmountSalesReturn = Double.parseDouble(map.get("D").toString());
                    // Accumulated from the same parsed amount that the row displays.
                    SRT=SRT+AmountSalesReturn;
                    TextView AmountSR = new TextView(DayClosingReportBackup.this);
                    AmountSR.setWidth(120);
                    AmountSR.setHeight(80);
                    AmountSR.setBackgroundResource(R.drawable.border_rect);
                    AmountSR.setText(formatter.format(AmountSalesReturn));
                    AmountSR.setTextColor(Color.BLACK);
                    AmountSR.setGravity(Gravity.END);
                    AmountSR.setPadding(10, 5, 5, 5);
                    row.addView(AmountSR);
                    tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)); }
                // Total Sales Return row; with no return rows it shows 0.00.
                TableRow rowTotalSalesReturn = new TableRow(DayClosingReportBackup.this);
                rowTotalSalesReturn.setBackgroundColor(Color.BLACK);
                rowTotalSalesReturn.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameSalesReturnTotal = new TextView(DayClosingReportBackup.this);
                tvItemNameSalesReturnTotal.setText("Total Sales Return");
                tvItemNameSalesReturnTotal.setWidth(300);
                tvItemNameSalesReturnTotal.setBackgroundResource(R.drawable.border_rect);
                tvItemNameSalesReturnTotal.setTextColor(Color.WHITE);
                tvItemNameSalesReturnTotal.setGravity(Gravity.START);
                tvItemNameSalesReturnTotal.setPadding(5, 5, 5, 5);
                rowTotalSalesReturn.addView(tvItemNameSalesReturnTotal);
                TextView tvQtySalesReturnTotal = new TextView(DayClosingReportBackup.this);
                tvQtySalesReturnTotal.setText(" ");
                tvQtySalesReturnTotal.setWidth(100);
                tvQtySalesReturnTotal.setBackgroundResource(R.drawable.border_rect);
                tvQtySalesReturnTotal.setTextColor(Color.WHITE);
                tvQtySalesReturnTotal.setGravity(Gravity.START);
                tvQtySalesReturnTotal.setPadding(5, 5, 5, 5);
                rowTotalSalesReturn.addView(tvQtySalesReturnTotal);
                TextView tvFreeSalesReturnTotal = new TextView(DayClosingReportBackup.this);
                tvFreeSalesReturnTotal.setText(" ");
                tvFreeSalesReturnTotal.setWidth(100);
                tvFreeSalesReturnTotal.setBackgroundResource(R.drawable.border_rect);
                tvFreeSalesReturnTotal.setTextColor(Color.WHITE);
                tvFreeSalesReturnTotal.setGravity(Gravity.START);
                tvFreeSalesReturnTotal.setPadding(5, 5, 5, 5);
                rowTotalSalesReturn.addView(tvFreeSalesReturnTotal);
                TextView tvAmountSalesReturnTotal = new TextView(DayClosingReportBackup.this);
                // This value is SRT, not the static SalesReturn total, though both sum the same SR
                // rows.
                tvAmountSalesReturnTotal.setText(formatter.format(SRT)); ///Total Sales Return

                tvAmountSalesReturnTotal.setWidth(120);
                tvAmountSalesReturnTotal.setBackgroundResource(R.drawable.border_rect);
                tvAmountSalesReturnTotal.setTextColor(Color.WHITE);
                tvAmountSalesReturnTotal.setGravity(Gravity.END);
                tvAmountSalesReturnTotal.setPadding(5, 5, 5, 5);
                rowTotalSalesReturn.addView(tvAmountSalesReturnTotal);
                tblReport.addView(rowTotalSalesReturn, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                /////////////////////////////Payment
                TableRow rowsTitlePayment = new TableRow(DayClosingReportBackup.this);
                rowsTitlePayment.setBackgroundColor(Color.WHITE);
                rowsTitlePayment.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNamePayment = new TextView(DayClosingReportBackup.this);
                tvItemNamePayment.setText("Payments");
                tvItemNamePayment.setWidth(300);
                tvItemNamePayment.setTextSize(22);
                tvItemNamePayment.setTextColor(Color.BLACK);
                tvItemNamePayment.setGravity(Gravity.START);
                tvItemNamePayment.setPadding(5, 5, 5, 5);
                rowsTitlePayment.addView(tvItemNamePayment);
                TextView tvQtyPayment = new TextView(DayClosingReportBackup.this);
                tvQtyPayment.setText(" ");
                tvQtyPayment.setWidth(100);
                tvQtyPayment.setTextColor(Color.BLACK);
                tvQtyPayment.setGravity(Gravity.START);
                tvQtyPayment.setPadding(5, 5, 5, 5);
                rowsTitlePayment.addView(tvQtyPayment);
                TextView tvFreePayment = new TextView(DayClosingReportBackup.this);
                tvFreePayment.setText(" ");
                tvFreePayment.setWidth(100);
                tvFreePayment.setTextColor(Color.BLACK);
                tvFreePayment.setGravity(Gravity.START);
                tvFreePayment.setPadding(5, 5, 5, 5);
                rowsTitlePayment.addView(tvFreePayment);
                TextView tvAmountPayment = new TextView(DayClosingReportBackup.this);
                tvAmountPayment.setText(" ");
                tvAmountPayment.setWidth(120);
                tvAmountPayment.setTextColor(Color.BLACK);
                tvAmountPayment.setGravity(Gravity.START);
                tvAmountPayment.setPadding(5, 5, 5, 5);
               rowsTitlePayment.addView(tvAmountPayment);
               tblReport.addView(rowsTitlePayment, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
//////////////////////////////Using Payment List
                Double paymentT=0.0;
                // Each payment map gives one row; only name and amount are read.
                for (int a = 0; a <listPayment.size(); a++) {
                    Map<String, String> map = listPayment.get(a);

                    TableRow row = new TableRow(DayClosingReportBackup.this);

                    TextView tvItemNameGetPayment = new TextView(DayClosingReportBackup.this);
                    tvItemNameGetPayment.setText(map.get("A").toString());////ItemName
                    tvItemNameGetPayment.setWidth(300);
                    tvItemNameGetPayment.setHeight(80);
                    tvItemNameGetPayment.setBackgroundResource(R.drawable.border_rect);
                    tvItemNameGetPayment.setTextColor(Color.BLACK);
                    tvItemNameGetPayment.setGravity(Gravity.START);
                    tvItemNameGetPayment.setPadding(5, 5, 5, 5);
                    row.addView(tvItemNameGetPayment);
                    TextView Qty = new TextView(DayClosingReportBackup.this);
                    Qty.setWidth(100);
                    Qty.setHeight(80);
                    Qty.setBackgroundResource(R.drawable.border_rect);
                    Qty.setText("");
                    Qty.setTextColor(Color.BLACK);
                    Qty.setGravity(Gravity.END);
                    Qty.setPadding(10, 5, 5, 5);
                    row.addView(Qty);
                    TextView Free = new TextView(DayClosingReportBackup.this);
                    Free.setWidth(100);
                    Free.setHeight(80);
                    Free.setBackgroundResource(R.drawable.border_rect);
                    Free.setText(" ");
                    Free.setTextColor(Color.BLACK);
                    Free.setGravity(Gravity.END);
                    Free.setPadding(10, 5, 5, 5);
                    row.addView(Free);
//////////////////////////////Getting Sum
                    Double AmountPayment = Double.parseDouble(map.get("D").toString());
                    paymentT=paymentT+AmountPayment;
                    TextView AmountPay = new TextView(DayClosingReportBackup.this);
                    AmountPay.setWidth(120);
                    AmountPay.setHeight(80);
                    AmountPay.setBackgroundResource(R.drawable.border_rect);
                    AmountPay.setText(formatter.format(AmountPayment));
                    AmountPay.setTextColor(Color.BLACK);
                    AmountPay.setGravity(Gravity.END);
                    AmountPay.setPadding(10, 5, 5, 5);
                    row.addView(AmountPay);
                    tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
                // Total Payments row, built like the other total rows.
                TableRow rowTotalPayment = new TableRow(DayClosingReportBackup.this);
                rowTotalPayment.setBackgroundColor(Color.BLACK);
                rowTotalPayment.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNamePaymentTotal = new TextView(DayClosingReportBackup.this);
                tvItemNamePaymentTotal.setText("Total Payments");
                tvItemNamePaymentTotal.setWidth(300);
                tvItemNamePaymentTotal.setBackgroundResource(R.drawable.border_rect);
                tvItemNamePaymentTotal.setTextColor(Color.WHITE);
                tvItemNamePaymentTotal.setGravity(Gravity.START);
                tvItemNamePaymentTotal.setPadding(5, 5, 5, 5);
                rowTotalPayment.addView(tvItemNamePaymentTotal);
                TextView tvQtyPaymentTotal = new TextView(DayClosingReportBackup.this);
                tvQtyPaymentTotal.setText(" ");
                tvQtyPaymentTotal.setWidth(100);
                tvQtyPaymentTotal.setBackgroundResource(R.drawable.border_rect);
                tvQtyPaymentTotal.setTextColor(Color.WHITE);
                tvQtyPaymentTotal.setGravity(Gravity.START);
                tvQtyPaymentTotal.setPadding(5, 5, 5, 5);
                rowTotalPayment.addView(tvQtyPaymentTotal);
                TextView tvFreePaymentTotal = new TextView(DayClosingReportBackup.this);
                tvFreePaymentTotal.setText(" ");
                tvFreePaymentTotal.setWidth(100);
                tvFreePaymentTotal.setBackgroundResource(R.drawable.border_rect);
                tvFreePaymentTotal.setTextColor(Color.WHITE);
                tvFreePaymentTotal.setGravity(Gravity.START);
                tvFreePaymentTotal.setPadding(5, 5, 5, 5);
                rowTotalPayment.addView(tvFreePaymentTotal);
                TextView tvAmountTotalPayment= new TextView(DayClosingReportBackup.this);
                tvAmountTotalPayment.setText(formatter.format(paymentT));
                tvAmountTotalPayment.setWidth(120);
                tvAmountTotalPayment.setBackgroundResource(R.drawable.border_rect);
                tvAmountTotalPayment.setTextColor(Color.WHITE);
                tvAmountTotalPayment.setGravity(Gravity.END);
                tvAmountTotalPayment.setPadding(5, 5, 5, 5);
                rowTotalPayment.addView(tvAmountTotalPayment);
                tblReport.addView(rowTotalPayment, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                /////////////////////////////Credit
                TableRow rowsTitleCredit = new TableRow(DayClosingReportBackup.this);
                rowsTitleCredit.setBackgroundColor(Color.WHITE);
                rowsTitleCredit.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameCredit = new TextView(DayClosingReportBackup.this);
                tvItemNameCredit.setText("Credit");
                tvItemNameCredit.setWidth(300);
                tvItemNameCredit.setTextSize(22);
                tvItemNameCredit.setTextColor(Color.BLACK);
                tvItemNameCredit.setGravity(Gravity.START);
                tvItemNameCredit.setPadding(5, 5, 5, 5);
                rowsTitleCredit.addView(tvItemNameCredit);
                TextView tvQtyCredit = new TextView(DayClosingReportBackup.this);
                tvQtyCredit.setText(" ");
                tvQtyCredit.setWidth(100);
                tvQtyCredit.setTextColor(Color.BLACK);
                tvQtyCredit.setGravity(Gravity.START);
                tvQtyCredit.setPadding(5, 5, 5, 5);
                rowsTitleCredit.addView(tvQtyCredit);
                TextView tvFreeCredit = new TextView(DayClosingReportBackup.this);
                tvFreeCredit.setText(" ");
                tvFreeCredit.setWidth(100);
                tvFreeCredit.setTextColor(Color.BLACK);
                tvFreeCredit.setGravity(Gravity.START);
                tvFreeCredit.setPadding(5, 5, 5, 5);
                rowsTitleCredit.addView(tvFreeCredit);
                TextView tvAmountCredit = new TextView(DayClosingReportBackup.this);
                tvAmountCredit.setText(" ");
                tvAmountCredit.setWidth(120);
                tvAmountCredit.setTextColor(Color.BLACK);
                tvAmountCredit.setGravity(Gravity.START);
                tvAmountCredit.setPadding(5, 5, 5, 5);
                rowsTitleCredit.addView(tvAmountCredit);
                tblReport.addView(rowsTitleCredit, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
//////////////////////////////Using Credit List
                Double creditT=0.0;
                for (int a = 0; a <listCredit.size(); a++) {
                    Map<String, String> map = listCredit.get(a);

                    TableRow row = new TableRow(DayClosingReportBackup.this);

                    TextView tvItemNameGetCredit = new TextView(DayClosingReportBackup.this);
                    // Key A holds the Customer column for credit rows, so this cell shows the
                    // customer name rather than an item.
                    tvItemNameGetCredit.setText(map.get("A").toString());////ItemName
                    tvItemNameGetCredit.setWidth(300);
                    tvItemNameGetCredit.setHeight(80);
                    tvItemNameGetCredit.setBackgroundResource(R.drawable.border_rect);
                    tvItemNameGetCredit.setTextColor(Color.BLACK);
                    tvItemNameGetCredit.setGravity(Gravity.START);
                    tvItemNameGetCredit.setPadding(5, 5, 5, 5);
                    row.addView(tvItemNameGetCredit);
                    TextView Qty = new TextView(DayClosingReportBackup.this);
                    Qty.setWidth(100);
                    Qty.setHeight(80);
                    Qty.setBackgroundResource(R.drawable.border_rect);
                    Qty.setText("");
                    Qty.setTextColor(Color.BLACK);
                    Qty.setGravity(Gravity.END);
                    Qty.setPadding(10, 5, 5, 5);
                    row.addView(Qty);
                    TextView Free = new TextView(DayClosingReportBackup.this);
                    Free.setWidth(100);
                    Free.setHeight(80);
                    Free.setBackgroundResource(R.drawable.border_rect);
                    Free.setText(" ");
                    Free.setTextColor(Color.BLACK);
                    Free.setGravity(Gravity.END);
                    Free.setPadding(10, 5, 5, 5);
                    row.addView(Free);
//////////////////////////////Getting Sum
                    Double AmountCredit = Double.parseDouble(map.get("D").toString());
                    creditT=creditT+AmountCredit;
                    TextView AmountCre = new TextView(DayClosingReportBackup.this);
                    AmountCre.setWidth(120);
                    AmountCre.setHeight(80);
                    AmountCre.setBackgroundResource(R.drawable.border_rect);
                    AmountCre.setText(formatter.format(AmountCredit));
                    AmountCre.setTextColor(Color.BLACK);
                    AmountCre.setGravity(Gravity.END);
                    AmountCre.setPadding(10, 5, 5, 5);
                    row.addView(AmountCre);
                    tblReport.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
                // Total Credit row; creditT is shown here and subtracted again in Net Balance.
                TableRow rowTotalCredit = new TableRow(DayClosingReportBackup.this);
                rowTotalCredit.setBackgroundColor(Color.BLACK);
                rowTotalCredit.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameCreditTotal = new TextView(DayClosingReportBackup.this);
                tvItemNameCreditTotal.setText("Total Credit");
                tvItemNameCreditTotal.setWidth(300);
                tvItemNameCreditTotal.setBackgroundResource(R.drawable.border_rect);
                tvItemNameCreditTotal.setTextColor(Color.WHITE);
                tvItemNameCreditTotal.setGravity(Gravity.START);
                tvItemNameCreditTotal.setPadding(5, 5, 5, 5);
                rowTotalCredit.addView(tvItemNameCreditTotal);
                TextView tvQtyCreditTotal= new TextView(DayClosingReportBackup.this);
                tvQtyCreditTotal.setText(" ");
                tvQtyCreditTotal.setWidth(100);
                tvQtyCreditTotal.setBackgroundResource(R.drawable.border_rect);
                tvQtyCreditTotal.setTextColor(Color.WHITE);
                tvQtyCreditTotal.setGravity(Gravity.START);
                tvQtyCreditTotal.setPadding(5, 5, 5, 5);
                rowTotalCredit.addView(tvQtyCreditTotal);
                TextView tvFreeCreditTotal = new TextView(DayClosingReportBackup.this);
                tvFreeCreditTotal.setText(" ");
                tvFreeCreditTotal.setWidth(100);
                tvFreeCreditTotal.setBackgroundResource(R.drawable.border_rect);
                tvFreeCreditTotal.setTextColor(Color.WHITE);
                tvFreeCreditTotal.setGravity(Gravity.START);
                tvFreeCreditTotal.setPadding(5, 5, 5, 5);
                rowTotalCredit.addView(tvFreeCreditTotal);
                TextView tvAmountTotalCredit= new TextView(DayClosingReportBackup.this);
                tvAmountTotalCredit.setText(formatter.format(creditT));
                tvAmountTotalCredit.setWidth(120);
                tvAmountTotalCredit.setBackgroundResource(R.drawable.border_rect);
                tvAmountTotalCredit.setTextColor(Color.WHITE);
                tvAmountTotalCredit.setGravity(Gravity.END);
                tvAmountTotalCredit.setPadding(5, 5, 5, 5);
                rowTotalCredit.addView(tvAmountTotalCredit);
                tblReport.addView(rowTotalCredit, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
/////////////////////Card Sales
                TableRow rowBankCard = new TableRow(DayClosingReportBackup.this);
                rowBankCard.setBackgroundColor(Color.BLACK);
                rowBankCard.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameBankCard = new TextView(DayClosingReportBackup.this);
                tvItemNameBankCard.setText("Bank");
                tvItemNameBankCard.setWidth(300);
                tvItemNameBankCard.setBackgroundResource(R.drawable.border_rect);
                tvItemNameBankCard.setTextColor(Color.WHITE);
                tvItemNameBankCard.setGravity(Gravity.START);
                tvItemNameBankCard.setPadding(5, 5, 5, 5);
                rowBankCard.addView(tvItemNameBankCard);
                TextView tvQtyBankCard= new TextView(DayClosingReportBackup.this);
                tvQtyBankCard.setText(" ");
                tvQtyBankCard.setWidth(100);
                tvQtyBankCard.setBackgroundResource(R.drawable.border_rect);
                tvQtyBankCard.setTextColor(Color.WHITE);
                tvQtyBankCard.setGravity(Gravity.START);
                tvQtyBankCard.setPadding(5, 5, 5, 5);
                rowBankCard.addView(tvQtyBankCard);
                TextView tvFreeBankCard= new TextView(DayClosingReportBackup.this);
                tvFreeBankCard.setText(" ");
                tvFreeBankCard.setWidth(100);
                tvFreeBankCard.setBackgroundResource(R.drawable.border_rect);
                tvFreeBankCard.setTextColor(Color.WHITE);
                tvFreeBankCard.setGravity(Gravity.START);
                tvFreeBankCard.setPadding(5, 5, 5, 5);
                rowBankCard.addView(tvFreeBankCard);
                TextView tvAmountBankCard= new TextView(DayClosingReportBackup.this);
                // card comes from the single CARD row, which sums CardCash from three sales
                // tables, so it can include card takings that do not appear under Sales.
                tvAmountBankCard.setText(formatter.format(card));////Total Card Sales
                tvAmountBankCard.setWidth(120);
                tvAmountBankCard.setBackgroundResource(R.drawable.border_rect);
                tvAmountBankCard.setTextColor(Color.WHITE);
                tvAmountBankCard.setGravity(Gravity.END);
                tvAmountBankCard.setPadding(5, 5, 5, 5);
                rowBankCard.addView(tvAmountBankCard);
                tblReport.addView(rowBankCard, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
///////////////////////////////////Net Balance
                TableRow rowNetBalence = new TableRow(DayClosingReportBackup.this);
                rowNetBalence.setBackgroundColor(Color.BLACK);
                rowNetBalence.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                TextView tvItemNameNetBalence = new TextView(DayClosingReportBackup.this);
                tvItemNameNetBalence.setText("Net Balance");
                tvItemNameNetBalence.setWidth(300);
                tvItemNameNetBalence.setBackgroundResource(R.drawable.border_rect);
                tvItemNameNetBalence.setTextColor(Color.WHITE);
                tvItemNameNetBalence.setGravity(Gravity.START);
                tvItemNameNetBalence.setPadding(5, 5, 5, 5);
                rowNetBalence.addView(tvItemNameNetBalence);
                TextView tvQtyNetBalence = new TextView(DayClosingReportBackup.this);
                tvQtyNetBalence.setText(" ");
                tvQtyNetBalence.setWidth(100);
                tvQtyNetBalence.setBackgroundResource(R.drawable.border_rect);
                tvQtyNetBalence.setTextColor(Color.WHITE);
                tvQtyNetBalence.setGravity(Gravity.START);
                tvQtyNetBalence.setPadding(5, 5, 5, 5);
                rowNetBalence.addView(tvQtyNetBalence);
                TextView tvFreeNetBalence = new TextView(DayClosingReportBackup.this);
                tvFreeNetBalence.setText(" ");
                tvFreeNetBalence.setWidth(100);
                tvFreeNetBalence.setBackgroundResource(R.drawable.border_rect);
                tvFreeNetBalence.setTextColor(Color.WHITE);
                tvFreeNetBalence.setGravity(Gravity.START);
                tvFreeNetBalence.setPadding(5, 5, 5, 5);
                rowNetBalence.addView(tvFreeNetBalence);
                TextView tvAmountNetBalence= new TextView(DayClosingReportBackup.this);
                Double netBalence=0.0;
                // Adds sales and receipts, then subtracts returns, payments, credit and card. For
                // example, salesT 1000, receiptT 200, SRT 50, paymentT 100, creditT 300 and card
                // 150 give 1200 - 600 = 600.00. A negative result is shown with a leading minus
                // sign.
                tvAmountNetBalence.setText(formatter.format((salesT+receiptT)-(SRT+paymentT+creditT+card)));
                tvAmountNetBalence.setWidth(120);
                tvAmountNetBalence.setBackgroundResource(R.drawable.border_rect);
                tvAmountNetBalence.setTextColor(Color.WHITE);
                tvAmountNetBalence.setGravity(Gravity.END);
                tvAmountNetBalence.setPadding(5, 5, 5, 5);
                rowNetBalence.addView(tvAmountNetBalence);
                tblReport.addView(rowNetBalence, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
            // Reached on both the error path and the success path, after any drawing is done.
            dialog.dismiss();

        }
    }
}
