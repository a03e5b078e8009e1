package com.braratia.profitoneconnect;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.Button;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.braratia.profitoneconnect.adapter.SaleListAdapter;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.Sale;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen that builds a sales-return line list. saleList holds the lines and saleAdapter shows
 * them; showSalesDialog edits one line at a time.
 */
public class SalesReturn extends AppCompatActivity {
    private static final String TAG = SalesReturn.class.getSimpleName();
    String dbName, username, password, serverName;
    boolean isShowCost, isOffline;
    String CompanyTaxRule, BaseType;

    SaleListAdapter saleAdapter;
    List<Sale> saleList;
    AppCompatCheckBox cbTax;

    ListView listItemDetails;

    List<Map<String, String>> list;
    SimpleAdapter adapter;
    double cgst, sgst, igst, cess;
    NumberFormat nf;
    ArrayList<String> categoryList, itemNameList, barcodeList;
    SimpleCursorAdapter cursorAdapter, barcodeCursorAdapter, categoryCursorAdapter;
    int itemId;
    boolean isItemSelected;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayAdapter<String> unitAdapter, scheduleAdapter;
    EditText edtQty, edtFree, edtRate, edtGross, edtDiscPerc, edtDisc, edtMrp, edtNet,
            edtCgst, edtSgst, edtIgst, edtCess, edtAmount, edtCost, edtStockId, edtStock, txtIMEI, edtRealRate, edtItemCode;
    TextView txtCgst, txtSgst, txtIgst, txtCess;
    Spinner spItemUnit;
    AutoCompleteTextView autoCategory, autoItems, edtBarcode, autoBranch;
    TextView txtStockQty;
    TextView txtCost;
    ImageButton btnBarcode;

