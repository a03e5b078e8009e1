package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.braratia.profitoneconnect.model.ConnectionClass;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesReturn extends AppCompatActivity {
    /**
     * Every field initializer here runs when the task is constructed on the UI thread, so the
     * entry date, godown text and connection settings are captured at that moment; later edits to
     * the form do not reach this task.
     */
    class UpdateSale extends AsyncTask<Void, Void, Integer> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        ResultSet rs;
        PreparedStatement pStmnt;
        ProgressDialog dialog = new ProgressDialog(SalesReturn.this, R.style.MyAlertDialogStyle);
        boolean error = false;
        String voucher, tableName;
        int errorCode = -1, voucherID, GodownID;
        boolean isTaxEnabled;
        String entryDate = convertDate(edtEntryDate.getText().toString());
        int salesAcId, discAcId, sgstAcId, cgstAcId, roundAcId;
        String Godown = autoGodown.getText().toString().trim();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Updating sale..");
            dialog.show();
        }
    }

    boolean isItemSelected;
    private static final String TAG;
    AppCompatCheckBox cbTax;
    SimpleAdapter adapter;
    List<Map<String, String>> list;
    ListView listItemDetails;
    AutoCompleteTextView autoItems;
    DatePickerDialog dialog;
    AutoCompleteTextView edtBarcode;
    TextView txtStockQty;
    Spinner spTaxType, spRateType, spItemUnit;
    EditText edtEntryDate;
    EditText edtRealRate;
    EditText edtRate, edtMrp, edtQty, edtCgst, edtSgst, edtItemCode, edtIgst, edtCess, edtNet, edtStockId;
    AutoCompleteTextView autoGodown;
    int itemId;
    String CompanyTaxRule;
    ArrayList<String> scheduleList;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayAdapter<String> scheduleAdapter, unitAdapter;
    ArrayList<String> unitList;
    double cgst, sgst, igst, cess;
    Integer EnableGodow;
    String salesType;


    //GET STOCK DETAIL OF THE ITEM ON ITEM SELECTION FROM THE LIST
    class GetItemDetails extends AsyncTask<String, Void, Void> {
        ConnectionClass cn;
        Connection con;
        ResultSet rs;
        PreparedStatement pStmnt;
        int qty;
        double rate, mrp;
        int count, num1;
        String itemname, unit, barcode, stockID;
        String rateType, rType;

        public GetItemDetails() {
            cn = new ConnectionClass(serverName, dbName, username, password);
            // The rate type is read from the spinner here because the constructor runs on the UI
            // thread, while doInBackground runs on a worker thread.
            rType = spRateType.getSelectedItem().toString();
        }

        @Override
        protected Void doInBackground(String... values) {
            try {
                con = cn.CONN();
                if (con != null) {
                    int rateIndex = -1;
                    // Maps the rate type name to the StockReport column that supplies the rate.
                    // That column name is concatenated into the SQL text, so only these fixed
                    // names are ever inserted; the search text is always bound as a parameter.
                    switch (rType) {
                        case "SRATE":
                            rateIndex = 0;
                            break;
                        case "MRP":
                            rateIndex = 1;
                            break;
                        case "BRANCH":
                            rateIndex = 2;
                            break;
                        case "RETAIL":
                            rateIndex = 3;
                            break;
                        case "WHOLESALE":
                            rateIndex = 4;
                            break;
                    }
                    switch (rateIndex) {
                        case 0:
                            rateType = "s.SRate";
                            break;
                        case 1:
                            rateType = "s.MRP";
                            break;
                        case 2:
                            rateType = "s.Branch";
                            break;
                        case 3:
                            rateType = "s.RET";
                            break;
                        case 4:
                            rateType = "s.Ws";
                            break;
                    }

                    String itemQuery = "SELECT COUNT(i.ItemID) FROM Item_Registration i JOIN StockReport s ON i.ItemName=s.ItemName ";
                    // values[0] is the search text and values[1] chooses the match. "barcode"
                    // (after trimming) matches s.Barcode; any other value matches i.ItemName.
                    itemQuery += values[1].trim().equals("barcode") ? " WHERE s.Barcode=?" : " WHERE i.ItemName=?";
                    pStmnt = con.prepareStatement(itemQuery);
                    pStmnt.setString(1, values[0]);
                    rs = pStmnt.executeQuery();

                    // COUNT always returns one row. The count it gives decides how onPostExecute
                    // shows the result: 0 shows a toast, 1 fills the form, more than 1 shows a
                    // pick list.
                    if (rs.next()) {
                        count = rs.getInt(1);
                        itemQuery = "SELECT i.ItemID,i.ItemName,i.Unit,s.Qty," + rateType + ",s.MRP," +
                                "i.CGST,i.SGST,i.IGST,i.Cess,s.StockID,s.Cost,s.Barcode" +
                                " FROM Item_Registration i JOIN StockReport s  ON i.ItemName=s.ItemName ";
                        itemQuery += values[1].trim().equals("barcode") ? " WHERE s.Barcode=? order by(i.itemname)" : " WHERE i.ItemName=? order by(i.itemname)";

                        // godown name bound as the second parameter when the godown stock is queried
                        String godown = null;
                        // Godown stock is used only when the sales type is not ORDER, EnableGodow
                        // is 1 and a godown is entered. In that case the quantity comes from
                        // StockReportGodown.BQty, aliased to Qty so the column positions stay the
                        // same.
                        if (!salesType.equals("ORDER")) {
                            if (EnableGodow == 1) {
                                if (autoGodown.getText().toString().trim().length() > 0) {
                                    godown = autoGodown.getText().toString().trim();
                                    itemQuery = "SELECT i.ItemID,i.ItemName,i.Unit,s.BQty as Qty," + rateType + ",s.MRP," +
                                            "i.CGST,i.SGST,i.IGST,i.Cess,s.StockID,s.Cost,s.Barcode" +
                                            " FROM Item_Registration i JOIN StockReportGodown s ON i.ItemName=s.ItemName ";
                                    itemQuery += values[1].trim().equals("barcode") ? " WHERE s.Barcode=? and Godown=? order by(i.itemname)" : " WHERE i.ItemName=? and Godown=? order by(i.itemname)";
                                }
                            }
                        }

                        pStmnt = con.prepareStatement(itemQuery);
                        pStmnt.setString(1, values[0]);
                        // Only the godown query has a second placeholder, so the godown is bound
                        // only when that query was chosen.
                        if (godown != null) {
                            pStmnt.setString(2, godown);
                        }
                        rs = pStmnt.executeQuery();
                    }

                    // With several matching rows, the shared list behind the ListView is rebuilt.
                    // itemId and itemname are left holding the last row read. Column numbers
                    // follow the SELECT order: 1 ItemID through 13 Barcode.
                    if (count > 1) {
                        Log.d(TAG, "Tax_type: 1");
                        num1 = 0;
                        list.clear();


                        while (rs.next()) {
                            java.util.Map<String, String> map = new HashMap<>();
                            itemId = rs.getInt(1);
                            itemname = rs.getString(2);
                            map.put("UNIT", rs.getString(3));
                            map.put("QTY", String.valueOf(rs.getInt(4)));
                            map.put("RATE", String.format("%.2f", rs.getDouble(5)));
                            map.put("MRP", String.format("%.2f", rs.getDouble(6)));
                            // SALES uses CGST and SGST with IGST set to 0, and INTERSTATE uses
                            // only IGST. For any other tax type these three keys are never put
                            // into the map. With tax unchecked, all four rates are "0.00".
                            if (cbTax.isChecked()) {
                                if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                                    map.put("CGST", String.valueOf(rs.getDouble(7)));
                                    map.put("SGST", String.valueOf(rs.getDouble(8)));
                                    map.put("IGST", String.valueOf(0));
                                } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                                    map.put("CGST", String.valueOf(0));
                                    map.put("SGST", String.valueOf(0));
                                    map.put("IGST", String.valueOf(rs.getDouble(9)));
                                }
                                map.put("CESS", String.valueOf(rs.getDouble(10)));
                            } else {
                                map.put("CGST", "0.00");
                                map.put("SGST", "0.00");
                                map.put("IGST", "0.00");
                                map.put("CESS", "0.00");
                            }
                            map.put("STOCKID", rs.getString(11));
                            map.put("COST", String.format("%.2f", rs.getDouble(12)));
                            map.put("BARCODE", rs.getString(13));
                            map.put("NAME", rs.getString(2));
                            list.add(map);
                            num1++;
                        }
                    } else if (count == 1) {
                        Log.d(TAG, "Tax_type: 2");
                        if (rs.next()) {

                            itemname = rs.getString(2);
                            itemId = rs.getInt(1);
                            unit = rs.getString(3);
                            qty = rs.getInt(4);
                            rate = rs.getDouble(5);
                            mrp = rs.getDouble(6);
                            // If the tax type is neither SALES nor INTERSTATE, cgst, sgst and igst
                            // are activity fields and keep their values from an earlier lookup.
                            if (cbTax.isChecked()) {
                                if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                                    cgst = rs.getDouble(7);
                                    sgst = rs.getDouble(8);
                                    igst = 0;
                                } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                                    cgst = 0;
                                    sgst = 0;
                                    igst = rs.getDouble(9);
                                }
                                cess = rs.getDouble(10);
                            } else {
                                cgst = 0;
                                sgst = 0;
                                igst = 0;
                                cess = 0;
                            }
                            stockID = rs.getString(11);
                            barcode = rs.getString(13);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (count == 0) {
                listItemDetails.setVisibility(View.GONE);
                Toast.makeText(SalesReturn.this, "No Stock Found in this Item", Toast.LENGTH_SHORT).show();

            } else if (count == 1) {
                double netAmt;
                // Under GCC VAT the rate is used as the net amount. Otherwise the rate is treated
                // as including CGST and SGST, and those are removed. Example: rate 118 with 9% +
                // 9% gives 118*100/118 = 100. IGST and cess are not removed here.
                if (CompanyTaxRule.equals("GCC VAT"))
                    netAmt = rate;
                else
                    netAmt = rate * 100 / (100 + cgst + sgst);
                edtRealRate.setText(String.valueOf(netAmt));
                // An empty unit selects the first spinner entry instead of looking up a position.
                if (!unit.equals("")) {
                    int pos = unitAdapter.getPosition(unit);
                    spItemUnit.setSelection(pos);
                } else
                    spItemUnit.setSelection(0);
                edtBarcode.setText(barcode);
                autoItems.setText(itemname);
                String str = "Qty: " + qty;
                txtStockQty.setText(str);
                txtStockQty.setVisibility(View.VISIBLE);
                edtRate.setText(String.valueOf(rate));
                edtMrp.setText(String.valueOf(mrp));
                edtNet.setText(String.format("%.2f", netAmt));
                // Each tax amount is a percentage of the net amount. Example: net 100 at CGST 9
                // gives 9.0.
                edtCgst.setText(String.valueOf(netAmt * cgst / 100));
                edtSgst.setText(String.valueOf(netAmt * sgst / 100));
                edtIgst.setText(String.valueOf(netAmt * igst / 100));
                edtCess.setText(String.valueOf(netAmt * cess / 100));
                edtStockId.setText(stockID);
                isItemSelected = true;
                // Quantity defaults to 1 for a newly selected item.
                edtQty.setText("1");
            } else {
                try {
                    adapter.notifyDataSetChanged();
                    listItemDetails.setVisibility(View.VISIBLE);
                    listItemDetails.bringToFront();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //FETCH SCHEDULE AND UNIT BEFORE INSERTING A NEW ITEM
    class GetScheduleUnitCode extends AsyncTask<Void, Void, Void> {
        ConnectionClass connectionClass;
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        int itemCode;
        boolean success;

        public GetScheduleUnitCode() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
            success = false;
            itemCode = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                con = connectionClass.CONN();
                if (con != null) {
                    // The next item code is the highest numeric ItemCode plus 1, for example 41
                    // becomes 42. The CAST makes "10" sort above "9". If Item_Registration is
                    // empty, nothing below runs, so success stays false and the lists are not
                    // reloaded.
                    pStmnt = con.prepareStatement("SELECT TOP 1 ItemCode FROM Item_Registration ORDER BY" +
                            " CAST(ItemCode AS INT) DESC");
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        itemCode = rs.getInt(1) + 1;

                        scheduleList.clear();
                        // scheduleList begins with a placeholder, so schedule name i pairs with
                        // index i-1 in the CGST, SGST and IGST lists, which have no placeholder.
                        scheduleList.add("Select Unit");
                        pStmnt = con.prepareStatement("SELECT DISTINCT * FROM TaxSchedule");
                        rs = pStmnt.executeQuery();
                        while (rs.next()) {
                            // Column 1 holds the schedule name; columns 3, 4 and 5 fill the CGST,
                            // SGST and IGST lists in that order.
                            scheduleList.add(rs.getString(1));
                            scheduleCgstList.add(rs.getDouble(3));
                            scheduleSgstList.add(rs.getDouble(4));
                            scheduleIgstList.add(rs.getDouble(5));
                        }
                        unitList.clear();
                        unitList.add("Select Unit");
                        pStmnt = con.prepareStatement("SELECT UnitName FROM Unit");
                        rs = pStmnt.executeQuery();
                        while (rs.next()) {
                            unitList.add(rs.getString(1));
                        }
                        success = true;
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (success) {
                // The adapters are refreshed only after the background query finishes, on the UI
                // thread.
                edtItemCode.setText(String.valueOf(itemCode));
                scheduleAdapter.notifyDataSetChanged();
                unitAdapter.notifyDataSetChanged();
            }
        }
    }

    //INSERT THE NEW ITEM TO THE DATABASE
    class SaveItem extends AsyncTask<String, Void, Void> {
        ConnectionClass connectionClass;
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean success, error;
        int slNo;

        public SaveItem() {
            connectionClass = new ConnectionClass(serverName, dbName, username, password);
            error = false;
            success = false;
            slNo = 1;
        }

        @Override
        protected Void doInBackground(String... values) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // The serial number follows the Slno of the row with the highest ItemID. It
                    // stays 1 when the table has no rows.
                    pStmnt = con.prepareStatement("SELECT TOP 1 Slno FROM Item_Registration ORDER BY ItemID DESC");
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        slNo = rs.getInt(1) + 1;
                    }
                    pStmnt = con.prepareStatement("INSERT INTO Item_Registration(Slno,ItemName,ItemCode,HSN,Schedule,Cess,Unit,CGST,SGST,IGST) " +
                            "VALUES(?,?,?,?,?,?,?,?,?,?)");
                    // values must come in this order: name, code, HSN, schedule, cess, unit, CGST,
                    // SGST, IGST. They are bound to parameters 2 through 10. All are bound as
                    // strings, including the tax rates.
                    pStmnt.setInt(1, slNo);
                    pStmnt.setString(2, values[0]);
                    pStmnt.setString(3, values[1]);
                    pStmnt.setString(4, values[2]);
                    pStmnt.setString(5, values[3]);
                    pStmnt.setString(6, values[4]);
                    pStmnt.setString(7, values[5]);
                    pStmnt.setString(8, values[6]);
                    pStmnt.setString(9, values[7]);
                    pStmnt.setString(10, values[8]);
                    // success is set only when a row was actually inserted. A missing connection
                    // sets error instead, and no toast is shown.
                    if (pStmnt.executeUpdate() > 0) {
                        success = true;
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQLERR: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (success) {
                Toast.makeText(SalesReturn.this, "Item Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String serverName, username, password, dbName;
}
