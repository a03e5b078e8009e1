package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

// Sales return screen. The nested background tasks load, save and look up sales returns,
// customers, accounts and balances.
public class SalesReturn extends AppCompatActivity {

    private static final String TAG;

    class GetLastInvoiceNo extends AsyncTask<Void, Void, Void> {

        Connection con;
        PreparedStatement pStatement;
        ResultSet rs;
        ConnectionClass connectionClass;
        int entryNo;

        boolean error, success;
        String salesType;
        String tableName;
        String TakePrefix="";
        Integer TakeInvoiceNo=0;

        public GetLastInvoiceNo(){
            connectionClass=new ConnectionClass(serverName,dbName,username,password);
            error = false;
            success = false;
            // Reads the spinner, so the task must be constructed on the UI thread before
            // execute().
            salesType = spSalesTypes.getSelectedItem().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                con = connectionClass.CONN();

                // error is set only when no connection is obtained. A SQLException leaves error
                // false, so onPostExecute still fills the fields with whatever was read before the
                // failure.
                if (con==null){
                    error=true;
                } else {
                    // EntryNo is the highest existing entry plus one, or 1 for an empty table. The
                    // last entry's Series becomes the default prefix until a branch or godown
                    // prefix replaces it below.
                    pStatement=con.prepareStatement("SELECT TOP 1 EntryNo,Series FROM SalesReturn_inf ORDER BY EntryNo DESC");
                    Log.d(TAG,"pStatement: "+ pStatement);
                    rs=pStatement.executeQuery();

                    if (rs.next()){
                        entryNo=rs.getInt(1)+1;
                        TakePrefix=rs.getString(2);
                    }else {
                        entryNo=1;
                    }
// To find the InvoiceNo series
                  String  branch="";
                    // EnableBranchAccounts is an Integer compared with ==1, so it must be assigned
                    // before this task runs; a null value throws on unboxing.
                    if (EnableBranchAccounts==1){
                        String SrKeyQry = "SELECT Coalesce(SR,''),BranchCode FROM Branch where BranchName=?";
                        pStatement=con.prepareStatement(SrKeyQry);
                        pStatement.setString(1, autoBranch.getText().toString().toUpperCase());
                        rs=pStatement.executeQuery();
                        if (rs.next()){
                            // Coalesce turns a null SR into an empty string, so trim() is safe
                            // here. A blank SR keeps the prefix taken from the last entry.
                            if(rs.getString(1).trim().length()>0){
                                TakePrefix = rs.getString(1);
                            }
                            // The branch code stays empty when no Branch row matches the typed
                            // name.
                            branch=rs.getString(2);
                        }
                    }
                    else {
                        if (autoGodown.getText().toString().trim().length()>0) {
                            // Godown-specific sales return prefix
                            String getPrefixQry = "SELECT SR FROM GodownPrefix WHERE Godown=?";
                            // The godown prefix comes from the local SQLite database through the
                            // shared cursor c, not from the server connection.
                            c = db.rawQuery(getPrefixQry, new String[]{autoGodown.getText().toString().trim()});
                            if (c.moveToNext()) {
                                if (c.getString(0).trim().length() > 0) {
                                    TakePrefix = c.getString(0);
                                }
                            }
                        }
                    }
// *************** To Take The INVOICE  NUMBER ****************************************************************
                    String TakeInvSelQry = "SELECT TOP 1 Cast(InvoiceNo as Int) FROM SalesReturn_inf where Series=?";
                    // The Branch filter is added only when branch accounts are on and a branch
                    // name is typed, so the parameter bindings below must test the same condition.
                    boolean filterByBranch = EnableBranchAccounts==1 && autoBranch.getText().toString().trim().length()>0;
                    if (filterByBranch){
                        TakeInvSelQry=TakeInvSelQry+"  and Branch=?";
                    }
                    TakeInvSelQry = TakeInvSelQry+"  ORDER BY Cast(InvoiceNo as Int) DESC";
                    pStatement=con.prepareStatement(TakeInvSelQry);
                    // Parameter order follows the clause order: Series is always 1 and Branch is
                    // 2.
                    pStatement.setString(1, TakePrefix);
                    if (filterByBranch){
                        pStatement.setString(2, branch);
                    }
                    rs=pStatement.executeQuery();
                    // The next invoice number is the highest numeric InvoiceNo in this series (and
                    // branch), plus one, or 1 when the series has no rows.
                    if (rs.next()){
                        TakeInvoiceNo=rs.getInt(1)+1;
                    }else {
                        TakeInvoiceNo=1;
                    }

                    success=true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error){
                String invoNo = TakeInvoiceNo.toString();
                // Pads to three digits: 7 becomes "007" and 42 becomes "042". Values of 100 or
                // more are left as they are.
                if (invoNo.trim().length()==1){
                    invoNo="00"+invoNo;
                } else if (invoNo.trim().length()==2){
                    invoNo="0"+invoNo;
                }
                edtInvNo.setText(String.valueOf(invoNo));
                cmbSeries.setText(TakePrefix);
            }
        }
    }

