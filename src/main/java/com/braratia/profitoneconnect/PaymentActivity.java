/*
 * Records cash payment vouchers: a header (voucher number, date, cash or bank account, route,
 * salesman, branch, note) plus a list of Payment lines that are added, edited and removed through
 * a dialog. Each save, update, search and delete has two forms, chosen by the isOffline
 * preference: JDBC queries in AsyncTask subclasses against the server named in the "user"
 * preferences, or synchronous calls on the local DatabaseHelper. Saving or updating writes a
 * PVRV_Inf header row, one PVRV_Details row per line and pairs of debit and credit AcTransactions
 * rows, then askPrint offers a receipt through PaymentPrintActivity or a PDF. paymentList backs
 * the on-screen adapter and printPaymentList holds the same Payment objects for printing, while
 * the text of btnSave ("SAVE" or "UPDATE") is the mode flag that both the save button and the
 * delete menu item read.
 */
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.braratia.profitoneconnect.adapter.PaymentListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Helper;
import com.braratia.profitoneconnect.model.Payment;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilityPayment;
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
 * Passes itself to PDFUtilityPayment.createPdf as the OnDocumentClose listener, so the PDF receipt
 * route comes back through onPDFDocumentClose at the end of this class.
 */
public class PaymentActivity extends AppCompatActivity implements PDFUtilityPayment.OnDocumentClose {

    /**
     * Header inputs are bound once in onCreate, while edtAmount, edtDisc, edtTotal, edtNarration,
     * edtRef and edtAcCode are reassigned by showPaymentDialog to the views of the most recently
     * opened line dialog; the watchers and background tasks always write to whichever dialog was
     * opened last.
     */
    EditText edtVoucherNo, edtRefNo, edtDate, edtAmount, edtDisc, edtTotal, edtNarration, edtRef, edtNote,
            edtAcCode;
    /**
     * autoAccounts belongs to the line dialog and is replaced on every showPaymentDialog call,
     * unlike the four header fields next to it.
     */
    AutoCompleteTextView autoCashAc, autoRoute, autoSalesman, autoAccounts,autoBranch;
    Calendar calendar;
    Button btnSave;
    /**
     * paymentList is the adapter's data; printPaymentList receives the very same Payment objects
     * when lines are added or found by a search, so in-place edits show in both, but clearing or
     * replacing one list leaves the other untouched.
     */
    List<Payment> paymentList, printPaymentList;
    ListView listPayment;
    ViewGroup headerView, footerView;
    PaymentListAdapter paymentAdapter;
    FloatingActionButton fabAddPayment;
    ImageButton imgSearch;
    LinearLayout llSave;
    TextView txtNetAmt, txtNetDisc, txtNetTotal, txtBalance, txtAcBalance;
    /**
     * Each adapter is built around the list of the same topic declared on the next line, so the
     * lists must exist before the adapters are created.
     */
    ArrayAdapter<String> accountAdapter, routeAdapter, salesMenAdapter, branchAdapter;
    /**
     * acNameList is shared: the header's cash-account lookups and the line dialog's account
     * lookups both clear and refill it, so whichever lookup ran last decides what either field can
     * suggest.
     */
    ArrayList<String> acNameList, routeList, salesMenList, branchList;
    /**
     * The private "user" preferences file supplies the server credentials, the local-mode switch,
     * the login user, the currency, the printer style and the company details used on receipts.
     */
    SharedPreferences preferences;
    SimpleCursorAdapter cursorAdapter;
    String serverName, dbName, username, password, LoginUser, currencyName, printStyle;
    /**
     * When true, saves, updates, searches, deletes and the name lookups go to the local
     * DatabaseHelper; the code-to-name lookups in the line dialog run only when it is false.
     */
    boolean isOffline;
    String offlineServer, offlineDb, offlineUname, offlinePass;
    /**
     * Local database helper used by every offline method near the end of the class.
     */
    DatabaseHelper dbh;

    /**
     * Guards the line dialog's positive button: any text change in the account field sets it
     * false, and it becomes true only when a suggestion is picked, a code lookup fills the name,
     * or an existing line is opened for editing.
     */
    Boolean isAccountSelected = false;
    DatePickerDialog dialog;
    Document document;
    Font catFont;
    Font smallBold, titleFont;

    File pdfFile;
    /**
     * balance holds the result of the latest remote balance lookup for either target; acBalance
     * keeps only the dialog account's balance, which the amount and discount watchers add to the
     * line total to show the balance after the payment.
     */
    double balance = 0, acBalance = 0;

    ImageView imgLeft, imgRight;

    /**
     * Filled in onPostExecute of SavePayment and UpdatePayment before their result is checked, and
     * read by takePrint for the PDF header.
     */
    String print_date, print_voucher_id;
    /**
     * branchCode is overwritten by the save and update tasks' branch lookup and is empty when the
     * branch name is not found.
     */
    String branchName = "", branchCode = "", BaseType = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        context = this;

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbh = new DatabaseHelper(getApplicationContext());

        // shared preferences
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // These values may be null when never stored; every AsyncTask below builds its own
        // ConnectionClass from these four fields when the task object is constructed.
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        // Read only here, so a change to the preference is not seen until onCreate runs again.
        isOffline = preferences.getBoolean("is_offline", false);
        offlineServer = preferences.getString("offline_server", null);
        offlineDb = preferences.getString("offline_db", null);
        offlineUname = preferences.getString("offline_uname", null);
        offlinePass = preferences.getString("offline_pass", null);
        LoginUser = preferences.getString("LoginUser", null);

        // The currency name is passed into the print list as one of its positional values.
        currencyName = preferences.getString("currency", "");

        // Only "BLUETOOTH" and "BLUETOOTH-2" send the receipt to PaymentPrintActivity; any other
        // value, including the empty default, goes to PDFUtilityPayment.
        printStyle = preferences.getString("PrinterStyle", "");

        edtVoucherNo = (EditText) findViewById(R.id.edtVoucherNo);
        edtRefNo = (EditText) findViewById(R.id.edtRefNo);
        edtDate = (EditText) findViewById(R.id.edtDate);
        autoCashAc = (AutoCompleteTextView) findViewById(R.id.autoCashAc);
        autoRoute = (AutoCompleteTextView) findViewById(R.id.autoRoute);
        autoSalesman = (AutoCompleteTextView) findViewById(R.id.autoSalesMan);
        autoBranch=(AutoCompleteTextView)findViewById(R.id.autoBranch);
        listPayment = (ListView) findViewById(R.id.listPayment);
        fabAddPayment = (FloatingActionButton) findViewById(R.id.fab);
        edtNote = (EditText) findViewById(R.id.edtNote);
        btnSave = (Button) findViewById(R.id.btnSave);
        llSave = (LinearLayout) findViewById(R.id.llSave);
        imgSearch = (ImageButton) findViewById(R.id.imgSearch);
        txtBalance = (TextView) findViewById(R.id.txtBalance);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        imgRight = (ImageView) findViewById(R.id.imgRight);

        // Created before the adapters below, which keep references to these lists.
        acNameList = new ArrayList<>();
        routeList = new ArrayList<>();
        salesMenList = new ArrayList<>();
        branchList=new ArrayList<>();

        paymentList = new ArrayList<>();
        printPaymentList = new ArrayList<>();

