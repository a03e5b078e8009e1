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
import com.braratia.profitoneconnect.pdfUtils.PDFUtilitySales;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales entry screen that reads and writes the company database directly through ConnectionClass.
 * Each AsyncTask below opens its own connection, queries in doInBackground and touches views only
 * in onPostExecute.
 */
public class SalesActivity extends AppCompatActivity implements PDFUtilitySales.OnDocumentClose {

    private static final String TAG = SalesActivity.class.getSimpleName();

    SimpleAdapter adapter;
    ArrayList<String> unitList;
    String username, password, dbName, serverName;
    String CompanyTaxRule;
    ArrayList<String> scheduleList;
    ArrayList<Double> scheduleCgstList, scheduleSgstList, scheduleIgstList;
    ArrayAdapter<String> scheduleAdapter, unitAdapter;
    double cess, cgst, sgst, igst;
    EditText edtQty, edtRate, edtMrp, edtCgst, edtSgst, edtIgst, edtCess, edtRealRate, edtStockId, edtNet, edtItemCode, edtEntryDate, edtDueDate;
    DatePickerDialog dialog;
    AutoCompleteTextView autoBarcode, autoItems, autoGodown;
    TextView txtStockQty;
    Spinner spTaxType, spSalesTypes, spRateType, spItemUnit;
    List<Map<String, String>> list;
    int itemId;
    Integer EnableGodow;
    String salesType;
    ListView listItemDetails;
    AppCompatCheckBox cbTax;

    /**
     * Looks up stock for one item. strings[0] is the value searched for. strings[1] picks the
     * column: "barcode" matches StockReport.Barcode and anything else matches the item name. No
     * match gives a toast, one match fills the entry fields, and several fill the pick list.
     */
    class GetItemDetails extends AsyncTask<String, Void, Void> {
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        /**
         * Read when the task is constructed, so a later change of the rate-type spinner does not
         * affect a lookup already started.
         */
        String rType = spRateType.getSelectedItem().toString();

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        int count;
        String barcode, unit, itemname, stockID, rateType;
        int num1, qty;
        double rate, mrp;

