/*
 * Shows a one-day closing summary of purchases, sales and their returns, either for one branch or
 * across all branches. onCreate reads the connection settings and the date and branch extras,
 * writes the caption, reorders the date and then starts GetReports. GetReports opens a JDBC
 * connection and runs the statement built by getQuery. It binds the date and, when a branch is
 * given, that branch's code, then stores the thirteen totals in the activity's fields.
 * onPostExecute formats those fields to two decimals and swaps the progress bar for the report, or
 * shows a message when the load failed.
 */
package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.databinding.ActivityClosingReportViewBinding;
import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

public class ClosingReportViewActivity extends AppCompatActivity {

    DatabaseHelper dbh;
    /**
     * Loaded from the "user" preferences in onCreate, and each is null when its key was never
     * saved; GetReports passes the first four to ConnectionClass.
     */
    String serverName, dbName, username, password, DefaultBranch;
    boolean isOffline;
    SharedPreferences preferences;
    ActivityClosingReportViewBinding binding;
    /**
     * date arrives as day-month-year and onCreate rewrites it to year-month-day before the query
     * runs. branch is a branch name, and an empty one selects the statement that does not filter
     * by branch.
     */
    String date = "", branch = "";
    TextView lblCaption;
    /**
     * These are written on the background thread and read in onPostExecute. They start at 0, so a
     * query that returns nothing shows 0.00; a failed load shows no report.
     */
    double purchase = 0, crPurchase = 0, cashPurchase = 0, purchaseReturn = 0,creditPurchaseRet=0, cashPurhaseRet=0, sales = 0, CardSales = 0, crSales = 0, cashSales = 0,salesReturn=0
    ,creditSalesRet=0, creditReturn = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityClosingReportViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dbh=new DatabaseHelper(getApplicationContext());

        preferences = this.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        isOffline = preferences.getBoolean("is_offline", false);
        DefaultBranch = preferences.getString("DefaultBranch", null);

        // Both extras must be present, because branch.trim() and date.split below would throw on
        // null.
        date=getIntent().getStringExtra("date");
        branch=getIntent().getStringExtra("branch");

        lblCaption =  (TextView) findViewById(R.id.lblCaption);
        // A blank or whitespace-only branch gets the caption without a branch name.
        if(branch.trim().length()>0){
            lblCaption.setText("Closing Report of Branch "+branch+" As On :"+date);
        }else{
            lblCaption.setText("Closing Report As On :"+date);
        }

        // reorder day-month-year into year-month-day for the query
        String[] d=date.split("-");
        // split yields day, month and year in that order. The caption above is written first, so
        // it keeps the day-first form. A date with fewer than three hyphen-separated parts throws
        // ArrayIndexOutOfBoundsException here.
        date=d[2]+"-"+d[1]+"-"+d[0];

