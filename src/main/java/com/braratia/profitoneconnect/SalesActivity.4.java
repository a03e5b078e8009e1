package com.braratia.profitoneconnect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import com.braratia.profitoneconnect.utils.DocumentUtils;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sales entry screen; it receives the finished bill PDF through OnDocumentClose.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    DatabaseHelper dbh;
    SQLiteDatabase  db;

    Cursor c;

    NumberFormat nf;

    ArrayList<String> branchList;
    ArrayList<String> acNameList;
    ArrayList<String> Godownlist;
    ArrayList<String>PrivilagecardList;
    ArrayList<String> salesMenList;
    ArrayList<String> itemNameList;
    ArrayList<String> barcodeList;
    ArrayList<String> categoryList;

    List<Sale> saleList;
    SaleListAdapter saleAdapter;

    ArrayAdapter<String> branchAdapter;
    ArrayAdapter<String> accountAdapter;
    ArrayAdapter<String> GodownAdapter;
    ArrayAdapter<String>PrevilageCardAdapter;
    ArrayAdapter<String> salesMenAdapter;
    SimpleCursorAdapter cursorAdapter;
    SimpleCursorAdapter barcodeCursorAdapter;
    SimpleCursorAdapter categoryCursorAdapter;

    Spinner spTaxType,spSalesTypes,spRateType;
    EditText edtEntryNo,edtFinancier,edtDOANo,edtInvNo,edtEntryDate,edtDiscPerc,edtDueDate,edtQty,edtRate,edtGross,edtAdd1,edtAdd2,edtNet,
            edtIgst,edtDisc,edtCgst,edtAdd3,edtContact,edtSgst,edtAmount,edtNote,edtCard,edtCash,edtCost,
            edtGstin,edtNetDisc,edtOtherCharge,edtRound,edtTotal;
    TextView txtBalance;
    TextView txtTotalGross,txtTotalDisc,txtTotalNet,txtTotalCgst,txtTotalSgst,txtTotalIgst,txtTotalAmount,txtTotalCess;

    AppCompatCheckBox cbTax;
    AutoCompleteTextView autoAccount,autoCustomer,autoSalesMan,autoBranch,autoPrivilegeCard,autoCategory,edtAcCode;

    AutoCompleteTextView autoGodown;

    String DefaultGodown,DefaultBranch,DefautlSalesMan;
    String  CompanyTaxRule;
    Integer B2CTax;

    boolean isOffline;

    Button btnSave,btnOldBillPrint;

    public void calculateValues(double cgst,double sgst,double igst,String ItemName) {String
            rate,qty,disc,discPerc;
            double net;

        // When the item is found, its stored rates replace the passed-in ones. Otherwise the
        // arguments stand.
        String query="SELECT CGST,SGST,IGST FROM ItemRegistration WHERE ItemName=?";
        c=db.rawQuery(query,new String[]{String.valueOf(ItemName)});
        if(c.moveToNext()){
            cgst=Double.parseDouble(c.getString(0));
            sgst=Double.parseDouble(c.getString(1));
            igst=Double.parseDouble(c.getString(2));
        }

        //Retrieve values into variables
        qty = edtQty.getText().toString().trim();
        rate = edtRate.getText().toString().trim();
        discPerc = edtDiscPerc.getText().toString().trim();
        disc = edtDisc.getText().toString().trim();

        // An empty field counts as 0. A lone "." is also treated as 0 for rate and discount.
        int qtyL = !qty.equals("")?Integer.parseInt(qty):0;
        double rateL = !rate.equals("") && !rate.equals(".")?Double.parseDouble(rate):0;


        // This must come before the rate is made tax-exclusive, so an untaxed line keeps its rate
        // as entered and all tax amounts come out zero.
        if(cbTax.isChecked()==false){cgst=0;sgst=0;igst=0;}

        //Process Tax

        if(CompanyTaxRule.equals("GCC VAT")){
            sgst=0;
            igst=0;
        }else {
            // Outside GCC VAT the entered rate is tax-inclusive, so CGST and SGST are stripped out
            // first: rate 118 with 9 and 9 gives 100. IGST is not in the divisor, and an unchecked
            // tax box leaves the rate unchanged.
            rateL = (rateL * 100) / (cgst + 100 + sgst);
            // Tax type SALES keeps CGST and SGST and drops IGST. Any other type keeps IGST only,
            // but the rate above was already divided by CGST plus SGST.
            if (!spTaxType.getSelectedItem().toString().equals("SALES")) {
                cgst = 0;
                sgst = 0;
            } else {
                igst = 0;
            }
        }

        double gross = qtyL*rateL;

        // A filled percent takes priority over a filled amount. Focus decides which field is the
        // source: if the amount field is not being edited, it is recomputed, so gross 200 at 5%
        // gives disc 10 and net 190.
        if(!(discPerc.equals("")) && !(discPerc.equals("."))){
            double discPercL = Double.parseDouble(discPerc);
            if(edtDisc.isFocused()==false){
                double discL = discPercL*gross/100;
                net = gross - discL;
                edtDisc.setText(nf.format(discL));
                edtDisc.clearFocus();
            }else {
                double discL = !disc.equals("") && !disc.equals(".")?Double.parseDouble(disc):0;
                edtDiscPerc.setText(nf.format(discPercL));
                net = gross - discL;
            }
        }else if(!(disc.equals(""))&& !(disc.equals("."))){
            double discL = Double.parseDouble(disc);
            if(edtDiscPerc.isFocused()==false){
                net = gross - discL;
                // gross 200 with disc 10 gives 5%. With gross 0 this double division gives
                // Infinity or NaN rather than throwing.
                double discPercL = (discL*100)/gross;
                edtDiscPerc.setText(String.valueOf(discPercL));
                edtDiscPerc.clearFocus();
            }else {

                double discPercL = !discPerc.equals("") && !discPerc.equals(".")?Double.parseDouble(discPerc):0;
                edtDisc.setText(nf.format(discL));
                double discAmt = discPercL*gross/100;
                net = gross - discAmt;
            }
        }else{
            net = gross;
        }

        // Taxes apply to the discounted net: net 190 at 9% gives 17.1.
        double cgstAmt = ((cgst*net)/100);
        double sgstAmt = ((sgst*net)/100);
        double igstAmt = ((net*igst)/100);
        double total = net+cgstAmt+sgstAmt+igstAmt;
        // Per-unit cost includes tax. A zero quantity divides by 1 so the field still shows the
        // total.
        double cost = total/((qtyL==0) ? 1 : qtyL);


        //Set values to form
        edtGross.setText(nf.format(gross));
        edtNet.setText(nf.format(net));
        edtCgst.setText(nf.format(cgstAmt));
        edtSgst.setText(nf.format(sgstAmt));
        edtIgst.setText(nf.format(igstAmt));
        edtAmount.setText(nf.format(total));
        edtCost.setText(nf.format(cost));

    }

    public void calculateTotal(){

        double tGross = 0;
        double tDisc = 0;
        double tNet = 0;
        double tCgst = 0;
        double tSgst = 0;
        double tIgst = 0;
        double tCess = 0;
        double total = 0;


        // Totals are always rebuilt from the whole list, so removing a line needs only a fresh
        // call.
        for (int i = 0;i<saleList.size();i++){
            Sale sale = saleList.get(i);
            tGross = tGross + sale.getGross();
            tDisc = tDisc + sale.getDisc();
            tNet = tNet + sale.getNet();
            tCgst = tCgst + sale.getCgst();
            tSgst = tSgst + sale.getSgst();
            tIgst = tIgst + sale.getIgst();
            total = total + sale.getAmount();
        }

        txtTotalGross.setText(String.valueOf(tGross));
        txtTotalDisc.setText(String.valueOf(tDisc));
        txtTotalNet.setText(String.valueOf(tNet));
        txtTotalCgst.setText(String.valueOf(tCgst));
        txtTotalSgst.setText(String.valueOf(tSgst));
        txtTotalIgst.setText(String.valueOf(tIgst));
        txtTotalCess.setText(String.valueOf(tCess));
        txtTotalAmount.setText(String.valueOf(total));

        // A blank or "." net discount or other charge counts as 0.
        String discStr = !edtNetDisc.getText().toString().trim().equals("") && !edtNetDisc.getText().toString().trim().equals(".")?edtNetDisc.getText().toString():"0";
        String otherChargeStr = !edtOtherCharge.getText().toString().trim().equals("") && !edtOtherCharge.getText().toString().trim().equals(".")?edtOtherCharge.getText().toString():"0";

        double total_l = total - Double.parseDouble(discStr) + Double.parseDouble(otherChargeStr);
        // The bill is rounded to a whole unit, and the difference is shown: 1234.56 becomes 1235
        // with round 0.44, and 1234.40 becomes 1234 with round -0.40. Halves round up.
        long total_f = Math.round(total_l);
        double round = total_f - total_l;

        edtRound.setText(nf.format(round));
        edtTotal.setText(nf.format(total_f));

    }



    /**
     * Called once the bill PDF is written, and opens it for viewing.
     */
    @Override
    public void onPDFDocumentClose(File file) {
        Toast.makeText(this, "Bill generated", Toast.LENGTH_SHORT).show();
        DocumentUtils.openPdfDocument(SalesActivity.this,file);
    }

    public void resetActivity(){
        autoGodown.setText("");
        autoGodown.setText(DefaultGodown);
        autoBranch.setText(DefaultBranch);
        if(edtEntryNo!=null)
            edtEntryNo.setText("");
        // The next entry number comes from the local table when offline. Otherwise GetLastSaleId
        // is used.
        if(isOffline)
            getLastSaleIdOffline();
        else {
            new GetLastSaleId().execute();
        }
        autoPrivilegeCard.setText("");
        edtFinancier.setText("");
        edtDOANo.setText("");
        edtInvNo.setText("");
        edtEntryDate.setText(getCurrentDate());
        edtDueDate.setText(getDueDate());
        spTaxType.setSelection(0);
        spRateType.setSelection(0);
        autoAccount.setText("");
        autoCustomer.setText("");
        autoSalesMan.setText("");
        autoBranch.setText("");
        edtAcCode.setText("");
        edtAdd1.setText("");
        edtAdd2.setText("");
        edtAdd3.setText("");
        edtContact.setText("");
        edtGstin.setText("");
        edtNote.setText("");
        edtCard.setText("");
        edtCash.setText("");
        saleList.clear();
        // Defaults are applied after the fields are cleared, because branch was blanked above.
        autoSalesMan.setText(DefautlSalesMan);
        autoBranch.setText(DefaultBranch);
        autoGodown.setText(DefaultGodown);
        saleAdapter.notifyDataSetChanged();
        btnSave.setText(getResources().getString(R.string.save));
        btnOldBillPrint.setVisibility(View.GONE);
        if(txtBalance.getVisibility()==View.VISIBLE){
            txtBalance.setVisibility(View.GONE);
        }
        autoAccount.requestFocus();
    }

    public String getDueDate(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        simpleDateFormat.format(date);
        // This is 30 calendar days ahead of now, rolling into the next month or year as needed, in
        // the same dd-MM-yyyy form as the entry date.
        c.add(Calendar.DAY_OF_YEAR,30);
        SimpleDateFormat finalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String cDate = finalFormat.format(c.getTime());
        return cDate;
    }

    public String getCurrentDate(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String cDate = simpleDateFormat.format(date);
        return cDate;
    }
    public String convertDate(String FromDate)
    {
        // An empty date passes through unchanged.
        if(FromDate.isEmpty()) return FromDate;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
        // instead of failing. A string that cannot be parsed leaves strDate null, and format then
        // throws.
        Date strDate = null;
        try {
            strDate = sdf.parse(FromDate);
        } catch (ParseException e) {e.printStackTrace();}

        return (sdf2.format(strDate));


    }

    public String formatDate(String FromDate)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        Date strDate = null;
        try {
            strDate = sdf.parse(FromDate);
        } catch (ParseException e) {e.printStackTrace();}

        return (sdf2.format(strDate));
    }
    public void getLastSaleIdOffline(){
        String salesType = spSalesTypes.getSelectedItem().toString();
        String tbl = "";

        switch (salesType){
            // The sales type picks the table and the default tax setting. B2B and ORDER are taxed,
            // ESTIMATE is not, and B2C is taxed only when B2CTax is nonzero. An unlisted type
            // leaves the table name empty.
            case "B2B" : tbl = "SalesB2B"; cbTax.setChecked(true); break;
            case "B2C" : tbl = "SalesB2C"; cbTax.setChecked(B2CTax!=0); break;
            case "ESTIMATE" : tbl = "SalesES"; cbTax.setChecked(false); break;
            case "ORDER" : tbl = "SalesOrder"; cbTax.setChecked(true); break;
        }

        try {
            int id = dbh.getLastSaleId(tbl);
            edtEntryNo.setText(String.valueOf(id));

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("SQLERR: "+e.getMessage());
        }
    }

    public void getBalanceOffline(String acName){
        double balance = dbh.getBalance(acName);
        String balText = "Balance: ";
        // Positive balances read Dr and negative ones Cr as an absolute value: -1250.5 shows
        // "Balance: 1250.50 Cr".
        if(balance>0)
            balText += String.format("%.2f",balance)+" Dr";
        else if(balance<0)
            balText += String.format("%.2f",-balance)+" Cr";
        else balText += "0.00";
        txtBalance.setText(balText);
        txtBalance.setVisibility(View.VISIBLE);
    }

    public void getAccountsOffline(String filter){

        // The list is cleared first, so each call replaces the suggestions rather than appending.
        acNameList.clear();
        Cursor c = dbh.getAccounts(filter);
        while (c.moveToNext()){
            String name = c.getString(0);
            acNameList.add(name);
        }

        accountAdapter.clear();
        accountAdapter.addAll(acNameList);
    }

    public void getSalesManOffline(String filter){
        salesMenList.clear();
        Cursor c = dbh.getSalesMan(filter);
        while (c.moveToNext()){
            salesMenList.add(c.getString(0));
        }
        salesMenAdapter.clear();
        salesMenAdapter.addAll(salesMenList);
    }

    public void getContactsOffline(String filter){

        String salesType = spSalesTypes.getSelectedItem().toString();

        String tbl="";
        switch (salesType){
            case "B2B" : tbl = "SalesB2B"; break;
            case "B2C" : tbl = "SalesB2C"; break;
            case "ESTIMATE" : tbl = "SalesES"; break;
            case "ORDER" : tbl = "SalesOrder"; break;
        }

        Cursor c = dbh.getCustomerDetailsByContact(filter,tbl);
        // Every matching row overwrites the fields, so the last row wins.
        while (c.moveToNext()){
            autoAccount.setText(c.getString(0));
            autoCustomer.setText(c.getString(1));
            autoCustomer.setText(c.getString(2));
            edtAdd1.setText(c.getString(3));
            edtAdd2.setText(c.getString(4));
            edtGstin.setText(c.getString(5));
        }
    }

    public void getBranchesOffline(String filter){
        branchList.clear();

        Cursor c = dbh.getBranches(filter);
        while (c.moveToNext()){
            branchList.add(c.getString(0));
        }
        branchAdapter.clear();
        branchAdapter.addAll(branchList);
    }

    public void getGodownOffline(String filter){
        Godownlist.clear();

        Cursor c = dbh.getGodown(filter);
        while (c.moveToNext()){
            Godownlist.add(c.getString(0));
        }
        GodownAdapter.clear();
        GodownAdapter.addAll(Godownlist);

    }

    public void getPrevilageCardOffline(String filter){
        PrivilagecardList.clear();

        Cursor c = db.rawQuery("Select CardNo from CustomerCard",null);
        while (c.moveToNext()){
            PrivilagecardList.add(c.getString(0));
        }
        PrevilageCardAdapter.clear();
        PrevilageCardAdapter.addAll(PrivilagecardList);
    }

    public void getCustDetailsOffline(String Customer){

        Cursor c = dbh.getCustomerDetails(Customer);
        if (c.moveToNext()){
            edtAdd1.setText(c.getString(0));
            edtAdd2.setText(c.getString(1));
            edtContact.setText(c.getString(2));
            edtGstin.setText(c.getString(3));
        }
    }

    public void getItemsOffline(String filter){

        barcodeList.clear();
        Cursor c = dbh.getItemBarcodes(filter);
        while (c.moveToNext()){
            String barcode = c.getString(0);
            barcodeList.add(barcode);
        }

        categoryList.clear();
        Cursor d = dbh.getItemCategories(filter);
        while (d.moveToNext()){
            String category = d.getString(0);
            categoryList.add(category);
        }

        itemNameList.clear();

        String category = autoCategory.getText().toString();

        Cursor e;

        // Items are narrowed by category only when a category is entered.
        if(category.isEmpty()){
            e = dbh.getItems(filter);
        }else {
            e = dbh.getItemsByCategory(filter,category);
        }

        while (e.moveToNext()){
            String itemName = e.getString(0);
            itemNameList.add(itemName);
        }

        cursorAdapter.notifyDataSetChanged();
        barcodeCursorAdapter.notifyDataSetChanged();
        categoryCursorAdapter.notifyDataSetChanged();

    }
}
