package com.braratia.profitoneconnect;

import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class SalesReturn extends AppCompatActivity {

    String branchCode;

    EditText edtInvNo;
    EditText edtAdd1, edtAdd2, edtContact, edtGstin;
    AutoCompleteTextView autoAccount, autoBranch,autoSalesMan,cmbSeries,autoCustomer,autoGodown;
    Spinner spRateType, spTaxType;
    AppCompatCheckBox cbTax;
    EditText edtEntryNo,edtNetDisc, edtOtherCharge, edtRound,edtCard,edtCash;
    EditText edtTotal;

    List<Sale> saleList;

    ResultSet rs;

    int accountId,salesManId;

    /*
     * Background task that saves an edited sales return: rewrites its header row and
     * re-posts its item, stock and account entries.
     */
    class UpdateSale extends AsyncTask<Void, Void, Integer> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false;
        int errorCode = -1;
        String tableName;
        int voucherID;
        String voucher;
        int discAcId,roundAcId,salesAcId,cgstAcId,sgstAcId;
        int GodownID;

        boolean isTaxEnabled;
        /**
         * These two initializers read the screen when the task object is constructed, not when
         * doInBackground runs.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString());
        String Godown = autoGodown.getText().toString().trim();

        @Override
        protected Integer doInBackground(Void... voids) {
            // Result codes: 0 only when every item row was inserted; 1 when the account name has
            // no Ledger_Account row; otherwise it stays -1. That covers no connection, a
            // SQLException, a header update that matched no entry, or an item insert that reported
            // no row.
            int result = errorCode;
            try {
                con = cn.CONN();
                if (con == null) {
                    error = true;
                } else {
                    int updateFlag = 0;
                    int totalQty = 0;
                    double totalDisc=0, totalNet=0.0,
                            totalCgst=0.0,totalSgst=0.0,totalIgst=0.0,totalGross=0.0,totalAmount=0.0,totalDiscPerc=0.0,
                            totalCess=0.0;
                    Double cardAmount=0.0;
                    for (int i = 0; i < saleList.size(); i++) {
                        totalQty = totalQty + saleList.get(i).getQty();
                        totalGross = totalGross + saleList.get(i).getGross();
                        // This is a plain sum of the item percentages, not an average: two items
                        // at 5% store 10.
                        totalDiscPerc = totalDiscPerc + saleList.get(i).getDiscPerc();
                        totalDisc = totalDisc + saleList.get(i).getDisc();
                        totalCgst = totalCgst + saleList.get(i).getCgst();
                        totalSgst = totalSgst + saleList.get(i).getSgst();
                        totalIgst = totalIgst + saleList.get(i).getIgst();
                        totalCess = totalCess + saleList.get(i).getCess();
                        totalAmount = totalAmount + saleList.get(i).getAmount();
                        totalNet = totalNet + saleList.get(i).getNet();
                    }

                    // A blank card or cash field is written back as 0.00 so the parseDouble calls
                    // below do not throw on an empty string.
                    if(edtCard.getText().toString().trim().length()==0){
                        edtCard.setText("0.00");
                    }
                    if(edtCash.getText().toString().trim().length()==0){
                        edtCash.setText("0.00");
                    }

                    // The total has no such default; an empty or non-numeric total throws
                    // NumberFormatException and ends the task before any query.
                    Double grandAmount = Double.parseDouble(edtTotal.getText().toString());
                    Double cashAmount1 = Double.parseDouble(edtCard.getText().toString());
                    Double cashAmount2 = Double.parseDouble(edtCash.getText().toString());

                    tableName="SalesReturn_Inf";
                    voucher="SALES-RET";

                    isTaxEnabled= cbTax.isChecked();
                    // These activity fields are cleared first so values from an earlier save
                    // cannot reach this one if the lookup fails.
                    accountId=0;salesManId=0;GodownID=0;branchCode="";
                    // The outer row exists only if the account name matches a Ledger_Account row,
                    // so it doubles as the existence check. Column 2 repeats that account's id.
                    // The other subqueries fall back to 0 or an empty branch code when nothing
                    // matches. Parameters 1 and 5 are both the account name, and every name is
                    // upper-cased before matching.
                    String getIdSQL = "SELECT Top 1 AccountID," +
                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as AccountID1," +
                            "Coalesce((SELECT Top 1 Uid FROM SalesMan WHERE SCode=?),0) as SalesManID," +
                            "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='GODOWN'),0) as GodownID," +
                            "Coalesce((SELECT BranchCode FROM Branch WHERE BranchName=?),'') as BranchID " +
                            "FROM Ledger_Account WHERE AcName=?";
                    pStmnt = con.prepareStatement(getIdSQL);
                    pStmnt.setString(1, autoAccount.getText().toString().trim().toUpperCase());
                    pStmnt.setString(2, autoSalesMan.getText().toString().trim().toUpperCase());
                    pStmnt.setString(3, autoGodown.getText().toString().trim().toUpperCase());
                    pStmnt.setString(4, autoBranch.getText().toString().trim().toUpperCase());
                    pStmnt.setString(5, autoAccount.getText().toString().trim().toUpperCase());
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        accountId = rs.getInt(2);
                        salesManId = rs.getInt(3);
                        GodownID = rs.getInt(4);
                        branchCode=rs.getString(5);
                    } else {
                        // An unknown account stops here, before anything is written.
                        result = 1;
                        return result;
                    }

                    String updateSQL = "UPDATE " + tableName + " " +
                            "SET EntryDate=?,InvoiceNo=?,Account=?,Customer=?,Add1=?,Add2=?," +
                            "Phone=?,GSTIN=?,Qty=?,Gross=?,DiscPer=?,Disc=?,Net=?," +
                            "CGST=?,SGST=?,IGST=?,Cess=?,Total=?,OtherDisc=?,OtherCharge=?," +
                            "RoundOff=?,GrandTotal=?,Cash=?,Balance=?,Salesman=?,BType=?,RateType=?," +
                            "Tax=?,Branch=?,Location=?,Series=? " +
                            "WHERE EntryNo=?";


                    pStmnt = con.prepareStatement(updateSQL);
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
                    pStmnt.setDouble(11, totalDiscPerc);
                    pStmnt.setDouble(12, totalDisc);
                    pStmnt.setDouble(13, totalNet);
                    pStmnt.setDouble(14, totalCgst);
                    pStmnt.setDouble(15, totalSgst);
                    pStmnt.setDouble(16, totalIgst);
                    pStmnt.setDouble(17, totalCess);
                    pStmnt.setDouble(18, totalAmount);
                    // Other discount, other charge and round-off are bound as the raw field text,
                    // so the database does the conversion.
                    pStmnt.setString(19, edtNetDisc.getText().toString());
                    pStmnt.setString(20, edtOtherCharge.getText().toString());
                    pStmnt.setString(21, edtRound.getText().toString());
                    pStmnt.setDouble(22, grandAmount);
                    // The Cash column takes only the cash field; the card amount is not stored on
                    // the header, and Balance is always 0.
                    pStmnt.setDouble(23, cashAmount2);
                    pStmnt.setDouble(24, 0);
                    pStmnt.setInt(25, salesManId);
                    pStmnt.setString(26, spTaxType.getSelectedItem().toString());
                    pStmnt.setString(27, spRateType.getSelectedItem().toString());
                    pStmnt.setBoolean(28, isTaxEnabled);
                    pStmnt.setString(29, branchCode);
                    pStmnt.setInt(30, GodownID);
                    pStmnt.setString(31, cmbSeries.getText().toString());
                    pStmnt.setString(32, edtEntryNo.getText().toString().trim());

                    updateFlag = pStmnt.executeUpdate();
                    // A zero count means no header row has this entry number. Nothing else is
                    // rewritten and the result stays -1.
                    if (updateFlag > 0) {

                        pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                        pStmnt.setString(1, voucher);
                        rs = pStmnt.executeQuery();
                        // If no SALES-RET voucher row exists, voucherID keeps its default 0 for
                        // the deletes and inserts below.
                        if (rs.next()) {
                            voucherID = rs.getInt(1);
                        }

                        // These three deletes drop the stock, account and item rows already posted
                        // for this entry, so the re-inserts below replace them rather than
                        // doubling them. They must run after voucherID is read and before the item
                        // loop.
                        pStmnt = con.prepareStatement("DELETE FROM Stock_Register WHERE VoucherNo=? AND Voucher=?");
                        pStmnt.setString(1, edtEntryNo.getText().toString());
                        pStmnt.setInt(2, voucherID);
                        pStmnt.executeUpdate();

                        pStmnt = con.prepareStatement("DELETE FROM AcTransactions WHERE VoucherNo=? AND Voucher=?");
                        pStmnt.setString(1, edtEntryNo.getText().toString());
                        pStmnt.setInt(2, voucherID);
                        pStmnt.executeUpdate();

                        pStmnt = con.prepareStatement("DELETE FROM Trade_Details WHERE EntryNo=? AND Voucher=?");
                        pStmnt.setString(1, edtEntryNo.getText().toString());
                        pStmnt.setInt(2, voucherID);
                        pStmnt.executeUpdate();

                        int rowCount = 0;
                        double unitValue=0;
                        int unitID = 0;
                        String schedule = "";
                        String hsnCode = "";
                        double percentTax = 0;

                        for (int i = 0; i < saleList.size(); i++) {
                            pStmnt = con.prepareStatement("SELECT HSN,Tax,Schedule," +
                                    "Coalesce((SELECT UnitValue FROM Unit_Details WHERE itemname=" + saleList.get(i).getItemId() + " and UnitName=?),0) as UnitValue," +
                                    "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='UNIT'),0) as UnitID " +
                                    "FROM Item_Registration WHERE ItemName=?");
                            pStmnt.setString(1, saleList.get(i).getUnit());
                            pStmnt.setString(2, saleList.get(i).getUnit());
                            pStmnt.setString(3, saleList.get(i).getItemName());
                            rs = pStmnt.executeQuery();
                            // Each column is read by position; note Tax is column 2 and Schedule
                            // column 3. When the item name is unknown, every value is reset so the
                            // row does not carry the previous item's HSN, tax or unit.
                            if (rs.next()) {
                                hsnCode = rs.getString(1);
                                schedule = rs.getString(3);
                                percentTax = rs.getDouble(2);
                                unitValue = rs.getDouble(4);
                                unitID = rs.getInt(5);
                            } else {
                                unitValue = 0;
                                schedule = "";
                                hsnCode = "";
                                unitID = 0;
                                percentTax = 0;
                            }

                            String sql = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,CurValue,Schedule,HSNCode,TaxPercent,Godown,TotWeight,Free) " +
                                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            pStmnt = con.prepareStatement(sql);
                            pStmnt.setInt(1, voucherID);
                            pStmnt.setString(2, edtEntryNo.getText().toString().trim());
                            pStmnt.setString(3, entryDate);
                            pStmnt.setString(4, saleList.get(i).getBarcode());
                            pStmnt.setInt(5, saleList.get(i).getItemId());
                            pStmnt.setDouble(6, saleList.get(i).getRate());
                            pStmnt.setInt(7, saleList.get(i).getQty());
                            pStmnt.setDouble(8, saleList.get(i).getGross());
                            pStmnt.setDouble(9, saleList.get(i).getDiscPerc());
                            pStmnt.setDouble(10, saleList.get(i).getDisc());
                            pStmnt.setDouble(11, saleList.get(i).getNet());
                            pStmnt.setDouble(12, saleList.get(i).getCgst());
                            pStmnt.setDouble(13, saleList.get(i).getSgst());
                            pStmnt.setDouble(14, saleList.get(i).getIgst());
                            pStmnt.setDouble(15, saleList.get(i).getCess());
                            pStmnt.setDouble(16, saleList.get(i).getAmount());
                            pStmnt.setDouble(17, saleList.get(i).getMrp());
                            pStmnt.setDouble(18, saleList.get(i).getRate());
                            pStmnt.setInt(19, unitID);
                            pStmnt.setDouble(20, unitValue);

                            pStmnt.setDouble(21, saleList.get(i).getCost());
                            pStmnt.setInt(22, saleList.get(i).getStockId());
                            // CurValue is always 1, and Godown here is a single space. The stock
                            // row below gets the godown name instead.
                            pStmnt.setInt(23, 1);
                            pStmnt.setString(24, schedule);
                            pStmnt.setString(25, hsnCode);
                            pStmnt.setDouble(26, percentTax);
                            pStmnt.setString(27," ");
                            pStmnt.setDouble(28,saleList.get(i).getStock());
                            pStmnt.setDouble(29,saleList.get(i).getFree());


                            int flag = pStmnt.executeUpdate();
                            if (flag > 0) {
                                rowCount++;
                            }



                            // voucher is set to SALES-RET above, so this block runs for every
                            // item, as does the account block below.
                            if(!voucher.equals("SALES-ORDER")) {
                                pStmnt = con.prepareStatement("INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo,StockIn,UnitValue,UnitName," +
                                        "Narration,StockId,Barcode,Rate,Branch,Godown,ItemID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                                pStmnt.setInt(1, voucherID);
                                pStmnt.setString(2, entryDate);
                                pStmnt.setString(3,edtEntryNo.getText().toString());

                                // Stock comes back for billed plus free units, e.g. qty 5 with 1
                                // free adds 6.
                                pStmnt.setInt(4, saleList.get(i).getQty()+saleList.get(i).getFree());
                                pStmnt.setDouble(5, unitValue);
                                pStmnt.setInt(6, unitID);
                                pStmnt.setString(7,"");
                                pStmnt.setInt(8, saleList.get(i).getStockId());
                                pStmnt.setString(9, saleList.get(i).getBarcode());
                                pStmnt.setDouble(10, saleList.get(i).getRate());
                                pStmnt.setString(11,branchCode);
                                pStmnt.setString(12,Godown);
                                pStmnt.setInt(13,saleList.get(i).getItemId());

                                pStmnt.executeUpdate();
                            }
                        }

                        if(!voucher.equals("SALES-ORDER")) {

                            // The outer row needs a ledger named SALES A/C. Without it, the sales,
                            // tax, discount and round-off ids keep their previous values and the
                            // bank and cash names stay empty. Column 4 is the discount id and
                            // column 5 the round-off id.
                            String getCurAccounSQL = "SELECT AccountID,Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='CGST COLLECTED'),0) as CgstID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='SGST COLLECTED'),0) as SgstID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='DISCOUNT ALLOWED'),0) as DiscID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='ROUND OFF DIFFERENCE'),0) as RoundID," +
                                    "Coalesce((SELECT CValue FROM Settings WHERE SName='BANK-A/C'),'') as BankAccount," +
                                    "Coalesce((SELECT CValue FROM Settings WHERE SName='CASH-A/C'),'') as CashAccount " +
                                    "FROM Ledger_Account WHERE AcName=?";

                            pStmnt = con.prepareStatement(getCurAccounSQL);

                            pStmnt.setString(1,"SALES A/C");

                            rs = pStmnt.executeQuery();

                            String BankAccount="",CashAccount="";
                            if(rs.next()) {
                                salesAcId = rs.getInt(1);
                                cgstAcId = rs.getInt(2);
                                sgstAcId = rs.getInt(3);
                                discAcId = rs.getInt(4);
                                roundAcId = rs.getInt(5);
                                BankAccount = rs.getString(6);
                                CashAccount = rs.getString(7);
                            }

                            Integer CashAccountId = 0, BankAccountId = 0;

                            // Top 1 over the whole ledger only guarantees a row to carry the two
                            // subqueries. An unmatched cash or bank name gives id 0.
                            getCurAccounSQL = "SELECT Top 1 AccountID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as CashID," +
                                    "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as BankID " +
                                    "FROM Ledger_Account";


                            pStmnt = con.prepareStatement(getCurAccounSQL);
                            pStmnt.setString(1, CashAccount);
                            pStmnt.setString(2, BankAccount);

                            rs = pStmnt.executeQuery();
                            if(rs.next()) {
                                CashAccountId = rs.getInt(2);
                                BankAccountId = rs.getInt(3);
                            }

                            // When the party is the cash account, only the card amount comes off
                            // the total. For any other party, card plus cash come off. Example:
                            // total 1000, card 200, cash 300 leaves 800 for the cash account and
                            // 500 for any other party. This remainder is the party credit below.
                            if(accountId==CashAccountId){
                                if(cashAmount1>0){
                                    grandAmount=grandAmount-cashAmount1;
                                }
                            }else{
                                cashAmount1=cashAmount1+cashAmount2;
                                grandAmount=grandAmount-cashAmount1;
                            }


                            // The party is credited with the remainder computed above, and the
                            // sales account is debited with the summed item net. Each row's
                            // Opposite holds the other side's account.
                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, accountId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setInt(3, salesAcId);
                            pStmnt.setString(4, entryDate);
                            pStmnt.setString(5,edtEntryNo.getText().toString());
                            pStmnt.setDouble(6, 0);
                            pStmnt.setDouble(7, grandAmount);
                            pStmnt.setString(8,branchCode);

                            pStmnt.executeUpdate();


                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                            pStmnt.setInt(1, salesAcId);
                            pStmnt.setInt(2, voucherID);
                            pStmnt.setInt(3, accountId);
                            pStmnt.setString(4, entryDate);
                            pStmnt.setString(5,edtEntryNo.getText().toString());
                            pStmnt.setDouble(6, totalNet);
                            pStmnt.setDouble(7, 0);
                            pStmnt.setString(8,branchCode);

                            pStmnt.executeUpdate();

                            // Tax rows are written only for a nonzero total, debiting the
                            // collected-tax account against the party.
                            if(totalCgst!=0){
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, cgstAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, totalCgst);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setString(8,branchCode);

                                pStmnt.executeUpdate();
                            }

                            if(totalSgst!=0){
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, sgstAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setDouble(6, totalSgst);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setString(8,branchCode);

                                pStmnt.executeUpdate();
                            }


                            String discount = edtNetDisc.getText().toString();
                            // No discount row is written for an empty field, a lone "." or a zero
                            // value. Any other text that is not a number throws
                            // NumberFormatException, which the SQLException handler below does not
                            // catch.
                            if (!discount.equals("") && !discount.equals(".") && Double.parseDouble(discount) != 0) {
                                pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                pStmnt.setInt(1, discAcId);
                                pStmnt.setInt(2, voucherID);
                                pStmnt.setInt(3, accountId);
                                pStmnt.setString(4, entryDate);
                                pStmnt.setString(5,edtEntryNo.getText().toString());
                                pStmnt.setString(6, discount);
                                pStmnt.setDouble(7, 0);
                                pStmnt.setString(8,branchCode);

                                pStmnt.executeUpdate();
                            }

                            String roundOff;
                            if(edtRound.getText().toString().equals("")){
                                roundOff="0";
                            }else{
                                roundOff = edtRound.getText().toString();
                            }

                            // A positive round-off is debited as entered. A negative one is
                            // credited as its magnitude, e.g. -0.40 posts a credit of 0.40.
                            if(Double.parseDouble(roundOff)!=0){
                                if(Double.parseDouble(roundOff)>0){
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, roundAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5,edtEntryNo.getText().toString());
                                    pStmnt.setString(6, roundOff);
                                    pStmnt.setDouble(7, 0);
                                    pStmnt.setString(8,branchCode);

                                    pStmnt.executeUpdate();
                                }else{
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, roundAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5,edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0);
                                    pStmnt.setDouble(7, Double.parseDouble(roundOff)*-1);
                                    pStmnt.setString(8,branchCode);

                                    pStmnt.executeUpdate();
                                }
                            }

                        }

                        // An empty item list also meets this test, so a return with no items
                        // reports 0.
                        if (rowCount == saleList.size()) {
                            result = 0;
                        }
                    }
                }
            }catch (SQLException ex){
                // Only SQLException is handled here. The result then stays -1 unless the
                // unknown-account return was already taken.
                ex.printStackTrace();
                System.out.println("SQLERR"+ex.getMessage());
            }
            return result;
        }
    }
}
