/*
 * Collects the inputs for a ledger report (account, branch, date range and style) and passes them
 * to LedgerReportViewActivity. Account and branch boxes suggest names as the user types, taken
 * from DatabaseHelper when the stored is_offline flag is set and otherwise from a remote SQL
 * database through AsyncTask classes that connect with credentials read from the "user"
 * preferences. Every lookup refills the shared acNameList or branchList and then the matching
 * adapter. The account code box and the account name box fill each other when focus leaves them
 * while online. The report opens only after an account was picked from the dropdown, tracked by
 * isAccountSelected.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LedgerReportActivity extends AppCompatActivity {

  ArrayList<String> styleList, acNameList, typeList, branchList;
  ArrayAdapter<String> styleAdapter, accountAdapter, branchAdapter;
  Spinner spStyle;
  Button btnShow;
  EditText edtFromDate, edtToDate, edtAcCode;
  AutoCompleteTextView autoAccount, autoBranch;
  /**
   * Set only when a dropdown item is picked and cleared by any change to the account text,
   * including text set by code.
   */
  boolean isAccountSelected = false;
  Calendar calendar;
  DatePickerDialog dialog;
  DatabaseHelper dbh;
  String serverName, dbName, username, password, acLimit, importDate, DefaultBranch;
  boolean isOffline;
  SharedPreferences preferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ledger_report);
    if(getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    dbh = new DatabaseHelper(getApplicationContext());

    // The server, database and login values read here are captured by each lookup task when it is
    // constructed.
    preferences = getApplicationContext().getSharedPreferences("user", 0);
    serverName = preferences.getString("server", null);
    dbName = preferences.getString("database", null);
    username = preferences.getString("username", null);
    password = preferences.getString("password", null);
    isOffline = preferences.getBoolean("is_offline", false);
    acLimit = preferences.getString("ac_limit", null);
    importDate = preferences.getString("import_date", null);
    DefaultBranch = preferences.getString("DefaultBranch", null);

    autoAccount = findViewById(R.id.autoAccount);
    autoBranch = findViewById(R.id.autoBranch);
    edtFromDate = findViewById(R.id.edtFrom);
    edtToDate = findViewById(R.id.edtTo);
    edtAcCode = findViewById(R.id.edtAcCode);
    spStyle = findViewById(R.id.spStyle);
    btnShow = findViewById(R.id.btnShow);

    acNameList = new ArrayList<>();
    typeList = new ArrayList<>();
    branchList = new ArrayList<>();

    // Both dates start as today in dd-MM-yyyy form, zero-padded.
    edtFromDate.setText(getCurrentDate());
    edtToDate.setText(getCurrentDate());
    autoBranch.setText(DefaultBranch);

    edtFromDate.setOnClickListener(v -> {
      calendar = Calendar.getInstance();
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int month = calendar.get(Calendar.MONTH);
      int year = calendar.get(Calendar.YEAR);
      dialog = new DatePickerDialog(LedgerReportActivity.this, (view1, i, i1, i2) -> {
        // The picker's month is zero-based, hence the +1; day 5 of month index 2 in year y gives
        // "5-3-y", unpadded unlike the initial text.
        String date = i2 + "-" + (i1 + 1) + "-" + i;
        edtFromDate.setText(date);
      }, year, month, day);
      dialog.show();
    });

    edtToDate.setOnClickListener(v -> {
      calendar = Calendar.getInstance();
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int month = calendar.get(Calendar.MONTH);
      int year = calendar.get(Calendar.YEAR);
      dialog = new DatePickerDialog(LedgerReportActivity.this, (view1, i, i1, i2) -> {
        String date = i2 + "-" + (i1 + 1) + "-" + i;
        edtToDate.setText(date);
      }, year, month, day);
      dialog.show();
    });

    String[] styles = getResources().getStringArray(R.array.ledger_style);
    styleList = new ArrayList<>();
    styleList.addAll(Arrays.asList(styles));

    // The dropdown row layout comes from the printer library's resources.
    styleAdapter = new ArrayAdapter<>(this,
            com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, styleList);
    spStyle.setAdapter(styleAdapter);

    accountAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);
    autoAccount.setAdapter(accountAdapter);
    // Suggestions appear from the first typed character.
    autoAccount.setThreshold(1);
    autoAccount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Each change to the account text starts a new lookup; a separate task is created per
      // keystroke because an AsyncTask instance can run only once.
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        isAccountSelected = false;
        if(charSequence.toString().length() > 0){
          if (isOffline) {
            getAccountsOffline(charSequence.toString());
          } else {
            GetAccounts get = new GetAccounts();
            get.execute(charSequence.toString());
          }
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    autoAccount.setOnItemClickListener((adapterView, view, i, l) -> {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // Hides the keyboard once a suggestion is chosen.
      imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      isAccountSelected = true;
    });

    edtAcCode.setOnFocusChangeListener((view, b) -> {
      if(edtAcCode.getText().toString().trim().length() > 0){
        if(!b && !isOffline){
          GetAccounts get = new GetAccounts();
          get.execute();
        }
      }
    });


    branchAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);
    autoBranch.setAdapter(branchAdapter);
    autoBranch.setThreshold(1);

    autoBranch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(charSequence.toString().length() > 0){
          if(isOffline){
            getBranchesOffline(charSequence.toString());
          } else {
            GetBranches getBranches = new GetBranches();
            getBranches.execute(charSequence.toString());
          }
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    autoBranch.setOnItemClickListener((adapterView, view, i, l) -> {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    });

    // A view holds a single focus listener, so this replaces the one set above; losing focus on a
    // non-empty code while online only looks up the account name.
    edtAcCode.setOnFocusChangeListener((view, b) -> {
      if(edtAcCode.getText().toString().trim().length() > 0){
        if(!b && !isOffline){
          GetAccountName getAcName = new GetAccountName();
          getAcName.execute();
        }
      }
    });

    autoAccount.setOnFocusChangeListener((view, b) -> {
      String ledgerName = autoAccount.getText().toString().trim();
      if(ledgerName.length() > 0){
        // Online only: on losing focus, fills the code box from the exact name and also refreshes
        // the name suggestions.
        if(!b && !isOffline){
          GetAccountCodeDetails get = new GetAccountCodeDetails();
          get.execute(ledgerName);

          GetAccounts getAcName = new GetAccounts();
          getAcName.execute(ledgerName);
        }
      }
    });

    btnShow.setOnClickListener(view -> {
      // The report needs a name picked from the list; typed text alone shows the prompt instead.
      if(isAccountSelected){
        String acName = autoAccount.getText().toString().trim();
        String branch = autoBranch.getText().toString().trim();
        String from = edtFromDate.getText().toString();
        String to = edtToDate.getText().toString();
        String style = spStyle.getSelectedItem().toString();
        String acCode = edtAcCode.getText().toString().trim();
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Intent ledger = new Intent(this, LedgerReportViewActivity.class);
            // Dates are passed as entered, in day-month-year order.
            ledger.putExtra("account", acName);
            ledger.putExtra("branch", branch);
            ledger.putExtra("from", from);
            ledger.putExtra("to", to);
            ledger.putExtra("style", style);
            ledger.putExtra("ac_code", acCode);
            startActivity(ledger);
        } catch (Exception e){
          e.printStackTrace();
        }
      } else {
        Snackbar.make(view, "Please select an account", Snackbar.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home){
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Formats today as dd-MM-yyyy, the same order the date pickers write.
   */
  public String getCurrentDate(){
    Date date = new Date();
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    return df.format(date);
  }

  /**
   * Turns dd-MM-yyyy text into yyyy-MM-dd, so "05-03-" plus a year becomes that year followed by
   * "-03-05".
   */
  public String convertDate(String d){
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Date date = null;
    try {
      date = df.parse(d);
    } catch (ParseException e){
      e.printStackTrace();
    }
    return df2.format(date);
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Offline branch suggestions: the list is refilled from column 0 of the local cursor and then
   * copied into the adapter.
   */
  public void getBranchesOffline(String b) {
    branchList.clear();

    Cursor cursor = dbh.getBranches(b);
    while (cursor.moveToNext()) {
      branchList.add(cursor.getString(0));
    }
    cursor.close();

    branchAdapter.clear();
    branchAdapter.addAll(branchList);
  }

  /**
   * Offline counterpart of GetAccounts, using DatabaseHelper's account-name lookup with the typed
   * text.
   */
  public void getAccountsOffline(String a) {
    acNameList.clear();
    Cursor cursor = dbh.getAccountNames(a);
    while (cursor.moveToNext()) {
      acNameList.add(cursor.getString(0));
    }
    cursor.close();

    accountAdapter.clear();
    accountAdapter.addAll(acNameList);
  }


  /**
   * Online account suggestions: finds ledger names containing the typed text anywhere, so "cash"
   * matches any name with "cash" inside it.
   */
  class GetAccounts extends AsyncTask<String, Void, Void>{

    PreparedStatement pStmnt;
    Connection connection;
    ResultSet rs;
    ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
    /**
     * Set only when no connection is obtained; a query failure leaves it false, so whatever rows
     * were read (possibly none) still replace the suggestions.
     */
    boolean error = false;
    ArrayList<String> results = new ArrayList<>();

    @Override
    protected Void doInBackground(String... a) {
      try {
        connection = connectionClass.CONN();
        if (connection != null) {
          results.clear();
          String query = "SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?";
          pStmnt = connection.prepareStatement(query);
          // The text is bound as a parameter and wrapped in % wildcards for a substring match.
          pStmnt.setString(1, "%" + a[0] + "%");
          rs = pStmnt.executeQuery();
          while (rs.next()) {
            results.add(rs.getString(1));
          }
        } else {
          error = true;
        }
      } catch (SQLException e) {
        e.printStackTrace();
      } finally {
        try {
          // Each task opens and closes its own connection, whether or not the query succeeded.
          if (connection != null) connection.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      // Runs on the UI thread, so the list and adapter are only touched here, never in
      // doInBackground.
      if(!error){
        acNameList.clear();
        acNameList.addAll(results);
        accountAdapter.clear();
        accountAdapter.addAll(acNameList);
      }
    }
  }


  /**
   * Looks up the ledger name for the code typed in edtAcCode; only the first matching row is used.
   */
  class GetAccountName extends AsyncTask<String, Void, Void>{
    ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
    Connection con;
    PreparedStatement pStmnt;
    ResultSet rs;
    String AccountName;
    boolean success = false;

    @Override
    protected Void doInBackground(String... strings) {
      try {
        con = cn.CONN();
        if(con != null){
          String query = "SELECT AcName FROM Ledger_Account WHERE AccountCode=?";
          pStmnt = con.prepareStatement(query);
          pStmnt.setString(1, edtAcCode.getText().toString().trim());
          rs = pStmnt.executeQuery();
          if(rs.next()){
            AccountName = rs.getString(1);
            success = true;
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      } finally {
        try {
          if (con != null) con.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      if(success){
        // Setting the text fires the account TextWatcher, which starts a new suggestion lookup and
        // clears isAccountSelected.
        autoAccount.setText(AccountName);
      }
    }
  }

  /**
   * Reverse of GetAccountName: finds the AccountCode for the exact ledger name in autoAccount; the
   * AccountName field here holds that code.
   */
  class GetAccountCodeDetails extends AsyncTask<String, Void, Void>{
    ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
    Connection con;
    PreparedStatement pStmnt;
    ResultSet rs;
    String AccountName;
    boolean success = false;

    @Override
    protected Void doInBackground(String... strings) {
      try {
        con = cn.CONN();
        if(con != null){
          String query = "SELECT AccountCode FROM Ledger_Account WHERE AcName=?";
          pStmnt = con.prepareStatement(query);
          pStmnt.setString(1, autoAccount.getText().toString().trim());
          rs = pStmnt.executeQuery();
          if(rs.next()){
            AccountName = rs.getString(1);
            success = true;
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      } finally {
        try {
          if (con != null) con.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      if(success){
        edtAcCode.setText(AccountName);
      }
    }
  }

  /**
   * Online branch suggestions by substring match on BranchName.
   */
  class GetBranches extends AsyncTask<String, Void, Void>{

    PreparedStatement pStmnt;
    Connection con;
    ResultSet rs;
    ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
    ArrayList<String> found = new ArrayList<>();

    @Override
    protected Void doInBackground(String... s) {
      try {
        con = cn.CONN();
        if (con != null) {
          found.clear();
          String query = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
          pStmnt = con.prepareStatement(query);
          pStmnt.setString(1, "%" + s[0] + "%");
          rs = pStmnt.executeQuery();

          while (rs.next()) {
            found.add(rs.getString(1));
          }
        }
      } catch (SQLException e){
        e.printStackTrace();
      } finally {
        try {
          if (con != null) con.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      // Without a connection the previous branch list is kept and only copied back into the
      // adapter.
      if (con != null) {
        branchList.clear();
        branchList.addAll(found);
      }
      branchAdapter.clear();
      branchAdapter.addAll(branchList);
    }
  }
}