    /**
     * Fills the party fields from the ledger account whose code is typed in edtAcCode. The task's
     * argument is not used.
     */
    class GetAccountCodeDetails extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        String gstin, add1, add2, contact,AcName,AccountCode;

        boolean success;

        ConnectionClass cn;

        public GetAccountCodeDetails() {

            cn = new ConnectionClass(serverName,dbName,username,password);

            success = false;
        }

        @Override
        protected Void doInBackground(String... account) {

            try {

                con = cn.CONN();

                if (con != null) {
                    String query = "SELECT Add1,Add2,Contact,GSTIN,TIN,AcName FROM Ledger_Account WHERE AccountCode=?";

                    pStmnt = con.prepareStatement(query);

                    pStmnt.setString(1, edtAcCode.getText().toString().trim());

                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        add1 = rs.getString(1);
                        add2 = rs.getString(2);
                        contact = rs.getString(3);

                        // Under the "GCC VAT" rule the tax number shown is the TIN column (5)
                        // instead of GSTIN (4). CompanyTaxRule must be non-null here.
                        if (CompanyTaxRule.equals("GCC VAT")){

                            gstin = rs.getString(5);
                        }else{

                            gstin = rs.getString(4);
                        }
                        AcName = rs.getString(6);


                        success = true;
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

            if (success) {

                edtAdd1.setText(add1);
                edtAdd2.setText(add2);
                edtContact.setText(contact);
                edtGstin.setText(gstin);
                // The account name is written into both the account and the customer fields.
                autoAccount.setText(AcName);
                autoCustomer.setText(AcName);
            }
        }
    }

    /**
     * Loads a saved sales return by EntryNo into the form and switches the save button to update
     * mode.
     */
    class SearchSale extends AsyncTask<String, Void, Void> {

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn;
        boolean success, error;
        String query, tableName, entryDate, invNo, customer, add1, add2, contact, gstin, bType, rateType,
                account,Series,Godown,salesMan="",DueDate;
        int voucherId,salesManId,EntryNo;
        double total, otherDisc, otherCharge, roundOff,Cash,cardCash;
        ProgressDialog dialog;

        public SearchSale() {

            con = null;
            pStmnt = null;
            cn = new ConnectionClass(serverName, dbName, username, password);
            success = false;
            error = false;
            dialog = new ProgressDialog(SalesReturn.this, R.style.MyAlertDialogStyle);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Finding sale..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... inv) {

            try {

                con = cn.CONN();

                if (con == null) {
                    error = true;
                } else {

                    // The voucher id for "SALES-RET" selects this return's rows in Trade_Details.
                    // If no row matches, voucherId stays 0.
                    query = "SELECT ID FROM Voucher WHERE Voucher=?";
                    pStmnt = con.prepareStatement(query);
                        tableName = "SalesReturn_Inf";
                        pStmnt.setString(1, "SALES-RET");
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        voucherId = rs.getInt(1);
                    }

                    query =   "SELECT CONVERT(varchar,s.EntryDate,105),s.InvoiceNo,s.Account,s.Customer,s.Add1,s.Add2,s.Phone,s.GSTIN," +
                            "s.otherDisc,s.OtherCharge,s.Roundoff,s.GrandTotal,s.BType,s.RateType," +
                            "(s.CGST+s.SGST+s.IGST) as Tax,l.AcName,s.SalesMan,s.Branch,s.Series,s.Cash," +
                            "Coalesce((Select IName from Item_Group where UID=s.Location),'') as Godown " +
                            ",Coalesce((SELECT SCode FROM SalesMan WHERE Uid=s.Salesman),'') as SalesMan" +
                            ",Coalesce((SELECT BranchName FROM Branch WHERE BranchCode=s.Branch),'') as BranchName FROM " + tableName +
                            " s JOIN Ledger_Account l ON s.Account=l.AccountID WHERE EntryNo=?";


                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, inv[0]);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        // The entry number shown afterwards is parsed from the search argument,
                        // not read from the row.
                        EntryNo=Integer.parseInt(inv[0]);
                        entryDate = rs.getString(1);
                        invNo = rs.getString(2);
                        // accountId and branchCode are activity fields, so they are assigned from
                        // the background thread.
                        accountId = (rs.getInt(3));
                        customer = rs.getString(4);
                        add1 = rs.getString(5);
                        add2 = rs.getString(6);
                        contact = rs.getString(7);
                        gstin = rs.getString(8);
                        otherDisc = rs.getDouble(9);
                        otherCharge = rs.getDouble(10);
                        roundOff = rs.getDouble(11);
                        total = rs.getDouble(12);
                        bType = rs.getString(13);
                        rateType = rs.getString(14);
                        // Column 15 (Tax) is not read. Column 16 is the ledger name from the join,
                        // which is what the account field displays.
                        account = rs.getString(16);
                        salesManId=rs.getInt(17);
                        branchCode = rs.getString(18);
                        Series= rs.getString(19);
                        Cash = rs.getDouble(20);
                        Godown=rs.getString(21);
                        // Column 22 is the salesman code resolved from the id in column 17. The
                        // code is what the form shows.
                        salesMan=rs.getString(22);
                        branchName= rs.getString(23);

                    // Line items are read only when the header row is found, so success also
                    // requires that row.
                    query = "SELECT t.Barcode,t.ItemID,i.ItemName,t.RealRate,t.Qty,t.Gross,t.DiscPer,t.Disc,t.Net," +
                            "t.CGST,t.SGST,t.IGST,t.Cess,t.Total,t.MRP,t.Unit,t.Cost,t.StockID,t.TotWeight ,Coalesce((SELECT UnitName FROM Unit WHERE Uid=t.Unit),'') as Unit,t.Free  FROM Trade_Details t " +
                            "INNER JOIN Item_Registration i ON t.ItemID=i.ItemID " +
                            "WHERE EntryNo=? AND Voucher=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, inv[0]);
                    pStmnt.setInt(2, voucherId);
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {

                        String units = rs.getString(20);

                        Sale sale = new Sale();

                        sale.setBarcode(rs.getString(1));
                        sale.setItemId(rs.getInt(2));
                        sale.setItemName(rs.getString(3));
                        sale.setRate(rs.getDouble(4));
                        sale.setQty(rs.getInt(5));
                        sale.setGross(rs.getDouble(6));
                        sale.setDiscPerc(rs.getDouble(7));
                        sale.setDisc(rs.getDouble(8));
                        sale.setNet(rs.getDouble(9));
                        sale.setCgst(rs.getDouble(10));
                        sale.setSgst(rs.getDouble(11));
                        sale.setIgst(rs.getDouble(12));
                        sale.setCess(rs.getDouble(13));
                        sale.setAmount(rs.getDouble(14));
                        sale.setMrp(rs.getDouble(15));
                        sale.setUnit(units);
                        sale.setCost(rs.getDouble(17));
                        sale.setStockId(rs.getInt(18));
                        sale.setStock(rs.getInt(19));
                        sale.setFree(rs.getInt(21));

                        // Rows are appended to saleList. The list is not cleared in this task.
                        saleList.add(sale);
                    }

                        success = true;
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();

                System.out.println("SQLERR: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!error) {
                if (success) {

                    int position = taxAdapter.getPosition(bType);

                    spTaxType.setSelection(position);
                    edtEntryDate.setText(entryDate);
                    edtInvNo.setText(invNo);
                    autoAccount.setText(account);
                    autoCustomer.setText(customer);
                    edtAdd1.setText(add1);
                    edtAdd2.setText(add2);
                    edtContact.setText(contact);
                    edtGstin.setText(gstin);
                    autoSalesMan.setText(salesMan);
                    autoBranch.setText(branchName);

                    cmbSeries.setText(Series);
                    edtNetDisc.setText(String.valueOf(otherDisc));
                    edtOtherCharge.setText(String.valueOf(otherCharge));
                    edtRound.setText(String.valueOf(roundOff));
                    edtTotal.setText(String.valueOf(total));
                    saleAdapter.notifyDataSetChanged();

                    edtCash.setText(String.valueOf(Cash));
                    autoGodown.setText(Godown);

                    edtEntryNo.setText(String.valueOf(EntryNo));

                    btnSave.setText(getResources().getString(R.string.update));
                    btnOldBillPrint.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(SalesReturn.this, "No Sales found with this entry", Toast.LENGTH_SHORT).show();
                }
            }

            // The progress dialog is dismissed on every path, including connection failure.
            dialog.dismiss();
        }

    }

    /**
     * Result codes: 0 means saved and leads to the print dialog, 1 means no account was chosen,
     * and other values show nothing. error reports a connection failure.
     */
    class SaveSale extends AsyncTask<Void, Void, Integer> {

        ProgressDialog dialog;
        boolean error;

        public SaveSale() {

            dialog = new ProgressDialog(SalesReturn.this, R.style.MyAlertDialogStyle);
            error = false;
        }

        @Override
        protected void onPostExecute(Integer cod) {
            super.onPostExecute(cod);

            dialog.dismiss();

            if (!error) {
                if (cod == 0) {
                    Toast.makeText(SalesReturn.this, "Sales saved successfully.", Toast.LENGTH_SHORT).show();
                    showPrintDialog();
                } else if (cod == 1) {
                    Toast.makeText(SalesReturn.this, "Please select an account", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SalesReturn.this, "connection error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The reverse of GetAccountCodeDetails: looks up the ledger account by name (argument 0) and
     * fills its address, tax number and code.
     */
    class GetCustomerDetails extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        String gstin, add1, add2, contact,AccountCode;

        boolean success;

        ConnectionClass cn;

        public GetCustomerDetails() {

            cn = new ConnectionClass(serverName,dbName,username,password);

            success = false;
        }

        @Override
        protected Void doInBackground(String... account) {

            try {

                con = cn.CONN();

                if (con != null) {
                    String query = "SELECT Add1,Add2,Contact,GSTIN,TIN,AccountCode FROM Ledger_Account WHERE AcName=?";

                    pStmnt = con.prepareStatement(query);

                    pStmnt.setString(1, account[0]);

                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        add1 = rs.getString(1);
                        add2 = rs.getString(2);
                        contact = rs.getString(3);

                        // The same tax-rule choice as in GetAccountCodeDetails: TIN under "GCC
                        // VAT", otherwise GSTIN.
                        if (CompanyTaxRule.equals("GCC VAT")){

                            gstin = rs.getString(5);
                        }else{

                            gstin = rs.getString(4);
                        }
                        AccountCode = rs.getString(6);

                        success = true;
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

            if (success) {
                edtAdd1.setText(add1);
                edtAdd2.setText(add2);
                edtContact.setText(contact);
                edtGstin.setText(gstin);
                edtAcCode.setText(AccountCode);
            }
        }
    }

    class GetBalance extends AsyncTask<String, Void, Void> {

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn;
        boolean success;
        String strBalance;

        public GetBalance() {

            cn = new ConnectionClass(serverName, dbName, username, password);
            success = false;
        }

        @Override
        protected Void doInBackground(String... cust) {
            try {

                con = cn.CONN();

                if (con != null) {

                    // The argument is matched with LIKE, so any % or _ in the name acts as a
                    // wildcard. With no matching rows the SUM is NULL, getDouble returns 0, and
                    // the label shows "Balance: 0.00".
                    String query = "SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON l.AccountID=a.AcName WHERE l.AcName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, cust[0]);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        balance = rs.getDouble(1);
                        success = true;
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

            if (success) {
                // A positive balance is debit and a negative one is credit, shown without its
                // sign. For example, -1250.5 becomes "Balance: 1250.50 Cr".
                if (balance > 0)
                    strBalance = "Balance: " + String.format("%.2f", balance) + " Dr";
                else if (balance < 0)
                    strBalance = "Balance: " + String.format("%.2f", -1 * balance) + " Cr";
                else
                    strBalance = "Balance: 0.00";
                // printBalance keeps the signed value, not the formatted text.
                printBalance=balance;

                txtBalance.setText(strBalance);
                txtBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    String CompanyTaxRule;
    ArrayAdapter<String> taxAdapter;
    SaleListAdapter saleAdapter;
    List<Sale> saleList;

    Spinner spSalesTypes, spTaxType;
    EditText edtEntryNo, edtEntryDate, edtInvNo, edtAdd1, edtAdd2, edtContact,
            edtGstin, edtTotal, edtNetDisc, edtOtherCharge, edtRound, edtCash;

    Button btnSave, btnOldBillPrint;
    TextView txtBalance;

    Cursor c;
    SQLiteDatabase db;
    DatePickerDialog dialog;
    AutoCompleteTextView autoCustomer, autoAccount, autoSalesMan, autoBranch, edtAcCode,cmbSeries,autoGodown;
     int accountId;

    /**
     * Every task builds its own ConnectionClass from these four values, so they must be set before
     * any task is created.
     */
    String serverName, dbName, username, password;

    double balance,printBalance;
    Integer EnableBranchAccounts;
    String branchName,branchCode;

}
