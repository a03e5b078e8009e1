package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Activity for entering and editing sales. It implements PDFUtilitySales.OnDocumentClose so it can
 * be told when a generated sales PDF is closed.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    EditText edtEntryNo,edtEntryDate,edtDueDate,edtInvNo,edtAdd1,edtAdd2,edtContact,edtGstin,edtOtherCharge,edtNetDisc
            ,edtRound,edtCard,edtCash,edtTotal,edtDOANo,edtFinancier,edtNote;
    AutoCompleteTextView autoCustomer,autoSalesMan,autoAccount,autoPrivilegeCard,autoBranch,autoGodown,cmbSeries;
    Spinner spSalesTypes,spTaxType,spRateType;
    AppCompatCheckBox cbTax;
    String serverName, username, password, dbName;
    String salesType ,branchCode;
    DatePickerDialog dialog;
    ResultSet rs;
    /**
     * UpdateSale writes accountId and salesManId, and branchCode above, from its background
     * thread. After a run they hold the IDs resolved for the last update.
     */
    int accountId,salesManId;

    List<Sale> saleList;

    /**
     * Rewrites an existing entry. It updates the header row in the table chosen by the sales type.
     * It then deletes the entry's stock, ledger, item and IMEI rows for this voucher and inserts
     * them again from saleList. Result 0 means every item row was inserted. Result 1 means the
     * account name matched no ledger account. Anything else comes back as errorCode, which is -1.
     */
    class UpdateSale extends AsyncTask<Void, Void, Integer> {
        ProgressDialog dialog = new ProgressDialog(SalesActivity.this, R.style.MyAlertDialogStyle);
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        boolean error = false;
        int errorCode = -1;

        /**
         * Field initializers run when the task is constructed, on the thread that creates it. So
         * dates, sales type and godown are read from the widgets at that moment, not when
         * doInBackground runs.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString());
        int voucherID,CustomerCardID,GodownID;
        /**
         * This salesType hides the activity field of the same name. The switch below reads this
         * copy.
         */
        String DueDate = convertDate(edtDueDate.getText().toString()),
                salesType = spSalesTypes.getSelectedItem().toString(),
                Godown = autoGodown.getText().toString().trim(),
                voucher, tableName;
        boolean isTaxEnabled;
        int cgstAcId, discAcId, sgstAcId, roundAcId, salesAcId;
        /**
         * This rs hides the activity's rs field. Every query in this task assigns this one.
         */
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // Header totals are plain sums over every line. totalDiscPer is a sum, not an
                    // average: lines at 5% and 10% give 15. An empty saleList leaves every total
                    // at zero.
                    int totalQty = 0;
                    double totalSgst = 0, totalCgst = 0, totalIgst = 0, totalDisc = 0, totalNet = 0, totalGross = 0, totalDiscPer = 0, totalCess = 0, totalAmount = 0;

                    for(int i = 0; i< saleList.size(); i++){
                        totalQty = totalQty + saleList.get(i).getQty();
                        totalGross = totalGross + saleList.get(i).getGross();
                        totalDiscPer = totalDiscPer + saleList.get(i).getDiscPerc();
                        totalDisc = totalDisc + saleList.get(i).getDisc();
                        totalCgst = totalCgst + saleList.get(i).getCgst();
                        totalSgst = totalSgst + saleList.get(i).getSgst();
                        totalIgst = totalIgst + saleList.get(i).getIgst();
                        totalCess = totalCess + saleList.get(i).getCess();
                        totalAmount = totalAmount + saleList.get(i).getAmount();
                        totalNet = totalNet + saleList.get(i).getNet();
                    }

                    // Blank card and cash fields are written back as "0.00" so that parseDouble
                    // below gets a number.
                    if (edtCard.getText().toString().trim().length() == 0)
                        edtCard.setText("0.00");

                    if (edtCash.getText().toString().trim().length() == 0)
                        edtCash.setText("0.00");

                    // edtTotal gets no such default, so it must hold a number here. The
                    // Double.parseDouble calls throw NumberFormatException on blank text, and only
                    // SQLException is caught below.
                    double total = Double.parseDouble(edtTotal.getText().toString()),
                            cardValue = Double.parseDouble(edtCard.getText().toString()),
                            cashValue = Double.parseDouble(edtCash.getText().toString());

                    // The spinner text maps first to a code, then to a header table and voucher
                    // name. Only these four texts select a table and voucher. Any other text
                    // leaves tableName and voucher unset.
                    int code = -1;
                    switch (salesType) {
                        case "B2B":
                            code = 0;
                            break;
                        case "B2C":
                            code = 1;
                            break;
                        case "ESTIMATE":
                            code = 2;
                            break;
                        case "ORDER":
                            code = 3;
                            break;

                    }

                    switch (code) {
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
                        default:
                            break;
                    }

                    isTaxEnabled = cbTax.isChecked();
                    // Reset to zero before the lookup, so that a missing row cannot leave IDs from
                    // an earlier run.
                    accountId = 0;
                    salesManId = 0;
                    GodownID=0;

                    branchCode = "";
                    // One query resolves the account, salesman, godown, branch and privilege card
                    // together. Each subquery falls back to 0 or '' when nothing matches. The
                    // outer WHERE on AcName makes a row exist only when the account name matches a
                    // ledger account. Parameters 1 and 6 therefore both carry the account name.
                    String sql = "SELECT Top 1 AccountID," +
                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as AccountID1," +
                            "Coalesce((SELECT Top 1 Uid FROM SalesMan WHERE SCode=?),0) as SalesManID," +
                            "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='GODOWN'),0) as GodownID," +
                            "Coalesce((SELECT BranchCode FROM Branch WHERE BranchName=?),'') as BranchID," +
                            "Coalesce((SELECT Uid FROM CustomerCard WHERE CardNo=?),0) as CardID " +
                            " FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(sql);
                    // Lookup names are trimmed and upper-cased before binding.
                    pStmnt.setString(1, autoAccount.getText().toString().trim().toUpperCase());
                    pStmnt.setString(2, autoSalesMan.getText().toString().trim().toUpperCase());
                    pStmnt.setString(3, autoGodown.getText().toString().trim().toUpperCase());
                    pStmnt.setString(4, autoBranch.getText().toString().trim().toUpperCase());
                    pStmnt.setString(5, autoPrivilegeCard.getText().toString().trim().toUpperCase());
                    pStmnt.setString(6, autoAccount.getText().toString().trim().toUpperCase());
                    rs = pStmnt.executeQuery();
                    // Column 1, the outer AccountID, is not read. The account ID comes from column
                    // 2.
                    if (rs.next()) {
                        accountId = rs.getInt(2);
                        salesManId = rs.getInt(3);
                        GodownID = rs.getInt(4);
                        branchCode = rs.getString(5);
                        CustomerCardID = rs.getInt(6);

                    } else return 1;


                    //Perform update
                    sql = "UPDATE " + tableName + " SET EntryDate=?,InvoiceNo=?,Account=?,Customer=?,Add1=?," +
                            "Add2=?,Phone=?,GSTIN=?,Qty=?,Gross=?,DiscPer=?,Disc=?,Net=?,CGST=?,SGST=?," +
                            "IGST=?,Cess=?,Total=?,OtherDisc=?,OtherCharge=?,RoundOff=?,GrandTotal=?," +
                            "Cash=?,Balance=?,Salesman=?,BType=?,RateType=?,Tax=?,Branch=?,Cardcash=?," +
                            "Location=?,DueDate=?,Series=?,Financier=?,DOANo=?,CustomerCard=?," +
                            "Node=? " +
                            "WHERE EntryNo=?";
                    pStmnt = con.prepareStatement(sql);
                    pStmnt.setString(1, entryDate);
                    pStmnt.setString(2, edtInvNo.getText().toString().trim());
                    pStmnt.setInt(3, accountId);
                    pStmnt.setString(4, autoCustomer.getText().toString().trim());
                    pStmnt.setString(5, edtAdd1.getText().toString().trim());
                    pStmnt.setString(6, edtAdd2.getText().toString().trim());
                    pStmnt.setString(7, edtContact.getText().toString().trim());
                    pStmnt.setString(8, edtGstin.getText().toString().trim());
                    pStmnt.setInt(9, totalQty);
                    pStmnt.setDouble(10, totalGross);
                    pStmnt.setDouble(11, totalDiscPer);
                    pStmnt.setDouble(12, totalDisc);
                    pStmnt.setDouble(13, totalNet);
                    pStmnt.setDouble(14, totalCgst);
                    pStmnt.setDouble(15, totalSgst);
                    pStmnt.setDouble(16, totalIgst);
                    pStmnt.setDouble(17, totalCess);
                    pStmnt.setDouble(18, totalAmount);
                    // OtherDisc, OtherCharge and RoundOff are bound as the raw field text, not as
                    // parsed numbers.
                    pStmnt.setString(19, edtNetDisc.getText().toString());
                    pStmnt.setString(20, edtOtherCharge.getText().toString());
                    pStmnt.setString(21, edtRound.getText().toString());
                    // GrandTotal takes the parsed edtTotal value and Balance is always 0. Cash and
                    // Cardcash take the values parsed above.
                    pStmnt.setDouble(22, total);
                    pStmnt.setDouble(23, cashValue);
                    pStmnt.setDouble(24, 0);
                    pStmnt.setInt(25, salesManId);
                    pStmnt.setString(26, spTaxType.getSelectedItem().toString());
                    pStmnt.setString(27, spRateType.getSelectedItem().toString());
                    pStmnt.setBoolean(28, isTaxEnabled);
                    pStmnt.setString(29, branchCode);
                    pStmnt.setDouble(30, cardValue);
                    pStmnt.setInt(31, GodownID);
                    pStmnt.setString(32, DueDate);
                    pStmnt.setString(33, cmbSeries.getText().toString());
                    pStmnt.setString(34, edtFinancier.getText().toString().trim().toUpperCase());
                    pStmnt.setString(35, edtDOANo.getText().toString());
                    pStmnt.setInt(36, CustomerCardID);
                    // Node is filled from edtNote.
                    pStmnt.setString(37, edtNote.getText().toString());
                    // EntryNo is parsed as an int. A non-numeric entry number throws
                    // NumberFormatException, which the SQLException handler does not catch.
                    pStmnt.setInt(38,Integer.parseInt(edtEntryNo.getText().toString().trim()));


                    int cnt = pStmnt.executeUpdate();
                    // Child rows are rebuilt only when the header update touched a row. If no
                    // header matches the entry number, nothing is deleted and the task returns -1.
                    // onPostExecute shows no message for -1.
                    if (cnt > 0) {

                        // The voucher ID is looked up by the voucher name chosen above. With no
                        // matching row, voucherID keeps the int field default 0, and the deletes
                        // and inserts below use 0.
                        sql="SELECT ID FROM Voucher WHERE Voucher=?";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,voucher);
                        rs=pStmnt.executeQuery();
                        if(rs.next())
                            voucherID=rs.getInt(1);

                        //Delete previously added data.

                        //delete previous stock ledger
                        sql="DELETE FROM Stock_Register WHERE VoucherNo=? AND Voucher=?";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,edtEntryNo.getText().toString());
                        pStmnt.setInt(2,voucherID);
                        pStmnt.executeUpdate();

                        //delete previous account ledger
                        sql="DELETE FROM AcTransactions WHERE VoucherNo=? AND Voucher=?";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,edtEntryNo.getText().toString());
                        pStmnt.setInt(2,voucherID);
                        pStmnt.executeUpdate();

                        //delete previous item details
                        sql="DELETE FROM Trade_Details WHERE EntryNo=? AND Voucher=?";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,edtEntryNo.getText().toString());
                        pStmnt.setInt(2,voucherID);
                        pStmnt.executeUpdate();

                        //delete previous imei details
                        sql="DELETE FROM IMEI_REGISTER WHERE EntryNo=? AND Voucher=?";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,edtEntryNo.getText().toString());
                        pStmnt.setInt(2,voucherID);
                        pStmnt.executeUpdate();

                        // Counts only Trade_Details inserts that affected a row. Stock, IMEI and
                        // ledger inserts do not count toward the success check.
                        int itemCount = 0;
                        for (int j = 0; j < saleList.size(); j++) {
                            //get item tax,hsn,schedule and get unit value,unit ID
                            sql = "SELECT HSN,Tax,Schedule," +
                                    "Coalesce((SELECT UnitValue FROM Unit_Details WHERE itemname=? and UnitName=?)," +
                                    "0) as UnitValue," +
                                    "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='UNIT')," +
                                    "0) as UnitID " +
                                    "FROM Item_Registration WHERE ItemName=?";
                            pStmnt = con.prepareStatement(sql);
                            // Parameter 1 binds the item ID to the itemname condition of
                            // Unit_Details. Parameters 2 and 3 bind the line's unit as text.
                            pStmnt.setInt(1, saleList.get(j).getItemId());
                            pStmnt.setString(2, String.valueOf(saleList.get(j).getUnit()));
                            pStmnt.setString(3, String.valueOf(saleList.get(j).getUnit()));
                            pStmnt.setString(4, saleList.get(j).getItemName());
                            String hsn="";
                            String schedule="";
                            double tax = 0, unitValue = 0;
                            int unitID = 0;
                            rs = pStmnt.executeQuery();
                            // With no Item_Registration row, HSN and schedule stay "", tax and
                            // unit value stay 0, and unit ID stays 0.
                            if (rs.next()) {
                                hsn = rs.getString(1);
                                tax = rs.getDouble(2);
                                schedule = rs.getString(3);
                                unitValue = rs.getDouble(4);
                                unitID = rs.getInt(5);
                            }

//                          inserting product details
                            sql = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate," +
                                    "Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net," +
                                    "CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue," +
                                    "Cost,StockID,CurValue,Schedule,HSNCode,TaxPercent," +
                                    "Godown,TotWeight, Free) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                                    "?,?,?,?)";
                            pStmnt = con.prepareStatement(sql);
                            pStmnt.setInt(1, voucherID);
                            pStmnt.setString(2, edtEntryNo.getText().toString().trim());
                            pStmnt.setString(3, entryDate);
                            pStmnt.setString(4, saleList.get(j).getBarcode());
                            pStmnt.setInt(5, saleList.get(j).getItemId());
                            // RealRate and SRate both receive the line rate.
                            pStmnt.setDouble(6, saleList.get(j).getRate());
                            pStmnt.setInt(7, saleList.get(j).getQty());
                            pStmnt.setDouble(8, saleList.get(j).getGross());
                            pStmnt.setDouble(9, saleList.get(j).getDiscPerc());
                            pStmnt.setDouble(10,saleList.get(j).getDisc());
                            pStmnt.setDouble(11, saleList.get(j).getNet());
                            pStmnt.setDouble(12, saleList.get(j).getCgst());
                            pStmnt.setDouble(13, saleList.get(j).getSgst());
                            pStmnt.setDouble(14, saleList.get(j).getIgst());
                            pStmnt.setDouble(15, saleList.get(j).getCess());
                            pStmnt.setDouble(16, saleList.get(j).getAmount());
                            pStmnt.setDouble(17, saleList.get(j).getMrp());
                            pStmnt.setDouble(18, saleList.get(j).getRate());
                            pStmnt.setInt(19, unitID);
                            pStmnt.setDouble(20, unitValue);
                            pStmnt.setDouble(21, saleList.get(j).getCost());
                            pStmnt.setInt(22, saleList.get(j).getStockId());
                            // CurValue is always 1.
                            pStmnt.setInt(23, 1);
                            pStmnt.setString(24, schedule);
                            pStmnt.setString(25, hsn);
                            pStmnt.setDouble(26, tax);
                            // Godown in Trade_Details is a single space, not the godown name.
                            pStmnt.setString(27, " ");
                            // TotWeight is filled from the line's getStock().
                            pStmnt.setDouble(28, saleList.get(j).getStock());
                            pStmnt.setDouble(29, saleList.get(j).getFree());
                            int k = pStmnt.executeUpdate();
                            if (k > 0) {
                                itemCount++;
                            }
