package com.braratia.profitoneconnect;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {
    private static final String TAG = SalesActivity.class.getSimpleName();

    //declaring variables
    int itemId, accountId;
    /**
     * Compared with "GCC VAT" during item lookup, so it must be set before then.
     */
    String CompanyTaxRule;
    /**
     * Tax percentages from the last single-match item lookup.
     */
    double cgst, sgst, igst, cess;
    String currentStock;

    //ListView
    List<Map<String, String>> list = new ArrayList<>();

    //declaring database

    DatabaseHelper dbh;

    //declaring widgets
    AutoCompleteTextView autoCustomer, autoAccount, autoItems, autoSalesMan, autoBranch, autoBarcode, autoGodown;
    EditText edtEntryDate, edtDueDate, edtInvNo, edtAdd1, edtAdd2, edtContact, edtGstin, edtStockId, edtItemCode, edtRate, edtRealRate,
            edtMrp, edtCgst, edtSgst, edtIgst, edtCess, edtQty, edtNet, edtNetDisc, edtOtherCharge, edtRound, edtTotal,
            edtStock;
    Button btnSave, btnOldBillPrint;
    TextView txtStockQty;
    AppCompatCheckBox cbTax;
    Spinner spTaxType, spRateType, spSalesTypes, spItemUnit;
    ListView listItemDetails;
    //List
    List<Sale> saleList;
    //adapters
    SimpleAdapter adapter;
    SaleListAdapter saleAdapter;
    ArrayAdapter<String> unitAdapter, scheduleAdapter, taxAdapter;
    String branchName;

    //Arraylist
    ArrayList<String> unitList, scheduleList;
    /**
     * Parallel to scheduleList, but shifted by one for its placeholder entry.
     */
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;

    public void getItemDetailsOffline(String item, String rType) {

        String paramName;
        // The selected rate type picks which price column the lookup returns as the rate; any
        // other value passes an empty column name.
        String rateType = spRateType.getSelectedItem().toString();

        switch (rateType) {
            case "RETAIL":
                paramName = "s.RET";
                break;
            case "MRP":
                paramName = "s.MRP";
                break;
            case "SRATE":
                paramName = "s.SRate";
                break;
            case "WHOLESALE":
                paramName = "s.Ws";
                break;
            case "BRANCH":
                paramName = "s.Branch";
                break;
            default:
                paramName = "";
        }
        Cursor cursor1;
        // An rType of "name" (any case) searches by item name; any other value searches by
        // barcode.
        if ("name".equalsIgnoreCase(rType)) {
            cursor1 = dbh.getItemCount(item);
        } else {
            cursor1 = dbh.getItemCountByBarcode(item);
        }

        int count = 0;
        Cursor cursor = null;

        // If the count query returns no row, count stays 0 and cursor stays null, so only the "No
        // Stock" branch runs.
        if (cursor1.moveToNext()) {
            count = cursor1.getInt(0);
            if ("name".equalsIgnoreCase(rType)) {
                cursor = dbh.getItemDetails(item, paramName);
            } else {
                cursor = dbh.getItemDetailsByBarcode(item, paramName);
            }
        }

        // More than one match fills the picker list, exactly one fills the entry fields, and none
        // shows "No Stock".
        if (count > 1) {

            list.clear();

            Map<String, String> m;

            while (cursor.moveToNext()) {
                // itemId is overwritten for every row, including skipped ones, so it ends as the
                // id of the last row read.
                itemId = cursor.getInt(0);
                // Rows whose quantity column is zero or negative are left out of the picker.
                if (cursor.getInt(3) > 0) {
                    m = new HashMap<>();
                    m.put("NAME", cursor.getString(1));
                    m.put("UNIT", cursor.getString(2));
                    m.put("QTY", String.valueOf(cursor.getInt(3)));
                    m.put("RATE", String.format("%.2f", cursor.getDouble(4)));
                    m.put("MRP", String.format("%.2f", cursor.getDouble(5)));
                    if (cbTax.isChecked()) {
                        // For a tax type other than SALES or INTERSTATE, the CGST, SGST and IGST
                        // keys are not put in the map.
                        if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                            m.put("CGST", String.valueOf(cursor.getDouble(6)));
                            m.put("SGST", String.valueOf(cursor.getDouble(7)));
                            m.put("IGST", "0");
                        } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                            m.put("CGST", "0");
                            m.put("SGST", "0");
                            m.put("IGST", String.valueOf(cursor.getDouble(8)));
                        }
                        m.put("CESS", String.valueOf(cursor.getDouble(9)));
                    } else {
                        m.put("CGST", "0.00");
                        m.put("SGST", "0.00");
                        m.put("IGST", "0.00");
                        m.put("CESS", "0.00");
                    }
                    m.put("STOCKID", cursor.getString(10));
                    m.put("COST", String.format("%.2f", cursor.getDouble(11)));
                    m.put("BARCODE", cursor.getString(12));
                    m.put("CURRENT_STOCK", cursor.getString(13));
                    list.add(m);
                }
            }
            // A failure to refresh the picker is only printed.
            try {
                adapter.notifyDataSetChanged();
                listItemDetails.setVisibility(View.VISIBLE);
                listItemDetails.bringToFront();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (count == 1) {

            String itemName = item, unit = "", stock_id = "", barcode="";
            int qty = 0;
            double rate = 0.0, mrp = 0.0;

            // If this cursor has no row, the defaults above are shown and the searched text stays
            // as the item name.
            if (cursor.moveToNext()) {
                itemId = cursor.getInt(0);
                itemName = cursor.getString(1);
                unit = cursor.getString(2);
                qty = cursor.getInt(3);
                rate = cursor.getDouble(4);
                mrp = cursor.getDouble(5);
                if (cbTax.isChecked()) {
                    // For a tax type other than SALES or INTERSTATE, cgst, sgst and igst keep
                    // their values from the previous lookup.
                    if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                        cgst = cursor.getDouble(6);
                        sgst = cursor.getDouble(7);
                        igst = 0;
                    } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                        cgst = 0;
                        sgst = 0;
                        igst = cursor.getDouble(8);
                    }
                    cess = cursor.getDouble(9);
                } else {
                    cgst = 0;
                    sgst = 0;
                    igst = 0;
                    cess = 0;
                }
                stock_id = cursor.getString(10);
                barcode = cursor.getString(12);
                currentStock = cursor.getString(13);
            }


            double realRate;
            // Under GCC VAT the stored rate is used as the net rate.
            if(CompanyTaxRule.equals("GCC VAT")) {
                realRate = rate;
            } else {
                // Otherwise the rate is treated as including CGST and SGST, and that tax is
                // removed. For example, rate 118 with cgst 9 and sgst 9 gives 118 * 100 / 118 =
                // 100. IGST and cess are not in the divisor.
                double taxPerc = (100 + cgst + sgst);
                double amt = (rate * 100) / taxPerc;
                realRate = amt;
            }

            edtRealRate.setText(String.valueOf(realRate));

            if (!unit.equals("")) {
                // unitList must already hold this unit for the spinner to find it.
                int index = unitAdapter.getPosition(unit);
                spItemUnit.setSelection(index);
            } else {
                spItemUnit.setSelection(0);
            }

            autoBarcode.setText(barcode);

            Log.d(TAG, "getItemDetailsOffline: "+itemName);
            autoItems.setText(itemName);
            String stockQty = "Qty: " + qty;
            txtStockQty.setText(stockQty);
            txtStockQty.setVisibility(View.VISIBLE);
            edtRate.setText(String.valueOf(rate));
            edtMrp.setText(String.valueOf(mrp));
            edtNet.setText(String.format("%.2f", realRate));
            // Tax amounts are for one unit at the net rate; 9% of 100 gives 9.
            edtCgst.setText(String.valueOf((cgst * realRate) / 100));
            edtSgst.setText(String.valueOf((sgst * realRate) / 100));
            edtIgst.setText(String.valueOf((igst * realRate) / 100));
            edtCess.setText(String.valueOf((realRate * cess) / 100));
            edtStockId.setText(stock_id);
            // A single match always starts at quantity 1.
            edtQty.setText("1");
            edtStock.setText(currentStock);

        } else {
            Toast.makeText(getApplicationContext(), "No Stock", Toast.LENGTH_SHORT).show();
            listItemDetails.setVisibility(View.GONE);
        }
    }


    public void getScheduleUnitCodeOffline() {

        // The proposed item code is the first column of the first row plus one, so 41 becomes 42.
        // Nothing is reloaded if there is no row.
        Cursor c = dbh.getItemCode();
        if (c.moveToNext()) {
            int code = c.getInt(0);
            code = code + 1;

            scheduleList.clear();
            // Position 0 is a placeholder, so schedule name i+1 matches tax rate i in the three
            // rate lists.
            scheduleList.add("Select Unit");

            Cursor cursor = dbh.getSchedule();
            while (cursor.moveToNext()) {
                scheduleList.add(cursor.getString(1));
                // Only scheduleList is cleared above, so these lists keep growing on repeated
                // calls.
                scheduleCgstList.add(cursor.getDouble(2));
                scheduleSgstList.add(cursor.getDouble(3));
                scheduleIgstList.add(cursor.getDouble(4));
            }

            unitList.clear();
            unitList.add("Select Unit");

            Cursor cursor1 = dbh.getUnits();
            while (cursor1.moveToNext()) {
                unitList.add(cursor1.getString(0));
            }

            edtItemCode.setText(String.valueOf(code));
            scheduleAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
        }

    }

    public void getUnitOffline(String units) {

        unitList.clear();
        unitList.add("Select Unit");

        Cursor cursor1 = dbh.getUnits();
        while (cursor1.moveToNext()) {
            unitList.add(cursor1.getString(0));
        }

        unitAdapter.notifyDataSetChanged();
        if (!units.equals("")) {
            int index = unitAdapter.getPosition(units);
            spItemUnit.setSelection(index);
        }
    }

    public void saveItemOffline(String itemName, String barcode, String unit, String rate, String mrp, String cost, String schedule, String stock, String hash) {

        final int[] slno = {0};

        // The new serial number is the first column of the first row plus one, or 1 when there is
        // no row.
        Cursor cursor = dbh.getSlno();
        if (cursor.moveToNext()) {
            slno[0] = cursor.getInt(0);
            slno[0] = slno[0] + 1;
        } else {
            slno[0] = 1;
        }
        long saved = dbh.insertItem(slno[0], itemName, barcode, unit, rate, mrp,  cost, schedule, stock, hash, "");

        // A result of -1 counts as not saved, and no message is shown then.
        if(saved != -1) {
            Toast.makeText(this, "Item Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a saved sale, with its header and lines, into the form for editing.
     */
    void searchSaleOffline(String invoiceno) {

        String tableName = "", voucherName = "";
        // The sale type picks both the table and the voucher name; an unlisted type leaves both
        // empty.
        String type = spSalesTypes.getSelectedItem().toString();
        switch (type) {
            case "B2B":
                tableName = "SalesB2B";
                voucherName = "SALES-B2B";
                break;
            case "B2C":
                tableName = "SalesB2C";
                voucherName = "SALES-B2C";
                break;
            case "ESTIMATE":
                tableName = "SalesES";
                voucherName = "SALES-ES";
                break;
            case "ORDER":
                tableName = "SalesOrder";
                voucherName = "SALES-ORDER";
                break;
        }
        int id = 0;

        try {
            String invno1="", entryDate="", dueDate="", name="", add1="", add2="", phone="", gstin="", salesman="", branch ="", accountName="", TaxType="", refNo="", godown="";
            double discount, otherCharges, roundoff, total;

            id = dbh.getVoucherId(voucherName);
            Cursor cursor = dbh.getSaleDetails(invoiceno, tableName);

            if (cursor.moveToNext()) {

                entryDate = cursor.getString(0);
                invno1 = cursor.getString(1);
                accountId = cursor.getInt(2);
                name = cursor.getString(3);
                add1 = cursor.getString(4);
                add2 = cursor.getString(5);
                phone = cursor.getString(6);
                gstin = cursor.getString(7);
                discount = cursor.getDouble(8);
                otherCharges = cursor.getDouble(9);
                roundoff = cursor.getDouble(10);
                total = cursor.getDouble(11);
                TaxType = cursor.getString(12);
                refNo = cursor.getString(13);
                // Column 14 is not read.
                accountName = cursor.getString(15);
                int salesmanId = cursor.getInt(16);
                String branchID = cursor.getString(17);
                godown = cursor.getString(18);
                dueDate = cursor.getString(19);
                // A missing due date falls back to the entry date.
                dueDate = dueDate != null ? dueDate : entryDate;

                // A salesman id of 0 means no salesman.
                if (salesmanId != 0) {
                    Cursor cursorSalesman = dbh.getSalesman(salesmanId);
                    if (cursorSalesman.moveToNext()) {
                        salesman = cursorSalesman.getString(0);
                    }
                } else {
                    salesman = "";
                }

                if (!branchID.equals("")) {
                    Cursor cursorBranch = dbh.getBranchName(branchID);
                    if (cursorBranch.moveToNext()) {
                        branch = cursorBranch.getString(0);
                    }
                } else {
                    branch = "";
                }

                // Lines are matched by invoice number and voucher id, not by table.
                Cursor cursorsale = dbh.getTradeDetails(invoiceno, id);
                while (cursorsale.moveToNext()) {
                    Sale s = new Sale();
                    Cursor cursor1 = dbh.getUnit(cursorsale.getInt(15));
                    String unit = "";
                    if (cursor1.moveToNext()) {
                        unit = cursor1.getString(0);
                    }
                    s.setBarcode(cursorsale.getString(0));
                    s.setItemId(cursorsale.getInt(1));
                    s.setItemName(cursorsale.getString(2));
                    s.setRate(cursorsale.getDouble(3));
                    s.setQty(cursorsale.getInt(4));
                    s.setGross(cursorsale.getDouble(5));
                    s.setDiscPerc(cursorsale.getDouble(6));
                    s.setDisc(cursorsale.getDouble(7));
                    s.setNet(cursorsale.getDouble(8));
                    s.setCgst(cursorsale.getDouble(9));
                    s.setSgst(cursorsale.getDouble(10));
                    s.setIgst(cursorsale.getDouble(11));
                    s.setCess(cursorsale.getDouble(12));
                    s.setAmount(cursorsale.getDouble(13));
                    s.setMrp(cursorsale.getDouble(14));
                    s.setUnit(unit);
                    s.setCost(cursorsale.getDouble(16));
                    s.setStockId(cursorsale.getInt(17));
                    s.setStock(cursorsale.getInt(18));
                    s.setIMEI(cursorsale.getString(19));
                    // Free quantity is not restored and always starts at 0.
                    s.setFree(0);
                    // saleList is not cleared here, so these lines are added after whatever it
                    // already holds.
                    saleList.add(s);
                }
                int taxPosition = taxAdapter.getPosition(TaxType);
                spTaxType.setSelection(taxPosition);
                edtEntryDate.setText(formatDate(entryDate));
                edtDueDate.setText(formatDate(dueDate));
                edtInvNo.setText(invno1);
                autoAccount.setText(accountName);
                autoCustomer.setText(name);
                edtAdd1.setText(add1);
                edtAdd2.setText(add2);
                edtContact.setText(phone);
                edtGstin.setText(gstin);
                autoSalesMan.setText(salesman);
                autoBranch.setText(branch);
                edtNetDisc.setText(String.valueOf(discount));
                edtOtherCharge.setText(String.valueOf(otherCharges));
                edtRound.setText(String.valueOf(roundoff));
                edtTotal.setText(String.valueOf(total));
                saleAdapter.notifyDataSetChanged();
                autoGodown.setText(godown);

                // The save button now reads "update", marking the form as holding an existing
                // sale.
                btnSave.setText(getResources().getString(R.string.update));
                btnOldBillPrint.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "No Sales found with this entry", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure is only printed, and the form keeps whatever was filled before it.
            e.printStackTrace();
        }
    }

}
