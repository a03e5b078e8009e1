package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for entering and updating a sale. It passes itself to PDFUtilitySales.createPdf as the
 * OnDocumentClose callback for the generated bill.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    private static final String TAG;
    DatabaseHelper dbh;

    EditText edtCard, edtCash, edtDueDate, edtNetDisc, edtOtherCharge, edtRound, edtEntryDate, edtEntryNo, edtInvNo, edtTotal;
    EditText edtAdd1, edtAdd2, edtContact, edtGstin, edtNote;
    int accountId, salesManId;
    String branchCode;
    AutoCompleteTextView autoAccount, autoGodown, autoBranch, autoSalesMan, cmbSeries, autoCustomer;
    AppCompatCheckBox cbTax;
    List<Map<String, String>> list;
    Spinner spRateType, spTaxType, spSalesTypes;
    Button btnSave;
    SharedPreferences preferences;
    Cursor c;
    SQLiteDatabase db;
    String username, password, DefaultPrinterStyle, dbName, serverName;
    boolean isOffline;
    Integer B2CTax, EnableBranchAccounts;
    List<Sale> saleList = new ArrayList<Sale>();
    double CustomerBalance;
    String currencyName;
    String salesType;
    String BaseType;

    /**
     * billInfo carries no keys, so each add's position is its meaning. Adding, removing or
     * reordering one entry shifts every later field the PDF builder reads. Any exception here ends
     * in a short "Failed to generate bill" toast.
     */
    private void CreateBillPDF() {
        try {
            preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
            String companyName = preferences.getString("CompanyName", "");
            String companyAdd1 = preferences.getString("CompanyAdd1", "");
            String companyAdd2 = preferences.getString("CompanyAdd2", "");
            String companyAdd3 = preferences.getString("CompanyAdd3", "");
            String companyContact = preferences.getString("CompanyContact", "");
            String companyMobile = preferences.getString("Mobile", "");
            String companyEmail = preferences.getString("Email", "");
            String companyTRN = preferences.getString("CompanyTRN", "");
            String companyGST = preferences.getString("CompanyGST", "");
            String taxRule = preferences.getString("TaxRule", "");

            String SName = preferences.getString("SName", "");
            String SAdd1 = preferences.getString("SAdd1", "");
            String SAdd2 = preferences.getString("SAdd2", "");
            String SAdd3 = preferences.getString("SAdd3", "");
            String SState = preferences.getString("SState", "");
            String SCountry = preferences.getString("SCountry", "");

            ArrayList<String> billInfo = new ArrayList<>();
            Log.d("COMPANY_NAME", "showPrintDialog: " + companyName);
            billInfo.add(String.valueOf(companyName));
            billInfo.add(String.valueOf(companyAdd1));
            billInfo.add(String.valueOf(companyAdd2));
            billInfo.add(String.valueOf(companyAdd3));
            billInfo.add(String.valueOf(companyContact));
            billInfo.add(String.valueOf(companyMobile));
            billInfo.add(String.valueOf(companyEmail));

            // Exactly one tax-ID slot is filled: the GST number when TaxRule is "GST", otherwise
            // the TRN. This keeps the later positions fixed.
            if(taxRule.equals("GST")) {
                billInfo.add(String.valueOf(companyGST));
            }
            else {
                billInfo.add(String.valueOf(companyTRN));
            }

            billInfo.add(String.valueOf(autoCustomer.getText()));
            billInfo.add(String.valueOf(edtAdd1.getText()));
            billInfo.add(String.valueOf(edtAdd2.getText()));
            billInfo.add(String.valueOf(edtContact.getText()));
            billInfo.add(String.valueOf(edtGstin.getText()));
            // The bill number is the series text followed by the invoice number, so series "A"
            // with "007" gives "A007". A blank invoice number falls back to the entry number.
            if(edtInvNo.getText().toString().trim().length() > 0)
                billInfo.add(""+cmbSeries.getText()+edtInvNo.getText());
            else
                billInfo.add(String.valueOf(edtEntryNo.getText()));
            billInfo.add(String.valueOf(edtEntryDate.getText()));
            billInfo.add(String.valueOf(edtEntryNo.getText()));
            billInfo.add(String.valueOf(edtEntryDate.getText()));
            billInfo.add("Cash");
            billInfo.add(currencyName);
            billInfo.add("");
            billInfo.add(autoSalesMan.getText().toString().trim());
            billInfo.add(String.valueOf(edtDueDate.getText()));

            // Title precedence is estimate, then a BaseType of "O", then the tax checkbox. The
            // constant-first equals lets salesType be null here.
            if ("ESTIMATE".equals(salesType))
                billInfo.add("ESTIMATE");
            else if (BaseType.equals("O"))
                billInfo.add("SALES ORDER");
            else if (cbTax.isChecked())
                billInfo.add("TAX INVOICE");
            else
                billInfo.add("INVOICE");

            billInfo.add(taxRule);//TaxRule
            billInfo.add(edtRound.getText().toString());//RoundOff
            billInfo.add(edtTotal.getText().toString());//TotalAmount

            // Balance stays 0.0 unless the save button reads UPDATE.
            double Balance = 0.0;
            // Reset before the lookup so a missing connection or empty result gives 0, not the
            // previous customer's balance.
            CustomerBalance = 0.0;
            if (isOffline) {
                getBalanceOffline(autoCustomer.getText().toString().trim().toUpperCase());
            } else {
                ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
                Connection connect = connectionClass.CONN();

                if (connect != null) {
                    // The customer's running balance is debits minus credits. The name is bound
                    // with no wildcards added, so LIKE matches the upper-cased name as typed. With
                    // no rows, SUM yields NULL and getDouble returns 0.
                    String S = "SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON l.AccountID=a.AcName WHERE l.AcName LIKE ?";
                    PreparedStatement pStatement = connect.prepareStatement(S);
                    pStatement.setString(1, autoCustomer.getText().toString().trim().toUpperCase());
                    ResultSet resultSet = pStatement.executeQuery();
                    if (resultSet.next()) {
                        CustomerBalance = resultSet.getDouble(1);
                    }
                }
            }

            //Balance Amount
            if (btnSave.getText().toString().trim().toUpperCase().equals("UPDATE")) {
                Balance = Double.parseDouble(edtTotal.getText().toString()) - Double.parseDouble(edtCash.getText().toString());
                Balance = CustomerBalance + Double.parseDouble(edtCard.getText().toString());
            }
            billInfo.add(String.valueOf(Balance)); //PlotBalanceAmount
            billInfo.add(String.valueOf(CustomerBalance));//Balance upto this period

            billInfo.add(String.valueOf(edtCash.getText().toString()));//CashTendered
            billInfo.add(String.valueOf(edtCard.getText().toString()));//Card
            billInfo.add(String.valueOf(edtNote.getText().toString())); //Note

            billInfo.add(String.valueOf(DefaultPrinterStyle));

            billInfo.add(String.valueOf(SName));
            billInfo.add(String.valueOf(SAdd1));
            billInfo.add(String.valueOf(SAdd2));
            billInfo.add(String.valueOf(SAdd3));
            billInfo.add(String.valueOf(SState));
            billInfo.add(String.valueOf(SCountry));

            PDFUtilitySales.createPdf(getApplicationContext(), this, saleList, billInfo, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error Creating Pdf");
            Toast.makeText(getApplicationContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites a saved sale in the local database. The steps are: update the header, put back the
     * old stock, delete the old account and trade rows for this entry and voucher, then write
     * saleList again. Writing the new rows first would leave old and new rows under the same
     * entry.
     */
    public void updateSaleOffline() {
        String entryDate = convertDate(edtEntryDate.getText().toString());
        String dueDate = convertDate(edtDueDate.getText().toString());
        // Header totals are plain sums over the lines. diVPer adds percentages, so two lines at 5%
        // give 10.
        int qty = 0;
        String salesType = spSalesTypes.getSelectedItem().toString();
        double gross = 0.0;
        double diVPer = 0.0;
        double discount = 0.0;
        double CGST = 0.0;
        double SGST = 0.0;
        double IGST = 0.0;
        double cess = 0.0;
        double amount = 0.0;
        double netAmount = 0.0;
        double total = 0.0;
        String tableName = "";
        String tableVoucher = "";

        for (int i = 0; i < saleList.size(); i++) {
            qty += saleList.get(i).getQty();
            gross += saleList.get(i).getGross();
            diVPer += saleList.get(i).getDiscPerc();
            discount += saleList.get(i).getDisc();
            CGST += saleList.get(i).getCgst();
            SGST += saleList.get(i).getSgst();
            IGST += saleList.get(i).getIgst();
            cess += saleList.get(i).getCess();
            amount += saleList.get(i).getAmount();
            netAmount += saleList.get(i).getNet();

        }
        total = Double.parseDouble(edtTotal.getText().toString());

        // Any other type leaves tableName and tableVoucher empty.
        switch (salesType) {
            case "B2B":
                tableName = "SalesB2B";
                tableVoucher = "SALES-B2B";
                break;

            case "B2C":
                tableName = "SalesB2C";
                tableVoucher = "SALES-B2C";
                break;

            case "ESTIMATE":
                tableName = "SalesES";
                tableVoucher = "SALES-ES";
                break;

            case "ORDER":
                tableName = "SalesOrder";
                tableVoucher = "SALES-ORDER";
                break;
        }

        boolean dbTax = cbTax.isChecked();

        try {
            Cursor cAccount = dbh.getAccountId(autoAccount.getText().toString().trim());
            // An account is required, and nothing is written without one. Salesman and branch are
            // optional and default to 0 and "".
            if (!cAccount.moveToNext()) {
                Toast.makeText(this, "Please select an account", Toast.LENGTH_SHORT).show();
                return;
            }
            accountId = cAccount.getInt(0);

            Cursor cSalesman = dbh.getSalesmanId(autoSalesMan.getText().toString().trim());
            if (cSalesman.moveToNext()) {
                salesManId = cSalesman.getInt(0);
            } else {
                salesManId = 0;
            }

            Cursor cBranch = dbh.getBranchCode(autoBranch.getText().toString().trim());
            if (cBranch.moveToNext()) {
                branchCode = cBranch.getString(0);
            } else {
                branchCode = "";
            }

            String invNo = edtInvNo.getText().toString().trim();
            String accName = autoCustomer.getText().toString().trim();
            String godown = autoGodown.getText().toString().trim();
            String add1 = edtAdd1.getText().toString().trim();
            String add2 = edtAdd2.getText().toString().trim();
            String contact = edtContact.getText().toString().trim();
            String gstin = edtGstin.getText().toString().trim();
            String discount1 = edtNetDisc.getText().toString();
            String otherCharge = edtOtherCharge.getText().toString();
            String round = edtRound.getText().toString();
            String taxType = spTaxType.getSelectedItem().toString();
            String rateType = spRateType.getSelectedItem().toString();
            String entryNo = edtEntryNo.getText().toString().trim();
            int salesAc = 0, cgstAc = 0, sgstAc = 0, discountAc = 0, roundAc = 0;

            // Ledger accounts are looked up by fixed name. A name that is not found leaves its id
            // at 0, and postings for it then carry account 0.
            Cursor cSales = dbh.getAccountId("SALES A/C");
            if (cSales.moveToNext())
                salesAc = cSales.getInt(0);

            Cursor cCgst = dbh.getAccountId("CGST COLLECTED");
            if (cCgst.moveToNext())
                cgstAc = cCgst.getInt(0);

            Cursor cSgst = dbh.getAccountId("SGST COLLECTED");
            if (cSgst.moveToNext())
                sgstAc = cSgst.getInt(0);

            Cursor cDisc = dbh.getAccountId("DISCOUNT ALLOWED");
            if (cDisc.moveToNext())
                discountAc = cDisc.getInt(0);

            Cursor cRound = dbh.getAccountId("ROUND OFF DIFFERENCE");
            if (cRound.moveToNext())
                roundAc = cRound.getInt(0);

            // The two 0.0 arguments are fixed values, and the tax flag is stored as 1 or 0.
            long result = dbh.updateSale(entryDate, invNo, accountId, accName, add1, add2, contact, gstin, qty, gross, diVPer, discount, netAmount,
                    CGST, SGST, IGST, cess, amount, discount1, otherCharge, round, total, 0.0, 0.0, salesManId, taxType, rateType,
                    (dbTax ? 1 : 0), branchCode, entryNo, tableName, godown, dueDate);


            // A result of -1 means the header update did not happen. Stock, trade and account rows
            // are then left as they were, and no message is shown.
            if (result != -1) {
                Cursor c = dbh.getVId(tableVoucher);
                int vId = 0, stockID, stockReportQty;
                // vId stays 0 when no voucher row matches tableVoucher.
                if (c.moveToNext()) {
                    vId = c.getInt(0);
                }

                // Put back the stock of the previously saved lines
                Cursor cursor = dbh.getStockIdAndQty(entryNo, vId);
                while (cursor.moveToNext()) {
                    stockID = cursor.getInt(0);
                    stockReportQty = cursor.getInt(1);
                    dbh.revertStockReport(stockID, stockReportQty);
                }

                dbh.deleteAcTrans(entryNo, vId);
                dbh.deleteFromTrade(entryNo, vId);

                for (int i = 0; i < saleList.size(); i++) {
                    Cursor cUnit = dbh.getUnitId(saleList.get(i).getUnit());
                    int unitId = 0;
                    if (cUnit.moveToNext())
                        unitId = cUnit.getInt(0);

                    Cursor cUnitValue = dbh.getUnitValue(saleList.get(i).getItemId());
                    int unitValue = 1;
                    if (cUnitValue.moveToNext())
                        unitValue = cUnitValue.getInt(0);

                    // A non-numeric entry number throws here, after the header update and deletes
                    // have already run. The exception is caught below.
                    dbh.insertTrade(vId, Integer.parseInt(entryNo), entryDate, saleList.get(i).getBarcode(), saleList.get(i).getItemId(), saleList.get(i).getRate(),
                            saleList.get(i).getQty(), saleList.get(i).getGross(), saleList.get(i).getDiscPerc(), saleList.get(i).getDisc(),
                            saleList.get(i).getNet(), saleList.get(i).getCgst(), saleList.get(i).getSgst(), saleList.get(i).getIgst(), saleList.get(i).getCess(),
                            saleList.get(i).getAmount(), saleList.get(i).getMrp(), saleList.get(i).getRate(), unitId, unitValue, saleList.get(i).getCost(),
                            saleList.get(i).getStockId(), saleList.get(i).getStock(), saleList.get(i).getIMEI());

                    // Update the stock report for the new line
                    dbh.updateStockReport(saleList.get(i).getQty(), saleList.get(i).getStockId());
                }


                // The customer is debited with the bill total against SALES A/C. The following
                // rows credit sales with the net amount, and the tax, discount and round-off
                // accounts with their shares. All rows use the reference "POS" plus the entry
                // number.
                dbh.insertAcTrans(accountId, vId, "", salesAc, entryDate, "POS" + entryNo, total, 0.0, branchCode);
                dbh.insertAcTrans(salesAc, vId, "", accountId, entryDate, "POS" + entryNo, 0.0, netAmount, branchCode);
                if (CGST != 0.0) {
                    dbh.insertAcTrans(cgstAc, vId, "", accountId, entryDate, "POS" + entryNo, 0.0, CGST, branchCode);
                }
                if (SGST != 0.0) {
                    dbh.insertAcTrans(sgstAc, vId, "", accountId, entryDate, "POS" + entryNo, 0.0, SGST, branchCode);
                }
                String netDis = edtNetDisc.getText().toString();
                // "" and "." are skipped because parseDouble would throw on them. A zero discount
                // is not posted.
                if (!netDis.equals("") && !netDis.equals(".")) {
                    if (Double.parseDouble(netDis) != 0)
                        dbh.insertAcTrans(discountAc, vId, "", accountId, entryDate, "POS" + entryNo, 0.0, Double.parseDouble(netDis), branchCode);
                }

                // A blank round-off counts as 0. A positive value is credited, and a negative one
                // is debited with its absolute value, so -0.40 becomes a 0.40 debit.
                String roundAmount = edtRound.getText().toString().equals("") ? "0" : edtRound.getText().toString();
                if (Double.parseDouble(roundAmount) != 0) {
                    if (Double.parseDouble(roundAmount) > 0)
                        dbh.insertAcTrans(roundAc, vId, "", accountId, entryDate, "POS" + entryNo, 0.0, Double.parseDouble(roundAmount), branchCode);
                    else
                        dbh.insertAcTrans(roundAc, vId, "", accountId, entryDate, "POS" + entryNo, -Double.parseDouble(roundAmount), 0.0, branchCode);
                }

                Toast.makeText(this, "Sale updated successfully. Original bill no. will be reflected in the software", Toast.LENGTH_SHORT).show();

                showPrintDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("SQLERR: " + e.getMessage());
        }
    }

    public void showCardDialog(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.sale_dialog_test, null);
        new AlertDialog.Builder(context).setView(mView);
    }

    /**
     * Fetches the next entry number, series prefix and invoice number from the server for the
     * selected sales type, then fills the form.
     */
    class GetLastSaleId extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        Connection con;
        PreparedStatement pStatement;
        ResultSet rs;
        int entryNo;
        boolean error = false, success = false;
        /**
         * salesType is read once, when the task is created, so changing the spinner later does not
         * affect a running fetch.
         */
        String TakePrefix = "", tableName, salesType = spSalesTypes.getSelectedItem().toString();
        Integer TakeInvoiceNo = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "doInBackground: getLastIdOnline");
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {

                    switch (salesType) {
                        case "B2B":
                            tableName = "Sales_Inf";
                            break;

                        case "B2C":
                            tableName = "Sales_InfB2C";
                            break;

                        case "ESTIMATE":
                            tableName = "Sales_InfES";
                            break;

                        case "ORDER":
                            tableName = "SalesOrder_Inf";
                            break;
                    }

                    // tableName comes only from the switch above. The next entry number is one
                    // above the highest existing one.
                    String S = "SELECT TOP 1 EntryNo,Series FROM " + tableName + " ORDER BY EntryNo DESC";
                    pStatement = con.prepareStatement(S);
                    Log.d(TAG, "pStatement: " + pStatement);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        // For example, a last entry of 41 gives 42. An empty table gives 1, and
                        // TakePrefix stays "".
                        entryNo = rs.getInt(1) + 1;
                        TakePrefix = rs.getString(2);
                    } else {
                        entryNo = 1;
                    }

                    // The prefix from the last entry can be replaced. With branch accounts on, a
                    // non-blank branch prefix takes its place; otherwise a non-blank prefix for
                    // the godown from the local table does. Blank values keep the last entry's
                    // series.
                    String Branch = "";
                    if (EnableBranchAccounts == 1) {
                        S = "SELECT Coalesce(B2B,''),Coalesce(B2C,''),Coalesce(ES,''),BranchCode FROM Branch where BranchName=?";
                        pStatement = con.prepareStatement(S);
                        pStatement.setString(1, autoBranch.getText().toString().toUpperCase());
                        rs = pStatement.executeQuery();
                        if (rs.next()) {
                            if (salesType.equals("B2B")) {
                                if (rs.getString(1).trim().length() > 0)
                                    TakePrefix = rs.getString(1);
                            }
                            if (salesType.equals("B2C")) {
                                if (rs.getString(2).trim().length() > 0)
                                    TakePrefix = rs.getString(2);
                            }
                            if (salesType.equals("ESTIMATE")) {
                                if (rs.getString(3).trim().length() > 0)
                                    TakePrefix = rs.getString(3);
                            }
                            if (salesType.equals("ORDER")) {
                                // ORDER reads the same column as B2C.
                                if (rs.getString(2).trim().length() > 0)
                                    TakePrefix = rs.getString(2);
                            }
                            // This branch code is what the invoice query below filters on. It
                            // stays "" when the branch name has no row.
                            Branch = rs.getString(4);
                        }
                    } else {
                        if (autoGodown.getText().toString().trim().length() > 0) {

                            String query = "SELECT B2B,B2C,EST FROM GodownPrefix WHERE Godown=?";
                            c = db.rawQuery(query, new String[]{autoGodown.getText().toString().trim()});
                            if (c.moveToNext()) {
                                if (salesType.equals("B2B")) {
                                    if (c.getString(0).trim().length() > 0)
                                        TakePrefix = c.getString(0);
                                }
                                if (salesType.equals("B2C")) {
                                    if (c.getString(1).trim().length() > 0)
                                        TakePrefix = c.getString(1);
                                }
                                if (salesType.equals("ESTIMATE")) {
                                    if (c.getString(2).trim().length() > 0)
                                        TakePrefix = c.getString(2);
                                }
                                if (salesType.equals("ORDER")) {
                                    // ORDER reads the same column as B2C.
                                    if (c.getString(1).trim().length() > 0)
                                        TakePrefix = c.getString(1);
                                }
                            }
                        }
                    }

                    boolean byBranch = false;
                    // Casting InvoiceNo to int makes "010" rank above "9", which a text sort would
                    // reverse. The search is limited to the chosen series, and also to the branch
                    // when branch accounts are on and a branch is entered.
                    S = "SELECT TOP 1 Cast(InvoiceNo as Int) FROM " + tableName + " where Series=?";
                    if (EnableBranchAccounts == 1) {
                        if (autoBranch.getText().toString().trim().length() > 0) {
                            S = S + "  and Branch=?";
                            byBranch = true;
                        }
                    }

                    S = S + "  ORDER BY Cast(InvoiceNo as Int) DESC";

                    pStatement = con.prepareStatement(S);
                    pStatement.setString(1, TakePrefix);
                    if (byBranch)
                        pStatement.setString(2, Branch);
                    rs = pStatement.executeQuery();
                    if (rs.next()) {
                        // For example, a highest invoice of 41 in the series gives 42. No invoice
                        // in the series gives 1.
                        TakeInvoiceNo = rs.getInt(1) + 1;

                    } else {
                        TakeInvoiceNo = 1;
                    }
                    success = true;
                }
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error) {
                edtEntryNo.setText(String.valueOf(entryNo));
                // Examples of the padding: 7 becomes "007", 42 becomes "042", and 1234 is left as
                // is.
                String InvoiceNo = TakeInvoiceNo.toString();
                // Pad the invoice number to at least three digits
                if (InvoiceNo.trim().length() == 1)
                    InvoiceNo = "00" + InvoiceNo;
                else if (InvoiceNo.trim().length() == 2)
                    InvoiceNo = "0" + InvoiceNo;
                edtInvNo.setText(InvoiceNo);

                cmbSeries.setText(TakePrefix);

                // The tax checkbox default depends on the type. B2B and ORDER turn it on and
                // ESTIMATE turns it off. B2C follows the B2CTax setting, where 0 means off.
                switch (salesType) {
                    case "B2B":
                        cbTax.setChecked(true);
                        break;

                    case "B2C":
                        if (B2CTax == 0) {
                            cbTax.setChecked(false);
                        } else {
                            cbTax.setChecked(true);
                        }
                        break;

                    case "ESTIMATE":
                        cbTax.setChecked(false);
                        break;

                    case "ORDER":
                        cbTax.setChecked(true);
                        break;
                }
            }
        }
    }
}
