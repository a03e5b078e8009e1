/*
 * Renders sale line items in an AdapterView, one layout_sale_item row per Sale, with tax fields
 * that depend on the company tax rule. Without a recycled view, getView inflates a row, caches
 * twelve text views in a Holder and tags the row with it. With one, it reads the Holder from the
 * tag. It then fills the fields from the sale at that position. The tax rule, fixed at
 * construction, decides for every row between a single VAT line and four lines: CGST, SGST, IGST
 * and CESS.
 */
package com.braratia.profitoneconnect.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Sale;

import java.util.List;

public class SaleListAdapter extends BaseAdapter {

    private Context context;
    private List<Sale> saleList;
    private LayoutInflater inflater = null;
    /**
     * getView compares this against "GCC VAT" by calling equals on it, so it must not be null. Any
     * other value, including an empty string, selects the four-line layout.
     */
    private final String companyTaxRule;

    public SaleListAdapter(Context c, List<Sale> sales, String companyTaxRule) {
        this.context = c;
        this.saleList = sales;
        this.companyTaxRule = companyTaxRule;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return saleList.size();
    }

    @Override
    public Object getItem(int position) {
        return saleList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids carry no information about the sale.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView;

        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.layout_sale_item, parent, false);

            holder.txtItemNo = rowView.findViewById(R.id.item_no);
            holder.txtBarcode = rowView.findViewById(R.id.item_barcode);
            holder.txtName = rowView.findViewById(R.id.item_name);
            holder.txtQty = rowView.findViewById(R.id.item_qty);
            holder.txtRate = rowView.findViewById(R.id.item_rate);
            holder.txtStock = rowView.findViewById(R.id.item_stock);
            holder.txtDiscount = rowView.findViewById(R.id.item_discount);
            holder.txtTotal = rowView.findViewById(R.id.item_amt);
            holder.txtCgst = rowView.findViewById(R.id.item_cgst);
            holder.txtSgst = rowView.findViewById(R.id.item_sgst);
            holder.txtIgst = rowView.findViewById(R.id.item_igst);
            holder.txtCess = rowView.findViewById(R.id.item_cess);

            // Storing the Holder as the tag lets a recycled row skip the twelve findViewById
            // lookups.
            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            rowView = convertView;
        }

        // Fetched once and reused for every field below, rather than indexing the list again for
        // each setText.
        final Sale sale = saleList.get(position);
        Log.d("SALE", "onBindViewHolder: " + sale.getItemName());
        // The serial number is the 1-based position: position 2 shows "3".
        holder.txtItemNo.setText(String.valueOf(position + 1));
        holder.txtBarcode.setText("Barcode: " + sale.getBarcode());
        holder.txtName.setText(sale.getItemName());
        holder.txtRate.setText("Rate: " + sale.getRate());
        holder.txtQty.setText("Qty: " + sale.getQty());
        holder.txtStock.setText("Stock: " + sale.getStock());
        holder.txtDiscount.setText("Disc: " + sale.getDisc());
        holder.txtTotal.setText(String.valueOf(sale.getAmount()));

        // Exact, case-sensitive match: only "GCC VAT" selects VAT mode, and "gcc vat" falls
        // through to the else branch.
        if (companyTaxRule.equals("GCC VAT")) {
            // In VAT mode the CGST view shows the VAT amount, taken from getCgst, and the other
            // three tax views are hidden.
            holder.txtCgst.setText("VAT: " + sale.getCgst());
            holder.txtSgst.setVisibility(View.GONE);
            holder.txtIgst.setVisibility(View.GONE);
            holder.txtCess.setVisibility(View.GONE);
        } else {
            holder.txtCgst.setText("CGST: " + sale.getCgst());
            holder.txtSgst.setText("SGST: " + sale.getSgst());
            holder.txtIgst.setText("IGST: " + sale.getIgst());
            holder.txtCess.setText("CESS: " + sale.getCess());

            // Visibility is set explicitly so all four lines show, whatever state the inflated or
            // reused view arrived in.
            holder.txtSgst.setVisibility(View.VISIBLE);
            holder.txtIgst.setVisibility(View.VISIBLE);
            holder.txtCess.setVisibility(View.VISIBLE);
        }
        // Logs the item name and its first two tax values each time a row is filled.
        Log.d("ADAPTER_ITEM", "Name, cgst, sgst : " + sale.getItemName() + ", " + sale.getCgst() + ", " + sale.getSgst());
        return rowView;
    }

    /**
     * Plain container for one row's views; one instance is created per inflated row.
     */
    public class Holder {

        TextView txtItemNo, txtBarcode, txtName, txtQty, txtRate, txtDiscount, txtTotal, txtCgst, txtSgst, txtIgst, txtCess, txtStock;
    }
}