        // Started after the date rewrite, so the task binds the year-first form.
        new GetReports().execute();
    }

    /**
     * Runs the query off the main thread and writes straight into the activity's total fields.
     * error is the only thing onPostExecute checks to choose between the report and a message.
     */
    class GetReports extends AsyncTask<String,Void,Void> {
        ConnectionClass cn;
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error=false;

        /**
         * Only builds the ConnectionClass from the settings loaded in onCreate; the connection
         * itself opens in doInBackground.
         */
        public GetReports(){
            cn=new ConnectionClass(serverName,dbName,username,password);
        }


        @Override
        protected Void doInBackground(String... strings) {
            try{
                con=cn.CONN();
                // When no connection is returned, nothing is read and error is set.
                if (con!= null){
                    // getQuery returns a statement with one placeholder when branch is empty and
                    // two otherwise, which matches the setString calls that follow.
                    String query=getQuery(date,branch);

                    pStmnt=con.prepareStatement(query);
                    pStmnt.setString(1, date);
                    if (!branch.isEmpty()) {
                        // The Branch columns hold the branch code; the screen passes the name.
                        PreparedStatement code = con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                        code.setString(1, branch);
                        ResultSet rc = code.executeQuery();
                        // When no Branch row has this name, the name itself is bound as the code.
                        // For example, a branch whose row holds code C binds C, while an unknown
                        // name binds unchanged.
                        pStmnt.setString(2, rc.next() ? rc.getString(1) : branch);
                        rc.close();
                        code.close();
                    }
                    rs=pStmnt.executeQuery();
                    // The aggregate query yields one row. Each pass overwrites all thirteen
                    // fields, and the column indexes follow getQuery's select list, so reordering
                    // either side shifts every total.
                    while(rs.next()) {
                        purchase=Double.parseDouble(rs.getString(1));
                        crPurchase=Double.parseDouble(rs.getString(2));
                        cashPurchase=Double.parseDouble(rs.getString(3));
                        purchaseReturn=Double.parseDouble(rs.getString(4));
                        creditPurchaseRet=Double.parseDouble(rs.getString(5));
                        cashPurhaseRet=Double.parseDouble(rs.getString(6));
                        sales=Double.parseDouble(rs.getString(7));
                        CardSales=Double.parseDouble(rs.getString(8));
                        crSales=Double.parseDouble(rs.getString(9));
                        cashSales=Double.parseDouble(rs.getString(10));
                        salesReturn=Double.parseDouble(rs.getString(11));
                        creditSalesRet=Double.parseDouble(rs.getString(12));
                        creditReturn=Double.parseDouble(rs.getString(13));
                    }
                }
                else error=true;
            } catch (SQLException e) {
                e.printStackTrace();
                // Any totals parsed before the failure stay in the fields, but error keeps the
                // report hidden.
                error=true;
            } finally {
                // Closed in reverse order of opening. closeQuietly swallows each exception, so a
                // failing close does not stop the later ones.
                closeQuietly(rs);
                closeQuietly(pStmnt);
                closeQuietly(con);
            }
            return null;
        }

        private void closeQuietly(AutoCloseable c) {
            // The resources stay null when an earlier step failed, such as rs when no connection
            // was returned.
            if (c == null) return;
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so
            // 1234.5 shows as 1234.50.
            binding.txtPurchase.setText(String.format(Locale.ENGLISH, "%.2f", purchase));
            binding.txtCrPurchase.setText(String.format(Locale.ENGLISH, "%.2f", crPurchase));
            binding.txtCashPurchase.setText(String.format(Locale.ENGLISH, "%.2f", cashPurchase));
            binding.txtPurchaseReturn.setText(String.format(Locale.ENGLISH, "%.2f", purchaseReturn));
            binding.txtcreditPurchaseRet.setText(String.format(Locale.ENGLISH, "%.2f", creditPurchaseRet));
            binding.txtcashPurhaseRet.setText(String.format(Locale.ENGLISH, "%.2f", cashPurhaseRet));
            binding.txtsales.setText(String.format(Locale.ENGLISH, "%.2f",sales));
            binding.txtCardSales.setText(String.format(Locale.ENGLISH, "%.2f",CardSales));
            binding.txtcrSales.setText(String.format(Locale.ENGLISH, "%.2f",crSales));
            binding.txtcashSales.setText(String.format(Locale.ENGLISH, "%.2f",cashSales));
            binding.txtsalesReturn.setText(String.format(Locale.ENGLISH, "%.2f",salesReturn));
            binding.txtcreditSalesRet.setText(String.format(Locale.ENGLISH, "%.2f",creditSalesRet));
            binding.txtcreditReturn.setText(String.format(Locale.ENGLISH, "%.2f",creditReturn));

            // The report replaces the progress bar only after every field has been set; a failed
            // load shows a message instead.
            binding.progressBar.setVisibility(View.GONE);
            if(!error) binding.lyReport.setVisibility(View.VISIBLE);
            else Toast.makeText(getApplicationContext(),"Could not load report",Toast.LENGTH_LONG).show();
        }
    }

    // parameters: 1 = entry date, 2 = branch (only when a branch is given)
    String getQuery(String date, String branch){
        String query="";
        // CashPurchase, cashPurhaseRet, CashSales and CreditReturn are computed as differences.
        // For example, Sales 1000, CardSales 300 and CrSales 200 give CashSales
        // 1000-(300+200)=500. Credit and card subtotals count only rows whose Account is not 1.
        // Each subtotal is wrapped in Coalesce, so a day with no rows yields 0 instead of null,
        // which Double.parseDouble would reject. This form has no Branch condition and binds only
        // the date.
        if(branch.isEmpty()){query="Declare @EntryDate DateTime" +
                ",@Branch Varchar(10)=''"+
                "Set @EntryDate=? "+
                "Set @Branch='" + "RT1"+"'"+

                "Select a.Purchase,a.CrPurchase,(a.Purchase-a.CrPurchase) as CashPurchase,a.Pr as PurchaseReturn,a.CrPr as CreditPurchaseRet,(a.Pr-a.CrPr) as cashPurhaseRet,a.Sales,a.CardSales,a.CrSales,(a.Sales-(a.CardSales+a.CrSales)) as CashSales\n" +
                ",a.Sr as SalesReturn,a.CrSr as CreditSalesRet,(a.Sr-a.CrSr) as CreditReturn from\n" +
                "(\n" +
                "Select coalesce(Sum(GrandTotal),0) as Purchase\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from Purchase_Inf where EntryDate=@EntryDate and Account<>1),0) as CrPurchase\n" +
                ",Coalesce((Select Sum(GrandTotal) from PurchaseReturn_inf where EntryDate=@EntryDate),0) as Pr\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from PurchaseReturn_inf where EntryDate=@EntryDate and Account<>1),0) as CrPr\n" +
                ",Coalesce((Select Sum(GrandTotal) from Sales_InfB2C where EntryDate=@EntryDate ),0) as Sales\n" +
                ",Coalesce((Select Sum(GrandTotal)-(Sum(Cash)+Sum(CardCash)) from Sales_InfB2C where EntryDate=@EntryDate and Account<>1),0) as CrSales\n" +
                ",Coalesce((Select Sum(CardCash) from Sales_InfB2C where EntryDate=@EntryDate and Account<>1),0) as CardSales\n" +
                ",Coalesce((Select Sum(GrandTotal) from SalesReturn_Inf where EntryDate=@EntryDate ),0) as Sr\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from SalesReturn_Inf where EntryDate=@EntryDate and Account<>1),0) as CrSr\n" +
                "from Purchase_Inf where EntryDate=@EntryDate \n" +
                ") a";}
        else{query="Declare @EntryDate DateTime" +
                ",@Branch Varchar(10)=''"+
                "Set @EntryDate=? "+
                "Set @Branch=?"+

                " Select a.Purchase,a.CrPurchase,(a.Purchase-a.CrPurchase) as CashPurchase,a.Pr as PurchaseReturn,a.CrPr as CreditPurchaseRet,(a.Pr-a.CrPr) as cashPurhaseRet,a.Sales,a.CardSales,a.CrSales,(a.Sales-(a.CardSales+a.CrSales)) as CashSales\n" +
                ",a.Sr as SalesReturn,a.CrSr as CreditSalesRet,(a.Sr-a.CrSr) as CreditReturn from\n" +
                "(\n" +
                "Select coalesce(Sum(GrandTotal),0) as Purchase\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from Purchase_Inf where EntryDate=@EntryDate and Branch=@Branch and Account<>1),0) as CrPurchase\n" +
                ",Coalesce((Select Sum(GrandTotal) from PurchaseReturn_inf where EntryDate=@EntryDate and Branch=@Branch),0) as Pr\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from PurchaseReturn_inf where EntryDate=@EntryDate and Branch=@Branch and Account<>1),0) as CrPr\n" +
                ",Coalesce((Select Sum(GrandTotal) from Sales_InfB2C where EntryDate=@EntryDate and Branch=@Branch),0) as Sales\n" +
                ",Coalesce((Select Sum(GrandTotal)-(Sum(Cash)+Sum(CardCash)) from Sales_InfB2C where EntryDate=@EntryDate and Branch=@Branch and Account<>1),0) as CrSales\n" +
                ",Coalesce((Select Sum(CardCash) from Sales_InfB2C where EntryDate=@EntryDate and Branch=@Branch and Account<>1),0) as CardSales\n" +
                ",Coalesce((Select Sum(GrandTotal) from SalesReturn_Inf where EntryDate=@EntryDate and Branch=@Branch),0) as Sr\n" +
                ",Coalesce((Select Sum(GrandTotal)-Sum(Cash) from SalesReturn_Inf where EntryDate=@EntryDate and Branch=@Branch and Account<>1),0) as CrSr\n" +
                "from Purchase_Inf where EntryDate=@EntryDate and Branch=@Branch\n" +
                ") a";}

        return query;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the screen, and the superclass call still runs and supplies the return
        // value.
        finish();
        return super.onSupportNavigateUp();
    }
}
