/*
 * Lets a user enter, find and edit purchase bills stored in a remote SQL database, reached over
 * JDBC by AsyncTask subclasses that each build their connection from the settings onCreate reads
 * from the "user" preferences. Header fields get autocomplete suggestions from lookup tasks; line
 * items are built in a dialog whose watchers derive gross, discount, tax, amount and cost, and are
 * kept in purchaseList. Each list change goes through purchaseAdapter, whose observer redraws the
 * footer totals and bill total. SavePurchase inserts a header and one detail row per item;
 * SearchPurchase loads an entry back and switches saving to UpdatePurchase, which rewrites both.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.adapter.PurchaseListAdapter;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Helper;
import com.braratia.profitoneconnect.model.Purchase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the whole form as package-private fields, so the listeners set up in onCreate and
 * showPurchaseDialog and the inner AsyncTask classes can read and write them directly. Most task
 * results reach the views in onPostExecute, which runs on the UI thread.
 */
public class PurchaseActivity extends AppCompatActivity {

    /**
     * Connection settings read from preferences in onCreate and handed to every ConnectionClass
     * the tasks create. branchCode is instead filled by the branch lookup in SavePurchase and
     * UpdatePurchase, and is "" when the typed branch name has no match.
     */
    String serverName, dbName, username, password, branchCode;
    SharedPreferences preferences;
    /**
     * typeAdapter shows the fixed purchase_types array. accountAdapter is shared by the account
     * and vendor fields, so both offer the same suggestions. scheduleAdapter and unitAdapter wrap
     * lists that the schedule and unit tasks refill in place and then notify.
     */
    ArrayAdapter<String> typeAdapter, accountAdapter, branchAdapter, salesMenAdapter, scheduleAdapter, unitAdapter;
    /**
     * The item dialog's fields are reassigned each time showPurchaseDialog inflates a new dialog,
     * so calculateValues and the tasks always act on the most recently opened one. edtItemCode
     * belongs to the item registration dialog and is filled by GetScheduleUnitCode.
     */
    EditText edtEntryNo, edtBillNo, edtDate, edtInvDate, edtItemCode, edtCess, edtBarcode, edtQty, edtRate;
    EditText edtGross, edtDiscPerc, edtDisc, edtMrp, edtSrate, edtRet, edtWs, edtBranchRate, edtNet, edtCgst;
    EditText edtSgst, edtIgst, edtAmount, edtCost, edtNetDisc, edtOtherCharge, edtTotal, edtRound;
    /**
     * Free-text fields with suggestions. The save and update tasks turn their text back into ids
     * by exact name lookups, so a typed name that was never picked from the list still resolves if
     * it matches a row exactly.
     */
    AutoCompleteTextView autoAccount, autoVendor, autoBranch, autoSalesMan;
    Spinner spPurchaseTypes, spItemUnit;
    Button btnSave;
    ListView listPurchase;
    FloatingActionButton fabAddPurchase;
    /**
     * Line items of the bill being edited, shown through purchaseAdapter. The item dialog, the
     * delete button, SearchPurchase and resetActivity all change it. Each change is followed by
     * notifyDataSetChanged, so the observer in onCreate recomputes totals and shows or hides the
     * header, footer and totals block.
     */
    List<Purchase> purchaseList;
    PurchaseListAdapter purchaseAdapter;
    /**
     * Suggestion and choice lists filled by the lookup tasks. scheduleList and unitList start with
     * a "Select" entry, which the registration and item dialogs store as an empty string when it
     * is still selected.
     */
    ArrayList<String> acNameList, branchList, salesMenList, itemNameList, scheduleList, unitList;
    /**
     * Tax percentages kept parallel to scheduleList but without its leading "Select". Spinner
     * position p therefore reads index p - 1 here; for example, the first real schedule at
     * position 1 reads index 0.
     */
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ImageView imgSearch;
    Calendar calendar;
    DatePickerDialog dialog;
    LinearLayout llTotal;
    /**
     * Inflated once in onCreate and attached to the list only while it has rows. The header is why
     * item click positions are shifted by one.
     */
    ViewGroup headerView, footerView;
    TextView txtTotalGross, txtTotalDisc, txtTotalNet, txtTotalCgst, txtTotalSgst, txtTotalIgst;
    TextView txtTotalCess, txtTotalAmount;
    /**
     * accountId is resolved from the account name by the save and update tasks and read back by
     * SearchPurchase. salesManId falls back to 0 when the name has no match. itemId comes from
     * GetItemDetails or from the row being edited, and is copied into the next Purchase the dialog
     * stores.
     */
    int accountId, salesManId, itemId;
    /**
     * Vendor contact details taken from the Ledger_Account row whose name matches the vendor
     * field, then written into the header row on save or update.
     */
    String vendorPhone, vendorGstin, vendorAdd1, vendorAdd2, vendorAdd3;

    /**
     * Tax percentages of the item last looked up by GetItemDetails, 0 until the first lookup. The
     * dialog's watchers pass them to calculateValues, so every recalculation uses that item's
     * rates.
     */
    double cgst = 0, sgst = 0, igst = 0, cess = 0;

    /**
     * Formats amounts with at least one integer digit and exactly two decimals: 5.5 becomes "5.50"
     * and 0.5 becomes "0.50". The formatted text is later read back with Double.parseDouble.
     */
    NumberFormat nf = new DecimalFormat("#0.00");

    /**
     * Suggestion adapter of the current item dialog. It is rebuilt in showPurchaseDialog and
     * notified by GetItems once itemNameList has been refilled.
     */
    SimpleCursorAdapter cursorAdapter;

    /**
     * Gate for the dialog's OK/UPDATE button. It becomes true only after an item suggestion is
     * picked or an existing row is opened, and any edit of the item name sets it back to false, so
     * no row is stored for a name that was typed but not chosen.
     */
    boolean isItemSelected = false;