        @Override
        protected Void doInBackground(String... strings) {

            try {
                con = cn.CONN();
                if (con != null) {
                    // The rate column is chosen here and spliced into the SQL text because a
                    // column name cannot be a bound parameter. Only these five spinner values map
                    // to a column.
                    switch (rType) {
                        case "SRATE":
                            rateType = "s.SRate";
                            break;
                        case "MRP":
                            rateType = "s.MRP";
                            break;
                        case "BRANCH":
                            rateType = "s.Branch";
                            break;
                        case "RETAIL":
                            rateType = "s.RET";
                            break;
                        case "WHOLESALE":
                            rateType = "s.Ws";
                            break;
                    }

                    String cntSQL = "";

                    if ("barcode".equals(strings[1].trim())) {
                        cntSQL = "SELECT COUNT(i.ItemID) FROM Item_Registration i JOIN StockReport s ON i.ItemName=s.ItemName "
                                + " WHERE s.Barcode=?";
                    } else {
                        cntSQL = "SELECT COUNT(i.ItemID) FROM Item_Registration i JOIN StockReport s ON i.ItemName=s.ItemName "
                                + " WHERE i.ItemName=?";
                    }

                    pStmnt = con.prepareStatement(cntSQL);
                    pStmnt.setString(1, strings[0]);
                    rs = pStmnt.executeQuery();

                    // count decides which of the three result paths onPostExecute takes. It stays
                    // 0 when there is no connection or a query fails, so those cases also end in
                    // "No Stock Found".
                    if (rs.next()) {
                        count = rs.getInt(1);

                        String updateSQL = "SELECT i.ItemID,i.ItemName,i.Unit,s.Qty," + rateType + ",s.MRP,i.CGST,i.SGST,i.IGST,i.Cess,s.StockID,s.Cost,s.Barcode FROM Item_Registration i JOIN StockReport s  ON i.ItemName=s.ItemName ";

                        if ("barcode".equals(strings[1].trim())) {
                            updateSQL += " WHERE s.Barcode=? order by(i.itemname)";
                        } else {
                            updateSQL += " WHERE i.ItemName=? order by(i.itemname)";
                        }

                        // Godown-wise stock is used when godowns are enabled and one is chosen
                        String godown = null;
                        // Godown stock is never used for ORDER sales, even when godowns are
                        // enabled.
                        if (!salesType.equals("ORDER") && EnableGodow == 1) {
                            if (autoGodown.getText().toString().trim().length() > 0) {
                                godown = autoGodown.getText().toString().trim();
                                // BQty is aliased to Qty so every column keeps the same position
                                // as in the StockReport query. The reads below depend on that
                                // order (column 4 is quantity, 5 is rate).
                                updateSQL = "SELECT i.ItemID,i.ItemName,i.Unit,s.BQty as Qty," + rateType + ",s.MRP,i.CGST,i.SGST,i.IGST,i.Cess,s.StockID,s.Cost,s.Barcode FROM Item_Registration i JOIN StockReportGodown s ON i.ItemName=s.ItemName ";

                                if ("barcode".equals(strings[1].trim())) {
                                    updateSQL += " WHERE s.Barcode=? and Godown=? order by(i.itemname)";
                                } else {
                                    updateSQL += " WHERE i.ItemName=? and Godown=? order by(i.itemname)";
                                }
                            }
                        }

                        pStmnt = con.prepareStatement(updateSQL);
                        pStmnt.setString(1, strings[0]);
                        // Only the godown queries have a second placeholder, so the godown is
                        // bound only when that SQL was chosen.
                        if (godown != null) {
                            pStmnt.setString(2, godown);
                        }
                        rs = pStmnt.executeQuery();
                    }

                    if (count > 1) {
                        Log.d(TAG, "Tax_type: " + "1");

                        // The list is rebuilt from scratch on each multi-match lookup, one map per
                        // matching stock row.
                        list.clear();
                        num1 = 0;
                        while (rs.next()) {
                            Map<String, String> hm = new HashMap<>();
                            itemId = rs.getInt(1);
                            itemname = rs.getString(2);
                            hm.put("UNIT", rs.getString(3));
                            hm.put("QTY", String.valueOf(rs.getInt(4)));
                            hm.put("RATE", String.format("%.2f", rs.getDouble(5)));
                            hm.put("MRP", String.format("%.2f", rs.getDouble(6)));
                            // SALES keeps CGST and SGST and zeroes IGST. INTERSTATE keeps only
                            // IGST. Other tax types put no GST keys in the row.
                            if (cbTax.isChecked()) {
                                if (spTaxType.getSelectedItem().toString().equals("SALES")) {
                                    hm.put("CGST", String.valueOf(rs.getDouble(7)));
                                    hm.put("SGST", String.valueOf(rs.getDouble(8)));
                                    hm.put("IGST", "0");
                                } else if (spTaxType.getSelectedItem().toString().equals("INTERSTATE")) {
                                    hm.put("CGST", "0");
                                    hm.put("SGST", "0");
                                    hm.put("IGST", String.valueOf(rs.getDouble(9)));
                                }
                                hm.put("CESS", String.valueOf(rs.getDouble(10)));
                            } else {
                                // With tax unticked every tax figure is zero, whatever the item
                                // has registered.
                                hm.put("CGST", "0.00");
                                hm.put("SGST", "0.00");
                                hm.put("IGST", "0.00");
                                hm.put("CESS", "0.00");
                            }

                            hm.put("STOCKID", rs.getString(11));
                            hm.put("COST", String.format("%.2f", rs.getDouble(12)));
                            hm.put("BARCODE", rs.getString(13));
                            hm.put("NAME", rs.getString(2));

                            list.add(hm);
                            num1 += 1;
                        }
                    } else if (count == 1) {
                        Log.d(TAG, "Tax_type: " + "2");

                        // Only the first row is read here, since the count says there is just one.
                        if (rs.next()) {
                            itemname = rs.getString(2);
                            itemId = rs.getInt(1);
                            unit = rs.getString(3);
                            qty = rs.getInt(4);
                            rate = rs.getDouble(5);
                            mrp = rs.getDouble(6);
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
                Toast.makeText(SalesActivity.this, "No Stock Found in this Item", Toast.LENGTH_SHORT).show();
            } else if (count == 1) {
                double newRate;

                // Outside GCC VAT the stored rate includes CGST and SGST, so take them out
                if (CompanyTaxRule.equals("GCC VAT")) {
                    newRate = rate;
                } else {
                    // Example: rate 118 with CGST 9 and SGST 9 gives 118 * 100 / 118 = 100. IGST
                    // and cess are not taken out.
                    newRate = (rate * 100) / (100 + cgst + sgst);
                }

                edtRealRate.setText(String.valueOf(newRate));

                // An empty unit selects position 0, the "Select Unit" entry that GetUnit puts
                // first.
                if (!"".equals(unit)) {
                    int spinnerPos = unitAdapter.getPosition(unit);
                    spItemUnit.setSelection(spinnerPos);
                } else {
                    spItemUnit.setSelection(0);
                }

                autoBarcode.setText(barcode);
                autoItems.setText(itemname);
                String txtQty = "Qty: " + qty;
                txtStockQty.setText(txtQty);
                txtStockQty.setVisibility(View.VISIBLE);
                edtRate.setText(String.valueOf(rate));
                edtMrp.setText(String.valueOf(mrp));
                edtNet.setText(String.format("%.2f", newRate));
                // Tax amounts are percentages of the net rate. For example, 9% of 100 shows 9.0.
                edtCgst.setText(String.valueOf((cgst * newRate) / 100));
                edtSgst.setText(String.valueOf((sgst * newRate) / 100));
                edtIgst.setText(String.valueOf((igst * newRate) / 100));
                edtCess.setText(String.valueOf((newRate * cess) / 100));
                edtStockId.setText(stockID);
                // A found item always starts with quantity 1.
                edtQty.setText("1");
            } else {
                // Several matches show the pick list over the form instead of filling fields.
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

    /**
     * Reloads the unit spinner from the Unit table. strings[0] is the unit to preselect
     * afterwards. An empty string leaves the selection as it is.
     */
    class GetUnit extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean success = false;
        String unit = "";

        @Override
        protected Void doInBackground(String... strings) {

            try {
                con = connectionClass.CONN();
                if (con != null) {
                    unit = strings[0];

                    unitList.clear();
                    // Placeholder kept at position 0 so real units start at 1.
                    unitList.add("Select Unit");

                    String selectQry = "SELECT UnitName FROM Unit";
                    pStmnt = con.prepareStatement(selectQry);
                    rs = pStmnt.executeQuery();
                    while (rs.next()) {
                        unitList.add(rs.getString(1));
                    }

                    success = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is refreshed and the unit selected only when the query ran.
            if (success) {
                unitAdapter.notifyDataSetChanged();
                if (!unit.equals("")) {
                    int spinnerPos = unitAdapter.getPosition(unit);
                    spItemUnit.setSelection(spinnerPos);
                }
            }
        }
    }

    /**
     * Prepares the new-item form: the next item code, the tax schedules and the units.
     */
    class GetScheduleUnitCode extends AsyncTask<Void, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean success = false;

        int itemCode = 0;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                con = connectionClass.CONN();
                if (con != null) {
                    // The cast orders codes as numbers, so "10" sorts above "9". With codes 9 and
                    // 10 the next code is 11.
                    String selectQry = "SELECT TOP 1 ItemCode FROM Item_Registration ORDER BY CAST(ItemCode AS INT) DESC";

                    pStmnt = con.prepareStatement(selectQry);
                    rs = pStmnt.executeQuery();

                    // With no items registered nothing below runs, so schedules and units stay
                    // unloaded and success stays false.
                    if (rs.next()) {
                        itemCode = rs.getInt(1) + 1;

                        scheduleList.clear();
                        // The per-schedule tax lists get no placeholder, so entry i of them
                        // belongs to entry i + 1 of scheduleList.
                        scheduleList.add("Select Unit");

                        selectQry = "SELECT DISTINCT * FROM TaxSchedule";
                        pStmnt = con.prepareStatement(selectQry);
                        rs = pStmnt.executeQuery();

                        while (rs.next()) {
                            // Reads by position from SELECT *, so this relies on TaxSchedule's
                            // column order: name first, then CGST, SGST and IGST in columns 3 to
                            // 5.
                            scheduleList.add(rs.getString(1));
                            scheduleCgstList.add(rs.getDouble(3));
                            scheduleSgstList.add(rs.getDouble(4));
                            scheduleIgstList.add(rs.getDouble(5));
                        }

                        unitList.clear();
                        unitList.add("Select Unit");

                        selectQry = "SELECT UnitName FROM Unit";
                        pStmnt = con.prepareStatement(selectQry);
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
                edtItemCode.setText(String.valueOf(itemCode));
                scheduleAdapter.notifyDataSetChanged();
                unitAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts a new Item_Registration row. strings holds, in order: name, code, HSN, schedule,
     * cess, unit, CGST, SGST, IGST.
     */
    class SaveItem extends AsyncTask<String, Void, Void> {

        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);

        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error = false, success = false;

        int slNo = 1;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                con = connectionClass.CONN();
                if (con == null) {
                    error = true;
                } else {
                    // The next Slno follows the row with the highest ItemID, not the highest Slno.
                    // An empty table starts at 1.
                    String selectQry = "SELECT TOP 1 Slno FROM Item_Registration ORDER BY ItemID DESC";
                    pStmnt = con.prepareStatement(selectQry);
                    rs = pStmnt.executeQuery();
                    if (rs.next()) {
                        slNo = rs.getInt(1) + 1;
                    }

                    String insertQry = "INSERT INTO Item_Registration(Slno,ItemName,ItemCode,HSN,Schedule,Cess,Unit,CGST,SGST,IGST)" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?)";

                    pStmnt = con.prepareStatement(insertQry);
                    pStmnt.setInt(1, slNo);
                    pStmnt.setString(2, strings[0]);
                    pStmnt.setString(3, strings[1]);
                    pStmnt.setString(4, strings[2]);
                    pStmnt.setString(5, strings[3]);
                    pStmnt.setString(6, strings[4]);
                    pStmnt.setString(7, strings[5]);
                    pStmnt.setString(8, strings[6]);
                    pStmnt.setString(9, strings[7]);
                    pStmnt.setString(10, strings[8]);

                    int insCnt = pStmnt.executeUpdate();

                    // The toast is shown only when a row was actually inserted. A failed insert
                    // shows nothing.
                    if (insCnt > 0) {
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
                Toast.makeText(SalesActivity.this, "Item Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class UpdateSale extends AsyncTask<Void, Void, Integer> {
        ProgressDialog dialog = new ProgressDialog(SalesActivity.this, R.style.MyAlertDialogStyle);

        PreparedStatement pStmnt;
        ResultSet rs;

        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);

        Connection con = null;

        boolean isTaxEnabled, error = false;

        int errorCode = -1, voucherID, salesAcId, roundAcId, discAcId, cgstAcId, sgstAcId, GodownID;
        int CustomerCardID;
        String tableName;

        /**
         * These read the form when the task is constructed, before any background work, so edits
         * made while it runs are not picked up.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString()), DueDate = convertDate(edtDueDate.getText().toString()), salesType = spSalesTypes.getSelectedItem().toString(), voucher, Godown = autoGodown.getText().toString().trim();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background work starts.
            dialog.setMessage("Updating sale..");
            dialog.show();
        }

    }

}
