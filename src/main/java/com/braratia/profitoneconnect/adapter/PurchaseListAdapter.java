/*
 * Fills a ListView with purchase lines, one row per Purchase, showing serial number, barcode,
 * item, unit, quantity, rate, gross, discount percent and amount, MRP, sRate, Ret, Ws, branch,
 * net, the Cgst, Sgst, Igst and Cess values, amount and cost. The first inflation of a row stores
 * its 21 text views in a Holder kept as the view tag, and later calls reuse it. Long barcodes and
 * item names are cut short with ".." so they fit the row.
 */
package com.braratia.profitoneconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Purchase;

import java.util.List;

public class PurchaseListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<Purchase> purchaseList;

    public PurchaseListAdapter(Context context, List<Purchase> purchaseList) {
        this.context = context;
        this.purchaseList = purchaseList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return purchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the item name string, not the Purchase, so callers of getItem get text
        // alone.
        return purchaseList.get(position).getItemName();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;
        // A null view means a new row: its views are looked up once and cached; otherwise the
        // cached holder is read back from the tag.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.list_purchase_row, viewGroup, false);

            holder.txtSlNo = view.findViewById(R.id.txtSlNo);
            holder.txtBarcode = view.findViewById(R.id.txtBarcode);
            holder.txtItem = view.findViewById(R.id.txtItem);
            holder.txtUnit = view.findViewById(R.id.txtUnit);
            holder.txtQty = view.findViewById(R.id.txtQty);
            holder.txtRate = view.findViewById(R.id.txtRate);
            holder.txtGross = view.findViewById(R.id.txtGross);
            holder.txtDiscPerc = view.findViewById(R.id.txtDiscPer);
            holder.txtDisc = view.findViewById(R.id.txtDisc);
            holder.txtMrp = view.findViewById(R.id.txtMrp);
            holder.txtSRate = view.findViewById(R.id.txtSrate);
            holder.txtRet = view.findViewById(R.id.txtRet);
            holder.txtWs = view.findViewById(R.id.txtWs);
            holder.txtBranch = view.findViewById(R.id.txtBranch);
            holder.txtNet = view.findViewById(R.id.txtNet);
            holder.txtCgst = view.findViewById(R.id.txtCgst);
            holder.txtSgst = view.findViewById(R.id.txtSgst);
            holder.txtIgst = view.findViewById(R.id.txtIgst);
            holder.txtCess = view.findViewById(R.id.txtCess);
            holder.txtAmount = view.findViewById(R.id.txtAmount);
            holder.txtCost = view.findViewById(R.id.txtCost);

            view.setTag(holder);
        } else holder = (Holder) view.getTag();

        // Serial numbers start at 1.
        holder.txtSlNo.setText(String.valueOf(i+1));
        // Barcodes longer than 11 characters keep their first 10 plus "..", so a 13-character code
        // shows 10 characters then "..", while one of exactly 11 is shown whole; a null barcode
        // throws NullPointerException here.
        if (purchaseList.get(i).getBarcode().length() > 11) {
            holder.txtBarcode.setText(purchaseList.get(i).getBarcode().substring(0,10)+"..");
        } else holder.txtBarcode.setText(purchaseList.get(i).getBarcode());

        // Names longer than 14 characters keep their first 14 plus "..", e.g. a 20-character name
        // shows as 16 characters; a name of exactly 14 is shown whole.
        if(purchaseList.get(i).getItemName().length() > 14) {
            holder.txtItem.setText(purchaseList.get(i).getItemName().substring(0,14)+"..");
        } else holder.txtItem.setText(purchaseList.get(i).getItemName());

        // The remaining fields go through String.valueOf, so their text follows each getter's type
        // and has no fixed decimals.
        holder.txtUnit.setText(String.valueOf(purchaseList.get(i).getUnit()));
        holder.txtQty.setText(String.valueOf(purchaseList.get(i).getQty()));
        holder.txtRate.setText(String.valueOf(purchaseList.get(i).getRate()));
        holder.txtGross.setText(String.valueOf(purchaseList.get(i).getGross()));
        holder.txtDiscPerc.setText(String.valueOf(purchaseList.get(i).getDiscPerc()));
        holder.txtDisc.setText(String.valueOf(purchaseList.get(i).getDisc()));
        holder.txtMrp.setText(String.valueOf(purchaseList.get(i).getMrp()));
        holder.txtSRate.setText(String.valueOf(purchaseList.get(i).getsRate()));
        holder.txtRet.setText(String.valueOf(purchaseList.get(i).getRet()));
        holder.txtWs.setText(String.valueOf(purchaseList.get(i).getWs()));
        holder.txtBranch.setText(String.valueOf(purchaseList.get(i).getBranch()));
        holder.txtNet.setText(String.valueOf(purchaseList.get(i).getNet()));
        holder.txtCgst.setText(String.valueOf(purchaseList.get(i).getCgst()));
        holder.txtSgst.setText(String.valueOf(purchaseList.get(i).getSgst()));
        holder.txtIgst.setText(String.valueOf(purchaseList.get(i).getIgst()));
        holder.txtCess.setText(String.valueOf(purchaseList.get(i).getCess()));
        holder.txtAmount.setText(String.valueOf(purchaseList.get(i).getAmount()));
        holder.txtCost.setText(String.valueOf(purchaseList.get(i).getCost()));

        return view;
    }

    /**
     * Holds the 21 labels of one row so findViewById runs only when that row is first inflated.
     */
    public class Holder {
        TextView txtSlNo, txtBarcode, txtItem, txtUnit, txtQty, txtRate, txtGross, txtDiscPerc, txtDisc, txtMrp, txtSRate, txtRet, txtWs, txtBranch, txtNet, txtCgst, txtSgst, txtIgst, txtCess, txtAmount, txtCost;
    }
}
