/*
 * Registers new customer ledger accounts on a remote SQL database and edits existing ones, using a
 * form whose area and sales rep dropdowns are filled from that database. Typing in the name or
 * group field starts a background lookup that refills that field's suggestions. Picking a
 * suggested name loads the account into the form, stores its id in the shared accountId field and
 * switches the button to UPDATE. Save then starts RegisterCustomer or UpdateCustomer, chosen by
 * the button text. The save handler copies the form into activity fields before starting a task,
 * and the background tasks read those fields.
 */
package com.braratia.profitoneconnect;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomerRegActivity extends AppCompatActivity {
    AutoCompleteTextView autoCustomerName,autoGroup;
    EditText edtAcCode,edtAddress1,edtAddress2,edtAddress3,edtContact,edtMobile,edtGstin,edtDebit,edtCredit,edtTRN;
    Spinner spArea,spSalesRep;
    Button btnSave;

    ArrayList<String> customerList,areaList,salesRepList,GroupList;
    ArrayAdapter<String> customerAdapter,areaAdapter,salesRepAdapter,GroupAdapter;

    /**
     * Form values copied by the save handler and read by the save tasks. GetCustomerDetails also
     * writes TrnNo and GroupName here from the loaded row, because its own fields do not shadow
     * these two.
     */
    String customerName,GroupName,accountCode,address1,address2,address3,contact,mobile,gstin,debit,credit,area,salesMan,TrnNo;
    /**
     * Set by GetCustomerDetails from the chosen row's AccountID. UpdateCustomer uses it as the key
     * of its UPDATE and of the opening-balance rows. resetActivity does not clear it, so it keeps
     * the last loaded account.
     */
    int accountId;

    DatabaseHelper dbh;
    SQLiteDatabase db;
    Cursor c;

    SharedPreferences preferences;
    String serverName,dbName,username,password;
    /**
     * Read once in onCreate. When isOffline is true, the save handler starts neither remote task.
     */
    Boolean isOffline,isOfflineDBSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_reg);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The local SQLite database is opened here by name for raw queries on LedgerAccount, while
        // the local insert in RegisterCustomer goes through dbh.insertLedger.
        dbh=new DatabaseHelper(getApplicationContext());
        db=openOrCreateDatabase("profitoneconnect",MODE_PRIVATE,null);

        // The stored connection settings default to null when missing. Every task passes them into
        // a new ConnectionClass when the task object is created.
        preferences=getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName=preferences.getString("server",null);
        dbName=preferences.getString("database",null);
        username=preferences.getString("username",null);
        password=preferences.getString("password",null);
        isOffline=preferences.getBoolean("is_offline",false);
        isOfflineDBSync=preferences.getBoolean("is_offlineDBSync",false);

        autoCustomerName=findViewById(R.id.autoCustomer);
        autoGroup=findViewById(R.id.autoGroup);
        edtAcCode=findViewById(R.id.edtAcCode);
        edtAddress1=findViewById(R.id.edtAdd1);
        edtAddress2=findViewById(R.id.edtAdd2);
        edtAddress3=findViewById(R.id.edtAdd3);
        edtContact=findViewById(R.id.edtContact);
        edtMobile=findViewById(R.id.edtMobile);
        edtGstin=findViewById(R.id.edtGstin);
        edtDebit=findViewById(R.id.edtDebit);
        edtCredit=findViewById(R.id.edtCredit);
        edtTRN=findViewById(R.id.edtTRN);
        spArea=findViewById(R.id.spArea);
        spSalesRep=findViewById(R.id.spSalesRep);
        btnSave=findViewById(R.id.btnSave);

        customerList=new ArrayList<>();
        areaList=new ArrayList<>();
        salesRepList=new ArrayList<>();
        GroupList=new ArrayList<>();

        // Each adapter is backed by its list. The autocomplete adapters are refilled through clear
        // and addAll, and a threshold of 1 shows suggestions after the first character.
        customerAdapter=new ArrayAdapter<>(CustomerRegActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,customerList);
        autoCustomerName.setAdapter(customerAdapter);
        autoCustomerName.setThreshold(1);

        GroupAdapter=new ArrayAdapter<>(CustomerRegActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,GroupList);
        autoGroup.setAdapter(GroupAdapter);
        autoGroup.setThreshold(1);
        // This default is set before the group watcher below is attached, so it does not start a
        // group lookup.
        autoGroup.setText("CUSTOMERS");

        autoCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new lookup. Each lookup replaces the suggestions, so results
                // land in the order the tasks finish. Any edit after picking a customer turns the
                // button back to save, so an edited name is treated as a new account.
                new GetCustomers().execute(s.toString());
                if(btnSave.getText().toString().equals("UPDATE"))
                    btnSave.setText(getResources().getString(R.string.save));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change starts a GetGroups lookup. This includes the setText in
                // GetCustomerDetails, which fires the watcher with the loaded group name.
                new GetGroups().execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the chosen account is loaded into the form.
                imm.hideSoftInputFromWindow((getCurrentFocus() == null) ? null : view.getApplicationWindowToken(), 2);

                String sName=(String)parent.getItemAtPosition(position);
                // The chosen name is matched exactly against AcName. If several accounts share
                // that name, only the first row returned is loaded.
                new GetCustomerDetails().execute(sName);
            }
        });

        areaAdapter=new ArrayAdapter<>(CustomerRegActivity.this,com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,areaList);
        spArea.setAdapter(areaAdapter);

        salesRepAdapter=new ArrayAdapter<>(CustomerRegActivity.this,com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,salesRepList);
        spSalesRep.setAdapter(salesRepAdapter);

        // Both spinners stay empty until this load finishes, and stay so when no connection is
        // made (offline); the save handler then reads "null" for them.
        new GetData().execute();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name, address lines and GSTIN are upper-cased. The group, code, phone
                // numbers, amounts and TRN are only trimmed, so they are stored as typed apart
                // from surrounding spaces.
                customerName=autoCustomerName.getText().toString().trim().toUpperCase();
                GroupName=autoGroup.getText().toString().trim();
                accountCode=edtAcCode.getText().toString().trim();
                address1=edtAddress1.getText().toString().trim().toUpperCase();
                address2=edtAddress2.getText().toString().trim().toUpperCase();
                address3=edtAddress3.getText().toString().trim().toUpperCase();
                contact=edtContact.getText().toString().trim();
                mobile=edtMobile.getText().toString().trim();
                gstin=edtGstin.getText().toString().trim().toUpperCase();
                // Index 0 is the "Select" placeholder. If it is left selected, or nothing was
                // loaded ("null"), that text is looked up later and, unless a row has that name,
                // the stored id becomes 0.
                area=String.valueOf(spArea.getSelectedItem());
                salesMan=String.valueOf(spSalesRep.getSelectedItem());
                debit=edtDebit.getText().toString().trim();
                credit=edtCredit.getText().toString().trim();
                TrnNo=edtTRN.getText().toString().trim();

                // An empty name blocks both registering and updating. The Snackbar is the only
                // feedback.
                if(customerName.equals("")){
                    Snackbar.make(v,"Please enter customer name",Snackbar.LENGTH_SHORT).show();
                }
                else{
                    // The button text picks the branch. The text must read exactly SAVE to
                    // register; any other text, including the update label set by
                    // GetCustomerDetails, goes to the update branch.
                    if(btnSave.getText().toString().equals("SAVE")){
                        if(isOffline) {
                            c=db.rawQuery("Select * from LedgerAccount where AcName=?",new String[]{customerName});
                            c.moveToNext();
                            c.close();
                        }
                        else {
                            RegisterCustomer registerCustomer = new RegisterCustomer();
                            registerCustomer.execute();
                        }
                    }
                    else{
                        // An update uses accountId and the GroupName copied above, so it only
                        // affects a row previously loaded by GetCustomerDetails.
                        if(!isOffline){
                            UpdateCustomer updateCustomer=new UpdateCustomer();
                            updateCustomer.execute();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // The toolbar up arrow closes the activity. The call still falls through to the
            // superclass.
            CustomerRegActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the form after a successful save or update. The group field and accountId keep their
     * values. Clearing the name fires its watcher, which starts a lookup with an empty prefix, so
     * the pattern becomes "%" and every customer name in scope is fetched.
     */
    public void resetActivity(){
        autoCustomerName.setText("");
        edtAddress1.setText("");
        edtAddress2.setText("");
        edtAddress3.setText("");
        edtAcCode.setText("");
        edtContact.setText("");
        edtMobile.setText("");
        edtGstin.setText("");
        edtDebit.setText("");
        edtCredit.setText("");
        edtTRN.setText("");
        spArea.setSelection(0);
        spSalesRep.setSelection(0);
        btnSave.setText(getResources().getString(R.string.save));
    }

    /**
     * Returns today's date as text in the day-month-year pattern. The save tasks pass it straight
     * to convertDate.
     */
    public String getCurrentDate(){
        Date date=new Date();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        String currentDate=simpleDateFormat.format(date);
        return currentDate;
    }

    /**
     * Reorders a dd-MM-yyyy string into yyyy-MM-dd by parsing with the first pattern and
     * formatting with the second. The result is what goes into the EntryDate column of the
     * opening-balance rows.
     */
    public String convertDate(String currentDate){
        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat1.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String entryDate=simpleDateFormat2.format(date);
        return entryDate;
    }

    /**
     * Loads area names (Item_Group rows whose GroupName is AREA) and sales rep names into the
     * spinner lists. Each list starts with a "Select" entry at index 0. Both lists are cleared
     * first, so running the task again does not duplicate entries.
     */
    class GetData extends AsyncTask<Void,Void,Void>{
        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                con=cn.CONN();
                if(con!=null){
                    areaList.clear();
                    areaList.add("Select");

                    // Area names come from Item_Group. RegisterCustomer and UpdateCustomer later
                    // map the chosen name back to a UID with the same AREA filter.
                    pStmnt=con.prepareStatement("SELECT IName FROM Item_Group WHERE GroupName=?");
                    pStmnt.setString(1,"AREA");
                    rs=pStmnt.executeQuery();

                    while (rs.next()){
                        areaList.add(rs.getString(1));
                    }

                    salesRepList.clear();
                    salesRepList.add("Select");

                    pStmnt=con.prepareStatement("SELECT SName FROM SalesMan");
                    rs=pStmnt.executeQuery();

                    while (rs.next()){
                        salesRepList.add(rs.getString(1));
                    }
                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both adapters are notified only after both queries finish. A failed query leaves
            // whatever was added before the exception.
            areaAdapter.notifyDataSetChanged();
            salesRepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Suggests ledger account names that start with the typed text, limited to customer account
     * groups. Each instance collects results in its own list, and the last one to finish decides
     * the visible suggestions.
     */
    class GetCustomers extends AsyncTask<String,Void,Void>{
        ArrayList<String> found=new ArrayList<>();
        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try{
                con=cn.CONN();
                if(con!=null){
                    found.clear();
                    String strGName="";

                    // Reads the Code of the CUSTOMERS account group. If no such group exists,
                    // strGName stays empty and the simpler query below is used.
                    pStmnt=con.prepareStatement("SELECT Code from AccountGroup "+
                            "WHERE GroupName='CUSTOMERS'");
                    rs=pStmnt.executeQuery();
                    if(rs.next()){
                        strGName=rs.getString(1);
                    }

                    String strSql="";
                    // For example, with a code of "12" the filter becomes Left(Code,2)='12', so
                    // groups coded "12" and "1203" both count. Without a code, only accounts in
                    // the CUSTOMERS group itself match.
                    if(strGName.trim().length()>0){
                        // Match every group whose code starts with the CUSTOMERS group's code
                        strSql="SELECT a.AcName FROM Ledger_Account a "+
                                "WHERE GroupName in (Select GroupName from AccountGroup "+
                                "where Left(Code,"+strGName.trim().length()+")='"+strGName.trim()+"') "+
                                "AND AcName like ?";
                    }
                    else{
                        strSql="SELECT AcName FROM Ledger_Account "+
                                "WHERE GroupName='CUSTOMERS' AND AcName like ?";
                    }

                    pStmnt=con.prepareStatement(strSql);
                    // Prefix match: typing "AB" searches "AB%". Any % or _ the user types also
                    // acts as a LIKE wildcard.
                    pStmnt.setString(1,strings[0]+"%");
                    rs=pStmnt.executeQuery();

                    while (rs.next()){
                        found.add(rs.getString(1));
                    }
                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            finally {
                try {
                    // The connection is closed in finally, whether the lookup succeeds or throws.
                    if(con!=null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is refilled from this lookup's results, replacing the previous suggestions.
            customerAdapter.clear();
            customerAdapter.addAll(found);
        }
    }

    /**
     * Suggests account group names that start with the typed text. It refills the group adapter
     * the same way GetCustomers refills the name adapter.
     */
    class GetGroups extends AsyncTask<String,Void,Void>{
        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ArrayList<String> found=new ArrayList<>();

        @Override
        protected Void doInBackground(String... strings) {
            try{
                con=cn.CONN();
                if(con!=null){
                    found.clear();

                    pStmnt=con.prepareStatement("SELECT GroupName FROM AccountGroup WHERE GroupName like ?");
                    pStmnt.setString(1,strings[0]+"%");
                    rs=pStmnt.executeQuery();

                    while (rs.next()){
                        found.add(rs.getString(1));
                    }
                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            finally {
                try {
                    if(con!=null) con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            GroupAdapter.clear();
            GroupAdapter.addAll(found);
        }
    }

    /**
     * Loads one account by exact name, then its opening balance and the sales rep and area names
     * behind its stored ids. onPostExecute copies all of this into the form only if the account
     * row was found.
     */
    class GetCustomerDetails extends AsyncTask<String,Void,Void>{
        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        /**
         * These fields shadow the activity's contact, mobile, gstin, area, debit and credit, so
         * loading does not change the values the save handler last copied. area and salesRep start
         * empty, so a missing lookup leaves its spinner at index 0.
         */
        String add1,add2,add3,contact,mobile,acCode,area="",salesRep="",gstin;
        int salesRepId,areaCode,obVoucherId;
        double debit,credit;
        boolean success = false;

        @Override
        protected Void doInBackground(String... strings) {
            try{
                con=cn.CONN();
                if(con!=null){
                    pStmnt=con.prepareStatement("SELECT Add1,Add2,Add3,Contact,Mobile,AccountCode,GSTIN,SalesMan,Area,AccountID,Tin,GroupName FROM Ledger_Account "+
                            " Where AcName=?");
                    pStmnt.setString(1,strings[0]);
                    rs=pStmnt.executeQuery();

                    if(rs.next()){
                        add1=rs.getString(1);
                        add2=rs.getString(2);
                        add3=rs.getString(3);
                        contact=rs.getString(4);
                        mobile=rs.getString(5);
                        acCode=rs.getString(6);
                        gstin=rs.getString(7);
                        salesRepId=rs.getInt(8);
                        areaCode=rs.getInt(9);
                        // accountId, TrnNo and GroupName are activity fields, so they change here
                        // on the background thread before the form is filled.
                        accountId=rs.getInt(10);
                        TrnNo=rs.getString(11);
                        GroupName=rs.getString(12);

                        // The id of the OPENING BALANCE voucher is needed to find this account's
                        // opening entry. If no such voucher exists, obVoucherId stays 0.
                        pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                        pStmnt.setString(1,"OPENING BALANCE");
                        rs=pStmnt.executeQuery();

                        if(rs.next()){
                            obVoucherId=rs.getInt(1);
                        }

                        // In AcTransactions the AcName column holds the numeric account id, hence
                        // setInt. If no row is found, debit and credit stay 0 and both fields end
                        // up empty.
                        pStmnt=con.prepareStatement("SELECT Debit,Credit FROM AcTransactions WHERE Voucher=? AND AcName=?");
                        pStmnt.setInt(1,obVoucherId);
                        pStmnt.setInt(2,accountId);
                        rs=pStmnt.executeQuery();

                        if(rs.next()){
                            debit=rs.getDouble(1);
                            credit=rs.getDouble(2);
                        }

                        // A stored id of 0 means no rep, so the name lookup is skipped and the
                        // spinner falls back to index 0.
                        if(salesRepId!=0){
                            pStmnt=con.prepareStatement("SELECT SName FROM SalesMan WHERE Uid=?");
                            pStmnt.setInt(1,salesRepId);
                            rs=pStmnt.executeQuery();

                            if(rs.next()){
                                salesRep=rs.getString(1);
                            }
                        }

                        if(areaCode!=0){
                            pStmnt=con.prepareStatement("SELECT IName FROM Item_Group WHERE GroupName='AREA' AND UID=?");
                            pStmnt.setInt(1,areaCode);
                            rs=pStmnt.executeQuery();

                            if(rs.next()){
                                area=rs.getString(1);
                            }
                        }

                        // Set only after every query succeeds. An SQLException in a later query
                        // leaves it false, so the form is not filled even though accountId, TrnNo
                        // and GroupName may already have changed.
                        success=true;
                    }

                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(success){
                edtAddress1.setText(add1);
                edtAddress2.setText(add2);
                edtAddress3.setText(add3);
                edtAcCode.setText(acCode);
                edtContact.setText(contact);
                edtMobile.setText(mobile);
                edtGstin.setText(gstin);
                edtTRN.setText(TrnNo);
                // Setting the group text fires the group watcher, which starts a GetGroups lookup
                // for this name.
                autoGroup.setText(GroupName);

                if(!salesRep.equals("")){
                    // The position is searched in the list GetData filled. The rep is found only
                    // if that list has loaded and contains the exact name.
                    int salesRepPos=salesRepAdapter.getPosition(salesRep);
                    spSalesRep.setSelection(salesRepPos);
                }
                else
                    spSalesRep.setSelection(0);

                if(!area.equals("")){
                    int areaPos=areaAdapter.getPosition(area);
                    spArea.setSelection(areaPos);
                }
                else
                    spArea.setSelection(0);

                // Only one side is filled, and debit wins if both are non-zero. Both fields are
                // cleared first, so no earlier text is kept.
                edtDebit.setText("");
                edtCredit.setText("");
                if(debit!=0)
                    edtDebit.setText(String.format(Locale.US, "%.2f", debit));
                else if(credit!=0)
                    edtCredit.setText(String.format(Locale.US, "%.2f", credit));

                // This label is what both the save branch and the name watcher compare against.
                // Typing in the name field afterwards turns the button back to save.
                btnSave.setText(getResources().getString(R.string.update));
            }
        }
    }

    /**
     * Inserts a new ledger account and its opening balance. It returns 1 if an account with the
     * name already exists and 0 after a successful insert. It returns null when no connection is
     * made, an SQLException is thrown, or the insert affects no rows.
     */
    class RegisterCustomer extends AsyncTask<Void,Void,Integer>{

        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        /**
         * The entry date is computed when the task object is created, which is on the save click,
         * not when the background work runs.
         */
        String entryDate=convertDate(getCurrentDate());
        int areaCode,obVoucherId,salesManId;
        /**
         * The dialog is created with the task, shown in onPreExecute and dismissed in
         * onPostExecute whatever the result.
         */
        ProgressDialog dialog = new ProgressDialog(CustomerRegActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Registering customer");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try{
                con=cn.CONN();
                if(con!=null){
                    // The duplicate check compares the upper-cased name against every ledger
                    // account, in any group.
                    pStmnt=con.prepareStatement("SELECT * FROM Ledger_Account WHERE AcName=?");
                    pStmnt.setString(1,customerName);
                    rs=pStmnt.executeQuery();

                    if(rs.next()){
                        return 1;
                    }
                    else{
                        pStmnt=con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName=? AND IName=?");
                        pStmnt.setString(1,"AREA");
                        pStmnt.setString(2,area);
                        rs=pStmnt.executeQuery();

                        if(rs.next()){
                            areaCode=rs.getInt(1);
                        }
                        else
                            areaCode=0;

                        pStmnt=con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                        pStmnt.setString(1,salesMan);
                        rs=pStmnt.executeQuery();

                        if(rs.next()){
                            salesManId=rs.getInt(1);
                        }
                        else
                            salesManId=0;

                        // RETURN_GENERATED_KEYS lets the new account's id be read back. That id
                        // links the local copy and the opening-balance rows to this account.
                        pStmnt=con.prepareStatement("INSERT INTO Ledger_Account(AcName,GroupName,Add1,Add2,Add3,"+
                                "Contact,Mobile,AccountCode,GSTIN,SalesMan,Area,Tin) VALUES("+
                                "?,?,?,?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);

                        pStmnt.setString(1,customerName);
                        pStmnt.setString(2,GroupName);
                        pStmnt.setString(3,address1);
                        pStmnt.setString(4,address2);
                        pStmnt.setString(5,address3);
                        pStmnt.setString(6,contact);
                        pStmnt.setString(7,mobile);
                        pStmnt.setString(8,accountCode);
                        pStmnt.setString(9,gstin);
                        pStmnt.setInt(10,salesManId);
                        pStmnt.setInt(11,areaCode);
                        pStmnt.setString(12,TrnNo);

                        int recordsAffected = pStmnt.executeUpdate();
                        if(recordsAffected>0){
                            ResultSet keys = pStmnt.getGeneratedKeys();
                            // If no generated key comes back, id stays 0 and the rows below are
                            // written with account id 0.
                            int id=0;
                            if (keys.next()) {
                                id = keys.getInt(1);
                            }

                            // The local LedgerAccount table gets a copy only if it has no row with
                            // this name yet, so a name already stored locally is not inserted
                            // twice.
                            c=db.rawQuery("Select * from LedgerAccount where AcName=?",new String[]{customerName.toString().trim().toUpperCase()});
                            if (!c.moveToNext()){
                                dbh.insertLedger(id,customerName,GroupName,address1,address2,address3,contact,gstin,0,0);
                            }
                            c.close();

                            pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                            pStmnt.setString(1,"OPENING BALANCE");
                            rs=pStmnt.executeQuery();

                            if(rs.next()){
                                obVoucherId=rs.getInt(1);
                            }

                            // Opening-balance rows are written only when the two amount strings
                            // differ. Both empty skips them, debit "100" with credit "" writes
                            // them, and equal text such as "50" and "50" also skips them.
                            if(!credit.equals(debit)){
                                pStmnt=con.prepareStatement("INSERT INTO AcTransactions("+
                                        "AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit) "+
                                        "VALUES(?,?,?,?,?,?,?)");
                                pStmnt.setInt(1,id);
                                pStmnt.setInt(2,obVoucherId);
                                pStmnt.setInt(3,0);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setInt(5,0);

                                // Debit takes priority when both fields are filled: debit "100"
                                // with credit "20" stores Debit 100 and Credit 0.
                                if(!debit.equals("")){
                                    pStmnt.setString(6,debit);
                                    pStmnt.setDouble(7,0);
                                }
                                else if(!credit.equals("")){
                                    pStmnt.setDouble(6,0);
                                    pStmnt.setString(7,credit);
                                }
                                pStmnt.executeUpdate();

                                // Account_Creation gets the same amount on the opposite side. A
                                // debit of 100 becomes Credit 100 here, while AcTransactions holds
                                // Debit 100.
                                pStmnt=con.prepareStatement("INSERT INTO Account_Creation("+
                                        "AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit) "+
                                        "VALUES(?,?,?,?,?,?,?)");
                                pStmnt.setInt(1,id);
                                pStmnt.setInt(2,obVoucherId);
                                pStmnt.setInt(3,0);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setInt(5,0);

                                if(!debit.equals("")){
                                    pStmnt.setDouble(6,0);
                                    pStmnt.setString(7,debit);
                                }
                                else if(!credit.equals("")){
                                    pStmnt.setString(6,credit);
                                    pStmnt.setDouble(7,0);
                                }
                                pStmnt.executeUpdate();
                            }

                            // Returns 0 once the account row is inserted. The opening-balance
                            // writes run without a transaction, so an exception there leaves the
                            // account in place and makes the task return null.
                            return 0;
                        }
                    }
                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();

            // A null result closes the dialog without a message and keeps the form as typed.
            if(aVoid==null){
                return;
            }

            if(aVoid==0){
                Toast.makeText(CustomerRegActivity.this,"Customer registered successfully",Toast.LENGTH_SHORT).show();
                resetActivity();
            }
            else if(aVoid==1){
                Toast.makeText(CustomerRegActivity.this,"Customer already exists..",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Updates the loaded account, found by accountId together with the group name, and then
     * replaces its opening-balance rows. It reports success only if the account row was updated
     * and the opening-balance changes were committed.
     */
    class UpdateCustomer extends AsyncTask<Void,Void,Void>{
        ConnectionClass cn=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;

        boolean success = false;
        String entryDate=convertDate(getCurrentDate());
        int areaCode,salesManId,obVoucherId;
        ProgressDialog dialog = new ProgressDialog(CustomerRegActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Updating customer");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                con=cn.CONN();
                if(con!=null){
                    pStmnt=con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName=? AND IName=?");
                    pStmnt.setString(1,"AREA");
                    pStmnt.setString(2,area);
                    rs=pStmnt.executeQuery();

                    if(rs.next()){
                        areaCode=rs.getInt(1);
                    }
                    else
                        areaCode=0;

                    pStmnt=con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                    pStmnt.setString(1,salesMan);
                    rs=pStmnt.executeQuery();

                    if(rs.next()){
                        salesManId=rs.getInt(1);
                    }
                    else
                        salesManId=0;

                    // The WHERE clause uses the group name currently in the form. If the user
                    // changed the group field after loading, no row matches, recordsAffected is 0
                    // and the update is reported as failed.
                    pStmnt=con.prepareStatement("UPDATE Ledger_Account SET AcName=?,Add1=?,Add2=?,"+
                            "Add3=?,Contact=?,Mobile=?,AccountCode=?,GSTIN=?,SalesMan=?,Area=?,Tin=? "+
                            "WHERE GroupName=? AND AccountID=?");

                    pStmnt.setString(1,customerName);
                    pStmnt.setString(2,address1);
                    pStmnt.setString(3,address2);
                    pStmnt.setString(4,address3);
                    pStmnt.setString(5,contact);
                    pStmnt.setString(6,mobile);
                    pStmnt.setString(7,accountCode);
                    pStmnt.setString(8,gstin);
                    pStmnt.setInt(9,salesManId);
                    pStmnt.setInt(10,areaCode);
                    pStmnt.setString(11,TrnNo);
                    pStmnt.setString(12,GroupName);
                    pStmnt.setInt(13,accountId);

                    int recordsAffected=pStmnt.executeUpdate();
                    if(recordsAffected>0){
                        pStmnt=con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                        pStmnt.setString(1,"OPENING BALANCE");
                        rs=pStmnt.executeQuery();

                        if(rs.next()){
                            obVoucherId=rs.getInt(1);
                        }

                        // Auto-commit is turned off only after the ledger UPDATE, so that update
                        // is already committed. The deletes and inserts below then commit together
                        // or are rolled back together.
                        con.setAutoCommit(false);
                        // The old opening-balance rows are always deleted first, so an update
                        // never leaves two opening entries for one account.
                        pStmnt=con.prepareStatement("DELETE FROM AcTransactions WHERE Voucher=? AND AcName=?");
                        pStmnt.setInt(1,obVoucherId);
                        pStmnt.setInt(2,accountId);
                        pStmnt.executeUpdate();

                        pStmnt=con.prepareStatement("DELETE FROM Account_Creation WHERE Voucher=? AND AcName=?");
                        pStmnt.setInt(1,obVoucherId);
                        pStmnt.setInt(2,accountId);
                        pStmnt.executeUpdate();

                        // Unlike registration, the rows are rewritten whenever either field is
                        // non-blank. If both are blank, the old opening balance is simply removed.
                        if(debit.toString().trim().length()>0 || credit.toString().trim().length()>0){
                            pStmnt=con.prepareStatement("INSERT INTO AcTransactions("+
                                    "AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit) "+
                                    "VALUES(?,?,?,?,?,?,?)");
                            pStmnt.setInt(1,accountId);
                            pStmnt.setInt(2,obVoucherId);
                            pStmnt.setInt(3,0);
                            pStmnt.setString(4,entryDate);
                            pStmnt.setInt(5,0);

                            // As in RegisterCustomer, the debit wins when both fields are filled,
                            // and Account_Creation gets the amount on the opposite side.
                            if(!debit.equals("")){
                                pStmnt.setString(6,debit);
                                pStmnt.setDouble(7,0);
                            }
                            else if(!credit.equals("")){
                                pStmnt.setDouble(6,0);
                                pStmnt.setString(7,credit);
                            }
                            pStmnt.executeUpdate();

                            pStmnt=con.prepareStatement("INSERT INTO Account_Creation("+
                                    "AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit) "+
                                    "VALUES(?,?,?,?,?,?,?)");
                            pStmnt.setInt(1,accountId);
                            pStmnt.setInt(2,obVoucherId);
                            pStmnt.setInt(3,0);
                            pStmnt.setString(4,entryDate);
                            pStmnt.setInt(5,0);

                            if(!debit.equals("")){
                                pStmnt.setDouble(6,0);
                                pStmnt.setString(7,debit);
                            }
                            else if(!credit.equals("")){
                                pStmnt.setString(6,credit);
                                pStmnt.setDouble(7,0);
                            }
                            pStmnt.executeUpdate();
                        }

                        // Commits the deletes and inserts as one unit. success is set only after
                        // the commit returns.
                        con.commit();
                        success=true;
                    }
                }
            }
            catch (SQLException e ){
                e.printStackTrace();
                try {
                    // Rolls back the opening-balance changes after any failure. The ledger UPDATE
                    // made before auto-commit was turned off is not undone.
                    if(con!=null) con.rollback();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // On failure the dialog closes with a message and the form keeps its contents.
            if(success){
                Toast.makeText(CustomerRegActivity.this,"Customer updated successfully",Toast.LENGTH_SHORT).show();
                resetActivity();
            }
            else
                Toast.makeText(CustomerRegActivity.this,"Customer update failed",Toast.LENGTH_SHORT).show();
        }
    }
}
