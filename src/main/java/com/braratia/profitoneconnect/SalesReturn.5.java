package com.braratia.profitoneconnect;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.MenuItemCompat;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesReturn extends AppCompatActivity {

    AutoCompleteTextView autoAccount, autoCustomer, autoCategory,edtBarcode;
    EditText edtContact, edtGstin, edtAdd1, edtAdd2, edtGross, edtNet, edtQty, edtRate, edtRealRate, edtCgst, edtSgst, edtIgst, edtMrp, edtCess, edtAmount,edtNetDisc,edtTotal,
            edtRound,edtOtherCharge,edtDiscPerc,edtDisc, edtStockId,edtCost,edtEntryNo;
    TextView txtStockQty, txtBalance,txtTotalGross,txtTotalDisc,txtTotalNet,txtTotalCgst,txtTotalSgst,txtTotalIgst,txtTotalCess,txtTotalAmount;

    SQLiteDatabase db;
    Cursor c;
    DatabaseHelper dbh;
    Spinner spTaxType, spSalesTypes, spItemUnit,spRateType;

    String CompanyTaxRule;

    AppCompatCheckBox cbTax;
    SimpleCursorAdapter cursorAdapter,barcodeCursorAdapter,categoryCursorAdapter;
    SimpleAdapter adapter;

    List<Sale> saleList;
    NumberFormat nf,nfTax;

    List<Map<String, String>> list;

    ListView listItemDetails;
    SharedPreferences preferences;
    ArrayList<String> acNameList,itemNameList,salesMenList,branchList,Godownlist,categoryList,barcodeList,salesTypeList;
    ArrayAdapter<String> accountAdapter,salesMenAdapter,branchAdapter,GodownAdapter,unitAdapter;

    int itemId;
    double cgst,sgst,igst,cess;
    boolean isOffline;

    public void saveItemOffline(String address, String code, String cat, String brand, String itemDetails, String barcode, String purchaseRate, String rate, String unit){
        Cursor cursor = dbh.getSlno();
        // The next serial number is one past the current value, or 1 when the query returns no
        // row.
        int max = cursor.moveToNext() ? cursor.getInt(0) + 1 : 1;
        long codeResult = dbh.insertItem(max,address,code,cat,brand,itemDetails,barcode,purchaseRate,rate, unit, "");
        // Only a result other than -1 counts as saved. A failed insert shows no message.
        if(codeResult != -1)
            Toast.makeText(this, "Item Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * The tax parameters hide the fields of the same name. They are replaced by the
     * ItemRegistration values when the item name matches, and otherwise the passed values are
     * used.
     */
    public void calculateValues(double cgst, double sgst, double igst, String itemName) {

        String query = "SELECT CGST,SGST,IGST FROM ItemRegistration WHERE ItemName=?";
        c = db.rawQuery(query, new String[]{itemName});
        if (c.moveToNext()) {
            cgst = Double.parseDouble(c.getString(0));
            sgst = Double.parseDouble(c.getString(1));
            igst = Double.parseDouble(c.getString(2));
        }


        int qty;
        double rate,gross,net,cgstAmt,sgstAmt,igstAmt,amount,cost;

        // Taking values from UI
        String strQty = edtQty.getText().toString().trim();
        String strRate = edtRate.getText().toString().trim();
        String strDiscPerc = edtDiscPerc.getText().toString().trim();
        String strDisc = edtDisc.getText().toString().trim();

        // Empty text counts as 0. Integer.parseInt throws on a decimal quantity.
        qty = strQty.equals("")? 0:Integer.parseInt(strQty);

        // A lone "." counts as 0, because Double.parseDouble rejects it.
        rate = strRate.equals("") || strRate.equals(".")? 0:Double.parseDouble(strRate);


        if (!cbTax.isChecked()) {
            cgst = 0;
            sgst = 0;
            igst = 0;
        }

        // Under GCC VAT only the CGST rate is kept, as the single VAT rate, and the entered rate
        // is not reduced. CompanyTaxRule must be set before this runs.
        if(CompanyTaxRule.equals("GCC VAT")){
            sgst = 0;
            igst = 0;
        }else {
           // Strips the tax already included in the entered rate, e.g. rate 118 with CGST 9 and
           // SGST 9 gives 118*100/118 = 100. This runs before the sales-type check below zeroes
           // CGST and SGST, so the divisor always uses the item's CGST+SGST.
           double amtBefTax = (rate * 100) / (100 + cgst + sgst);
            rate = amtBefTax;

            String strSalesType = spTaxType.getSelectedItem().toString();
            if (!strSalesType.equals("SALES")) {
                cgst = 0;
                sgst = 0;
            } else {
                igst = 0;
            }
        }

        gross = qty * rate;
        net = gross;

        if(!strDiscPerc.equals("") && !strDiscPerc.equals(".")){
            double strDiscPercValue = Double.parseDouble(strDiscPerc);

            // The field that has focus is the one the user is typing in, so it is the source and
            // the other field is derived. With focus elsewhere, the percentage drives the amount:
            // gross 200 at 10% gives a discount of 20 and a net of 180.
            if(!edtDisc.isFocused()){
                double valDiscAmt = (strDiscPercValue * gross)/100;
                double finalDisc = gross - valDiscAmt;

                net = finalDisc;
                edtDisc.setText(nf.format(valDiscAmt));
                edtDisc.clearFocus();

            }else {
                double discount = (!strDisc.equals("") && !strDisc.equals("."))? Double.parseDouble(strDisc):0;
                net = gross - discount;

                edtDiscPerc.setText(nf.format(strDiscPercValue));
            }

        } else if(!strDisc.equals("") && !strDisc.equals(".")){
            double strDiscValue = Double.parseDouble(strDisc);

            if(!edtDiscPerc.isFocused()){
                // Derives the percentage back from the amount, e.g. a discount of 20 on a gross of
                // 200 gives 10.
                double valDiscAmt = ((strDiscValue * 100)/gross);
                double finalDisc = gross - strDiscValue;

                net = finalDisc;
                edtDiscPerc.setText(String.valueOf(valDiscAmt));
                edtDiscPerc.clearFocus();

            }else {
                double discPerc = (!strDiscPerc.equals("") && !strDiscPerc.equals("."))? Double.parseDouble(strDiscPerc):0;
                double finalDisc = (discPerc * gross)/100;
                net = gross - finalDisc;

               edtDisc.setText(nf.format(strDiscValue));
            }
        }

        // Tax is charged on the net after discount, e.g. a net of 180 at CGST 9% gives 16.2.
        cgstAmt = (cgst * net) / 100;
        sgstAmt = (sgst * net) / 100;
        igstAmt = (net * igst) / 100;

        amount = net + cgstAmt + sgstAmt + igstAmt;

        int costQty;
        // A quantity of 0 is treated as 1, so the cost is the whole amount and never a division by
        // zero.
        costQty = qty==0? 1:qty;
        cost = amount/costQty;

        edtGross.setText(nf.format(gross));
        edtNet.setText(nf.format(net));
        edtCgst.setText(nfTax.format(cgstAmt));
        edtSgst.setText(nfTax.format(sgstAmt));
        edtIgst.setText(nfTax.format(igstAmt));
        edtAmount.setText(nf.format(amount));
        edtCost.setText(nf.format(cost));
    }

    public void calculateTotal(){
        double gross,disc,net,cgst,sgst,igst;
        double amount;
        gross = 0;disc = 0;net = 0;cgst = 0;sgst = 0;igst = 0;amount = 0;
        for(int i = 0; i<saleList.size();i++){
            gross = gross + saleList.get(i).getGross();
            disc = disc + saleList.get(i).getDisc();
            net = net + saleList.get(i).getNet();
            cgst = cgst + saleList.get(i).getCgst();
            sgst = sgst + saleList.get(i).getSgst();
            igst = igst + saleList.get(i).getIgst();
            amount = amount + saleList.get(i).getAmount();
        }

        txtTotalGross.setText(String.valueOf(gross));
        txtTotalDisc.setText(String.valueOf(disc));
        txtTotalNet.setText(String.valueOf(net));
        txtTotalCgst.setText(String.valueOf(cgst));
        txtTotalSgst.setText(String.valueOf(sgst));
        txtTotalIgst.setText(String.valueOf(igst));
        // The cess total is always shown as 0.0. Per-line cess is not summed here.
        txtTotalCess.setText(String.valueOf(0.0));
        txtTotalAmount.setText(String.valueOf(amount));

        String strNetDisc = (edtNetDisc.getText().toString().trim().equals("") || edtNetDisc.getText().toString().trim().equals("."))? "0": edtNetDisc.getText().toString();
        String strOtherCharge = (edtOtherCharge.getText().toString().trim().equals("") || edtOtherCharge.getText().toString().trim().equals("."))? "0": edtOtherCharge.getText().toString();

        double netDisc,otherCharge;

        netDisc = Double.parseDouble(strNetDisc);
        otherCharge = Double.parseDouble(strOtherCharge);

        // The net discount is subtracted and other charges are added before rounding. For example,
        // 1234.56 rounds to 1235 with a round-off of 0.44, and 1234.40 rounds to 1234 with a
        // round-off of -0.40.
        double totalAmount = amount - netDisc + otherCharge;
        // Math.round rounds a half up, so 10.5 becomes 11.
        long roundOff = Math.round(totalAmount);

        double round = roundOff - totalAmount;
        edtRound.setText(nf.format(round));

        edtTotal.setText(nf.format(roundOff));
    }

    /////////////////////////////////////////Menu/////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sales_menu, menu);
        final MenuItem myJourneySpinnerItem = menu.findItem(R.id.types_spinner);
        spSalesTypes = (Spinner)MenuItemCompat.getActionView(myJourneySpinnerItem);
        // salesTypeList must already be filled when the menu is created. It feeds the spinner that
        // picks the sale type.
        ArrayAdapter<String> salesTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_sales_types, salesTypeList);

        salesTypeAdapter.setDropDownViewResource(com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item);
        spSalesTypes.setAdapter(salesTypeAdapter);
        spSalesTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isOffline) {
                    getLastSaleIdOffline();
                }else {
                    new GetLastSaleId().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        String defaultSaleType = preferences.getString("def_sale","");
        // A stored default sale type is preselected when one exists.
        if(!defaultSaleType.isEmpty()){
            int position = salesTypeList.indexOf(defaultSaleType);
            spSalesTypes.setSelection(position);
        }

        // Loads the entry number once on menu creation. Later changes come through the listener
        // above.
        if(isOffline) {
            getLastSaleIdOffline();
        }else {
            new GetLastSaleId().execute();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and refresh resets it. Both still pass the item on to the
        // superclass.
        if (item.getItemId()==android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.refresh) {
            resetActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    public void getContactsOffline(String s){

        String salesType = spSalesTypes.getSelectedItem().toString();
        String tableName = "";
        // Picks the customer table for the current sale type. Any other type leaves the table name
        // empty.
        switch (salesType) {
            case "B2B":
                tableName = "SalesB2B";
                break;

            case "B2C":
                tableName = "SalesB2C";
                break;

            case "ESTIMATE":
                tableName = "SalesES";
                break;

            case "ORDER":
                tableName = "SalesOrder";
                break;
        }

        Cursor cursor = dbh.getCustomerDetailsByContact(s, tableName);
        // When several rows match, the fields end up holding the last row.
        while (cursor.moveToNext()) {
            autoAccount.setText(cursor.getString(0));
            autoCustomer.setText(cursor.getString(1));
            autoCustomer.setText(cursor.getString(2));
            edtAdd1.setText(cursor.getString(3));
            edtAdd2.setText(cursor.getString(4));
            edtGstin.setText(cursor.getString(5));
        }
    }

    public String getCurrentDate(){
        Date date = new Date();
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(date);
    }

    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd. Empty input is returned unchanged.
     */
    public String convertDate(String date) {
        if(date.isEmpty()){
            return date;
        }else {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            Date dte = null;
            try {
                dte = inputFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String output = outputFormat.format(dte);
            return  output;
        }
    }

    /**
     * The reverse of convertDate, turning yyyy-MM-dd into dd-MM-yyyy.
     */
    public String formatDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        Date dte = null;
        try {
            dte = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output = outputFormat.format(dte);
        return  output;
    }

    public void getLastSaleIdOffline(){
        // Any error is only logged, and the entry number field keeps its previous text.
        try {
            int lastBillNo = dbh.getLastSaleId("SalesReturn");
            edtEntryNo.setText(String.valueOf(lastBillNo));
        }catch (Exception e){
            e.printStackTrace();
            System.out.println("SQLERR: " + e.getMessage());
        }
    }

    public void getBalanceOffline(String accountName) {
        double closingBalance = dbh.getBalance(accountName);
        String strBalance;
        // A positive balance is a debit. A negative one is shown without its sign as a credit,
        // e.g. -250.5 becomes "Balance: 250.50 Cr".
        if (closingBalance > 0)
            strBalance = "Balance: " + String.format("%.2f", closingBalance) + " Dr";
        else if (closingBalance < 0)
            strBalance = "Balance: " + String.format("%.2f", closingBalance * -1) + " Cr";
        else
            strBalance = "Balance: 0.00";
        txtBalance.setText(strBalance);
        txtBalance.setVisibility(View.VISIBLE);
    }

    public void getAccountsOffline(String s) {

        // Each lookup clears its list, refills it from the cursor, then replaces the adapter
        // contents, so no earlier suggestions remain.
        acNameList.clear();

        Cursor cu1 = dbh.getAccounts(s);
        while (cu1.moveToNext()) {
            acNameList.add(cu1.getString(0));
        }

        accountAdapter.clear();
        accountAdapter.addAll(acNameList);
    }

    public void getSalesManOffline(String s) {

        salesMenList.clear();

        Cursor cursor = dbh.getSalesMan(s);
        while (cursor.moveToNext()) {
            salesMenList.add(cursor.getString(0));
        }

        salesMenAdapter.clear();
        salesMenAdapter.addAll(salesMenList);
    }

    public void getBranchesOffline(String s) {

        branchList.clear();

        Cursor cursor = dbh.getBranches(s);
        while (cursor.moveToNext()) {
            branchList.add(cursor.getString(0));
        }

        branchAdapter.clear();
        branchAdapter.addAll(branchList);
    }

    public void getGodownOffline(String s) {

        Godownlist.clear();

        Cursor cursor = dbh.getGodown(s);
        while (cursor.moveToNext()) {
            Godownlist.add(cursor.getString(0));
        }

        GodownAdapter.clear();
        GodownAdapter.addAll(Godownlist);
    }

    public void getCustDetailsOffline(String s){

        Cursor cursor = dbh.getCustomerDetails(s);
        if (cursor.moveToNext()) {
            edtAdd1.setText(cursor.getString(0));
            edtAdd2.setText(cursor.getString(1));
            edtContact.setText(cursor.getString(2));
            edtGstin.setText(cursor.getString(3));
        }
    }

    public void getItemsOffline(String s){

        barcodeList.clear();

        Cursor cursor = dbh.getItemBarcodes(s);
        while (cursor.moveToNext()) {
            barcodeList.add(cursor.getString(0));
        }

        categoryList.clear();

        cursor = dbh.getItemCategories(s);
        while (cursor.moveToNext()) {
            categoryList.add(cursor.getString(0));
        }

        itemNameList.clear();

        String catName = autoCategory.getText().toString();
        // Items are filtered by category only when a category has been typed.
        if(catName.isEmpty()){
            cursor = dbh.getItems(s);
        }else {
            cursor = dbh.getItemsByCategory(s,catName);
        }

        while (cursor.moveToNext()) {
            itemNameList.add(cursor.getString(0));
        }

        cursorAdapter.notifyDataSetChanged();
        barcodeCursorAdapter.notifyDataSetChanged();
        categoryCursorAdapter.notifyDataSetChanged();
    }

    public void getItemDetailsOffline(String barcode, String itemName){

        // Maps the chosen rate type to the column expression passed to the item query. An unknown
        // type passes an empty string.
        String strRate = spRateType.getSelectedItem().toString();
        String item;
        switch (strRate) {
            case "SRATE":
                item = "s.SRate";
                break;

            case "WHOLESALE":
                item = "s.Ws";
                break;

            case "RETAIL":
                item = "s.RET";
                break;

            case "MRP":
                item = "s.MRP";
                break;

            case "BRANCH":
                item = "s.Branch";
                break;


            default:
                item = "";
        }

        int count = 0;
        String unit;
        int qty = 0;
        double rate = 0;
        double mrp = 0;
        String stockId = "";
        String strBarcode = "";

        // The count comes first, and the details cursor is only opened when the count query
        // returns a row. With no count row, or a count of 0, the branch further down shows "No
        // Stock".
        Cursor cursor = dbh.getItemCount(barcode);
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
            cursor = dbh.getItemDetails(barcode, item);
        }

        // When several stock rows share the barcode, the user picks one from a list instead. Only
        // rows with stock above zero are listed, and itemId is left at the last row read.
        if (count > 1) {

            list.clear();
            while (cursor.moveToNext()) {
                // Column layout used below: 0 id, 2 unit, 3 qty, 4 rate, 5 MRP, 6 CGST, 7 SGST, 8
                // IGST, 9 cess, 10 stock id, 11 cost, 12 barcode.
                itemId = cursor.getInt(0);

                if (cursor.getInt(3) > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("UNIT", cursor.getString(2));
                    map.put("QTY", String.valueOf(cursor.getInt(3)));
                    map.put("RATE", String.format("%.2f", cursor.getDouble(4)));
                    map.put("MRP", String.format("%.2f", cursor.getDouble(5)));

                    if (cbTax.isChecked()) {
                        if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                            map.put("CGST", String.valueOf(cursor.getDouble(6)));
                            map.put("SGST", String.valueOf(cursor.getDouble(7)));
                            map.put("IGST", "0");
                        } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                            map.put("CGST", "0");
                            map.put("SGST", "0");
                            map.put("IGST", String.valueOf(cursor.getDouble(8)));
                        }
                        map.put("CESS", String.valueOf(cursor.getDouble(9)));
                    } else {
                        map.put("CGST", "0.00");
                        map.put("SGST", "0.00");
                        map.put("IGST", "0.00");
                        map.put("CESS", "0.00");
                    }

                    map.put("STOCKID", cursor.getString(10));
                    map.put("COST", String.format("%.2f", cursor.getDouble(11)));
                    map.put("BARCODE", cursor.getString(12));

                    list.add(map);
                }
            }

            try {
                adapter.notifyDataSetChanged();
                listItemDetails.setVisibility(View.VISIBLE);
                listItemDetails.bringToFront();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (count == 1) {

            unit = "";
            if (cursor.moveToNext()) {
                itemId = cursor.getInt(0);

                unit = cursor.getString(2);
                qty = cursor.getInt(3);
                rate = cursor.getDouble(4);
                mrp = cursor.getDouble(5);
                // With tax off, all rates are zero. With tax on, a SALES type uses CGST and SGST,
                // and an INTERSTATE type uses only IGST.
                if (cbTax.isChecked()) {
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

                stockId = cursor.getString(10);
                strBarcode = cursor.getString(12);
            }

            double realRate;
            if(CompanyTaxRule.equals("GCC VAT")){
                realRate = rate;
            }else {
                // Same tax back-out as in calculateValues, e.g. rate 112 with CGST 6 and SGST 6
                // gives a real rate of 100. Under GCC VAT the stored rate is taken as already free
                // of tax.
                double amtBefTax = (rate * 100) / (100 + cgst + sgst);
                realRate = amtBefTax;
            }
            edtRealRate.setText(String.valueOf(realRate));

            if (!unit.equals("")) {
                int strPosition = unitAdapter.getPosition(unit);
                spItemUnit.setSelection(strPosition);
            } else {
                spItemUnit.setSelection(0);
            }
            edtBarcode.setText(strBarcode);
            txtStockQty.setText("Qty: " + qty);
            txtStockQty.setVisibility(View.VISIBLE);

            edtRate.setText(String.valueOf(rate));
            edtMrp.setText(String.valueOf(mrp));
            edtNet.setText(String.format("%.2f", realRate));
            // Tax amounts here are for one unit at the real rate, matching the quantity of 1 set
            // below.
            edtCgst.setText(String.valueOf((cgst * realRate) / 100));
            edtSgst.setText(String.valueOf((sgst * realRate) / 100));
            edtIgst.setText(String.valueOf((igst * realRate) / 100));
            edtCess.setText(String.valueOf((realRate * cess) / 100));
            edtStockId.setText(stockId);

            // The quantity starts at 1 for a single matching stock row.
            edtQty.setText("1");

        } else {
            Toast.makeText(getApplicationContext(), "No Stock", Toast.LENGTH_SHORT).show();
            listItemDetails.setVisibility(View.GONE);
        }
    }
}
