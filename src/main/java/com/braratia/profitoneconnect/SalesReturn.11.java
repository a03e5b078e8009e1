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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.List;

public class SalesReturn extends AppCompatActivity{
    EditText edtEntryNo, edtTotal, edtCash, edtCard, edtNetDisc, edtOtherCharge, edtRound, edtAdd1, edtGstin, edtContact;
    Spinner spRateType, spTaxType;
    AutoCompleteTextView autoAccount, autoCustomer, autoSalesMan, autoGodown, autoBranch, cmbSeries;
    AppCompatCheckBox cbTax;
    int salesManId, accountId;
    ResultSet rs;
    String LoginUser;
    String branchCode;

    //Sale Return Section
    List<Sale> saleList;

    /**
     * Saves one sales return in order: header row, a trade detail and a stock row per line, then
     * the ledger postings.
     */
    class SaveSale extends AsyncTask<Void, Void, Integer> {
        int errorCode = -1;
        boolean error=false;
        /**
         * The connection settings are also read at construction.
         */
        ConnectionClass cn = new ConnectionClass(serverName,dbName,username,password);
        Connection con = null;
        PreparedStatement pStmnt;
        int voucherID, GodownID, cgstAcId, sgstAcId, discAcId, roundAcId, salesAcId;
        /**
         * Field initializers run when SaveSale is constructed, not in doInBackground. The entry
         * date and godown name are taken from the screen at that moment.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString());
        ResultSet rs;
        String voucher,tableName;
        String Godown = autoGodown.getText().toString().trim().toUpperCase();
        boolean isTaxEnabled;
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                con = cn.CONN();
                // A null connection sets error and falls through to return -1.
                if (con == null) {
                    error = true;
                } else {
                    double mTotal=0.0, mTotalDisc=0.0, mTotalNet=0.0, mTotalCgst=0.0, mTotalSgst=0.0, mTotalIgst=0.0, mTotalGross=0.0, mTotalPer=0.0, mTotalCess=0.0, mTotalAmount=0.0;
                    int mTotalQty=0;
                    // The header totals are sums over the lines. Discount percentages are added
                    // too, not averaged: lines at 5% and 10% store 15.
                    for (int i = 0; i < saleList.size(); i++) {
                        mTotalQty += saleList.get(i).getQty();
                        mTotalGross += saleList.get(i).getGross();
                        mTotalPer += saleList.get(i).getDiscPerc();
                        mTotalDisc += saleList.get(i).getDisc();
                        mTotalCgst += saleList.get(i).getCgst();
                        mTotalSgst += saleList.get(i).getSgst();
                        mTotalIgst += saleList.get(i).getIgst();
                        mTotalCess += saleList.get(i).getCess();
                        mTotalAmount += saleList.get(i).getAmount();
                        mTotalNet += saleList.get(i).getNet();
                    }
                    // The total field must hold a number. Empty text makes parseDouble throw.
                    mTotal = Double.parseDouble(edtTotal.getText().toString());
                    // Blank card or cash fields become "0.00" so the parses below succeed.
                    if (edtCard.getText().toString().trim().length() == 0) {
                        edtCard.setText("0.00");
                    }
                    if (edtCash.getText().toString().trim().length() == 0) {
                        edtCash.setText("0.00");
                    }
                    DecimalFormat mDecimal = new DecimalFormat("0.00");
                    double mCard = Double.parseDouble(edtCard.getText().toString());
                    double mCash = Double.parseDouble(edtCash.getText().toString());
                    tableName = "SalesReturn_Inf";
                    voucher = "SALES-RET";
                    isTaxEnabled = cbTax.isChecked();
                    // These outer fields are reset before the lookup, so values from an earlier
                    // save never carry into this one.
                    accountId = 0;
                    salesManId = 0;
                    GodownID = 0;
                    branchCode = "";
                    // The outer query returns a row only when a ledger account matches the typed
                    // account name. Otherwise the method returns 1 and nothing is written. Column
                    // 1 is never read. Each subquery falls back to 0 or '' when its name has no
                    // match, so an unknown salesman, godown or branch still lets the save go
                    // ahead.
                    pStmnt = con.prepareStatement("SELECT Top 1 AccountID,Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as AccountID1,Coalesce((SELECT Top 1 Uid FROM SalesMan WHERE SCode=?),0) as SalesManID,Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='GODOWN'),0) as GodownID,Coalesce((SELECT BranchCode FROM Branch WHERE BranchName=?),'') as BranchID FROM Ledger_Account WHERE AcName=?");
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
                        branchCode = rs.getString(5);
                        // If the voucher row is missing, no rows are written and the method
                        // returns -1.
                        pStmnt = con.prepareStatement("SELECT ID FROM Voucher WHERE Voucher=?");
                        pStmnt.setString(1,voucher);
                        rs = pStmnt.executeQuery();
                        if(rs.next()) {
                            voucherID = rs.getInt(1);
                            String mSeries = cmbSeries.getText().toString();
                            // The next invoice number is the highest numeric InvoiceNo in the
                            // chosen series plus one. For example, a maximum of 41 gives "42". A
                            // series with no rows yields NULL, so the number stays "1". Every
                            // InvoiceNo in the table must cast to an integer for this query to
                            // run.
                            String mQuery = "Select Max(cast(InvoiceNo as Int)) from "+tableName+" where Series =?";
                            pStmnt = con.prepareStatement(mQuery);
                            pStmnt.setString(1, mSeries);
                            rs = pStmnt.executeQuery();
                            String mInvNo = "1";
                            if (rs.next()) {
                                // MAX returns a single row even for an empty series, so the null
                                // check, not rs.next(), is what detects no invoices.
                                if (rs.getString(1) != null) {
                                    mInvNo = String.valueOf(Integer.parseInt(rs.getString(1)) + 1);
                                }
                            }
                            String mQuery1 = "INSERT INTO " + tableName + "(EntryDate,InvoiceNo,Account,Customer,Add1,Add2,Phone,GSTIN,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,OtherDisc,OtherCharge,RoundOff,GrandTotal,Cash,Balance,Salesman,BType,RateType,Tax,Branch,Series,Location,UName) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            // Generated keys are requested so the new header's identity can become
                            // EntryNo in Trade_Details and VoucherNo in Stock_Register. If no key
                            // comes back, insertID stays 0 and the detail rows are written with 0.
                            pStmnt = con.prepareStatement(mQuery1, Statement.RETURN_GENERATED_KEYS);
                            pStmnt.setString(1, entryDate);
                            pStmnt.setString(2, mInvNo);
                            pStmnt.setInt(3, accountId);
                            pStmnt.setString(4, autoCustomer.getText().toString().trim());
                            pStmnt.setString(5, edtAdd1.getText().toString().trim());
                            pStmnt.setString(6, edtAdd1.getText().toString().trim());
                            pStmnt.setString(7, edtContact.getText().toString().trim());
                            pStmnt.setString(8, edtGstin.getText().toString().trim());
                            pStmnt.setInt(9, mTotalQty);
                            pStmnt.setDouble(10, mTotalGross);
                            pStmnt.setDouble(11, mTotalPer);
                            pStmnt.setDouble(12, mTotalDisc);
                            pStmnt.setDouble(13, mTotalNet);
                            pStmnt.setDouble(14, mTotalCgst);
                            pStmnt.setDouble(15, mTotalSgst);
                            pStmnt.setDouble(16, mTotalIgst);
                            pStmnt.setDouble(17, mTotalCess);
                            pStmnt.setDouble(18, mTotalAmount);
                            // Other discount, other charge and round-off are passed as the raw
                            // field text.
                            pStmnt.setString(19, edtNetDisc.getText().toString());
                            pStmnt.setString(20, edtOtherCharge.getText().toString());
                            pStmnt.setString(21, edtRound.getText().toString());
                            pStmnt.setDouble(22, mTotal);
                            pStmnt.setDouble(23, mCash);
                            pStmnt.setDouble(24, 0);
                            pStmnt.setInt(25, salesManId);
                            pStmnt.setString(26, spTaxType.getSelectedItem().toString());
                            pStmnt.setString(27, spRateType.getSelectedItem().toString());
                            pStmnt.setBoolean(28, isTaxEnabled);
                            pStmnt.setString(29, branchCode);
                            pStmnt.setString(30, mSeries.toString());
                            pStmnt.setInt(31, GodownID);
                            pStmnt.setString(32, LoginUser);
                            // Detail, stock and ledger rows are written only after the header
                            // insert reports a row.
                            if (pStmnt.executeUpdate() > 0) {
                                ResultSet rsX = pStmnt.getGeneratedKeys();
                                int insertID = 0;
                                if (rsX.next()) {
                                    insertID = rsX.getInt(1);
                                }
                                for (int i = 0; i < saleList.size(); i++) {
                                    // The item id is joined into the SQL text rather than bound.
                                    // The three bound parameters are therefore unit name, unit
                                    // name and item name, in that order.
                                    pStmnt = con.prepareStatement("SELECT " +
                                            "HSN," +
                                            "Tax," +
                                            "Schedule," +
                                            "Coalesce((SELECT UnitValue FROM Unit_Details WHERE itemname=" + saleList.get(i).getItemId() + " and UnitName=?),0) as UnitValue," +
                                            "Coalesce((SELECT Uid FROM Item_Group WHERE IName=? and GroupName='UNIT'),0) as UnitID " +
                                            "FROM Item_Registration WHERE ItemName=?");
                                    pStmnt.setString(1, saleList.get(i).getUnit());
                                    pStmnt.setString(2, saleList.get(i).getUnit());
                                    pStmnt.setString(3, saleList.get(i).getItemName());
                                    rs = pStmnt.executeQuery();
                                    String mHsnCode = "", mSchedule = "";
                                    double mTaxPercent = 0.0, mUnitValue = 0.0;
                                    int mUnitID = 0;
                                    // An item not found in Item_Registration is still saved, with
                                    // an empty HSN code and schedule, and zero tax, unit value and
                                    // unit id.
                                    if (rs.next()) {
                                        mHsnCode = rs.getString(1);
                                        mSchedule = rs.getString(3);
                                        // The select lists Tax as column 2 and Schedule as column
                                        // 3.
                                        mTaxPercent = rs.getDouble(2);
                                        mUnitValue = rs.getDouble(4);
                                        mUnitID = rs.getInt(5);
                                    }
                                    String mQuery3 = "INSERT INTO Trade_Details(Voucher,EntryNo,EntryDate,Barcode,ItemID,RealRate,Qty,Gross,DiscPer,Disc,Net,CGST,SGST,IGST,Cess,Total,MRP,SRate,Unit,UnitValue,Cost,StockID,CurValue,Schedule,HSNCode,TaxPercent,Godown,TotWeight,Free) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                    pStmnt = con.prepareStatement(mQuery3);
                                    pStmnt.setInt(1, voucherID);
                                    pStmnt.setInt(2, insertID);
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
                                    pStmnt.setInt(19, mUnitID);
                                    pStmnt.setDouble(20, mUnitValue);
                                    pStmnt.setDouble(21, saleList.get(i).getCost());
                                    pStmnt.setInt(22, saleList.get(i).getStockId());
                                    pStmnt.setInt(23, 1);
                                    pStmnt.setString(24, mSchedule);
                                    pStmnt.setString(25, mHsnCode);
                                    pStmnt.setDouble(26, mTaxPercent);
                                    pStmnt.setString(27, "");
                                    pStmnt.setDouble(28, saleList.get(i).getStock());
                                    pStmnt.setDouble(29, saleList.get(i).getFree());
                                    pStmnt.executeUpdate();
                                    // voucher is set to "SALES-RET" above, so this check is always
                                    // true here and stock rows are always written.
                                    if (!voucher.equals("SALES-ORDER")) {
                                        String mQuery4 = "INSERT INTO Stock_Register(Voucher,EntryDate,VoucherNo,StockIn,UnitValue,UnitName,Narration,StockId,Barcode,Rate,Branch,Godown,ItemID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                        pStmnt = con.prepareStatement(mQuery4);
                                        pStmnt.setInt(1, voucherID);
                                        pStmnt.setString(2, entryDate);
                                        pStmnt.setInt(3, insertID);
                                        // Free units count toward the stock taken in. For example,
                                        // qty 5 with 1 free records 6.
                                        pStmnt.setInt(4, saleList.get(i).getQty()+saleList.get(i).getFree());
                                        pStmnt.setDouble(5, mUnitValue);
                                        pStmnt.setInt(6, mUnitID);
                                        pStmnt.setString(7, "");
                                        pStmnt.setInt(8, saleList.get(i).getStockId());
                                        pStmnt.setString(9, saleList.get(i).getBarcode());
                                        pStmnt.setDouble(10, saleList.get(i).getRate());
                                        pStmnt.setString(11, branchCode);
                                        // The header stores the godown's id, but the stock row
                                        // stores the upper-cased godown name.
                                        pStmnt.setString(12, Godown);
                                        pStmnt.setInt(13, saleList.get(i).getItemId());
                                        pStmnt.executeUpdate();
                                    }
                                }
                                if (!voucher.equals("SALES-ORDER")) {
                                    // Looks up the fixed ledger names and the configured cash and
                                    // bank account names. If "SALES A/C" is missing, every id
                                    // stays 0 and both names stay empty.
                                    pStmnt = con.prepareStatement("SELECT AccountID," +
                                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='CGST COLLECTED'),0) as CgstID,"+
                                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='SGST COLLECTED'),0) as SgstID,"+
                                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='DISCOUNT ALLOWED'),0) as DiscID,"+
                                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName='ROUND OFF DIFFERENCE'),0) as RoundID,"+
                                            "Coalesce((SELECT CValue FROM Settings WHERE SName='BANK-A/C'),'') as BankAccount,"+
                                            "Coalesce((SELECT CValue FROM Settings WHERE SName='CASH-A/C'),'') as CashAccount "+
                                            "FROM Ledger_Account WHERE AcName=?");
                                    pStmnt.setString(1, "SALES A/C");
                                    rs = pStmnt.executeQuery();
                                    String BankAccount = "",CashAccount = "";
                                    if (rs.next()) {
                                        salesAcId=rs.getInt(1);
                                        cgstAcId=rs.getInt(2);
                                        sgstAcId=rs.getInt(3);
                                        discAcId=rs.getInt(4);
                                        roundAcId=rs.getInt(5);
                                        BankAccount=rs.getString(6);
                                        CashAccount=rs.getString(7);
                                    }
                                    Integer CashID=0;
                                    Integer BankID=0;
                                    // Top 1 from Ledger_Account exists only to give the subqueries
                                    // a row. If the table is empty, or the configured names have
                                    // no account, CashID and BankID stay 0.
                                    String mQuery9 ="SELECT Top 1 AccountID,"+
                                            "Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as CashID,Coalesce((SELECT AccountID FROM Ledger_Account WHERE AcName=?),0) as BankID FROM Ledger_Account";
                                    pStmnt = con.prepareStatement(mQuery9);
                                    pStmnt.setString(1, CashAccount);
                                    pStmnt.setString(2, BankAccount);
                                    rs = pStmnt.executeQuery();
                                    if (rs.next()) {
                                        CashID = rs.getInt(2);
                                        BankID = rs.getInt(3);
                                    }
                                    // This comparison unboxes CashID, so it compares numbers, not
                                    // references. Example with a total of 1000, card 300 and cash
                                    // 200: the cash ledger's entry is credited 700, because only
                                    // the card part is taken off. Any other account is credited
                                    // 500, because both cash and card are taken off.
                                    if (accountId == CashID) {
                                        if (mCard > 0) {
                                            mTotal = mTotal - mCard;
                                        }
                                    }else {
                                        mTotal = mTotal - (mCard + mCash);
                                    }
                                    // The party account is credited with the adjusted total, and
                                    // the sales account below is debited with the net amount
                                    // before tax. These ledger rows take VoucherNo from the
                                    // entry-number field, not from insertID.
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, accountId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, salesAcId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, 0.0);
                                    pStmnt.setDouble(7, mTotal);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();
                                    pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                    pStmnt.setInt(1, salesAcId);
                                    pStmnt.setInt(2, voucherID);
                                    pStmnt.setInt(3, accountId);
                                    pStmnt.setString(4, entryDate);
                                    pStmnt.setString(5, edtEntryNo.getText().toString());
                                    pStmnt.setDouble(6, mTotalNet);
                                    pStmnt.setDouble(7, 0.0);
                                    pStmnt.setString(8, branchCode);
                                    pStmnt.executeUpdate();

                                    // Tax ledgers get a debit only when the summed tax is
                                    // non-zero.
                                    if (mTotalCgst != 0) {
                                        pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                        pStmnt.setInt(1, cgstAcId);
                                        pStmnt.setInt(2, voucherID);
                                        pStmnt.setInt(3, accountId);
                                        pStmnt.setString(4, entryDate);
                                        pStmnt.setString(5, edtEntryNo.getText().toString());
                                        pStmnt.setDouble(6, mTotalCgst);
                                        pStmnt.setDouble(7, 0.0);
                                        pStmnt.setString(8, branchCode);
                                        pStmnt.executeUpdate();
                                    }
                                    if (mTotalSgst != 0) {
                                        pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                        pStmnt.setInt(1, sgstAcId);
                                        pStmnt.setInt(2, voucherID);
                                        pStmnt.setInt(3, accountId);
                                        pStmnt.setString(4, entryDate);
                                        pStmnt.setString(5, edtEntryNo.getText().toString());
                                        pStmnt.setDouble(6, mTotalSgst);
                                        pStmnt.setDouble(7, 0.0);
                                        pStmnt.setString(8, branchCode);
                                        pStmnt.executeUpdate();
                                    }

                                    String mDisc = edtNetDisc.getText().toString();
                                    // Empty text and "." are skipped before parsing. Any other
                                    // non-numeric text throws NumberFormatException, which the
                                    // SQLException handler below does not catch.
                                    if (!mDisc.equals("") && !mDisc.equals(".") && Double.parseDouble(mDisc) != 0) {
                                        pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                        pStmnt.setInt(1, discAcId);
                                        pStmnt.setInt(2, voucherID);
                                        pStmnt.setInt(3, accountId);
                                        pStmnt.setString(4, entryDate);
                                        pStmnt.setString(5, edtEntryNo.getText().toString());
                                        pStmnt.setString(6, mDisc);
                                        pStmnt.setDouble(7, 0.0);
                                        pStmnt.setString(8, branchCode);
                                        pStmnt.executeUpdate();
                                    }
                                    /*────Round Off ────*/
                                    String mRound;
                                    if (edtRound.getText().toString().equals("")) {
                                        mRound="0";
                                    } else {
                                        mRound= edtRound.getText().toString();
                                    }
                                    // A positive round-off is debited to the round-off ledger. A
                                    // negative one is credited as its absolute value, so -0.40
                                    // becomes a credit of 0.40.
                                    if (Double.parseDouble(mRound) != 0) {
                                        if (Double.parseDouble(mRound) > 0) {
                                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                            pStmnt.setInt(1, roundAcId);
                                            pStmnt.setInt(2, voucherID);
                                            pStmnt.setInt(3, accountId);
                                            pStmnt.setString(4, entryDate);
                                            pStmnt.setString(5, edtEntryNo.getText().toString());
                                            pStmnt.setString(6, mRound);
                                            pStmnt.setDouble(7, 0.0);
                                            pStmnt.setString(8, branchCode);
                                            pStmnt.executeUpdate();
                                        } else {
                                            pStmnt = con.prepareStatement("INSERT INTO AcTransactions(AcName,Voucher,Opposite,EntryDate,VoucherNo,Debit,Credit,Branch) VALUES(?,?,?,?,?,?,?,?)");
                                            pStmnt.setInt(1, roundAcId);
                                            pStmnt.setInt(2, voucherID);
                                            pStmnt.setInt(3, accountId);
                                            pStmnt.setString(4, entryDate);
                                            pStmnt.setString(5, edtEntryNo.getText().toString());
                                            pStmnt.setDouble(6, 0.0);
                                            pStmnt.setDouble(7, Double.parseDouble(mRound) * -1);
                                            pStmnt.setString(8, branchCode);
                                            pStmnt.executeUpdate();
                                        }
                                    }
                                }
                                // Returns 0 after a full save and 1 when the account name is
                                // unknown. In every other case it returns -1: no connection, no
                                // voucher row, a header insert that affected nothing, or an
                                // SQLException.
                                return 0;
                            }
                        }
                    } else {
                        return 1;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR"+e.getMessage());
            }
            return errorCode;
        }
    }
}
