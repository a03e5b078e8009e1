package com.braratia.profitoneconnect;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySalesReturn;
import com.google.gson.Gson;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesReturn extends AppCompatActivity {

    AutoCompleteTextView autoCustomer, autoSalesMan, autoGodown, autoBranch;


    ArrayAdapter<String> unitAdapter;
    Spinner spItemUnit;
    ArrayList<String> unitList;
    EditText edtEntryNo, edtEntryDate, edtInvNo, edtDueDate;
    AutoCompleteTextView cmbSeries;
    AppCompatCheckBox cbTax;
    String currencyName;

    // SQL Connection variables
    String serverName, dbName, username, password;
    EditText edtAdd1, edtAdd2, edtContact;
    EditText edtGstin;
    EditText edtNetDisc, edtOtherCharge, edtRound, edtTotal, edtCash, edtCard;
    Cursor c;
    List<Sale> saleList;
    String BaseType;
    /**
     * Branch numbering applies only when this equals 1.
     */
    Integer EnableBranchAccounts;
    SharedPreferences prefSales;
    SharedPreferences.Editor prefEditor;

    /**
     * Set in showPrintDialog and read later by the direct-print calls, so showPrintDialog must run
     * first.
     */
    String discountString, chargeString;
    String DefaultPrinterStyle;
    private static final String TAG = SalesReturn.class.getSimpleName();
    SQLiteDatabase db;
    SharedPreferences preferences;
    PrintBillHandler printBillHandler;
    String billTime;
    List<Map<String, String>> list;
    Gson gson = null;
    double igst;

    public void showPrintDialog() {
        final Dialog dialog = new Dialog(SalesReturn.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_prit_bill_prompt);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        ImageView imgShareBill = (ImageView) dialog.findViewById(R.id.imgShareBill);
        // Snapshots the current bill into prefSales before any button is wired, so the data is
        // already stored whichever option is tapped.
        prefEditor = prefSales.edit();
        gson = new Gson();
        String jsonText = gson.toJson(saleList);

        prefEditor.putString("sales", jsonText);
        prefEditor.putString("customer", String.valueOf(autoCustomer.getText()));
        String addr = "";
        if (edtAdd1.getText().toString().trim().length() > 0) {
            addr = edtAdd1.getText().toString().trim();
        }
        prefEditor.putString("address", addr);
        prefEditor.putString("date", String.valueOf(edtEntryDate.getText()));
        // Series and invoice number are joined with no separator, e.g. "SR" and "007" give
        // "SR007". The share path joins them with "-", giving "SR-007".
        prefEditor.putString("invoice", cmbSeries.getText() + "" + edtInvNo.getText());
        prefEditor.putString("entry", edtEntryNo.getText().toString());
        // discountString and chargeString are fields because the printer listeners later parse
        // them with Double.parseDouble. A blank field becomes "0.0" so that parse gets a number.
        discountString = edtNetDisc.getText().toString().trim();
        if (discountString.isEmpty())
            discountString = "0.0";
        prefEditor.putString("discount", discountString);
        chargeString = edtOtherCharge.getText().toString().trim();
        if (chargeString.isEmpty())
            chargeString = "0.0";
        prefEditor.putString("charge", chargeString);
        String roundOffString = edtRound.getText().toString().trim();
        if (roundOffString.isEmpty()) {
            roundOffString = "0.0";
        }
        prefEditor.putString("round", roundOffString);
        prefEditor.putString("cash", String.valueOf(edtCash.getText()));
        prefEditor.putString("card", String.valueOf(edtCard.getText()));

        // commit() writes synchronously, so the snapshot is on disk before an activity started
        // from this dialog can run.
        prefEditor.commit();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constant goes first, so a null DefaultPrinterStyle falls through to the PDF
                // branch instead of throwing. "BLUETOOTH-2" prints directly. "BLUETOOTH" opens
                // another activity with request code 2.
                if ("BLUETOOTH-2".equals(DefaultPrinterStyle)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    billTime = sdf.format(new Date());
                    ArrayList<String> itemNames = new ArrayList<>();
                    ArrayList<String> itemUnits = new ArrayList<>();
                    ArrayList<Double> itemRates = new ArrayList<>();
                    ArrayList<Integer> itemQtys = new ArrayList<>();
                    ArrayList<Double> itemAmounts = new ArrayList<>();
                    for (Sale sale : saleList) {
                        itemNames.add(sale.getItemName());
                        itemUnits.add(sale.getUnit());
                        itemRates.add(sale.getRate());
                        itemQtys.add(sale.getQty());
                        itemAmounts.add(sale.getAmount());
                    }
                    // Charge and discount come from the strings saved when the dialog opened, not
                    // from the current field text.
                    printBillHandler.printBill(itemNames, itemUnits, itemRates, itemQtys, itemAmounts, igst, edtEntryNo.getText().toString(), edtEntryDate.getText().toString(), billTime, autoCustomer.getText().toString(), Double.parseDouble(chargeString), Double.parseDouble(discountString), edtGstin.getText().toString());
                } else if ("BLUETOOTH".equals(DefaultPrinterStyle)) {
                    Intent j = new Intent(SalesReturn.this, BillPictureActivity.class);
                    SalesReturn.this.startActivityForResult(j, 2);
                } else {
                    try {
                        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
                        String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, CompanyMobile, CompanyEmail, CompanyTRN, CompanyGST, CompanyType;

                        CompanyName = preferences.getString("CompanyName", "");
                        CompanyAdd1 = preferences.getString("CompanyAdd1", "");
                        CompanyAdd2 = preferences.getString("CompanyAdd2", "");
                        CompanyAdd3 = preferences.getString("CompanyAdd3", "");
                        CompanyContact = preferences.getString("CompanyContact", "");
                        CompanyMobile = preferences.getString("Mobile", "");
                        CompanyEmail = preferences.getString("Email", "");
                        CompanyTRN = preferences.getString("CompanyTRN", "");
                        CompanyGST = preferences.getString("CompanyGST", "");
                        CompanyType = preferences.getString("TaxRule", "");

                        // The list is positional, so each value is known only by its index.
                        // Inserting, removing or reordering an entry shifts every later one. The
                        // share path below builds a list of the same shape up to the heading, so
                        // keep both in step.
                        ArrayList<String> companyList = new ArrayList<>();
                        companyList.add(CompanyName);
                        companyList.add(CompanyAdd1);
                        companyList.add(CompanyAdd2);
                        companyList.add(CompanyAdd3);
                        companyList.add(CompanyContact);
                        companyList.add(CompanyMobile);
                        companyList.add(CompanyEmail);

                        // Only a TaxRule of exactly "GST" puts the GST number in this slot. Any
                        // other rule, including the empty default, puts the TRN there.
                        if (CompanyType.equals("GST"))
                            companyList.add(CompanyGST);
                        else
                            companyList.add(CompanyTRN);

                        companyList.add(String.valueOf(autoCustomer.getText()));
                        companyList.add(String.valueOf(edtAdd1.getText()));
                        companyList.add(String.valueOf(edtAdd2.getText()));
                        companyList.add(String.valueOf(edtContact.getText()));
                        companyList.add(String.valueOf(edtGstin.getText()));
                        // If the invoice field is blank, the entry number takes the invoice
                        // number's slot.
                        if (edtInvNo.getText().toString().trim().length() > 0)
                            companyList.add(cmbSeries.getText() + "" + edtInvNo.getText());
                        else
                            companyList.add(String.valueOf(edtEntryNo.getText()));
                        companyList.add(String.valueOf(edtEntryDate.getText()));
                        companyList.add(String.valueOf(edtEntryNo.getText()));
                        companyList.add(String.valueOf(edtEntryDate.getText()));
                        // The payment mode is always "Cash" here, whatever the cash and card
                        // fields hold.
                        companyList.add("Cash");
                        companyList.add(currencyName);
                        companyList.add("");
                        companyList.add(autoSalesMan.getText().toString().trim());
                        companyList.add("");

                        // BaseType "O" gives the "SALES RETURN" heading. Otherwise the tax
                        // checkbox chooses between "TAX INVOICE" and "INVOICE".
                        if (BaseType.equals("O")) {
                            companyList.add("SALES RETURN");
                        } else {
                            if (cbTax.isChecked())
                                companyList.add("TAX INVOICE");
                            else
                                companyList.add("INVOICE");
                        }

                        // Only the print path appends the tax rule, round-off and total after the
                        // heading.
                        companyList.add(CompanyType);
                        companyList.add(edtRound.getText().toString());
                        companyList.add(edtTotal.getText().toString());


                        // Print builds the PDF with the application context, while share uses the
                        // clicked view's context.
                        PDFUtilitySalesReturn.createPdf(getApplicationContext(), SalesReturn.this, saleList, companyList, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "Error Creating Pdf");
                        Toast.makeText(getApplicationContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Only "No" dismisses the dialog and resets the form. "Yes" and share leave it open.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetActivity();
            }
        });


        imgShareBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the print listener except that "BLUETOOTH" opens BillPDFActivity, and
                // the PDF list differs: it uses a "-" separator, the due date in place of the
                // blank after the salesman, and headings that ignore the tax checkbox.
                if ("BLUETOOTH-2".equals(DefaultPrinterStyle)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    billTime = sdf.format(new Date());
                    ArrayList<String> itemNames = new ArrayList<>();
                    ArrayList<String> itemUnits = new ArrayList<>();
                    ArrayList<Double> itemRates = new ArrayList<>();
                    ArrayList<Integer> itemQtys = new ArrayList<>();
                    ArrayList<Double> itemAmounts = new ArrayList<>();
                    for (Sale sale : saleList) {
                        itemNames.add(sale.getItemName());
                        itemUnits.add(sale.getUnit());
                        itemRates.add(sale.getRate());
                        itemQtys.add(sale.getQty());
                        itemAmounts.add(sale.getAmount());
                    }
                    printBillHandler.printBill(itemNames, itemUnits, itemRates, itemQtys, itemAmounts, igst, edtEntryNo.getText().toString(), edtEntryDate.getText().toString(), billTime, autoCustomer.getText().toString(), Double.parseDouble(chargeString), Double.parseDouble(discountString), edtGstin.getText().toString());
                } else if ("BLUETOOTH".equals(DefaultPrinterStyle)) {

                    Intent j = new Intent(SalesReturn.this, BillPDFActivity.class);
                    SalesReturn.this.startActivityForResult(j, 2);
                } else {
                    try {
                        preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
                        String CompanyName, CompanyAdd1, CompanyAdd2, CompanyAdd3, CompanyContact, CompanyMobile, CompanyEmail, CompanyTRN, CompanyGST, CompanyType;

                        CompanyName = preferences.getString("CompanyName", "");
                        CompanyAdd1 = preferences.getString("CompanyAdd1", "");
                        CompanyAdd2 = preferences.getString("CompanyAdd2", "");
                        CompanyAdd3 = preferences.getString("CompanyAdd3", "");
                        CompanyContact = preferences.getString("CompanyContact", "");
                        CompanyMobile = preferences.getString("Mobile", "");
                        CompanyEmail = preferences.getString("Email", "");
                        CompanyTRN = preferences.getString("CompanyTRN", "");
                        CompanyGST = preferences.getString("CompanyGST", "");
                        CompanyType = preferences.getString("TaxRule", "");

                        ArrayList<String> companyList = new ArrayList<>();
                        companyList.add(CompanyName);
                        companyList.add(CompanyAdd1);
                        companyList.add(CompanyAdd2);
                        companyList.add(CompanyAdd3);
                        companyList.add(CompanyContact);
                        companyList.add(CompanyMobile);
                        companyList.add(CompanyEmail);

                        if (CompanyType.equals("GST"))
                            companyList.add(CompanyGST);
                        else
                            companyList.add(CompanyTRN);

                        companyList.add(String.valueOf(autoCustomer.getText()));
                        companyList.add(String.valueOf(edtAdd1.getText()));
                        companyList.add(String.valueOf(edtAdd2.getText()));
                        companyList.add(String.valueOf(edtContact.getText()));
                        companyList.add(String.valueOf(edtGstin.getText()));
                        if (edtInvNo.getText().toString().trim().length() > 0)
                            companyList.add(cmbSeries.getText() + "-" + edtInvNo.getText());
                        else
                            companyList.add(String.valueOf(edtEntryNo.getText()));
                        companyList.add(String.valueOf(edtEntryDate.getText()));
                        companyList.add(String.valueOf(edtEntryNo.getText()));
                        companyList.add(String.valueOf(edtEntryDate.getText()));
                        companyList.add("Cash");
                        companyList.add(currencyName);
                        companyList.add("");
                        companyList.add(autoSalesMan.getText().toString().trim());
                        companyList.add(String.valueOf(edtDueDate.getText()));

                        // Here BaseType "O" yields "SALES ORDER", and every other type yields "TAX
                        // INVOICE" whatever cbTax says.
                        if (BaseType.equals("O"))
                            companyList.add("SALES ORDER");
                        else
                            companyList.add("TAX INVOICE");


                        PDFUtilitySalesReturn.createPdf(v.getContext(), SalesReturn.this, saleList, companyList, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "Error Creating Pdf");
                        Toast.makeText(v.getContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * Reloads every unit name from the server into unitList. Index 0 is always the "Select Unit"
     * placeholder.
     */
    class GetUnit extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass;
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        boolean success;
        String unit;

        public GetUnit() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
            success = false;
            unit = "";
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                con = connectionClass.CONN();
                if (con != null) {
                    // strings[0] is the unit to select once loading finishes. An empty string
                    // leaves the spinner selection unchanged, so execute must always get one
                    // argument.
                    unit = strings[0];
                    unitList.clear();
                    unitList.add("Select Unit");
                    String query = "SELECT UnitName FROM Unit";

                    pStmnt = con.prepareStatement(query);
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        unitList.add(rs.getString(1));
                    }
                    // success is set only once the connection and query both succeed. Otherwise
                    // onPostExecute does not touch the adapter or the selection.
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
                    // getPosition returns -1 when the unit is not among the loaded names.
                    int index = unitAdapter.getPosition(unit);
                    spItemUnit.setSelection(index);
                }
            }

        }

    }

    //Get Last Sale Id and Increase to one
    class GetLastSaleId extends AsyncTask<Void, Void, Void> {

        ConnectionClass connectionClass;
        Connection con;
        ResultSet rs;
        PreparedStatement pStatement;
        String tableName;
        int entryNo;
        boolean error, success;
        String TakePrefix;
        Integer TakeInvoiceNo;

        public GetLastSaleId() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
            error = false;
            success = false;
            TakePrefix = "";
            TakeInvoiceNo = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    tableName = "SalesReturn_Inf";
                    String query = "SELECT TOP 1 EntryNo,Series FROM " + tableName + " " +
                            "ORDER BY EntryNo DESC";

                    pStatement = con.prepareStatement(query);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        // The entry number is one above the highest stored. An empty table starts
                        // at 1, and the prefix then stays "".
                        entryNo = rs.getInt(1) + 1;
                        // The series of the latest entry is the default prefix. Only a non-blank
                        // branch or godown prefix below replaces it.
                        TakePrefix = rs.getString(2);
                    } else {
                        entryNo = 1;
                    }

                    String BranchCode = "";
                    // With branch accounts on, the prefix and code come from the branch whose name
                    // matches the upper-cased text field. If no branch matches, BranchCode stays
                    // "".
                    if (EnableBranchAccounts == 1) {
                        query = "SELECT Coalesce(SR,''),BranchCode FROM Branch where BranchName=?";
                        pStatement = con.prepareStatement(query);
                        pStatement.setString(1, autoBranch.getText().toString().toUpperCase());
                        rs = pStatement.executeQuery();
                        if (rs.next()) {
                            if (rs.getString(1).trim().length() > 0) {
                                TakePrefix = rs.getString(1);
                            }
                            BranchCode = rs.getString(2);
                        }
                    } else {
                        // Without branch accounts, the godown prefix is read from the local SQLite
                        // database, and only when a godown is entered.
                        if (autoGodown.getText().toString().trim().length() > 0) {
                            query = "SELECT SR FROM GodownPrefix WHERE " +
                                    "Godown=?";
                            c = db.rawQuery(query, new String[]{autoGodown.getText().toString().trim()});
                            if (c.moveToNext()) {
                                if (c.getString(0).trim().length() > 0) {
                                    TakePrefix = c.getString(0);
                                }
                            }
                        }
                    }

                    // Filter by branch only when branch accounts are on and a branch is chosen
                    boolean byBranch = EnableBranchAccounts == 1 && autoBranch.getText().toString().trim().length() > 0;
                    // InvoiceNo is cast to int so the order is numeric, not textual. As text "9"
                    // sorts above "10", but the cast makes 10 the highest, so the next number is
                    // 11.
                    query = "SELECT TOP 1 Cast(InvoiceNo as Int) FROM " + tableName + " where Series=?";
                    if (byBranch) {
                        query += "  and Branch=?";
                    }
                    query += "  ORDER BY Cast(InvoiceNo as Int) DESC";

                    pStatement = con.prepareStatement(query);
                    pStatement.setString(1, TakePrefix);
                    if (byBranch) {
                        // Parameter 2 exists only when the branch clause was appended.
                        pStatement.setString(2, BranchCode);
                    }
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        // Invoice numbers count separately per series (and per branch when
                        // filtered). A series with no rows starts at 1.
                        TakeInvoiceNo = rs.getInt(1) + 1;
                    } else {
                        TakeInvoiceNo = 1;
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
            // Only a missing connection prevents this update.
            if (!error) {
                edtEntryNo.setText(String.valueOf(entryNo));
                String invoiceNo = TakeInvoiceNo.toString();
                // Zero-pads the proposed invoice number to at least three digits: 7 becomes "007"
                // and 42 becomes "042". 1234 and longer numbers are left as they are.
                if (invoiceNo.trim().length() == 1)
                    invoiceNo = "00" + invoiceNo;
                else if (invoiceNo.trim().length() == 2)
                    invoiceNo = "0" + invoiceNo;
                edtInvNo.setText(invoiceNo);
                cmbSeries.setText(TakePrefix);
                // A freshly numbered return always starts with the tax box checked.
                cbTax.setChecked(true);
            }
        }
    }
}
