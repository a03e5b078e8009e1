package com.braratia.profitoneconnect;

import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.List;

public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    EditText edtNetDisc, edtOtherCharge, edtRound, edtTotal, edtEntryNo, edtCard, edtCash, edtNote,edtFinancier,edtDOANo;
    AutoCompleteTextView autoAccount, autoCustomer, autoSalesMan, autoBranch, autoGodown, autoPrivilegeCard, cmbSeries;
    ResultSet rs;
    int accountId, salesManId;
    String branchCode;
    List<Sale> saleList;
    String LoginUser;
    String salesType;
    Spinner spTaxType, spRateType;
    AppCompatCheckBox cbTax;
    EditText edtContact, edtGstin, edtAdd1;

    // Saves the sale header, its item, stock and IMEI rows and the ledger postings.
    // Returns 0 on success, 1 when the account is not found, otherwise the error code.
    class SaveSale extends AsyncTask<Void, Void, Integer> {
        PreparedStatement pStmnt;
        ResultSet rs;
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        java.sql.Connection con = null;
        boolean error = false;
        int errorCode = -1; //INVALID ERROR-CODE
        /**
         * These initializers read the views when the task object is created, so changes to the
         * date, sales type or godown after that do not reach this save.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString());
        String salesType = spSalesTypes.getSelectedItem().toString();
        String tableName, voucher;
        int voucherID;
        boolean isTaxEnabled;
        int PrevilageCardID;
        String Godown = autoGodown.getText().toString().trim().toUpperCase();
        int GodownID;
        int cgstAcId, sgstAcId, discAcId, salesAcId, roundAcId;

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                con = cn.CONN();
                // A null connection skips all work, and the method returns the error code.
                if (con == null) {
                    error = true;
                } else {
                    double sgstTotal, cgstTotal, igstTotal, discTotal, netTotal, cessTotal, amountTotal, discPercTotal, grossTotal;
                    int qtyTotal;
                    // The chained assignment runs right to left, so the int 0 is assigned first
                    // and then widened for the double totals.
                    sgstTotal = cgstTotal = discTotal = qtyTotal = 0;
                    grossTotal = discPercTotal = cessTotal = igstTotal = amountTotal = netTotal = 0.0;
                    // With an empty list every total stays 0, and a header row is still inserted
                    // with no item rows.
                    for (int i = 0; i < saleList.size(); i++) {
                        qtyTotal += saleList.get(i).getQty();
                        grossTotal += saleList.get(i).getGross();
                        // Item discount percentages are added as-is, so items at 5% and 10% give a
                        // header DiscPer of 15.
                        discPercTotal += saleList.get(i).getDiscPerc();
                        discTotal += saleList.get(i).getDisc();
                        cgstTotal += saleList.get(i).getCgst();
                        sgstTotal += saleList.get(i).getSgst();
                        igstTotal += saleList.get(i).getIgst();
                        cessTotal += saleList.get(i).getCess();
                        amountTotal += saleList.get(i).getAmount();
                        netTotal += saleList.get(i).getNet();
                    }

                    // The total field must hold a number. A NumberFormatException here is not
                    // caught by the SQLException handler.
                    double nTotal = Double.parseDouble(edtTotal.getText().toString());
                    // Empty card and cash fields are set to "0.00" so the parses below read zero
                    // instead of throwing.
                    if (edtCard.getText().toString().trim().length() == 0)
                        edtCard.setText("0.00");
                    if (edtCash.getText().toString().trim().length() == 0)
                        edtCash.setText("0.00");

                    DecimalFormat df = new DecimalFormat("0.00");
                    double cardAmount = Double.parseDouble(edtCard.getText().toString());
                    double cashAmount = Double.parseDouble(edtCash.getText().toString());

                    // Any sales type other than the four listed leaves voucherType at -1, so the
                    // next switch assigns no table or voucher name.
                    int voucherType = -1;
                    switch (salesType) {
                        case "B2B":
                            voucherType = 0;
                            break;

                        case "B2C":
                            voucherType = 1;
                            break;

                        case "ESTIMATE":
                            voucherType = 2;
                            break;

                        case "ORDER":
                            voucherType = 3;
                            break;

                        default:
                            voucherType = -1;
                            break;
                    }

                    switch (voucherType) {
                        case 0:
                            tableName = "Sales_Inf";
                            voucher = "SALES-B2B";
                            break;

                        case 1:
                            tableName = "Sales_InfB2C";
                            voucher = "SALES-B2C";
                            break;

                        case 2:
                            tableName = "Sales_InfES";
                            voucher = "SALES-ES";
                            break;

                        case 3:
                            tableName = "SalesOrder_Inf";
                            voucher = "SALES-ORDER";
                            break;
                    }

                    isTaxEnabled = cbTax.isChecked();

                    // These outer-class fields are reset before the lookup, so after a save they
                    // hold only this save's results.
                    accountId = 0;
                    salesManId = 0;
                    GodownID = 0;
                    branchCode = "";

                    // The outer SELECT returns a row only when the account name exists, so an
                    // unknown account gives no row and the method returns 1. Every other lookup is
                    // wrapped in Coalesce, so an unknown salesman, godown, branch or card gives 0
                    // or "" instead of stopping the save. The subqueries without Top 1 must match
                    // at most one row. If a name is duplicated there, the database raises an
                    // error, which is caught below and returns the error code.
                    String query = "SELECT Top 1 AccountID," +
                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as AccountID1," +
                            "Coalesce((SELECT Top 1 Uid FROM SalesMan WHERE SCode=?),0) as SalesManID," +
                            "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='GODOWN'),0) as GodownID," +
                            "Coalesce((SELECT BranchCode FROM Branch WHERE BranchName=?),'') as BranchID," +
                            "Coalesce((Select UID from Customercard where CardNo=?),0) as CustomerCard " +
                            "FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(query);
                    pStmnt.setString(1, autoAccount.getText().toString().trim().toUpperCase());
                    pStmnt.setString(2, autoSalesMan.getText().toString().trim().toUpperCase());
                    pStmnt.setString(3, autoGodown.getText().toString().trim().toUpperCase());
                    pStmnt.setString(4, autoBranch.getText().toString().trim().toUpperCase());
                    pStmnt.setString(5, autoPrivilegeCard.getText().toString().trim().toUpperCase());
                    pStmnt.setString(6, autoAccount.getText().toString().trim().toUpperCase());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        // Column 2 is read rather than the outer AccountID, so a duplicated
                        // account name fails through its subquery instead of silently taking the
                        // first match.
                        accountId = rs.getInt(2);
                        salesManId = rs.getInt(3);
                        GodownID = rs.getInt(4);
                        branchCode = rs.getString(5);
                        PrevilageCardID = rs.getInt(6);
                    } else {
                        return 1;
                    }

                    // If the voucher name is not registered, nothing is written and the method
                    // returns the error code.
                    pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                    pStmnt.setString(1, voucher);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        voucherID = rs.getInt(1);
                        String  series = cmbSeries.getText().toString();//Series
                        // Invoice numbers run per table and per series. Max always returns one
                        // row, and that row is NULL when the series has no invoices yet. Any
                        // InvoiceNo in the series that cannot be cast to Int makes this query
                        // throw, and the save stops before anything is inserted.
                        query = "Select Max(cast(InvoiceNo as Int)) from " + tableName + " where Series =?";
                        pStmnt = con.prepareStatement(query);
                        pStmnt.setString(1, series);
                        rs = pStmnt.executeQuery();
                        String entryNo = "1";
                        if (rs.next()) {
                            if (rs.getString(1) != null) {
                                entryNo = String.valueOf(Integer.parseInt(rs.getString(1)) + 1);
                            }
                        }

                        // Pads the number to at least three digits: 7 becomes "007", 42 becomes
                        // "042", and 123 or 1234 stay as they are. The next lookup casts back to
                        // Int, so the padding does not affect which number comes next.
                        if (entryNo.trim().length() == 1) {
                            entryNo = "00" + entryNo;
                        } else if (entryNo.trim().length() == 2) {
                            entryNo = "0" + entryNo;
                        }

                        // The 37 columns and 37 placeholders must stay in the same order as the
                        // parameter indexes below.
                        query = "INSERT INTO " + tableName + "(EntryDate,InvoiceNo,Account,Customer,Add1,Add2," +
                                "Phone,GSTIN,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,OtherDisc,OtherCharge," +
                                "RoundOff,GrandTotal,Cash,Balance,Salesman,BType,RateType,Tax,Branch,Series,CardCash,Location,UName,CustomerCard,Financier,DOANo,Note" +
                                ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        // Generated keys are requested so the new header's ID can link the item,
                        // stock and IMEI rows. If no key comes back, those rows are written with
                        // entry ID 0.
                        pStmnt = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                        pStmnt.setString(1, entryDate);
                        pStmnt.setString(2, entryNo);
                        pStmnt.setInt(3, accountId);
                        pStmnt.setString(4, autoCustomer.getText().toString().trim());
                        pStmnt.setString(5, edtAdd1.getText().toString().trim());
                        pStmnt.setString(6, edtAdd1.getText().toString().trim());
                        pStmnt.setString(7, edtContact.getText().toString().trim());
                        pStmnt.setString(8, edtGstin.getText().toString().trim());
                        pStmnt.setInt(9, qtyTotal);
                        pStmnt.setDouble(10, grossTotal);
                        pStmnt.setDouble(11, discPercTotal);
                        pStmnt.setDouble(12, discTotal);
                        pStmnt.setDouble(13, netTotal);
                        pStmnt.setDouble(14, cgstTotal);
                        pStmnt.setDouble(15, sgstTotal);
                        pStmnt.setDouble(16, igstTotal);
                        pStmnt.setDouble(17, cessTotal);
                        pStmnt.setDouble(18, amountTotal);
                        pStmnt.setString(19, edtNetDisc.getText().toString());
                        pStmnt.setString(20, edtOtherCharge.getText().toString());
                        pStmnt.setString(21, edtRound.getText().toString());
                        // GrandTotal is stored from the total field as entered, separately from
                        // the summed Total in column 18.
                        pStmnt.setDouble(22, nTotal);
                        pStmnt.setDouble(23, cashAmount);
                        pStmnt.setDouble(24, 0.0);
                        pStmnt.setInt(25, salesManId);
                        pStmnt.setString(26, spTaxType.getSelectedItem().toString());
                        pStmnt.setString(27, spRateType.getSelectedItem().toString());
                        pStmnt.setBoolean(28, isTaxEnabled);
                        pStmnt.setString(29, branchCode);
                        pStmnt.setString(30, series);
                        // Card and cash go into separate columns. Balance is always written as 0.
                        pStmnt.setDouble(31, cardAmount);
                        pStmnt.setInt(32, GodownID);
                        pStmnt.setString(33, LoginUser);
                        pStmnt.setInt(34, PrevilageCardID);
                        pStmnt.setString(35, edtFinancier.getText().toString().trim().toUpperCase());
                        pStmnt.setString(36, edtDOANo.getText().toString().trim());
                        pStmnt.setString(37, edtNote.getText().toString().trim());
                        int entryID = 0;
                        // If the header insert affects no rows, nothing else is written and the
                        // method returns the error code.
                        if (pStmnt.executeUpdate() > 0) {
                            ResultSet generatedKeys = pStmnt.getGeneratedKeys();
                            if (generatedKeys.next()) {
                                entryID = generatedKeys.getInt(1);
                            }

                            for (int j = 0; j < saleList.size(); j++) {
                                // If the item name is not found, the defaults below are stored:
                                // blank HSN and schedule, tax 0, unit value 0 and unit ID 0.
                                query = "SELECT HSN,Tax,Schedule," +
                                        "Coalesce((SELECT UnitValue FROM Unit_Details WHERE itemname=? and UnitName=?),0) as UnitValue," +
                                        "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='UNIT'),0) as UnitID " +
                                        "FROM Item_Registration WHERE ItemName=?";
                                pStmnt = con.prepareStatement(query);
                                pStmnt.setInt(1, saleList.get(j).getItemId());
                                pStmnt.setString(2, saleList.get(j).getUnit());
                                pStmnt.setString(3, saleList.get(j).getUnit());
                                pStmnt.setString(4, saleList.get(j).getItemName());
                                rs = pStmnt.executeQuery();
                                String hsnCode = "", schedule = "";
                                int unitId = 0;
                                double tax = 0.0;
                                double unitValue = 0.0;
                                if (rs.next()) {
                                    hsnCode = rs.getString(1);
                                    schedule = rs.getString(3);
                                    tax = rs.getDouble(2);
                                    unitValue = rs.getDouble(4);
                                    unitId = rs.getInt(5);
                                }
                                query = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST," +
                                        "Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,CurValue,Schedule,HSNCode,TaxPercent,Godown,TotWeight, Free) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                pStmnt = con.prepareStatement(query);
                                pStmnt.setInt(1, voucherID);
                                pStmnt.setInt(2, entryID);
                                pStmnt.setString(3, entryDate);
                                pStmnt.setString(4, saleList.get(j).getBarcode());
                                pStmnt.setInt(5, saleList.get(j).getItemId());
                                pStmnt.setDouble(6, saleList.get(j).getRate());
                                pStmnt.setInt(7, saleList.get(j).getQty());
                                pStmnt.setDouble(8, saleList.get(j).getGross());
                                pStmnt.setDouble(9, saleList.get(j).getDiscPerc());
                                pStmnt.setDouble(10, saleList.get(j).getDisc());
                                pStmnt.setDouble(11, saleList.get(j).getNet());
                                pStmnt.setDouble(12, saleList.get(j).getCgst());
                                pStmnt.setDouble(13, saleList.get(j).getSgst());
                                pStmnt.setDouble(14, saleList.get(j).getIgst());
                                pStmnt.setDouble(15, saleList.get(j).getCess());
                                pStmnt.setDouble(16, saleList.get(j).getAmount());
                                pStmnt.setDouble(17, saleList.get(j).getMrp());
                                pStmnt.setDouble(18, saleList.get(j).getRate());
                                pStmnt.setInt(19, unitId);
                                pStmnt.setDouble(20, unitValue);
                                pStmnt.setDouble(21, saleList.get(j).getCost());
                                pStmnt.setInt(22, saleList.get(j).getStockId());
                                pStmnt.setInt(23, 1);
                                pStmnt.setString(24, schedule);
                                pStmnt.setString(25, hsnCode);
                                pStmnt.setDouble(26, tax);
                                pStmnt.setString(27, "");
                                pStmnt.setDouble(28,saleList.get(j).getStock());
                                pStmnt.setDouble(29,saleList.get(j).getFree());

                                pStmnt.executeUpdate();

                                // A sales order reserves nothing in stock. It writes only an IMEI
                                // row with Outword 0, while the other sale types write a stock-out
                                // row and an IMEI row with Outword 1.
                                if (voucher.equals("SALES-ORDER")) {
                                    // getIMEI() must not return null. An empty or blank value
                                    // means no IMEI row is written.
                                    if (saleList.get(j).getIMEI().trim().length() > 0) {
                                        pStmnt = con.prepareStatement("INSERT INTO IMEI_REGISTER(IMEI,IMEI2,StockID,Voucher,EntryNo,EntryDate,Slno,Inword,Outword,ItemID,Branch,Godown) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
                                        pStmnt.setString(1, saleList.get(j).getIMEI());
                                        pStmnt.setString(2, "");
                                        pStmnt.setInt(3, saleList.get(j).getStockId());
                                        pStmnt.setInt(4, voucherID);
                                        pStmnt.setInt(5, entryID);
                                        pStmnt.setString(6, entryDate);
                                        // Slno is the 1-based position of the item in the list.
                                        pStmnt.setInt(7, j + 1);
                                        pStmnt.setInt(8, 0);
                                        pStmnt.setInt(9, 0);
                                        pStmnt.setInt(10, saleList.get(j).getItemId());
                                        pStmnt.setString(11, branchCode);
                                        pStmnt.setString(12, Godown);
                                        pStmnt.executeUpdate();
                                    }
                                } else {
                                    pStmnt = con.prepareStatement("INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo,StockOut,UnitValue," +
                                            "UnitName,Narration,StockId,Barcode,Rate,Branch,Godown,ItemID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, voucherID);
                                    pStmnt.setString(2, entryDate);
                                    pStmnt.setInt(3, entryID);
                                    // The stock out includes free units, so 5 sold plus 1 free
                                    // removes 6.
                                    pStmnt.setInt(4, saleList.get(j).getQty() + saleList.get(j).getFree());
                                    pStmnt.setDouble(5, unitValue);
                                    pStmnt.setInt(6, unitId);
                                    pStmnt.setString(7, "");
                                    pStmnt.setInt(8, saleList.get(j).getStockId());
                                    pStmnt.setString(9, saleList.get(j).getBarcode());
                                    pStmnt.setDouble(10, saleList.get(j).getRate());
                                    pStmnt.setString(11, branchCode);
                                    pStmnt.setString(12, Godown);
                                    pStmnt.setInt(13, saleList.get(j).getItemId());
                                    pStmnt.executeUpdate();


                                    if (saleList.get(j).getIMEI().trim().length() > 0) {
                                        pStmnt = con.prepareStatement("INSERT INTO IMEI_REGISTER(IMEI,IMEI2,StockID,Voucher,EntryNo,EntryDate,Slno,Inword,Outword,ItemID,Branch,Godown) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
                                        pStmnt.setString(1, saleList.get(j).getIMEI());
                                        pStmnt.setString(2, "");
                                        pStmnt.setInt(3, saleList.get(j).getStockId());
                                        pStmnt.setInt(4, voucherID);
                                        pStmnt.setInt(5, entryID);
                                        pStmnt.setString(6, entryDate);
                                        pStmnt.setInt(7, j + 1);
                                        pStmnt.setInt(8, 0);
                                        pStmnt.setInt(9, 1);
                                        pStmnt.setInt(10, saleList.get(j).getItemId());
                                        pStmnt.setString(11, branchCode);
                                        pStmnt.setString(12, Godown);
                                        pStmnt.executeUpdate();
                                    }
                                }
                            }

                            // Orders get no ledger postings. Only B2B, B2C and estimate saves
                            // reach this block.
                            if (!voucher.equals("SALES-ORDER")) {
                                //Ac Transactions
                                pStmnt = con.prepareStatement("SELECT AccountID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='CGST COLLECTED'),0) as CgstID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='SGST COLLECTED'),0) as SgstID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='DISCOUNT ALLOWED'),0) as DiscID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='ROUND OFF DIFFERENCE'),0) as RoundID," +
                                        "Coalesce((SELECT CValue FROM Settings WHERE SName='BANK-A/C'),'') as BankAccount," +
                                        "Coalesce((SELECT CValue FROM Settings WHERE SName='CASH-A/C'),'') as CashAccount " +
                                        "FROM Ledger_Account WHERE AcName=?");
                                pStmnt.setString(1, "SALES A/C");
                                rs = pStmnt.executeQuery();
                                String bankAccount = "", cashAccount = "";

                                if (rs.next()) {
                                    salesAcId = rs.getInt(1);
                                    cgstAcId = rs.getInt(2);
                                    sgstAcId = rs.getInt(3);
                                    discAcId = rs.getInt(4);
                                    roundAcId = rs.getInt(5);
                                    bankAccount = rs.getString(6);
                                    cashAccount = rs.getString(7);
                                }

                                // With no WHERE clause, this query returns a row whenever the
                                // ledger holds any account, and the two coalesced subqueries ride
                                // on it. A cash or bank name that is not found, including an empty
                                // setting, resolves to ID 0.
                                query = "SELECT Top 1 AccountID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as CashID," +
                                        "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as BankID " +
                                        "FROM Ledger_Account";
                                pStmnt = con.prepareStatement(query);
                                pStmnt.setString(1, cashAccount);
                                pStmnt.setString(2, bankAccount);
                                rs = pStmnt.executeQuery();
                                int cashID = 0, bankID = 0;
                                if (rs.next()) {
                                    cashID = rs.getInt(2);
                                    bankID = rs.getInt(3);
                                }

                                // When the customer account is itself the cash account, no cash
                                // receipt pair is posted, because it would debit and credit the
                                // same account. The header's Cash column was already written with
                                // the entered amount, so it keeps that value either way.
                                if (accountId == cashID)
                                    cashAmount = 0.0;

                                // The customer is debited with the grand total taken from the
                                // total field, not with a recomputed sum.
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, salesAcId);
                                pStmnt.setString(4, entryDate);
                                // VoucherNo in every ledger row is the text of the entry-number
                                // field. It is not the padded invoice number or the generated
                                // entryID used for the item rows.
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, nTotal);
                                pStmnt.setDouble(7, 0.0);
                                pStmnt.setString(8, branchCode);
                                pStmnt.executeUpdate();

                                //SALES-A/C
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                // The sales account is credited with the summed net of the items,
                                // without taxes.
                                pStmnt.setInt(1, salesAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, 0.0);
                                pStmnt.setDouble(7, netTotal);
                                pStmnt.setString(8, branchCode);
                                pStmnt.executeUpdate();

                                // A tax ledger row is written only when its total is non-zero.
                                if (cgstTotal != 0) {
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, cgstAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setDouble(7, cgstTotal);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }

                                if (sgstTotal != 0) {
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, sgstAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setDouble(7, sgstTotal);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }

                                String netDisc = edtNetDisc.getText().toString();
                                // Empty text and a lone "." are skipped before parsing. Any other
                                // non-numeric text throws NumberFormatException, which the
                                // SQLException catch below does not handle.
                                if (!netDisc.equals("") && !netDisc.equals(".") && Double.parseDouble(netDisc) != 0) {
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, discAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setString(7, netDisc);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }

                                // An empty round-off counts as zero. Other non-numeric text still
                                // throws when parsed.
                                String round = (edtRound.getText().toString().equals("") ? "0" : edtRound.getText().toString());
                                if (Double.parseDouble(round) != 0) {
                                    // A positive round-off is credited as entered and a negative
                                    // one is debited as its absolute value. For example, +0.30 is
                                    // credited 0.30 and -0.40 is debited 0.40.
                                    if (Double.parseDouble(round) > 0) {
                                        //CR
                                        pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                        pStmnt.setInt(1, roundAcId);
                                        pStmnt.setInt(2, voucherID);
                                        pStmnt.setInt(3, accountId);
                                        pStmnt.setString(4, entryDate);
                                        pStmnt.setString(5, edtEntryNo.getText().toString());
                                        pStmnt.setDouble(6, 0.0);
                                        pStmnt.setString(7, round);
                                        pStmnt.setString(8, branchCode);
                                        pStmnt.executeUpdate();
                                    } else {
                                        //DR
                                        pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                        pStmnt.setInt(1, roundAcId);
                                        pStmnt.setInt(2, voucherID);
                                        pStmnt.setInt(3, accountId);
                                        pStmnt.setString(4, entryDate);
                                        pStmnt.setString(5, edtEntryNo.getText().toString());
                                        pStmnt.setDouble(6, -1 * Double.parseDouble(round));
                                        pStmnt.setDouble(7, 0.0);
                                        pStmnt.setString(8, branchCode);
                                        pStmnt.executeUpdate();
                                    }
                                }

                                // A cash receipt is a matched pair: the cash account is debited
                                // and the customer is credited with the same amount. Only a
                                // positive amount is posted.
                                if (cashAmount > 0) {
                                    //Cash
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, cashID);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, cashAmount);
                                    pStmnt.setDouble(7, 0.0);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();

                                    //CR
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, accountId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, cashID);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setDouble(7, cashAmount);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }

                                // A card receipt is the same kind of pair, with the bank account
                                // taking the debit.
                                if (cardAmount > 0) {
                                    //Card
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, bankID);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, cardAmount);
                                    pStmnt.setDouble(7, 0.0);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();

                                    //CR
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, accountId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, bankID);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setDouble(7, cardAmount);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }
                            }
                            return 0;
                        }
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR" + e.getMessage());
            }
            return errorCode;
        }
    }
}
