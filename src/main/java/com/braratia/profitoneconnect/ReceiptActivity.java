package com.braratia.profitoneconnect;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.braratia.profitoneconnect.adapter.ReceiptListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Helper;
import com.braratia.profitoneconnect.model.Receipt;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilityReceipt;
import com.braratia.profitoneconnect.utils.DocumentUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements PDFUtilityReceipt.OnDocumentClose so that askPrint can pass this activity to
 * createPdf and be called back in onPDFDocumentClose with the finished file.
 */
public class ReceiptActivity extends AppCompatActivity implements PDFUtilityReceipt.OnDocumentClose {

    EditText edtVoucherNo, edtRefNo, edtDate,edtNote;
    AutoCompleteTextView autoCashAc, autoRoute, autoSalesman, autoBranch;
    ArrayAdapter<String> accountAdapter, routeAdapter, salesMenAdapter, branchAdapter;
    /**
     * acNameList is handed to accountAdapter for the cash field and is also the list the receipt
     * dialog's cursor filter searches, so cash-account and party-account lookups both write into
     * this one list.
     */
    ArrayList<String> acNameList, routeList, salesMenList, branchList;
    ListView listReceipt;
    ReceiptListAdapter receiptAdapter;
    ViewGroup headerView, footerView;
    TextView txtBalance, txtNetAmt, txtNetDisc, txtNetTotal;
    ImageButton imgSearch;
    FloatingActionButton fabAddReceipt;
    LinearLayout llSave;
    Button btnSave;
    /**
     * receiptList drives the on-screen rows and every save or update; printReceiptList holds the
     * same Receipt instances for printing and is swapped for a new list whenever the screen is
     * searched, navigated or reset.
     */
    List<Receipt> receiptList,printReceiptList;
    SharedPreferences preferences;
    /**
     * Loaded once in onCreate from the user preferences file; each online task builds its own
     * ConnectionClass from serverName, dbName, username and password, and LoginUser is written as
     * UName on new headers.
     */
    String serverName, dbName, username, password,LoginUser, offlineServer, offlineDb, offlineUname, offlinePass,currencyName;
    boolean isOffline;
    DatabaseHelper dbh;
    Context context;
    ImageView imgLeft, imgRight;
    Calendar calendar;
    DatePickerDialog dialog;
    /**
     * True only after an account is picked from the dropdown, loaded in edit mode, or resolved
     * from its code; any typed change clears it, and the dialog's OK or UPDATE button refuses to
     * add or change a row while it is false.
     */
    Boolean isAccountSelected = false;
    /**
     * Last balance read by GetBalance, written on the worker thread and turned into the Dr or Cr
     * label in onPostExecute.
     */
    double balance = 0.00;
    EditText edtAcCode, edtAmount, edtDisc, edtTotal, edtRef, edtNarration;
    TextView txtAcBalance;
    /**
     * Balance of the party account chosen in the receipt dialog; the amount and discount watchers
     * subtract the row total from it to show the balance left after the receipt.
     */
    double acBalance = 0.00;
    AutoCompleteTextView autoAccounts;
    /**
     * branchCode is overwritten by SaveReceipt and UpdateReceipt as they resolve the branch name;
     * BaseType is set inside askPrint before the title is chosen.
     */
    String branchName = "", branchCode = "",BaseType ="";
    /**
     * Set in the save and update tasks' onPostExecute from the voucher just written, and printed
     * in the header row built by takePrint.
     */
    String print_date,print_voucher_id;
    /**
     * Recreated each time the receipt dialog opens; GetAccounts and getAccountsOffline call
     * notifyDataSetChanged on whichever instance is current.
     */
    SimpleCursorAdapter cursorAdapter;
    /**
     * Compared in askPrint against BLUETOOTH and BLUETOOTH-2 to choose the picture-print activity;
     * any other value, including the empty default, produces a PDF.
     */
    String printStyle = "";
    // PDFDocument Variables

    Font catFont ;
    /**
     * All four are assigned in takePrint before addValues reads them, so addValues depends on
     * being called from takePrint.
     */
    Font titleFont ;
    Font smallBold ;
    Document document;
    File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        context = this;
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Private preferences file shared with the rest of the app; missing connection keys come
        // back null, and currency and printer style default to an empty string.
        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        isOffline = preferences.getBoolean("is_offline", false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        LoginUser = preferences.getString("LoginUser", null);
        currencyName = preferences.getString("currency", "");
        printStyle = preferences.getString("PrinterStyle", "");

        dbh = new DatabaseHelper(getApplicationContext());

        edtVoucherNo = findViewById(R.id.edtVoucherNo);
        edtRefNo = findViewById(R.id.edtRefNo);
        edtDate = findViewById(R.id.edtDate);
        autoCashAc = findViewById(R.id.autoCashAc);
        autoRoute = findViewById(R.id.autoRoute);
        autoSalesman = findViewById(R.id.autoSalesMan);
        autoBranch = findViewById(R.id.autoBranch);
        listReceipt = findViewById(R.id.listReceipt);
        fabAddReceipt = findViewById(R.id.fab);
        edtNote = findViewById(R.id.edtNote);
        btnSave = findViewById(R.id.btnSave);
        llSave = findViewById(R.id.llSave);
        imgSearch = findViewById(R.id.imgSearch);
        txtBalance = findViewById(R.id.txtBalance);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);

        acNameList = new ArrayList<>();
        routeList = new ArrayList<>();
        salesMenList = new ArrayList<>();
        branchList = new ArrayList<>();
        receiptList = new ArrayList<>();
        printReceiptList = new ArrayList<>();

        // Each ArrayAdapter keeps a reference to the list it was given, so code that refills one
        // of these lists and notifies its adapter changes what the dropdown offers.
        accountAdapter = new ArrayAdapter<String>(ReceiptActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);
        routeAdapter = new ArrayAdapter<String>(ReceiptActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, routeList);
        salesMenAdapter = new ArrayAdapter<String>(ReceiptActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, salesMenList);
        branchAdapter = new ArrayAdapter<String>(ReceiptActivity.this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, branchList);

        // dd-MM-yyyy, the same pattern convertDate parses before any date is sent to a database.
        edtDate.setText(getCurrentDate());

        LayoutInflater inflater = getLayoutInflater();
        // Inflated once with listReceipt as parent but not attached; the data-set observer adds or
        // removes them as the row list fills or empties.
        headerView = (ViewGroup) inflater.inflate(R.layout.receipt_list_header, listReceipt, false);
        footerView = (ViewGroup) inflater.inflate(R.layout.receipt_list_footer, listReceipt, false);
        txtNetAmt = footerView.findViewById(R.id.txtNetAmt);
        txtNetDisc = footerView.findViewById(R.id.txtNetDisc);
        txtNetTotal = footerView.findViewById(R.id.txtNetTotal);
        receiptAdapter = new ReceiptListAdapter(ReceiptActivity.this, receiptList);
        listReceipt.setAdapter(receiptAdapter);

        // Fills the voucher field with the next free number; the online task does it
        // asynchronously, so the field stays as the layout left it until the task ends.
        if (isOffline)
            getLastReceiptIdOffline();
        else
            new GetLastReceiptId().execute();

