package com.braratia.profitoneconnect;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.MatrixCursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for building a sale from item lines held in saleList. It also receives the document-close
 * callback from PDFUtilitySales.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    private static final String TAG = SalesActivity.class.getSimpleName();
    String CompanyTaxRule;
    SimpleAdapter adapter;
    AutoCompleteTextView autoBarcode;
    AutoCompleteTextView autoBranch;
    AutoCompleteTextView autoCategory;
    AutoCompleteTextView autoItems;
    SimpleCursorAdapter barcodeCursorAdapter;
    ArrayList<String> barcodeList;
    ImageButton btnBarcode;
    SimpleCursorAdapter categoryCursorAdapter;
    ArrayList<String> categoryList;
    AppCompatCheckBox cbTax;
    SimpleCursorAdapter cursorAdapter;
    String dbName;
    EditText edtAmount;
    EditText edtCess;
    EditText edtCgst;
    EditText edtCost;
    EditText edtDisc;
    EditText edtDiscPerc;
    EditText edtFree;
    EditText edtGross;
    EditText edtIgst;
    EditText edtItemCode;
    EditText edtMrp;
    EditText edtNet;
    EditText edtQty;
    EditText edtRate;
    EditText edtRealRate;
    EditText edtSgst;
    EditText edtStock;
    EditText edtStockId;
    boolean isOffline;
    boolean isShowCost;
    int itemId;
    ArrayList<String> itemNameList;
    ListView listItemDetails;
    String password;
    SaleListAdapter saleAdapter;
    List<Sale> saleList;
    ArrayAdapter<String> scheduleAdapter;
    ArrayList<Double> scheduleCgstList;
    ArrayList<Double> scheduleIgstList;
    ArrayList<Double> scheduleSgstList;
    String serverName;
    Spinner spItemUnit;
    TextView txtCess;
    TextView txtCgst;
    TextView txtCost;
    EditText txtIMEI;
    TextView txtIgst;
    TextView txtSgst;
    TextView txtStockQty;
    ArrayAdapter<String> unitAdapter;
    String username;
    NumberFormat nf;
    boolean isItemSelected;
    double cgst;
    double sgst;
    double igst;
    double cess;
    List<Map<String, String>> list;
    Integer EnableBranchAccounts;
    String BaseType;

    /**
     * Shows the sale-line dialog. An index of -1 adds a new line to saleList; any other index
     * edits or deletes the line at that position, which must be in range.
     */
    public void showSalesDialog(int index, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sale_dialog_test, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        String[] from = new String[]{"BARCODE", "QTY", "RATE", "MRP", "COST"};
        int[] to = new int[]{R.id.txtBarcode, R.id.txtQty, R.id.txtSrate, R.id.txtMrp, R.id.txtCost};
        // This resets per dialog, so a new dialog starts with no item chosen.
        isItemSelected = false;

        ImageView imgItem = view.findViewById(R.id.imgAddItem);
        autoBarcode = view.findViewById(R.id.edtBarcode);
        autoItems = view.findViewById(R.id.autoItemName);
        edtFree = view.findViewById(R.id.edtFree);
        btnBarcode = view.findViewById(R.id.btnBarcode);
        autoCategory = view.findViewById(R.id.autoCategory);
        spItemUnit = view.findViewById(R.id.spItemUnit);
        edtQty = view.findViewById(R.id.edtQty);
        edtRate = view.findViewById(R.id.edtRate);
        edtGross = view.findViewById(R.id.edtGross);
        edtDiscPerc = view.findViewById(R.id.edtDiscPer);
        edtDisc = view.findViewById(R.id.edtDisc);
        edtMrp = view.findViewById(R.id.edtMrp);
        edtNet = view.findViewById(R.id.edtNet);
        edtCgst = view.findViewById(R.id.edtCgst);
        edtSgst = view.findViewById(R.id.edtSgst);
        edtIgst = view.findViewById(R.id.edtIgst);
        edtCess = view.findViewById(R.id.edtCess);
        edtAmount = view.findViewById(R.id.edtAmount);
        edtCost = view.findViewById(R.id.edtCost);
        edtStockId = view.findViewById(R.id.edtStockID);
        edtRealRate = view.findViewById(R.id.edtRealRate);
        txtStockQty = view.findViewById(R.id.txtStockQty);
        txtIMEI = view.findViewById(R.id.txtIMEI);
        listItemDetails = view.findViewById(R.id.lvItemDetails);
        txtCgst = view.findViewById(R.id.txtCgst);
        txtSgst = view.findViewById(R.id.txtSgst);
        txtIgst = view.findViewById(R.id.txtIgst);
        txtCess = view.findViewById(R.id.txtCess);
        edtStock = view.findViewById(R.id.edtStock);
        txtCost = view.findViewById(R.id.txtCost);
        btnBarcode.setOnClickListener(v -> {
            Intent intent = new Intent(SalesActivity.this, BarcodeActivity.class);
            startActivityForResult(intent, 1);
            Toast.makeText(context, "Scan Barcode", Toast.LENGTH_SHORT).show();
        });
        // The cost row is shown only when isShowCost is set.
        if (isShowCost) {
            txtCost.setVisibility(View.VISIBLE);
            edtCost.setVisibility(View.VISIBLE);
        } else {
            txtCost.setVisibility(View.GONE);
            edtCost.setVisibility(View.GONE);
        }
        if (BaseType.equals("0")) {

        }
        // "GCC VAT" reuses the CGST field as the single VAT field and hides the others. Any other
        // non-null rule shows all tax fields, and a null rule leaves the layout as inflated.
        if (CompanyTaxRule != null) {
            if (CompanyTaxRule.equals("GCC VAT")) {
                txtCgst.setText("VAT");
                txtSgst.setVisibility(View.GONE);
                txtCess.setVisibility(View.GONE);
                txtIgst.setVisibility(View.GONE);
                edtSgst.setVisibility(View.GONE);
                edtIgst.setVisibility(View.GONE);
                edtCess.setVisibility(View.GONE);
            } else {
                txtCgst.setText("CGST");
                txtSgst.setVisibility(View.VISIBLE);
                txtCess.setVisibility(View.VISIBLE);
                txtIgst.setVisibility(View.VISIBLE);
                edtSgst.setVisibility(View.VISIBLE);
                edtIgst.setVisibility(View.VISIBLE);
                edtCess.setVisibility(View.VISIBLE);
            }
        }
        // The keys in from map each details row to the views in to, in the same order. The adapter
        // reads the shared list, so changes to list appear after a refresh.
        adapter = new SimpleAdapter(context, list, R.layout.item_list,
                from, to);
        listItemDetails.setAdapter(adapter);
        View field = getLayoutInflater().inflate(R.layout.item_list_header, listItemDetails, false);
        // The header is added as a non-selectable row, which shifts every data row down by one.
        // The click handler therefore reads list.get(position - 1).
        listItemDetails.addHeaderView(field, "", false);

        listItemDetails.setOnItemClickListener((parent, view1, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected1: " + isItemSelected);
            // position 0 is the header row
            String unit = list.get(position - 1).get("UNIT");
            double rate = Double.parseDouble(list.get(position - 1).get("RATE"));
            cgst = Double.parseDouble(list.get(position - 1).get("CGST"));
            sgst = Double.parseDouble(list.get(position - 1).get("SGST"));
            igst = Double.parseDouble(list.get(position - 1).get("IGST"));
            Log.d(TAG, "SALE_Tax: " + cgst + ", " + sgst + ", " + igst);
            // Cess is never read from the row. It is zeroed only when tax is off; otherwise it
            // keeps whatever value it last had.
            if (!cbTax.isChecked()) {
                cgst = 0.0;
                sgst = 0.0;
                igst = 0.0;
                cess = 0.0;
            }
            // The list rate is treated as tax-inclusive, and the tax is stripped to get the net
            // unit rate. For example, rate 118 with CGST 9 and SGST 9 gives 118 * 100 / 118 = 100.
            // Under "GCC VAT" the rate is used as it stands. When tax is unchecked, the rates are
            // zero and the division leaves the rate unchanged. CompanyTaxRule must be non-null
            // here.
            rate = !CompanyTaxRule.equals("GCC VAT") ? (rate * 100) / (100 + cgst + sgst) : rate;
            if (unit != null && !unit.isEmpty()) {
                int pos = unitAdapter.getPosition(unit);
                spItemUnit.setSelection(pos);
            } else {
                spItemUnit.setSelection(0);
            }
            // The "Qty: <n>" format is parsed again when a new line is saved. The split on ":"
            // there depends on this exact label.
            String lblString = "Qty: " + list.get(position - 1).get("QTY");
            txtStockQty.setText(lblString);
            txtStockQty.setVisibility(View.VISIBLE);
            autoBarcode.setText(list.get(position - 1).get("BARCODE"));
            autoItems.setText(list.get(position - 1).get("NAME"));
            edtRate.setText(list.get(position - 1).get("RATE"));
            edtMrp.setText(list.get(position - 1).get("MRP"));
            edtNet.setText(String.format("%.2f", rate));
            // These are tax amounts per unit on the net rate; for example, 9% of 100 gives 9.0.
            // They are written unformatted, unlike edtNet.
            edtCgst.setText(String.valueOf((cgst * rate) / 100));
            edtSgst.setText(String.valueOf((sgst * rate) / 100));
            edtIgst.setText(String.valueOf((igst * rate) / 100));
            edtCess.setText(String.valueOf((rate * cess) / 100));
            edtStockId.setText(list.get(position - 1).get("STOCKID"));
            txtIMEI.setText(list.get(position - 1).get("IMEI"));
            // Setting the quantity fires the qty watchers, which recalculate the line with the
            // rates just read from the row.
            edtQty.setText("1");
            // The details list is hidden once an item is chosen, and it reappears only when new
            // search results are shown.
            listItemDetails.setVisibility(View.GONE);
            isItemSelected = true;
            edtStock.setText(list.get(position - 1).get("CURRENT_STOCK"));

        });

        spItemUnit.setAdapter(unitAdapter);
        autoItems.setThreshold(1);
        String itemColumnToBind[] = new String[]{"name"};
        int itemViewsToBindTo[] = new int[]{android.R.id.text1};
        // Create simple cursor adapter
        cursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null,
                itemColumnToBind, itemViewsToBindTo, 0) {
            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                ((TextView) view).setTextSize(15);
                return view;
            }
        };
        // Column 1 is the text column, so picking a suggestion puts its text into the field rather
        // than its _id.
        cursorAdapter.setStringConversionColumn(1);
        FilterQueryProvider itemProvider = constraint -> {
            // Item names containing the typed text
            if (constraint == null) return null;
            // The typed text is upper-cased but contains() is case-sensitive. Entries match only
            // where they are stored in upper case. The _id column is the entry's index in the
            // source list.
            String itemCode = constraint.toString().toUpperCase();
            String[] temp1 = new String[]{"_id", "name"};
            MatrixCursor c = new MatrixCursor(temp1);
            try {
                for (int i = 0; i < itemNameList.size(); i++) {
                    if (itemNameList.get(i).contains(itemCode)) {
                        c.newRow().add(i).add(itemNameList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty cursor means no matches; a null constraint yields a null cursor.
            return c; //cursor containing results
        };
        cursorAdapter.setFilterQueryProvider(itemProvider);
        autoItems.setAdapter(cursorAdapter);
        autoItems.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a new value drops the previous item's tax rates and selection, so the old
                // rates cannot leak into calculateValues. Each non-blank change also starts an
                // offline item search.
                cgst = sgst = igst = 0.0;
                isItemSelected = false;
                if (listItemDetails.getVisibility() == View.VISIBLE) listItemDetails.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0) {
                    getItemsOffline(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextWatcher importantValue = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every quantity or rate keystroke recalculates with the current tax rates. These
                // are zero until an item row is picked.
                calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        edtQty.addTextChangedListener(importantValue);
        edtRate.addTextChangedListener(importantValue);

        autoItems.setOnItemClickListener((parent, view12, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected2: " + isItemSelected);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If nothing has focus, a null token is passed.
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view12.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String itemStr = autoItems.getText().toString();
            if (isOffline) getItemDetailsOffline(itemStr, "name");
            else new GetItemDetails().execute(itemStr, "name");
            // The flag is set as soon as the lookup starts. The online lookup may still be running
            // when the user presses OK.
            isItemSelected = true;
        });
        autoBarcode.setThreshold(1);
        String barcodeColumnToBind[] = new String[]{"barcode"};
        int barcodeViewsToBindTo[] = new int[]{android.R.id.text1};
        // Create simple cursor adapter
        barcodeCursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null,
                barcodeColumnToBind, barcodeViewsToBindTo, 0) {
            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                ((TextView) view).setTextSize(15);
                return view;
            }
        };
        barcodeCursorAdapter.setStringConversionColumn(1);
        FilterQueryProvider barcodeProvider = constraint -> {
            // Barcodes containing the typed text
            if (constraint == null) return null;
            String itemCode = constraint.toString().toUpperCase();
            String[] temp1 = new String[]{"_id", "barcode"};
            MatrixCursor c = new MatrixCursor(temp1);
            try {
                for (int i = 0; i < barcodeList.size(); i++) {
                    if (barcodeList.get(i).contains(itemCode)) {
                        c.newRow().add(i).add(barcodeList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c; //cursor containing results
        };
        barcodeCursorAdapter.setFilterQueryProvider(barcodeProvider);
        autoBarcode.setAdapter(barcodeCursorAdapter);
        autoBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cgst = sgst = igst = 0.0;
                isItemSelected = false;
                if (listItemDetails.getVisibility() == View.VISIBLE) listItemDetails.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0) {
                    getItemsOffline(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        TextWatcher importantValue1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        edtQty.addTextChangedListener(importantValue1);
        edtRate.addTextChangedListener(importantValue1);

        autoBarcode.setOnItemClickListener((parent, view13, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected3: " + isItemSelected);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view13.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String itemStr = autoBarcode.getText().toString();
            if (isOffline) getItemDetailsOffline(itemStr, "barcode");
            else new GetItemDetails().execute(itemStr, "barcode");
            isItemSelected = true;
        });
        // The IMEI picker works only online and only once a stock id is present. Any failure is
        // only logged, including a non-numeric stock id, a failed connection or a missing
        // branch-accounts setting, and no dialog appears.
        txtIMEI.setOnClickListener(view14 -> {
            if (edtStockId.getText().toString().trim().length() > 0) {
                if (isOffline) return;
                else {
                    try {
                        ArrayList<String> IMEI = new ArrayList<>();
                        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
                        Connection connection = connectionClass.CONN();
                        if (connection != null) {
                            String branchCode = "";
                            // The branch is looked up by its upper-cased name. If no row matches,
                            // branchCode stays empty.
                            PreparedStatement branchStmt = connection.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                            branchStmt.setString(1, autoBranch.getText().toString().trim().toUpperCase());
                            ResultSet rs = branchStmt.executeQuery();
                            if (rs.next()) {
                                branchCode = rs.getString(1);
                            }
                            PreparedStatement stmt;
                            // The branch procedure is used only when branch accounts are set to 1
                            // and a branch name has been typed.
                            if (EnableBranchAccounts == 1 && autoBranch.getText().toString().trim().length() > 0) {
                                // parseInt limits the concatenated stock id to an integer value;
                                // non-numeric text throws before any query runs.
                                stmt = connection.prepareStatement("Exec sp_GetIMEIStockBranch @Branch=?,@StockID=" + Integer.parseInt(edtStockId.getText().toString().trim()) + ",@Type='IMEI-SID'");
                                stmt.setString(1, branchCode);
                            } else {
                                stmt = connection.prepareStatement("Exec sp_GetIMEIStock @StockID=" + Integer.parseInt(edtStockId.getText().toString().trim()) + ",@Type='STK'");
                            }
                            rs = stmt.executeQuery();
                            while (rs.next()) {
                                IMEI.add(rs.getString(1));

                            }

                            // An empty result shows no dialog, and the IMEI field keeps its text.
                            if (IMEI.size() > 0) {
                                AlertDialog.Builder imeiBuilder = new AlertDialog.Builder(this);
                                imeiBuilder.setTitle("Please Select IMEI");
                                // Picking an IMEI replaces the field text with that entry.
                                imeiBuilder.setItems(IMEI.toArray(new String[0]), (dialog1, which) -> {
                                    String detail = IMEI.get(which);
                                    txtIMEI.setText(detail);
                                });
                                AlertDialog imeiDialog = imeiBuilder.create();
                                imeiDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "showSalesDialog: " + e.getLocalizedMessage());
                    }
                }
            }
        });
        autoCategory.setThreshold(1);
        String categoryColumnToBind[] = new String[]{"name"};
        int categoryViewsToBindTo[] = new int[]{android.R.id.text1};
        // Create simple cursor adapter
        categoryCursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null,
                categoryColumnToBind, categoryViewsToBindTo, 0) {
            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                view = super.getView(pos, view, parent);
                ((TextView) view).setTextSize(15);
                return view;
            }
        };
        categoryCursorAdapter.setStringConversionColumn(1);
        FilterQueryProvider categoryProvider = constraint -> {
            // Categories containing the typed text
            if (constraint == null) return null;
            String itemCode = constraint.toString().toUpperCase();
            String[] temp1 = new String[]{"_id", "name"};
            MatrixCursor c = new MatrixCursor(temp1);
            try {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).contains(itemCode)) {
                        c.newRow().add(i).add(categoryList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c; //cursor containing results
        };
        categoryCursorAdapter.setFilterQueryProvider(categoryProvider);
        autoCategory.setAdapter(categoryCursorAdapter);
        autoCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cgst = sgst = igst = 0.0;
                isItemSelected = false;
                if (listItemDetails.getVisibility() == View.VISIBLE) listItemDetails.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0) {
                    getItemsOffline(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        TextWatcher importantValue2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        edtQty.addTextChangedListener(importantValue2);
        edtRate.addTextChangedListener(importantValue2);

        autoCategory.setOnItemClickListener((parent, view15, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected3: " + isItemSelected);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : view15.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String itemStr = autoCategory.getText().toString();
            if (isOffline) getItemDetailsOffline(itemStr, "name");
            else new GetItemDetails().execute(itemStr, "name");
            isItemSelected = true;
        });
        edtDiscPerc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check stops the two discount watchers from driving each other. Text
                // set programmatically on edtDisc from here does not recompute the percentage,
                // because edtDisc is not focused.
                if (edtDiscPerc.isFocused()) {
                    String disPercentage = !(edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ?
                            edtDiscPerc.getText().toString().trim() : "0";
                    // A blank quantity counts as 1 and a blank rate as 0, and a lone "." counts as
                    // blank. The quantity must be a whole number or parseInt throws.
                    String QtyStr = !(edtQty.getText().toString().equals("") || edtQty.getText().toString().equals(".")) ?
                            edtQty.getText().toString() : "1";
                    String RateStr = !(edtRate.getText().toString().equals("") || edtRate.getText().toString().equals(".")) ?
                            edtRate.getText().toString() : "0";
                    int qty = Integer.parseInt(QtyStr);
                    double rate = Double.parseDouble(RateStr);
                    rate = !CompanyTaxRule.equals("GCC VAT") ? (rate * 100) / (100 + cgst + sgst) : rate;
                    rate = qty * rate;
                    // Discount is taken on the tax-exclusive line total. For example, rate 118
                    // with 9 + 9, qty 2 gives net 100 each, so 200 in total, and 10% gives a
                    // discount of 20.
                    double discAmt = (rate * Double.parseDouble(disPercentage)) / 100;
                    edtDisc.setText(nf.format(discAmt));
                    calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        edtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edtDisc.isFocused()) {
                    String disAmt = !(charSequence.toString().trim().equals("") || charSequence.toString().trim().equals(".")) ?
                            charSequence.toString().trim() : "0";
                    String QtyStr = !(edtQty.getText().toString().equals("") || edtQty.getText().toString().equals(".")) ?
                            edtQty.getText().toString() : "1";
                    String RateStr = !(edtRate.getText().toString().equals("") || edtRate.getText().toString().equals(".")) ?
                            edtRate.getText().toString() : "0";
                    int qty = Integer.parseInt(QtyStr);
                    double rate = Double.parseDouble(RateStr);
                    // This divisor also includes IGST. For example, a discount of 20 on a rate of
                    // 100 at qty 2 with no tax gives 20 * 100 / 200 = 10%.
                    rate = !CompanyTaxRule.equals("GCC VAT") ? (rate * 100) / (100 + cgst + sgst + igst) : rate;
                    rate = qty * rate;
                    double discAmount = Double.parseDouble(disAmt);
                    // A zero line total would divide by zero, so the percentage is left as it was
                    // and no recalculation runs.
                    if (rate != 0.0) {
                        double discPercentage = (discAmount * 100) / rate;
                        edtDiscPerc.setText(nf.format(discPercentage));
                        calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        imgItem.setOnClickListener(v -> {
            try {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.item_reg_dialog, null);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                EditText edtItemName = dialogView.findViewById(R.id.autoItemName);
                // This reassigns the shared edtItemCode field to the new-item dialog's view each
                // time that dialog opens.
                edtItemCode = dialogView.findViewById(R.id.edtItemCode);
                EditText edtHsn = dialogView.findViewById(R.id.edtHsn);
                Spinner spSchedule = dialogView.findViewById(R.id.spSchedule);
                // These locals shadow the sale dialog's tax fields of the same names. Schedule
                // rates go only into the new-item dialog.
                EditText edtCess = dialogView.findViewById(R.id.edtCess);
                Spinner spUnit = dialogView.findViewById(R.id.spUnit);
                EditText edtCgst = dialogView.findViewById(R.id.edtCgst);
                EditText edtSgst = dialogView.findViewById(R.id.edtSgst);
                EditText edtIgst = dialogView.findViewById(R.id.edtIgst);
                spSchedule.setAdapter(scheduleAdapter);
                spUnit.setAdapter(unitAdapter);
                if (isOffline) getScheduleUnitCodeOffline();
                else new GetScheduleUnitCode().execute();

                spSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the prompt entry, so the rate lists are offset by one
                        // against the spinner.
                        if (i > 0) {

                            edtCgst.setText(String.valueOf(scheduleCgstList.get(i - 1)));
                            edtSgst.setText(String.valueOf(scheduleSgstList.get(i - 1)));
                            edtIgst.setText(String.valueOf(scheduleIgstList.get(i - 1)));

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                builder1.setView(dialogView)
                        .setCancelable(false)
                        .setPositiveButton("SAVE", (dialog13, which) -> {
                        })
                        .setNegativeButton("CANCEL", (dialog13, which) -> dialog13.cancel());
                AlertDialog dialog12 = builder1.create();
                dialog12.show();

                // Positive button handled here so the dialog stays open on validation errors
                dialog12.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(vi -> {

                    String ItemName = edtItemName.getText().toString().trim().toUpperCase();
                    String ItemCode = edtItemCode.getText().toString().trim();
                    String Hsn = edtHsn.getText().toString().trim();
                    String schedule = spSchedule.getSelectedItem().toString();
                    schedule = schedule.equals("Select Unit") ? "" : schedule;
                    String Cess = edtCess.getText().toString().trim();
                    String unit = spUnit.getSelectedItem().toString();
                    unit = unit.equals("Select Unit") ? "" : unit;
                    String Cgst = edtCgst.getText().toString();
                    String Sgst = edtSgst.getText().toString();
                    String Igst = edtIgst.getText().toString();
                    // Only the name and code are required; HSN, schedule, cess, unit and the tax
                    // fields may be blank.
                    if (ItemName.equals(""))
                        Toast.makeText(context, "Please enter item name",
                                Toast.LENGTH_SHORT).show();
                    else if (ItemCode.equals(""))
                        Toast.makeText(context, "Please enter item code",
                                Toast.LENGTH_SHORT).show();
                    else {
                        if (isOffline) {
                            saveItemOffline(ItemName, ItemCode, Hsn, schedule, Cess, unit,Cgst,Sgst,Igst);
                        } else
                            new SaveItem().execute(ItemName, ItemCode, Hsn, schedule, Cess, unit,Cgst,Sgst,Igst);
                        // The dialog closes as soon as the save starts, without waiting for it to
                        // finish.
                        dialog12.cancel();
                    }
                });
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        });

        builder.setCancelable(false);
        // Edit mode prefills from the existing line. Setting autoItems and autoBarcode fires their
        // watchers, which clear the tax rates and isItemSelected and start an item search. That is
        // why isItemSelected is set back to true after all the fields are filled.
        if (index != -1) {
            String unit = saleList.get(index).getUnit();
            if (isOffline) getUnitOffline(unit);
            else new GetUnit().execute(unit);
            // The item id is kept from the existing line and written back on UPDATE.
            itemId = saleList.get(index).getItemId();
            autoBarcode.setText(saleList.get(index).getBarcode());
            autoItems.setText(saleList.get(index).getItemName());
            edtQty.setText(String.valueOf(saleList.get(index).getQty()));
            edtRate.setText(String.valueOf(saleList.get(index).getRate()));
            edtMrp.setText(String.valueOf(saleList.get(index).getMrp()));
            edtGross.setText(String.valueOf(saleList.get(index).getGross()));
            edtDiscPerc.setText(String.valueOf(saleList.get(index).getDiscPerc()));
            edtDisc.setText(String.valueOf(saleList.get(index).getDisc()));
            edtNet.setText(String.valueOf(saleList.get(index).getNet()));
            edtCgst.setText(String.valueOf(saleList.get(index).getCgst()));
            edtSgst.setText(String.valueOf(saleList.get(index).getSgst()));
            edtIgst.setText(String.valueOf(saleList.get(index).getIgst()));
            edtCess.setText(String.valueOf(saleList.get(index).getCess()));
            edtAmount.setText(String.valueOf(saleList.get(index).getAmount()));
            edtCost.setText(String.valueOf(saleList.get(index).getCost()));
            edtStockId.setText(String.valueOf(saleList.get(index).getStockId()));
            edtStock.setText(String.valueOf(saleList.get(index).getStock()));
            txtIMEI.setText(String.valueOf(saleList.get(index).getIMEI()));
            edtFree.setText(String.valueOf(saleList.get(index).getFree()));
            // This must stay after the setText calls above; the text watchers reset the flag to
            // false.
            isItemSelected = true;

            // UPDATE has an empty handler here because the button is rebound after show(). DELETE
            // removes the line at index and refreshes the list.
            builder.setCancelable(false).setPositiveButton("UPDATE", (dialog1, which) -> {

            }).setNegativeButton("DELETE", (dialog1, which) -> {
                saleList.remove(index);
                saleAdapter.notifyDataSetChanged();
            }).setNeutralButton("CANCEL", (dialog12, which) -> dialog12.dismiss());
        } else {
            if (isOffline) getUnitOffline("");
            else new GetUnit().execute("");
            builder.setPositiveButton("OK", (dialog1, which) -> {

            }).setNegativeButton("CANCEL", (dialog1, which) -> dialog1.cancel());
        }
        AlertDialog saleDialog = builder.create();
        saleDialog.show();
        // The positive button is rebound only after show(), because getButton returns null before
        // then. Rebinding it also keeps the dialog open when validation fails; only the explicit
        // cancel() calls close it.
        saleDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (index != -1) {
                String stockcheckUpdate = edtQty.getText().toString().trim();
                String freeStr = edtFree.getText().toString().trim();
                // When editing, quantity plus free must be at least 1. Blank fields count as 0,
                // and both must be whole numbers or parseInt throws.
                int updateQty = Integer.parseInt(stockcheckUpdate.isEmpty() ? "0" : stockcheckUpdate);
                if (Integer.parseInt(freeStr.isEmpty() ? "0" : freeStr) + updateQty < 1) {
                    Log.d(TAG, "Stockcheckupdate: " + updateQty);
                    Toast.makeText(context, "No stock available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The "Select Unit" prompt is stored as an empty unit.
                String unit = spItemUnit.getSelectedItem().toString().trim().equals("Select Unit") ? "" : spItemUnit.getSelectedItem().toString().trim();
                String qty = edtQty.getText().toString().trim().equals("") ? "0" : edtQty.getText().toString().trim();
                String rate = !(edtRate.getText().toString().trim().equals("") || edtRate.getText().toString().trim().equals(".")) ? edtRate.getText().toString().trim() : "0";
                String gross = edtGross.getText().toString().trim().equals("") ? "0" : edtGross.getText().toString().trim();
                String discPerc = !(edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ? edtDiscPerc.getText().toString().trim() : "0";
                String disc = !(edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? edtDisc.getText().toString().trim() : "0";
                String mrp = !(edtMrp.getText().toString().trim().equals("") || edtMrp.getText().toString().trim().equals(".")) ? edtMrp.getText().toString().trim() : "0";
                String net = edtNet.getText().toString().trim().equals("") ? "0" : edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" : edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" : edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" : edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" : edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" : edtAmount.getText().toString().trim();
                String cost = edtCost.getText().toString().trim().equals("") ? "0" : edtCost.getText().toString().trim();
                String stockId = edtStockId.getText().toString();
                String stock = edtStock.getText().toString();
                String IMEI = txtIMEI.getText().toString();
                String free = edtFree.getText().toString().trim().equals("") ? "0" : edtFree.getText().toString().trim();

                // A blank stock field is saved as 0.
                stock = stock.isEmpty() ? "0" : stock;

                // An item name is required to save. Otherwise a toast is shown and the dialog
                // stays open.
                if (autoItems.getText().toString().trim().length() > 0) {
                    Sale sale = saleList.get(index);
                    sale.setItemId(itemId);
                    sale.setBarcode(autoBarcode.getText().toString().trim());
                    sale.setItemName(autoItems.getText().toString().trim());
                    sale.setUnit(unit);
                    sale.setQty(Integer.parseInt(qty));
                    sale.setRate(Double.parseDouble(rate));
                    sale.setGross(Double.parseDouble(gross));
                    sale.setDiscPerc(Double.parseDouble(discPerc));
                    sale.setDisc(Double.parseDouble(disc));
                    sale.setMrp(Double.parseDouble(mrp));
                    sale.setNet(Double.parseDouble(net));
                    sale.setCgst(Double.parseDouble(cgst));
                    sale.setSgst(Double.parseDouble(sgst));
                    sale.setIgst(Double.parseDouble(igst));
                    sale.setCess(Double.parseDouble(cess));
                    sale.setAmount(Double.parseDouble(amount));
                    sale.setCost(Double.parseDouble(cost));
                    sale.setStockId(Integer.parseInt(stockId));
                    sale.setStock(Integer.parseInt(stock));
                    sale.setIMEI(IMEI);
                    sale.setFree(Integer.parseInt(free));

                    saleAdapter.notifyDataSetChanged();

                    saleDialog.cancel();
                } else Toast.makeText(context, "Please select an Item", Toast.LENGTH_SHORT).show();

            } else {
                Sale sale = new Sale();

                Log.d(TAG, "StockCheckItem: " + txtStockQty.getText().toString().trim());
                // Stock label has the form "Qty: <n>"
                String Avl_Stock = txtStockQty.getText().toString().trim();
                // If nothing was picked, the label has no colon, so StockArr[1] throws and the
                // user is asked to select an item instead.
                String[] StockArr = Avl_Stock.split(":");
                try {
                    if (StockArr[1] == null || StockArr[1].trim().isEmpty()) {
                        Toast.makeText(context, "No stock available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Please select item", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new line needs at least 1 unit in stock. The entered quantity is not compared
                // with that stock.
                if (Integer.parseInt(StockArr[1].trim()) < 1) {
                    Toast.makeText(context, "No stock available", Toast.LENGTH_SHORT).show();
                    return;
                }

                String unit = spItemUnit.getSelectedItem().toString().trim().equals("Select Unit") ? "" : spItemUnit.getSelectedItem().toString().trim();
                String qty = edtQty.getText().toString().trim().equals("") ? "0" : edtQty.getText().toString().trim();
                String rate = !(edtRate.getText().toString().trim().equals("") || edtRate.getText().toString().trim().equals(".")) ? edtRate.getText().toString().trim() : "0";
                String gross = edtGross.getText().toString().trim().equals("") ? "0" : edtGross.getText().toString().trim();
                String discPerc = !(edtDiscPerc.getText().toString().trim().equals("") || edtDiscPerc.getText().toString().trim().equals(".")) ? edtDiscPerc.getText().toString().trim() : "0";
                String disc = !(edtDisc.getText().toString().trim().equals("") || edtDisc.getText().toString().trim().equals(".")) ? edtDisc.getText().toString().trim() : "0";
                String mrp = !(edtMrp.getText().toString().trim().equals("") || edtMrp.getText().toString().trim().equals(".")) ? edtMrp.getText().toString().trim() : "0";
                String net = edtNet.getText().toString().trim().equals("") ? "0" : edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" : edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" : edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" : edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" : edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" : edtAmount.getText().toString().trim();
                String cost = edtCost.getText().toString().trim().equals("") ? "0" : edtCost.getText().toString().trim();
                String free = edtFree.getText().toString().trim().equals("") ? "0" : edtFree.getText().toString().trim();
                String stockId = edtStockId.getText().toString();
                stockId = stockId.equals("") ? "0" : stockId;
                String stock = edtStock.getText().toString();
                stock = stock.isEmpty() ? "0" : stock;

                if (autoItems.getText().toString().trim().length() > 0) {
                    sale.setItemId(itemId);
                    sale.setBarcode(autoBarcode.getText().toString().trim());
                    sale.setItemName(autoItems.getText().toString().trim());
                    sale.setUnit(unit);
                    sale.setQty(Integer.parseInt(qty));
                    sale.setRate(Double.parseDouble(rate));
                    sale.setGross(Double.parseDouble(gross));
                    sale.setDiscPerc(Double.parseDouble(discPerc));
                    sale.setDisc(Double.parseDouble(disc));
                    sale.setMrp(Double.parseDouble(mrp));
                    sale.setNet(Double.parseDouble(net));
                    sale.setCgst(Double.parseDouble(cgst));
                    sale.setSgst(Double.parseDouble(sgst));
                    sale.setIgst(Double.parseDouble(igst));
                    sale.setCess(Double.parseDouble(cess));
                    sale.setAmount(Double.parseDouble(amount));
                    sale.setCost(Double.parseDouble(cost));
                    sale.setFree(Integer.parseInt(free));
                    sale.setStockId(Integer.parseInt(stockId.isEmpty() ? "0" : stockId));
                    sale.setStock(Integer.parseInt(stock));
                    sale.setIMEI(txtIMEI.getText().toString().trim());
                    int f = 0;
                    try {
                        f = Integer.parseInt(edtFree.getText().toString().trim());
                    } catch (Exception ignored) {

                    }
                    sale.setFree(f);
                    saleList.add(sale);
                    saleAdapter.notifyDataSetChanged();

                    saleDialog.cancel();
                } else Toast.makeText(context, "Please select an item", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