    /**
     * Builds and shows the line-entry dialog. The dialog edits either a new Sale, appended on OK,
     * or the saleList entry at mPosition, changed on UPDATE or removed on DELETE.
     */
    public void showSalesDialog(final int mPosition, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.sale_dialog_test, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        String[] from = {"BARCODE", "QTY", "RATE", "MRP", "COST"};
        int[] to = {R.id.txtBarcode, R.id.txtQty, R.id.txtSrate, R.id.txtMrp, R.id.txtCost};
        isItemSelected = false;
        ImageView imgAddItem = view.findViewById(R.id.imgAddItem);
        btnBarcode = view.findViewById(R.id.btnBarcode);
        edtFree = view.findViewById(R.id.edtFree);
        edtBarcode = view.findViewById(R.id.edtBarcode);
        autoCategory = view.findViewById(R.id.autoCategory);
        autoItems = view.findViewById(R.id.autoItemName);
        spItemUnit = view.findViewById(R.id.spItemUnit);
        edtQty = view.findViewById(R.id.edtQty);
        edtFree = view.findViewById(R.id.edtFree);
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
        listItemDetails = view.findViewById(R.id.lvItemDetails);
        txtCgst = view.findViewById(R.id.txtCgst);
        txtSgst = view.findViewById(R.id.txtSgst);
        txtIgst = view.findViewById(R.id.txtIgst);
        txtCess = view.findViewById(R.id.txtCess);
        edtStock = view.findViewById(R.id.edtStock);
        txtIMEI = view.findViewById(R.id.txtIMEI);
        txtCost = view.findViewById(R.id.txtCost);

        btnBarcode.setOnClickListener(v -> {
            // Request code 1 tags this scan so its result can be told apart when it returns.
            Intent intent = new Intent(this, BarcodeActivity.class);
            startActivityForResult(intent, 1);
            Toast.makeText(context, "Scan Barcode", Toast.LENGTH_SHORT).show();
        });

        // Cost is shown only when isShowCost is set; otherwise both the label and the field are
        // hidden.
        if (isShowCost) {
            txtCost.setVisibility(View.VISIBLE);
            edtCost.setVisibility(View.VISIBLE);
        } else {
            txtCost.setVisibility(View.GONE);
            edtCost.setVisibility(View.GONE);
        }

        BaseType.equals("0");

        // "GCC VAT" uses a single tax, shown in the CGST slot, and hides the other tax inputs. A
        // null rule leaves the layout's default visibility. The later rate formulas call
        // CompanyTaxRule.equals directly, so it must be non-null before any row or discount is
        // handled.
        if(CompanyTaxRule!=null) {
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

        // The detail rows come from list, which uses the keys in from. A row click also reads
        // UNIT, CGST, SGST, IGST, STOCKID, IMEI and CURRENT_STOCK.
        adapter = new SimpleAdapter(context, list, R.layout.item_list, from, to);
        listItemDetails.setAdapter(adapter);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.item_list_header, listItemDetails, false);
        // Passing false makes the header non-selectable, but it still takes position 0.
        listItemDetails.addHeaderView(header, "", false);
        listItemDetails.setOnItemClickListener((parent, view1, position, id) -> {
            // the header row takes position 0
            position -= 1;
            String unit = list.get(position).get("UNIT");
            double rate = Double.parseDouble(list.get(position).get("RATE"));
            cgst = Double.parseDouble(list.get(position).get("CGST"));
            sgst = Double.parseDouble(list.get(position).get("SGST"));
            igst = Double.parseDouble(list.get(position).get("IGST"));
            Log.d(TAG, "SALE_Tax: "+cgst+", "+sgst+", "+igst);

            // With tax switched off, every rate is zeroed, so netRate equals the rate and the
            // per-unit tax amounts become 0.
            if (!cbTax.isChecked()) {
                cgst = 0.0;
                sgst = 0.0;
                igst = 0.0;
                cess = 0.0;
            }

            // Turns the tax-inclusive rate into a pre-tax rate using only cgst and sgst. For
            // example, rate 118 with cgst 9 and sgst 9 gives 118*100/118 = 100. Under "GCC VAT"
            // the rate is kept unchanged.
            double netRate = CompanyTaxRule.equals("GCC VAT") ? rate : ((rate * 100) / (100 + cgst + sgst));

            // A blank unit falls back to spinner position 0, the placeholder entry.
            if (!unit.equals("")) {
                int spinnerPosition = unitAdapter.getPosition(unit);
                spItemUnit.setSelection(spinnerPosition);
            } else spItemUnit.setSelection(0);

            String strQty = "Qty: "+list.get(position).get("QTY");
            txtStockQty.setText(strQty);
            txtStockQty.setVisibility(View.VISIBLE);
            edtBarcode.setText(list.get(position).get("BARCODE"));
            edtRate.setText(list.get(position).get("RATE"));
            edtMrp.setText(list.get(position).get("MRP"));
            edtNet.setText(String.format("%.2f", netRate));
            // Per-unit tax amounts are taken on the tax-inclusive rate, not on netRate. For
            // example, rate 118 at 9% gives 10.62.
            edtCgst.setText(String.valueOf(cgst * rate / 100));
            edtSgst.setText(String.valueOf(sgst * rate / 100));
            edtIgst.setText(String.valueOf(igst * rate / 100));
            edtCess.setText(String.valueOf(rate * cess / 100));
            edtStockId.setText(list.get(position).get("STOCKID"));
            txtIMEI.setText(list.get(position).get("IMEI"));

            // This setText runs every qty watcher, so calculateValues recomputes the line with the
            // cgst, sgst and igst fields assigned above. Those fields must stay set before this
            // call.
            edtQty.setText("1");
            listItemDetails.setVisibility(View.GONE);
            // Set last on purpose: the setText calls above fire the barcode watcher, which clears
            // isItemSelected, so the flag must be raised after them.
            isItemSelected = true;
            edtStock.setText(list.get(position).get("CURRENT_STOCK"));
        });

        // unitAdapter must already be filled for a row click to preselect the row's unit.
        spItemUnit.setAdapter(unitAdapter);
        // Suggestions start after the first typed character.
        autoItems.setThreshold(1);

        String[] cursorColumns = new String[]{"name"};
        int[] to1 = new int[]{android.R.id.text1};
        cursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null, cursorColumns, to1, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(15); // Adjust the text size as needed
                return view;
            }
        };
        // Column 1 is the text column ("name" or "barcode"); column 0 is the "_id" column that
        // SimpleCursorAdapter requires. Picking a suggestion therefore puts the text, not the
        // index, into the field.
        cursorAdapter.setStringConversionColumn(1);

        // Builds the suggestion rows in memory. A null constraint returns no cursor, meaning no
        // suggestions. The input is upper-cased and matched with a case-sensitive contains, so
        // only upper-case entries in itemNameList can match. Each row's _id is the list index.
        FilterQueryProvider filterQueryProvider = constraint -> {
            if (constraint == null) {
                return null;
            }
            String filterString = constraint.toString().toUpperCase();
            String[] columns = new String[]{"_id", "name"};
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            // Any failure while scanning is only printed, and the rows matched so far are still
            // returned.
            try {
                for (int i = 0; i < itemNameList.size(); i++) {
                    if (itemNameList.get(i).contains(filterString)) {
                        matrixCursor.newRow()
                                .add(i)
                                .add(itemNameList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return matrixCursor;
        };

        cursorAdapter.setFilterQueryProvider(filterQueryProvider);

        autoItems.setAdapter(cursorAdapter);
        autoItems.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the item text invalidates the previous pick. The tax rates are
                // cleared and the line must be re-selected before OK will accept it.
                cgst = 0.0;
                sgst = 0.0;
                igst = 0.0;
                isItemSelected = false;

                if (listItemDetails.getVisibility() == View.VISIBLE)
                    listItemDetails.setVisibility(View.GONE);
                // Fetches suggestions for any non-blank text, whether or not the app is offline.
                if (s.toString().trim().length() > 0)
                    getItemsOffline(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the line totals on every qty or rate change, using the current tax
                // fields and the upper-cased item name.
                calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edtQty.addTextChangedListener(watcher);
        edtRate.addTextChangedListener(watcher);

        edtBarcode.setThreshold(1);

        String[] barcodeCols = new String[]{"barcode"};
        int[] to2 = new int[]{android.R.id.text1};

        barcodeCursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null, barcodeCols, to2, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(15); // Adjust the text size as needed
                return view;
            }
        };
        barcodeCursorAdapter.setStringConversionColumn(1);

        // Same matching as the item-name filter, applied to barcodeList. Barcodes are compared
        // after upper-casing the typed text.
        FilterQueryProvider filterQueryProvider1 = constraint -> {
            if (constraint == null) {
                return null;
            }
            String filterString = constraint.toString().toUpperCase();
            String[] columns = new String[]{"_id", "barcode"};
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            try {
                for (int i = 0; i < barcodeList.size(); i++) {
                    if (barcodeList.get(i).contains(filterString)) {
                        matrixCursor.newRow()
                                .add(i)
                                .add(barcodeList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return matrixCursor;
        };

        barcodeCursorAdapter.setFilterQueryProvider(filterQueryProvider1);
        edtBarcode.setAdapter(barcodeCursorAdapter);

        edtBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cgst = 0.0;
                sgst = 0.0;
                igst = 0.0;
                isItemSelected = false;

                if (listItemDetails.getVisibility() == View.VISIBLE)
                    listItemDetails.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0)
                    getItemsOffline(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextWatcher watcher1 = new TextWatcher() {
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

        edtQty.addTextChangedListener(watcher1);
        edtRate.addTextChangedListener(watcher1);

        edtBarcode.setOnItemClickListener((parent, view1, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected3: "+isItemSelected);
            // Hides the soft keyboard once a suggestion is chosen, so the filled-in line is
            // visible.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view1.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String searchTerm = edtBarcode.getText().toString();
            // Looks the item up by barcode, from the local store when offline or through
            // GetItemDetails otherwise. The selection flag is raised at once, before an online
            // lookup has returned.
            if (isOffline) getItemDetailsOffline(searchTerm, "barcode");
            else new GetItemDetails().execute(searchTerm, "barcode");
            isItemSelected = true;
        });

        autoCategory.setThreshold(1);

        String[] categoryCols = new String[]{"name"};
        int[] to3 = new int[]{android.R.id.text1};

        categoryCursorAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_dropdown_item, null, categoryCols, to3, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(15); // Adjust the text size as needed
                return view;
            }
        };
        categoryCursorAdapter.setStringConversionColumn(1);

        // Same matching as the item-name filter, applied to categoryList.
        FilterQueryProvider filterQueryProvider11 = constraint -> {
            if (constraint == null) {
                return null;
            }
            String filterString = constraint.toString().toUpperCase();
            String[] columns = new String[]{"_id", "name"};
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            try {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).contains(filterString)) {
                        matrixCursor.newRow()
                                .add(i)
                                .add(categoryList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return matrixCursor;
        };

        categoryCursorAdapter.setFilterQueryProvider(filterQueryProvider11);
        autoCategory.setAdapter(categoryCursorAdapter);

        autoCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cgst = 0.0;
                sgst = 0.0;
                igst = 0.0;
                isItemSelected = false;

                if (listItemDetails.getVisibility() == View.VISIBLE)
                    listItemDetails.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0) {
                    getItemsOffline(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextWatcher watcher11 = new TextWatcher() {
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

        edtQty.addTextChangedListener(watcher11);
        edtRate.addTextChangedListener(watcher11);

        autoCategory.setOnItemClickListener((parent, view1, position, id) -> {
            Log.d(TAG, "showSalesDialog_isItemSelected3: "+isItemSelected);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view1.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String searchTerm = autoCategory.getText().toString();
            // The category text is looked up under the "name" key, the same key the item-name
            // picker uses.
            if (isOffline) getItemDetailsOffline(searchTerm, "name");
            else new GetItemDetails().execute(searchTerm, "name");
            isItemSelected = true;
        });

        txtIMEI.setOnClickListener(v -> {
            // Runs only when a stock id is present and the app is online. Offline there is no IMEI
            // picker.
            if (edtStockId.getText().toString().trim().length() > 0 && !isOffline) {
                try {
                    // Connect to the database
                    ConnectionClass stockCon = new ConnectionClass(serverName, dbName, username, password);
                    Connection connection = stockCon.CONN(); // Connect
                    if (connection != null) {
                        ArrayList<String> imeiList = new ArrayList<>();

                        String branchName = autoBranch.getText().toString().trim().toUpperCase();
                        PreparedStatement st = connection.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                        st.setString(1, branchName);
                        ResultSet rs = st.executeQuery();
                        // An unknown branch name yields an empty branch code, which is still
                        // passed to the branch procedure whenever the branch field is not blank.
                        String branchCode = rs.next() ? rs.getString(1) : "";
                        boolean hasBranch = autoBranch.getText().toString().trim().length() > 0;
                        // The stock id is parsed to an int before being joined into the statement,
                        // so only a number can reach that position. Non-numeric text throws and
                        // ends in the catch below. Only the branch code travels as a bound
                        // parameter.
                        PreparedStatement stmt2 = connection.prepareStatement(hasBranch ?
                                "Exec sp_GetIMEIStockBranch @Branch=?,@StockID=" + Integer.parseInt(edtStockId.getText().toString().trim()) + ",@Type='IMEI-SID'" :
                                "Exec sp_GetIMEIStock @StockID=" + Integer.parseInt(edtStockId.getText().toString().trim()) + ",@Type='STK'");
                        if (hasBranch) stmt2.setString(1, branchCode);
                        ResultSet rs2 = stmt2.executeQuery();
                        while (rs2.next()) {
                            imeiList.add(rs2.getString(1));
                        }

                        // An empty result shows no picker and leaves txtIMEI unchanged.
                        if (imeiList.size() > 0) {
                            AlertDialog.Builder imeiBuilder = new AlertDialog.Builder(this);
                            imeiBuilder.setTitle("Please Select IMEI");
                            imeiBuilder.setItems(imeiList.toArray(new String[0]), (dialog1, which) -> txtIMEI.setText(imeiList.get(which)));
                            AlertDialog alertDialog = imeiBuilder.create();
                            alertDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "showSalesDialog: " + e.getLocalizedMessage());
                }
            }
        });

        autoItems.setOnItemClickListener((parent, view1, position, id) -> {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : view1.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String searchTerm = autoItems.getText().toString();
            if (isOffline) getItemDetailsOffline(searchTerm, "name");
            else new GetItemDetails().execute(searchTerm, "name");
            isItemSelected = true;
        });

        edtDiscPerc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only react while the user is typing here. edtDisc and edtDiscPerc write into
                // each other, and this focus check stops the setText from the other watcher from
                // echoing back in an endless loop.
                if (edtDiscPerc.isFocused()) {
                    String discPerc = !edtDiscPerc.getText().toString().trim().equals("") &&
                            !edtDiscPerc.getText().toString().trim().equals(".") ?
                            edtDiscPerc.getText().toString().trim() : "0";
                    String qty = !edtQty.getText().toString().equals("") &&
                            !edtQty.getText().toString().equals(".") ?
                            edtQty.getText().toString() : "1";
                    String rate = !edtRate.getText().toString().equals("") &&
                            !edtRate.getText().toString().equals(".") ?
                            edtRate.getText().toString() : "0";
                    // Quantity is parsed as an int, so a decimal quantity throws here.
                    int i = Integer.parseInt(qty);
                    double r = Double.parseDouble(rate);
                    // Discount amount is percent × qty × pre-tax rate. For example, qty 2, rate
                    // 118, cgst 9, sgst 9 gives realRate 100 and gross 200, so 10% gives 20. Blank
                    // or "." inputs fall back to qty 1, rate 0 and 0%.
                    double realRate = CompanyTaxRule.equals("GCC VAT") ? r : ((r * 100) / (100 + cgst + sgst));

                    double discount = ((i * realRate) * Double.parseDouble(discPerc)) / 100;

                    edtDisc.setText(nf.format(discount));
                    calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same focus guard as the percent field. Without it, edtDiscPerc.setText below
                // would run the percent watcher, which would rewrite this field again.
                if (edtDisc.isFocused()) {
                    String disc = !s.toString().trim().equals("") && !s.toString().trim().equals(".") ?
                            s.toString().trim() : "0";
                    String qty = !edtQty.getText().toString().equals("") &&
                            !edtQty.getText().toString().equals(".") ?
                            edtQty.getText().toString() : "1";
                    String rate = !edtRate.getText().toString().equals("") &&
                            !edtRate.getText().toString().equals(".") ?
                            edtRate.getText().toString() : "0";
                    int i = Integer.parseInt(qty);
                    double r = Double.parseDouble(rate);
                    // This pre-tax rate also removes igst along with cgst and sgst. The percent is
                    // then disc*100/gross; for example, disc 20 on gross 200 gives 10.
                    double realRate = CompanyTaxRule.equals("GCC VAT") ? r : ((r * 100) / (100 + cgst + sgst + igst));

                    double gross = i * realRate;

                    double grossDisc = Double.parseDouble(disc);

                    // A zero gross, such as from rate 0, would divide by zero, so the percent is
                    // then left untouched.
                    if (gross != 0.0) {
                        double discPer = grossDisc * 100 / gross;
                        edtDiscPerc.setText(nf.format(discPer));
                        calculateValues(cgst, sgst, igst, autoItems.getText().toString().trim().toUpperCase());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgAddItem.setOnClickListener(v -> {
            try {
                View dialogView = LayoutInflater.from(context)
                        .inflate(R.layout.item_reg_dialog, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                // The EditTexts declared here shadow the activity fields of the same names, so
                // this block reads only the new-item dialog's views. edtItemCode is the exception
                // and is stored in the field.
                EditText edtItemName = dialogView.findViewById(R.id.autoItemName);
                edtItemCode = dialogView.findViewById(R.id.edtItemCode);
                EditText edtHsn = dialogView.findViewById(R.id.edtHsn);
                Spinner spSchedule = dialogView.findViewById(R.id.spSchedule);
                EditText edtCess = dialogView.findViewById(R.id.edtCess);
                Spinner spUnit = dialogView.findViewById(R.id.spUnit);
                EditText edtCgst = dialogView.findViewById(R.id.edtCgst);
                EditText edtSgst = dialogView.findViewById(R.id.edtSgst);
                EditText edtIgst = dialogView.findViewById(R.id.edtIgst);

                spSchedule.setAdapter(scheduleAdapter);
                spUnit.setAdapter(unitAdapter);

                // Fills the schedule and unit spinners, from the local store when offline or
                // asynchronously otherwise.
                if (isOffline) getScheduleUnitCodeOffline();
                else new GetScheduleUnitCode().execute();

                spSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the spinner's placeholder, so the tax lists are offset by
                        // one; for example, position 2 reads index 1.
                        if (position > 0) {
                            edtCgst.setText(String.valueOf(scheduleCgstList.get(position - 1)));
                            edtSgst.setText(String.valueOf(scheduleSgstList.get(position - 1)));
                            edtIgst.setText(String.valueOf(scheduleIgstList.get(position - 1)));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                dialogBuilder.setView(dialogView)
                        .setCancelable(false)
                        .setPositiveButton("SAVE", null)
                        .setNegativeButton("CANCEL", (dialogInterface, i) -> dialogInterface.cancel());

                AlertDialog alert = dialogBuilder.create();
                alert.show();

                // The SAVE listener is attached only after show(), because getButton returns null
                // before then. Overriding the click this way keeps the dialog open when validation
                // fails; it closes only through alert.cancel().
                Button btnSave = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btnSave.setOnClickListener(v1 -> {
                    String name = edtItemName.getText().toString().trim().toUpperCase();
                    String code = edtItemCode.getText().toString().trim();
                    String hsn = edtHsn.getText().toString().trim();
                    String schedule = spSchedule.getSelectedItem().toString();
                    schedule = schedule.equals("Select Unit") ? "" : schedule;
                    String cess = edtCess.getText().toString().trim();
                    String unit = spUnit.getSelectedItem().toString();
                    unit = unit.equals("Select Unit") ? "" : unit;
                    // These local strings shadow the double tax fields; the line's current rates
                    // are not touched by saving a new item.
                    String cgst = edtCgst.getText().toString();
                    String sgst = edtSgst.getText().toString();
                    String igst = edtIgst.getText().toString();

                    // Name and code are both required; a failure shows a Toast and keeps the
                    // dialog open.
                    if (name.equals(""))
                        Toast.makeText(context, "Please enter item name", Toast.LENGTH_SHORT).show();
                    else if (code.equals(""))
                        Toast.makeText(context, "Please enter item code", Toast.LENGTH_SHORT).show();

                    else {
                        if (isOffline)
                            saveItemOffline(name, code, hsn, schedule, cess, unit, cgst, sgst, igst);
                        else
                            new SaveItem().execute(name, code, hsn, schedule, cess, unit, cgst, sgst, igst);
                        alert.cancel();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        builder.setCancelable(false);
        // -1 means a new line. Any other value must be a valid index into saleList, whose entry is
        // shown for UPDATE or DELETE.
        if (mPosition != -1) {
            String unit = saleList.get(mPosition).getUnit();
            // Loads the unit choices and preselects the saved unit; offline this runs locally,
            // online through GetUnit.
            if (isOffline) getUnitOffline(unit);
            else new GetUnit().execute(unit);

            itemId = saleList.get(mPosition).getItemId();
            edtBarcode.setText(saleList.get(mPosition).getBarcode());
            // The setText calls in this block also fire the text watchers. The autoItems and
            // barcode watchers reset the tax fields and isItemSelected, which is why
            // isItemSelected is set again at the end.
            autoItems.setText(saleList.get(mPosition).getItemName());
            edtFree.setText(String.valueOf(saleList.get(mPosition).getFree()));
            edtQty.setText(String.valueOf(saleList.get(mPosition).getQty()));
            edtRate.setText(String.valueOf(saleList.get(mPosition).getRate()));
            edtMrp.setText(String.valueOf(saleList.get(mPosition).getMrp()));
            edtGross.setText(String.valueOf(saleList.get(mPosition).getGross()));
            edtDiscPerc.setText(String.valueOf(saleList.get(mPosition).getDiscPerc()));
            edtDisc.setText(String.valueOf(saleList.get(mPosition).getDisc()));
            edtNet.setText(String.valueOf(saleList.get(mPosition).getNet()));
            edtCgst.setText(String.valueOf(saleList.get(mPosition).getCgst()));
            edtSgst.setText(String.valueOf(saleList.get(mPosition).getSgst()));
            edtIgst.setText(String.valueOf(saleList.get(mPosition).getIgst()));
            edtCess.setText(String.valueOf(saleList.get(mPosition).getCess()));
            edtAmount.setText(String.valueOf(saleList.get(mPosition).getAmount()));
            edtCost.setText(String.valueOf(saleList.get(mPosition).getCost()));
            edtStockId.setText(String.valueOf(saleList.get(mPosition).getStockId()));
            edtStock.setText(String.valueOf(saleList.get(mPosition).getStock()));
            txtIMEI.setText(String.valueOf(saleList.get(mPosition).getIMEI()));
            // Must come after every setText above, or the watchers would leave the line marked as
            // not selected and UPDATE would refuse it.
            isItemSelected = true;

            builder
                    .setCancelable(false)
                    .setPositiveButton("UPDATE", null)
                    .setNegativeButton("DELETE", (dialog1, which) -> {
                        // Removes the line immediately, with no confirmation, and refreshes the
                        // list.
                        saleList.remove(mPosition);
                        saleAdapter.notifyDataSetChanged();
                    }).setNeutralButton("CANCEL", (dialog1, which) -> dialog1.dismiss());

        } else {
            // New lines load the unit choices with no unit preselected.
            if (isOffline) getUnitOffline("");
            else new GetUnit().execute("");
            builder
                    .setPositiveButton("OK", null)
                    .setNegativeButton("CANCEL", (dialog1, which) -> dialog1.cancel());
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Replaces the default positive-button behaviour so the dialog closes only on a valid
        // line. A Toast leaves it open for correction.
        Button btnOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnOk.setOnClickListener(v -> {
            if (mPosition != -1) {
                int quality = Integer.parseInt(edtQty.getText().toString().trim());

                String selectedUnit = spItemUnit.getSelectedItem().toString().trim().equals("Select Unit") ? "" :
                        spItemUnit.getSelectedItem().toString().trim();
                // Blank fields default to "0". Qty and free are parsed as ints, so a value like
                // "1.5" throws.
                String qty = edtQty.getText().toString().trim().equals("") ? "0" :
                        edtQty.getText().toString().trim();
                String free = edtFree.getText().toString().trim().equals("") ? "0" :
                        edtFree.getText().toString().trim();
                String rate = !edtRate.getText().toString().trim().equals("") &&
                        !edtRate.getText().toString().trim().equals(".") ?
                        edtRate.getText().toString().trim() : "0";
                String gross = edtGross.getText().toString().trim().equals("") ? "0" :
                        edtGross.getText().toString().trim();
                String discPer = !edtDiscPerc.getText().toString().trim().equals("") &&
                        !edtDiscPerc.getText().toString().trim().equals(".") ?
                        edtDiscPerc.getText().toString().trim() : "0";
                String disc = !edtDisc.getText().toString().trim().equals("") &&
                        !edtDisc.getText().toString().trim().equals(".") ?
                        edtDisc.getText().toString().trim() : "0";
                String mrp = !edtMrp.getText().toString().trim().equals("") &&
                        !edtMrp.getText().toString().trim().equals(".") ?
                        edtMrp.getText().toString().trim() : "0";
                String net = edtNet.getText().toString().trim().equals("") ? "0" :
                        edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" :
                        edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" :
                        edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" :
                        edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" :
                        edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" :
                        edtAmount.getText().toString().trim();
                String cost = edtCost.getText().toString().trim().equals("") ? "0" :
                        edtCost.getText().toString().trim();
                String stockId = edtStockId.getText().toString();
                String stockQty = edtStock.getText().toString();
                String imei = txtIMEI.getText().toString();
                stockQty = stockQty.isEmpty() ? "0" : stockQty;
                // Writes the edited values back into the existing Sale in place; the list object
                // itself is not replaced.
                if (isItemSelected) {
                    Sale sale = saleList.get(mPosition);
                    sale.setItemId(itemId);
                    sale.setBarcode(edtBarcode.getText().toString().trim());
                    sale.setItemName(autoItems.getText().toString().trim());
                    sale.setUnit(selectedUnit);
                    sale.setQty(Integer.parseInt(qty));
                    sale.setFree(Integer.parseInt(free));
                    sale.setRate(Double.parseDouble(rate));
                    sale.setGross(Double.parseDouble(gross));
                    sale.setDiscPerc(Double.parseDouble(discPer));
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
                    sale.setStock(Integer.parseInt(stockQty));

                    saleAdapter.notifyDataSetChanged();

                    alertDialog.cancel();
                } else Toast.makeText(context, "Please select an Item", Toast.LENGTH_SHORT).show();
            } else {
                Sale sale = new Sale();

                Log.d(TAG, "StockCheckItem: "+txtStockQty.getText().toString().trim());
                // Expects the "Qty: N" text written when a detail row is clicked. If no row was
                // clicked the text has no ':' part, and the split or the parse throws before any
                // line is added.
                int quantity = Integer.parseInt(txtStockQty.getText().toString().trim().split(":")[1].trim());

                String selectedUnit = spItemUnit.getSelectedItem().toString().trim().equals("Select Unit") ? "" :
                        spItemUnit.getSelectedItem().toString().trim();
                String qty = edtQty.getText().toString().trim().equals("") ? "0" :
                        edtQty.getText().toString().trim();
                String free = edtFree.getText().toString().trim().equals("") ? "0" :
                        edtFree.getText().toString().trim();
                String rate = !edtRate.getText().toString().trim().equals("") &&
                        !edtRate.getText().toString().trim().equals(".") ?
                        edtRate.getText().toString().trim() : "0";
                String gross = edtGross.getText().toString().trim().equals("") ? "0" :
                        edtGross.getText().toString().trim();
                String discPer = !edtDiscPerc.getText().toString().trim().equals("") &&
                        !edtDiscPerc.getText().toString().trim().equals(".") ?
                        edtDiscPerc.getText().toString().trim() : "0";
                String disc = !edtDisc.getText().toString().trim().equals("") &&
                        !edtDisc.getText().toString().trim().equals(".") ?
                        edtDisc.getText().toString().trim() : "0";
                String mrp = !edtMrp.getText().toString().trim().equals("") &&
                        !edtMrp.getText().toString().trim().equals(".") ?
                        edtMrp.getText().toString().trim() : "0";
                String net = edtNet.getText().toString().trim().equals("") ? "0" :
                        edtNet.getText().toString().trim();
                String cgst = edtCgst.getText().toString().trim().equals("") ? "0" :
                        edtCgst.getText().toString().trim();
                String sgst = edtSgst.getText().toString().trim().equals("") ? "0" :
                        edtSgst.getText().toString().trim();
                String igst = edtIgst.getText().toString().trim().equals("") ? "0" :
                        edtIgst.getText().toString().trim();
                String cess = edtCess.getText().toString().trim().equals("") ? "0" :
                        edtCess.getText().toString().trim();
                String amount = edtAmount.getText().toString().trim().equals("") ? "0" :
                        edtAmount.getText().toString().trim();
                String cost = edtCost.getText().toString().trim().equals("") ? "0" :
                        edtCost.getText().toString().trim();
                String stockId = edtStockId.getText().toString();
                String stockQty = edtStock.getText().toString();
                String imei = txtIMEI.getText().toString();

                // New lines without a chosen stock id are stored with stock id 0 and stock 0.
                stockId = stockId.equals("") ? "0" : stockId;
                stockQty = edtStock.getText().toString();
                stockQty = stockQty.isEmpty() ? "0" : stockQty;

                // A new Sale is appended only when an item was picked from a suggestion or a
                // detail row.
                if (isItemSelected) {
                    sale.setItemId(itemId);
                    sale.setBarcode(edtBarcode.getText().toString().trim());
                    sale.setItemName(autoItems.getText().toString().trim());
                    sale.setUnit(selectedUnit);
                    sale.setQty(Integer.parseInt(qty));
                    sale.setFree(Integer.parseInt(free));
                    sale.setRate(Double.parseDouble(rate));
                    sale.setGross(Double.parseDouble(gross));
                    sale.setDiscPerc(Double.parseDouble(discPer));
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
                    sale.setStock(Integer.parseInt(stockQty));
                    sale.setIMEI(imei);

                    saleList.add(sale);
                    saleAdapter.notifyDataSetChanged();

                    alertDialog.cancel();
                } else Toast.makeText(context, "Please select an item", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
