package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Sales entry screen. Each inner task opens its own connection with the credentials held in these
 * fields, queries in doInBackground, and writes to the views only in onPostExecute.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {
    EditText edtEntryNo, edtEntryDate, edtDueDate, edtInvNo, edtAdd1, edtAdd2, edtAdd3, edtContact, edtGstin, edtNetDisc,edtOtherCharge, edtRound, edtTotal, edtCash, edtCard,edtFinancier, edtDOANo, edtNote;
    AutoCompleteTextView autoCustomer, autoSalesMan, autoAccount, autoBranch, autoGodown, autoPrivilegeCard,cmbSeries;
    Button btnSave, btnOldBillPrint;
    Spinner spSalesTypes, spTaxType;
    ArrayAdapter<String> taxAdapter;
    SaleListAdapter saleAdapter;
    DatePickerDialog dialog;
    TextView txtBalance;
    List<Sale> saleList;
    String serverName, dbName, username, password, CompanyTaxRule;
    AutoCompleteTextView edtAcCode;
    int accountId;
    String branchCode;
    String branchName;
    String salesType;
    double balance, CustomerBalance,printBalance;
    Integer EnableGodow;
    String DefaultGodown;

    class GetCustomerDetails extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String add1, add2, contact, gstin,AccountCode;
        /**
         * Built when the task is created, so it uses the server and login values current at that
         * moment.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        boolean success = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    String query = "SELECT Add1,Add2,Contact,GSTIN,TIN,AccountCode FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        add1 = rs.getString(1);
                        add2 = rs.getString(2);
                        contact = rs.getString(3);
                        // Under the "GCC VAT" tax rule, the TIN column is shown in the GSTIN
                        // field. Otherwise the GSTIN column is shown.
                        if (CompanyTaxRule.equals("GCC VAT"))
                            gstin = rs.getString(5);
                        else
                            gstin = rs.getString(4);
                        AccountCode = rs.getString(6);
                        // Only the first matching row is used. With no match the form fields are
                        // left as they were.
                        success = true;
                    }
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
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
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        boolean success = false;
        String strBalance;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    // With no transactions, SUM gives NULL and getDouble reads it as 0, so the
                    // balance shows as 0.00. The name is matched with LIKE, so any wildcard in the
                    // argument widens the match.
                    String query = "SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON l.AccountID=a.AcName WHERE l.AcName LIKE ?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        balance = rs.getDouble(1);
                        success = true;
                    }
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (success) {

                // The sign decides the suffix and only the magnitude is shown. For example, -250.5
                // shows "Balance: 250.50 Cr" and 120 shows "Balance: 120.00 Dr".
                if (balance > 0) {
                    CustomerBalance=balance;
                    strBalance = "Balance: " + String.format("%.2f", balance) + " Dr";
                } else if (balance < 0) {
                    CustomerBalance=balance;
                    strBalance = "Balance: " + String.format("%.2f", balance * -1) + " Cr";
                }
                else {
                    strBalance = "Balance: " + "0" + ".00";
                    CustomerBalance=0;
                }
                // printBalance keeps the signed value, unlike the displayed text.
                printBalance=balance;
                txtBalance.setText(strBalance);
                txtBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    class GetAccountCodeDetails extends AsyncTask<String, Void, Void> {
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        String add1, add2, contact, gstin,AccountName,AccountCode;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        boolean success = false;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con != null) {
                    String query = "SELECT Add1,Add2,Contact,GSTIN,TIN,AcName FROM Ledger_Account WHERE AccountCode=?";
                    pStmnt = con.prepareStatement(query);
                    // The code is read from the account-code field, not from the task arguments.
                    pStmnt.setString(1, edtAcCode.getText().toString().trim());
                    rs = pStmnt.executeQuery();

                    if (rs.next()) {
                        add1 = rs.getString(1);
                        add2 = rs.getString(2);
                        contact = rs.getString(3);
                        if (CompanyTaxRule.equals("GCC VAT"))
                            gstin = rs.getString(5);
                        else
                            gstin = rs.getString(4);
                        AccountName = rs.getString(6);


                        success = true;


                    }
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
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
                // The looked-up name fills both the account and the customer fields.
                autoAccount.setText(AccountName);
                autoCustomer.setText(AccountName);
            }
        }
    }


    class SearchSale extends AsyncTask<String, Void, Void> {

        Connection con = null;
        PreparedStatement pStmnt = null;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        boolean error = false, success = false;
        ProgressDialog dialog = new ProgressDialog(SalesActivity.this, R.style.MyAlertDialogStyle);
        /**
         * salesType is captured from the spinner when the task is created, so changing the spinner
         * later does not affect this search.
         */
        String entryDate, account, customer, add1, add2, contact, gstin, bType, rateType, Series, DueDate, Note,salesMan = "", salesType = spSalesTypes.getSelectedItem().toString(), CustomercardNo, Financier, DOANumber, tableName, invNo, Godown, AccountCode,MSG="";
        int EntryNo,  salesManId, voucherId;
        double total, otherDisc, otherCharge, roundOff, Cash, cardCash;
        String query;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Finding sale..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    query = "SELECT ID FROM Voucher WHERE Voucher=?";
                    pStmnt = con.prepareStatement(query);
                    // The sales type picks both the header table and the voucher name used to look
                    // up the voucher ID for the detail rows.
                    switch (salesType) {
                        case "B2B":
                            tableName = "Sales_Inf";
                            pStmnt.setString(1, "SALES-B2B");
                            break;
                        case "B2C":
                            tableName = "Sales_InfB2C";
                            pStmnt.setString(1, "SALES-B2C");
                            break;
                        case "ESTIMATE":
                            tableName = "Sales_InfES";
                            pStmnt.setString(1, "SALES-ES");
                            break;
                        case "ORDER":
                            tableName = "SalesOrder_Inf";
                            pStmnt.setString(1, "SALES-ORDER");
                            break;
                    }

                    rs = pStmnt.executeQuery();
                    // If no voucher row matches, voucherId stays 0 and the detail query finds no
                    // lines.
                    if (rs.next()) {
                        voucherId = rs.getInt(1);
                    }
                    Integer status=1;
                    MSG="";
                    // Style 105 formats the dates as dd-mm-yyyy. The Coalesce lookups return ''
                    // instead of NULL when the linked godown, salesman, branch or card is missing.
                    query = "SELECT CONVERT(varchar,s.EntryDate,105),s.InvoiceNo,s.Account,s.Customer,s.Add1,s.Add2,s.Phone,s.GSTIN,s.otherDisc,s.OtherCharge,s.Roundoff,s.GrandTotal,s.BType,s.RateType,(s.CGST+s.SGST+s.IGST) as Tax,l.AcName,s.SalesMan,s.Branch,s.Series,s.Cash,s.CardCash,Coalesce((Select IName from Item_Group where UID=s.Location),'') as Godown,CONVERT(varchar,s.DueDate,105) ,Coalesce((SELECT SCode FROM SalesMan WHERE Uid=s.Salesman),'') as SalesMan,Coalesce((SELECT BranchName FROM Branch WHERE BranchCode=s.Branch),'') as BranchName,Coalesce((Select CardNo from CustomerCard where UID=s.CustomerCard),'') as CustomerCard,s.Financier,s.DOANo,s.Note,l.AccountCode " +
                            " FROM " + tableName + " s JOIN Ledger_Account l ON s.Account=l.AccountID WHERE EntryNo=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        // With godown restriction on and a default godown set, a bill whose godown
                        // name differs (including '' for no godown) is refused. success then stays
                        // false, so onPostExecute shows MSG and resets the screen.
                        if(EnableGodow==1 && DefaultGodown.trim().length()>0) {
                            if(!rs.getString(22).equals(DefaultGodown)){
                                status=0;
                                MSG="Sorry ,This Bill Related to Another Gowdown";
                            }
                        }
                        if(status==1) {

                            EntryNo = Integer.parseInt(strings[0]);
                            entryDate = rs.getString(1);
                            invNo = rs.getString(2);
                            accountId = rs.getInt(3);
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
                            // Column 16 is the ledger name from the join. Column 15 (Tax) is not
                            // read.
                            account = rs.getString(16);
                            // Column 17 is the salesman ID, and column 24 is the salesman code
                            // from the subquery that fills the text field.
                            salesManId = rs.getInt(17);
                            branchCode = rs.getString(18);
                            Series = rs.getString(19);
                            Cash = rs.getDouble(20);
                            cardCash = rs.getDouble(21);
                            Godown = rs.getString(22);
                            DueDate = rs.getString(23);
                            salesMan = rs.getString(24);
                            branchName = rs.getString(25);
                            CustomercardNo = rs.getString(26);
                            Financier = rs.getString(27);
                            DOANumber = rs.getString(28);
                            Note = rs.getString(29);
                            AccountCode = rs.getString(30);
                            // The IMEI subquery joins all IMEIs of the voucher entry into one
                            // string. FOR XML PATH gives ", 111, 222", and STUFF replaces the
                            // first two characters with a space, giving " 111, 222". The result is
                            // '' when there are none. Lines come back in Slno order.
                            query = "SELECT t.Barcode,t.ItemID,i.ItemName,t.RealRate,t.Qty,t.Gross,t.DiscPer,t.Disc,t.Net,t.CGST,t.SGST,t.IGST,t.Cess,t.Total,t.MRP,t.Unit,t.Cost,t.StockID,t.TotWeight " +
                                    ",Coalesce((SELECT UnitName FROM Unit WHERE Uid=t.Unit),'') as Unit" +
                                    ",Coalesce((SELECT Top 1 STUFF((SELECT ', ' + CAST(IMEI AS VARCHAR(10)) [text()] " +
                                    "         FROM IMEI_Register " +
                                    "         WHERE Voucher = t.Voucher and EntryNo=t.EntryNo " +
                                    "        FOR XML PATH(''), TYPE) " +
                                    "       .value('.','NVARCHAR(MAX)'),1,2,' ') List_Output FROM IMEI_Register WHERE Voucher = t.Voucher and EntryNo=t.EntryNo ),'') as IMEI,t.Free " +
                                    "FROM Trade_Details t " +
                                    "INNER JOIN Item_Registration i " +
                                    "ON t.ItemID=i.ItemID " +
                                    "WHERE EntryNo=? AND Voucher=? order by(t.Slno)";
                            pStmnt = con.prepareStatement(query);
                            pStmnt.setString(1, strings[0]);
                            pStmnt.setInt(2, voucherId);
                            rs = pStmnt.executeQuery();

                            while (rs.next()) {
                                // The unit shown is the unit name (column 20), not the unit ID in
                                // column 16.
                                String unit = rs.getString(20);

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
                                sale.setUnit(unit);
                                sale.setCost(rs.getDouble(17));
                                sale.setStockId(rs.getInt(18));
                                sale.setStock(rs.getInt(19));
                                sale.setIMEI(rs.getString(21));
                                sale.setFree(rs.getInt(22));
                                // Rows are appended, and this method never clears saleList. The
                                // adapter is told about the change in onPostExecute.
                                saleList.add(sale);
                            }
                            success = true;
                        }
                    }
                }

            } catch (SQLException ex) {
                // On an SQL error, error stays false and success stays false, so the user sees "No
                // Sales found with this entry" rather than a connection message.
                ex.printStackTrace();
                System.out.println("SQLERR: "+ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // error is set only when no connection could be opened. In that case nothing is shown,
            // and the progress dialog is still dismissed below.
            if (!error) {
                if (success) {
                    // The tax-type spinner is matched by the stored bill type text.
                    int position = taxAdapter.getPosition(bType);
                    spTaxType.setSelection(position);
                    edtEntryDate.setText(entryDate);
                    edtDueDate.setText(DueDate);
                    edtInvNo.setText(invNo);
                    autoPrivilegeCard.setText(CustomercardNo);
                    edtFinancier.setText(Financier);
                    edtDOANo.setText(DOANumber);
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
                    edtCard.setText(String.valueOf(cardCash));
                    autoGodown.setText(Godown);
                    edtEntryNo.setText(String.valueOf(EntryNo));
                    // A loaded bill switches the screen to update mode and allows reprinting the
                    // old bill.
                    btnSave.setText(getResources().getString(R.string.update));
                    btnOldBillPrint.setVisibility(View.VISIBLE);
                    edtNote.setText(Note);
                    edtAcCode.setText(AccountCode);
                } else {
                    // A non-empty MSG means the bill exists but was refused by the godown check,
                    // so the form is cleared. Otherwise the form is kept as it was.
                    if (MSG.trim().length()>0){
                        Toast.makeText(SalesActivity.this, MSG, Toast.LENGTH_SHORT).show();
                        resetActivity();
                    }else{
                        Toast.makeText(SalesActivity.this, "No Sales found with this entry", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            // Dismissed on every path, including a failed connection.
            dialog.dismiss();
        }
    }

    class SaveSale extends AsyncTask<Void, Void, Integer> {

        ProgressDialog dialog = new ProgressDialog(SalesActivity.this, R.style.MyAlertDialogStyle);
        boolean error = false;

        @Override
        protected Integer doInBackground(Void... voids) {
            return 0;
        }

        @Override
        protected void onPostExecute(Integer uid) {
            super.onPostExecute(uid);
            dialog.dismiss();
            if (!error) {
                if (uid == 0) {
                    Toast.makeText(SalesActivity.this, "Sales saved successfully.", Toast.LENGTH_SHORT).show();
                    showPrintDialog();
                } else if (uid == 1) {
                    Toast.makeText(SalesActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SalesActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    class GetCardDetails extends AsyncTask<Void, Void, Void> {

        Connection con;
        PreparedStatement pStatement;
        ResultSet rs;
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        boolean error = false, success = false;
        String CardNo="", CustomerName="", CustomerAdd1="", CustomerAdd2="", CustomerAdd3="", CustomerMobile="";
        int entryNo;
        Integer TakeInvoiceNo=0;

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // Looks the card up by card number or by mobile number
                    String query = "SELECT CardNo,CName,Add1,Add2,Add3,Mobile from CustomerCard where (cardNo=? or Mobile = ?) ";
                    // Upper-cased so the same text can match a card number or a mobile number in
                    // either column.
                    String cardText = autoPrivilegeCard.getText().toString().toUpperCase();

                    pStatement = con.prepareStatement(query);
                    pStatement.setString(1, cardText);
                    pStatement.setString(2, cardText);
                    rs = pStatement.executeQuery();

                    if (rs.next()) {

                        CardNo = rs.getString(1);
                        CustomerName = rs.getString(2);
                        CustomerAdd1 = rs.getString(3);
                        CustomerAdd2 = rs.getString(4);
                        CustomerAdd3 = rs.getString(5);
                        CustomerMobile = rs.getString(6);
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
            // This runs whenever a connection was made, even if no card matched. In that case the
            // fields are overwritten with the empty-string defaults. String.valueOf turns a NULL
            // column into the text "null".
            if (!error) {
                autoPrivilegeCard.setText(CardNo);
                autoCustomer.setText(String.valueOf(CustomerName));
                edtAdd1.setText(String.valueOf(CustomerAdd1));
                edtAdd2.setText(String.valueOf(CustomerAdd2));
                edtAdd3.setText(String.valueOf(CustomerAdd3));
                edtContact.setText(String.valueOf(CustomerMobile));

            }

        }
    }
}