        accountAdapter = new ArrayAdapter<String>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, acNameList);
        routeAdapter = new ArrayAdapter<String>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, routeList);
        salesMenAdapter = new ArrayAdapter<String>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, salesMenList);
        branchAdapter=new ArrayAdapter<String>(this,com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item,branchList);



        // set current date to edittext
        edtDate.setText(getCurrentDate());
        // Header and footer are inflated once and attached or detached by the data set observer
        // further down; the footer owns the three total labels that calculateTotal writes.
        LayoutInflater inflater = getLayoutInflater();
        headerView = (ViewGroup) inflater.inflate(R.layout.receipt_list_header, listPayment, false);
        footerView = (ViewGroup) inflater.inflate(R.layout.receipt_list_footer, listPayment, false);
        txtNetAmt = (TextView) footerView.findViewById(R.id.txtNetAmt);
        txtNetDisc = (TextView) footerView.findViewById(R.id.txtNetDisc);
        txtNetTotal = (TextView) footerView.findViewById(R.id.txtNetTotal);
        // Every change to paymentList must be followed by notifyDataSetChanged, because the
        // observer registered below is what recomputes totals and toggles the header, footer and
        // save bar.
        paymentAdapter = new PaymentListAdapter(this, paymentList);
        listPayment.setAdapter(paymentAdapter);

        // Proposes the next free entry number for the PAYMENT voucher; online the number arrives
        // when the task finishes, so the field keeps its current text until then.
        if (isOffline)
            getLastPaymentIdOffline();
        else
            new GetLastPaymentId().execute();

        // Shared by the route, salesman and branch fields: choosing one of their suggestions only
        // hides the keyboard.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };

        autoCashAc.setAdapter(accountAdapter);
        // A threshold of 1 shows suggestions from the first typed character.
        autoCashAc.setThreshold(1);
        // The default text is set before the TextWatcher below is attached, so it does not start a
        // cash account lookup.
        autoCashAc.setText("CASH");
        autoCashAc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // The second argument "CASH" routes the result to txtBalance under the header
                // instead of to the line dialog's balance label and acBalance.
                if (isOffline)
                    getBalanceOffline((String) parent.getItemAtPosition(position), "CASH");
                else
                    new GetBalance().execute((String) parent.getItemAtPosition(position), "CASH");
            }
        });
        autoCashAc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is blank after trimming starts no lookup; otherwise every keystroke
                // starts a new lookup with the whole current text.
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
                // Unlike the cash account field this length test does not trim, so a single space
                // still starts a route lookup; the salesman and branch watchers below behave the
                // same way.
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
                if(s.toString().length()>0) {
                    if(isOffline)
                        getBranchesOffline(s.toString());
                    else
                        new GetBranches().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picker opens on today's date, not on the date already in the field, and the chosen
        // date replaces the field text.
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int day, month, year;
                calendar = Calendar.getInstance();
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);

                // date picker dialog
                dialog = new DatePickerDialog(PaymentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // month is zero-based, hence the +1; numbers are not zero-padded, so day 5
                        // of month index 2 gives "5-3-" plus the year, which convertDate's
                        // dd-MM-yyyy parser still reads because the dashes separate the fields.
                        String strDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                        edtDate.setText(strDate);
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        // Keeps the screen in step with paymentList: a non-empty list recomputes totals and shows
        // the header, footer and save bar, while an empty one removes them, clears the note and
        // hides the save bar.
        paymentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                if (paymentList.size() != 0) {
                    calculateTotal();

                    // Checking the header and footer counts keeps a second copy from being added
                    // on every later change.
                    int headerCount = listPayment.getHeaderViewsCount();
                    int footerCount = listPayment.getFooterViewsCount();
                    if (headerCount == 0)
                        listPayment.addHeaderView(headerView);
                    if (footerCount == 0)
                        listPayment.addFooterView(footerView);

                    if (llSave.getVisibility() != View.VISIBLE)
                        llSave.setVisibility(View.VISIBLE);
                } else {
                    // Removing views that are not attached is harmless, so this branch can run on
                    // every change that leaves the list empty.
                    listPayment.removeHeaderView(headerView);
                    listPayment.removeFooterView(footerView);
                    edtNote.setText("");
                    llSave.setVisibility(LinearLayout.GONE);
                }

                Helper.getListViewSize(listPayment);
            }
        });

        fabAddPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells showPaymentDialog to create a new line rather than edit an existing
                // one.
                showPaymentDialog(-1);
            }
        });

        // Row positions count the header, so with three lines the positions 1 to 3 map to indexes
        // 0 to 2, the footer at position 4 gives 3 and fails the size test, and the header at
        // position 0 gives -1, which opens the dialog for a new line.
        listPayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the list header takes the first position
                if (position - 1 < paymentList.size())
                    showPaymentDialog(position - 1);
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is taken as typed; both lists are emptied before the search because
                // SearchPayment and searchPaymentOffline append what they find instead of
                // replacing.
                String entryNo = edtVoucherNo.getText().toString().trim();
                paymentList.clear();
                printPaymentList = new ArrayList<>();
                paymentAdapter.notifyDataSetChanged();
                if (isOffline)
                    searchPaymentOffline(entryNo);
                else
                    new SearchPayment().execute(entryNo);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Steps to the previous voucher number, clears the form and loads that voucher; results at
        // or below zero are clamped to 1, so pressing it while the field reads "1" simply reloads
        // voucher 1.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtVoucherNo.getText().toString().trim().length() > 0) {

                    String voucherNo;
                    // The field must hold a plain integer here; the empty case is already excluded
                    // by the length test above.
                    int refNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
                    voucherNo = String.valueOf(refNo - 1);
                    edtVoucherNo.setText(voucherNo);
                    if(Integer.parseInt(voucherNo)<=0)
                    {
                        edtVoucherNo.setText("1");
                        voucherNo="1";
                    }

                    if (!voucherNo.equals("")) {
                        edtRefNo.setText("");
                        edtDate.setText(getCurrentDate());
                        autoCashAc.setText("");
                        autoRoute.setText("");
                        autoSalesman.setText("");
                        edtNote.setText("");

                        paymentList.clear();
                        paymentAdapter.notifyDataSetChanged();

                        btnSave.setText(getResources().getString(R.string.save));
                        invalidateOptionsMenu();
                        txtBalance.setVisibility(View.GONE);
                        // A new list is created instead of clearing the old one, because
                        // SearchPayment is about to append to it.
                        printPaymentList = new ArrayList<>();

                        if (isOffline)
                            searchPaymentOffline(voucherNo);
                        else
                            new SearchPayment().execute(voucherNo);
                    }

                    if (getCurrentFocus() != null) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        // Steps to the next voucher number with no upper limit; past the last saved voucher the
        // search reports that no payment was found and the cleared form stays in SAVE mode.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtVoucherNo.getText().toString().trim().length() > 0) {
                    String voucherNo;
                    int refNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
                    voucherNo = String.valueOf(refNo + 1);
                    edtVoucherNo.setText(voucherNo);

                    if (!voucherNo.equals("")) {
                        edtRefNo.setText("");
                        edtDate.setText(getCurrentDate());
                        autoCashAc.setText("");
                        autoRoute.setText("");
                        autoSalesman.setText("");
                        edtNote.setText("");

                        paymentList.clear();
                        paymentAdapter.notifyDataSetChanged();

                        btnSave.setText(getResources().getString(R.string.save));
                        invalidateOptionsMenu();
                        txtBalance.setVisibility(View.GONE);
                        printPaymentList = new ArrayList<>();

                        if (isOffline)
                            searchPaymentOffline(voucherNo);
                        else
                            new SearchPayment().execute(voucherNo);
                    }

                    if (getCurrentFocus() != null) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }

            }
        });

        // The button's text is the mode flag: only the exact text "UPDATE" takes the update path,
        // and any other text saves a new voucher.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnSave.getText().toString().equals("UPDATE")) {
                    if (isOffline)
                        updatePaymentOffline();
                    else
                        new UpdatePayment().execute();
                } else {
                    if (isOffline)
                        savePaymentOffline();
                    else
                        new SavePayment().execute();
                }
            }
        });
    }

    /**
     * The delete item is hidden while the button reads "SAVE"; each place that changes the button
     * text calls invalidateOptionsMenu so this method runs again with the new text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.receipt_menu, menu);
        MenuItem delete = menu.findItem(R.id.delete);
        delete.setVisible(!btnSave.getText().toString().equals("SAVE"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item id is tested on its own and the call still falls through to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.refresh) {
            resetActivity();
        }
        if (item.getItemId() == R.id.delete) {

            // Delete is only meaningful for a loaded voucher, so the confirmation is shown only in
            // update mode.
            if (btnSave.getText().toString().equals("UPDATE")) {
                showDialog();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with the first permission granted starts takePrint; a denial, an empty
        // result or any other code does nothing here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePrint();
        }
    }


    /**
     * Asks whether to print the voucher just saved or updated; both answers end by resetting the
     * form for a new voucher.
     */
    public void askPrint() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to Print the Payment ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // accType stays empty unless the online balance query finds a row, and
                        // that decides whether real balances are printed.
                        String accAcName,accType="";
                        try {
                            // Company details are read from the same "user" preferences file as
                            // the connection settings, each defaulting to an empty string.
                            preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
                            String companyName = preferences.getString("CompanyName", "");
                            String companyAdd1 = preferences.getString("CompanyAdd1", "");
                            String companyAdd2 = preferences.getString("CompanyAdd2", "");
                            String companyAdd3 = preferences.getString("CompanyAdd3", "");
                            String companyContact = preferences.getString("CompanyContact", "");
                            String companyMobile = preferences.getString("Mobile", "");
                            String companyEmail = preferences.getString("Email", "");
                            String companyTrn = preferences.getString("CompanyTRN", "");
                            String CompanyGst = preferences.getString("CompanyGST", "");
                            String taxName = preferences.getString("TaxRule", "");

                            BaseType="INV-TYPE";
                            // The values carry no keys, only positions, so the order of these add
                            // calls is the only thing that tells one value from another for the
                            // code that reads the list.
                            final ArrayList<String> printList = new ArrayList<>();
                            printList.add(companyName);
                            printList.add(companyAdd1);
                            printList.add(companyAdd2);
                            printList.add(companyAdd3);
                            printList.add(companyContact);
                            printList.add(companyMobile);
                            printList.add(companyEmail);


                            // With tax rule "GST" the GST number fills this slot, otherwise the
                            // TRN does, so the list length is the same either way.
                            if (taxName.equals("GST")) {
                                printList.add(CompanyGst);
                            } else {
                                printList.add(companyTrn);
                            }

                            printList.add("autoCustomer.getText()");
                            printList.add("edtAdd1.getText()");
                            printList.add("edtAdd2.getText()");
                            printList.add("edtContact.getText()");
                            printList.add("edtGstin.getText()");

                            // Voucher number, date and reference come straight from the form as
                            // text; the date field fills three separate slots.
                            printList.add("" + edtVoucherNo.getText());
                            printList.add("" + edtDate.getText());
                            printList.add("" + edtRefNo.getText());
                            printList.add("" + edtDate.getText());
                            printList.add("" + "Cash");
                            printList.add(currencyName);
                            printList.add("");
                            printList.add("" + autoSalesman.getText().toString().trim());
                            printList.add("" + edtDate.getText());

                            if (BaseType.equals("O")) {
                                printList.add("SALES ORDER");
                            } else {
                                printList.add("TAX INVOICE");
                            }
                            // txtNetTotal holds calculateTotal's unformatted sum, for example
                            // "120.5", and is also parsed again below for the update balance.
                            printList.add(txtNetTotal.getText().toString());

                            // The first print line's account is the one whose balance goes on the
                            // receipt; an empty printPaymentList makes get(0) throw, which the
                            // catch below turns into the failure toast.
                            accAcName = printPaymentList.get(0).getAccount();
                            double prevbal = 0.0;
                            Double currBal = 0.0;

                            // Offline there is no balance query, so accType stays empty and both
                            // balance slots are printed as "0".
                            if (!isOffline) {
                                ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
                                Connection con = connectionClass.CONN();
                                if (con != null) {
                                    // Sums debits minus credits for the matching account, grouped
                                    // by its account group type and limited to types 'L' and 'A';
                                    // COALESCE turns an empty sum into 0 and only the first group
                                    // row is read.
                                    PreparedStatement pStmnt = con.prepareStatement("SELECT Coalesce((SUM(Debit)-SUM(Credit)),0),g.Type FROM AcTransactions a inner JOIN Ledger_Account l ON l.AccountID=a.AcName inner join AccountGroup g on l.GroupName=g.GroupName WHERE l.AcName LIKE ? and (g.Type='L' or g.Type='A') Group by(g.Type)");
                                    pStmnt.setString(1, accAcName);
                                    ResultSet rs = pStmnt.executeQuery();
                                    if (rs.next()) {
                                        prevbal = rs.getDouble(1);
                                        accType = rs.getString(2);
                                    }
                                }
                            }

                            // In update mode the current balance is prevbal minus the voucher's
                            // net total, so 500.0 and 200.0 give 300.0; in save mode currBal stays
                            // 0.0 and is printed as "0.0" next to the previous balance.
                            if(accType.trim().equals("A") || accType.trim().equals("L"))
                            {
                                if (btnSave.getText().toString().trim().toUpperCase().equals("UPDATE"))
                                    currBal = prevbal - Double.parseDouble(txtNetTotal.getText().toString());
                                printList.add("" + String.valueOf((currBal)));
                                printList.add("" + String.valueOf((prevbal)));
                            }
                            else {
                                printList.add("0");
                                printList.add("0");
                            }

                            // The trimmed group type is the last value, after both balance slots.
                            printList.add(accType.trim());
                            if ("BLUETOOTH".equals(printStyle) || "BLUETOOTH-2".equals(printStyle)) {


                                Intent receiptPrintIntent = new Intent(PaymentActivity.this, PaymentPrintActivity.class);
                                receiptPrintIntent.putExtra("data",printList);
                                receiptPrintIntent.putExtra("type","payment");
                                receiptPrintIntent.putParcelableArrayListExtra("payment", (ArrayList) printPaymentList);
                                startActivity(receiptPrintIntent);
                            } else {
                                PDFUtilityPayment.createPdf(getApplicationContext(), PaymentActivity.this, printPaymentList, printList, true);
                            }
                        } catch (Exception e) {
                            // Any failure while reading preferences, querying the balance or
                            // starting the print lands here, and the form is still reset right
                            // after.
                            e.printStackTrace();
                            Log.e("PDF ERROR", "Error Creating Pdf");
                            Toast.makeText(getApplicationContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
                        }

                        // Runs as soon as the print activity or PDF generation has been started,
                        // so the form is cleared while the receipt is produced from the lists
                        // already handed over.
                        resetActivity();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        resetActivity();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("Print Payment ?");
        alert.show();
    }

    /**
     * Writes an A4 PDF named payment.pdf under a Report folder on external storage, replacing any
     * earlier file, and offers it to a viewer through a chooser. A three-column table carries
     * voucher number, title and date, then a bordered two-column heading row, then addValues
     * writes the lines, the blank padding and the total.
     */
    public void takePrint() {
        try {
            document = new Document(PageSize.A4);
            File docsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Report");
            if (!docsFolder.exists()) {
                // mkdir creates only the Report folder itself, not any missing parent.
                docsFolder.mkdir();
            }

            // The fixed name means each print overwrites the previous PDF.
            pdfFile = new File(docsFolder, "payment.pdf");
            PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();

        } catch (FileNotFoundException | DocumentException de) {
            de.printStackTrace();
        }

        // Three bold Helvetica sizes: 24 for the title, 12 for the voucher number and date, 16 for
        // headings, line values and the total.
        catFont = new Font(Font.FontFamily.HELVETICA,24,Font.BOLD);
        titleFont = new Font(Font.FontFamily.HELVETICA,12,Font.BOLD);
        smallBold = new Font(Font.FontFamily.HELVETICA,16, Font.BOLD);
        try {
            PdfPTable myTable = new PdfPTable(3);
            // Relative widths 20, 60 and 20 across the full page width put the title in the wide
            // middle column.
            myTable.setWidths(new int[]{20, 60, 20});
            myTable.setWidthPercentage(100);
            myTable.setSpacingBefore(10);
            myTable.setSpacingAfter(10);

            PdfPCell cell1 = new PdfPCell(new Phrase("Voucher No : "+print_voucher_id, titleFont));
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(Rectangle.UNDEFINED);
            myTable.addCell(cell1);

            Phrase phrase = new Phrase(" CASH PAYMENT ", catFont);
            phrase.setFont(catFont);
            PdfPCell cell2 = new PdfPCell(phrase);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setBorder(Rectangle.UNDEFINED);
            myTable.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase("Date : "+print_date, titleFont));
            cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell3.setBorder(Rectangle.UNDEFINED);
            myTable.addCell(cell3);

            // The header table and the heading row are added before addValues, which appends the
            // line rows beneath them.
            document.add(myTable);

            PdfPTable table = new PdfPTable(2);
            table.setWidths(new int[]{70, 30});
            table.setWidthPercentage(100);
            table.getDefaultCell().setBorder(Rectangle.BOTTOM);

            // The heading cells use a full box border, while the line rows below use side borders
            // only.
            PdfPCell cell4 = new PdfPCell(new Phrase("Particluars", smallBold));
            cell4.setBorder(Rectangle.BOX);
            cell4.setBorderWidth(1.5f);
            cell4.setPaddingTop(5f);
            cell4.setPaddingLeft(10f);
            cell4.setPaddingBottom(5f);
            cell4.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell4.setVerticalAlignment(Element.ALIGN_TOP);
            table.addCell(cell4);

            PdfPCell cell5 = new PdfPCell(new Phrase("Amount",smallBold));
            cell5.setBorder(Rectangle.BOX);
            cell5.setBorderWidth(1.5f);
            cell5.setPaddingTop(5f);
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell5.setPaddingBottom(5f);
            table.addCell(cell5);

            document.add(table);
            addValues(document);
            // The print list is replaced once its rows are in the document, so later additions
            // start from an empty list.
            printPaymentList = new ArrayList<>();

            Toast.makeText(getApplicationContext(), "Pdf Created", Toast.LENGTH_SHORT).show();

            // The file is shared through a content URI whose FileProvider authority is the package
            // name plus ".provider", and the read grant lets the chosen viewer open it.
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdfFile);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent shareIntent = Intent.createChooser(objIntent, "Open File");
            try {
                // If the chooser cannot be started, the exception text is shown as a toast
                // instead.
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        document.close();

        System.out.println("Table created successfully..");
    }

    /**
     * Writes one two-column table per print line (account name and line total), pads with blank
     * rows, then writes a boxed total row; every row is its own single-row table, so the rows
     * simply stack in the document.
     */
    public void addValues(Document document) {

        Double total = 0.0;

        int count = printPaymentList.size();

        // Each row sits in its own try, so a DocumentException on one line is printed and the
        // remaining lines are still written.
        for (int i = 0; i < printPaymentList.size(); i++) {

            try {
                Payment payment = printPaymentList.get(i);

                PdfPTable table = new PdfPTable(2);
                table.setWidths(new int[]{70, 30});
                table.setWidthPercentage(100);
                table.getDefaultCell().setBorder(Rectangle.BOTTOM);

                PdfPCell cell = new PdfPCell(new Phrase(payment.getAccount(), smallBold));
                // Only left and right borders are drawn, so stacked single-row tables form
                // continuous columns between the boxed heading above and the boxed total row
                // below.
                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                cell.setPaddingTop(5f);
                cell.setPaddingLeft(10f);
                cell.setBorderWidth(1.5f);
                cell.setPaddingBottom(5f);
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                table.addCell(cell);

                PdfPCell cell2 = new PdfPCell(new Phrase("" + payment.getTotal(), smallBold));
                cell2.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                cell2.setPaddingTop(5f);
                cell2.setBorderWidth(1.5f);
                cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell2.setPaddingBottom(5f);
                table.addCell(cell2);


                // total sums the line totals, not the amounts, and is printed unformatted, for
                // example "350.0".
                total+=payment.getTotal();

                document.add(table);

            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // pad the table with empty rows
        if(count<10){
            // Blank rows run from count+1 to 9, so lines plus padding make nine rows: 3 lines get
            // 6 blanks, 0 lines get 9, and 9 or more lines get none.
            for (int i = count+1; i < 10; i++) {
                try {

                    PdfPTable table = new PdfPTable(2);
                    table.setWidths(new int[]{70, 30});
                    table.setWidthPercentage(100);
                    table.getDefaultCell().setBorder(Rectangle.BOTTOM);

                    // A single space gives the blank cell content, so the padding row keeps the
                    // same height and side borders as a filled row.
                    PdfPCell cell = new PdfPCell(new Phrase(" "));
                    cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                    cell.setPaddingTop(5f);
                    cell.setBorderWidth(1.5f);
                    cell.setPaddingBottom(5f);
                    cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                    cell.setVerticalAlignment(Element.ALIGN_TOP);
                    table.addCell(cell);

                    PdfPCell cell2 = new PdfPCell(new Phrase(" "));
                    cell2.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                    cell2.setPaddingTop(5f);
                    cell2.setBorderWidth(1.5f);
                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell2.setPaddingBottom(5f);
                    table.addCell(cell2);

                    document.add(table);

                }catch(DocumentException e){
                    e.printStackTrace();
                }
            }
        }

        try {
            PdfPTable table = new PdfPTable(2);
            table.setWidths(new int[]{70, 30});
            table.setWidthPercentage(100);
            table.getDefaultCell().setBorder(Rectangle.BOX);

            // The total row is right-aligned in the wide column and boxed, closing the column of
            // side-bordered rows above it.
            PdfPCell cell = new PdfPCell(new Phrase(" Total ", smallBold));
            cell.setBorder(Rectangle.BOX);
            cell.setPaddingTop(5f);
            cell.setBorderWidth(1.5f);
            cell.setPaddingBottom(5f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            table.addCell(cell);

            PdfPCell cell2 = new PdfPCell(new Phrase("" + total, smallBold));
            cell2.setBorder(Rectangle.BOX);
            cell2.setPaddingTop(5f);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setPaddingBottom(5f);
            cell2.setBorderWidth(1.5f);
            table.addCell(cell2);

            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the line editor: position -1 starts a new line and any other value edits paymentList
     * at that index. A fresh view is inflated on every call and the activity's dialog fields are
     * pointed at it; the positive button's own handler is attached only after show, when getButton
     * can return it.
     */
    public void showPaymentDialog(int position) {

        View view = LayoutInflater.from(this).inflate(R.layout.receipt_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);

        autoAccounts = (AutoCompleteTextView) view.findViewById(R.id.autoAccount);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        edtDisc = (EditText) view.findViewById(R.id.edtDisc);
        // The total, reference and narration fields are found under the ids edtQty, edtMrp and
        // edtGross of the receipt dialog layout.
        edtTotal = (EditText) view.findViewById(R.id.edtQty);
        edtRef = (EditText) view.findViewById(R.id.edtMrp);
        edtNarration = (EditText) view.findViewById(R.id.edtGross);
        txtAcBalance = (TextView) view.findViewById(R.id.txtAcBalance);
        edtAcCode = (EditText) view.findViewById(R.id.edtAcCode);

        // Cleared so the dialog's suggestions start empty until the first account lookup refills
        // the list.
        acNameList.clear();
        autoAccounts.setThreshold(1);
        String[] from = new String[]{"name"};
        int[] to = new int[]{android.R.id.text1};

        // Starts with no cursor; every cursor it displays comes from the filter provider set
        // below, and getView only shrinks the row text to size 12.
        cursorAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, null, from, to, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTextSize(12);

                return v;
            }
        };


        // Column 1 is "name", so picking a suggestion writes the account name, not the row id,
        // into the field.
        cursorAdapter.setStringConversionColumn(1);
        // Builds suggestions from acNameList rather than the database: each entry containing the
        // upper-cased typed text becomes a row whose _id is its list index. Typing "cash" searches
        // for "CASH", so an entry stored with lower-case "cash" would not be offered.
        FilterQueryProvider filterQueryProvider = new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {

                String Query = ((String) constraint).toUpperCase();
                if (constraint == null)
                    return null;
                String[] columns = {"_id", "name"};
                MatrixCursor cursor = new MatrixCursor(columns);
                try {
                    for (int i = 0; i < acNameList.size(); i++) {

                        if (acNameList.get(i).contains(Query)) {
                            cursor.newRow()
                                    .add(i)
                                    .add(acNameList.get(i));

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return cursor;
            }
        };

        cursorAdapter.setFilterQueryProvider(filterQueryProvider);
        autoAccounts.setAdapter(cursorAdapter);
        autoAccounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including text written by code, drops the selection; each path that
                // accepts an account sets the flag again after its own setText.
                isAccountSelected = false;
                // A non-blank entry refreshes acNameList from the remote or local accounts
                // matching the text, which the filter provider then reads.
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

        // Leaving the code field with text in it looks up the account name for that code; this
        // runs online only, so offline the code field starts no lookup.
        edtAcCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(edtAcCode.getText().toString().trim().length()>0) {
                    if(!hasFocus) {
                        if(!isOffline)
                            new GetAcNameFromAcCode().execute(edtAcCode.getText().toString(), "ACCOUNT");
                    }
                }
            }
        });

        // Leaving the account field with text in it fills the code field from the exact account
        // name; online only.
        autoAccounts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(autoAccounts.getText().toString().trim().length()>0) {
                    if(!hasFocus) {
                        if(!isOffline)
                            new GetAcCodeFromAcName().execute(autoAccounts.getText().toString(), "ACCOUNT");
                    }
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String amount = s.toString().equals("") || s.toString().equals(".") ? "0" : s.toString();
                String disc = edtDisc.getText().toString().equals("") || edtDisc.getText().toString().equals(".") ? "0" : edtDisc.getText().toString();

                double qty = Double.valueOf(amount) + Double.valueOf(disc);
                edtTotal.setText(String.valueOf(qty));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };




        // Recomputes the line total as amount plus discount, formatted to two places, and shows
        // the balance that would follow: acBalance plus the total, positive as Dr and negative as
        // Cr. With acBalance -150, amount 100 and discount 20 the total is 120.00 and the label
        // reads "Balance: 30.00 Cr".
        edtAmount.addTextChangedListener(new TextWatcher() {
            // Seeded from acBalance when the dialog is built and overwritten on every change, so
            // it always reflects acBalance at the time of the last keystroke.
            double newBal = acBalance;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field or a lone "." counts as 0, so a value still being typed does not
                // fail to parse.
                String amount = s.toString().equals("") || s.toString().equals(".") ? "0" : s.toString();
                String disc = edtDisc.getText().toString().equals("") || edtDisc.getText().toString().equals(".") ? "0" : edtDisc.getText().toString();

                double qty = Double.valueOf(amount) + Double.valueOf(disc);
                edtTotal.setText(String.format("%.2f",qty));
                newBal = acBalance + qty;
                String balance;
                if (newBal > 0)
                    balance = String.format("%.2f",newBal) + " Dr";
                else if (newBal < 0)
                    balance = String.format("%.2f",(-newBal)) + " Cr";
                else {
                    balance = "0.00";
                }
                balance = "Balance: " + balance;
                txtAcBalance.setText(balance);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same calculation as the amount watcher with the two fields' roles swapped, so editing
        // either one keeps the total and the balance label current.
        edtDisc.addTextChangedListener(new TextWatcher() {
            double newBal = acBalance;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String disc = s.toString().equals("") || s.toString().equals(".")  ? "0" : s.toString();

                String amount = edtAmount.getText().toString().equals("") || edtAmount.getText().toString().equals(".") ? "0" : edtAmount.getText().toString();

                double qty = Double.valueOf(amount) + Double.valueOf(disc);
                edtTotal.setText(String.format("%.2f",qty));
                newBal = acBalance + qty;
                String balance;
                if (newBal > 0)
                    balance = String.format("%.2f",newBal) + " Dr";
                else if (newBal < 0)
                    balance = String.format("%.2f",(-newBal)) + " Cr";
                else {
                    balance = "0.00";
                }
                balance = "Balance: " + balance;
                txtAcBalance.setText(balance);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the keyboard and fetches the chosen account's balance with target "ACCOUNT", so
        // the result lands in acBalance and the dialog's label.
        autoAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : parent.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                String account = autoAccounts.getText().toString();
                if (isOffline)
                    getBalanceOffline(account, "ACCOUNT");
                else
                    new GetBalance().execute(account, "ACCOUNT");
                // Set after the picked text has been written into the field, which has already
                // cleared the flag through the watcher.
                isAccountSelected = true;
            }
        });

        // The dialog cannot be dismissed by back or an outside tap, only through its buttons.
        builder.setCancelable(false);

        // Editing prefills the fields; the amount and discount setText calls fire their watchers,
        // which rewrite edtTotal, so the stored total is put in after them and the flag is set
        // last.
        if (position != -1) {
            autoAccounts.setText(paymentList.get(position).getAccount());
            edtAmount.setText(String.valueOf(paymentList.get(position).getAmount()));
            edtDisc.setText(String.valueOf(paymentList.get(position).getDisc()));
            edtTotal.setText(String.valueOf(paymentList.get(position).getTotal()));
            edtRef.setText(paymentList.get(position).getRefNo());
            edtNarration.setText(paymentList.get(position).getNarration());
            isAccountSelected = true;
            // The empty listeners only make the buttons exist; the positive one receives its real
            // handler after show.
            builder.setCancelable(false).setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // paymentList.remove(int) returns the removed Payment, and that same object is
                    // then removed from printPaymentList, so both lists lose the line before the
                    // observer updates the screen.
                    printPaymentList.remove(paymentList.remove(position));
                    paymentAdapter.notifyDataSetChanged();
                }
            }).setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            });
        }

        // show must run before getButton, which returns the button only once the dialog has been
        // created and shown.
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // the dialog is only closed when the entry is valid
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing changes the existing Payment in place; printPaymentList holds the same
                // object, so the print list sees the change without being touched.
                if (position != -1) {

                    // Blank account text becomes "0", and blank or lone "." amounts become "0", so
                    // parseDouble receives a number; the total is taken from edtTotal as the
                    // watchers left it.
                    String account = autoAccounts.getText().toString().trim().equals("") ? "0" : autoAccounts.getText().toString().trim();
                    String amount = edtAmount.getText().toString().trim().equals("") || edtAmount.getText().toString().trim().equals(".") ? "0" : edtAmount.getText().toString().trim();
                    String disc = edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".") ? "0" : edtDisc.getText().toString().trim();
                    String total = edtTotal.getText().toString().trim().equals("") ? "0" : edtTotal.getText().toString().trim();
                    String ref = edtRef.getText().toString().trim();
                    String narration = edtNarration.getText().toString().trim();

                    // Without a confirmed account the dialog stays open and only a toast is shown.
                    if (isAccountSelected) {
                        Payment payment = paymentList.get(position);
                        payment.setAccount(account);
                        payment.setAmount(Double.parseDouble(amount));
                        payment.setDisc(Double.parseDouble(disc));
                        payment.setTotal(Double.parseDouble(total));
                        payment.setRefNo(ref);
                        payment.setNarration(narration);
                        paymentAdapter.notifyDataSetChanged();
                        alertDialog.cancel();
                    } else {
                        Toast.makeText(PaymentActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // A new line is filled the same way and, once the account is confirmed,
                    // appended to both lists.
                    Payment payment = new Payment();

                    String account = autoAccounts.getText().toString().trim().equals("") ? "0" : autoAccounts.getText().toString().trim();
                    String amount = edtAmount.getText().toString().trim().equals("") || edtAmount.getText().toString().trim().equals(".") ? "0" : edtAmount.getText().toString().trim();
                    String disc = edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".") ? "0" : edtDisc.getText().toString().trim();
                    String total = edtTotal.getText().toString().trim().equals("") ? "0" : edtTotal.getText().toString().trim();
                    String ref = edtRef.getText().toString().trim();
                    String narration = edtNarration.getText().toString().trim();

                    if (isAccountSelected) {

                        payment.setAccount(account);
                        payment.setAmount(Double.parseDouble(amount));
                        payment.setDisc(Double.parseDouble(disc));
                        payment.setTotal(Double.parseDouble(total));
                        payment.setRefNo(ref);
                        payment.setNarration(narration);

                        paymentAdapter.notifyDataSetChanged();

                        // Adding to paymentList and then notifying is what triggers the observer
                        // to show the header, footer, totals and save bar.
                        paymentList.add(payment);
                        printPaymentList.add(payment);
                        paymentAdapter.notifyDataSetChanged();
                        alertDialog.cancel();
                    } else {
                        Toast.makeText(PaymentActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Proposes the next entry number: looks up the id of the "PAYMENT" voucher, then takes the
     * highest EntryNo stored for that voucher plus one, or 1 when there is none, so a highest
     * entry of 41 proposes 42.
     */
    class GetLastPaymentId extends AsyncTask<Void, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false, success = false;
        int voucherId, voucherNo;


        @Override
        protected Void doInBackground(Void... params) {

            try {
                con = connectionClass.CONN();
                // A missing connection sets error, and onPostExecute then leaves the voucher field
                // unchanged.
                if (con == null)
                    error = true;
                else {
                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"PAYMENT");
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        voucherId = rs.getInt(1);
                    }
                    // TOP 1 with descending EntryNo returns only the largest entry number for this
                    // voucher id.
                    pStmnt = con.prepareStatement("SELECT TOP 1 EntryNo FROM PVRV_Inf WHERE Voucher=? ORDER BY EntryNo DESC");
                    pStmnt.setInt(1,voucherId);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        voucherNo = rs.getInt(1) + 1;
                    }else {
                        voucherNo = 1;
                    }

                    success = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!error) {
                edtVoucherNo.setText(String.valueOf(voucherNo));
            }
        }
    }

    /**
     * Saves a new voucher remotely and returns 0 on commit, 1 when the cash account name is not
     * found, and -1 for any other failure. Field initializers run when the task is constructed on
     * the UI thread, so the date field is converted at that moment, before doInBackground starts.
     */
    class SavePayment extends AsyncTask<Void, Void, Integer> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        int errorCode = -1;
        boolean error = false;
        /**
         * convertDate turns the field's dd-MM-yyyy text into the yyyy-MM-dd form written to the
         * database.
         */
        String entryDate = convertDate(edtDate.getText().toString());
        int voucherID, entryNo, cashAcId, refNo, accountId, routeId, salesManId, discAcId;
        /**
         * The progress dialog is built with the task, shown in onPreExecute and dismissed first
         * thing in onPostExecute.
         */
        ProgressDialog dialog = new ProgressDialog(PaymentActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving payment..");
            dialog.show();
        }


        @Override
        protected Integer doInBackground(Void... params) {

            try {
                con = cn.CONN();

                if (con == null)
                    error = true;
                else {
                    // The header stores the sums of the lines' amount, discount and total,
                    // computed the same way as calculateTotal.
                    double total = 0, disc = 0, amount = 0;

                    for (int i = 0; i < paymentList.size(); i++) {
                        amount += paymentList.get(i).getAmount();
                        disc += paymentList.get(i).getDisc();
                        total += paymentList.get(i).getTotal();
                    }

                    // The cash account must match a ledger name exactly; otherwise the task
                    // returns 1 before anything has been written.
                    pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                    pStmnt.setString(1, autoCashAc.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        cashAcId = rs.getInt(1);
                    }else {
                        // Returning here skips the rollback and commit entirely, because
                        // autocommit has not been turned off yet and nothing has been inserted.
                        return 1;
                    }

                    // Route, salesman and branch are optional: an unknown or blank name stores 0,
                    // or an empty branch code.
                    pStmnt = con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName='AREA' AND IName=?");
                    pStmnt.setString(1,autoRoute.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        routeId = rs.getInt(1);
                    }else {
                        routeId = 0;
                    }

                    pStmnt = con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                    pStmnt.setString(1,autoSalesman.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        salesManId = rs.getInt(1);
                    }else {
                        salesManId = 0;
                    }
                    // branchCode here is the activity field, so the looked-up code also stays on
                    // the activity after the task ends.
                    pStmnt=con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                    pStmnt.setString(1,autoBranch.getText().toString().trim());
                    rs=pStmnt.executeQuery();
                    if(rs.next()){
                        branchCode=rs.getString(1);
                    }else{
                        branchCode="";
                    }

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"PAYMENT");
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        voucherID = rs.getInt(1);
                    }

                    // The entry number is recomputed from the database instead of being read from
                    // the voucher field, so the saved number can differ from the one on screen if
                    // another voucher was saved after the field was filled.
                    pStmnt = con.prepareStatement("SELECT TOP 1 EntryNo FROM PVRV_Inf WHERE Voucher=? ORDER BY EntryNo DESC");
                    pStmnt.setInt(1,voucherID);
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        entryNo = rs.getInt(1)+1;
                    }else {
                        entryNo = 1;
                    }
                    // Autocommit is turned off before the first write, so the header, details and
                    // transactions are committed together at the end, and an SQLException rolls
                    // all of them back in the catch.
                    con.setAutoCommit(false);
                    // Generated keys are requested because the header's generated key becomes the
                    // RefNo of every detail row written below.
                    pStmnt = con.prepareStatement("INSERT INTO PVRV_Inf(EntryNo,voucher,EntryDate,AccountID,Amount,Disc,Total,Note,Branch,SalesMan,Rute,UName) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                            Statement.RETURN_GENERATED_KEYS);
                    pStmnt.setInt(1, entryNo);
                    pStmnt.setInt(2,voucherID);
                    pStmnt.setString(3, entryDate);
                    pStmnt.setInt(4, cashAcId);
                    pStmnt.setDouble(5, amount);
                    pStmnt.setDouble(6, disc);
                    pStmnt.setDouble(7, total);
                    pStmnt.setString(8, edtNote.getText().toString().trim());
                    pStmnt.setString(9, branchCode);
                    pStmnt.setInt(10, salesManId);
                    pStmnt.setInt(11, routeId);
                    pStmnt.setString(12,LoginUser);

                    if(pStmnt.executeUpdate()>0) {
                        // refNo keeps its default 0 if the driver returns no generated key.
                        ResultSet ids = pStmnt.getGeneratedKeys();
                        if (ids.next())
                            refNo = ids.getInt(1);

                        // Each line writes one PVRV_Details row and two AcTransactions rows: the
                        // cash account is credited with the amount, opposite the line account, and
                        // the line account is debited with it, opposite the cash account.
                        for (int i = 0; i < paymentList.size(); i++) {
                            // The line's account name is resolved to its AccountID on every pass,
                            // through the same exact-name query used for the cash account.
                            pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                            pStmnt.setString(1, paymentList.get(i).getAccount());
                            rs = pStmnt.executeQuery();

                            if (rs.next()) {
                                accountId = rs.getInt(1);
                            }
                            pStmnt = con.prepareStatement("INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, refNo);
                            pStmnt.setInt(2, entryNo);
                            pStmnt.setString(3, entryDate);
                            pStmnt.setInt(4, accountId);
                            pStmnt.setDouble(5, paymentList.get(i).getAmount());
                            pStmnt.setDouble(6, paymentList.get(i).getDisc());
                            pStmnt.setDouble(7, paymentList.get(i).getTotal());
                            pStmnt.setString(8, paymentList.get(i).getNarration());
                            pStmnt.setInt(9, voucherID);

                            pStmnt.executeUpdate();

                            // Both AcTransactions rows carry the voucher id and the entry number
                            // as VoucherNo, which is how UpdatePayment and DeletePayment find them
                            // again.
                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                    " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, cashAcId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, paymentList.get(i).getNarration());
                            pStmnt.setInt(4, accountId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setInt(6, entryNo);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setDouble(8, paymentList.get(i).getAmount());
                            pStmnt.setString(9, branchCode);
                            // Ref and RefNo in AcTransactions are written as 0 for every row of
                            // this voucher.
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);

                            pStmnt.executeUpdate();

                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                    " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, paymentList.get(i).getNarration());
                            pStmnt.setInt(4, cashAcId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setInt(6, entryNo);
                            pStmnt.setDouble(7, paymentList.get(i).getAmount());
                            pStmnt.setDouble(8, 0);
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);

                            pStmnt.executeUpdate();
                            // A non-zero discount adds a second pair: "DISCOUNT RECEIVED" credited
                            // and the line account debited with the discount, so a line of amount
                            // 100 and discount 10 debits the line account 110 in total, which is
                            // its line total.
                            if(paymentList.get(i).getDisc()!=0){
                                pStmnt=con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                                pStmnt.setString(1,"DISCOUNT RECEIVED");
                                rs=pStmnt.executeQuery();
                                if(rs.next()){
                                    discAcId=rs.getInt(1);
                                }
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                        " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, paymentList.get(i).getNarration());
                                pStmnt.setInt(4, accountId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setInt(6, entryNo);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setDouble(8, paymentList.get(i).getDisc());
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);

                                pStmnt.executeUpdate();

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                        " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, paymentList.get(i).getNarration());
                                pStmnt.setInt(4, discAcId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setInt(6, entryNo);
                                pStmnt.setDouble(7, paymentList.get(i).getDisc());
                                pStmnt.setDouble(8, 0);
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);

                                pStmnt.executeUpdate();
                            }
                        }
                        // Reached only when the header insert affected a row; otherwise control
                        // falls through to return -1 with nothing committed.
                        con.commit();
                        return 0;
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR"+e.getMessage());
                if (con != null) {
                    try {
                        con.rollback();
                    } catch (SQLException ignored) {
                    }
                }
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            dialog.dismiss();
            // print_date keeps the converted yyyy-MM-dd form and print_voucher_id the recomputed
            // entry number, both set before the result code is examined.
            print_date = entryDate;
            print_voucher_id = ""+entryNo;
            if (!error) {

                // Result codes from doInBackground: 0 saved, 1 cash account not found, anything
                // else a database failure; only a successful save leads to the print question.
                if (integer == 0) {
                    Toast.makeText(PaymentActivity.this, "Payment saved successfully", Toast.LENGTH_SHORT).show();
                    // askPrint resets the screen once the user has answered
                    askPrint();
                }else if (integer == 1){
                    Toast.makeText(PaymentActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentActivity.this, "Payment could not be saved", Toast.LENGTH_SHORT).show();
                }

            } else {
                // error is set only when no connection was made; an SQLException during the save
                // leaves it false and ends with the "could not be saved" toast.
                Toast.makeText(PaymentActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Rewrites an existing voucher: updates the PVRV_Inf header found by entry number and voucher
     * id, deletes its detail and transaction rows, then inserts them again from paymentList, all
     * inside one transaction. Returns 0, 1 or -1 with the same meaning as SavePayment.
     */
    class UpdatePayment extends AsyncTask<Void, Void, Integer> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        int errorCode = -1;
        boolean error = false;
        /**
         * The entry number is read from the voucher field as text when the task is constructed and
         * is bound as a string in every statement below, so the number shown on screen is the one
         * rewritten.
         */
        String entryNo = edtVoucherNo.getText().toString().trim();
        String entryDate = convertDate(edtDate.getText().toString());
        int voucherID, cashAcId, refNo, accountId, routeId, salesManId, discAcId;
        ProgressDialog dialog = new ProgressDialog(PaymentActivity.this, R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Updating payment..");
            dialog.show();
        }


        @Override
        protected Integer doInBackground(Void... params) {

            try {
                con = cn.CONN();

                if (con == null)
                    error = true;
                else {
                    double total = 0, disc = 0, amount = 0;

                    for (int i = 0; i < paymentList.size(); i++) {
                        amount += paymentList.get(i).getAmount();
                        disc += paymentList.get(i).getDisc();
                        total += paymentList.get(i).getTotal();
                    }
                    pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                    pStmnt.setString(1, autoCashAc.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        cashAcId = rs.getInt(1);
                    }else {
                        return 1;
                    }

                    pStmnt = con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName='AREA' AND IName=?");
                    pStmnt.setString(1,autoRoute.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        routeId = rs.getInt(1);
                    }else {
                        routeId = 0;
                    }

                    pStmnt = con.prepareStatement("SELECT Uid FROM SalesMan WHERE SName=?");
                    pStmnt.setString(1,autoSalesman.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        salesManId = rs.getInt(1);
                    }else {
                        salesManId = 0;
                    }

                    pStmnt=con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                    pStmnt.setString(1,autoBranch.getText().toString().trim());
                    rs=pStmnt.executeQuery();
                    if(rs.next()){
                        branchCode=rs.getString(1);
                    }else{
                        branchCode="";
                    }

                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"PAYMENT");
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        voucherID = rs.getInt(1);
                    }

                    // Autocommit is turned off only after the read-only lookups, so the header
                    // update, both deletes and every insert form a single unit that the catch can
                    // roll back.
                    con.setAutoCommit(false);
                    pStmnt = con.prepareStatement("UPDATE PVRV_Inf SET EntryDate=?,AccountID=?,Amount=?,Disc=?,Total=?,Note=?,Branch=?,SalesMan=?,Rute=? " +
                            "WHERE EntryNo=? AND voucher=?");
                    pStmnt.setString(1, entryDate);
                    pStmnt.setInt(2, cashAcId);
                    pStmnt.setDouble(3, amount);
                    pStmnt.setDouble(4, disc);
                    pStmnt.setDouble(5, total);
                    pStmnt.setString(6, edtNote.getText().toString().trim());
                    pStmnt.setString(7, branchCode);
                    pStmnt.setInt(8, salesManId);
                    pStmnt.setInt(9, routeId);
                    pStmnt.setString(10, entryNo);
                    pStmnt.setInt(11,voucherID);

                    // If no header row has this entry number and voucher id, nothing else runs and
                    // the result is -1.
                    if(pStmnt.executeUpdate()>0) {

                        // Old detail rows are deleted rather than matched to the edited lines, so
                        // removed, changed and new lines are all handled by the rebuild below.
                        pStmnt = con.prepareStatement("DELETE FROM PVRV_Details WHERE EntryNo=? AND Voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2,voucherID);

                        pStmnt.executeUpdate();

                        // Removes every transaction row of this voucher number, including the
                        // discount pairs, so the loop below can write a fresh set.
                        pStmnt = con.prepareStatement("DELETE FROM AcTransactions WHERE VoucherNo=? AND Voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2,voucherID);

                        pStmnt.executeUpdate();
                        // RefNo is read back from the header so the rebuilt detail rows keep the
                        // key the earlier rows had.
                        pStmnt = con.prepareStatement("SELECT RefNo FROM PVRV_Inf WHERE EntryNo=? AND voucher=?");
                        pStmnt.setString(1, entryNo);
                        pStmnt.setInt(2,voucherID);
                        rs = pStmnt.executeQuery();

                        if (rs.next())
                            refNo = rs.getInt(1);

                        // insertCount reaches paymentList.size() unless an exception leaves the
                        // loop, in which case the catch rolls the whole update back.
                        int insertCount = 0;
                        for (int i = 0; i < paymentList.size(); i++) {
                            pStmnt = con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                            pStmnt.setString(1, paymentList.get(i).getAccount());
                            rs = pStmnt.executeQuery();

                            if (rs.next())
                                accountId = rs.getInt(1);

                            pStmnt = con.prepareStatement("INSERT INTO PVRV_Details(RefNo,EntryNo,EntryDate,AccountID,Amount,Disc,Total,Narration,Voucher) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, refNo);
                            pStmnt.setString(2, entryNo);
                            pStmnt.setString(3, entryDate);
                            pStmnt.setInt(4, accountId);
                            pStmnt.setDouble(5, paymentList.get(i).getAmount());
                            pStmnt.setDouble(6, paymentList.get(i).getDisc());
                            pStmnt.setDouble(7, paymentList.get(i).getTotal());
                            pStmnt.setString(8, paymentList.get(i).getNarration());
                            pStmnt.setInt(9,voucherID);

                            pStmnt.executeUpdate();

                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                    " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, cashAcId);
                            pStmnt.setInt(2,voucherID);
                            pStmnt.setString(3, paymentList.get(i).getNarration());
                            pStmnt.setInt(4, accountId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setString(6, entryNo);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setDouble(8, paymentList.get(i).getAmount());
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);

                            pStmnt.executeUpdate();

                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                    " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setString(3, paymentList.get(i).getNarration());
                            pStmnt.setInt(4, cashAcId);
                            pStmnt.setString(5, entryDate);
                            pStmnt.setString(6, entryNo);
                            pStmnt.setDouble(7, paymentList.get(i).getAmount());
                            pStmnt.setDouble(8, 0);
                            pStmnt.setString(9, branchCode);
                            pStmnt.setInt(10, 0);
                            pStmnt.setInt(11, 0);

                            pStmnt.executeUpdate();
                            if(paymentList.get(i).getDisc()!=0){
                                pStmnt=con.prepareStatement("SELECT AccountID FROM Ledger_Account WHERE AcName=?");
                                pStmnt.setString(1,"DISCOUNT RECEIVED");
                                rs=pStmnt.executeQuery();
                                if(rs.next()){
                                    discAcId=rs.getInt(1);
                                }
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                        " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2,voucherID);
                                pStmnt.setString(3, paymentList.get(i).getNarration());
                                pStmnt.setInt(4, accountId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setString(6, entryNo);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setDouble(8, paymentList.get(i).getDisc());
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);

                                pStmnt.executeUpdate();

                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Narration,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch,Ref,RefNo)" +
                                        " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setString(3, paymentList.get(i).getNarration());
                                pStmnt.setInt(4, discAcId);
                                pStmnt.setString(5, entryDate);
                                pStmnt.setString(6, entryNo);
                                pStmnt.setDouble(7, paymentList.get(i).getDisc());
                                pStmnt.setDouble(8, 0);
                                pStmnt.setString(9, branchCode);
                                pStmnt.setInt(10, 0);
                                pStmnt.setInt(11, 0);

                                pStmnt.executeUpdate();
                            }

                            insertCount++;
                        }

                        if (insertCount == paymentList.size()) {
                            con.commit();
                            return 0;
                        }
                    }


                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR"+e.getMessage());
                if (con != null) {
                    try {
                        con.rollback();
                    } catch (SQLException ignored) {
                    }
                }
            } finally {
                // Closes the last statement, result set and connection whether or not the update
                // succeeded.
                closeQuietly(con, pStmnt, rs);
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            dialog.dismiss();
            print_date = entryDate;
            print_voucher_id = ""+entryNo;
            if (!error) {

                if (integer == 0) {
                    Toast.makeText(PaymentActivity.this, "Payment updated successfully", Toast.LENGTH_SHORT).show();
                    askPrint();
                }else if (integer == 1){
                    Toast.makeText(PaymentActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentActivity.this, "Payment could not be saved", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(PaymentActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads a voucher by entry number into the form and switches to update mode. Its own
     * branchName and branchCode fields hide the activity's fields of the same names, so the search
     * does not change the activity's branchCode.
     */
    class SearchPayment extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false, success = false;
        String account, entryDate, route, salesMan = "", note;
        String branchName = "", branchCode = "";
        int routeId, voucherId, salesManId;
        List<Payment> foundList = new ArrayList<>();
        ProgressDialog dialog = new ProgressDialog(PaymentActivity.this, R.style.MyAlertDialogStyle);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Finding payment..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                con = cn.CONN();

                if (con == null)
                    error = true;
                else {

                    // The "PAYMENT" voucher id restricts both queries below to payment entries, so
                    // receipts or other vouchers with the same EntryNo are not found.
                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"PAYMENT");
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        voucherId = rs.getInt(1);
                    }

                    // CONVERT style 105 returns the date as dd-mm-yyyy, the same form the date
                    // field and convertDate use, so it is put into the field unchanged.
                    pStmnt = con.prepareStatement("SELECT l.AcName,CONVERT(varchar,EntryDate,105),p.Branch,Rute,p.SalesMan,Note FROM PVRV_Inf p " +
                            "JOIN Ledger_Account l ON p.AccountID=l.AccountID " +
                            "WHERE EntryNo=? and Voucher=?");
                    pStmnt.setString(1, params[0]);
                    pStmnt.setInt(2,voucherId);
                    rs = pStmnt.executeQuery();

                    // No header row leaves success false, which onPostExecute reports as no
                    // payment found; an SQLException ends the same way.
                    if (rs.next()) {
                        account = rs.getString(1);
                        entryDate = rs.getString(2);
                        branchCode = rs.getString(3);
                        routeId = rs.getInt(4);
                        salesManId = rs.getInt(5);
                        note = rs.getString(6);


                        // An id of 0 means no route or salesman was stored, so no name is looked
                        // up; route then stays null, which setText shows as an empty field.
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
                        // A blank branch code skips the lookup and the branch field is cleared.
                        if(!branchCode.equals("")) {
                            pStmnt=con.prepareStatement("SELECT BranchName FROM Branch WHERE BranchCode=?");
                            pStmnt.setString(1,branchCode);
                            rs=pStmnt.executeQuery();
                            if(rs.next())
                                branchName=rs.getString(1);
                        }
                        // The inner join drops any detail row whose AccountID has no ledger
                        // account, so such lines never reach the list.
                        pStmnt = con.prepareStatement("SELECT l.AcName,p.Amount,p.Disc,p.Total,p.Narration FROM PVRV_Details p " +
                                "JOIN Ledger_Account l ON p.AccountID=l.AccountID " +
                                "WHERE EntryNo=? and Voucher=?");
                        pStmnt.setString(1, params[0]);
                        pStmnt.setInt(2,voucherId);
                        rs = pStmnt.executeQuery();

                        while (rs.next()) {

                            Payment payment = new Payment();
                            payment.setAccount(rs.getString(1));
                            payment.setAmount(rs.getDouble(2));
                            payment.setDisc(rs.getDouble(3));
                            payment.setTotal(rs.getDouble(4));
                            payment.setRefNo("");
                            payment.setNarration(rs.getString(5));

                            // Rows are collected here and appended to both lists on the UI
                            // thread, so callers clear them before starting a search.
                            foundList.add(payment);
                        }

                        success = true;
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR: "+e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error) {

                if (success) {
                    edtRefNo.setText("");
                    edtDate.setText(entryDate);
                    autoCashAc.setText(account);
                    autoRoute.setText(route);
                    autoSalesman.setText(salesMan);
                    autoBranch.setText(branchName);
                    edtNote.setText(note);
                    paymentList.addAll(foundList);
                    printPaymentList.addAll(foundList);
                    paymentAdapter.notifyDataSetChanged();
                    // Switching the button to update mode and rebuilding the menu makes the delete
                    // item visible.
                    btnSave.setText(getResources().getString(R.string.update));
                    invalidateOptionsMenu();
                } else {
                    Toast.makeText(PaymentActivity.this, "No payment found with this entry", Toast.LENGTH_SHORT).show();
                }
            }

            // The progress dialog is dismissed on every outcome, including a connection error,
            // which shows no message here.
            dialog.dismiss();
        }
    }

    /**
     * Refreshes acNameList with ledger names containing the typed text; the dialog's dropdown
     * reads that list through its filter provider, so the cursor adapter is only notified
     * afterwards.
     */
    class GetAccounts extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;

        @Override
        protected Void doInBackground(String... params) {

            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {

                    // The shared list is cleared only after a connection exists, so a failed
                    // connection leaves the previous suggestions in place.
                    acNameList.clear();
                    pStmnt = con.prepareStatement("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?");
                    pStmnt.setString(1, "%" + params[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        acNameList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(con, pStmnt, rs);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A connection failure skips the notification; an SQLException leaves error false and
            // still notifies with whatever the list holds.
            if (!error)
                cursorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like GetAccounts, but limited to ledger accounts in the "CASH IN HAND" or "BANK ACCOUNT"
     * groups, and the results go to the cash account field's adapter.
     */
    class GetCashAccounts extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;

        @Override
        protected Void doInBackground(String... params) {

            try {
                con = connectionClass.CONN();
                if (con == null)
                    error = true;
                else {

                    acNameList.clear();
                    pStmnt = con.prepareStatement("SELECT AcName FROM Ledger_Account WHERE AcName LIKE ? AND (GroupName='CASH IN HAND' OR GroupName='BANK ACCOUNT')");
                    pStmnt.setString(1, "%" + params[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        acNameList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(con, pStmnt, rs);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!error) {
                accountAdapter.clear();
                accountAdapter.addAll(acNameList);
            }
        }
    }

    /**
     * Deletes the voucher's header, detail and transaction rows with three separate statements.
     * Success requires that the AcTransactions delete removed at least one row; otherwise no
     * message is shown and the form is not reset.
     */
    class DeletePayment extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt = null;
        ResultSet rs;
        boolean success = false, error = false;
        String account, entryDate, route, salesMan = "", note;
        String branch;
        int salesManId, voucherId;
        ProgressDialog dialog = new ProgressDialog(PaymentActivity.this, R.style.MyAlertDialogStyle);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Deleting payment..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                con = cn.CONN();

                if (con == null)
                    error = true;
                else {
                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1,"PAYMENT");
                    rs = pStmnt.executeQuery();
                    if(rs.next()){
                        voucherId = rs.getInt(1);
                    }


                    // The entry number comes from the voucher field as text and, with the voucher
                    // id, selects the rows in each of the three tables.
                    pStmnt = con.prepareStatement("DELETE FROM PVRV_Inf WHERE EntryNo=? and Voucher=?");
                    pStmnt.setString(1, params[0]);
                    pStmnt.setInt(2,voucherId);
                    pStmnt.executeUpdate();

                    pStmnt = con.prepareStatement("DELETE FROM PVRV_Details WHERE EntryNo=? and Voucher=?");
                    pStmnt.setString(1, params[0]);
                    pStmnt.setInt(2,voucherId);
                    pStmnt.executeUpdate();

                    pStmnt = con.prepareStatement("DELETE FROM AcTransactions WHERE VoucherNo=? and Voucher=?");
                    pStmnt.setString(1, params[0]);
                    pStmnt.setInt(2,voucherId);

                    if (pStmnt.executeUpdate() > 0)
                        success = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR: "+e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error) {

                if (success) {
                    Toast.makeText(PaymentActivity.this, "Payment deleted successfully", Toast.LENGTH_SHORT).show();
                    resetActivity();
                }
            }

            dialog.dismiss();
        }
    }

    /**
     * Route suggestions come from Item_Group rows in the 'AREA' group whose name contains the
     * typed text.
     */
    class GetRoutes extends AsyncTask<String, Void, Void> {

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        boolean error = false;

        @Override
        protected Void doInBackground(String... params) {
            try {
                con = connectionClass.CONN();

                if (con == null)
                    error = true;
                else {
                    routeList.clear();
                    pStmnt = con.prepareStatement("SELECT * FROM Item_Group WHERE GroupName='AREA' AND IName LIKE ?");
                    pStmnt.setString(1, "%" + params[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        routeList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(con, pStmnt, rs);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!error) {
                routeAdapter.clear();
                routeAdapter.addAll(routeList);
            }
        }
    }

    /**
     * Matches salesman names that start with the typed text, unlike the other lookups, which match
     * anywhere in the name.
     */
    class GetSalesMan extends AsyncTask<String, Void, Void> {

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... params) {
            try {
                con = cn.CONN();

                if (con != null) {
                    salesMenList.clear();
                    pStmnt = con.prepareStatement("SELECT SName FROM SalesMan WHERE SName LIKE ?");
                    pStmnt.setString(1, params[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        salesMenList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(con, pStmnt, rs);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // There is no error flag here, so the adapter is refilled even when no connection was
            // made.
            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);
        }
    }

    /**
     * Suggests branch names containing the typed text; like GetSalesMan it refills its adapter
     * whatever the connection outcome.
     */
    class GetBranches extends AsyncTask<String, Void, Void> {

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        @Override
        protected Void doInBackground(String... params) {
            try {
                con = cn.CONN();

                if (con != null) {
                    branchList.clear();
                    pStmnt = con.prepareStatement("SELECT BranchName FROM Branch WHERE BranchName LIKE ?");
                    pStmnt.setString(1, "%" + params[0] + "%");
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        branchList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(con, pStmnt, rs);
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

    /**
     * Fetches the balance of the named account as total debits minus total credits; params[0] is
     * the account name and params[1] picks the target, "CASH" for the header label and anything
     * else for the dialog label and acBalance. Debits of 500 and credits of 200 give "Balance:
     * 300.00 Dr".
     */
    class GetBalance extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account, strBalance;
        boolean success = false;


        @Override
        protected Void doInBackground(String... params) {
            try {
                con = cn.CONN();
                if (con != null) {


                    account = params[1];
                    // The name goes to LIKE with no wildcards added, so it matches the name itself
                    // apart from any % or _ it contains; with no transactions the sum is NULL and
                    // getDouble returns 0.
                    pStmnt = con.prepareStatement("SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a " +
                            "JOIN Ledger_Account l ON l.AccountID=a.AcName " +
                            "WHERE l.AcName LIKE ?");
                    pStmnt.setString(1, params[0]);
                    rs = pStmnt.executeQuery();


                    if (rs.next()) {

                        // Writes the activity's balance field; onPostExecute formats it and, for
                        // the dialog target, copies it into acBalance.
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
                if (balance > 0)
                    strBalance = "Balance: " + String.format("%.2f", balance) + " Dr";
                else if (balance < 0)
                    strBalance = "Balance: " + String.format("%.2f", (-balance)) + " Cr";
                else {
                    strBalance = "Balance: 0.00";
                }


                // Any target other than the exact text "CASH" is treated as the line dialog's
                // account.
                if (account.equals("CASH")) {
                    txtBalance.setText(strBalance);
                    txtBalance.setVisibility(View.VISIBLE);
                } else {
                    acBalance = balance;
                    txtAcBalance.setText(strBalance);
                    txtAcBalance.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Turns an account code into its ledger name; on success it writes the name into the dialog,
     * marks the account as selected and starts a balance lookup for it.
     */
    class GetAcNameFromAcCode extends AsyncTask<String,Void,Void>{

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account,accountName;
        boolean success = false;


        @Override
        protected Void doInBackground(String... params) {
            try {
                con = cn.CONN();
                if (con != null) {

                    account = params[1];
                    pStmnt = con.prepareStatement("SELECT AcName from Ledger_Account where AccountCode=?");
                    pStmnt.setString(1, params[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        accountName = rs.getString(1);
                        success=true;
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
               // setText fires the account watcher, which clears isAccountSelected and starts an
               // account lookup, so the flag must be set after this line.
               autoAccounts.setText(accountName.toString());
               isAccountSelected = true;
               String account = autoAccounts.getText().toString();
                new GetBalance().execute(account, "ACCOUNT");

            }
        }
    }

    /**
     * Fills the dialog's code field from the account name when a ledger row with that exact name
     * exists; nothing changes otherwise.
     */
    class GetAcCodeFromAcName extends AsyncTask<String,Void,Void>{

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String account,AccountCode;
        boolean success = false;


        @Override
        protected Void doInBackground(String... params) {
            try {
                con = cn.CONN();
                if (con != null) {

                    account = params[1];
                    pStmnt = con.prepareStatement("SELECT AccountCode from Ledger_Account where AcName=?");
                    pStmnt.setString(1, params[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        AccountCode = rs.getString(1);
                        success=true;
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
                edtAcCode.setText(AccountCode.toString());

            }
        }
    }

    /**
     * Today's date as dd-MM-yyyy, the form the date field uses throughout; Locale.US keeps the
     * digits ASCII.
     */
    public String getCurrentDate() {

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return format.format(date);
    }

    /**
     * Converts the field's dd-MM-yyyy text into yyyy-MM-dd for database writes, reordering day,
     * month and year and zero-padding day and month.
     */
    public String convertDate(String dateVal) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(dateVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDate = newFormat.format(date);

        return strDate;
    }

    /**
     * Sums amount, discount and total over all lines into the footer labels with String.valueOf,
     * so 100 and 20.5 show as "120.5"; askPrint later reads txtNetTotal.
     */
    public void calculateTotal() {

        double net = 0, disc = 0, total = 0;

        for (int i = 0; i < paymentList.size(); i++) {
            net += paymentList.get(i).getAmount();
            disc += paymentList.get(i).getDisc();
            total += paymentList.get(i).getTotal();
        }

        txtNetAmt.setText(String.valueOf(net));
        txtNetDisc.setText(String.valueOf(disc));
        txtNetTotal.setText(String.valueOf(total));
    }

    /**
     * Reverses convertDate: the yyyy-MM-dd form written by the local save is turned back into the
     * date field's dd-MM-yyyy form.
     */
    public String formatDate(String val) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = null;
        try {
            date = format.parse(val);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDate = sdf.format(date);

        return strDate;
    }

    /**
     * Returns the screen to an empty new voucher: requests the next entry number, clears every
     * header field and both lists, and switches back to SAVE mode, which hides the delete item and
     * the cash balance label.
     */
    public void resetActivity() {

        // The voucher field is cleared first; online the new number arrives later from
        // GetLastPaymentId, offline it is set before this method continues.
        edtVoucherNo.setText("");
        if (isOffline)
            getLastPaymentIdOffline();
        else
            new GetLastPaymentId().execute();
        edtRefNo.setText("");
        edtDate.setText(getCurrentDate());
        autoCashAc.setText("");
        autoRoute.setText("");
        autoSalesman.setText("");
        autoBranch.setText("");
        edtNote.setText("");

        paymentList.clear();
        printPaymentList = new ArrayList<>();
        // Notifying with an empty list makes the observer remove the header and footer, clear the
        // note and hide the save bar.
        paymentAdapter.notifyDataSetChanged();

        // Rebuilding the menu with the button back on save hides the delete item.
        btnSave.setText(getResources().getString(R.string.save));
        invalidateOptionsMenu();
        txtBalance.setVisibility(View.GONE);
    }

    /**
     * Confirms deletion of the voucher whose number is in the voucher field, then deletes it
     * remotely or locally.
     */
    private void showDialog() throws Resources.NotFoundException {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setMessage("Dou you want to delete this voucher?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // The number is read when Yes is pressed, so it is whatever the field
                        // holds at that moment.
                        String entryNo = edtVoucherNo.getText().toString().trim();
                        if (isOffline)
                            deletePaymentOffline(entryNo);
                        else
                            new DeletePayment().execute(entryNo);
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Receives the PDF file through PDFUtilityPayment's OnDocumentClose callback and passes it to
     * DocumentUtils.openPdfDocument.
     */
    @Override
    public void onPDFDocumentClose(File file) {
        Toast.makeText(this, "Bill generated", Toast.LENGTH_SHORT).show();
        DocumentUtils.openPdfDocument(this,file);
    }


    /**
     * Local counterpart of GetLastPaymentId, run synchronously on the UI thread, so the voucher
     * field is filled before the caller continues.
     */
    public void getLastPaymentIdOffline() {

        int voucherId = dbh.getVoucherId("PAYMENT");
        int voucherNo = dbh.getLastPRId(voucherId);
        edtVoucherNo.setText(String.valueOf(voucherNo));
    }

    /**
     * Local counterpart of GetBalance with the same Dr/Cr formatting: account "CASH" sends the
     * result to the header label, any other value to the dialog label and acBalance; the local
     * variable balance hides the activity field of that name.
     */
    public void getBalanceOffline(String ac, String account) {

        double balance = dbh.getBalance(ac);

        String strBalance;

        if (balance > 0)
            strBalance = "Balance: " + String.format("%.2f", balance) + " Dr";
        else if (balance < 0)
            strBalance = "Balance: " + String.format("%.2f", (-balance)) + " Cr";
        else {
            strBalance = "Balance: 0.00";
        }

        if (account.equals("CASH")) {
            txtBalance.setText(strBalance);
            txtBalance.setVisibility(View.VISIBLE);
        } else {
            this.acBalance = balance;

            txtAcBalance.setText(strBalance);
            txtAcBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local cash account suggestions.
     */
    public void getCashAccountsOffline(String s) {

        // Fills the shared acNameList, the same list the line dialog's suggestions read.
        acNameList.clear();
        Cursor c = dbh.getCashAccounts(s);
        while (c.moveToNext()) {
            acNameList.add(c.getString(0));
        }
        c.close();
        accountAdapter.clear();
        accountAdapter.addAll(acNameList);
    }

    /**
     * Refills routeList and notifies routeAdapter, which was built around that list.
     */
    public void getRoutesOffline(String s) {

        routeList.clear();
        Cursor c = dbh.getRoutes(s);

        while (c.moveToNext()) {
            routeList.add(c.getString(0));
        }
        c.close();

        routeAdapter.notifyDataSetChanged();
    }

    public void getSalesManOffline(String s) {

        salesMenList.clear();
        Cursor c = dbh.getSalesMan(s);

        while (c.moveToNext()) {
            salesMenList.add(c.getString(0));
        }
        c.close();

        salesMenAdapter.clear();
        salesMenAdapter.addAll(salesMenList);
    }
    public void getBranchesOffline(String s){

        branchList.clear();
        Cursor c=dbh.getBranches(s);

        while(c.moveToNext()){
            branchList.add(c.getString(0));
        }
        c.close();

        branchAdapter.clear();
        branchAdapter.addAll(branchList);
    }

    /**
     * Refills the list the dialog's filter provider reads, then notifies the cursor adapter.
     */
    public void getAccountsOffline(String s) {

        acNameList.clear();
        Cursor c = dbh.getAccountNames(s);
        while (c.moveToNext()) {
            acNameList.add(c.getString(0));
        }
        c.close();
        cursorAdapter.notifyDataSetChanged();
    }

    /**
     * Local counterpart of SearchPayment: reads the header, resolves route, salesman and branch
     * names, and appends the detail lines to both lists, so callers clear them first.
     */
    public void searchPaymentOffline(String entryNo) {

        String account, entryDate, route, salesMan = "", note;
        String branch = "";
        int routeId, salesManId, voucherId;

        voucherId = dbh.getVoucherId("PAYMENT");


        Cursor c = dbh.getPRInfo(entryNo, voucherId);
        if (c.moveToNext()) {
            account = c.getString(0);
            entryDate = c.getString(1);
            branch = c.getString(2);
            routeId = c.getInt(3);
            salesManId = c.getInt(4);
            note = c.getString(5);

            // An unresolved route or branch shows as empty, and a salesman id that finds no row
            // keeps the initial empty string.
            if (routeId != 0) {
                c = dbh.getRouteName(routeId);

                if (c.moveToNext())
                    route = c.getString(0);
                else
                    route = "";
            } else
                route = "";

            if (salesManId != 0) {
                c = dbh.getSalesman(salesManId);
                if (c.moveToNext())
                    salesMan = c.getString(0);
            } else
                salesMan = "";
            String branchName;
            if(!branch.equals("")){
                c=dbh.getBranchName(branch);
                if(c.moveToNext())
                    branchName=c.getString(0);
                else
                    branchName="";
            }else
                branchName="";

            c = dbh.getPRDetails(entryNo, voucherId);
            while (c.moveToNext()) {

                Payment payment = new Payment();
                payment.setAccount(c.getString(0));
                payment.setAmount(c.getDouble(1));
                payment.setDisc(c.getDouble(2));
                payment.setTotal(c.getDouble(3));
                payment.setRefNo("");
                payment.setNarration(c.getString(4));

                paymentList.add(payment);
                printPaymentList.add(payment);
            }

            edtRefNo.setText("");
            // The stored date is in yyyy-MM-dd form and is turned back into the field's dd-MM-yyyy
            // form.
            edtDate.setText(formatDate(entryDate));
            autoCashAc.setText(account);
            autoRoute.setText(route);
            autoSalesman.setText(salesMan);
            autoBranch.setText(branchName);
            edtNote.setText(note);
            paymentAdapter.notifyDataSetChanged();
            btnSave.setText(getResources().getString(R.string.update));
            invalidateOptionsMenu();
        } else {
            Toast.makeText(this, "No payment found with this entry", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a new voucher locally with the same rows as SavePayment, but the entry number is taken
     * from the voucher field and each row is written by its own DatabaseHelper call.
     */
    public void savePaymentOffline() {

        int entryNo, cashAcId, refNo, routeId, salesManId;
        String entryDate = convertDate(edtDate.getText().toString());
        Cursor c;
        // The voucher field must hold a plain integer, which getLastPaymentIdOffline normally
        // provides.
        entryNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
        double total = 0, disc = 0, amount = 0;

        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getAmount();
            disc += paymentList.get(i).getDisc();
            total += paymentList.get(i).getTotal();
        }

        // An unknown cash account stops the save with a toast before anything is written.
        c = dbh.getAccountId(autoCashAc.getText().toString().trim());
        if (c.moveToNext()) {
            cashAcId = c.getInt(0);
        }else {
            Toast.makeText(this, "Please select cash account", Toast.LENGTH_SHORT).show();
            return ;
        }

        // A missing route, salesman, branch, voucher or discount account falls back to 0 or an
        // empty code instead of stopping the save.
        c = dbh.getRouteId(autoRoute.getText().toString().trim());
        if (c.moveToNext()) {
            routeId = c.getInt(0);
        }else {
            routeId = 0;
        }

        c = dbh.getSalesmanId(autoSalesman.getText().toString().trim());
        if (c.moveToNext()) {
            salesManId = c.getInt(0);
        }else {
            salesManId = 0;
        }

        c=dbh.getBranchCode(autoBranch.getText().toString().trim());
        String branchCode;
        if(c.moveToNext()){
            branchCode=c.getString(0);
        }else{
            branchCode="";
        }

        c = dbh.getVId("PAYMENT");
        int voucherId;
        if (c.moveToNext()) {
            voucherId = c.getInt(0);
        }else{
            voucherId=0;
        }

        c=dbh.getAccountId("DISCOUNT RECEIVED");
        int discAc_ID;
        if(c.moveToNext()){
            discAc_ID=c.getInt(0);
        }else
            discAc_ID=0;

        // refNo comes from the helper's getLastRefNo and is written into the header and every
        // detail row.
        refNo=dbh.getLastRefNo();
        // insertPR returning -1 means the header was not written; then no detail or transaction
        // rows are written and the failure toast is shown.
        long saved = dbh.insertPR(refNo,entryNo, voucherId, entryDate, cashAcId, amount, disc, total, edtNote.getText().toString().trim(), branchCode, salesManId, routeId);
        if (saved != -1) {

            // an unknown account keeps the previous row's account id
            int accountId = 0;
            for (int i = 0; i < paymentList.size(); i++) {

                c = dbh.getAccountId(paymentList.get(i).getAccount());
                if (c.moveToNext())
                    accountId = c.getInt(0);

                dbh.insertPRDetails(refNo,entryNo, entryDate, accountId, paymentList.get(i).getAmount(), paymentList.get(i).getDisc(),
                        paymentList.get(i).getTotal(), paymentList.get(i).getNarration(), voucherId);


                // Local transactions store the voucher number as "POS" plus the entry number, for
                // example "POS42", with the same credit and debit pairs as the online save.
                dbh.insertAcTrans(cashAcId, voucherId, paymentList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                        0.00, paymentList.get(i).getAmount(), branchCode);

                dbh.insertAcTrans(accountId, voucherId, paymentList.get(i).getNarration(), cashAcId, entryDate, "POS" + entryNo,
                        paymentList.get(i).getAmount(), 0.00, branchCode);

                // The discount pair is written only for a non-zero discount, crediting the
                // discount account and debiting the line account, as online.
                if(paymentList.get(i).getDisc()!=0){
                    dbh.insertAcTrans(discAc_ID, voucherId, paymentList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                            0.00, paymentList.get(i).getDisc(), branchCode);

                    dbh.insertAcTrans(accountId, voucherId, paymentList.get(i).getNarration(), discAc_ID, entryDate, "POS" + entryNo,
                            paymentList.get(i).getDisc(), 0.00, branchCode);
                }
            }

            Toast.makeText(this, "Payment saved. Original voucher no. will be reflected in software", Toast.LENGTH_SHORT).show();
            resetActivity();
        } else {
            Toast.makeText(this, "Payment could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Local counterpart of UpdatePayment: updates the header, deletes the detail and transaction
     * rows of this entry number and rebuilds them from paymentList; when updatePR returns -1
     * nothing else runs and no message is shown.
     */
    public void updatePaymentOffline() {

        int entryNo, cashAcId, refNo, routeId, salesManId;
        Cursor c;
        entryNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
        String entryDate = convertDate(edtDate.getText().toString());
        double total = 0, disc = 0, amount = 0;

        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getAmount();
            disc += paymentList.get(i).getDisc();
            total += paymentList.get(i).getTotal();
        }

        c = dbh.getAccountId(autoCashAc.getText().toString().trim());
        if (c.moveToNext()) {
            cashAcId = c.getInt(0);
        }else {
            Toast.makeText(this, "Please select cash account", Toast.LENGTH_SHORT).show();
            return ;
        }

        c = dbh.getRouteId(autoRoute.getText().toString().trim());
        if (c.moveToNext()) {
            routeId = c.getInt(0);
        } else {
            routeId = 0;
        }

        c = dbh.getSalesmanId(autoSalesman.getText().toString().trim());
        if (c.moveToNext())
            salesManId = c.getInt(0);
        else
            salesManId = 0;

        c=dbh.getBranchCode(autoBranch.getText().toString().trim());
        String branchCode;
        if(c.moveToNext())
            branchCode=c.getString(0);
        else
            branchCode="";

        c = dbh.getVId("PAYMENT");
        int voucherId;
        if (c.moveToNext())
            voucherId = c.getInt(0);
        else
            voucherId = 0;

        c=dbh.getAccountId("DISCOUNT RECEIVED");
        int discAc_Id;
        if(c.moveToNext())
            discAc_Id=c.getInt(0);
        else
            discAc_Id=0;

        long saved = dbh.updatePR(entryDate, cashAcId, amount, disc, total, edtNote.getText().toString().trim(),
                branchCode, salesManId, routeId, entryNo, voucherId);
        if (saved != -1) {

            dbh.deletePRDetails(entryNo, voucherId);

            dbh.deleteAcTrans(String.valueOf(entryNo), voucherId);

            // A missing header gives refNo 0 for the rebuilt detail rows.
            c = dbh.getRefNo(entryNo, voucherId);
            if (c.moveToNext())
                refNo = c.getInt(0);
            else
                refNo = 0;

            // an unknown account keeps the previous row's account id
            int accountId = 0;
            for (int i = 0; i < paymentList.size(); i++) {

                c = dbh.getAccountId(paymentList.get(i).getAccount());
                if (c.moveToNext())
                    accountId = c.getInt(0);

                dbh.insertPRDetails(refNo,entryNo, entryDate, accountId, paymentList.get(i).getAmount(), paymentList.get(i).getDisc(),
                        paymentList.get(i).getTotal(), paymentList.get(i).getNarration(), voucherId);


                dbh.insertAcTrans(cashAcId, voucherId, paymentList.get(i).getNarration(), accountId, entryDate, "POS" + entryNo,
                        0.00, paymentList.get(i).getAmount(), branchCode);

                dbh.insertAcTrans(accountId, voucherId, paymentList.get(i).getNarration(), cashAcId, entryDate, "POS" + entryNo,
                        paymentList.get(i).getAmount(), 0.00, branchCode);

                if(paymentList.get(i).getDisc()!=0){
                    dbh.insertAcTrans(discAc_Id,voucherId,paymentList.get(i).getNarration(),accountId,entryDate,"POS"+entryNo,
                            0.00,paymentList.get(i).getDisc(),branchCode);
                    dbh.insertAcTrans(accountId,voucherId,paymentList.get(i).getNarration(),discAc_Id,entryDate,"POS"+entryNo,
                            paymentList.get(i).getDisc(),0.00,branchCode);
                }
            }

            Toast.makeText(this, "Payment updated. Original voucher no. will be reflected in software", Toast.LENGTH_SHORT).show();
            resetActivity();
        }
    }

    /**
     * Deletes the local header, details and transactions of the given entry number, then shows the
     * deleted toast and resets the form.
     */
    public void deletePaymentOffline(String entryNo) {

        int voucherId;
        Cursor c = dbh.getVId("PAYMENT");

        if (c.moveToNext())
            voucherId = c.getInt(0);
        else
            voucherId = 0;

        c=dbh.getAccountId("DISCOUNT RECEIVED");
        int discAcId;
        if(c.moveToNext())
            discAcId=c.getInt(0);
        else
            discAcId=0;

        // The entry number is passed as text to deletePR and deleteAcTrans and parsed to an
        // integer for deletePRDetails, so it must hold a plain integer.
        dbh.deletePR(entryNo, voucherId);

        dbh.deletePRDetails(Integer.parseInt(entryNo), voucherId);

        dbh.deleteAcTrans(entryNo, voucherId);

        Toast.makeText(this, "Payment deleted successfully", Toast.LENGTH_SHORT).show();
        resetActivity();
    }

    /**
     * Closes result set, statement and connection in that order, each in its own try so one
     * failing close does not stop the rest; null arguments are skipped.
     */
    private void closeQuietly(Connection con, Statement st, ResultSet rs) {
        try { if (rs != null) rs.close(); } catch (SQLException ignored) { }
        try { if (st != null) st.close(); } catch (SQLException ignored) { }
        try { if (con != null) con.close(); } catch (SQLException ignored) { }
    }

}
