package com.braratia.profitoneconnect;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import java.util.ArrayList;
import java.util.List;

public class SalesReturn extends AppCompatActivity {

    private static final String TAG = SalesReturn.class.getSimpleName();
    EditText edtItemCode, edtEntryDate, edtDueDate, edtEntryNo, edtInvNo, edtAdd1, edtAdd2, edtContact, edtGstin, edtNetDisc, edtOtherCharge, edtRound, edtTotal, edtCard, edtCash, txtIMEI;
    AutoCompleteTextView autoAccount, autoCustomer, autoSalesMan,autoBranch,autoGodown;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayList<String> scheduleList, unitList;
    AutoCompleteTextView edtAcCode, edtBarcode;
    Spinner spSalesTypes, spTaxType, spRateType, spItemUnit;
    Button btnSave, btnOldBillPrint;
    List<Sale> saleList;
    ArrayAdapter<String> scheduleAdapter, unitAdapter, taxAdapter;
    AppCompatCheckBox cbTax;
    int accountId, salesManId;
    TextView txtBalance;
    SaleListAdapter saleAdapter;
    DatabaseHelper dbh;
    SQLiteDatabase db;
    boolean isOffline, isItemSelected;
    String branchName, branchCode,DefautlSalesMan,DefaultBranch,DefaultGodown;

    public void getScheduleUnitCodeOffline() {
        // The form is filled only when getItemCode returns a row. The next code is its first
        // column plus one, so 41 shows 42.
        Cursor item = dbh.getItemCode();
        if (item.moveToNext()) {
            int itemCode = item.getInt(0);
            itemCode++;
            scheduleList.clear();
            // Index 0 is a placeholder, so real schedules start at spinner position 1.
            scheduleList.add("Select Unit");
            Cursor s = dbh.getSchedule();
            while (s.moveToNext()) {
                scheduleList.add(s.getString(1));
                scheduleCgstList.add(Double.valueOf(s.getDouble(2)));
                scheduleSgstList.add(Double.valueOf(s.getDouble(3)));
                scheduleIgstList.add(Double.valueOf(s.getDouble(4)));
            }
            unitList.clear();
            unitList.add("Select Unit");
            Cursor unitCursor = dbh.getUnits();
            while (unitCursor.moveToNext()) {
                unitList.add(unitCursor.getString(0));
            }
            edtItemCode.setText(String.valueOf(itemCode));
            scheduleAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
        }
    }

    public void getUnitOffline(String unitName) {
        unitList.clear();
        unitList.add("Select Unit");
        Cursor unitCursor = dbh.getUnits();
        while (unitCursor.moveToNext()) {
            unitList.add(unitCursor.getString(0));
        }
        unitAdapter.notifyDataSetChanged();
        // An empty name leaves the current selection unchanged. A name not in the list gives
        // position -1.
        if (!unitName.equals("")) {
            int pos = unitAdapter.getPosition(unitName);
            spItemUnit.setSelection(pos);
        }
    }

