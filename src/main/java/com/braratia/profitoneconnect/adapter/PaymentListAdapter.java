/*
 * Shows payment entries in a ListView, one row per Payment, with serial number, account, amount,
 * discount, total, reference number and narration. The first time a row view is inflated, its
 * seven text views go into a Holder stored as the view tag. Later calls with that recycled view
 * take the holder back and only replace the texts.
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
import com.braratia.profitoneconnect.model.Payment;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<Payment> paymentList;

    public PaymentListAdapter(Context context, List<Payment> paymentList) {
        this.context = context;
        this.paymentList = paymentList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Payment object at the position, while getItemId reports 0 for every row.
        return paymentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated against the parent without attaching, so the row keeps the ListView's
            // layout params.
            view = inflater.inflate(R.layout.receipt_list_row, viewGroup, false);

            holder.txtSlNo = view.findViewById(R.id.txtSlNo);
            holder.txtAccount = view.findViewById(R.id.txtAccount);
            holder.txtAmount = view.findViewById(R.id.txtAmount);
            holder.txtDisc = view.findViewById(R.id.txtDisc);
            holder.txtTotal = view.findViewById(R.id.txtTotal);
            holder.txtRef = view.findViewById(R.id.txtRefNo);
            holder.txtNarration = view.findViewById(R.id.txtNarration);

            view.setTag(holder);
        } else holder = (Holder) view.getTag();

        // Serial numbers count from 1, so the first payment shows "1".
        holder.txtSlNo.setText(String.valueOf(i+1));
        holder.txtAccount.setText(paymentList.get(i).getAccount());
        // Amount, discount and total are shown with String.valueOf, so their text follows each
        // getter's type and has no fixed decimals, unlike the two-decimal ledger rows.
        holder.txtAmount.setText(String.valueOf(paymentList.get(i).getAmount()));
        holder.txtDisc.setText(String.valueOf(paymentList.get(i).getDisc()));
        holder.txtTotal.setText(String.valueOf(paymentList.get(i).getTotal()));
        holder.txtRef.setText(paymentList.get(i).getRefNo());
        holder.txtNarration.setText(paymentList.get(i).getNarration());

        return view;
    }

    public class Holder {
        TextView txtSlNo, txtAccount, txtAmount, txtDisc, txtTotal, txtRef, txtNarration;
    }
}
