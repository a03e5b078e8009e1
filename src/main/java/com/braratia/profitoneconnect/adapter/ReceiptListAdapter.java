/*
 * Feeds receipts to an AdapterView using a view holder. When no recycled view is offered, getView
 * inflates receipt_list_row, caches its seven text views in a Holder and stores it as the row's
 * tag. On reuse it reads the Holder back from the tag. In both cases it then writes the receipt at
 * that position into the fields. getCount and getItem read the same list, which is kept by
 * reference.
 */
package com.braratia.profitoneconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Receipt;

import java.util.List;

public class ReceiptListAdapter extends BaseAdapter {

    private Context context;
    private List<Receipt> receiptList;
    /**
     * Fetched once from the context in the constructor and reused for every row that has to be
     * inflated.
     */
    private LayoutInflater inflater = null;

    public ReceiptListAdapter(Context c, List<Receipt> receipts) {
        this.context = c;
        this.receiptList = receipts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return receiptList.size();
    }

    @Override
    public Object getItem(int position) {
        return receiptList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the id says nothing about which receipt a row shows.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView;

        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.receipt_list_row, parent, false);

            holder.txtSlNo = rowView.findViewById(R.id.txtSlNo);
            holder.txtAccount = rowView.findViewById(R.id.txtAccount);
            holder.txtAmount = rowView.findViewById(R.id.txtAmount);
            holder.txtDisc = rowView.findViewById(R.id.txtDisc);
            holder.txtTotal = rowView.findViewById(R.id.txtTotal);
            holder.txtRefNo = rowView.findViewById(R.id.txtRefNo);
            holder.txtNarration = rowView.findViewById(R.id.txtNarration);

            // The tag links the Holder to the row, so a recycled convertView skips all seven
            // findViewById lookups.
            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            rowView = convertView;
        }

        // The serial number is the 1-based position, not a receipt field: position 0 shows "1",
        // position 4 shows "5".
        holder.txtSlNo.setText(String.valueOf(position + 1));
        holder.txtAccount.setText(receiptList.get(position).getAccount());
        // Amount, discount and total are numeric and are turned into text with String.valueOf
        // before display.
        holder.txtAmount.setText(String.valueOf(receiptList.get(position).getAmount()));
        holder.txtDisc.setText(String.valueOf(receiptList.get(position).getDisc()));
        holder.txtTotal.setText(String.valueOf(receiptList.get(position).getTotal()));
        holder.txtRefNo.setText(receiptList.get(position).getRefNo());
        holder.txtNarration.setText(receiptList.get(position).getNarration());

        return rowView;
    }

    /**
     * Plain container for one row's views; one instance is created per inflated row.
     */
    public class Holder {

        TextView txtSlNo, txtAccount, txtAmount, txtDisc, txtTotal, txtRefNo, txtNarration;
    }
}
