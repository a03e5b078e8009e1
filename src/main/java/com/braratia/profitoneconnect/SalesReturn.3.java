package com.braratia.profitoneconnect;

import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.utils.DocumentUtils;

import java.io.File;
import java.util.List;

public class SalesReturn extends AppCompatActivity {

    int accountId;
    AutoCompleteTextView autoCustomer,autoAccount,autoSalesMan,autoBranch,autoGodown;
    Spinner spSalesTypes,spRateType,spTaxType;
    EditText edtEntryNo,edtInvNo,edtEntryDate,edtAdd1,edtAdd2,edtAdd3,edtContact,edtGstin,edtNetDisc,edtOtherCharge,edtRound,edtTotal
            ,edtDueDate;
    AppCompatCheckBox cbTax;

    int salesManId;
    String branchCode;
    DatabaseHelper dbh;
    List<Sale> saleList;

    public void onPDFDocumentClose(File file) {
        DocumentUtils.openPdfDocument(this,file);
    }

    /**
     * Saves a return in order: header first, then item lines with stock updates, then ledger
     * postings, then the print dialog. Lines and postings depend on the header save succeeding.
     */
    public void saveSaleOffline(){
        String entryDate = convertDate(edtEntryDate.getText().toString());
        String dueDate = convertDate(edtDueDate.getText().toString());
        spSalesTypes.getSelectedItem().toString();

        int quantity = 0;double grossAmount = 0;double discountPercent = 0;
        double discount = 0;double igst = 0;
        double cess = 0;double billingPrice = 0;
        double cgst = 0;double sgst = 0;double netSales = 0;

        // Header totals are plain sums of the line values. discountPercent also sums each line's
        // percentage, so two lines at 5% give 10.
        for (int i=0;i<saleList.size();i++){
            quantity += saleList.get(i).getQty();grossAmount = grossAmount + saleList.get(i).getGross();
            discountPercent = discountPercent + saleList.get(i).getDiscPerc();discount = discount + saleList.get(i).getDisc();
            cgst = cgst + saleList.get(i).getCgst();sgst = sgst + saleList.get(i).getSgst();
            igst = igst + saleList.get(i).getIgst();cess = cess + saleList.get(i).getCess();
            billingPrice = billingPrice + saleList.get(i).getAmount();netSales = netSales + saleList.get(i).getNet();
        }

        // edtTotal must hold a parseable number here. billAmount is the figure posted against the
        // customer account.
        double billAmount = Double.parseDouble(edtTotal.getText().toString());
        double cashBalance = 0;

        // Stored as 1 when the tax box is checked and 0 otherwise.
        int taxOnOff = cbTax.isChecked()?1:0;

        //submit transactions to database
        Cursor c1 = dbh.getAccountId(autoAccount.getText().toString().trim());
        // An account is required, and the method returns here before anything is written.
        if(c1.moveToNext()){
            accountId = c1.getInt(0);
        }

        else {
            Toast.makeText(this,"Please select an account",Toast.LENGTH_SHORT).show();
            return;
        }
        Cursor cs = dbh.getSalesmanId(autoSalesMan.getText().toString().trim());
        if (cs.moveToNext()){
            salesManId = cs.getInt(0);
        }
        else {
            // A salesman is optional; 0 stands for no match.
            salesManId = 0;
        }
        Cursor b = dbh.getBranchCode(autoBranch.getText().toString().trim());
        if(b.moveToNext()){
            branchCode = b.getString(0);
        }

        // The voucher id for "SALES-RET" tags every trade and ledger row. With no such row,
        // nothing is saved and no message is shown.
        Cursor vIDCursor =  dbh.getVId("SALES-RET");
        if (vIDCursor.moveToNext()){
            int vId = vIDCursor.getInt(0);
            int entryNo = Integer.parseInt(edtEntryNo.getText().toString().trim());
            String invoiceNo = edtInvNo.getText().toString().trim();
            String accountName = autoCustomer.getText().toString().trim();
            String address1 = edtAdd1.getText().toString().trim();
            String address2 = edtAdd2.getText().toString().trim();
            String address3 = edtAdd3.getText().toString().trim();
            String contact = edtContact.getText().toString().trim();
            String gstin = edtGstin.getText().toString().trim();

            String netDisc = edtNetDisc.getText().toString();
            String other = edtOtherCharge.getText().toString();
            String round = edtRound.getText().toString();
            String taxType = spTaxType.getSelectedItem().toString();
            String rateType = spRateType.getSelectedItem().toString();

            String godown = autoGodown.getText().toString().trim();
            try {
                long result = dbh.saveSale(entryNo,entryDate,invoiceNo,accountId,  accountName,  address1,  address2,  address3,  contact,  gstin,
                        quantity,  grossAmount,discountPercent,discount,     netSales,  cgst,  sgst,igst,cess,billingPrice,
                        netDisc,  other,  round,  billAmount,0,  cashBalance,  salesManId,  taxType,
                        rateType,  taxOnOff,  branchCode,  "SalesReturn",godown,dueDate);


                // A result of -1 means the header was not saved, so no lines, stock changes or
                // postings are written.
                if (result != -1){
                    for (int i=0;i<saleList.size();i++){
                        Cursor c = dbh.getUnitId(saleList.get(i).getUnit());
                        // Defaults apply when no row is found: unit id 0 and unit value 1.
                        int unitId = 0;int unitValue = 1;
                        if (c.moveToNext()){
                            unitId = c.getInt(0);
                        }

                        Cursor c2 = dbh.getUnitValue(saleList.get(i).getItemId());
                        if (c2.moveToNext()){
                            unitValue = c2.getInt(0);
                        }
                        dbh.insertTrade(vId,entryNo, entryDate,  saleList.get(i).getBarcode(),  saleList.get(i).getItemId(),  saleList.get(i).getRate(),  saleList.get(i).getQty(),  saleList.get(i).getGross(),
                                saleList.get(i).getDiscPerc(),  saleList.get(i).getDisc(),  saleList.get(i).getNet(),  saleList.get(i).getCgst(),  saleList.get(i).getSgst(),  saleList.get(i).getIgst(),  saleList.get(i).getCess(),
                               saleList.get(i).getAmount(),  saleList.get(i).getMrp(),  saleList.get(i).getRate(),  unitId,  unitValue, saleList.get(i).getCost(), saleList.get(i).getStockId(),saleList.get(i).getStock(),"");
                        // Stock for the line's stock id is adjusted by the line quantity.
                        dbh.updateStockReport(saleList.get(i).getQty(),saleList.get(i).getStockId());
                    }
                    //inserting entries into account transactions - POS
                    int salesId =0;int cgstId = 0;
                    int sgstId = 0;int discId = 0;int roundId = 0;
                    // Every posting shares this remark, so entry 42 gives "POS42".
                    String remark = "POS"+entryNo;
                    // Ledger accounts are found by name, and any name with no row posts to id 0.
                    Cursor c = dbh.getAccountId("SALES A/C");
                    if (c.moveToNext()){
                        salesId = c.getInt(0);
                    }
                    c = dbh.getAccountId("CGST COLLECTED");
                    if (c.moveToNext()){
                        cgstId = c.getInt(0);
                    }
                    c = dbh.getAccountId("SGST COLLECTED");
                    if (c.moveToNext()){
                        sgstId = c.getInt(0);
                    }
                    c = dbh.getAccountId("DISCOUNT ALLOWED");
                    if (c.moveToNext()){
                        discId = c.getInt(0);
                    }
                    c = dbh.getAccountId("ROUND OFF DIFFERENCE");
                    if (c.moveToNext()){
                        roundId = c.getInt(0);
                    }
                    // The customer row carries billAmount in the first amount column and the sales
                    // row carries netSales in the second. Each names the other as its contra
                    // account.
                    dbh.insertAcTrans(accountId,vId,"",salesId,entryDate,remark,billAmount,0,branchCode);
                    dbh.insertAcTrans(salesId,vId,"",accountId,entryDate,remark,0,netSales,branchCode);
                    // Tax postings are written only when the summed tax is non-zero.
                    if (cgst != 0){
                        dbh.insertAcTrans(cgstId,vId,"",accountId,entryDate,remark,0,cgst,branchCode);
                    }
                    if (sgst != 0){
                        dbh.insertAcTrans(sgstId,vId,"",accountId,entryDate,remark,0,sgst,branchCode);
                    }
                    String netDisc1 = edtNetDisc.getText().toString();
                    // Empty and "." are skipped first because parseDouble would throw on them.
                    if (!netDisc1.equals("") && !netDisc1.equals(".") && Double.parseDouble(netDisc1) != 0){
                        dbh.insertAcTrans(discId,vId,"",accountId,entryDate,remark,0,Double.parseDouble(netDisc1),branchCode);
                    }
                    String roundOff1;
                    // An empty round-off field counts as 0.
                    if (edtRound.getText().toString().equals("")){
                        roundOff1 = "0";
                    }
                    else {
                        roundOff1 = edtRound.getText().toString();
                    }
                    // A positive round-off goes in the second amount column. A negative one is
                    // negated into the first, so -0.40 posts 0.40 there.
                    if ( Double.parseDouble(roundOff1) != 0){
                        if (Double.parseDouble(roundOff1)>0){
                            dbh.insertAcTrans(roundId,vId,"",accountId,entryDate,remark,0,Double.parseDouble(roundOff1),branchCode);
                        }
                        else {
                            dbh.insertAcTrans(roundId,vId,"",accountId,entryDate,remark,-Double.parseDouble(roundOff1),0,branchCode);
                        }
                    }
                    String message="Sale saved successfully. Original bill no. will be reflected in the software";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    showPrintDialog();
                }
            }
            catch (Exception e){
                // Errors inside the try are only printed, so the user gets no message.
                e.printStackTrace();
                System.out.println("SQLERR: "+e.getMessage());
            }
        }

    }
}