//                          if Sales order: inserting IMEI details
                            if (voucher.equals("SALES-ORDER")){
                                // Lines with a blank IMEI get no IMEI_REGISTER row.
                                if (saleList.get(j).getIMEI().trim().length() > 0) {
                                    sql = "INSERT INTO " +
                                            "IMEI_REGISTER(IMEI,IMEI2,StockID,Voucher,EntryNo," +
                                            "EntryDate,Slno,Inword,Outword,ItemID,Branch,Godown) " +
                                            "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
                                    pStmnt = con.prepareStatement(sql);
                                    pStmnt.setString(1, saleList.get(j).getIMEI());
                                    pStmnt.setString(2, "");
                                    pStmnt.setInt(3, saleList.get(j).getStockId());
                                    pStmnt.setInt(4, voucherID);
                                    // EntryNo is bound as an int here but as a string in the other
                                    // tables.
                                    pStmnt.setInt(5, Integer.parseInt(edtEntryNo.getText().toString()));
                                    pStmnt.setString(6, entryDate);
                                    // Slno is the 1-based position of the line in saleList.
                                    pStmnt.setInt(7, j + 1);
                                    pStmnt.setInt(8, 0);
                                    pStmnt.setInt(9, 0);
                                    pStmnt.setInt(10, saleList.get(j).getItemId());
                                    pStmnt.setString(11, branchCode);
                                    pStmnt.setString(12, Godown);
                                    pStmnt.executeUpdate();
                                }
//                          if sales other than sales order: inserting stock register details
                            } else {
                                sql = "INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo," +
                                        "StockOut,UnitValue,UnitName,Narration,StockId,Barcode," +
                                        "Rate,Branch,Godown,ItemID) " +
                                        "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                pStmnt = con.prepareStatement(sql);
                                pStmnt.setInt(1, voucherID);
                                pStmnt.setString(2, entryDate);
                                pStmnt.setString(3, edtEntryNo.getText().toString());
                                // StockOut counts free units as well as sold ones: qty 3 with 1
                                // free gives 4.
                                pStmnt.setInt(4, saleList.get(j).getQty() + saleList.get(j).getFree());
                                pStmnt.setDouble(5, unitValue);
                                pStmnt.setInt(6, unitID);
                                pStmnt.setString(7, "");
                                pStmnt.setInt(8, saleList.get(j).getStockId());
                                pStmnt.setString(9, saleList.get(j).getBarcode());
                                pStmnt.setDouble(10, saleList.get(j).getRate());
                                pStmnt.setString(11, branchCode);
                                pStmnt.setString(12, Godown);
                                pStmnt.setInt(13, saleList.get(j).getItemId());
                                pStmnt.executeUpdate();

//                              if sales other than sales order, inserting IMEI details
                                if (saleList.get(j).getIMEI().trim().length() > 0) {
                                    sql = "INSERT INTO IMEI_REGISTER(IMEI,IMEI2,StockID,Voucher," +
                                            "EntryNo,EntryDate,Slno,Inword,Outword,ItemID,Branch," +
                                            "Godown) " +
                                            "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
                                    pStmnt = con.prepareStatement(sql);
                                    pStmnt.setString(1, saleList.get(j).getIMEI());
                                    pStmnt.setString(2, "");
                                    pStmnt.setInt(3, saleList.get(j).getStockId());
                                    pStmnt.setInt(4, voucherID);
                                    pStmnt.setInt(5, Integer.parseInt(edtEntryNo.getText().toString()));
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

                        // Sales orders post nothing to the account ledger. Only the other sale
                        // types reach the postings below.
                        if (!voucher.equals("SALES-ORDER")) {

//                          get account ids of: sales a/c, cgst, sgst, discount, round, bank ac, cash ac
                            String bank="",cash="",sql1;
                            // The outer row exists only when a ledger account named "SALES A/C"
                            // exists. Without it, the sales, CGST, SGST, discount and round-off
                            // IDs keep the field default 0, and the bank and cash names stay "".
                            sql1="SELECT AccountID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='CGST COLLECTED'),0) as CgstID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='SGST COLLECTED'),0) as SgstID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='DISCOUNT ALLOWED'),0) as DiscID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='ROUND OFF DIFFERENCE'),0) as RoundID," +
                                    "Coalesce((SELECT CValue FROM Settings WHERE SName='BANK-A/C'),'') as BankAccount," +
                                    "Coalesce((SELECT CValue FROM Settings WHERE SName='CASH-A/C'),'') as CashAccount " +
                                    "FROM Ledger_Account WHERE AcName=?";

                            pStmnt = con.prepareStatement(sql1);
                            pStmnt.setString(1,"SALES A/C");
                            rs=pStmnt.executeQuery();
                            if(rs.next()){
                                salesAcId=rs.getInt(1);
                                cgstAcId=rs.getInt(2);
                                sgstAcId=rs.getInt(3);
                                discAcId=rs.getInt(4);
                                roundAcId=rs.getInt(5);
                                bank=rs.getString(6);
                                cash=rs.getString(7);
                            }
                            int CashID = 0,BankID=0;
                            // Top 1 over Ledger_Account with no condition only serves to produce
                            // one row carrying the two subqueries. So the result depends on the
                            // table holding at least one account.
                            sql1="SELECT Top 1 AccountID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as CashID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as BankID " +
                                    "FROM Ledger_Account";
                            pStmnt = con.prepareStatement(sql1);
                            // cash and bank are account names read from Settings. Unset settings
                            // give empty names, which resolve to ID 0 unless an account has that
                            // name.
                            pStmnt.setString(1, cash);
                            pStmnt.setString(2, bank);
                            rs=pStmnt.executeQuery();
                            if(rs.next()){
                                CashID=rs.getInt(2);
                                BankID=rs.getInt(3);
                            }
                            //Inserting account details
                            // a sale to the cash account itself gets no separate cash entries
                            if(accountId==CashID)
                                cashValue=0;
                        //insert value in account ledger
                            sql = "INSERT INTO AcTransactions(AcName,Voucher,Opposite," +
                                    "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                    "VALUES(?,?,?,?,?,?,?,?)";
                            pStmnt = con.prepareStatement(sql);
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setInt(3, salesAcId);
                            pStmnt.setString(4, entryDate);
                            pStmnt.setString(5, edtEntryNo.getText().toString());
                            pStmnt.setDouble(6, total);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setString(8, branchCode);
                            pStmnt.executeUpdate();

                        //insert value in sales account ledger(credit to sales account)
                            sql = "INSERT INTO AcTransactions(AcName,Voucher,Opposite," +
                                    "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                    "VALUES(?,?,?,?,?,?,?,?)";
                            pStmnt = con.prepareStatement(sql);
                            pStmnt.setInt(1, salesAcId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setInt(3, accountId);
                            pStmnt.setString(4, entryDate);
                            pStmnt.setString(5, edtEntryNo.getText().toString());
                            pStmnt.setDouble(6, 0);
                            pStmnt.setDouble(7, totalNet);
                            pStmnt.setString(8, branchCode);
                            pStmnt.executeUpdate();

                        //insert value into account ledger(credit to cgst account)
                            if(totalCgst!=0){
                                sql = "INSERT INTO AcTransactions(AcName,Voucher,Opposite," +
                                        "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                        "VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt = con.prepareStatement(sql);
                                pStmnt.setInt(1, cgstAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, 0);
                                pStmnt.setDouble(7, totalCgst);
                                pStmnt.setString(8, branchCode);
                                pStmnt.executeUpdate();
                            }
                            if(totalSgst!=0){
                            //inserting value into account ledger(credit to sgst account)
                                sql = "INSERT INTO AcTransactions(AcName,Voucher,Opposite," +
                                        "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                        "VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt = con.prepareStatement(sql);
                                pStmnt.setInt(1, sgstAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, 0);
                                pStmnt.setDouble(7, totalSgst);
                                pStmnt.setString(8, branchCode);
                                pStmnt.executeUpdate();
                            }
                            String discount1=edtNetDisc.getText().toString();
                            // Blank and "." are skipped so that parseDouble does not throw on
                            // them. The discount credit is bound as the field text.
                            if(!discount1.equals("") && !discount1.equals(".") && Double.parseDouble(discount1)!=0) {
                            //inserting value into account ledger(credit to discount account)
                                sql = "INSERT INTO AcTransactions(AcName,Voucher,Opposite," +
                                        "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                        "VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt = con.prepareStatement(sql);
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, 0);
                                pStmnt.setString(7, discount1);
                                pStmnt.setString(8, branchCode);
                                pStmnt.executeUpdate();
                            }
                            // A blank round-off field counts as zero.
                            String round=edtRound.getText().toString().equals("")?
                                    "0":edtRound.getText().toString();
                            if(Double.parseDouble(round)!=0) {
                                // A positive round-off is credited to the round-off account. A
                                // negative one is debited with its sign flipped: -0.40 becomes a
                                // debit of 0.40.
                                if(Double.parseDouble(round)>0) {
                                     //inserting value into account ledger(credit to round off account)
                                    sql = "INSERT INTO " +
                                            "AcTransactions(AcName,Voucher,Opposite," +
                                            "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                            "VALUES(?,?,?,?,?,?,?,?)";
                                    pStmnt = con.prepareStatement(sql);
                                    pStmnt.setInt(1, roundAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0);
                                    pStmnt.setString(7, round);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }
                                else{
                                     //inserting value into account ledger(debit to round off account)
                                    sql = "INSERT INTO " +
                                            "AcTransactions(AcName,Voucher,Opposite," +
                                            "EntryDate,VoucherNo,Debit,Credit,Branch) " +
                                            "VALUES(?,?,?,?,?,?,?,?)";
                                    pStmnt = con.prepareStatement(sql);
                                    pStmnt.setInt(1, roundAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, Double.parseDouble(round) * -1);
                                    pStmnt.setDouble( 7, 0);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                }
                            }
//                          check if cash>0 , insert account ledger (debit to cash account)
                            if(cashValue>0){
                                sql="INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate," +
                                        "VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt=con.prepareStatement(sql);
                                pStmnt.setInt(1,CashID);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3,accountId);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setDouble(6,cashValue);
                                pStmnt.setDouble(7,0);
                                pStmnt.setString(8,branchCode);
                                pStmnt.executeUpdate();

                                sql="INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate," +
                                        "VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt=con.prepareStatement(sql);
                                pStmnt.setInt(1,accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3,CashID);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setDouble(6,0);
                                pStmnt.setDouble(7,cashValue);
                                pStmnt.setString(8,branchCode);
                                pStmnt.executeUpdate();

                            }

//                          check if card>0,insert account ledger(debit to bank account)
                            if(cardValue>0){
                                sql="INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate," +
                                        "VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt=con.prepareStatement(sql);
                                pStmnt.setInt(1,BankID);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3,accountId);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setString(5, edtEntryNo.getText().toString());
                                pStmnt.setDouble(6,cardValue);
                                pStmnt.setDouble(7,0);
                                pStmnt.setString(8,branchCode);
                                pStmnt.executeUpdate();

                                sql="INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate," +
                                        "VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)";
                                pStmnt=con.prepareStatement(sql);
                                pStmnt.setInt(1,accountId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3,BankID);
                                pStmnt.setString(4,entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setDouble(6,0);
                                pStmnt.setDouble(7,cardValue);
                                pStmnt.setString(8,branchCode);
                                pStmnt.executeUpdate();

                            }
                        }

                        // Success requires every line's Trade_Details insert to have affected a
                        // row. An empty saleList also returns 0, since 0 equals the list size.
                        if (itemCount == saleList.size()) return 0;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR" + e.getMessage());
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer val) {
            super.onPostExecute(val);
            dialog.dismiss();
            if (!error) {
                if (val == 0) {
                    Toast.makeText(SalesActivity.this, "Sales updated successfully", Toast.LENGTH_SHORT).show();
                    showPrintDialog();
                } else if(val == 1){
                    Toast.makeText(SalesActivity.this, "Please select an account", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SalesActivity.this, "connection error", Toast.LENGTH_SHORT).show();
            }
        }
    }

     /**
      * Holds the same per-run fields as UpdateSale, captured from the widgets when the task is
      * constructed.
      */
     class SaveSale extends AsyncTask<Void, Void, Integer> {
        ProgressDialog dialog = new ProgressDialog(SalesActivity.this, R.style.MyAlertDialogStyle);
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        boolean error=false;
        int errorCode=-1;

        String entryDate = convertDate(edtEntryDate.getText().toString());
        int voucherID,PrevilageCardID,GodownID;
        String DueDate = convertDate(edtDueDate.getText().toString()),
                salesType = spSalesTypes.getSelectedItem().toString(),
                Godown = autoGodown.getText().toString().trim().toUpperCase(),
                voucher, tableName;
        boolean isTaxEnabled;
        int cgstAcId,discAcId,sgstAcId,roundAcId,salesAcId;
        ResultSet rs;
        PreparedStatement pStmnt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving sale..");
            dialog.show();
        }

    }
}
