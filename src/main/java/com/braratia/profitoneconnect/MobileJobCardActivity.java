/*
 * Drives a form for taking in a phone for repair: a job card with customer details, device
 * details, the accessories left with it and a list of complaints, all kept in a remote database
 * through JDBC. onCreate binds the views, reads the connection settings and starts GetLastSaleId
 * to show the next card number. The search and arrow buttons load a card with GetData, and the
 * save button inserts with SaveData or rewrites with UpdateData, depending on its label. Each
 * AsyncTask opens and closes its own connection. The complaints live in complaintsList, which the
 * list adapter shows and every task reads.
 */
package com.braratia.profitoneconnect;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.CompanyModel;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.MobileJobCardModel;
import com.braratia.profitoneconnect.pdfUtils.NewJobSheetPdf;
import com.braratia.profitoneconnect.pdfUtils.PdfUtilityJobCard;
import com.braratia.profitoneconnect.utils.CompanyUtils;
import com.braratia.profitoneconnect.utils.DocumentUtils;

import java.io.File;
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
import java.util.Locale;

/**
 * Also receives the finished PDF through PdfUtilityJobCard.OnDocumentClose, which printData hands
 * over as a method reference.
 */
public class MobileJobCardActivity extends AppCompatActivity implements PdfUtilityJobCard.OnDocumentClose {

    private static final String TAG = "ContentValues";

    /**
     * Connection settings read from the "user" preferences by getSharedPrefs; each is null when
     * that preference was never stored. Every task copies them into its ConnectionClass when it is
     * constructed, so they must be set before the first task is created.
     */
    String serverName,dbName,username,password;
    /**
     * edtVoucherNo holds the EntryNo of the card on screen: GetLastSaleId fills it with the next
     * free number, the arrow buttons step it by one, and GetData and UpdateData read it as the key
     * of the card to load or rewrite.
     */
    EditText edtVoucherNo,edtDate,edtAdd1,edtAdd2,edtAdd3,edtMobile,
            edtCondition,edtEstimateAmt,edtRemarks,edtCustomer,edtCompany,
            edtModel,edtIMEI,edtBatteryNo,edtComplaints;
    /**
     * Shows complaintsList through arrayAdapter; its height is set by updateListViewHeight after
     * every change to the list.
     */
    ListView listComplaints;
    /**
     * edtEmployee suggests salesman names fetched while typing; edtStatus offers the three fixed
     * statuses set up in onCreate, though any typed text is also kept.
     */
    AutoCompleteTextView edtEmployee,edtStatus;
    /**
     * Each box stands for one token in the comma-separated Accessories column; GetData ticks a box
     * when the stored text contains its token.
     */
    CheckBox checkSIM, checkSDCard, checkPouch, checkCharger, checkBattery, checkOthers;

    ImageButton btnSearch,btnComplaintAdd;
    /**
     * The text of btnSave decides between insert and update: GetData sets it to "Update" after
     * loading a card, and resetFields restores the save label.
     */
    Button btnSave,btnNew,btnPrint;

    /**
     * Wraps complaintsList itself, so the code changes the list first and then calls
     * notifyDataSetChanged to redraw it.
     */
    ArrayAdapter<String> arrayAdapter;
    /**
     * Both are recreated each time the date field is tapped.
     */
    Calendar calendar;
    DatePickerDialog dialog;
    /**
     * Read once in onCreate and passed to the PDF builder by printData for every sheet.
     */
    CompanyModel companyModel;
    /**
     * Filled from the DefaultBranch preference by getSharedPrefs.
     */
    String branchName="";
    String branchCode="";
    ImageButton imgLeft,imgRight;
    SharedPreferences preferences;

    //Managing the complaints
    ArrayList<String> complaintsList;

    //employee managing
    ArrayList<String> salesMenList;
    ArrayList<String> StatusList;
    ArrayList<String> ConditionList;
    /**
     * Shows salesMenList as the suggestions of edtEmployee; GetSalesMan refills them after each
     * lookup.
     */
    ArrayAdapter<String> salesMenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_job_card);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Binds every view first, because the date text, the adapters and the listeners below are
        // all set on those views.
        initControls();

        edtDate.setText(getCurrentDate());
        // Must run before GetLastSaleId is created below, because its field initializer builds the
        // ConnectionClass from serverName, dbName, username and password.
        getSharedPrefs();

        //get company details
        CompanyUtils companyUtils = new CompanyUtils();
        // Loaded once here; printData reuses this model for every PDF it builds.
        companyModel = companyUtils.getCompanyDetails(MobileJobCardActivity.this);

        // The fixed choices for the status field; a new card starts as PENDING.
        String[] status = {"PENDING", "WAITING FOR CUSTOMER", "DELIVERED TO CUSTOMER"};

// Create an ArrayAdapter
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, status);

