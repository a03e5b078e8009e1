package com.braratia.profitoneconnect;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.misc.PrintBillHandler;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sales entry screen. It saves a sale to the local database, then offers to print or share the
 * bill. The bill style depends on DefaultPrinterStyle.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    private static final String TAG = SalesActivity.class.getSimpleName();
    SQLiteDatabase db;
    DatabaseHelper dbh;

    EditText edtEntryDate, edtInvNo, edtEntryNo, edtAdd1, edtAdd2, edtAdd3, edtContact, edtGstin, edtNetDisc, edtOtherCharge, edtRound, edtTotal, edtCash, edtCard, edtDueDate, txtIMEI;
    AutoCompleteTextView cmbSeries, autoCustomer, autoAccount, autoSalesMan, autoBarcode, autoBranch, autoGodown;
    String salesType;
    Spinner spSalesTypes, spTaxType, spRateType;
    SharedPreferences.Editor prefEditor;
    double igst;
    AppCompatCheckBox cbTax;
    List<Sale> saleList;
    List<Map<String, String>> list;


    SharedPreferences preferences;

    int accountId;
    int salesManId;
    String branchCode;
    String BaseType;


    SharedPreferences prefSales;
    Gson gson;

    //discount, extra charges, roundoff
    String discountString;
    String chargeString;
    String roundString;
    boolean isItemSelected;

    //printer style
    String DefaultPrinterStyle;
    PrintBillHandler printBillHandler;
    String billTime;
    String currencyName;


    boolean isOffline;


    /**
     * Writes the sale to the local database in a fixed order: the header row, then one trade row
     * and one stock update per line, then the ledger postings. Lines and postings are written only
     * when saveSale does not return -1. No row is written if the account or voucher lookup fails
     * first.
     */
    public void saveSaleOffline() {
        String entryDate = convertDate(edtEntryDate.getText().toString());
        String dueDate = convertDate(edtDueDate.getText().toString());
        int entryNo;
        String invNo, customer, add1, add2, add3, contact, vat, netDisc, other, round, taxType, rateType, vno, baseType, godownName;
        int salesAcCode = 0, tax2AcCode = 0, tax3AcCode = 0, discAcCode = 0, roundAcCode = 0;
        int unitId, unitValue, vId;
        int totalqty = 0;
        double totalgross, totaldiscPerc, totaldisc, totalnet, totaltax1, totaltax2, totaltax3, totalcess, totalamount, total;

        String salesType = spSalesTypes.getSelectedItem().toString();
        // Line totals are summed from saleList. An empty list leaves every total at 0.
        totalgross = totaldiscPerc = totaldisc = totaltax1 = totaltax2 = totaltax3 = totalcess = totalamount = totalnet = 0.0;

        for (int j = 0; j < saleList.size(); j++) {
            totalqty = totalqty + saleList.get(j).getQty();
            totalgross = totalgross + saleList.get(j).getGross();
            totaldiscPerc = totaldiscPerc + saleList.get(j).getDiscPerc();
            totaldisc = totaldisc + saleList.get(j).getDisc();
            totaltax2 = totaltax2 + saleList.get(j).getCgst();
            totaltax3 = totaltax3 + saleList.get(j).getSgst();
            totaltax1 = totaltax1 + saleList.get(j).getIgst();
            totalcess = totalcess + saleList.get(j).getCess();
            totalamount = totalamount + saleList.get(j).getAmount();
            totalnet = totalnet + saleList.get(j).getNet();

        }


        // An empty or non-numeric total throws here. This is outside the try block and before any
        // row is written.
        total = Double.parseDouble(edtTotal.getText().toString());


        // Maps the sales type to a voucher name and a base type. Any other type leaves both empty.
        switch (salesType) {
            case "ESTIMATE":
                vno = "SALES-ES";
                baseType = "SalesES";
                break;
            case "ORDER":
                vno = "SALES-ORDER";
                baseType = "SalesOrder";
                break;
            case "B2B":
                vno = "SALES-B2B";
                baseType = "SalesB2B";
                break;
            case "B2C":
                vno = "SALES-B2C";
                baseType = "SalesB2C";
                break;
            default:
                vno = "";
                baseType = "";
                break;

        }


        // Stored as 1 when the tax box is ticked and 0 otherwise.
        int intVat = (cbTax.isChecked()) ? 1 : 0;


        Cursor cAccount = dbh.getAccountId(autoAccount.getText().toString().trim());

        // An account is required. Without one the user is told and nothing is saved.
        if (cAccount.moveToNext()) {
            accountId = cAccount.getInt(0);
        } else {
            Toast.makeText(this, "Please select an account", Toast.LENGTH_SHORT).show();
            return;
        }


        // The salesman is optional and is saved as 0 when not found.
        Cursor cSalesman = dbh.getSalesmanId(autoSalesMan.getText().toString().trim());
        if (cSalesman.moveToNext()) {
            salesManId = cSalesman.getInt(0);
        } else {
            salesManId = 0;
        }
        //getting branch code
        Cursor cBranch = dbh.getBranchCode(autoBranch.getText().toString().trim());
        // If the branch is not found, branchCode keeps whatever value the field already held.
        if (cBranch.moveToNext()) {
            branchCode = cBranch.getString(0);
        }


        // The voucher id is required. When it is missing the method returns without saving or
        // showing any message.
        Cursor cV = dbh.getVId(vno);

        if (cV.moveToNext()) {
            vId = cV.getInt(0);

        } else {
            return;
        }

        // A blank or non-numeric entry number throws here, outside the try block.
        entryNo = Integer.parseInt(edtEntryNo.getText().toString().trim());
        invNo = edtInvNo.getText().toString().trim();
        customer = autoCustomer.getText().toString().trim();
        add1 = edtAdd1.getText().toString().trim();
        add2 = edtAdd2.getText().toString().trim();
        add3 = edtAdd3.getText().toString().trim();
        contact = edtContact.getText().toString().trim();
        vat = edtGstin.getText().toString().trim();

        netDisc = edtNetDisc.getText().toString();
        other = edtOtherCharge.getText().toString();
        round = edtRound.getText().toString();
        taxType = spTaxType.getSelectedItem().toString();
        rateType = spRateType.getSelectedItem().toString();
        godownName = autoGodown.getText().toString().trim();


        try {
            // Tax totals are passed as CGST, SGST, IGST, which differs from their order in Sale.
            if (dbh.saveSale(entryNo, entryDate, invNo, accountId, customer, add1, add2, add3, contact, vat, totalqty, totalgross, totaldiscPerc, totaldisc, totalnet, totaltax2, totaltax3, totaltax1, totalcess, totalamount, netDisc, other, round, total, 0.0, 0.0, salesManId, taxType, rateType, intVat, branchCode, baseType, godownName, dueDate) != -1) {
                for (int i = 0; i < saleList.size(); i++) {
                    //items details
                    Cursor cUnit = dbh.getUnitId(saleList.get(i).getUnit());
                    // A unit that is not found is saved as id 0.
                    if (cUnit.moveToNext()) {
                        unitId = cUnit.getInt(0);
                    } else {
                        unitId = 0;
                    }


                    Cursor c = dbh.getUnitValue(saleList.get(i).getItemId());

                    // An item without a stored unit value is saved with a value of 1.
                    if (c.moveToNext()) {
                        unitValue = c.getInt(0);
                    } else {
                        unitValue = 1;
                    }

                    //save sales details
                    dbh.insertTrade(vId, entryNo, entryDate,
                            saleList.get(i).getBarcode(), saleList.get(i).getItemId(), saleList.get(i).getRate(), saleList.get(i).getQty(),
                            saleList.get(i).getGross(), saleList.get(i).getDiscPerc(), saleList.get(i).getDisc(),
                            saleList.get(i).getNet(),
                            saleList.get(i).getCgst(), saleList.get(i).getSgst(), saleList.get(i).getIgst(), saleList.get(i).getCess(),
                            saleList.get(i).getAmount(),
                            saleList.get(i).getMrp(), saleList.get(i).getRate(),
                            unitId, unitValue, saleList.get(i).getCost(), saleList.get(i).getStockId(), saleList.get(i).getStock(), saleList.get(i).getIMEI());
                    //update stock details
                    dbh.updateStockReport(saleList.get(i).getQty(), saleList.get(i).getStockId());


                }


                // Ledger accounts are looked up by fixed names. Any that are not found keep code
                // 0, and their postings still go to account 0.
                Cursor c;
                //sales account
                c = dbh.getAccountId("SALES A/C");
                if (c.moveToNext()) {
                    salesAcCode = c.getInt(0);
                }
                //cgst
                c = dbh.getAccountId("CGST COLLECTED");
                if (c.moveToNext()) {
                    tax2AcCode = c.getInt(0);
                }
                //sgst
                c = dbh.getAccountId("SGST COLLECTED");
                if (c.moveToNext()) {
                    tax3AcCode = c.getInt(0);
                }
                //discount
                c = dbh.getAccountId("DISCOUNT ALLOWED");
                if (c.moveToNext()) {
                    discAcCode = c.getInt(0);
                }
                //round off
                c = dbh.getAccountId("ROUND OFF DIFFERENCE");
                if (c.moveToNext()) {
                    roundAcCode = c.getInt(0);
                }


                // Shared remark for all postings of this sale, e.g. entry 57 gives "POS57".
                String remarks = "POS" + entryNo;


                // Double entry. The first two calls put the customer and sales postings on
                // opposite amount columns, each naming the other as contra account. Example: total
                // 1180, net 1000, CGST 90, SGST 90 gives 1180 on one side and 1000 + 90 + 90 =
                // 1180 on the other.
                dbh.insertAcTrans(accountId, vId, "", salesAcCode, entryDate, remarks, total, 0.0, branchCode);
                dbh.insertAcTrans(salesAcCode, vId, "", accountId, entryDate, remarks, 0.0, totalnet, branchCode);
                // Zero tax totals post nothing, so no empty rows are written.
                if (totaltax2 != 0)
                    dbh.insertAcTrans(tax2AcCode, vId, "", accountId, entryDate, remarks, 0.0, totaltax2, branchCode);
                if (totaltax3 != 0)
                    dbh.insertAcTrans(tax3AcCode, vId, "", accountId, entryDate, remarks, 0.0, totaltax3, branchCode);
                // Empty text and a lone "." are skipped before parseDouble, which would throw on
                // either.
                if (!edtNetDisc.getText().toString().equals("") && !edtNetDisc.getText().toString().equals(".") && Double.parseDouble(edtNetDisc.getText().toString()) != 0)
                    dbh.insertAcTrans(discAcCode, vId, "", accountId, entryDate, remarks, 0.0, Double.parseDouble(edtNetDisc.getText().toString()), branchCode);
                String roundOffStr = "";
                // A blank round-off counts as 0.
                if (edtRound.getText().toString().equals("")) {
                    roundOffStr = "0";
                } else
                    roundOffStr = edtRound.getText().toString();
                // The sign picks the column. For example, +0.40 posts 0.40 as a credit, and -0.40
                // posts 0.40 in the debit column.
                if (Double.parseDouble(roundOffStr) != 0) {
                    if (Double.parseDouble(roundOffStr) > 0)
                        dbh.insertAcTrans(roundAcCode, vId, "", accountId, entryDate, remarks, 0.0, Double.parseDouble(roundOffStr), branchCode);
                    else
                        dbh.insertAcTrans(roundAcCode, vId, "", accountId, entryDate, remarks, -Double.parseDouble(roundOffStr), 0.0, branchCode);
                }



                Toast.makeText(this, "Sale saved successfully. Original bill no. will be reflected in the software", Toast.LENGTH_SHORT).show();
                // The print dialog appears only after the header insert succeeded.
                showPrintDialog();

            }
        } catch (Exception e) {
            // Any failure after the header insert is only logged. Rows already written stay in
            // place.
            e.printStackTrace();
            System.out.println("SQLERR: " + e.getMessage());
        }


    }

    /**
     * Code 1 is a barcode scan. Code 2 is the return from any bill screen opened by the print
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cursor c;
        // 1: barcode scan result
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String txtScannedCode = data.getStringExtra("barcode_value");
            autoBarcode.setText(txtScannedCode);
            autoBarcode.setSelection(autoBarcode.getText().length());

            // A scanned value that matches an IMEI is moved to the IMEI field. The item's own
            // barcode then replaces it for the item lookup.
            c = db.rawQuery("Select Barcode from IMEI_Stock where IMEI=?", new String[]{autoBarcode.getText().toString().trim()});
            if (c.moveToNext()) {
                txtIMEI.setText(autoBarcode.getText().toString());
                autoBarcode.setText(c.getString(0));
                txtScannedCode = c.getString(0);
            }
            if (isOffline)
                getItemDetailsOffline(txtScannedCode, "barcode");
            else
                new GetItemDetails().execute(txtScannedCode, "barcode");
            isItemSelected = true;
        }
        // Code 2 resets the form whatever the result code is, so a finished bill screen always
        // starts a new sale.
        if (requestCode == 2) {
            resetActivity();
            Log.d("Activity Result", "onActivityResult: ");
        }


    }

    /**
     * Stores a snapshot of the bill in prefSales before showing the choices. The bill screens
     * started from here read from that snapshot. The dialog cannot be cancelled, so the user must
     * pick an action.
     */
    public void showPrintDialog() {
        Dialog dlgPrint = new Dialog(this);
        dlgPrint.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgPrint.setContentView(R.layout.layout_prit_bill_prompt);
        dlgPrint.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlgPrint.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlgPrint.setCancelable(false);

        Button btnYes = dlgPrint.findViewById(R.id.btnYes);
        Button btnNo = dlgPrint.findViewById(R.id.btnNo);
        ImageView imgShareBill = dlgPrint.findViewById(R.id.imgShareBill);

        prefEditor = prefSales.edit();

        gson = new Gson();
        // All sale lines are stored as one JSON string under "sales".
        String json = gson.toJson(saleList);

        prefEditor.putString("sales", json);

        prefEditor.putString("customer", String.valueOf(autoCustomer.getText()));
        prefEditor.putString("add1", String.valueOf(edtAdd1.getText()));
        prefEditor.putString("add2", String.valueOf(edtAdd2.getText()));
        prefEditor.putString("add3", String.valueOf(edtAdd3.getText()));
        prefEditor.putString("contact", String.valueOf(edtContact.getText()));
        prefEditor.putString("vat", String.valueOf(edtGstin.getText()));
        String address = "";
        if (edtAdd1.getText().toString().trim().length() > 0)
            address = edtAdd1.getText().toString().trim();
        prefEditor.putString("address", address);

        prefEditor.putString("date", String.valueOf(edtEntryDate.getText()));
        // Series and number are joined with no separator, e.g. "A" and "12" give "A12". The shared
        // PDF header uses "A-12".
        prefEditor.putString("invoice", cmbSeries.getText() + "" + edtInvNo.getText());
        prefEditor.putString("entry", edtEntryNo.getText().toString());
        discountString = edtNetDisc.getText().toString().trim();
        // Blank discount, charge and round-off are stored as "0.0". The BLUETOOTH-2 branch parses
        // these strings directly.
        if (discountString.isEmpty())
            discountString = "0.0";
        prefEditor.putString("discount", discountString);

        chargeString = edtOtherCharge.getText().toString().trim();
        if (chargeString.isEmpty())
            chargeString = "0.0";
        prefEditor.putString("charge", chargeString);

        roundString = edtRound.getText().toString().trim();
        if (roundString.isEmpty())
            roundString = "0.0";
        prefEditor.putString("round", roundString);

        prefEditor.putString("cash", String.valueOf(edtCash.getText()));
        prefEditor.putString("card", String.valueOf(edtCard.getText()));
        // commit writes synchronously, so the snapshot is stored before any bill screen can start
        // and read it.
        prefEditor.commit();

        btnYes.setOnClickListener(view -> {
            salesType = spSalesTypes.getSelectedItem().toString();
            // An estimate ignores the other printer styles. It makes a PDF for INKJET-VAT and
            // opens the estimate picture screen otherwise.
            if ("ESTIMATE".equals(salesType)) {
                if (DefaultPrinterStyle.equals("INKJET-VAT")) {
                    CreateBillPDF();
                } else {
                    Intent in = new Intent(SalesActivity.this, BillPictureEstimateActivity.class);
                    startActivityForResult(in, 2);
                }
            } else if ("BLUETOOTH-2".equals(DefaultPrinterStyle)) {

                // The bill time is taken when printing, not when the sale was saved.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                billTime = sdf.format(new Date());

                // These lists are parallel, with one entry per sale line at the same index.
                ArrayList<String> itemList = new ArrayList<>();
                ArrayList<String> unitsList = new ArrayList<>();
                ArrayList<Double> priceList = new ArrayList<>();
                ArrayList<Integer> qtyList = new ArrayList<>();
                ArrayList<Double> amountList = new ArrayList<>();

                for (Sale s : saleList) {
                    itemList.add(s.getItemName());
                    unitsList.add(s.getUnit());
                    priceList.add(s.getRate());
                    qtyList.add(s.getQty());
                    amountList.add(s.getAmount());
                }
                printBillHandler.printBill(itemList, unitsList, priceList, qtyList, amountList, igst,
                        edtEntryNo.getText().toString(), edtEntryDate.getText().toString(), billTime, autoCustomer.getText().toString(), Double.parseDouble(chargeString),
                        Double.parseDouble(discountString), edtGstin.getText().toString());
            } else if ("BLUETOOTH".equals(DefaultPrinterStyle)) {
                Intent in = new Intent(SalesActivity.this, BillPictureActivity.class);
                startActivityForResult(in, 2);
            } else if ("TAX".equals(DefaultPrinterStyle)) {
                Intent in = new Intent(SalesActivity.this, TaxBillActivity.class);
                startActivityForResult(in, 2);
            } else {
                CreateBillPDF();
            }
        });

        // Declining to print still clears the form for the next sale.
        btnNo.setOnClickListener(view -> {
            dlgPrint.dismiss();
            resetActivity();
        });

        // Sharing reuses the print paths for the Bluetooth styles. Every other style builds a PDF
        // from the company details stored in the "user" preferences.
        imgShareBill.setOnClickListener(view -> {
            if ("BLUETOOTH-2".equals(DefaultPrinterStyle)) {

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                billTime = sdf.format(new Date());

                ArrayList<String> itemList = new ArrayList<>();
                ArrayList<String> unitsList = new ArrayList<>();
                ArrayList<Double> priceList = new ArrayList<>();
                ArrayList<Integer> qtyList = new ArrayList<>();
                ArrayList<Double> amountList = new ArrayList<>();

                for (Sale s : saleList) {
                    itemList.add(s.getItemName());
                    unitsList.add(s.getUnit());
                    priceList.add(s.getRate());
                    qtyList.add(s.getQty());
                    amountList.add(s.getAmount());
                }
                printBillHandler.printBill(itemList, unitsList, priceList, qtyList, amountList, igst,
                        edtEntryNo.getText().toString(), edtEntryDate.getText().toString(), billTime, autoCustomer.getText().toString(), Double.parseDouble(chargeString),
                        Double.parseDouble(discountString), edtGstin.getText().toString());
            } else if ("BLUETOOTH".equals(DefaultPrinterStyle)) {
                Intent in = new Intent(SalesActivity.this, BillPDFActivity.class);
                startActivityForResult(in, 2);
            } else {
                try {

                    preferences = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);

                    String company = preferences.getString("CompanyName", "");
                    String add1 = preferences.getString("CompanyAdd1", "");
                    String add2 = preferences.getString("CompanyAdd2", "");
                    String add3 = preferences.getString("CompanyAdd3", "");
                    String companyContact = preferences.getString("CompanyContact", "");
                    String mobile = preferences.getString("Mobile", "");
                    String email = preferences.getString("Email", "");
                    String vat = preferences.getString("CompanyTRN", "");
                    String companyGSTIN= preferences.getString("CompanyGST", "");
                    String companyName= preferences.getString("CompanyName", "");
                    // Entries are identified only by their position, so the order below must stay
                    // fixed.
                    ArrayList<String> headersList = new ArrayList<>();
                    headersList.add(company);
                    headersList.add(add1);
                    headersList.add(add2);
                    headersList.add(add3);
                    headersList.add(companyContact);
                    headersList.add(mobile);
                    headersList.add(email);
                    // CompanyGST is used as the tax id only when the stored CompanyName is exactly
                    // "GST". Otherwise CompanyTRN is used.
                    if(companyName.equals("GST")) {
                        headersList.add(companyGSTIN);
                    }
                    else
                        headersList.add(vat);
                    headersList.add(String.valueOf(autoCustomer.getText()));
                    headersList.add(String.valueOf(edtAdd1.getText()));
                    headersList.add(String.valueOf(edtAdd2.getText()));
                    headersList.add(String.valueOf(edtContact.getText()));
                    headersList.add(String.valueOf(edtGstin.getText()));
                    // Shows "series-invoice" when an invoice number was entered, and the entry
                    // number otherwise.
                    if (edtInvNo.getText().toString().trim().length() > 0)
                        headersList.add(cmbSeries.getText() + "-" + edtInvNo.getText());
                    else
                        headersList.add(String.valueOf(edtEntryNo.getText()));
                    headersList.add(String.valueOf(edtEntryDate.getText()));
                    headersList.add(String.valueOf(edtEntryNo.getText()));
                    headersList.add(String.valueOf(edtEntryDate.getText()));
                    headersList.add("Cash");
                    headersList.add(currencyName);
                    headersList.add("");
                    headersList.add(autoSalesMan.getText().toString().trim());
                    headersList.add(String.valueOf(edtDueDate.getText()));
                    // Base type "O" titles the document SALES ORDER. Any other value gives TAX
                    // INVOICE.
                    if(BaseType.equals("O"))
                        headersList.add("SALES ORDER");
                    else
                        headersList.add("TAX INVOICE");

                    // Failures while building the PDF are caught and reported with a short
                    // message.
                    PDFUtilitySales.createPdf(view.getContext(), SalesActivity.this, saleList, headersList, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "Error Creating Pdf");
                    Toast.makeText(view.getContext(), "Failed to generate bill", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dlgPrint.show();
    }

}