    /**
     * Reads the connection settings, binds the views, creates the lists before the adapters that
     * wrap them, and wires every listener. The adapters keep these same list objects, so refilling
     * a list in place is what they then display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        // The home arrow is handled in onOptionsItemSelected, which finishes the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Missing keys give null, which is passed as is to every ConnectionClass the tasks create.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);

        edtEntryNo = findViewById(R.id.edtEntryNo);
        edtBillNo = findViewById(R.id.edtBillNo);
        edtDate = findViewById(R.id.edtDate);
        edtInvDate = findViewById(R.id.edtInvDate);
        autoAccount = findViewById(R.id.autoAccount);
        autoVendor = findViewById(R.id.autoVendor);
        autoBranch = findViewById(R.id.autoBranch);
        autoSalesMan = findViewById(R.id.autoSalesMan);
        spPurchaseTypes = findViewById(R.id.spPurchaseType);
        listPurchase = findViewById(R.id.listPurchase);
        fabAddPurchase = findViewById(R.id.fab);

        purchaseList = new ArrayList<>();
        acNameList = new ArrayList<>();
        branchList = new ArrayList<>();
        salesMenList = new ArrayList<>();

        llTotal = findViewById(R.id.llTotal);
        edtNetDisc = findViewById(R.id.edtNetDisc);
        edtOtherCharge = findViewById(R.id.edtOtherChrg);
        edtRound = findViewById(R.id.edtRound);
        edtTotal = findViewById(R.id.edtQty);
        btnSave = findViewById(R.id.btnSave);
        imgSearch = findViewById(R.id.imgSearch);

        itemNameList = new ArrayList<>();
        scheduleList = new ArrayList<>();
        unitList = new ArrayList<>();
        scheduleCgstList = new ArrayList<>();
        scheduleSgstList = new ArrayList<>();
        scheduleIgstList = new ArrayList<>();

        // Shows the next entry number as soon as the screen opens. The number is only displayed:
        // SavePurchase links detail rows by the key the database generates for the new header.
        new GetLastPurchaseId().execute();

        // The schedule and unit adapters are shared by the item dialog and the registration
        // dialog. They stay empty until GetUnit or GetScheduleUnitCode fills their lists.
        scheduleAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, scheduleList);

        unitAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, unitList);

        // Position 0 of purchase_types acts as a prompt. It is drawn gray and cannot be chosen
        // from the dropdown, yet it stays selected until the user picks another entry. The save
        // button refuses to proceed while the selected text is "Select".
        String[] types = getResources().getStringArray(R.array.purchase_types);
        typeAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, types) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView txtType = (TextView) v;
                if (position == 0) {
                    txtType.setTextColor(Color.GRAY);
                } else {
                    txtType.setTextColor(Color.BLACK);
                }
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        spPurchaseTypes.setAdapter(typeAdapter);

        // Both dates start as today in dd-MM-yyyy, the format convertDate expects when the save
        // and update tasks turn them into yyyy-MM-dd.
        edtDate.setText(getCurrentDate());
        edtInvDate.setText(getCurrentDate());

        // The picker always opens on today, not on the date already in the field.
        edtDate.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(PurchaseActivity.this, (view, year1, month1, dayOfMonth) -> {
                // DatePicker months are zero-based, hence the + 1. The parts are not zero-padded,
                // so day 5 of month index 2 becomes "5-3-" followed by the year. The dd-MM-yyyy
                // parser in convertDate still accepts that.
                String date = dayOfMonth + "-" + (month1 + 1) + "-" + year1;
                edtDate.setText(date);
            }, year, month, day);
            dialog.show();
        });

        // Same picker as for the entry date, writing into the invoice date field.
        edtInvDate.setOnClickListener(v -> {
            calendar = Calendar.getInstance();
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);

            dialog = new DatePickerDialog(PurchaseActivity.this, (view, year12, month12, dayOfMonth) -> {
                String date = dayOfMonth + "-" + (month12 + 1) + "-" + year12;
                edtInvDate.setText(date);
            }, year, month, day);
            dialog.show();
        });

        // -1 opens the item dialog in add mode; clicks on list rows pass a row index for edit
        // mode.
        fabAddPurchase.setOnClickListener(v -> showPurchaseDialog(-1));

        purchaseAdapter = new PurchaseListAdapter(this, purchaseList);
        listPurchase.setAdapter(purchaseAdapter);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with attachToRoot false because the observer below adds and removes them
        // through addHeaderView and addFooterView.
        headerView = (ViewGroup) inflater.inflate(R.layout.list_purchase_header, listPurchase, false);
        footerView = (ViewGroup) inflater.inflate(R.layout.list_purchase_footer, listPurchase, false);

        // Footer cells written by calculateTotal.
        txtTotalGross = footerView.findViewById(R.id.txtTotalGross);
        txtTotalDisc = footerView.findViewById(R.id.txtTotalDisc);
        txtTotalNet = footerView.findViewById(R.id.txtTotalNet);
        txtTotalCgst = footerView.findViewById(R.id.txtTotalCgst);
        txtTotalSgst = footerView.findViewById(R.id.txtTotalSgst);
        txtTotalIgst = footerView.findViewById(R.id.txtTotalIgst);
        txtTotalCess = footerView.findViewById(R.id.txtTotalCess);
        txtTotalAmount = footerView.findViewById(R.id.txtTotalAmount);

        // Runs after every notifyDataSetChanged on purchaseAdapter and keeps the list's decoration
        // in step with its rows. With rows, it recomputes totals and makes sure the header, footer
        // and totals block are shown. With no rows, it takes them away and clears the bill-level
        // charge fields.
        purchaseAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();

                        if(purchaseList.size()!=0) {
                            calculateTotal();

                            // The counts are checked first so that repeated changes never attach
                            // the header or footer twice.
                            int headerCount = listPurchase.getHeaderViewsCount();
                            int footerCount = listPurchase.getFooterViewsCount();

                            if (headerCount == 0) {
                                listPurchase.addHeaderView(headerView);
                            }

                            if (footerCount == 0) {
                                listPurchase.addFooterView(footerView);
                            }

                            if(llTotal.getVisibility()!=View.VISIBLE){
                                llTotal.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // removeHeaderView and removeFooterView return false and do nothing
                            // when the view is not attached, so this branch can also run on a list
                            // that was already empty.
                            listPurchase.removeHeaderView(headerView);
                            listPurchase.removeFooterView(footerView);

                            // Clearing the net discount and other charge fires their watchers,
                            // which rewrite round-off and total from an empty list as 0.00. The
                            // total field is cleared last so that it ends up blank.
                            edtNetDisc.setText("");
                            edtOtherCharge.setText("");
                            edtTotal.setText("");

                            llTotal.setVisibility(View.GONE);
                        }

                        // Called after both branches, so it runs once the header and footer have
                        // already been added or removed.
                        Helper.getListViewSize(listPurchase);
                    }
                }
        );

        // One adapter serves both the account and vendor fields, so suggestions fetched while
        // typing in either field appear in both. A threshold of 1 shows them from the first
        // character.
        accountAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, acNameList);
        autoAccount.setAdapter(accountAdapter);
        autoAccount.setThreshold(1);

        autoVendor.setAdapter(accountAdapter);
        autoVendor.setThreshold(1);

        // Hides the keyboard once a suggestion is picked; with no focused view, a null token is
        // passed.
        autoAccount.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        autoVendor.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // Shared by the account and vendor fields. Each non-blank change starts a GetAccounts
        // query with the whole current text. Blank text starts none, which leaves the previous
        // suggestions in place.
        TextWatcher accountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0){
                    new GetAccounts().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        autoAccount.addTextChangedListener(accountTextWatcher);
        autoVendor.addTextChangedListener(accountTextWatcher);

        branchAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, branchList);
        autoBranch.setAdapter(branchAdapter);
        autoBranch.setThreshold(1);

        // Queries on every change, blank text included. Blank text becomes the pattern "%%", which
        // matches every branch name.
        autoBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new GetBranches().execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        salesMenAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, salesMenList);
        autoSalesMan.setAdapter(salesMenAdapter);
        autoSalesMan.setThreshold(1);

        // Runs GetSalesMan on every change. That task matches names that start with the typed
        // text, whereas the account and branch lookups match anywhere in the name.
        autoSalesMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new GetSalesMan().execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the keyboard after a salesman is picked, as for the account fields.
        autoSalesMan.setOnItemClickListener((parent, view, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // Loads an existing bill by entry number. The form is emptied before SearchPurchase
        // starts, so rows and header values of the previous bill cannot mix with the found one. A
        // blank entry number does nothing except hide the keyboard.
        imgSearch.setOnClickListener(v -> {
            String entryNo = edtEntryNo.getText().toString().trim();
            if (!entryNo.equals("")) {
                // Emptying the list here fires the observer, which hides the totals block until
                // the search adds rows again.
                purchaseList.clear();
                purchaseAdapter.notifyDataSetChanged();

                edtBillNo.setText("");
                edtDate.setText("");
                edtInvDate.setText("");

                autoAccount.setText("");
                autoVendor.setText("");
                autoBranch.setText("");
                autoSalesMan.setText("");

                new SearchPurchase().execute(entryNo);
            }

            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Recomputes the bill total from the current row amounts whenever the net discount
        // changes: total = sum of amounts - net discount + other charge, rounded to the nearest
        // whole number. The rounding difference is shown separately. For example, amounts 1000.40,
        // discount 10 and charge 5 give 995.40, so round-off reads "0.40" and total "995.00";
        // 995.50 would round up to 996 and show "-0.50".
        edtNetDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double sum = 0, netDisc, otherCharge, total, roundOff;
                for (int i = 0; i < purchaseList.size(); i++) {
                    sum += purchaseList.get(i).getAmount();
                }

                // Blank text or a lone "." counts as "0". Other text is passed untrimmed, which
                // Double.parseDouble accepts because it ignores leading and trailing whitespace.
                String oCharge = (edtOtherCharge.getText().toString().trim().equals("") ||
                        edtOtherCharge.getText().toString().trim().equals(".")) ? "0" :
                        edtOtherCharge.getText().toString();

                netDisc = (s.toString().trim().equals("") || s.toString().trim().equals(".")) ? 0 :
                        Double.parseDouble(s.toString().trim());

                otherCharge = Double.parseDouble(oCharge);

                total = sum - netDisc + otherCharge;

                // Math.round gives the nearest whole number, with halves rounded up, and the long
                // it returns is widened back to a double for formatting.
                roundOff = Math.round(total);

                edtRound.setText(nf.format(total - roundOff));

                edtTotal.setText(nf.format(roundOff));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the net discount watcher with the roles swapped: the new other charge comes
        // from s and the discount is read from its field. Editing either field therefore produces
        // the same total.
        edtOtherCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double sum = 0, netDisc, otherCharge, total, roundOff;
                for (int i = 0; i < purchaseList.size(); i++) {
                    sum += purchaseList.get(i).getAmount();
                }

                String nDisc = (edtNetDisc.getText().toString().trim().equals("") ||
                        edtNetDisc.getText().toString().trim().equals(".")) ? "0" :
                        edtNetDisc.getText().toString();

                netDisc = Double.parseDouble(nDisc);

                otherCharge = (s.toString().trim().equals("") || s.toString().trim().equals(".")) ? 0 :
                        Double.parseDouble(s.toString().trim());

                total = sum - netDisc + otherCharge;

                roundOff = Math.round(total);

                edtRound.setText(nf.format(total - roundOff));

                edtTotal.setText(nf.format(roundOff));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The button label decides between insert and update: SearchPurchase sets it to the update
        // string and resetActivity sets it back to save. Both paths refuse to run while the
        // purchase type is still the "Select" prompt.
        btnSave.setOnClickListener(view -> {
            if (btnSave.getText().toString().equals("UPDATE")) {
                if (spPurchaseTypes.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(PurchaseActivity.this, "Please select purchase type", Toast.LENGTH_SHORT).show();
                } else new UpdatePurchase().execute();
            } else {
                if (spPurchaseTypes.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(PurchaseActivity.this, "Please select purchase type", Toast.LENGTH_SHORT).show();
                } else new SavePurchase().execute();
            }
        });

        // the list has a header row, so list positions are shifted by one
        listPurchase.setOnItemClickListener((parent, view, position, id) -> showPurchaseDialog(position - 1));
    }

    /**
     * Adds the screen's menu, which holds the refresh item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_purchase, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen and refresh empties the form for a new bill. Both still pass the item
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.menuRefresh) {
            resetActivity();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the item dialog. pos -1 adds a new row; any other value edits purchaseList.get(pos).
     * The dialog's fields become the activity's shared fields, and watchers keep gross, discount,
     * tax, amount and cost in step. The positive button's listener is replaced after show, so a
     * failed check keeps the dialog open. The rows it writes reach the totals through the list
     * observer.
     */
    public void showPurchaseDialog(int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.purchase_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // A new dialog starts with no chosen item. Edit mode sets the flag back to true after
        // filling the fields.
        isItemSelected = false;

        ImageView imgAddItem = view.findViewById(R.id.imgAddItem);
        edtBarcode = view.findViewById(R.id.edtBarcode);
        AutoCompleteTextView autoItemName = view.findViewById(R.id.autoItemName);
        spItemUnit = view.findViewById(R.id.spItemUnit);
        edtQty = view.findViewById(R.id.edtQty);
        edtRate = view.findViewById(R.id.edtRate);
        edtGross = view.findViewById(R.id.edtGross);
        edtDiscPerc = view.findViewById(R.id.edtDiscPer);
        edtDisc = view.findViewById(R.id.edtDisc);
        edtMrp = view.findViewById(R.id.edtMrp);
        edtSrate = view.findViewById(R.id.edtSrate);
        edtRet = view.findViewById(R.id.edtRet);
        edtWs = view.findViewById(R.id.edtWS);
        edtBranchRate = view.findViewById(R.id.edtBranch);
        edtNet = view.findViewById(R.id.edtNet);
        edtCgst = view.findViewById(R.id.edtCgst);
        edtSgst = view.findViewById(R.id.edtSgst);
        edtIgst = view.findViewById(R.id.edtIgst);
        edtCess = view.findViewById(R.id.edtCess);
        edtAmount = view.findViewById(R.id.edtAmount);
        edtCost = view.findViewById(R.id.edtCost);

        // The unit spinner shares unitAdapter, whose list GetUnit reloads further down in both
        // modes.
        spItemUnit.setAdapter(unitAdapter);

        autoItemName.setThreshold(1);

        // Shows the "name" column of the filter cursor in the dropdown's text1 view. The adapter
        // starts with no cursor and receives one from the filter provider on each filter pass.
        String[] from = new String[]{"name"};
        int[] to = new int[]{android.R.id.text1};
        cursorAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_dropdown_item, null, from, to, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v;
                txt.setTextSize(12);
                return v;
            }
        };

        // Column 1 is "name" in the cursor built below, so choosing a suggestion writes the item
        // name into the field rather than its row index.
        cursorAdapter.setStringConversionColumn(1);

        // filters the item names loaded by GetItems into a cursor for the suggestions
        FilterQueryProvider provider = constraint -> {

            // The input is upper-cased before a case-sensitive contains test, which suits the
            // upper-cased names the registration dialog saves. For example, typing "ric" keeps
            // every name containing "RIC".
            String input = ((String) constraint).toUpperCase();
            if (constraint == null) {
                return null;
            }

            // CursorAdapter needs an "_id" column, so each match gets its index in itemNameList as
            // its id.
            String[] columns = new String[]{"_id", "name"};

            MatrixCursor cursor = new MatrixCursor(columns);
            try {
                // Filters the names GetItems loaded last rather than running a fresh query.
                // Because that load is asynchronous, the list may still hold the results of an
                // earlier keystroke when this runs.
                for (int i = 0; i < itemNameList.size(); i++) {
                    if (itemNameList.get(i).contains(input)) {
                        cursor.newRow().add(i).add(itemNameList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cursor;
        };

        cursorAdapter.setFilterQueryProvider(provider);

        autoItemName.setAdapter(cursorAdapter);

        // Every edit of the item name drops the current choice. For non-blank text, it also
        // reloads itemNameList from the database with a contains match.
        autoItemName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isItemSelected = false;

                if (s.toString().trim().length() > 0) {
                    new GetItems().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Changes to quantity and rate recompute the whole row using the tax percentages of the
        // item looked up last.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateValues(cgst, sgst, igst);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edtQty.addTextChangedListener(textWatcher);
        edtRate.addTextChangedListener(textWatcher);

        // Picking a suggestion replaces the field's text before this runs, which fires the name
        // watcher and clears isItemSelected, so the flag is set back here. GetItemDetails then
        // fills rates, unit and taxes by exact name.
        autoItemName.setOnItemClickListener((parent, view1, position, id) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view1.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String itemName = autoItemName.getText().toString();
            new GetItemDetails().execute(itemName);

            isItemSelected = true;
        });

        // Turns a typed percentage into a discount amount. It acts only while this field has
        // focus, so the writes calculateValues makes do not come back here. For example, quantity
        // 2, rate 50 and 10% give (2 × 50 × 10) / 100 = 10.00.
        edtDiscPerc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtDiscPerc.isFocused()) {
                    // Blank text or a lone "." counts as a 0% discount.
                    String dPerc = (edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ? "0" :
                            edtDiscPerc.getText().toString().trim();

                    double disc = (Integer.parseInt(edtQty.getText().toString()) * Double.parseDouble(edtRate.getText().toString()) *
                            Double.parseDouble(dPerc)) / 100;

                    edtDisc.setText(nf.format(disc));

                    calculateValues(cgst, sgst, igst);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Turns a typed discount amount into a percentage, again only while this field has focus.
        // A blank quantity counts as 1 and a blank rate as 0. With a gross of 0 nothing is
        // written, so there is no division by zero. For example, a discount of 15 on 3 × 100 gives
        // 15 × 100 / 300 = 5.00%.
        edtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtDisc.isFocused()) {
                    String discount = (s.toString().trim().equals("") || s.toString().trim().equals(".")) ? "0" :
                            s.toString().trim();

                    String qty = (edtQty.getText().toString().equals("") || edtQty.getText().toString().equals(".")) ? "1" :
                            edtQty.getText().toString();

                    String rate = (edtRate.getText().toString().equals("") || edtRate.getText().toString().equals(".")) ? "0" :
                            edtRate.getText().toString();

                    double gross = Integer.parseInt(qty) * Double.parseDouble(rate);
                    double discount_ = Double.parseDouble(discount);
                    double discPerc = 0;
                    if (gross != 0) {
                        discPerc = (discount_ * 100) / gross;
                        edtDiscPerc.setText(nf.format(discPerc));

                        // calculateValues then sees the percentage just written and derives the
                        // discount from that rounded value, leaving this field alone because it
                        // has focus. For example, a discount of 10 on gross 300 writes 3.33%, and
                        // net becomes 300 - 9.99 = 290.01.
                        calculateValues(cgst, sgst, igst);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens a second dialog for registering a new item. GetScheduleUnitCode proposes the next
        // item code and reloads the schedule and unit lists that both spinners share.
        imgAddItem.setOnClickListener(v -> {
            View viewReg = LayoutInflater.from(this).inflate(R.layout.item_reg_dialog, null);
            AlertDialog.Builder builderReg = new AlertDialog.Builder(this);

            EditText autoItemReg = viewReg.findViewById(R.id.autoItemName);
            edtItemCode = viewReg.findViewById(R.id.edtItemCode);
            EditText edtHsn = viewReg.findViewById(R.id.edtHsn);
            Spinner spSchedule = viewReg.findViewById(R.id.spSchedule);
            EditText edtCessReg = viewReg.findViewById(R.id.edtCess);
            Spinner spUnit = viewReg.findViewById(R.id.spUnit);
            EditText edtCgstReg = viewReg.findViewById(R.id.edtCgst);
            EditText edtSgstReg = viewReg.findViewById(R.id.edtSgst);
            EditText edtIgstReg = viewReg.findViewById(R.id.edtIgst);

            spSchedule.setAdapter(scheduleAdapter);
            spUnit.setAdapter(unitAdapter);

            new GetScheduleUnitCode().execute();

            // Choosing a schedule copies its three tax percentages into the form. Position 0 is
            // the "Select" prompt and leaves the fields as they are.
            spSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        edtCgstReg.setText(String.valueOf(scheduleCgstList.get(position - 1)));
                        edtSgstReg.setText(String.valueOf(scheduleSgstList.get(position - 1)));
                        edtIgstReg.setText(String.valueOf(scheduleIgstList.get(position - 1)));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The empty SAVE listener only creates the button. Its real listener is set after
            // show, which stops AlertDialog from closing the dialog by itself, so validation can
            // keep it open.
            builderReg.setView(viewReg)
                    .setCancelable(false)
                    .setPositiveButton("SAVE", (dialogInterface, i) -> {

                    })
                    .setNegativeButton("CANCEL", (dialogInterface, i) -> dialogInterface.cancel());

            final AlertDialog dialogReg = builderReg.create();
            dialogReg.show();

            dialogReg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v12 -> {
                // Item names are stored upper-case, to match the upper-cased input of the
                // suggestion filter. The "Select" prompt of either spinner is sent as an empty
                // string, and the tax rates are sent as the text in their fields.
                String itemName = autoItemReg.getText().toString().trim().toUpperCase();
                String itemCode = edtItemCode.getText().toString().trim();
                String hsn = edtHsn.getText().toString().trim();
                String schedule = spSchedule.getSelectedItem().toString();
                schedule = schedule.equals("Select") ? "" : schedule;
                String cess = edtCessReg.getText().toString().trim();
                String unit = spUnit.getSelectedItem().toString();
                unit = unit.equals("Select") ? "" : unit;
                String cgst = edtCgstReg.getText().toString();
                String sgst = edtSgstReg.getText().toString();
                String igst = edtIgstReg.getText().toString();

                // Name and item code are the only required values. The dialog closes only after
                // SaveItem has been started.
                if (itemName.equals("")) {
                    Toast.makeText(PurchaseActivity.this, "Please enter item name", Toast.LENGTH_SHORT).show();
                } else if (itemCode.equals("")) {
                    Toast.makeText(PurchaseActivity.this, "Please enter item code", Toast.LENGTH_SHORT).show();
                } else {
                    // The argument order must match the placeholders SaveItem binds: name, code,
                    // HSN, schedule, cess, unit, CGST, SGST, IGST.
                    new SaveItem().execute(itemName, itemCode, hsn, schedule, cess, unit, cgst, sgst, igst);
                    dialogReg.cancel();
                }
            });
        });

        builder.setCancelable(false);

        // Edit mode: GetUnit reloads the unit list and then selects the row's unit, while the
        // fields are filled from the stored row.
        if (pos != -1) {
            String unit = purchaseList.get(pos).getUnit();
            new GetUnit().execute(unit);

            itemId = purchaseList.get(pos).getItemId();
            edtBarcode.setText(purchaseList.get(pos).getBarcode());
            autoItemName.setText(purchaseList.get(pos).getItemName());
            // Setting quantity and rate fires the quantity/rate watcher, which recomputes gross,
            // net, taxes, amount and cost. The stored values written afterwards overwrite those
            // results, so the fields show the row as it was saved.
            edtQty.setText(String.valueOf(purchaseList.get(pos).getQty()));
            edtRate.setText(String.valueOf(purchaseList.get(pos).getRate()));
            edtGross.setText(String.valueOf(purchaseList.get(pos).getGross()));
            // The discount fields are not focused, so their watchers ignore these writes.
            edtDiscPerc.setText(String.valueOf(purchaseList.get(pos).getDiscPerc()));
            edtDisc.setText(String.valueOf(purchaseList.get(pos).getDisc()));
            edtSrate.setText(String.valueOf(purchaseList.get(pos).getsRate()));
            edtMrp.setText(String.valueOf(purchaseList.get(pos).getMrp()));
            edtRet.setText(String.valueOf(purchaseList.get(pos).getRet()));
            edtWs.setText(String.valueOf(purchaseList.get(pos).getWs()));
            edtBranchRate.setText(String.valueOf(purchaseList.get(pos).getBranch()));
            edtNet.setText(String.valueOf(purchaseList.get(pos).getNet()));
            edtCgst.setText(String.valueOf(purchaseList.get(pos).getCgst()));
            edtSgst.setText(String.valueOf(purchaseList.get(pos).getSgst()));
            edtIgst.setText(String.valueOf(purchaseList.get(pos).getIgst()));
            edtCess.setText(String.valueOf(purchaseList.get(pos).getCess()));
            edtAmount.setText(String.valueOf(purchaseList.get(pos).getAmount()));
            edtCost.setText(String.valueOf(purchaseList.get(pos).getCost()));

            // Must come after the setText calls, because writing the item name fired the name
            // watcher, which cleared this flag.
            isItemSelected = true;

            // DELETE acts at once through the dialog's default button handling, which also closes
            // it. UPDATE gets its real listener after show.
            builder.setCancelable(false)
                    .setPositiveButton("UPDATE", (dialog, i) -> {

                    }).setNegativeButton("DELETE", (dialog, i) -> {
                // Removing the row and notifying lets the observer recompute the totals, or hide
                // them when this was the last row.
                purchaseList.remove(pos);
                purchaseAdapter.notifyDataSetChanged();
            }).setNeutralButton("CANCEL", (dialog, i) ->
                    dialog.dismiss()
            );
        } else {
            // Add mode reloads the unit list with nothing preselected.
            new GetUnit().execute("");

            builder.setPositiveButton("OK", (dialog, i) -> {

            }).setNegativeButton("CANCEL", (dialog, i) -> dialog.cancel());
        }

        // The positive button exists only after show, so its listener is replaced here.
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Both modes read every field and turn blank text into "0"; rate, discount and the
        // selling-price fields also treat a lone "." as "0". Nothing is stored until an item has
        // been chosen. Edit mode changes the existing Purchase in place and add mode appends a new
        // one; either way, notifyDataSetChanged makes the observer refresh the totals.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (pos != -1) {
                // The "Select" prompt is stored as an empty unit. At save time, an empty or
                // unknown unit name resolves to unit id 0.
                String unit = spItemUnit.getSelectedItem().toString().trim().equals("Select") ? "" : spItemUnit.getSelectedItem().toString().trim();
                // Quantity is kept as an int, so it goes through Integer.parseInt while the other
                // values use Double.parseDouble.
                String qty = edtQty.getText().toString().trim().equals("") ? "0" : edtQty.getText().toString().trim();
                String rate = (edtRate.getText().toString().trim().equals("") || edtRate.getText().toString().trim().equals(".")) ? "0" :
                        edtRate.getText().toString().trim();
                String gross = edtGross.getText().toString().trim().equals("") ? "0" : edtGross.getText().toString().trim();
                String discPerc = (edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ? "0" :
                        edtDiscPerc.getText().toString().trim();
                String disc = (edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? "0" :
                        edtDisc.getText().toString().trim();
                String mrp = (edtMrp.getText().toString().trim().equals("") || edtMrp.getText().toString().trim().equals(".")) ? "0" :
                        edtMrp.getText().toString().trim();
                String sRate = (edtSrate.getText().toString().trim().equals("") || edtSrate.getText().toString().trim().equals(".")) ? "0" :
                        edtSrate.getText().toString().trim();
                String ret = (edtRet.getText().toString().trim().equals("") || edtRet.getText().toString().trim().equals(".")) ? "0" :
                        edtRet.getText().toString().trim();
                String ws = (edtWs.getText().toString().trim().equals("") || edtWs.getText().toString().trim().equals(".")) ? "0" :
                        edtWs.getText().toString().trim();
                String branch = (edtBranchRate.getText().toString().trim().equals("") || edtBranchRate.getText().toString().trim().equals(".")) ? "0" :
                        edtBranchRate.getText().toString().trim();
                String net = edtNet.getText().toString().trim().equals("") ? "0" : edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" : edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" : edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" : edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" : edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" : edtAmount.getText().toString().trim();
                String cost = edtCost.getText().toString().trim().equals("") ? "0" : edtCost.getText().toString().trim();

                if (isItemSelected) {
                    Purchase item = purchaseList.get(pos);
                    // itemId was set by GetItemDetails for a newly picked item, or taken from this
                    // row when the dialog opened.
                    item.setItemId(itemId);
                    item.setBarcode(edtBarcode.getText().toString().trim());
                    item.setItemName(autoItemName.getText().toString().trim());
                    item.setUnit(unit);
                    item.setQty(Integer.parseInt(qty));
                    item.setRate(Double.parseDouble(rate));
                    item.setGross(Double.parseDouble(gross));
                    item.setDiscPerc(Double.parseDouble(discPerc));
                    item.setDisc(Double.parseDouble(disc));
                    item.setMrp(Double.parseDouble(mrp));
                    item.setsRate(Double.parseDouble(sRate));
                    item.setRet(Double.parseDouble(ret));
                    item.setWs(Double.parseDouble(ws));
                    item.setBranch(Double.parseDouble(branch));
                    item.setNet(Double.parseDouble(net));
                    item.setCgst(Double.parseDouble(cgst));
                    item.setSgst(Double.parseDouble(sgst));
                    item.setIgst(Double.parseDouble(igst));
                    item.setCess(Double.parseDouble(cess));
                    item.setAmount(Double.parseDouble(amount));
                    item.setCost(Double.parseDouble(cost));

                    purchaseAdapter.notifyDataSetChanged();

                    dialog.cancel();
                } else {
                    Toast.makeText(PurchaseActivity.this, "Please select an Item", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Starts as "0" and is replaced by the text of the cost field below.
                String cost = "0";
                Purchase item = new Purchase();

                String unit = spItemUnit.getSelectedItem().toString().trim().equals("Select") ? "" : spItemUnit.getSelectedItem().toString().trim();
                String qty = edtQty.getText().toString().trim().equals("") ? "0" : edtQty.getText().toString().trim();
                String rate = (edtRate.getText().toString().trim().equals("") || edtRate.getText().toString().trim().equals(".")) ? "0" :
                        edtRate.getText().toString().trim();
                String gross = edtGross.getText().toString().trim().equals("") ? "0" : edtGross.getText().toString().trim();
                String discPerc = (edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ? "0" :
                        edtDiscPerc.getText().toString().trim();
                String disc = (edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? "0" :
                        edtDisc.getText().toString().trim();
                String mrp = (edtMrp.getText().toString().trim().equals("") || edtMrp.getText().toString().trim().equals(".")) ? "0" :
                        edtMrp.getText().toString().trim();
                String sRate = (edtSrate.getText().toString().trim().equals("") || edtSrate.getText().toString().trim().equals(".")) ? "0" :
                        edtSrate.getText().toString().trim();
                String ret = (edtRet.getText().toString().trim().equals("") || edtRet.getText().toString().trim().equals(".")) ? "0" :
                        edtRet.getText().toString().trim();
                String ws = (edtWs.getText().toString().trim().equals("") || edtWs.getText().toString().trim().equals(".")) ? "0" :
                        edtWs.getText().toString().trim();
                String branch = (edtBranchRate.getText().toString().trim().equals("") || edtBranchRate.getText().toString().trim().equals(".")) ? "0" :
                        edtBranchRate.getText().toString().trim();
                String net = edtNet.getText().toString().trim().equals("") ? "0" : edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" : edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" : edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" : edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" : edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" : edtAmount.getText().toString().trim();
                cost = (edtCost.getText().toString().trim().equals("")) ? "0" : edtCost.getText().toString().trim();

                if (isItemSelected) {
                    item.setItemId(itemId);
                    item.setBarcode(edtBarcode.getText().toString().trim());
                    item.setItemName(autoItemName.getText().toString().trim());
                    item.setUnit(unit);
                    item.setQty(Integer.parseInt(qty));
                    item.setRate(Double.parseDouble(rate));
                    item.setGross(Double.parseDouble(gross));
                    item.setDiscPerc(Double.parseDouble(discPerc));
                    item.setDisc(Double.parseDouble(disc));
                    item.setMrp(Double.parseDouble(mrp));
                    item.setsRate(Double.parseDouble(sRate));
                    item.setRet(Double.parseDouble(ret));
                    item.setWs(Double.parseDouble(ws));
                    item.setBranch(Double.parseDouble(branch));
                    item.setNet(Double.parseDouble(net));
                    item.setCgst(Double.parseDouble(cgst));
                    item.setSgst(Double.parseDouble(sgst));
                    item.setIgst(Double.parseDouble(igst));
                    item.setCess(Double.parseDouble(cess));
                    item.setAmount(Double.parseDouble(amount));
                    item.setCost(Double.parseDouble(cost));

                    // The new row goes to the end of the list, and the adapter shows it after the
                    // notify below.
                    purchaseList.add(item);

                    purchaseAdapter.notifyDataSetChanged();

                    dialog.cancel();
                } else {
                    Toast.makeText(PurchaseActivity.this, "Please select an item", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Recomputes the open item dialog from quantity, rate and discount using the given tax
     * percentages. A blank quantity counts as 1. A discount percentage, when present, wins and the
     * amount is derived from it; otherwise a typed amount yields the percentage. Taxes are taken
     * on the net value, and cost is the amount per unit. For example, quantity 2, rate 50, 10%,
     * CGST and SGST 9 give gross 100, discount 10, net 90, 8.10 per tax, amount 106.20 and cost
     * 53.10.
     */
    public void calculateValues(double cgst, double sgst, double igst) {
        String qty = edtQty.getText().toString().trim();
        String rate = edtRate.getText().toString().trim();
        String discPerc = edtDiscPerc.getText().toString().trim();
        String disc = edtDisc.getText().toString().trim();

        int qty_ = qty.equals("") ? 1 : Integer.parseInt(qty);
        double rate_ = (rate.equals("") || rate.equals(".")) ? 0 : Double.parseDouble(rate);

        double gross = qty_ * rate_;

        double net = gross;

        if (!discPerc.equals("") && !discPerc.equals(".")) {
            double discPerc_ = Double.parseDouble(discPerc);
            disc = String.valueOf((discPerc_ * gross) / 100);
            net = gross - Double.parseDouble(disc);

            // The derived amount is written only when the user is not typing in that field, so
            // typing there is never overwritten. The discount watcher is focus-gated, so this
            // write does not trigger it.
            if (!edtDisc.isFocused()) {
                edtDisc.setText(disc);
                edtDisc.clearFocus();
            }
        } else if (!disc.equals("") && !disc.equals(".")) {
            double disc_ = Double.parseDouble(disc);
            net = gross - disc_;

            discPerc = String.valueOf((disc_ * 100) / gross);
            // The same focus rule protects the percentage field while the user types a percentage.
            if (!edtDiscPerc.isFocused()) {
                edtDiscPerc.setText(discPerc);
                edtDiscPerc.clearFocus();
            }
        }

        // All three tax amounts are displayed, but only the CGST and SGST amounts are added into
        // the row amount.
        double cgstAmount = (net * cgst) / 100;
        double sgstAmount = (net * sgst) / 100;
        double igstAmount = (net * igst) / 100;
        double amount = net + cgstAmount + sgstAmount;
        // A quantity of 0 is treated as 1 only for the cost division, so cost equals the amount
        // instead of being divided by zero.
        qty_ = (qty_ == 0) ? 1 : qty_;
        double cost = amount / qty_;

        edtGross.setText(nf.format(gross));
        edtNet.setText(nf.format(net));
        edtCgst.setText(nf.format(cgstAmount));
        edtSgst.setText(nf.format(sgstAmount));
        edtIgst.setText(nf.format(igstAmount));
        edtAmount.setText(nf.format(amount));
        edtCost.setText(nf.format(cost));
    }

    /**
     * Sums every row into the footer and recomputes the rounded bill total the same way the net
     * discount and other charge watchers do. The observer calls it after each list change, while
     * those watchers cover edits to the two fields. Footer values are written with String.valueOf
     * rather than the two-decimal format, so they show the raw double.
     */
    public void calculateTotal() {
        double totalGross = 0, totalDisc = 0, totalNet = 0, totalCgst = 0, totalSgst = 0, totalIgst = 0, totalAmount = 0;
        for (int i = 0; i < purchaseList.size(); i++) {
            totalGross += purchaseList.get(i).getGross();
            totalDisc += purchaseList.get(i).getDisc();
            totalNet += purchaseList.get(i).getNet();
            totalCgst += purchaseList.get(i).getCgst();
            totalSgst += purchaseList.get(i).getSgst();
            totalIgst += purchaseList.get(i).getIgst();
            totalAmount += purchaseList.get(i).getAmount();
        }

        txtTotalGross.setText(String.valueOf(totalGross));
        txtTotalDisc.setText(String.valueOf(totalDisc));
        txtTotalNet.setText(String.valueOf(totalNet));
        txtTotalCgst.setText(String.valueOf(totalCgst));
        txtTotalSgst.setText(String.valueOf(totalSgst));
        txtTotalIgst.setText(String.valueOf(totalIgst));
        txtTotalCess.setText(String.valueOf(0.0));
        txtTotalAmount.setText(String.valueOf(totalAmount));

        String netDisc = (edtNetDisc.getText().toString().trim().equals("") || edtNetDisc.getText().toString().trim().equals(".")) ? "0" :
                edtNetDisc.getText().toString();

        String charges = (edtOtherCharge.getText().toString().trim().equals("") || edtOtherCharge.getText().toString().trim().equals(".")) ? "0" :
                edtOtherCharge.getText().toString();

        // For example, row amounts 500.25 and 300.10, no discount and a charge of 2 give 802.35,
        // written as round-off "0.35" and total "802.00".
        double total = totalAmount - Double.parseDouble(netDisc) + Double.parseDouble(charges);

        double roundOff = Math.round(total);

        edtRound.setText(nf.format(total - roundOff));

        edtTotal.setText(nf.format(roundOff));
    }

    /**
     * Returns today in dd-MM-yyyy. The fixed US locale matches the one convertDate parses with, so
     * the digits it writes are ones that parser reads.
     */
    public String getCurrentDate() {
        String date;
        Date currDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        date = dateFormat.format(currDate);
        return date;
    }

    /**
     * Returns the form to a new bill. It fetches the next entry number, resets the dates to today
     * and the type to its prompt, clears all header text and the rows, and sets the button back to
     * save so the next press inserts. The observer then hides the totals. Clearing the branch and
     * salesman fields also starts their lookups with empty text. It runs after a successful save
     * or update and from the refresh menu.
     */
    public void resetActivity() {
        edtEntryNo.setText("");
        new GetLastPurchaseId().execute();

        edtBillNo.setText("");
        edtDate.setText(getCurrentDate());
        edtInvDate.setText(getCurrentDate());
        spPurchaseTypes.setSelection(0);
        autoAccount.setText("");
        autoVendor.setText("");
        autoBranch.setText("");
        autoSalesMan.setText("");
        purchaseList.clear();
        purchaseAdapter.notifyDataSetChanged();
        btnSave.setText(getResources().getString(R.string.save));
    }

    /**
     * Turns the dd-MM-yyyy text of the date fields into the yyyy-MM-dd text that the save and
     * update tasks bind for the date columns. Those tasks call it in their constructors, on the UI
     * thread, before any background work starts.
     */
    public String convertDate(String date) {
        Date oldDate = null, newDate;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            oldDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        newDate = oldDate;
        return newFormat.format(newDate);
    }

    /**
     * Proposes the next entry number as the highest EntryNo plus one (for example, 41 gives 42),
     * or 1 for an empty table. A failed connection leaves the field unchanged. An SQLException
     * leaves error false and entryNo at 0, so 0 is shown.
     */
    class GetLastPurchaseId extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task object is created, so it uses the connection settings as they are at
         * that moment.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStatement;
        ResultSet rs;
        boolean error = false, success = false;
        int entryNo;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    String query = "SELECT TOP 1 EntryNo FROM Purchase_Inf ORDER BY EntryNo DESC";
                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        entryNo = rs.getInt(1) + 1;
                    } else {
                        entryNo = 1;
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
                edtEntryNo.setText(String.valueOf(entryNo));
            }
        }
    }

    /**
     * Reloads the unit list with "Select" first. After a successful load, it selects the unit
     * passed in by its adapter position; an empty argument leaves the selection alone.
     */
    class GetUnit extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        boolean success = false;
        String unit = "";
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con != null) {
                    unit = strings[0];

                    // The list is refilled in place; unitAdapter shows the new entries only after
                    // notifyDataSetChanged in onPostExecute.
                    unitList.clear();
                    // The prompt takes position 0, so real units start at position 1 and
                    // setSelection(0) shows the prompt.
                    unitList.add("Select");
                    String query = "SELECT UnitName FROM Unit";
                    pStmnt = con.prepareStatement(query);
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        unitList.add(rs.getString(1));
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

            if (success) {
                unitAdapter.notifyDataSetChanged();

                if (!unit.equals("")) {
                    int position = unitAdapter.getPosition(unit);
                    spItemUnit.setSelection(position);
                }
            }
        }
    }

    /**
     * Fills the registration dialog. The next item code is the largest ItemCode read as a number
     * plus one, so "10" outranks "9" and gives 11. Schedules and units load only when
     * Item_Registration has at least one row, because everything sits inside the first rs.next()
     * check.
     */
    class GetScheduleUnitCode extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        boolean success = false;
        int itemCode = 0;
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();
                if (con != null) {
                    String query = "SELECT TOP 1 ItemCode FROM Item_Registration ORDER BY CAST(ItemCode AS INT) DESC";
                    pStmnt = con.prepareStatement(query);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        itemCode = rs.getInt(1) + 1;

                        scheduleList.clear();
                        scheduleList.add("Select");

                        // Columns are read by position: the name from column 1 and the CGST, SGST
                        // and IGST percentages from columns 3 to 5. They are appended to the
                        // parallel lists in the same order as scheduleList.
                        query = "SELECT DISTINCT * FROM TaxSchedule";
                        pStmnt = con.prepareStatement(query);
                        rs = pStmnt.executeQuery();
                        while (rs.next()) {
                            scheduleList.add(rs.getString(1));
                            scheduleCgstList.add(rs.getDouble(3));
                            scheduleSgstList.add(rs.getDouble(4));
                            scheduleIgstList.add(rs.getDouble(5));
                        }

                        unitList.clear();
                        unitList.add("Select");

                        query = "SELECT UnitName FROM Unit";
                        pStmnt = con.prepareStatement(query);
                        rs = pStmnt.executeQuery();
                        while (rs.next()) {
                            unitList.add(rs.getString(1));
                        }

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
                // The proposed code can still be edited in the dialog before saving.
                edtItemCode.setText(String.valueOf(itemCode));

                scheduleAdapter.notifyDataSetChanged();
                unitAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers an item from the nine dialog values. Its Slno is one more than the Slno of the row
     * with the highest ItemID, or 1 for an empty table. The other columns are bound as text, and
     * only success shows a message.
     */
    class SaveItem extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        boolean error = false, success = false;
        PreparedStatement pStmnt;
        ResultSet rs;
        int slNo = 1;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    String query = "SELECT TOP 1 Slno FROM Item_Registration ORDER BY ItemID DESC";
                    pStmnt = con.prepareStatement(query);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        slNo = rs.getInt(1) + 1;
                    }

                    query = "INSERT INTO Item_Registration(Slno,ItemName,ItemCode,HSN,Schedule,Cess,Unit,CGST,SGST,IGST) VALUES(?,?,?,?,?,?,?,?,?,?)";
                    pStmnt = con.prepareStatement(query);

                    pStmnt.setInt(1, slNo);
                    pStmnt.setString(2, strings[0]);
                    pStmnt.setString(3, strings[1]);
                    pStmnt.setString(4, strings[2]);
                    pStmnt.setString(5, strings[3]);
                    pStmnt.setString(6, strings[4]);
                    pStmnt.setString(7, strings[5]);
                    pStmnt.setString(8, strings[6]);
                    pStmnt.setString(9, strings[7]);
                    pStmnt.setString(10, strings[8]);

                    if (pStmnt.executeUpdate() > 0) {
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

            if (success) {
                Toast.makeText(PurchaseActivity.this, "Item Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up an item picked in the dialog. Per-unit values are written first; setting the
     * quantity to 1 last fires the quantity watcher, which recomputes gross, net, taxes, amount
     * and cost with the new percentages.
     */
    class GetItemDetails extends AsyncTask<String, Void, Void> {

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        double rate, mrp, sRate, ret, ws, branchRate;
        String unit;
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // Exact name match; the first row found supplies the id, unit, rates and tax
                    // percentages.
                    String query = "SELECT ItemID,Unit,PRate,MRP,SRate,Ret,Ws,Branch,CGST,SGST,IGST,Cess FROM Item_Registration WHERE ItemName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        // itemId, cgst, sgst, igst and cess here are the activity's fields, not
                        // this task's, so they are set before onPostExecute fills the dialog.
                        itemId = rs.getInt(1);
                        unit = rs.getString(2);
                        rate = rs.getDouble(3);
                        mrp = rs.getDouble(4);
                        sRate = rs.getDouble(5);
                        ret = rs.getDouble(6);
                        ws = rs.getDouble(7);
                        branchRate = rs.getDouble(8);
                        cgst = rs.getDouble(9);
                        sgst = rs.getDouble(10);
                        igst = rs.getDouble(11);
                        cess = rs.getDouble(12);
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

            // A non-empty unit is selected by its adapter position; an empty unit resets the
            // spinner to its "Select" prompt.
            if (!unit.equals("")) {
                int position = unitAdapter.getPosition(unit);
                spItemUnit.setSelection(position);
            } else {
                spItemUnit.setSelection(0);
            }
            edtRate.setText(String.valueOf(rate));
            edtMrp.setText(String.valueOf(mrp));
            edtSrate.setText(String.valueOf(sRate));
            edtRet.setText(String.valueOf(ret));
            edtWs.setText(String.valueOf(ws));
            // Net starts at the purchase rate, the net value of one unit with no discount.
            edtNet.setText(String.valueOf(rate));
            edtBranchRate.setText(String.valueOf(branchRate));
            // Tax amounts for one unit at the purchase rate; for example, rate 200 and 9% give
            // 18.0. They are replaced once the quantity is set below.
            edtCgst.setText(String.valueOf(rate * cgst / 100));
            edtSgst.setText(String.valueOf(rate * sgst / 100));
            edtIgst.setText(String.valueOf(rate * igst / 100));
            edtCess.setText(String.valueOf(rate * cess / 100));
            // Written last so the recalculation it triggers uses the final rate and tax
            // percentages. The "1" also replaces any quantity typed before the item was picked.
            edtQty.setText("1");
        }
    }

    /**
     * Inserts the bill. Result codes: 0 saved; 1 the account name has no ledger row; 2 the vendor
     * name has no ledger row; -1 anything else, including an SQLException or no PURCHASE voucher
     * row. The error flag marks a failed connection.
     */
    class SavePurchase extends AsyncTask<Void, Void, Integer> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute whatever the outcome.
         */
        ProgressDialog dialog = new ProgressDialog(PurchaseActivity.this, R.style.MyAlertDialogStyle);
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        int voucherID;
        boolean error = false;
        String entryDate, invDate;
        int errorCode = -1;

        public SavePurchase() {
            // The dates are converted here, on the thread that creates the task, before
            // doInBackground runs.
            entryDate = convertDate(edtDate.getText().toString());
            invDate = convertDate(edtInvDate.getText().toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving purchase..");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // The header totals are summed from the rows as they stand when the task runs.
                    double grossTotal = 0, discTotal = 0, cgstTotal = 0, sgstTotal = 0, igstTotal = 0, cessTotal = 0, amountTotal = 0, grandTotal;
                    int qtyTotal = 0;
                    for (int i = 0; i < purchaseList.size(); i++) {
                        qtyTotal += purchaseList.get(i).getQty();
                        grossTotal += purchaseList.get(i).getGross();
                        discTotal += purchaseList.get(i).getDisc();
                        cgstTotal += purchaseList.get(i).getCgst();
                        sgstTotal += purchaseList.get(i).getSgst();
                        igstTotal += purchaseList.get(i).getIgst();
                        cessTotal += purchaseList.get(i).getCess();
                        amountTotal += purchaseList.get(i).getAmount();
                    }

                    // The grand total is taken from the rounded total field, not recomputed.
                    grandTotal = edtTotal.getText().toString().trim().equals("") ? 0 : Double.parseDouble(edtTotal.getText().toString());

                    String query = "SELECT AccountID FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoAccount.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    // The account must match a ledger name exactly; otherwise the task stops with
                    // code 1 before anything is written.
                    if (rs.next()) {
                        accountId = rs.getInt(1);
                    } else {
                        return 1;
                    }

                    // The vendor is looked up by name in the same ledger table; no match stops the
                    // task with code 2, still before any write.
                    query = "SELECT Add1,Add2,Add3,Contact,GSTIN FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoVendor.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        vendorAdd1 = rs.getString(1);
                        vendorAdd2 = rs.getString(2);
                        vendorAdd3 = rs.getString(3);
                        vendorPhone = rs.getString(4);
                        vendorGstin = rs.getString(5);
                    } else {
                        return 2;
                    }

                    // Salesman and branch are optional: an unmatched name stores 0 or an empty
                    // branch code.
                    query = "SELECT Uid FROM SalesMan WHERE SName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoSalesMan.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        salesManId = rs.getInt(1);
                    } else {
                        salesManId = 0;
                    }

                    query = "SELECT BranchCode FROM Branch WHERE BranchName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoBranch.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        branchCode = rs.getString(1);
                    } else {
                        branchCode = "";
                    }

                    // Headers and detail rows carry the id of the "PURCHASE" voucher type. If that
                    // row is absent, nothing is inserted and -1 is returned.
                    query = "SELECT ID FROM Voucher WHERE Voucher=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, "PURCHASE");
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        voucherID = rs.getInt(1);

                        query = "INSERT INTO Purchase_Inf(Voucher,EntryDate,BillNo,Account,Vendor,Add1,Add2,Add3,Phone,GSTIN,Qty,Gross,Disc," +
                                "Net,CGST,SGST,IGST,Cess,OtherDisc,OtherCharge,Roundoff,Total,BType,GrandTotal,SalesMan,Branch,InvDate) " +
                                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                        // RETURN_GENERATED_KEYS lets the new header's key be read back and used as
                        // the EntryNo of every detail row.
                        pStmnt = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

                        // Values are bound in the order of the column list above, one placeholder
                        // each.
                        pStmnt.setInt(1, voucherID);
                        pStmnt.setString(2, entryDate);
                        pStmnt.setString(3, edtBillNo.getText().toString());
                        pStmnt.setInt(4, accountId);
                        pStmnt.setString(5, autoVendor.getText().toString());
                        pStmnt.setString(6, vendorAdd1);
                        pStmnt.setString(7, vendorAdd2);
                        pStmnt.setString(8, vendorAdd3);
                        pStmnt.setString(9, vendorPhone);
                        pStmnt.setString(10, vendorGstin);
                        pStmnt.setInt(11, qtyTotal);
                        pStmnt.setDouble(12, grossTotal);
                        pStmnt.setDouble(13, discTotal);
                        pStmnt.setDouble(14, 0);
                        pStmnt.setDouble(15, cgstTotal);
                        pStmnt.setDouble(16, sgstTotal);
                        pStmnt.setDouble(17, igstTotal);
                        pStmnt.setDouble(18, cessTotal);
                        // The bill-level discount, charge and round-off are bound as the text of
                        // their fields, so a blank field is sent as an empty string.
                        pStmnt.setString(19, edtNetDisc.getText().toString());
                        pStmnt.setString(20, edtOtherCharge.getText().toString());
                        pStmnt.setString(21, edtRound.getText().toString());
                        pStmnt.setDouble(22, amountTotal);
                        // The purchase type is stored as the text shown in the spinner, which
                        // SearchPurchase later looks up again in typeAdapter.
                        pStmnt.setString(23, spPurchaseTypes.getSelectedItem().toString());
                        pStmnt.setDouble(24, grandTotal);
                        pStmnt.setInt(25, salesManId);
                        pStmnt.setString(26, branchCode);
                        pStmnt.setString(27, invDate);

                        if ((pStmnt.executeUpdate() > 0)) {
                            ResultSet generatedKeys = pStmnt.getGeneratedKeys();
                            // Stays 0 if the driver returns no key.
                            int generatedId = 0;
                            if (generatedKeys.next()) {
                                generatedId = generatedKeys.getInt(1);
                            }

                            // Writes one detail row per item. The unit name is turned into its Uid
                            // (0 when unknown), and the unit value defaults to 1 when its lookup
                            // finds nothing.
                            for (int j = 0; j < purchaseList.size(); j++) {
                                query = "SELECT Uid FROM Unit WHERE UnitName=?";
                                pStmnt = con.prepareStatement(query);
                                pStmnt.setString(1, purchaseList.get(j).getUnit());
                                rs = pStmnt.executeQuery();
                                int uid;
                                if (rs.next()) {
                                    uid = rs.getInt(1);
                                } else {
                                    uid = 0;
                                }

                                query = "SELECT UnitValue FROM Unit_Details WHERE itemname=?";
                                pStmnt = con.prepareStatement(query);
                                pStmnt.setInt(1, purchaseList.get(j).getItemId());
                                rs = pStmnt.executeQuery();
                                int unitValue;
                                if (rs.next()) {
                                    unitValue = rs.getInt(1);
                                } else {
                                    unitValue = 1;
                                }

                                query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,Rate,Qty,Gross,DiscPer,Disc," +
                                        "Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Ret,Ws,Branch,Unit,UnitValue,Cost) " +
                                        "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                                pStmnt = con.prepareStatement(query);

                                pStmnt.setInt(1, voucherID);
                                pStmnt.setInt(2, generatedId);
                                pStmnt.setString(3, entryDate);
                                pStmnt.setString(4, purchaseList.get(j).getBarcode());
                                pStmnt.setInt(5, purchaseList.get(j).getItemId());
                                pStmnt.setDouble(6, purchaseList.get(j).getRate());
                                pStmnt.setInt(7, purchaseList.get(j).getQty());
                                pStmnt.setDouble(8, purchaseList.get(j).getGross());
                                pStmnt.setDouble(9, purchaseList.get(j).getDiscPerc());
                                pStmnt.setDouble(10, purchaseList.get(j).getDisc());
                                pStmnt.setDouble(11, purchaseList.get(j).getNet());
                                pStmnt.setDouble(12, purchaseList.get(j).getCgst());
                                pStmnt.setDouble(13, purchaseList.get(j).getSgst());
                                pStmnt.setDouble(14, purchaseList.get(j).getIgst());
                                pStmnt.setDouble(15, purchaseList.get(j).getCess());
                                pStmnt.setDouble(16, purchaseList.get(j).getAmount());
                                pStmnt.setDouble(17, purchaseList.get(j).getMrp());
                                pStmnt.setDouble(18, purchaseList.get(j).getsRate());
                                pStmnt.setDouble(19, purchaseList.get(j).getRet());
                                pStmnt.setDouble(20, purchaseList.get(j).getWs());
                                pStmnt.setDouble(21, purchaseList.get(j).getBranch());
                                pStmnt.setInt(22, uid);
                                pStmnt.setInt(23, unitValue);
                                pStmnt.setDouble(24, purchaseList.get(j).getCost());

                                pStmnt.executeUpdate();
                            }

                            // Reached only after the header insert affected a row.
                            return 0;
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR" + e.getMessage());
            }

            // -1 unless one of the earlier returns ran.
            return errorCode;
        }

        /**
         * Codes 0, 1 and 2 get their own message, and 0 also clears the form; -1 only closes the
         * progress dialog.
         */
        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();

            if (!error) {
                if (aVoid == 0) {
                    Toast.makeText(PurchaseActivity.this, "Purchase saved successfully", Toast.LENGTH_SHORT).show();

                    resetActivity();
                } else if (aVoid == 1) {
                    Toast.makeText(PurchaseActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                } else if (aVoid == 2) {
                    Toast.makeText(PurchaseActivity.this, "Please select a vendor", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PurchaseActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rewrites the bill whose EntryNo is in the entry field, using the same name lookups and
     * result codes as SavePurchase. On success, the existing detail rows for that entry and the
     * PURCHASE voucher are deleted and the current rows inserted again, so rows removed in the
     * dialog disappear from the database. 0 is returned only when every insert affected a row.
     */
    class UpdatePurchase extends AsyncTask<Void, Void, Integer> {

        ProgressDialog dialog = new ProgressDialog(PurchaseActivity.this, R.style.MyAlertDialogStyle);
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        String entryDate, invDate;
        PreparedStatement pStmnt;
        ResultSet rs;
        int voucherID;
        boolean error = false;
        int errorCode = -1;

        public UpdatePurchase() {
            // As in SavePurchase, the dates are converted when the task is created.
            entryDate = convertDate(edtDate.getText().toString());
            invDate = convertDate(edtInvDate.getText().toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Updating purchase..");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    double grossTotal = 0, discTotal = 0, cgstTotal = 0, sgstTotal = 0, igstTotal = 0, cessTotal = 0, amountTotal = 0, grandTotal;
                    int qtyTotal = 0;
                    for (int i = 0; i < purchaseList.size(); i++) {
                        qtyTotal += purchaseList.get(i).getQty();
                        grossTotal += purchaseList.get(i).getGross();
                        discTotal += purchaseList.get(i).getDisc();
                        cgstTotal += purchaseList.get(i).getCgst();
                        sgstTotal += purchaseList.get(i).getSgst();
                        igstTotal += purchaseList.get(i).getIgst();
                        cessTotal += purchaseList.get(i).getCess();
                        amountTotal += purchaseList.get(i).getAmount();
                    }

                    grandTotal = edtTotal.getText().toString().trim().equals("") ? 0 : Double.parseDouble(edtTotal.getText().toString());

                    // Same lookups and early returns as SavePurchase: no account match returns 1
                    // and no vendor match returns 2, before any row is changed.
                    String query = "SELECT AccountID FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoAccount.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        accountId = rs.getInt(1);
                    } else {
                        return 1;
                    }

                    query = "SELECT Add1,Add2,Add3,Contact,GSTIN FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoVendor.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        vendorAdd1 = rs.getString(1);
                        vendorAdd2 = rs.getString(2);
                        vendorAdd3 = rs.getString(3);
                        vendorPhone = rs.getString(4);
                        vendorGstin = rs.getString(5);
                    } else {
                        return 2;
                    }

                    query = "SELECT Uid FROM SalesMan WHERE SName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoSalesMan.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        salesManId = rs.getInt(1);
                    } else {
                        salesManId = 0;
                    }

                    query = "SELECT BranchCode FROM Branch WHERE BranchName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoBranch.getText().toString().trim());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        branchCode = rs.getString(1);
                    } else {
                        branchCode = "";
                    }

                    // The header is matched by the entry number typed into or loaded into the
                    // entry field, bound as text at the last placeholder.
                    query = "UPDATE Purchase_Inf SET EntryDate=?,BillNo=?,Account=?,Vendor=?,Add1=?,Add2=?,Add3=?,Phone=?,GSTIN=?," +
                            "Qty=?,Gross=?,Disc=?,Net=?,CGST=?,SGST=?,IGST=?,Cess=?,OtherDisc=?,OtherCharge=?,Roundoff=?," +
                            "Total=?,BType=?,GrandTotal=?,SalesMan=?,Branch=?,InvDate=? WHERE EntryNo=?";

                    pStmnt = con.prepareStatement(query);

                    pStmnt.setString(1, entryDate);
                    pStmnt.setString(2, edtBillNo.getText().toString());
                    pStmnt.setInt(3, accountId);
                    pStmnt.setString(4, autoVendor.getText().toString());
                    pStmnt.setString(5, vendorAdd1);
                    pStmnt.setString(6, vendorAdd2);
                    pStmnt.setString(7, vendorAdd3);
                    pStmnt.setString(8, vendorPhone);
                    pStmnt.setString(9, vendorGstin);
                    pStmnt.setInt(10, qtyTotal);
                    pStmnt.setDouble(11, grossTotal);
                    pStmnt.setDouble(12, discTotal);
                    pStmnt.setDouble(13, 0);
                    pStmnt.setDouble(14, cgstTotal);
                    pStmnt.setDouble(15, sgstTotal);
                    pStmnt.setDouble(16, igstTotal);
                    pStmnt.setDouble(17, cessTotal);
                    pStmnt.setString(18, edtNetDisc.getText().toString());
                    pStmnt.setString(19, edtOtherCharge.getText().toString());
                    pStmnt.setString(20, edtRound.getText().toString());
                    pStmnt.setDouble(21, amountTotal);
                    pStmnt.setString(22, spPurchaseTypes.getSelectedItem().toString());
                    pStmnt.setDouble(23, grandTotal);
                    pStmnt.setInt(24, salesManId);
                    pStmnt.setString(25, branchCode);
                    pStmnt.setString(26, invDate);
                    pStmnt.setString(27, edtEntryNo.getText().toString().trim());

                    // When no header row matched, nothing else is touched and the task returns -1.
                    if (pStmnt.executeUpdate() > 0) {
                        query = "SELECT ID FROM Voucher WHERE Voucher=?";
                        pStmnt = con.prepareStatement(query);
                        pStmnt.setString(1, "PURCHASE");
                        rs = pStmnt.executeQuery();
                        // The voucher id is needed to delete and insert the detail rows; if the
                        // row is absent, voucherID keeps its default of 0.
                        if (rs.next()) {
                            voucherID = rs.getInt(1);
                        }

                        // Deleting before inserting replaces the whole detail set, so the stored
                        // rows match purchaseList, including any rows removed in the dialog.
                        query = "DELETE FROM Trade_Details WHERE EntryNo=? AND Voucher=?";
                        pStmnt = con.prepareStatement(query);
                        pStmnt.setString(1, edtEntryNo.getText().toString().trim());
                        pStmnt.setInt(2, voucherID);

                        pStmnt.executeUpdate();

                        // Counts inserts that affected a row; any shortfall returns -1 instead of
                        // 0.
                        int count = 0;
                        for (int j = 0; j < purchaseList.size(); j++) {
                            query = "SELECT Uid FROM Unit WHERE UnitName=?";
                            pStmnt = con.prepareStatement(query);
                            pStmnt.setString(1, purchaseList.get(j).getUnit());
                            rs = pStmnt.executeQuery();
                            int uid;
                            if (rs.next()) {
                                uid = rs.getInt(1);
                            } else {
                                uid = 0;
                            }

                            query = "SELECT UnitValue FROM Unit_Details WHERE itemname=?";
                            pStmnt = con.prepareStatement(query);
                            pStmnt.setInt(1, purchaseList.get(j).getItemId());
                            rs = pStmnt.executeQuery();
                            int unitValue;
                            if (rs.next()) {
                                unitValue = rs.getInt(1);
                            } else {
                                unitValue = 1;
                            }

                            query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,Rate,Qty,Gross,DiscPer,Disc," +
                                    "Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Ret,Ws,Branch,Unit,UnitValue,Cost) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                            pStmnt = con.prepareStatement(query);

                            pStmnt.setInt(1, voucherID);
                            pStmnt.setString(2, edtEntryNo.getText().toString());
                            pStmnt.setString(3, entryDate);
                            pStmnt.setString(4, purchaseList.get(j).getBarcode());
                            pStmnt.setInt(5, purchaseList.get(j).getItemId());
                            pStmnt.setDouble(6, purchaseList.get(j).getRate());
                            pStmnt.setInt(7, purchaseList.get(j).getQty());
                            pStmnt.setDouble(8, purchaseList.get(j).getGross());
                            pStmnt.setDouble(9, purchaseList.get(j).getDiscPerc());
                            pStmnt.setDouble(10, purchaseList.get(j).getDisc());
                            pStmnt.setDouble(11, purchaseList.get(j).getNet());
                            pStmnt.setDouble(12, purchaseList.get(j).getCgst());
                            pStmnt.setDouble(13, purchaseList.get(j).getSgst());
                            pStmnt.setDouble(14, purchaseList.get(j).getIgst());
                            pStmnt.setDouble(15, purchaseList.get(j).getCess());
                            pStmnt.setDouble(16, purchaseList.get(j).getAmount());
                            pStmnt.setDouble(17, purchaseList.get(j).getMrp());
                            pStmnt.setDouble(18, purchaseList.get(j).getsRate());
                            pStmnt.setDouble(19, purchaseList.get(j).getRet());
                            pStmnt.setDouble(20, purchaseList.get(j).getWs());
                            pStmnt.setDouble(21, purchaseList.get(j).getBranch());
                            pStmnt.setInt(22, uid);
                            pStmnt.setInt(23, unitValue);
                            pStmnt.setDouble(24, purchaseList.get(j).getCost());

                            if (pStmnt.executeUpdate() > 0) {
                                count++;
                            }
                        }

                        if (count == purchaseList.size()) {
                            return 0;
                        }
                    }
                }
            } catch (SQLException exception) {
                exception.printStackTrace();
                System.out.println("SQLERR" + exception.getMessage());
            }
            return errorCode;
        }

        /**
         * Messages for codes 0, 1 and 2 as in SavePurchase; a failed connection or code -1 only
         * closes the progress dialog.
         */
        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();

            if (!error) {
                if (aVoid == 0) {
                    Toast.makeText(PurchaseActivity.this, "Purchase updated successfully", Toast.LENGTH_SHORT).show();

                    resetActivity();
                } else if (aVoid == 1) {
                    Toast.makeText(PurchaseActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                } else if (aVoid == 2) {
                    Toast.makeText(PurchaseActivity.this, "Please select a vendor", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads a stored bill. It resolves the PURCHASE voucher id and reads the header joined to its
     * ledger account, so a header whose account id has no ledger row is reported as not found.
     * Salesman and branch ids are turned back into names, and the detail rows, joined to their
     * items, go into purchaseList. T-SQL CONVERT style 105 returns the dates as dd-mm-yyyy, the
     * format the date fields use.
     */
    class SearchPurchase extends AsyncTask<String, Void, Void> {
        Connection con = null;
        PreparedStatement pStmnt = null;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        boolean success = false;
        boolean error = false;
        String entryDate, billNo, invDate, account, vendor, bType, branchCode;
        double total, otherDisc, otherCharge, roundOff;
        int voucherId;
        int salesManId;
        ProgressDialog dialog = new ProgressDialog(PurchaseActivity.this, R.style.MyAlertDialogStyle);

        String salesMan = "", branchName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Finding purchase..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... param) {
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    String query = "SELECT ID FROM Voucher WHERE Voucher=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, "PURCHASE");
                    rs = pStmnt.executeQuery();
                    // Without a PURCHASE voucher row, voucherId stays 0 and the detail query below
                    // finds rows stored with voucher 0, if any.
                    if (rs.next()) {
                        voucherId = rs.getInt(1);
                    }

                    // Columns are read by position below: 18 to 22 are the bill-level charges,
                    // total and type; 24 is the invoice date; 25 to 27 are the account name,
                    // salesman id and branch code.
                    query = "SELECT CONVERT(varchar,EntryDate,105) AS EntryDate,BillNo,Account,Vendor,p.Add1,p.Add2,p.Add3,Phone,p.GSTIN,Qty,Gross," +
                            "p.Disc,Net,CGST,SGST,IGST,Cess,OtherDisc,OtherCharge,Roundoff,Total,BType,GrandTotal,CONVERT(varchar, InvDate, 105) " +
                            "AS InvDate,l.AcName,p.SalesMan,p.Branch " +
                            "FROM Purchase_Inf p INNER JOIN Ledger_Account l ON p.Account=l.AccountID WHERE EntryNo=?";

                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, param[0]);
                    rs = pStmnt.executeQuery();
                    // Only the first matching header is read. Without one, success stays false and
                    // onPostExecute reports that no purchase was found.
                    if (rs.next()) {
                        entryDate = rs.getString(1);
                        billNo = rs.getString(2);
                        // Column 3 is the stored account id; the name for the field comes from the
                        // join, in column 25.
                        accountId = rs.getInt(3);
                        vendor = rs.getString(4);
                        vendorAdd1 = rs.getString(5);
                        vendorAdd2 = rs.getString(6);
                        vendorAdd3 = rs.getString(7);
                        vendorPhone = rs.getString(8);
                        vendorGstin = rs.getString(9);
                        otherDisc = rs.getDouble(18);
                        otherCharge = rs.getDouble(19);
                        roundOff = rs.getDouble(20);
                        total = rs.getDouble(21);
                        bType = rs.getString(22);
                        invDate = rs.getString(24);
                        account = rs.getString(25);
                        salesManId = rs.getInt(26);
                        branchCode = rs.getString(27);

                        // Salesman id 0 means none was stored, so no lookup is made and the field
                        // stays empty.
                        if(salesManId!=0){
                            query = "SELECT SName FROM SalesMan WHERE Uid=?";
                            pStmnt = con.prepareStatement(query);
                            pStmnt.setInt(1,salesManId);
                            rs = pStmnt.executeQuery();
                            if(rs.next()){
                                salesMan = rs.getString(1);
                            }
                        }

                        // An empty branch code means no branch was stored.
                        if(!branchCode.equals("")){
                            query = "SELECT BranchName FROM Branch WHERE BranchCode=?";
                            pStmnt = con.prepareStatement(query);
                            pStmnt.setString(1,branchCode);
                            rs = pStmnt.executeQuery();
                            if(rs.next()){
                                branchName = rs.getString(1);
                            }
                        }

                        query = "SELECT Barcode,t.ItemID,i.ItemName,Rate,Qty,Gross,DiscPer,Disc,Net,t.CGST,t.SGST,t.IGST,t.Cess,Total,t.MRP,t.SRate,t.Ret," +
                                "t.Ws,t.Branch,t.Unit,Cost\n" +
                                "FROM Trade_Details t INNER JOIN Item_Registration i ON t.ItemID=i.ItemID " +
                                "WHERE EntryNo=? AND Voucher=?";

                        pStmnt = con.prepareStatement(query);
                        pStmnt.setString(1, param[0]);
                        pStmnt.setInt(2, voucherId);
                        rs = pStmnt.executeQuery();
                        // The unit lookup for each row uses its own ResultSet, rs1, because rs is
                        // still being iterated. Rows are appended to purchaseList here and appear
                        // once onPostExecute notifies the adapter.
                        while (rs.next()) {
                            query = "SELECT UnitName FROM Unit WHERE Uid=?";
                            pStmnt = con.prepareStatement(query);
                            // Column 20 holds the unit id written by the save paths; an unknown id
                            // leaves the unit empty.
                            pStmnt.setInt(1, rs.getInt(20));
                            ResultSet rs1 = pStmnt.executeQuery();
                            String unit = "";
                            if (rs1.next()) {
                                unit = rs1.getString(1);
                            }

                            Purchase purchase = new Purchase();
                            purchase.setBarcode(rs.getString(1));
                            purchase.setItemId(rs.getInt(2));
                            purchase.setItemName(rs.getString(3));
                            purchase.setRate(rs.getDouble(4));
                            purchase.setQty(rs.getInt(5));
                            purchase.setGross(rs.getDouble(6));
                            purchase.setDiscPerc(rs.getDouble(7));
                            purchase.setDisc(rs.getDouble(8));
                            purchase.setNet(rs.getDouble(9));
                            purchase.setCgst(rs.getDouble(10));
                            purchase.setSgst(rs.getDouble(11));
                            purchase.setIgst(rs.getDouble(12));
                            purchase.setCess(rs.getDouble(13));
                            purchase.setAmount(rs.getDouble(14));
                            purchase.setMrp(rs.getDouble(15));
                            purchase.setsRate(rs.getDouble(16));
                            purchase.setRet(rs.getDouble(17));
                            purchase.setWs(rs.getDouble(18));
                            purchase.setBranch(rs.getDouble(19));
                            purchase.setUnit(unit);
                            purchase.setCost(rs.getDouble(21));

                            purchaseList.add(purchase);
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

            // A failed connection shows nothing, an entry that is not found shows a message, and a
            // found one fills the form and switches the button to update.
            if (!error) {
                if (success) {
                    // The stored type text is looked up in the type adapter to select it.
                    int position = typeAdapter.getPosition(bType);
                    spPurchaseTypes.setSelection(position);

                    edtDate.setText(entryDate);
                    edtInvDate.setText(invDate);
                    edtBillNo.setText(billNo);
                    autoAccount.setText(account);
                    autoVendor.setText(vendor);
                    autoBranch.setText(branchName);
                    autoSalesMan.setText(salesMan);
                    // Setting these fires the charge watchers, which already compute a total from
                    // the loaded rows. notifyDataSetChanged below then runs the observer, whose
                    // calculateTotal recomputes round-off and total again, replacing the stored
                    // values written here.
                    edtNetDisc.setText(String.valueOf(otherDisc));
                    edtOtherCharge.setText(String.valueOf(otherCharge));
                    edtRound.setText(String.valueOf(roundOff));
                    edtTotal.setText(String.valueOf(total));

                    purchaseAdapter.notifyDataSetChanged();

                    // From now on the save button updates this entry instead of inserting a new
                    // one, until resetActivity restores the label.
                    btnSave.setText(getResources().getString(R.string.update));
                } else {
                    Toast.makeText(PurchaseActivity.this, "No purchase found with this entry", Toast.LENGTH_SHORT).show();
                }
            }

            // The progress dialog is closed in every case, after the form has been filled.
            dialog.dismiss();
        }
    }

    /**
     * Reloads itemNameList with at most 100 item names containing the typed text. The suggestion
     * filter then searches that list, so only these names can be offered.
     */
    class GetItems extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // The list is emptied only after a connection is made, so a failed connection
                    // leaves the previous names.
                    itemNameList.clear();
                    String query = "SELECT TOP 100 ItemName FROM Item_Registration WHERE ItemName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    // Percent signs on both sides make this a contains match. The text is bound as
                    // a parameter, though a % or _ typed by the user still acts as a LIKE
                    // wildcard.
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        itemNameList.add(rs.getString(1));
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

            // Lets the dropdown refresh now that the names it filters have changed.
            cursorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches salesman names that start with the typed text and hands them to salesMenAdapter in
     * onPostExecute.
     */
    class GetSalesMan extends AsyncTask<String, Void, Void> {
        Connection con;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // Emptied only once a connection exists; a failed connection keeps the
                    // previous names.
                    salesMenList.clear();
                    String query = "SELECT SName FROM SalesMan WHERE SName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    // Only a trailing % is added, so this is a prefix match; for example, "ra"
                    // finds names beginning with "ra".
                    pStmnt.setString(1, strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        salesMenList.add(rs.getString(1));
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

            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);
        }
    }

    /**
     * Fetches branch names that contain the typed text anywhere and hands them to branchAdapter in
     * onPostExecute.
     */
    class GetBranches extends AsyncTask<String, Void, Void> {
        Connection con;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        PreparedStatement pStmnt;
        ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // Emptied only once a connection exists; a failed connection keeps the
                    // previous names.
                    branchList.clear();
                    String query = "SELECT BranchName FROM Branch WHERE BranchName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, "%" + strings[0] + "%");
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

    /**
     * Fetches ledger account names containing the typed text anywhere. The results feed both the
     * account and vendor fields, and the adapter is refreshed only when a connection was made.
     */
    class GetAccounts extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // As with the other lookups, the list is emptied only after a connection is
                    // made.
                    acNameList.clear();
                    String query = "SELECT AcName FROM Ledger_Account WHERE AcName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, "%" + strings[0] + "%");
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        acNameList.add(rs.getString(1));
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

            if (!error) {
                // Skipped when the connection failed, so the dropdown keeps its earlier
                // suggestions.
                accountAdapter.clear();
                accountAdapter.addAll(acNameList);
            }
        }
    }
}