// Set the adapter to the AutoCompleteTextView
        edtStatus.setAdapter(statusAdapter);

        edtStatus.setText("PENDING");
        // Created before any handler can run, and shared by the list adapter, the print path and
        // all the database tasks.
        complaintsList = new ArrayList<>();

        //initiate employee list
        salesMenList = new ArrayList<>();

        //get last job sheet entry no
        new GetLastSaleId().execute();

        // Loads the card whose number is typed in the voucher field; an empty field only shows a
        // toast and starts no task.
        btnSearch.setOnClickListener(view -> {
            if(edtVoucherNo.getText().toString().trim().isEmpty()){
                Toast.makeText(this, "Enter Voucher No.", Toast.LENGTH_SHORT).show();
                return;
            }
            new GetData().execute();
        });
        // Opens a picker set to today and writes the choice back as day-month-year without leading
        // zeros, the text that convertDate later parses when saving.
        edtDate.setOnClickListener(view -> {

            // on below line we are getting
            // the instance of our calendar.
            calendar = Calendar.getInstance();

            // on below line we are getting
            // our day, month and year.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months count from zero, which is why the picked month gets 1 added before
            // it is written to the field.
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            // on below line we are creating a variable for date picker dialog.
            dialog = new DatePickerDialog(
                    // on below line we are passing context.
                    MobileJobCardActivity.this,
                    (view1, year1, monthOfYear, dayOfMonth) -> {
                        // on below line we are setting date to our edit text.
                        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1;
                        edtDate.setText(date);

                    },
                    // on below line we are passing year, month
                    // and day for the selected date in our date picker.
                    year, month, day);
            // at last we are calling show
            // to display our date picker dialog.
            dialog.show();
        });
        // Appends the typed complaint, clears the input for the next one, keeps focus there and
        // resizes the list; blank input is refused with a toast.
        btnComplaintAdd.setOnClickListener(view -> {

            String comp = edtComplaints.getText().toString().trim();
            if (comp.isEmpty()) {
                Toast.makeText(this, "Enter Complaint", Toast.LENGTH_SHORT).show();
                return;
            }
            complaintsList.add(comp);
            arrayAdapter.notifyDataSetChanged();
            edtComplaints.setText("");
            edtComplaints.requestFocus();
            updateListViewHeight(listComplaints);
        });
        // Checks customer, mobile, company and model in that order and reports only the first one
        // missing. The complaint check runs on its own: with an empty list, text typed but not yet
        // added is moved into it, and a card with no complaint at all is not saved.
        btnSave.setOnClickListener(view -> {

            boolean isDetailsValid = false;
            if (edtCustomer.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer Name", Toast.LENGTH_SHORT).show();
                edtCustomer.requestFocus();
            } else if (edtMobile.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer MobileNo", Toast.LENGTH_SHORT).show();
                edtMobile.requestFocus();
            } else if (edtCompany.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Company", Toast.LENGTH_SHORT).show();
                edtCompany.requestFocus();
            } else if (edtModel.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Model Name", Toast.LENGTH_SHORT).show();
                edtModel.requestFocus();
            } else {
                isDetailsValid = true;
            }

            if (complaintsList.size() == 0) {
                if (edtComplaints.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Add Complaints", Toast.LENGTH_SHORT).show();
                    edtComplaints.requestFocus();
                    isDetailsValid = false;
                } else {
                    addUnSavedComplaint();
                }
            }
            if (isDetailsValid) {
                // "Save" in any case inserts a new card; any other label rewrites the card whose
                // number is in the voucher field.
                if ("Save".equalsIgnoreCase(btnSave.getText().toString())) {
                    new SaveData().execute();
                } else
                    new UpdateData().execute();
            }
        });
        // Prints the form as it stands on screen; nothing is saved first.
        btnPrint.setOnClickListener(view -> printData());
        // Clears the form and fetches the next free card number.
        btnNew.setOnClickListener(view -> resetFields());
        // Steps back one card and loads it, so 5 loads 4; at 1 or below nothing happens, so the
        // first card stays on screen.
        imgLeft.setOnClickListener(view -> {
            String temp = edtVoucherNo.getText().toString().trim();
            if (temp.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Enter Voucher No.", Toast.LENGTH_SHORT).show();
            } else {
                if (Integer.parseInt(temp) <= 1) {
                    return;
                } else
                    temp = (Integer.parseInt(temp) - 1) + "";
                Integer count = Integer.parseInt(temp);
                edtVoucherNo.setText(count.toString());

                new GetData().execute();
            }
        });
        // Steps forward one card and loads it, so 5 loads 6. There is no upper bound here: a
        // number past the last card is sent to GetData, which finds no header row.
        imgRight.setOnClickListener(view -> {
            String temp = edtVoucherNo.getText().toString().trim();
            if (temp.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Enter Voucher No.", Toast.LENGTH_SHORT).show();
            } else {

                if (Integer.parseInt(temp) < 1) {
                    return;
                } else
                    temp = (Integer.parseInt(temp) + 1) + "";

                Integer count = Integer.parseInt(temp);

                edtVoucherNo.setText(count.toString());

                new GetData().execute();

            }
        });

        // Created after the listeners above; that order works because none of them can fire before
        // onCreate returns.
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, complaintsList);
        listComplaints.setAdapter(arrayAdapter);

        // Tapping a complaint asks for confirmation, then removes that row from complaintsList and
        // resizes the list; "No" leaves it in place.
        listComplaints.setOnItemClickListener((adapterView, view, position, l) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Remove..!!!");
            builder.setIcon(R.drawable.ic_launcher_foreground);
            builder.setMessage("Are you sure,You want to Remove This");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                complaintsList.remove(position);
                arrayAdapter.notifyDataSetChanged();
                updateListViewHeight(listComplaints);
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> {
            });
            builder.create().show();
        });

        // Initialize the adapter
        salesMenAdapter = new ArrayAdapter<>(this, com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item, salesMenList);
        // Suggestions come from salesMenList, which GetSalesMan refills from the SalesMan table.
        edtEmployee.setAdapter(salesMenAdapter);

        // Set threshold to display suggestions after typing at least one character
        edtEmployee.setThreshold(1);

        // Add a TextWatcher for real-time search
        edtEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each non-empty change starts a new lookup with the whole current text as the
                // prefix, so typing three letters starts three tasks; clearing the field starts
                // none.
                if (charSequence.toString().length() > 0) {
                    new GetSalesMan().execute(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Moves text still in the complaint box into the list, so it is kept when saving or printing
     * without pressing add; blank text changes nothing.
     */
    void addUnSavedComplaint() {
        String complaint = edtComplaints.getText().toString().trim();
        if (!complaint.isEmpty()) {
            complaintsList.add(complaint);
            arrayAdapter.notifyDataSetChanged();
            edtComplaints.setText("");
            updateListViewHeight(listComplaints);
        }
    }

    /**
     * Gives the list a fixed height equal to every row's measured height plus one divider per row,
     * so all rows show at once. For example, three rows of 48 pixels with a 2 pixel divider give 3
     * × 48 + 3 × 2 = 150. With no adapter it returns at once; with no rows the height becomes 0.
     */
    public static void updateListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            // Passing null as the recycled view makes the adapter build a fresh row just for
            // measuring.
            View listItem = adapter.getView(i, null, listView);
            // UNSPECIFIED lets each row take its natural size, which is the height added to the
            // total.
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (itemCount));
        listView.setLayoutParams(params);
    }

    /**
     * Reads every field as it is, builds a MobileJobCardModel and hands it to NewJobSheetPdf
     * together with companyModel; onPDFDocumentClose receives the finished file. Any exception
     * while building is logged and shown as a toast.
     */
    private void printData() {
        String voucherNo = edtVoucherNo.getText().toString().trim();
        String customer = edtCustomer.getText().toString().trim();
        String date = edtDate.getText().toString().trim();
        String add1 = edtAdd1.getText().toString().trim();
        String add2 = edtAdd2.getText().toString().trim();
        String add3 = edtAdd3.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        String condition = edtCondition.getText().toString().trim();
        String employee = edtEmployee.getText().toString().trim();
        String estimateAmt = edtEstimateAmt.getText().toString().trim();
        String status = edtStatus.getText().toString().trim();
        String remarks = edtRemarks.getText().toString().trim();
        String company = edtCompany.getText().toString().trim();
        String model = edtModel.getText().toString().trim();
        String imei = edtIMEI.getText().toString().trim();
        String batteryNo = edtBatteryNo.getText().toString().trim();

        boolean isSim = checkSIM.isChecked();
        boolean isSdCard = checkSDCard.isChecked();
        boolean isPouch = checkPouch.isChecked();
        boolean isCharger = checkCharger.isChecked();
        boolean isBattery = checkBattery.isChecked();
        boolean isOthers = checkOthers.isChecked();

        // Handling Accessories list
        String accessories = getAccessories(isSim, isSdCard, isPouch, isCharger, isBattery, isOthers);

        // Handling Complaints list
        addUnSavedComplaint();

        // The model gets complaintsList as it is, including text just moved in by
        // addUnSavedComplaint, plus both the joined accessory text and the state of each box.
        try {
            MobileJobCardModel mobileJobCardModel = new MobileJobCardModel(voucherNo, date, add1, add2, add3, mobile, employee, condition, company, model, imei, batteryNo, estimateAmt, status, remarks, customer, accessories, complaintsList, isSim, isSdCard, isPouch, isCharger, isBattery, isOthers);

            NewJobSheetPdf jobSheetPdf = new NewJobSheetPdf();
            jobSheetPdf.createPdf(this, this::onPDFDocumentClose, companyModel, mobileJobCardModel);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error Creating Pdf");
            Toast.makeText(this, "Failed to generate bill", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the names of the ticked boxes in a fixed order, with commas and no spaces; a comma is
     * added only when something already precedes it. SIM and charger ticked give "SIM,CHARGE";
     * nothing ticked gives the empty string.
     */
    String getAccessories(boolean isSim, boolean isSdCard, boolean isPouch, boolean isCharger, boolean isBattery, boolean isOthers) {
        String accessories = "";
        if (isSim) accessories += "SIM";
        if (isSdCard) {
            if (!accessories.isEmpty()) accessories += ",";
            accessories += "SD CARD";
        }
        if (isPouch) {
            if (!accessories.isEmpty()) accessories += ",";
            accessories += "POUCH";
        }
        if (isCharger) {
            if (!accessories.isEmpty()) accessories += ",";
            accessories += "CHARGE";
        }
        if (isBattery) {
            if (!accessories.isEmpty()) accessories += ",";
            accessories += "BATTERY";
        }
        if (isOthers) {
            if (!accessories.isEmpty()) accessories += ",";
            accessories += "OTHERS";
        }
        return accessories;
    }

    /**
     * Fetches the highest EntryNo and shows the number after it in the voucher field. A table
     * whose top number is 41 gives 42, and an empty table gives 1.
     */
    class GetLastSaleId extends AsyncTask<Void, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStatement;
        boolean success = false;
        int entryNo;
        boolean error = false;

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "doInBackground: getLastIdOnline");
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {

                    String getLastId = "SELECT TOP 1 EntryNo FROM JobCard_Inf ORDER BY EntryNo DESC";
                    pStatement = con.prepareStatement(getLastId);
                    Log.d(TAG, "pStatement: " + pStatement);

                    rs = pStatement.executeQuery();

                    // rs.next() is false only when the table has no rows, which starts numbering
                    // at 1.
                    if (rs.next()) {
                        entryNo = rs.getInt(1);
                        entryNo++;
                    } else {
                        entryNo = 1;
                    }
                    success = true;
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
                // Skipped when no connection could be opened, so the voucher field keeps whatever
                // it held.
                edtVoucherNo.setText(String.valueOf(entryNo));
            }
        }
    }

    /**
     * Loads the card whose number is in the voucher field: the header from JobCard_Inf, the device
     * from the 'I' detail row and the complaints from the 'C' rows. onPreExecute empties the list
     * and reads the number, doInBackground runs the three queries, and onPostExecute fills the
     * form and switches the save button to update mode.
     */
    class GetData extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStatement;
        boolean success = false;
        boolean error = false;

        ProgressDialog dialog = new ProgressDialog(MobileJobCardActivity.this, R.style.MyAlertDialogStyle);

        String entryNo;
        /**
         * Filled on the background thread; it reaches the shared complaintsList only in
         * onPostExecute, on the UI thread.
         */
        ArrayList<String> complaints = new ArrayList<>();
        String voucherNo, date, customer, add1, add2, add3, mobile, remark, status, estimateAmt, accessories, employee, condition, company, model, batteryNo, imei;
        boolean sim, sdCard, pouch, charger, battery, others;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Fetching Data...");
            dialog.show();
            // onPostExecute appends the loaded rows to the shared complaints list, so it is
            // emptied first. Otherwise a reload would show each complaint twice.
            complaintsList.clear();
            arrayAdapter.notifyDataSetChanged();
            updateListViewHeight(listComplaints);
            // This connection is used by all three queries in doInBackground and closed in its
            // finally block.
            con = cn.CONN();
            entryNo = edtVoucherNo.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // With no connection nothing is queried, so every field of this task stays null.
                if (con == null) {
                    error = true;
                } else {
                    // CONVERT with style 103 returns the date as day/month/year text. The salesman
                    // column is the name found for the stored id, or empty when no SalesMan row
                    // matches.
                    String getDataQuery = "Select a.EntryNo,CONVERT(VARCHAR(10),a.EntryDate ,103) as EntryDate,a.Customer,a.Add1,a.Add2,a.Add3,a.Phone,a.Mobile,a.Note,a.Status,a.ItemAmount," +
                            "a.Accessories,Coalesce((Select SName from SalesMan where Uid=a.Salesman),'') as SalesMan,a.Condition " +
                            " from JobCard_inf a where a.EntryNo=?";
                    pStatement = con.prepareStatement(getDataQuery);
                    pStatement.setString(1, entryNo);
                    rs = pStatement.executeQuery();

                    // Only the first matching row is read; without one, these fields stay null.
                    if (rs.next()) {
                        Log.d(TAG, "GET_DATA: 1 " + rs.getString(4));

                        voucherNo = rs.getString(1);
                        date = rs.getString(2);
                        customer = rs.getString(3);
                        add1 = rs.getString(4);
                        add2 = rs.getString(5);
                        add3 = rs.getString(6);
                        // Column 7, Phone, is skipped; the save tasks write the mobile number into
                        // both Phone and Mobile.
                        mobile = rs.getString(8);
                        remark = rs.getString(9);
                        status = rs.getString(10);
                        estimateAmt = rs.getString(11);
                        accessories = rs.getString(12);
                        employee = rs.getString(13);
                        condition = rs.getString(14);
                        Log.d(TAG, "doInBackground: Accessories " + accessories);
                    }
                    // Only the first 'I' row is read; without one, the device fields stay null.
                    String getDetailsQuery = "Select Company,Model,BatteryNo,IMEI from JobCard_Details where GType='I' and EntryNo=?";
                    pStatement = con.prepareStatement(getDetailsQuery);
                    pStatement.setString(1, entryNo);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        Log.d(TAG, "GET_DATA: 2");

                        company = rs.getString(1);
                        model = rs.getString(2);
                        batteryNo = rs.getString(3);
                        imei = rs.getString(4);
                    }

                    // Each GType 'C' row holds one complaint. They are collected in the order
                    // returned and shown by onPostExecute, on the UI thread.
                    String getComplaintsQuery = "Select Complaints from JobCard_Details where GType='C' and EntryNo=?";
                    pStatement = con.prepareStatement(getComplaintsQuery);
                    pStatement.setString(1, entryNo);
                    rs = pStatement.executeQuery();
                    while (rs.next()) {
                        Log.d(TAG, "GET_DATA: 3");

                        complaints.add(rs.getString(1));
                    }

                    success = true;
                }
            } catch (SQLException e) {
                Log.d(TAG, "saveData Exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try{

            // Turns the day/month/year from the query into the day-month-year form of the date
            // field, which convertDate parses on update. When no header row matched, date is null,
            // so this throws and the catch only dismisses the dialog: the form keeps its old
            // values and the button keeps its label.
            date = date.replace("/", "-");
            edtDate.setText(date);
            edtCustomer.setText(customer);
            edtAdd1.setText(add1);
            edtAdd2.setText(add2);
            edtAdd3.setText(add3);
            edtMobile.setText(mobile);
            edtRemarks.setText(remark);
            edtStatus.setText(status);
            edtEstimateAmt.setText(estimateAmt);
            edtEmployee.setText(employee);
            edtCompany.setText(company);
            edtModel.setText(model);
            edtBatteryNo.setText(batteryNo);
            edtIMEI.setText(imei);
            edtCondition.setText(condition);

            // Each box is ticked when its token appears anywhere in the stored accessory text.
            checkSIM.setChecked(accessories.contains("SIM"));
            checkSDCard.setChecked(accessories.contains("SD CARD"));
            checkPouch.setChecked(accessories.contains("POUCH"));
            // contains("CHARGE") is true both for CHARGE from getAccessories and for CHARGER from
            // the save tasks.
            checkCharger.setChecked(accessories.contains("CHARGE"));
            checkBattery.setChecked(accessories.contains("BATTERY"));
            checkOthers.setChecked(accessories.contains("OTHERS"));

            // complaintsList was emptied in onPreExecute, so after this it holds exactly the
            // loaded complaints.
            complaintsList.addAll(complaints);
            arrayAdapter.notifyDataSetChanged();
            updateListViewHeight(listComplaints);

            // From here on a save rewrites this card instead of inserting a new one.
            btnSave.setText("Update");
            dialog.dismiss();

            } catch (Exception e) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Inserts a new card: the header row, then the device row, then one row per complaint, all
     * keyed by the EntryNo the header insert generated.
     */
    class SaveData extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStatement;
        boolean success = false;
        /**
         * Filled from the generated key once the header insert succeeds; onPostExecute shows it in
         * the voucher field.
         */
        Integer EntryNo = 0;
        boolean error = false;
        int rows;
        ProgressDialog dialog = new ProgressDialog(MobileJobCardActivity.this, R.style.MyAlertDialogStyle);

        String Customer, date, add1, add2, add3, mobile, remark, status, estimateAmt, Accessories, employee, condition, company, model, batteryNo, imei;
        boolean sim, sdCard, pouch, charger, battery, others;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Saving...");
            dialog.show();

            // Every value is read here on the UI thread, because doInBackground works from these
            // copies. The date is turned into year-month-day for the database.
            Customer = edtCustomer.getText().toString().trim();
            date = convertDate(edtDate.getText().toString().trim());
            add1 = edtAdd1.getText().toString().trim();
            add2 = edtAdd2.getText().toString().trim();
            add3 = edtAdd3.getText().toString().trim();
            mobile = edtMobile.getText().toString().trim();
            condition = edtCondition.getText().toString().trim();
            employee = edtEmployee.getText().toString().trim();
            estimateAmt = edtEstimateAmt.getText().toString().trim();
            status = edtStatus.getText().toString().trim();
            remark = edtRemarks.getText().toString().trim();
            company = edtCompany.getText().toString().trim();
            model = edtModel.getText().toString().trim();
            imei = edtIMEI.getText().toString().trim();
            batteryNo = edtBatteryNo.getText().toString().trim();

            sim = checkSIM.isChecked();
            sdCard = checkSDCard.isChecked();
            pouch = checkPouch.isChecked();
            charger = checkCharger.isChecked();
            battery = checkBattery.isChecked();
            others = checkOthers.isChecked();
            Accessories = "";

            // The same checks as the click handler; the accessory text and the default amount
            // below are prepared only when they pass.
            boolean isDetailsValid = false;

            if (edtCustomer.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer Name", Toast.LENGTH_SHORT).show();
                edtCustomer.requestFocus();
            } else if (edtMobile.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer MobileNo", Toast.LENGTH_SHORT).show();
                edtMobile.requestFocus();
            } else if (edtCompany.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Company", Toast.LENGTH_SHORT).show();
                edtCompany.requestFocus();
            } else if (edtModel.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Model Name", Toast.LENGTH_SHORT).show();
                edtModel.requestFocus();
            } else {
                isDetailsValid = true;
            }
            if (complaintsList.size() == 0) {
                if (edtComplaints.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Add Complaints", Toast.LENGTH_SHORT).show();
                    edtComplaints.requestFocus();
                    isDetailsValid = false;
                } else {
                    addUnSavedComplaint();
                }
            }
            if (isDetailsValid) {
                // Builds the accessory text the way getAccessories does, except that the charger
                // token is CHARGER. SD card and battery ticked give "SD CARD,BATTERY".
                if (sim) Accessories = "SIM";
                if (sdCard) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "SD CARD";
                }
                if (pouch) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "POUCH";
                }
                if (charger) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "CHARGER";
                }
                if (battery) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "BATTERY";
                }
                if (others) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "OTHERS";
                }
                // A blank estimate becomes 0.00, so Double.parseDouble in doInBackground gets a
                // number.
                if (estimateAmt.trim().length() == 0) {
                    estimateAmt = "0.00";
                }
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                dialog.show();
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {

                    // Stays 0 when no SalesMan row has this SName, including when the employee
                    // field is empty.
                    Integer salesmanUid = 0;

                    // Maps the typed name to its SalesMan UID; if several rows share the name, the
                    // first one returned is used.
                    String getSalesmanId = "SELECT UID from SalesMan where SName=?";
                    pStatement = con.prepareStatement(getSalesmanId);
                    pStatement.setString(1, employee);
                    rs = pStatement.executeQuery();

                    if (rs.next()) {
                        salesmanUid = rs.getInt(1);
                    }
                    // Both Phone and Mobile get the mobile number. Delivered starts at 0, and
                    // DelDate is set to the entry date. The header and detail rows are one
                    // transaction, so a failure leaves no part of the card.
                    con.setAutoCommit(false);
                    String Info = "INSERT INTO JobCard_Inf(Customer, Add1, Add2, Add3, Phone, " +
                            "Mobile, EntryDate, Delivered, Note, Status, Condition, ItemAmount, " +
                            "DelDate, Accessories, SalesMan)" +
                            "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    // RETURN_GENERATED_KEYS makes the new EntryNo readable through
                    // getGeneratedKeys after the insert.
                    pStatement = con.prepareStatement(Info, Statement.RETURN_GENERATED_KEYS);

                    pStatement.setString(1, Customer);
                    pStatement.setString(2, add1);
                    pStatement.setString(3, add2);
                    pStatement.setString(4, add3);
                    pStatement.setString(5, mobile);
                    pStatement.setString(6, mobile);
                    pStatement.setString(7, date);
                    pStatement.setInt(8, 0);
                    pStatement.setString(9, remark);
                    pStatement.setString(10, status);
                    pStatement.setString(11, condition);
                    pStatement.setDouble(12, Double.parseDouble(estimateAmt));
                    pStatement.setString(13, date);
                    pStatement.setString(14, Accessories);
                    pStatement.setInt(15, salesmanUid);

                    // rows is 0 only when the insert stored nothing; then no details are written,
                    // nothing is committed and success stays false.
                    rows = pStatement.executeUpdate();

                    if (rows > 0) {
                        // The new card's number is the key this insert generated, not the largest
                        // EntryNo, which may be another device's card saved meanwhile.
                        rs = pStatement.getGeneratedKeys();
                        if (rs.next()) {
                            EntryNo = rs.getInt(1);
                        }

                        // The device row: GType 'I' marks it as the item, with serial number 1.
                        Info = "INSERT INTO JobCard_Details(EntryNo, EntryDate, Company, Model, " +
                                "IMEI, BatteryNo, GType,Slno)" +
                                "VALUES(?,?,?,?,?,?,?,?)";

                        pStatement = con.prepareStatement(Info);
                        pStatement.setInt(1, EntryNo);
                        pStatement.setString(2, date);
                        pStatement.setString(3, company);
                        pStatement.setString(4, model);
                        pStatement.setString(5, imei);
                        pStatement.setString(6, batteryNo);
                        pStatement.setString(7, "I");
                        pStatement.setInt(8, 1);

                        rows = pStatement.executeUpdate();

                        Log.d(TAG, "SAVE_DATA: 1");

                        // One 'C' row per complaint, in list order; each gets serial number 1.
                        for (int i = 0; i < complaintsList.size(); i++) {
                            Info = "INSERT INTO JobCard_Details(EntryNo, EntryDate, Slno, Complaints, GType)" +
                                    "VALUES(?,?,?,?,?)";
                            pStatement = con.prepareStatement(Info);

                            pStatement.setInt(1, EntryNo);
                            pStatement.setString(2, date);
                            pStatement.setInt(3, 1);
                            pStatement.setString(4, complaintsList.get(i));
                            pStatement.setString(5, "C");
                            rows = pStatement.executeUpdate();
                            if (rows > 0) {
                                Log.d(TAG, "SAVE_DATA: 2");
                            }
                        }
                        con.commit();
                        // success is set only after the commit, so onPostExecute treats any
                        // earlier exception as a failed save.
                        success = true;
                    }
                }
            } catch (SQLException e) {
                dialog.dismiss();
                Log.d(TAG, "saveData: " + e.getLocalizedMessage());
                e.printStackTrace();
                // An exception in the salesman lookup comes while autocommit is still on; the
                // rollback then throws and is ignored, with nothing written yet.
                try {
                    con.rollback();
                } catch (SQLException ignored) {
                }
            } finally {
                // Runs on success and on failure; closeConnection ignores a null connection.
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // A failed save keeps the form as entered, so the card can be saved again.
            if (!success) {
                Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            // The saved number is shown only until the GetLastSaleId tasks started by resetFields
            // and on the next line replace it with the next free number.
            edtVoucherNo.setText(String.valueOf(EntryNo));
            Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
            resetFields();
            new GetLastSaleId().execute();
            dialog.dismiss();
        }
    }

    /**
     * Rewrites the card whose number is in the voucher field: the detail rows are deleted, the
     * header updated, and the device and complaint rows inserted again. onPostExecute reports the
     * result and resets the form.
     */
    class UpdateData extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        ResultSet rs;
        PreparedStatement pStatement;
        boolean success = false;
        Integer EntryNo = 0;
        boolean error = false;
        int rows;

        ProgressDialog dialog = new ProgressDialog(MobileJobCardActivity.this, R.style.MyAlertDialogStyle);
        String Customer, date, add1, add2, add3, mobile, remark, status, estimateAmt, Accessories, employee, condition, company, model, batteryNo, imei;
        boolean sim, sdCard, pouch, charger, battery, others;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Saving...");
            dialog.show();

            // The voucher field gives the key of the card rewritten below; GetData filled it when
            // the card was loaded.
            EntryNo = Integer.parseInt(edtVoucherNo.getText().toString().trim());
            Customer = edtCustomer.getText().toString().trim();
            date = convertDate(edtDate.getText().toString().trim());
            add1 = edtAdd1.getText().toString().trim();
            add2 = edtAdd2.getText().toString().trim();
            add3 = edtAdd3.getText().toString().trim();
            mobile = edtMobile.getText().toString().trim();
            condition = edtCondition.getText().toString().trim();
            employee = edtEmployee.getText().toString().trim();
            estimateAmt = edtEstimateAmt.getText().toString().trim();
            status = edtStatus.getText().toString().trim();
            remark = edtRemarks.getText().toString().trim();
            company = edtCompany.getText().toString().trim();
            model = edtModel.getText().toString().trim();
            imei = edtIMEI.getText().toString().trim();
            batteryNo = edtBatteryNo.getText().toString().trim();

            sim = checkSIM.isChecked();
            sdCard = checkSDCard.isChecked();
            pouch = checkPouch.isChecked();
            charger = checkCharger.isChecked();
            battery = checkBattery.isChecked();
            others = checkOthers.isChecked();
            Accessories = "";

            boolean isDetailsValid = false;

            if (edtCustomer.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer Name", Toast.LENGTH_SHORT).show();
                edtCustomer.requestFocus();
            } else if (edtMobile.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Customer MobileNo", Toast.LENGTH_SHORT).show();
                edtMobile.requestFocus();
            } else if (edtCompany.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Company", Toast.LENGTH_SHORT).show();
                edtCompany.requestFocus();
            } else if (edtModel.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Model Name", Toast.LENGTH_SHORT).show();
                edtModel.requestFocus();
            } else {
                isDetailsValid = true;
            }
            if (complaintsList.size() == 0) {
                if (edtComplaints.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Add Complaints", Toast.LENGTH_SHORT).show();
                    edtComplaints.requestFocus();
                    isDetailsValid = false;
                } else {
                    addUnSavedComplaint();
                }
            }
            if (isDetailsValid) {
                if (sim) Accessories = "SIM";
                if (sdCard) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "SD CARD";
                }
                if (pouch) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "POUCH";
                }
                if (charger) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "CHARGER";
                }
                if (battery) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "BATTERY";
                }
                if (others) {
                    if (Accessories.trim().length() > 0) {
                        Accessories += ",";
                    }
                    Accessories += "OTHERS";
                }
                if (estimateAmt.trim().length() == 0) {
                    estimateAmt = "0.00";
                }
            }
                // Opened here and used by doInBackground, which closes it in its finally block.
                con = cn.CONN();

        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                if (con == null) {
                    error = true;
                } else {
                    // Stays 0 when no SalesMan row has this name, including when the employee
                    // field is empty.
                    Integer salesmanUid = 0;

                    String getSalesmanId = "SELECT UID from SalesMan where SName=?";
                    pStatement = con.prepareStatement(getSalesmanId);
                    pStatement.setString(1, employee);
                    rs = pStatement.executeQuery();

                    if (rs.next()) {
                        salesmanUid = rs.getInt(1);
                    }
                    // Deletes both the 'I' row and the 'C' rows before re-inserting. This way
                    // removed complaints disappear, and kept ones are not stored twice. It is one
                    // transaction with the writes below, so a failure keeps the old rows.
                    con.setAutoCommit(false);
                    String Inf2 = "Delete from JobCard_Details where EntryNo=?";
                    pStatement = con.prepareStatement(Inf2);
                    pStatement.setInt(1, EntryNo);
                    pStatement.execute();
                    Log.d(TAG, "doInBackground: Deleted");

                    //UPDATE JOBCARD_INF
                    String Inf3 = "Update JobCard_Inf set Customer =?, Add1 =?, Add2 =?, Add3 =?, Phone =?, " +
                            "Mobile =?, EntryDate =?, Delivered =?, Note =?, Status =?, Condition =?, ItemAmount =?, " +
                            "DelDate =?, Accessories =?,SalesMan=? where EntryNo =?";
                    // Delivered is written as 0 and DelDate as the entry date on every update, the
                    // same as on insert.
                    pStatement = con.prepareStatement(Inf3);

                    pStatement.setString(1, Customer);
                    pStatement.setString(2, add1);
                    pStatement.setString(3, add2);
                    pStatement.setString(4, add3);
                    pStatement.setString(5, mobile);
                    pStatement.setString(6, mobile);
                    pStatement.setString(7, date);
                    pStatement.setInt(8, 0);
                    pStatement.setString(9, remark);
                    pStatement.setString(10, status);
                    pStatement.setString(11, condition);
                    pStatement.setDouble(12, Double.parseDouble(estimateAmt));
                    pStatement.setString(13, date);
                    pStatement.setString(14, Accessories);
                    pStatement.setInt(15, salesmanUid);
                    // The last parameter selects the row by the number read from the voucher
                    // field.
                    pStatement.setInt(16, EntryNo);
                    rows = pStatement.executeUpdate();
                    Log.d(TAG, "doInBackground: UPDATED 1");

                    // The device row is written again with GType 'I' and serial number 1, as on
                    // insert.
                    String Info = "INSERT INTO JobCard_Details(EntryNo, EntryDate, Company, Model, " +
                            "IMEI, BatteryNo, GType,Slno)" +
                            "VALUES(?,?,?,?,?,?,?,?)";

                    pStatement = con.prepareStatement(Info);
                    pStatement.setInt(1, EntryNo);
                    pStatement.setString(2, date);
                    pStatement.setString(3, company);
                    pStatement.setString(4, model);
                    pStatement.setString(5, imei);
                    pStatement.setString(6, batteryNo);
                    pStatement.setString(7, "I");
                    pStatement.setInt(8, 1);

                    pStatement.executeUpdate();

                    Log.d(TAG, "SAVE_DATA: 1");


                    // One 'C' row per complaint now in the list, each with serial number 1, so the
                    // stored complaints match the screen.
                    for (int i = 0; i < complaintsList.size(); i++) {
                        Info = "INSERT INTO JobCard_Details(EntryNo, EntryDate, Slno, Complaints, GType)" +
                                "VALUES(?,?,?,?,?)";
                        pStatement = con.prepareStatement(Info);

                        pStatement.setInt(1, EntryNo);
                        pStatement.setString(2, date);
                        pStatement.setInt(3, 1);
                        pStatement.setString(4, complaintsList.get(i));
                        pStatement.setString(5, "C");
                        rows = pStatement.executeUpdate();
                        if (rows > 0) {
                            Log.d(TAG, "SAVE_DATA: 2");
                        }
                    }
                    con.commit();

                    // Set only once the commit has gone through.
                    success = true;
                }
            } catch (SQLException e) {
                // onPostExecute decides between its two messages by error, not by success.
                error = true;
                Log.d(TAG, "saveData Exception: " + e.getLocalizedMessage());
                dialog.dismiss();
                e.printStackTrace();
                try {
                    con.rollback();
                } catch (SQLException ignored) {
                }
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The form is reset and the next number fetched after both outcomes, so the text of a
            // failed update is cleared as well.
            if (!error)
                Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), "Update failed", Toast.LENGTH_SHORT).show();
            resetFields();
            new GetLastSaleId().execute();
            dialog.dismiss();
        }
    }

    /**
     * Turns the day-month-year text of the date field into year-month-day for the database. The
     * picker writes day and month without leading zeros; these patterns still parse them, and the
     * output pads both to two digits. Empty input is returned as it is.
     */
    public String convertDate(String inputDate) {
        if (inputDate.isEmpty()) {
            return inputDate;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String outputDate = outputFormat.format(date);
        return outputDate;
    }

    /**
     * Closes a task's connection, and with it its statements and result sets. Null is ignored.
     */
    private static void closeConnection(Connection con) {
        // A null connection means the task never opened one, so there is nothing to close.
        if (con == null)
            return;
        try {
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the form to a blank new card: the date becomes today, the status and estimate come
     * from string resources, every box is unticked, the complaints list is emptied and resized,
     * and the button goes back to save mode. It also starts GetLastSaleId for the next free
     * number.
     */
    void resetFields() {

        //get last job sheet entry no
        new GetLastSaleId().execute();
        edtDate.setText(getCurrentDate());
        edtCustomer.setText("");
        edtAdd1.setText("");
        edtAdd2.setText("");
        edtAdd3.setText("");
        edtMobile.setText("");
        edtEmployee.setText("");
        edtCondition.setText("");
        edtEstimateAmt.setText(R.string._0_00);
        // Cleared here and set again from a string resource at the end of this method.
        edtStatus.setText("");
        edtRemarks.setText("");
        edtCustomer.setText("");
        edtCompany.setText("");
        edtModel.setText("");
        edtIMEI.setText("");
        edtBatteryNo.setText("");

        edtComplaints.setText("");
        complaintsList.clear();
        arrayAdapter.notifyDataSetChanged();
        updateListViewHeight(listComplaints);
        checkSIM.setChecked(false);
        checkSDCard.setChecked(false);
        checkPouch.setChecked(false);
        checkCharger.setChecked(false);
        checkBattery.setChecked(false);
        checkOthers.setChecked(false);
        edtStatus.setText(R.string.pending);
        btnSave.setText(R.string.save);
    }

    /**
     * Reads the connection settings and the default branch from the private "user" preferences;
     * each value is null when it was never stored.
     */
    void getSharedPrefs() {
        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        serverName = preferences.getString("server", null);
        dbName = preferences.getString("database", null);
        username = preferences.getString("username", null);
        password = preferences.getString("password", null);
        branchName = preferences.getString("DefaultBranch", null);
    }

    /**
     * Binds each field to its view in activity_mobile_job_card; onCreate calls it before touching
     * any of them.
     */
    void initControls() {

        edtVoucherNo = findViewById(R.id.edtVoucherNo);
        edtDate = findViewById(R.id.edtDate);
        edtAdd1 = findViewById(R.id.edtAdd1);
        edtAdd2 = findViewById(R.id.edtAdd2);
        edtAdd3 = findViewById(R.id.edtAdd3);
        edtMobile = findViewById(R.id.edtMobile);
        edtEmployee = findViewById(R.id.edtEmployee);
        edtCondition = findViewById(R.id.edtCondition);
        edtEstimateAmt = findViewById(R.id.edtEstimateAmt);
        edtStatus = findViewById(R.id.edtStatus);
        edtRemarks = findViewById(R.id.edtRemarks);
        edtCustomer = findViewById(R.id.edtCustomer);
        edtCompany = findViewById(R.id.edtCompany);
        edtModel = findViewById(R.id.edtModel);
        edtIMEI = findViewById(R.id.edtIMEI);
        edtBatteryNo = findViewById(R.id.edtBatteryNo);
        edtComplaints = findViewById(R.id.edtComplaints);
        listComplaints = findViewById(R.id.listComplaints);
        checkSIM = findViewById(R.id.checkSIM);
        checkSDCard = findViewById(R.id.checkSDCard);
        checkPouch = findViewById(R.id.checkPouch);
        checkCharger = findViewById(R.id.checkCharger);
        checkBattery = findViewById(R.id.checkBattery);
        checkOthers = findViewById(R.id.checkOthers);
        btnSearch = findViewById(R.id.btnSearch);
        btnComplaintAdd = findViewById(R.id.btnComplaintAdd);
        btnSave = findViewById(R.id.btnSave);
        btnNew = findViewById(R.id.btnNew);
        btnPrint = findViewById(R.id.btnPrint);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);

    }

    /**
     * Today as day-month-year with a two-digit day and month, the same pattern convertDate parses.
     */
    public String getCurrentDate() {
        // Get the current date
        Date currentDate = new Date();

        // Define the desired date format
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Format the date
        return dateFormat.format(currentDate);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the up arrow is handled, by closing the activity; the call to super still runs
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPDFDocumentClose(File file) {
        // Called with the file once NewJobSheetPdf has finished writing it; the file is then
        // opened through DocumentUtils.
        Toast.makeText(this, "Bill generated", Toast.LENGTH_SHORT).show();
        DocumentUtils.openPdfDocument(MobileJobCardActivity.this, file);
    }

    /**
     * Looks up the salesman names that start with the given text and passes them to the suggestion
     * adapter.
     */
    class GetSalesMan extends AsyncTask<String, Void, Void> {
        private ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        private Connection con;
        private PreparedStatement pStmnt;
        private ResultSet rs;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // The shared list is emptied only once a connection exists; with none, it
                    // keeps its earlier names.
                    salesMenList.clear();

                    String query = "SELECT SName FROM SalesMan WHERE SName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    // The trailing % makes this a prefix match: typing "Ra" queries SName LIKE
                    // 'Ra%'.
                    pStmnt.setString(1, strings[0] + "%");  // Using the input text for filtering
                    rs = pStmnt.executeQuery();

                    while (rs.next()) {
                        salesMenList.add(rs.getString(1));
                    }
                }
            } catch (SQLException e) {
                Log.d(TAG, "doInBackground: Salesman Exception" + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                closeConnection(con);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            salesMenAdapter.clear();
            salesMenAdapter.addAll(salesMenList);  // Update the adapter with the filtered data
        }
    }
}