    // fetch sale details and populate UI offline
    void searchSaleOffline(String entryNo) {
        spSalesTypes.getSelectedItem().toString();
        try {
            int vId = dbh.getVoucherId("");
            Cursor c = dbh.getSaleDetails(entryNo, "SalesReturn");
            if (c.moveToNext()) {
                String entryDate = c.getString(0);
                String invNo = c.getString(1);
                accountId = c.getInt(2);
                String accName = c.getString(3);
                String add1 = c.getString(4);
                String add2 = c.getString(5);
                String contact = c.getString(6);
                String gstin = c.getString(7);
                double netDisc = c.getDouble(8);
                double otherCharges = c.getDouble(9);
                double rOff = c.getDouble(10);
                double payable = c.getDouble(11);
                String taxType = c.getString(12);
                c.getString(13);
                String accCode = c.getString(15);
                int salesManId = c.getInt(16);
                String branch=c.getString(17);
                String godown=c.getString(18);
                String dueDate= c.getString(19);
                // A missing due date falls back to the entry date, so formatDate below always gets
                // a value.
                if (dueDate==null)
                    dueDate=entryDate;
                String salesManCode = "";
                // Id 0 means no salesman, and the field then shows an empty code.
                if (salesManId != 0) {
                    Cursor sm = dbh.getSalesman(salesManId);
                    if (sm.moveToNext()) {
                        salesManCode = sm.getString(0);
                    }
                }
                String branchNameStr="";
                // An empty branch code skips the lookup and shows an empty name.
                if (!branch.equals("")){
                    Cursor branchName=dbh.getBranchName(branch);
                    if (branchName.moveToNext()){
                        branchNameStr=branchName.getString(0);
                    }
                }

                // Each trade row is appended to saleList. Column 15 holds the unit id, which is
                // resolved to a name and left "" when no unit matches.
                Cursor trade = dbh.getTradeDetails(entryNo, vId);
                while (trade.moveToNext()) {
                    Cursor u = dbh.getUnit(trade.getInt(15));
                    String unitName = "";
                    if (u.moveToNext()) {
                        unitName = u.getString(0);
                    }
                    Sale sale = new Sale();
                    sale.setBarcode(trade.getString(0));
                    sale.setItemId(trade.getInt(1));
                    sale.setItemName(trade.getString(2));
                    sale.setRate(trade.getDouble(3));
                    sale.setQty(trade.getInt(4));
                    sale.setGross(trade.getDouble(5));
                    sale.setDiscPerc(trade.getDouble(6));
                    sale.setDisc(trade.getDouble(7));
                    sale.setNet(trade.getDouble(8));
                    sale.setCgst(trade.getDouble(9));
                    sale.setSgst(trade.getDouble(10));
                    sale.setIgst(trade.getDouble(11));
                    sale.setCess(trade.getDouble(12));
                    sale.setAmount(trade.getDouble(13));
                    sale.setMrp(trade.getDouble(14));
                    sale.setUnit(unitName);
                    sale.setCost(trade.getDouble(16));
                    sale.setStockId(trade.getInt(17));
                    sale.setStock(trade.getInt(18));
                    saleList.add(sale);
                }
                // ArrayAdapter.getPosition returns -1 when the stored tax type is not among the
                // adapter's items.
                int position = taxAdapter.getPosition(taxType);
                spTaxType.setSelection(position);
                edtEntryDate.setText(formatDate(entryDate));
                edtDueDate.setText(formatDate(dueDate));
                edtInvNo.setText(invNo);
                autoAccount.setText(accCode);
                autoCustomer.setText(accName);
                edtAdd1.setText(add1);
                edtAdd2.setText(add2);
                edtContact.setText(contact);
                edtGstin.setText(gstin);
                autoSalesMan.setText(salesManCode);
                autoBranch.setText(branchNameStr);
                edtNetDisc.setText(String.valueOf(netDisc));
                edtOtherCharge.setText(String.valueOf(otherCharges));
                edtRound.setText(String.valueOf(rOff));
                edtTotal.setText(String.valueOf(payable));
                saleAdapter.notifyDataSetChanged();
                autoGodown.setText(godown);
                // A loaded entry switches the button to update mode and shows the reprint button.
                // resetActivity undoes both.
                btnSave.setText(getResources().getString(R.string.update));
                btnOldBillPrint.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "No Sales found with this entry", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "searchSaleOffline: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // request 1: scanned barcode, request 2: reset the form
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String s = data.getStringExtra("barcode_value");
            edtBarcode.setText(s);
            edtBarcode.setSelection(edtBarcode.getText().length());
            // A scanned value may be an IMEI rather than a barcode. When IMEI_Stock has a row for
            // it, the IMEI goes to txtIMEI and both the field and s are switched to that row's
            // barcode, so the item lookup below always runs on a barcode.
            String selectQueryy = "Select Barcode from IMEI_Stock where IMEI=?";
            Cursor imeiCursor = db.rawQuery(selectQueryy, new String[]{edtBarcode.getText().toString().trim()});
            if (imeiCursor.moveToNext()) {
                txtIMEI.setText(edtBarcode.getText().toString());
                edtBarcode.setText(imeiCursor.getString(0));
                s=imeiCursor.getString(0);
            }
            if (isOffline) {
                getItemDetailsOffline(s, "barcode");
            } else
                new GetItemDetails().execute(s, "barcode");
            isItemSelected = true;
        }
        // Request 2 resets the form whatever the result code is.
        if (requestCode == 2) {
            resetActivity();
            Log.d("Activity Result", "onActivityResult: ");
        }
    }

    /**
     * The entry number is cleared before a new last id is fetched, either offline or through
     * GetLastSaleId.
     */
    public void resetActivity() {
        autoGodown.setText("");
        autoGodown.setText(DefaultGodown);
        if (edtEntryNo!=null) {
            edtEntryNo.setText("");
        }
        if (isOffline) {
            getLastSaleIdOffline();
        } else {
            new GetLastSaleId().execute();
        }
        edtInvNo.setText("");
        edtEntryDate.setText(getCurrentDate());
        spTaxType.setSelection(0);
        spRateType.setSelection(0);
        autoAccount.setText("");
        autoCustomer.setText("");
        autoSalesMan.setText("");
        autoBranch.setText("");
        edtAdd1.setText("");
        edtAdd2.setText("");
        edtContact.setText("");
        edtGstin.setText("");
        edtCard.setText("");
        edtCash.setText("");
        // Clearing saleList and notifying the adapter empties the item grid. The salesman, branch
        // and godown defaults are set again after the fields are blanked.
        saleList.clear();
        edtAcCode.setText("");
        autoSalesMan.setText(DefautlSalesMan);
        autoBranch.setText(DefaultBranch);
        autoGodown.setText(DefaultGodown);
        saleAdapter.notifyDataSetChanged();
        btnSave.setText(getResources().getString(R.string.save));
        btnOldBillPrint.setVisibility(View.GONE);
        if (txtBalance.getVisibility() == View.VISIBLE) {
            txtBalance.setVisibility(View.GONE);
        }
    }

    public void updateSaleOffline() {
        String entryDate = convertDate(edtEntryDate.getText().toString());
        convertDate(edtDueDate.getText().toString());
        spSalesTypes.getSelectedItem().toString();
        int qty = 0;
        double gross = 0, discPerc = 0, disc = 0, cgst = 0, sgst = 0, igst = 0, cess = 0, amount = 0, net = 0;
        // These are plain sums over every line in saleList, and they all stay 0 for an empty list.
        for (int i = 0; i < saleList.size(); i++) {
            qty += saleList.get(i).getQty();
            gross += saleList.get(i).getGross();
            discPerc += saleList.get(i).getDiscPerc();
            disc += saleList.get(i).getDisc();
            cgst += saleList.get(i).getCgst();
            sgst += saleList.get(i).getSgst();
            igst += saleList.get(i).getIgst();
            cess += saleList.get(i).getCess();
            amount += saleList.get(i).getAmount();
            net += saleList.get(i).getNet();
        }
        // This parse is outside the try block, so an empty or non-numeric total throws here and is
        // not caught below.
        double total = Double.parseDouble(edtTotal.getText().toString());
        int TaxIncl = 0;
        // The tax-inclusive flag is stored as 1 when checked and 0 otherwise.
        if (cbTax.isChecked()) {
            TaxIncl = 1;
        } else {
            TaxIncl = 0;
        }
        try {
            Cursor accountCursor = dbh.getAccountId(autoAccount.getText().toString().trim());
            // With no matching account the method returns before any database write, so nothing of
            // the entry changes.
            if (accountCursor.moveToNext()) {
                accountId = accountCursor.getInt(0);
            } else {
                Toast.makeText(this, "Please select an account", Toast.LENGTH_SHORT).show();
                return;
            }
            Cursor salesManCursor = dbh.getSalesmanId(autoSalesMan.getText().toString().trim());
            if (salesManCursor.moveToNext()) {
                salesManId = salesManCursor.getInt(0);
            } else {
                // A blank or unknown salesman is stored as id 0, and an unknown branch as an empty
                // code.
                salesManId = 0;
            }
            Cursor branchCursor=dbh.getBranchCode(autoBranch.getText().toString().trim());
            if (branchCursor.moveToNext()){
                branchCode=branchCursor.getString(0);
            }else
                branchCode="";
            String invNo = edtInvNo.getText().toString().trim();
            String accName = autoCustomer.getText().toString().trim();
            String godownName = autoGodown.getText().toString().trim();
            String add1 = edtAdd1.getText().toString().trim();
            String add2 = edtAdd2.getText().toString().trim();
            String contact = edtContact.getText().toString().trim();
            String gstin = edtGstin.getText().toString().trim();
            String netDiscount = edtNetDisc.getText().toString();
            String otherCharge = edtOtherCharge.getText().toString();
            String rOff = edtRound.getText().toString();
            String taxCalc = spTaxType.getSelectedItem().toString();
            String rateType = spRateType.getSelectedItem().toString();
            String refNo = edtEntryNo.getText().toString().trim();
            int salesRetId = 0;
            // Each ledger account id stays 0 when its name has no row.
            Cursor acc = dbh.getAccountId("SALES A/C");
            if (acc.moveToNext()) {
                salesRetId = acc.getInt(0);
            }
            int cgstId = 0;
            acc = dbh.getAccountId("CGST COLLECTED");
            if (acc.moveToNext()) {
                cgstId = acc.getInt(0);
            }
            int sgstId = 0;
            acc = dbh.getAccountId("SGST COLLECTED");
            if (acc.moveToNext()) {
                sgstId = acc.getInt(0);
            }
            int discId = 0;
            acc = dbh.getAccountId("DISCOUNT ALLOWED");
            if (acc.moveToNext()) {
                discId = acc.getInt(0);
            }
            int rOffId = 0;
            acc = dbh.getAccountId("ROUND OFF DIFFERENCE");
            if (acc.moveToNext()) {
                rOffId = acc.getInt(0);
            }

            long flg = dbh.updateSale(entryDate, invNo, accountId, accName, add1, add2, contact, gstin, qty, gross, discPerc, disc, net, cgst, sgst, igst, cess, amount, netDiscount, otherCharge, rOff, total, 0, 0, salesManId, taxCalc, rateType, TaxIncl,branchCode, refNo, "SalesReturn",godownName,entryDate);

            // Old rows are cleared and new rows written only when updateSale does not report -1.
            if (flg != -1) {
                int vid = 0;
                Cursor vId = dbh.getVId("SALES-RET");
                if (vId.moveToNext()) {
                    vid = vId.getInt(0);
                }
                //revert stock of the old entry
                Cursor stock = dbh.getStockIdAndQty(refNo, vid);
                while (stock.moveToNext())
                    dbh.revertStockReport(stock.getInt(0), stock.getInt(1));
                //delete in a/c trans
                dbh.deleteAcTrans(refNo, vid);
                dbh.deleteFromTrade(refNo, vid);
                for (int i = 0; i < saleList.size(); i++) {
                    Cursor unitCusror = dbh.getUnitId(saleList.get(i).getUnit());
                    int unitId = 0;
                    if (unitCusror.moveToNext()) {
                        unitId = unitCusror.getInt(0);
                    }
                    // Items without a unit-value row are treated as one base unit per unit.
                    int unitValue = 1;
                    Cursor unitValCursor = dbh.getUnitValue(saleList.get(i).getItemId());
                    if (unitValCursor.moveToNext()) {
                        unitValue = unitValCursor.getInt(0);
                    }
                    // refNo is parsed as an int here. A non-numeric entry number throws inside the
                    // try, so the error is only printed.
                    dbh.insertTrade(vid, Integer.parseInt(refNo), entryDate, saleList.get(i).getBarcode(),saleList.get(i).getItemId(),saleList.get(i).getRate(),saleList.get(i).getQty(),saleList.get(i).getGross(),
                            saleList.get(i).getDiscPerc(),saleList.get(i).getDisc(), saleList.get(i).getNet(),saleList.get(i).getCgst(),saleList.get(i).getSgst(), saleList.get(i).getIgst(),saleList.get(i).getCess(),saleList.get(i).getAmount(),saleList.get(i).getMrp(), saleList.get(i).getRate(), unitId, unitValue, saleList.get(i).getCost(),
                            saleList.get(i).getStockId(),saleList.get(i).getStock(),"");
                    // Stock is adjusted per line by that line's quantity and stock id.
                    dbh.updateStockReport(saleList.get(i).getQty(), saleList.get(i).getStockId());
                }
                //customer A/c
               dbh.insertAcTrans(accountId, vid, "", salesRetId, entryDate, "POS" + refNo, total, 0, branchCode);
                //sales A/c
                dbh.insertAcTrans(salesRetId, vid, "", accountId, entryDate, "POS" + refNo, 0, net,branchCode);
                // Tax rows are written only for non-zero totals, so a bill with no CGST adds no
                // CGST ledger row.
                if (cgst != 0) {
                    dbh.insertAcTrans(cgstId, vid, "", accountId, entryDate, "POS" + refNo, 0, cgst, branchCode);
                }
                if (sgst != 0) {
                    dbh.insertAcTrans(sgstId, vid, "", accountId, entryDate, "POS" + refNo, 0, sgst, branchCode);
                }
                // The "" and "." checks come first because Double.parseDouble throws
                // NumberFormatException on both, and && stops before the parse. A zero discount
                // posts no row.
                if (!netDiscount.equals("") && !netDiscount.equals(".") && Double.parseDouble(netDiscount) != 0.0) {
                    dbh.insertAcTrans(discId, vid, "", accountId, entryDate, "POS" + refNo, 0, Double.parseDouble(netDiscount), branchCode);
                }
                String roundOff = "0";
                if (edtRound.getText().toString().equals("")) {
                    roundOff = "0";
                } else {
                    roundOff = edtRound.getText().toString();
                }
                // Round off is always posted as a positive amount. A positive value goes to the
                // credit side and a negative one is negated onto the debit side, so -0.40 is
                // posted as a debit of 0.40 and 0.40 as a credit of 0.40.
                if (Double.parseDouble(roundOff) != 0.0) {
                    if (Double.parseDouble(roundOff) > 0) {
                        dbh.insertAcTrans(rOffId, vid, "", accountId, entryDate, "POS" + refNo, 0, Double.parseDouble(roundOff), branchCode);
                    } else {
                        dbh.insertAcTrans(rOffId, vid, "", accountId, entryDate, "POS" + refNo, -Double.parseDouble(roundOff), 0, branchCode);
                    }
                }
                Toast.makeText(this, "Sale updated successfully. Original bill no. will be reflected in the software", Toast.LENGTH_SHORT).show();
                showPrintDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("SQLERR: " + e.getMessage());
        }
    }
}