        // Shared by the route, salesman and branch fields; a pick there only hides the keyboard
        // and starts no further lookup.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // When nothing has focus a null token is passed, so there is no window whose
                // keyboard can be hidden.
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        autoCashAc.setAdapter(accountAdapter);
        autoCashAc.setThreshold(1);
        // Set before the text watcher below is attached, so this default value starts no
        // cash-account lookup.
        autoCashAc.setText("CASH");
        autoCashAc.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Tagged CASH so the balance lands in txtBalance on the main form rather than in the
            // dialog's balance line.
            if (isOffline)
                getBalanceOffline((String) parent.getItemAtPosition(position), "CASH");
            else
                new GetBalance().execute((String) parent.getItemAtPosition(position), "CASH");
        });
        autoCashAc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed here, so a blank or whitespace-only entry starts no lookup; each other
                // change starts a fresh lookup task or local query.
                if (s.toString().trim().length() > 0) {
                    if (isOffline)
                        getCashAccountsOffline(s.toString());
                    else
                        new GetCashAccounts().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoRoute.setAdapter(routeAdapter);
        autoRoute.setThreshold(1);
        autoRoute.setOnItemClickListener(itemClickListener);
        autoRoute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the cash field the text is not trimmed, so a lone space still starts a
                // route lookup.
                if (s.toString().length() > 0) {
                    if (isOffline)
                        getRoutesOffline(s.toString());
                    else
                        new GetRoutes().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoSalesman.setAdapter(salesMenAdapter);
        autoSalesman.setThreshold(1);
        autoSalesman.setOnItemClickListener(itemClickListener);
        autoSalesman.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the raw text; the online salesman query then matches names that begin
                // with it.
                if (s.toString().length() > 0) {
                    if (isOffline)
                        getSalesManOffline(s.toString());
                    else
                        new GetSalesMan().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoBranch.setAdapter(branchAdapter);
        autoBranch.setThreshold(1);
        autoBranch.setOnItemClickListener(itemClickListener);
        autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the raw text; the online branch query matches names that contain it
                // anywhere.
                if (s.toString().length() > 0) {
                    if (isOffline)
                        getBranchesOffline(s.toString());
                    else
                        new GetBranches().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The picker always opens on today's date, whatever the field currently holds.
        edtDate.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(ReceiptActivity.this, (view, year1, month1, dayOfMonth) -> {

                // DatePicker months are 0-based, so 1 is added; day and month are not zero-padded,
                // which convertDate's dd-MM-yyyy parser still accepts.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                edtDate.setText(date);
            }, year, month, day);
            dialog.show();
        });

        // Runs after every notifyDataSetChanged on the receipt adapter, so adding, editing,
        // deleting or loading rows all refresh the footer totals and the save bar.
        receiptAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                if (receiptList.size() != 0) {
                    calculateTotal();
                    int headerCount = listReceipt.getHeaderViewsCount();
                    int footerCount = listReceipt.getFooterViewsCount();

                    // Header and footer counts are checked so each is added once; adding again on
                    // every change would stack duplicate header and footer rows.
                    if (headerCount == 0)
                        listReceipt.addHeaderView(headerView);
                    if (footerCount == 0)
                        listReceipt.addFooterView(footerView);

                    if (llSave.getVisibility() != View.VISIBLE)
                        llSave.setVisibility(View.VISIBLE);

                } else {
                    // With no rows left the header, footer, note and save bar all go away, so an
                    // empty voucher cannot be saved from the screen.
                    listReceipt.removeHeaderView(headerView);
                    listReceipt.removeFooterView(footerView);
                    edtNote.setText("");
                    llSave.setVisibility(View.GONE);
                }

                // Called after every change so the list's height is recomputed whether rows were
                // added or removed.
                Helper.getListViewSize(listReceipt);
            }
        });


        // -1 makes showReceiptDialog open in add mode.
        fabAddReceipt.setOnClickListener(view -> showReceiptDialog(-1));


        // When rows exist the header view occupies list position 0, so position − 1 is the index
        // into receiptList. A tap on the header gives −1, which opens the dialog in add mode; a tap
        // on the footer is past the last row and opens nothing.
        listReceipt.setOnItemClickListener((parent, view, position, id) -> {
            if (position - 1 < receiptList.size())
                showReceiptDialog(position - 1);
        });

        // Looks up the voucher number typed in the field; the rows are cleared first so the search
        // fills an empty list.
        imgSearch.setOnClickListener(view -> {
            String entryNo = edtVoucherNo.getText().toString().trim();

            receiptList.clear();
            receiptAdapter.notifyDataSetChanged();

            // To avoid mixing print bills
            printReceiptList = new ArrayList<>();

            if (isOffline)
                searchReceiptOffline(entryNo);
            else
                new SearchReceipt().execute(entryNo);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // Steps one voucher back and reloads it; the form is cleared first so a number with no
        // voucher leaves blank fields rather than the previous voucher's data.
        imgLeft.setOnClickListener(v -> {
            if (edtVoucherNo.getText().toString().trim().length() > 0) {
                // Worked case: with 1 in the field this gives 0, which the next check raises back
                // to 1, so the first voucher is reloaded instead of searching for 0.
                String newNo = String.valueOf(Integer.parseInt(edtVoucherNo.getText().toString().trim()) - 1);
                edtVoucherNo.setText(newNo);

                if (Integer.parseInt(newNo) <= 0) {
                    newNo = String.valueOf(1);
                    edtVoucherNo.setText(newNo);
                }

                if (!newNo.equals("")) {
                    edtRefNo.setText("");
                    edtDate.setText(getCurrentDate());
                    autoCashAc.setText("");
                    autoRoute.setText("");
                    autoSalesman.setText("");
                    edtNote.setText("");
                    receiptList.clear();
                    receiptAdapter.notifyDataSetChanged();
                    // Back to save mode before the search; the search switches to update only if
                    // the voucher is found.
                    btnSave.setText(getResources().getString(R.string.save));
                    invalidateOptionsMenu();
                    txtBalance.setVisibility(View.GONE);

                    // To avoid mixing print bills
                    printReceiptList = new ArrayList<>();

                    if (isOffline)
                        searchReceiptOffline(newNo);
                    else
                        new SearchReceipt().execute(newNo);
                }

                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Steps one voucher forward with no upper bound; beyond the last voucher the search toasts
        // not found and the form stays in save mode with that number in the field.
        imgRight.setOnClickListener(v -> {
            if (edtVoucherNo.getText().toString().trim().length() > 0) {
                String newNo = String.valueOf(Integer.parseInt(edtVoucherNo.getText().toString().trim()) + 1);
                edtVoucherNo.setText(newNo);
                if (!newNo.equals("")) {
                    edtRefNo.setText("");
                    edtDate.setText(getCurrentDate());
                    autoCashAc.setText("");
                    autoRoute.setText("");
                    autoSalesman.setText("");
                    edtNote.setText("");
                    receiptList.clear();
                    receiptAdapter.notifyDataSetChanged();
                    btnSave.setText(getResources().getString(R.string.save));
                    invalidateOptionsMenu();
                    txtBalance.setVisibility(View.GONE);

                    // To avoid mixing print bills
                    printReceiptList = new ArrayList<>();

                    if (isOffline)
                        searchReceiptOffline(newNo);
                    else
                        new SearchReceipt().execute(newNo);
                }

                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        btnSave.setOnClickListener(view -> {
            // The mode is read from the button's text: a successful search sets it from
            // R.string.update and a reset sets it from R.string.save, and only the literal UPDATE
            // chooses the update path.
            if (btnSave.getText().toString().equals("UPDATE")) {
                if (isOffline)
                    updateReceiptOffline();
                else
                    new UpdateReceipt().execute();
            } else {
                if (isOffline)
                    saveReceiptOffline();
                else
                    new SaveReceipt().execute();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.receipt_menu, menu);
        // Delete is hidden while the button reads SAVE; invalidateOptionsMenu after each mode
        // change re-runs this method so the item follows the mode.
        menu.findItem(R.id.delete).setVisible(!btnSave.getText().toString().equals("SAVE"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no early return, so after finish() the remaining checks still run against this
        // item.
        if (item.getItemId() == android.R.id.home)
            finish();
        if (item.getItemId() == R.id.refresh) {
            resetActivity();
        }
        // Delete acts only in update mode, which is entered only after a voucher has been loaded
        // by number.
        if (item.getItemId() == R.id.delete && btnSave.getText().toString().equals("UPDATE")) {
            showDialog();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first permission granted leads to takePrint.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePrint();
            }
        }
    }


    /**
     * Asks whether to print the voucher just saved or updated; both answers end in resetActivity,
     * so the screen is cleared whether printing succeeded, failed or was declined.
     */
    public void askPrint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReceiptActivity.this);
        builder.setMessage("Do you want to Print the Receipt ?").setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    try {


                            String compnayName ="",address1="",address2="",address3="",contact="",mobile="",email="",trnNumber="",gstNumber="",CNamesCheck="";
                            // Company details for the printed heading come from the same
                            // preferences file, each defaulting to an empty string.
                            preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
                            compnayName = preferences.getString("CompanyName", "");
                            address1 = preferences.getString("CompanyAdd1", "");
                            address2 = preferences.getString("CompanyAdd2", "");
                            address3 = preferences.getString("CompanyAdd3", "");
                            contact = preferences.getString("CompanyContact", "");
                            mobile = preferences.getString("Mobile", "");
                            email = preferences.getString("Email", "");
                            trnNumber = preferences.getString("CompanyTRN", "");
                            gstNumber = preferences.getString("CompanyGST", "");
                            CNamesCheck = preferences.getString("TaxRule", "");



                        BaseType = "INV-TYPE";
                        // The entries have no keys, so each one means what its position means;
                        // adding, removing or reordering an add shifts every later entry for
                        // whatever reads the list.
                        ArrayList<String> saleInvoiceDetails = new ArrayList<String>();
                        saleInvoiceDetails.add(compnayName);
                        saleInvoiceDetails.add(address1);
                        saleInvoiceDetails.add(address2);
                        saleInvoiceDetails.add(address3);
                        saleInvoiceDetails.add(contact);
                        saleInvoiceDetails.add(mobile);
                        saleInvoiceDetails.add(email);
                        // Only a TaxRule of exactly GST prints the GST number in the tax slot; any
                        // other value, including empty, prints the TRN.
                        if(CNamesCheck.equals("GST")) {
                            saleInvoiceDetails.add(gstNumber);
                        }
                        else {
                            saleInvoiceDetails.add(trnNumber);
                        }


                            saleInvoiceDetails.add(autoCashAc.getText().toString());
                            saleInvoiceDetails.add("edtAdd1.getText()");  //Add1
                            saleInvoiceDetails.add("edtAdd2.getText()");  //add2
                            saleInvoiceDetails.add("edtContact.getText()");  // contact
                            saleInvoiceDetails.add("edtGstin.getText()");  // GSTIN


                            // These read the form as it stands, so askPrint must run before
                            // resetActivity clears the fields.
                            saleInvoiceDetails.add(String.valueOf(edtVoucherNo.getText())); // invoice no
                            saleInvoiceDetails.add(String.valueOf(edtDate.getText())); // invoice date
                            saleInvoiceDetails.add(String.valueOf(edtRefNo.getText())); // ref no
                            saleInvoiceDetails.add(String.valueOf(edtDate.getText())); // ref date
                            saleInvoiceDetails.add("Cash"); // mode payment
                            saleInvoiceDetails.add(currencyName);
                            saleInvoiceDetails.add(""); //duedate
                            saleInvoiceDetails.add(autoSalesman.getText().toString().trim());
                            saleInvoiceDetails.add(String.valueOf(edtDate.getText()));
                            if(BaseType.equals("O")){
                                saleInvoiceDetails.add("SALES ORDER"); // TITLE

                            }
                            else{
                                saleInvoiceDetails.add("TAX INVOICE"); // TITLE
                            }

                            // Footer text written by calculateTotal as String.valueOf(double),
                            // which Double.parseDouble later reads back when the balances are
                            // computed.
                            saleInvoiceDetails.add(txtNetTotal.getText().toString()); // NET TOTAL
                            double prevBal = 0.00;
                            // The balance shown on the print comes from the account of the first
                            // row only, even when the voucher has several rows.
                            String accName = printReceiptList.get(0).getAccount();
                            Double accountBalance = 0.00;
                            String BalanceType ="";

                            // Only the online path queries the balance; offline, BalanceType stays
                            // empty and the zero branch below is taken.
                            if (!isOffline) {
                                Connection con;
                                ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
                                con = cn.CONN();
                                if (con != null) {
                                    try {
                                        // Coalesce turns an account with no transactions into 0;
                                        // grouping by the group Type yields one row per type, and
                                        // only the first row is read.
                                        PreparedStatement pStmnt = con.prepareStatement("SELECT Coalesce((SUM(Debit)-SUM(Credit)),0),g.Type FROM AcTransactions a " +
                                                "inner JOIN Ledger_Account l ON l.AccountID=a.AcName inner join AccountGroup g on l.GroupName=g.GroupName " +
                                                "WHERE l.AcName LIKE ? and (g.Type='L' or g.Type='A') Group by(g.Type)");
                                        pStmnt.setString(1, accName);
                                        ResultSet rs = pStmnt.executeQuery();
                                        if (rs.next()) {
                                            accountBalance = rs.getDouble(1);
                                            BalanceType = rs.getString(2);

                                        }
                                    } finally {
                                        closeConnection(con);
                                    }

                                }
                            }
                            // Only a group Type of A or L prints real balances; any other type, or
                            // no matching row, prints zeros.
                            if (BalanceType.toString().trim().equals("A") || BalanceType.toString().trim().equals("L"))
                            {

                                // In both modes the saved receipt is already inside
                                // accountBalance and has credited the account, so the previous
                                // balance is the balance plus this voucher's net total. For
                                // example, 1300 + 200 gives 1500.
                                saleInvoiceDetails.add(String.valueOf(accountBalance + Double.parseDouble(txtNetTotal.getText().toString())));
                                // The total balance slot holds the balance as queried, after this
                                // voucher.
                                saleInvoiceDetails.add(String.valueOf(accountBalance));
                            }
                            else {
                                // Zeros keep the two balance slots in place, so the type entry
                                // after them stays at the same position.
                                saleInvoiceDetails.add("0"); // PREV BALANCE
                                saleInvoiceDetails.add("0"); // TOTAL BALANCE
                            }

                            saleInvoiceDetails.add(BalanceType.toString().trim());




                        // Bluetooth styles go to a separate activity that receives the header list
                        // and a copy of the rows through the intent; every other style builds a
                        // PDF here.
                        if ("BLUETOOTH".equals(printStyle) || "BLUETOOTH-2".equals(printStyle)) {
                            Intent intent = new Intent(this, ReceiptPrintPictureActivity.class);
                            intent.putExtra("data", saleInvoiceDetails);
                            intent.putExtra("type","receipt");
                            // printReceiptList is only ever assigned ArrayList instances in this
                            // class, so this cast holds for the intent extra.
                            intent.putParcelableArrayListExtra("receipt", (ArrayList<? extends Parcelable>) printReceiptList);
                            startActivity(intent);
                        } else {
                            // Passes this activity as the OnDocumentClose callback, so
                            // onPDFDocumentClose opens the file once PDFUtilityReceipt has written
                            // it.
                            PDFUtilityReceipt.createPdf(getApplicationContext(), this, printReceiptList, saleInvoiceDetails, true);
                        }
                    } catch (Exception e) {
                        // Any exception, including one from the balance query, only logs and
                        // toasts; resetActivity still runs afterwards.
                        e.printStackTrace();
                        Log.e("PDF ERROR", "Error Creating Pdf");
                        Toast.makeText(getApplicationContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
                    }
                    resetActivity();
                })
                .setNegativeButton("No", (dialog, id) -> {
                    dialog.cancel();
                    // Declining also resets, so after a successful save the form is always cleared
                    // once this dialog is answered.
                    resetActivity();
                });

        AlertDialog alert = builder.create();
        alert.setTitle("Print Receipt ?");
        alert.show();
    }



    /// PRINT PDF Functions

    public void takePrint() {
        // takePrint writes an A4 PDF with a header row, a column heading, the receipt rows padded
        // out by addValues and a total, then opens it in a viewer chosen by the user.
        try {
            document = new Document(PageSize.A4);
            // The Report folder sits at the top of external storage; mkdir creates just that one
            // level.
            File docsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Report");

            if (!docsFolder.exists()) {
                docsFolder.mkdir();
            }

            // The name is fixed, so each print overwrites the previous receipt.pdf.
            pdfFile = new File(docsFolder, "receipt.pdf");
            // The writer has to be attached before document.open(), otherwise the added tables go
            // nowhere.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();

        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
        }

        catFont = new Font(Font.FontFamily.HELVETICA, 24, Font.BOLD);
        titleFont = new Font(Font.FontFamily.HELVETICA, 12,Font.BOLD);
        smallBold = new Font(Font.FontFamily.HELVETICA, 16,Font.BOLD);

        try {
            PdfPTable invoiceTable = new PdfPTable(3);
            // Relative widths: voucher number and date take a fifth each and the title the middle
            // three fifths.
            invoiceTable.setWidths(new int[]{20, 60, 20});
            invoiceTable.setWidthPercentage(100);
            invoiceTable.setSpacingBefore(10);
            invoiceTable.setSpacingAfter(10);

            PdfPCell cell = new PdfPCell(new Phrase("Voucher No : " + print_voucher_id, titleFont));
            cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            // UNDEFINED leaves these three header cells without borders.
            cell.setBorder(Rectangle.UNDEFINED);
            invoiceTable.addCell(cell);

              Phrase p = new Phrase(" CASH RECEIPT ", catFont);
            p.setFont(catFont);
            PdfPCell cell1 = new PdfPCell(p);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            cell1.setBorder(Rectangle.UNDEFINED);
            invoiceTable.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase("Date : " + print_date, titleFont));
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.UNDEFINED);
            invoiceTable.addCell(cell2);

            document.add(invoiceTable);

            // The 70/30 split matches the tables in addValues so the heading, rows and total line
            // up as one column.
            PdfPTable table = new PdfPTable(2);
            table.setWidths(new int[]{70, 30});
            table.setWidthPercentage(100);

            // The default cell only styles cells added from plain text; every cell here is a
            // PdfPCell with its own border set.
            table.getDefaultCell().setBorder(Rectangle.BOTTOM);


            PdfPCell c1 = new PdfPCell(new Phrase("Particluars", smallBold));
            c1.setBorder(Rectangle.BOX);
            c1.setBorderWidth(1.5f);

            c1.setPaddingTop(5);
            c1.setPaddingLeft(10);
            c1.setPaddingBottom(5);
            c1.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            c1.setVerticalAlignment(Element.ALIGN_TOP);
            table.addCell(c1);

            PdfPCell c2 = new PdfPCell(new Phrase("Amount", smallBold));
            c2.setBorder(Rectangle.BOX);
            c2.setBorderWidth(1.5f);

            c2.setPaddingTop(5);

            c2.setHorizontalAlignment(Element.ALIGN_CENTER);
            c2.setPaddingBottom(5);
            table.addCell(c2);

            document.add(table);


            addValues(document);
            // The rows have been written into the document, so the print list is emptied to keep
            // them out of the next print.
            printReceiptList = new ArrayList<>();
            Toast.makeText(getApplicationContext(), "Pdf Created", Toast.LENGTH_SHORT).show();

            // The authority must match a FileProvider declared with the package name plus
            // .provider, otherwise getUriForFile throws and no viewer opens.
            Uri contentUri = FileProvider.getUriForFile(ReceiptActivity.this, getPackageName() + ".provider", pdfFile);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The viewer gets temporary read access to the content URI, and NO_HISTORY keeps it
            // out of the back stack.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent intentEncapation = Intent.createChooser(intent, "Open File");

            try {
                startActivity(intentEncapation);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Closing the document flushes the tables into receipt.pdf.
        document.close();

        System.out.println("Table created successfully..");
    }

    /**
     * Writes each print row as its own one-row table, pads short receipts with blank rows, then
     * writes a boxed total; it relies on the fonts set in takePrint.
     */
    public void addValues(Document d) {

        Double total= 0.00;
        int itemCount = printReceiptList.size();
        for (int i = 0; i < printReceiptList.size(); i++) {
            try {
                Receipt successor = printReceiptList.get(i);

                PdfPTable detailsTable = new PdfPTable(2);
                detailsTable.setWidths(new int[]{70, 30});
                detailsTable.setWidthPercentage(100);
                detailsTable.getDefaultCell().setBorder(Rectangle.BOTTOM);

                PdfPCell d1 = new PdfPCell(new Phrase(successor.getAccount(), smallBold));
                // Only left and right borders, so the stacked one-row tables read as one ruled
                // column between the heading and the total.
                d1.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                d1.setPaddingTop(5);
                d1.setPaddingLeft(10);
                d1.setBorderWidth(1.5f);
                d1.setPaddingBottom(5);
                d1.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                d1.setVerticalAlignment(Element.ALIGN_TOP);
                detailsTable.addCell(d1);

               PdfPCell d2 = new PdfPCell(new Phrase(successor.getTotal() + "", smallBold));
                d2.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                d2.setPaddingTop(5);
                d2.setBorderWidth(1.5f);
                d2.setHorizontalAlignment(Element.ALIGN_CENTER);
                d2.setPaddingBottom(5);
                detailsTable.addCell(d2);



                // The printed total adds each row's total field, which includes the discount, not
                // its amount.
                total = total + successor.getTotal();


                d.add(detailsTable);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        // Pads the body to nine rows: with 3 rows, a runs from 4 to 9, adding 6 blank rows for 9
        // in all; 9 or more rows get no padding.
        if(itemCount < 10)
        {
            for (int a = itemCount + 1; a < 10; a++) {
                try {
                    PdfPTable detailsTable = new PdfPTable(2);
                    detailsTable.setWidths(new int[]{70, 30});
                    detailsTable.setWidthPercentage(100);

                    detailsTable.getDefaultCell().setBorder(Rectangle.BOTTOM);

                    PdfPCell d1 = new PdfPCell(new Phrase(" "));
                    d1.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                    d1.setPaddingTop(5);
                    d1.setBorderWidth(1.5f);
                    d1.setPaddingBottom(5);
                    d1.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                    d1.setVerticalAlignment(Element.ALIGN_TOP);
                    detailsTable.addCell(d1);

                    PdfPCell d2 = new PdfPCell(new Phrase(" "));
                    d2.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                    d2.setPaddingTop(5);
                    d2.setBorderWidth(1.5f);
                    d2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    d2.setPaddingBottom(5);
                    detailsTable.addCell(d2);

                    d.add(detailsTable);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            PdfPTable totalTable = new PdfPTable(2);
            totalTable.setWidths(new int[]{70, 30});
            totalTable.setWidthPercentage(100);
            totalTable.getDefaultCell().setBorder(Rectangle.BOX);
            PdfPCell t1 = new PdfPCell(new Phrase(" Total ", smallBold));
            t1.setBorder(Rectangle.BOX);
            t1.setPaddingTop(5);
            t1.setBorderWidth(1.5f);
            t1.setPaddingBottom(5);
            t1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            t1.setVerticalAlignment(Element.ALIGN_TOP);
            totalTable.addCell(t1);

           // Printed by plain concatenation of a Double, so a total of 150 shows as 150.0.
           PdfPCell t2 = new PdfPCell(new Phrase(total + "", smallBold));
            t2.setBorder(Rectangle.BOX);
            t2.setPaddingTop(5);
            t2.setHorizontalAlignment(Element.ALIGN_CENTER);
            t2.setPaddingBottom(5);
            t2.setBorderWidth(1.5f);
            totalTable.addCell(t2);

            d.add(totalTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the row editor: -1 adds a new row, any other value edits receiptList at that index; a
     * fresh view, adapter and set of watchers are built on every call.
     */
    public void showReceiptDialog(int position) {
        View v = LayoutInflater.from(ReceiptActivity.this).inflate(R.layout.receipt_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(ReceiptActivity.this);
        alertBuilder.setView(v);

        autoAccounts = v.findViewById(R.id.autoAccount);
        edtAcCode = v.findViewById(R.id.edtAcCode);
        edtAmount = v.findViewById(R.id.edtAmount);
        edtDisc = v.findViewById(R.id.edtDisc);
        edtTotal = v.findViewById(R.id.edtQty);
        edtRef = v.findViewById(R.id.edtMrp);
        edtNarration = v.findViewById(R.id.edtGross);
        txtAcBalance = v.findViewById(R.id.txtAcBalance);


        // Empties the shared account list and zeroes the account balance so the previous dialog's
        // suggestions and balance do not carry over.
        acNameList.clear();
        acBalance = 0.00;

        autoAccounts.setThreshold(1);
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        // Starts with no cursor; each filter run builds a new MatrixCursor from acNameList.
        cursorAdapter = new SimpleCursorAdapter(ReceiptActivity.this,
                android.R.layout.simple_spinner_dropdown_item, null, from, to,0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v= super.getView(position, convertView, parent);
                ((TextView)v).setTextSize(12);
                return  v;
            }
        };
        // Column 1 is name, so picking a suggestion puts the account name, not its index, into the
        // field.
        cursorAdapter.setStringConversionColumn(1);


        FilterQueryProvider filter = new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence charSequence) {
                // Only the query is uppercased and contains is case-sensitive, so typing cas
                // matches a stored PETTY CASH but not Petty Cash.
                String search = ((String) charSequence).toUpperCase();
                // CHECK NULL VALUES
                if (charSequence == null)
                    return null;

                // CursorAdapter needs an _id column; the index into acNameList fills it.
                String[] columns = new String[]{"_id","name"};
                MatrixCursor mc = new MatrixCursor(columns);

                try {
                    // Filtering runs on the filter's worker thread while GetAccounts refills
                    // acNameList on its own worker, so both lock the list.
                    synchronized (acNameList) {
                        for (int j = 0; j < acNameList.size(); ++j) {
                            if (acNameList.get(j).contains(search))
                                mc.newRow().add(j).add(acNameList.get(j));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mc;
            }
        };
        cursorAdapter.setFilterQueryProvider(filter);
        autoAccounts.setAdapter(cursorAdapter);
        autoAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Leaving the code field with text in it looks up the account name for that code; online
        // only, offline codes are not resolved.
        edtAcCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (edtAcCode.getText().toString().trim().length() > 0 && !hasFocus && !isOffline) {
                new GetAcNameFromAcCode().execute(edtAcCode.getText().toString(), "ACCOUNT");
            }
        });

        // Leaving the name field looks up its account code so the two fields stay in step; online
        // only.
        autoAccounts.setOnFocusChangeListener((view, hasFocus) -> {
            if (autoAccounts.getText().toString().trim().length() > 0 && !hasFocus && !isOffline) {
                new GetAcCodeFromAcName().execute(autoAccounts.getText().toString(), "ACCOUNT");
            }
        });

        autoAccounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including one made by setText in code, clears the selection flag, so
                // callers that set a name must set the flag afterwards.
                isAccountSelected = false;
                if (s.toString().trim().length() > 0) {
                    if (isOffline)
                        getAccountsOffline(s.toString());
                    else
                        new GetAccounts().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String amount, discount;

                amount = (s.toString().equals("") || s.toString().equals(".") ? "0" : s.toString());
                discount = (edtDisc.getText().toString().equals("") || edtDisc.getText().toString().equals(".") ? "0" : edtDisc.getText().toString());


                double total = Double.parseDouble(amount) + Double.parseDouble(discount);

                edtTotal.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Recomputes the row total and the balance line on each amount edit; the discount watcher
        // below does the same from the other field.
        edtAmount.addTextChangedListener(new TextWatcher() {
            double newBalance = acBalance;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String amount, discount;

                // An empty field or a lone point counts as 0, so typing a leading point does not
                // make parseDouble fail.
                amount = (s.toString().equals("") || s.toString().equals(".") ? "0" : s.toString());
                discount = (edtDisc.getText().toString().equals("") || edtDisc.getText().toString().equals(".") ? "0" : edtDisc.getText().toString());


                // The total is amount plus discount: amount 180 and discount 20 give 200.00.
                double total = Double.parseDouble(amount) + Double.parseDouble(discount);

                edtTotal.setText(String.format("%.2f", total));

                // Reads acBalance at every keystroke, so a balance that arrives from GetBalance
                // after typing starts is used from the next edit on.
                newBalance = acBalance - total;

                String newBal;
                // Worked case: balance 500 less a total of 200 shows 300.00 Dr; balance 100 less
                // 150 is -50 and shows 50.00 Cr.
                if (newBalance > 0) {
                    newBal = "Balance: " + String.format("%.2f", newBalance) + " Dr";
                } else if (newBalance < 0) {
                    newBal = "Balance: " + String.format("%.2f", -newBalance) + " Cr";
                } else
                    newBal = "Balance: " + "0.00";
                txtAcBalance.setText(newBal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtDisc.addTextChangedListener(new TextWatcher() {
            double newBalance = acBalance;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String amount, discount;

                // Same calculation as the amount watcher, with the roles of the two fields
                // swapped.
                discount = (s.toString().equals("") || s.toString().equals(".") ? "0" : s.toString());
                amount = (edtAmount.getText().toString().equals("") || edtAmount.getText().toString().equals(".") ? "0" : edtAmount.getText().toString());


                double total = Double.parseDouble(amount) + Double.parseDouble(discount);

                edtTotal.setText(String.format("%.2f", total));

                newBalance = acBalance - total;

                String newBal;
                if (newBalance > 0) {
                    newBal = "Balance: " + String.format("%.2f", newBalance) + " Dr";
                } else if (newBalance < 0) {
                    newBal = "Balance: " + String.format("%.2f", -newBalance) + " Cr";
                } else
                    newBal = "Balance: " + "0.00";
                txtAcBalance.setText(newBal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A dropdown pick fetches the account's balance for the dialog and marks the account as
        // selected.
        autoAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String account = autoAccounts.getText().toString();
                if (isOffline)
                    getBalanceOffline(account, "ACCOUNT");
                else
                    new GetBalance().execute(account, "ACCOUNT");

                isAccountSelected = true;
            }
        });
        // Not cancelable, so the dialog only closes through its buttons.
        alertBuilder.setCancelable(false);
        if (position != -1) {
            // This setText fires the account watcher, which clears the selection flag; the flag is
            // set back to true after the fields are filled.
            autoAccounts.setText(receiptList.get(position).getAccount());
            edtAmount.setText(String.valueOf(receiptList.get(position).getAmount()));
            edtDisc.setText(String.valueOf(receiptList.get(position).getDisc()));
            // Set after amount and discount, whose watchers have already written a computed total,
            // so the stored total is what shows.
            edtTotal.setText(String.valueOf(receiptList.get(position).getTotal()));
            edtRef.setText(receiptList.get(position).getRefNo());
            edtNarration.setText(receiptList.get(position).getNarration());
            isAccountSelected = true;

            alertBuilder.setCancelable(false)
                    .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // receiptList.remove(int) returns the removed Receipt, which is then
                            // removed from printReceiptList as the same object.
                            printReceiptList.remove(receiptList.remove(position));
                            receiptAdapter.notifyDataSetChanged();

                        }
                    })
                    .setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
        androidx.appcompat.app.AlertDialog dialog = alertBuilder.create();
        dialog.show();

        // Overriding the positive button after show() keeps the dialog open when no account is
        // selected; the handler closes it itself on success.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (position != -1) {
                    // An empty field falls back to 0 so parseDouble never sees an empty string;
                    // the selection flag must still be true for the row to change.
                    String account = autoAccounts.getText().toString().trim().equals("") ? "0" : autoAccounts.getText().toString().trim();
                    String amount = (edtAmount.getText().toString().trim().equals("") || edtAmount.getText().toString().trim().equals(".")) ? "0" : edtAmount.getText().toString().trim();
                    String disc = (edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? "0" : edtDisc.getText().toString().trim();
                    String total = edtTotal.getText().toString().trim().equals("") ? "0" : edtTotal.getText().toString().trim();
                    String ref = edtRef.getText().toString().trim();
                    String narration = edtNarration.getText().toString().trim();

                    if (isAccountSelected) {
                        // The Receipt is changed in place; printReceiptList holds the same
                        // instance, so the print list follows without a second update.
                        Receipt receipt = receiptList.get(position);
                        receipt.setAccount(account);
                        receipt.setAmount(Double.parseDouble(amount));
                        receipt.setDisc(Double.parseDouble(disc));
                        receipt.setTotal(Double.parseDouble(total));
                        receipt.setRefNo(ref);
                        receipt.setNarration(narration);

                        // Triggers the data-set observer, which recomputes the footer totals.
                        receiptAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    } else
                        Toast.makeText(ReceiptActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                } else {

                    Receipt receipt = new Receipt();
                    String account = autoAccounts.getText().toString().trim().equals("") ? "0" : autoAccounts.getText().toString().trim();
                    String amount = (edtAmount.getText().toString().trim().equals("") || edtAmount.getText().toString().trim().equals(".")) ? "0" : edtAmount.getText().toString().trim();
                    String disc = (edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? "0" : edtDisc.getText().toString().trim();
                    String total = edtTotal.getText().toString().trim().equals("") ? "0" : edtTotal.getText().toString().trim();
                    String ref = edtRef.getText().toString().trim();
                    String narration = edtNarration.getText().toString().trim();


                    if (isAccountSelected) {
                        receipt.setAccount(account);
                        receipt.setAmount(Double.parseDouble(amount));
                        receipt.setDisc(Double.parseDouble(disc));
                        receipt.setTotal(Double.parseDouble(total));
                        receipt.setRefNo(ref);
                        receipt.setNarration(narration);

                        // Notifies before the row is in the list; the second notify after adding
                        // is the one that shows it.
                        receiptAdapter.notifyDataSetChanged();

                        receiptList.add(receipt);
                        // Added to both lists so the row is saved and later printed.
                        printReceiptList.add(receipt);
                        receiptAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    } else
                        Toast.makeText(ReceiptActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sums the three columns over every row into the footer: rows of 180/20/200 and 50/0/50 show
     * 230.0, 20.0 and 250.0.
     */
    public void calculateTotal() {
        double netAmt = 0.00, netTotal = 0.00, netDisc = 0.00;
        for (int i = 0; i < receiptList.size(); ++i) {
            netAmt += receiptList.get(i).getAmount();
            netDisc += receiptList.get(i).getDisc();
            netTotal += receiptList.get(i).getTotal();
        }

        // String.valueOf(double) always yields a form Double.parseDouble accepts, which askPrint
        // relies on when reading the net total back.
        txtNetAmt.setText(String.valueOf(netAmt));
        txtNetDisc.setText(String.valueOf(netDisc));
        txtNetTotal.setText(String.valueOf(netTotal));
    }

    /**
     * Returns the form to an empty new voucher in save mode and fetches the next voucher number.
     */
    public void resetActivity() {
        // Cleared first; online the next number appears only when GetLastReceiptId finishes.
        edtVoucherNo.setText("");
        if (isOffline)
            getLastReceiptIdOffline();
        else
            new GetLastReceiptId().execute();
        edtRefNo.setText("");
        edtDate.setText(getCurrentDate());
        autoCashAc.setText("");
        autoRoute.setText("");
        autoSalesman.setText("");
        autoBranch.setText("");
        edtNote.setText("");
        receiptList.clear();
        // A new list instead of clear(), so a list already passed to createPdf by askPrint keeps
        // its rows.
        printReceiptList = new ArrayList<>();
        receiptAdapter.notifyDataSetChanged();
        btnSave.setText(getResources().getString(R.string.save));
        invalidateOptionsMenu();
        txtBalance.setVisibility(View.GONE);
    }

    /**
     * Confirms before deleting the voucher whose number is in the field.
     */
    private void showDialog() throws Resources.NotFoundException {
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(ReceiptActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);

        alert.setMessage("Dou you want to delete this voucher?").setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    // Uses the number in the field, so it deletes the voucher as currently shown
                    // after any navigation.
                    String entryNo = edtVoucherNo.getText().toString().trim();
                    if (isOffline)
                        deleteReceiptOffline(entryNo);
                    else
                        new DeleteReceipt().execute(entryNo);
                })
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog a = alert.create();


        a.show();
    }

    /**
     * Called by PDFUtilityReceipt with the written file, which is then opened.
     */
    @Override
    public void onPDFDocumentClose(File file) {

        Toast.makeText(ReceiptActivity.this, "Bill generated", Toast.LENGTH_SHORT).show();
        DocumentUtils.openPdfDocument(ReceiptActivity.this, file);
    }

    /**
     * Suggests the next voucher number for RECEIPT vouchers: the highest EntryNo on the server
     * plus one, or 1 when there are none.
     */
    class GetLastReceiptId extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        int voucherId;
        boolean error = false;
        boolean success = false;
        int voucherNo;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {
                    // Voucher types are stored by ID; if no RECEIPT row exists voucherId stays 0
                    // and the next query uses 0.
                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, "RECEIPT");
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        voucherId = rs.getInt(1);

                    pStmnt = con.prepareStatement("SELECT TOP 1 EntryNo FROM PVRV_Inf WHERE Voucher=? ORDER BY EntryNo DESC");
                    pStmnt.setInt(1, voucherId);
                    rs = pStmnt.executeQuery();

                    // Worked case: a highest EntryNo of 57 gives 58.
                    if (rs.next())
                        voucherNo = rs.getInt(1) + 1;
                    else
                        voucherNo = 1;
                    success = true;
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Only a missing connection sets error; an SQLException leaves voucherNo at its
            // default 0, and that is what is shown.
            if (!error)
                edtVoucherNo.setText(String.valueOf(voucherNo));
        }
    }

    /**
     * Loads a voucher by entry number: header first, then route, salesman and branch names from
     * their IDs, then the rows, and on success fills the form and switches to update mode.
     */
    class SearchReceipt extends AsyncTask<String, Void, Void> {

        Connection con = null;
        PreparedStatement pStmnt = null;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        ResultSet rs;
        boolean success = false;
        boolean error = false;
        int voucherId, routeId, salesManId;
        ProgressDialog dialog = new ProgressDialog(ReceiptActivity.this, R.style.MyAlertDialogStyle);
        /**
         * branchName and branchCode here shadow the activity fields of the same names, so the
         * search leaves those untouched.
         */
        String account, entryDate, note, branchName = "", branchCode = "", route = "", salesMan = "";
        List<Receipt> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Finding receipt..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con == null)
                    error = true;
                else {

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, "RECEIPT");
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        voucherId = rs.getInt(1);

                    // Style 105 makes SQL Server return the date as dd-mm-yyyy, the same form the
                    // date field uses and convertDate expects.
                    pStmnt = con.prepareStatement("SELECT l.AcName,CONVERT(varchar,EntryDate,105),p.Branch,Rute,p.SalesMan,Note FROM PVRV_Inf p JOIN Ledger_Account l ON p.AccountID=l.AccountID " +
                            "WHERE EntryNo=? AND Voucher=?");
                    pStmnt.setString(1, strings[0]);
                    pStmnt.setInt(2, voucherId);

                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        account = rs.getString(1);
                        entryDate = rs.getString(2);
                        branchCode = rs.getString(3);
                        routeId = rs.getInt(4);
                        salesManId = rs.getInt(5);
                        note = rs.getString(6);

                        // A route or salesman ID of 0 means none was set, so no name lookup runs
                        // and the field is filled with an empty string.
                        if (routeId != 0) {
                            pStmnt = con.prepareStatement("SELECT IName FROM Item_Group WHERE UID=?");
                            pStmnt.setInt(1, routeId);
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                route = rs.getString(1);
                        }

                        if (salesManId != 0) {
                            pStmnt = con.prepareStatement("SELECT SName FROM SalesMan WHERE Uid=?");
                            pStmnt.setInt(1, salesManId);
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                salesMan = rs.getString(1);
                        }

                        if (!branchCode.equals("")) {
                            pStmnt = con.prepareStatement("SELECT BranchName FROM Branch WHERE BranchCode=?");
                            pStmnt.setString(1, branchCode);
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                branchName = rs.getString(1);
                        }

                        // Rows are read by the same entry number and voucher type; the row
                        // reference number is not stored, so it is set to empty.
                        pStmnt = con.prepareStatement("SELECT l.AcName,p.Amount,p.Disc,p.Total,p.Narration FROM PVRV_Details p JOIN Ledger_Account l ON p.AccountID=l.AccountID " +
                                "WHERE EntryNo=? and Voucher=?");
                        pStmnt.setString(1, strings[0]);
                        pStmnt.setInt(2, voucherId);
                        rs = pStmnt.executeQuery();
                        while (rs.next()) {
                            Receipt receipt = new Receipt();
                            receipt.setAccount(rs.getString(1));
                            receipt.setAmount(rs.getDouble(2));
                            receipt.setDisc(rs.getDouble(3));
                            receipt.setTotal(rs.getDouble(4));
                            receipt.setRefNo("");
                            receipt.setNarration(rs.getString(5));

                            rows.add(receipt);
                        }
                        success = true;
                    }

                }

            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR: " + e.getMessage());
            } finally {
                closeConnection(con);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A voucher that is not found gives a toast; a missing connection shows nothing beyond
            // closing the progress dialog.
            if (!error) {
                if (success) {
                    edtRefNo.setText("");
                    edtDate.setText(entryDate);
                    autoCashAc.setText(account);
                    autoRoute.setText(route);
                    autoSalesman.setText(salesMan);
                    autoBranch.setText(branchName);
                    edtNote.setText(note);
                    receiptList.addAll(rows);
                    printReceiptList.addAll(rows);
                    receiptAdapter.notifyDataSetChanged();
                    btnSave.setText(getResources().getString(R.string.update));
                    invalidateOptionsMenu();
                } else {
                    Toast.makeText(ReceiptActivity.this, "No receipt found with this entry", Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissed in every case, found or not.
            dialog.dismiss();
        }
    }

    /**
     * Writes a new voucher in one transaction: header, one detail row per receipt line, and
     * balanced ledger postings for each amount and each non-zero discount.
     */
    class SaveReceipt extends AsyncTask<Void, Void, Integer> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        String entryDate;
        int voucherID, accountId, salesManId, routeId, refNo, entryNo, cashAcId, discAcId;
        boolean error = false;
        int errorCode = -1;
        ProgressDialog dialog = new ProgressDialog(ReceiptActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The date is read from the view here on the main thread and converted to yyyy-MM-dd
            // before the worker runs.
            entryDate = convertDate(edtDate.getText().toString());
            dialog.setMessage("Saving receipt..");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // Rule for the result code: 0 means saved, 1 means the cash account name matched no
            // ledger account, and -1 means an SQLException or a header insert that affected no
            // rows. Each code produces a toast when error is false.
            try {
                con = cn.CONN();
                if (con == null)
                    error = true;
                else {
                    // Turned off before any write, so the header, details and postings are
                    // committed together or not at all.
                    con.setAutoCommit(false);
                    double amtTotal = 0.00, discTotal = 0.00, netTotal = 0.00;
                    for (int i = 0; i < receiptList.size(); ++i) {
                        amtTotal += receiptList.get(i).getAmount();
                        discTotal += receiptList.get(i).getDisc();
                        netTotal += receiptList.get(i).getTotal();
                    }

                    // The cash account must match a ledger name exactly; with no match the task
                    // returns 1 before anything is written.
                    pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                    pStmnt.setString(1, autoCashAc.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        cashAcId = rs.getInt(1);
                    else
                        return 1;

                    // Routes are Item_Group rows in the AREA group; an unknown route, salesman or
                    // branch is stored as 0 or an empty code rather than stopping the save.
                    pStmnt = con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName='AREA' AND IName=?");
                    pStmnt.setString(1, autoRoute.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        routeId = rs.getInt(1);
                    else
                        routeId = 0;

                    pStmnt = con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                    pStmnt.setString(1, autoSalesman.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        salesManId = rs.getInt(1);
                    else
                        salesManId = 0;

                    pStmnt = con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                    pStmnt.setString(1, autoBranch.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        branchCode = rs.getString(1);
                    else
                        branchCode = "";

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, "RECEIPT");
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        voucherID = rs.getInt(1);

                    // The entry number is recomputed here, so the number shown in the field is not
                    // the one saved; onPostExecute uses this value for printing.
                    pStmnt = con.prepareStatement("SELECT TOP 1 EntryNo FROM PVRV_Inf WHERE Voucher=? ORDER BY EntryNo DESC");
                    pStmnt.setInt(1, voucherID);
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        entryNo = rs.getInt(1) + 1;
                    else
                        entryNo = 1;

                    // RETURN_GENERATED_KEYS lets the header's generated key be read back as refNo,
                    // which every detail row carries.
                    pStmnt = con.prepareStatement("INSERT INTO PVRV_Inf(EntryNo,voucher,EntryDate,AccountID,Amount,Disc,Total,Note,Branch,SalesMan,Rute,UName) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                            Statement.RETURN_GENERATED_KEYS);
                    pStmnt.setInt(1, entryNo);
                    pStmnt.setInt(2, voucherID);
                    pStmnt.setString(3, entryDate);
                    pStmnt.setInt(4, cashAcId);
                    pStmnt.setDouble(5, amtTotal);
                    pStmnt.setDouble(6, discTotal);
                    pStmnt.setDouble(7, netTotal);
                    pStmnt.setString(8, edtNote.getText().toString().trim());
                    pStmnt.setString(9, branchCode);
                    pStmnt.setInt(10, salesManId);
                    pStmnt.setInt(11, routeId);
                    pStmnt.setString(12, LoginUser);

                    // An insert that affected no rows skips the rest and the task returns -1
                    // without a commit.
                    if (pStmnt.executeUpdate() > 0) {
                        rs = pStmnt.getGeneratedKeys();

                        if (rs.next())
                            refNo = rs.getInt(1);

                        for (int i = 0; i < receiptList.size(); ++i) {
                            pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                            pStmnt.setString(1, receiptList.get(i).getAccount());
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                accountId = rs.getInt(1);

                            pStmnt = con.prepareStatement("INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) VALUES(?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, refNo);
                            pStmnt.setInt(2, entryNo);
                            pStmnt.setString(3, entryDate);
                            pStmnt.setInt(4, accountId);
                            pStmnt.setDouble(5, receiptList.get(i).getAmount());
                            pStmnt.setDouble(6, receiptList.get(i).getDisc());
                            pStmnt.setDouble(7, receiptList.get(i).getTotal());
                            pStmnt.setString(8, receiptList.get(i).getNarration());
                            pStmnt.setInt(9, voucherID);
                            pStmnt.executeUpdate();

                            // Journal Posting
                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                    "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            // Debit side: the cash account is debited with the row amount, with
                            // the party account recorded as Opposite.
                            pStmnt.setInt(1, cashAcId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, receiptList.get(i).getNarration());
                            pStmnt.setInt(4, accountId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setInt(6, entryNo);
                            pStmnt.setDouble(7, receiptList.get(i).getAmount());
                            pStmnt.setDouble(8, 0);
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);
                            pStmnt.executeUpdate();

                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                    "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            // Credit side of the same entry: the party account is credited with
                            // the amount, with the cash account as Opposite.
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, receiptList.get(i).getNarration());
                            pStmnt.setInt(4, cashAcId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setInt(6, entryNo);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setDouble(8, receiptList.get(i).getAmount());
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);
                            pStmnt.executeUpdate();

                            // Worked case: amount 180 and discount 20 post cash Dr 180 and party
                            // Cr 180, then DISCOUNT ALLOWED Dr 20 and party Cr 20, so the party is
                            // credited 200.
                            if (receiptList.get(i).getDisc() != 0) {
                                pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                                pStmnt.setString(1, "DISCOUNT ALLOWED");
                                rs = pStmnt.executeQuery();

                                if (rs.next())
                                    discAcId = rs.getInt(1);

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                        "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, receiptList.get(i).getNarration());
                                pStmnt.setInt(4, accountId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setInt(6, entryNo);
                                pStmnt.setDouble(7, receiptList.get(i).getDisc());
                                pStmnt.setDouble(8, 0);
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);
                                pStmnt.executeUpdate();

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                        "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, receiptList.get(i).getNarration());
                                pStmnt.setInt(4, discAcId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setInt(6, entryNo);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setDouble(8, receiptList.get(i).getDisc());
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);
                                pStmnt.executeUpdate();
                            }

                        }
                        // Committed only after every row has been written.
                        con.commit();
                        return 0;
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR" + e.getMessage());
                // Any SQLException undoes the partly written voucher.
                rollbackConnection(con);
            } finally {
                closeConnection(con);
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            dialog.dismiss();

            // print_date holds the converted yyyy-MM-dd form, which is what the PDF header shows.
            print_date = entryDate;
            print_voucher_id = "" + entryNo;
            if (!error) {
                // Code 0 means saved, 1 means no matching cash account, anything else could not be
                // saved; a missing connection gives a separate toast.
                if (code == 0) {
                    Toast.makeText(ReceiptActivity.this, "Receipt saved successfully", Toast.LENGTH_SHORT).show();
                    // askPrint resets the screen once the user has answered
                    askPrint();
                } else if (code == 1)
                    Toast.makeText(ReceiptActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ReceiptActivity.this, "Receipt could not be saved", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ReceiptActivity.this, "connection error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites the loaded voucher: updates its header, deletes its details and postings, then
     * inserts them again from receiptList inside one transaction.
     */
    class UpdateReceipt extends AsyncTask<Void, Void, Integer> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        String entryNo, entryDate;
        int voucherID, accountId, salesManId, routeId, cashAcId, discAcId, refNo;
        boolean error = false;
        int errorCode = -1;
        ProgressDialog dialog = new ProgressDialog(ReceiptActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Unlike a save, an update keeps the entry number shown in the field and binds it as
            // text.
            entryNo = edtVoucherNo.getText().toString().trim();
            entryDate = convertDate(edtDate.getText().toString());
            dialog.setMessage("Updating receipt..");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            try {
                con = cn.CONN();
                if (con == null)
                    error = true;
                else {
                    double amtTotal = 0.00, discTotal = 0.00, netTotal = 0.00;
                    for (int i = 0; i < receiptList.size(); ++i) {
                        amtTotal += receiptList.get(i).getAmount();
                        discTotal += receiptList.get(i).getDisc();
                        netTotal += receiptList.get(i).getTotal();
                    }

                    pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                    pStmnt.setString(1, autoCashAc.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        cashAcId = rs.getInt(1);
                    else
                        return 1;

                    pStmnt = con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName='AREA' AND IName=?");
                    pStmnt.setString(1, autoRoute.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        routeId = rs.getInt(1);
                    else
                        routeId = 0;

                    pStmnt = con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                    pStmnt.setString(1, autoSalesman.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        salesManId = rs.getInt(1);
                    else
                        salesManId = 0;

                    pStmnt = con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                    pStmnt.setString(1, autoBranch.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        branchCode = rs.getString(1);
                    else
                        branchCode = "";

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, "RECEIPT");
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        voucherID = rs.getInt(1);

                    // The lookups above run before this point; the transaction covers only the
                    // writes from here on.
                    con.setAutoCommit(false);
                    pStmnt = con.prepareStatement("UPDATE PVRV_Inf SET EntryDate=?,AccountID=?,Amount=?,Disc=?,Total=?,Note=?,Branch=?,SalesMan=?,Rute=? " +
                            "WHERE EntryNo=? AND voucher=?");
                    pStmnt.setString(1, entryDate);
                    pStmnt.setInt(2, cashAcId);
                    pStmnt.setDouble(3, amtTotal);
                    pStmnt.setDouble(4, discTotal);
                    pStmnt.setDouble(5, netTotal);
                    pStmnt.setString(6, edtNote.getText().toString().trim());
                    pStmnt.setString(7, branchCode);
                    pStmnt.setInt(8, salesManId);
                    pStmnt.setInt(9, routeId);
                    pStmnt.setString(10, entryNo);
                    pStmnt.setInt(11, voucherID);

                    // Only when the header row matched is anything deleted or reinserted;
                    // otherwise the task returns -1 with nothing written.
                    if (pStmnt.executeUpdate() > 0) {
                        // Old details and postings are deleted first so the reinsert below does
                        // not leave them doubled.
                        pStmnt = con.prepareStatement("DELETE FROM PVRV_Details WHERE EntryNo=? AND Voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2, voucherID);
                        pStmnt.executeUpdate();

                        pStmnt = con.prepareStatement("DELETE FROM AcTransactions WHERE VoucherNo=? AND Voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2, voucherID);
                        pStmnt.executeUpdate();

                        // Read back from the header so the new detail rows keep the voucher's
                        // existing reference number.
                        pStmnt = con.prepareStatement("SELECT RefNo FROM PVRV_Inf WHERE EntryNo=? AND voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2, voucherID);
                        rs = pStmnt.executeQuery();

                        if (rs.next())
                            refNo = rs.getInt(1);

                        int count = 0;
                        for (int i = 0; i < receiptList.size(); ++i) {
                            pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                            pStmnt.setString(1, receiptList.get(i).getAccount());
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                accountId = rs.getInt(1);

                            pStmnt = con.prepareStatement("INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) VALUES(?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, refNo);
                            pStmnt.setString(2, entryNo);
                            pStmnt.setString(3, entryDate);
                            pStmnt.setInt(4, accountId);
                            pStmnt.setDouble(5, receiptList.get(i).getAmount());
                            pStmnt.setDouble(6, receiptList.get(i).getDisc());
                            pStmnt.setDouble(7, receiptList.get(i).getTotal());
                            pStmnt.setString(8, receiptList.get(i).getNarration());
                            pStmnt.setInt(9, voucherID);
                            pStmnt.executeUpdate();

                            // Journal Posting
                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                    "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, cashAcId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, receiptList.get(i).getNarration());
                            pStmnt.setInt(4, accountId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setString(6, entryNo);
                            pStmnt.setDouble(7, receiptList.get(i).getAmount());
                            pStmnt.setDouble(8, 0);
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);
                            pStmnt.executeUpdate();

                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                    "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, receiptList.get(i).getNarration());
                            pStmnt.setInt(4, cashAcId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setString(6, entryNo);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setDouble(8, receiptList.get(i).getAmount());
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);
                            pStmnt.executeUpdate();

                            if (receiptList.get(i).getDisc() != 0) {
                                pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                                pStmnt.setString(1, "DISCOUNT ALLOWED");
                                rs = pStmnt.executeQuery();

                                if (rs.next())
                                    discAcId = rs.getInt(1);

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                        "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, receiptList.get(i).getNarration());
                                pStmnt.setInt(4, accountId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setString(6, entryNo);
                                pStmnt.setDouble(7, receiptList.get(i).getDisc());
                                pStmnt.setDouble(8, 0);
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);
                                pStmnt.executeUpdate();

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration," +
                                        "Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, receiptList.get(i).getNarration());
                                pStmnt.setInt(4, discAcId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setString(6, entryNo);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setDouble(8, receiptList.get(i).getDisc());
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);
                                pStmnt.executeUpdate();
                            }

                            count++;
                        }

                        // count rises once per row, so the commit runs once every row has been
                        // written.
                        if (count == receiptList.size()) {
                            con.commit();
                            return 0;
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR" + e.getMessage());
                rollbackConnection(con);
            } finally {
                closeConnection(con);
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            dialog.dismiss();

            // Set before the result is checked, as in SaveReceipt.
            print_date = entryDate;
            print_voucher_id = "" + entryNo;
            if (!error) {
                if (code == 0) {
                    Toast.makeText(ReceiptActivity.this, "Receipt updated successfully", Toast.LENGTH_SHORT).show();
                    askPrint();
                } else if (code == 1)
                    Toast.makeText(ReceiptActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ReceiptActivity.this, "Receipt could not be saved", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ReceiptActivity.this, "connection error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the voucher's header, details and ledger postings by entry number, then resets the
     * form on success.
     */
    class DeleteReceipt extends AsyncTask<String, Void, Void> {
        Connection con = null;
        PreparedStatement pStmnt = null;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        ResultSet rs;
        String entryDate, note, account;
        boolean success = false;
        boolean error = false;
        int voucherId, salesManId;
        ProgressDialog dialog = new ProgressDialog(ReceiptActivity.this, R.style.MyAlertDialogStyle);
        String salesMan = "";
        String branch;
        String route;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Deleting receipt..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                con = cn.CONN();
                if (con == null)
                    error = true;
                else {

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, "RECEIPT");
                    rs = pStmnt.executeQuery();

                    if (rs.next())
                        voucherId = rs.getInt(1);

                    // Auto-commit is left on here, so each of the three deletes is committed as it
                    // runs.
                    pStmnt = con.prepareStatement("DELETE FROM PVRV_Inf WHERE EntryNo=? and Voucher=?");
                    pStmnt.setString(1, args[0]);
                    pStmnt.setInt(2, voucherId);
                    pStmnt.executeUpdate();


                    pStmnt = con.prepareStatement("DELETE FROM PVRV_Details WHERE EntryNo=? and Voucher=?");
                    pStmnt.setString(1, args[0]);
                    pStmnt.setInt(2, voucherId);
                    pStmnt.executeUpdate();

                    pStmnt = con.prepareStatement("DELETE FROM AcTransactions WHERE VoucherNo=? and Voucher=?");
                    pStmnt.setString(1, args[0]);
                    pStmnt.setInt(2, voucherId);
                    // Success is judged on the postings alone: the toast and reset need at least
                    // one AcTransactions row to have been deleted.
                    if (pStmnt.executeUpdate() > 0)
                        success = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR: " + e.getMessage());
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // With no connection, an SQLException or no postings deleted, only the progress dialog
            // closes.
            if (!error && success) {
                Toast.makeText(ReceiptActivity.this, "Receipt deleted successfully", Toast.LENGTH_SHORT).show();
                resetActivity();
            }
            dialog.dismiss();
        }
    }

    /**
     * Branch suggestions whose name contains the typed text anywhere.
     */
    class GetBranches extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // Cleared on the worker thread before the query runs.
                    branchList.clear();
                    pStmnt = con.prepareStatement("SELECT BranchName FROM Branch WHERE BranchName LIKE ?");
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next())
                        branchList.add(rs.getString(1));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            branchAdapter.clear();
            branchAdapter.addAll(branchList);
        }
    }

    /**
     * Salesman suggestions whose name starts with the typed text: AN matches ANIL but not SANJAY.
     */
    class GetSalesMan extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    salesMenList.clear();
                    pStmnt = con.prepareStatement("SELECT SName FROM SalesMan WHERE SName LIKE ?");
                    pStmnt.setString(1, strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next())
                        salesMenList.add(rs.getString(1));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);
        }
    }

    /**
     * Route suggestions from Item_Group rows in the AREA group whose name contains the typed text.
     */
    class GetRoutes extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        boolean error = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {
                    routeList.clear();
                    pStmnt = con.prepareStatement("SELECT * FROM Item_Group WHERE GroupName='AREA' AND IName LIKE ?");
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next())
                        routeList.add(rs.getString(1));
                }

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The adapter is refilled only when a connection was made.
            if (!error) {
                routeAdapter.clear();
                routeAdapter.addAll(routeList);
            }
        }
    }

    /**
     * Only ledger accounts in the CASH IN HAND or BANK ACCOUNT groups are offered for the
     * receiving account.
     */
    class GetCashAccounts extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        boolean error = false;
        /**
         * A fresh list per task, so concurrent lookups do not write into each other's results.
         */
        List<String> names = new ArrayList<>();

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {
                    pStmnt = con.prepareStatement("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ? AND (GroupName='CASH IN HAND' OR GroupName='BANK ACCOUNT')");
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next())
                        names.add(rs.getString(1));
                }

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!error) {
                accountAdapter.clear();
                accountAdapter.addAll(names);
            }
        }
    }

    /**
     * Party-account suggestions for the receipt dialog, matched anywhere in the account name.
     */
    class GetAccounts extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        boolean error = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {
                    // Results are collected in a local list first so the filter never reads a
                    // half-filled acNameList.
                    List<String> names = new ArrayList<>();
                    pStmnt = con.prepareStatement("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?");
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next())
                        names.add(rs.getString(1));
                    // The same lock the dialog's filter holds while it reads the list.
                    synchronized (acNameList) {
                        acNameList.clear();
                        acNameList.addAll(names);
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!error) {
                cursorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the debit minus credit balance of an account; the second argument, CASH or ACCOUNT,
     * decides whether it goes to the main form or to the receipt dialog.
     */
    class GetBalance extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account;
        boolean success = false;
        String strBalance;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    account = strings[1];

                    // LIKE with no wildcard added, so the name is matched as given.
                    pStmnt = con.prepareStatement("SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON l.AccountID=a.AcName WHERE l.AcName LIKE ?");
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        // An account with no postings sums to SQL NULL, which getDouble returns as
                        // 0, shown as 0.00.
                        balance = rs.getDouble(1);
                        success = true;
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (success) {
                // Worked case: -250 becomes Balance: 250.00 Cr and 250 becomes Balance: 250.00 Dr.
                if (balance > 0)
                    strBalance = "Balance: " + String.format("%.2f", balance) + " Dr";
                else if (balance < 0)
                    strBalance = "Balance: " + String.format("%.2f", -balance) + " Cr";
                else
                    strBalance = "Balance: " + "0.00";
                if (account.equals("CASH")) {
                    txtBalance.setText(strBalance);
                    txtBalance.setVisibility(View.VISIBLE);
                } else {
                    // Only the dialog's balance is kept in acBalance, where the amount and
                    // discount watchers read it.
                    acBalance = balance;
                    txtAcBalance.setText(strBalance);
                    txtAcBalance.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Resolves an exact account name to its account code for the dialog's code field; strBalance
     * here holds the code.
     */
    class GetAcCodeFromAcName extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account;
        boolean success = false;
        String strBalance;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    account = strings[1];

                    pStmnt = con.prepareStatement("SELECT AccountCode from Ledger_Account where AcName=?");
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        strBalance = rs.getString(1);
                        success = true;
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (success) {
                edtAcCode.setText(strBalance.toString());
            }
        }
    }

    /**
     * Resolves an account code to its name, fills the dialog's name field and fetches that
     * account's balance.
     */
    class GetAcNameFromAcCode extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account;
        boolean success = false;
        String strBalance;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    account = strings[1];

                    pStmnt = con.prepareStatement("SELECT AcName from Ledger_Account where AccountCode=?");
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        strBalance = rs.getString(1);
                        success = true;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (success) {
                // This setText fires the account watcher and clears isAccountSelected, so the name
                // found by its code is marked selected again after it.
                autoAccounts.setText(strBalance.toString());
                isAccountSelected = true;
                // Read back from the field so the balance is fetched for exactly the text now
                // shown.
                String acName = autoAccounts.getText().toString();
                new GetBalance().execute(acName, "ACCOUNT");
            }
        }
    }

    /**
     * Tolerates a null connection, which each task passes when CONN() returned none, and only logs
     * a failure to close.
     */
    private static void closeConnection(Connection con) {
        if (con == null)
            return;
        try {
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-tolerant like closeConnection; a failed rollback is only logged.
     */
    private static void rollbackConnection(Connection con) {
        if (con == null)
            return;
        try {
            con.rollback();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Today's date in the form the date field and convertDate use.
     */
    public String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return df.format(c);
    }

    /**
     * Turns the field's day-month-year text into year-month-day, the form every save, update and
     * the SQLite store receive.
     */
    public String convertDate(String strDate) {
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date date = null;
        try {
            date = format1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format2.format(date);
    }

    /**
     * Inverse of convertDate, used by the offline search to show a stored year-month-day date in
     * the field.
     */
    public String formatDate(String strDate) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        Date date = null;
        try {
            date = format1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format2.format(date);
    }

    /**
     * Offline counterpart of GetLastReceiptId; whatever DatabaseHelper returns is shown as is.
     */
    public void getLastReceiptIdOffline() {
        int voucherId = dbh.getVoucherId("RECEIPT");
        int id = dbh.getLastPRId(voucherId);
        edtVoucherNo.setText(String.valueOf(id));
    }

    /**
     * Synchronous offline counterpart of GetBalance with the same Dr or Cr labels and the same
     * CASH or ACCOUNT routing.
     */
    public void getBalanceOffline(String account, String type) {
        double bal = dbh.getBalance(account);
        String strBalance;
        if (bal > 0) {
            strBalance = "Balance: " + String.format("%.2f", bal) + " Dr";
        } else if (bal < 0) {
            strBalance = "Balance: " + String.format("%.2f", -bal) + " Cr";
        } else
            strBalance = "Balance: " + "0.00";
        if (type.equals("CASH")) {
            txtBalance.setText(strBalance);
            txtBalance.setVisibility(View.VISIBLE);
        } else {
            acBalance = bal;
            txtAcBalance.setText(strBalance);
            txtAcBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline cash-account suggestions, written into the same acNameList the receipt dialog
     * searches.
     */
    public void getCashAccountsOffline(String val) {
        acNameList.clear();
        Cursor cursor = dbh.getCashAccounts(val);
        while (cursor.moveToNext())
            acNameList.add(cursor.getString(0));
        cursor.close();
        accountAdapter.clear();
        accountAdapter.addAll(acNameList);
    }

    /**
     * Only notifies, relying on routeAdapter holding routeList itself.
     */
    public void getRoutesOffline(String val) {
        routeList.clear();
        Cursor cursor = dbh.getRoutes(val);
        while (cursor.moveToNext())
            routeList.add(cursor.getString(0));
        cursor.close();
        routeAdapter.notifyDataSetChanged();
    }

    public void getSalesManOffline(String val) {
        salesMenList.clear();
        Cursor cursor = dbh.getSalesMan(val);
        while (cursor.moveToNext())
            salesMenList.add(cursor.getString(0));
        cursor.close();
        salesMenAdapter.clear();
        salesMenAdapter.addAll(salesMenList);
    }

    public void getBranchesOffline(String val) {
        branchList.clear();
        Cursor cursor = dbh.getBranches(val);
        while (cursor.moveToNext())
            branchList.add(cursor.getString(0));
        cursor.close();
        branchAdapter.clear();
        branchAdapter.addAll(branchList);

    }

    /**
     * Refills the list the dialog's filter reads; runs on the main thread.
     */
    public void getAccountsOffline(String val) {
        acNameList.clear();
        Cursor cursor = dbh.getAccountNames(val);
        while (cursor.moveToNext())
            acNameList.add(cursor.getString(0));
        cursor.close();
        cursorAdapter.notifyDataSetChanged();
    }

    /**
     * Offline counterpart of SearchReceipt; the caller has already cleared both row lists, so
     * found rows are appended to empty lists.
     */
    public void searchReceiptOffline(String entryNo) {
        int voucherId = dbh.getVoucherId("RECEIPT");
        Cursor ciPRInf = dbh.getPRInfo(entryNo, voucherId);
        if (ciPRInf.moveToNext()) {
            String account = ciPRInf.getString(0);
            String entryDate = ciPRInf.getString(1);
            String branch = ciPRInf.getString(2);
            int route = ciPRInf.getInt(3);
            int salesMan = ciPRInf.getInt(4);
            String note = ciPRInf.getString(5);
            // Closed as soon as its six columns are read, before the name lookups open their own
            // cursors.
            ciPRInf.close();
            String routeName = "", salesManName = "", branchName = "";
            if (route != 0) {
                Cursor route1 = dbh.getRouteName(route);
                if (route1.moveToNext())
                    routeName = route1.getString(0);
                route1.close();
            }
            if (salesMan != 0) {
                Cursor salesMen = dbh.getSalesman(salesMan);
                if (salesMen.moveToNext())
                    salesManName = salesMen.getString(0);
                salesMen.close();
            }
            // An empty branch code means none was set, so no name lookup runs.
            if (!branch.equals("")) {
                Cursor branch1 = dbh.getBranchName(branch);
                if (branch1.moveToNext())
                    branchName = branch1.getString(0);
                branch1.close();
            }

            Cursor ciPRDetails = dbh.getPRDetails(entryNo, voucherId);
            while (ciPRDetails.moveToNext()) {
                Receipt receipt = new Receipt();
                receipt.setAccount(ciPRDetails.getString(0));
                receipt.setAmount(ciPRDetails.getDouble(1));
                receipt.setDisc(ciPRDetails.getDouble(2));
                receipt.setTotal(ciPRDetails.getDouble(3));
                receipt.setRefNo("");
                receipt.setNarration(ciPRDetails.getString(4));

                receiptList.add(receipt);
                printReceiptList.add(receipt);
            }
            ciPRDetails.close();

            edtRefNo.setText("");
            // Stored dates are year-month-day, so they are converted back for the field.
            edtDate.setText(formatDate(entryDate));
            autoCashAc.setText(account);
            autoRoute.setText(routeName);
            autoSalesman.setText(salesManName);
            autoBranch.setText(branchName);
            edtNote.setText(note);

            receiptAdapter.notifyDataSetChanged();
            btnSave.setText(getResources().getString(R.string.update));
            invalidateOptionsMenu();
        } else {
            ciPRInf.close();
            Toast.makeText(ReceiptActivity.this, "No receipt found with this entry", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline save: unlike the online save, the entry number comes from the field, and the form
     * resets right away without asking to print.
     */
    public void saveReceiptOffline() {
        String entryDate = convertDate(edtDate.getText().toString());
        int entryNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
        double amtTotal = 0.00, discTotal = 0.00, netTotal = 0.00;

        for (int i = 0; i < receiptList.size(); ++i) {
            amtTotal += receiptList.get(i).getAmount();
            discTotal += receiptList.get(i).getDisc();
            netTotal += receiptList.get(i).getTotal();
        }

        // Without a matching cash account nothing is written and a toast asks for one.
        Cursor caAcID = dbh.getAccountId(autoCashAc.getText().toString().trim());
        if (caAcID.moveToNext()) {
            int cashAcId = caAcID.getInt(0);

            Cursor cursorRouteId = dbh.getRouteId(autoRoute.getText().toString().trim());
            int routeId;

            if (cursorRouteId.moveToNext())
                routeId = cursorRouteId.getInt(0);
            else
                routeId = 0;

            Cursor cursorSalesmanId = dbh.getSalesmanId(autoSalesman.getText().toString().trim());
            int salesmanId;

            if (cursorSalesmanId.moveToNext())
                salesmanId = cursorSalesmanId.getInt(0);
            else
                salesmanId = 0;

            Cursor cursorBranchCode = dbh.getBranchCode(autoBranch.getText().toString().trim());
            String branchCode;
            if (cursorBranchCode.moveToNext())
                branchCode = cursorBranchCode.getString(0);
            else
                branchCode = "";


            Cursor cursorVoucherId = dbh.getVId("RECEIPT");
            int voucherId;
            if (cursorVoucherId.moveToNext())
                voucherId = cursorVoucherId.getInt(0);
            else
                voucherId = 0;


            // A missing DISCOUNT ALLOWED account gives ID 0, which discount postings then use.
            Cursor discAcId = dbh.getAccountId("DISCOUNT ALLOWED");
            int discountAcId;
            if (discAcId.moveToNext())
                discountAcId = discAcId.getInt(0);
            else
                discountAcId = 0;


            // Every lookup cursor is closed once its value has been read.
            caAcID.close();
            cursorRouteId.close();
            cursorSalesmanId.close();
            cursorBranchCode.close();
            cursorVoucherId.close();
            discAcId.close();

            int refNo = dbh.getLastRefNo();
            long ciPRInf = dbh.insertPR(refNo, entryNo, voucherId, entryDate, cashAcId, amtTotal, discTotal,
                    netTotal, edtNote.getText().toString().trim(), branchCode, salesmanId, routeId);

            // A result of -1 from the header insert is treated as failure, and no rows or postings
            // are written.
            if (ciPRInf != -1L) {
                int accountId = 0;
                for (int i = 0; i < receiptList.size(); ++i) {
                    Cursor acId = dbh.getAccountId(receiptList.get(i).getAccount());
                    if (acId.moveToNext())
                        accountId = acId.getInt(0);
                    acId.close();

                    dbh.insertPRDetails(refNo, entryNo, entryDate, accountId,
                            receiptList.get(i).getAmount(), receiptList.get(i).getDisc(),
                            receiptList.get(i).getTotal(), receiptList.get(i).getNarration(), voucherId);

                    // Postings carry a text voucher number such as POS42 for entry 42, with the
                    // same cash and party pairing as the online save.
                    dbh.insertAcTrans(cashAcId, voucherId, receiptList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                            receiptList.get(i).getAmount(), 0, branchCode);
                    dbh.insertAcTrans(accountId, voucherId, receiptList.get(i).getNarration(), cashAcId, entryDate, "POS" + entryNo,
                            0, receiptList.get(i).getAmount(), branchCode);

                    if (receiptList.get(i).getDisc() != 0) {
                        dbh.insertAcTrans(discountAcId, voucherId, receiptList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                                receiptList.get(i).getDisc(), 0, branchCode);

                        dbh.insertAcTrans(accountId, voucherId, receiptList.get(i).getNarration(), discountAcId, entryDate, "POS" + entryNo,
                                0, receiptList.get(i).getDisc(), branchCode);
                    }

                }

                // Reset at once; no print offer follows an offline save.
                Toast.makeText(ReceiptActivity.this, "Receipt saved. Original voucher no. will be reflected in software", Toast.LENGTH_SHORT).show();
                resetActivity();
            } else {
                Toast.makeText(ReceiptActivity.this, "Receipt could not be saved", Toast.LENGTH_SHORT).show();
            }
        } else {
            caAcID.close();
            Toast.makeText(ReceiptActivity.this, "Please select cash account", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline update: rewrites the header, then deletes and reinserts the rows and postings as the
     * online update does.
     */
    public void updateReceiptOffline() {
        int entryNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
        String entryDate = convertDate(edtDate.getText().toString());
        double amtTotal = 0.00, discTotal = 0.00, netTotal = 0.00;

        for (int i = 0; i < receiptList.size(); ++i) {
            amtTotal += receiptList.get(i).getAmount();
            discTotal += receiptList.get(i).getDisc();
            netTotal += receiptList.get(i).getTotal();
        }

        Cursor caAcID = dbh.getAccountId(autoCashAc.getText().toString().trim());
        if (caAcID.moveToNext()) {
            int cashAcId = caAcID.getInt(0);

            Cursor cursorRouteId = dbh.getRouteId(autoRoute.getText().toString().trim());
            int routeId;

            if (cursorRouteId.moveToNext())
                routeId = cursorRouteId.getInt(0);
            else
                routeId = 0;

            Cursor cursorSalesmanId = dbh.getSalesmanId(autoSalesman.getText().toString().trim());
            int salesmanId;

            if (cursorSalesmanId.moveToNext())
                salesmanId = cursorSalesmanId.getInt(0);
            else
                salesmanId = 0;

            Cursor cursorBranchCode = dbh.getBranchCode(autoBranch.getText().toString().trim());
            String branchCode;
            if (cursorBranchCode.moveToNext())
                branchCode = cursorBranchCode.getString(0);
            else
                branchCode = "";

            Cursor cursorVoucherId = dbh.getVId("RECEIPT");
            int voucherId;
            if (cursorVoucherId.moveToNext())
                voucherId = cursorVoucherId.getInt(0);
            else
                voucherId = 0;


            Cursor discAcId = dbh.getAccountId("DISCOUNT ALLOWED");
            int discountAcId;
            if (discAcId.moveToNext())
                discountAcId = discAcId.getInt(0);
            else
                discountAcId = 0;

            caAcID.close();
            cursorRouteId.close();
            cursorSalesmanId.close();
            cursorBranchCode.close();
            cursorVoucherId.close();
            discAcId.close();

            long ciPRInf = dbh.updatePR(entryDate, cashAcId, amtTotal, discTotal, netTotal, edtNote.getText().toString().trim(), branchCode,
                    salesmanId, routeId, entryNo, voucherId);

            if (ciPRInf != -1L) {
                // Old rows and postings go first so the reinsert below does not double them.
                dbh.deletePRDetails(entryNo, voucherId);
                dbh.deleteAcTrans(String.valueOf(entryNo), voucherId);

                int refNo = 0;
                // The voucher's existing reference number is read back so the new detail rows keep
                // it.
                Cursor cursorRefNo = dbh.getRefNo(entryNo, voucherId);
                if (cursorRefNo.moveToNext())
                    refNo = cursorRefNo.getInt(0);
                cursorRefNo.close();

                int accountId = 0;
                for (int i = 0; i < receiptList.size(); ++i) {
                    Cursor acId = dbh.getAccountId(receiptList.get(i).getAccount());
                    if (acId.moveToNext())
                        accountId = acId.getInt(0);
                    acId.close();

                    dbh.insertPRDetails(refNo, entryNo, entryDate, accountId,
                            receiptList.get(i).getAmount(), receiptList.get(i).getDisc(),
                            receiptList.get(i).getTotal(), receiptList.get(i).getNarration(), voucherId);

                    dbh.insertAcTrans(cashAcId, voucherId, receiptList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                            receiptList.get(i).getAmount(), 0, branchCode);
                    dbh.insertAcTrans(accountId, voucherId, receiptList.get(i).getNarration(), cashAcId, entryDate, "POS" + entryNo,
                            0, receiptList.get(i).getAmount(), branchCode);

                    if (receiptList.get(i).getDisc() != 0) {
                        dbh.insertAcTrans(discountAcId, voucherId, receiptList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                                receiptList.get(i).getDisc(), 0, branchCode);

                        dbh.insertAcTrans(accountId, voucherId, receiptList.get(i).getNarration(), discountAcId, entryDate, "POS" + entryNo,
                                0, receiptList.get(i).getDisc(), branchCode);
                    }

                }
                Toast.makeText(ReceiptActivity.this, "Receipt updated. Original voucher no. will be reflected in software", Toast.LENGTH_SHORT).show();
                resetActivity();
            }
        } else {
            caAcID.close();
            Toast.makeText(ReceiptActivity.this, "Please select cash account", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline delete by the number in the field; the entry number is parsed as an int for the
     * details table and passed as text for the header and postings.
     */
    public void deleteReceiptOffline(String entryNo) {
        Cursor cursor = dbh.getVId("RECEIPT");
        int voucherId;

        if (cursor.moveToNext())
            voucherId = cursor.getInt(0);
        else
            voucherId = 0;
        cursor.close();

        Cursor discAc = dbh.getAccountId("DISCOUNT ALLOWED");

        if (discAc.moveToNext())
            discAc.getInt(0);
        discAc.close();


        // Header, details and postings are deleted in turn, and the success toast and reset follow
        // without checking the results.
        dbh.deletePR(entryNo, voucherId);
        dbh.deletePRDetails(Integer.parseInt(entryNo), voucherId);
        dbh.deleteAcTrans(entryNo, voucherId);

        Toast.makeText(ReceiptActivity.this, "Receipt deleted successfully", Toast.LENGTH_SHORT).show();
        resetActivity();
    }
}
