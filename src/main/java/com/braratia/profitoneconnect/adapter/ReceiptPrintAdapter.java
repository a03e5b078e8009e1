/*
 * Lists receipts for printing as short rows of account and amount in a RecyclerView.
 * onCreateViewHolder inflates ly_receipt_amt, and MyAdapter keeps its two text views.
 * onBindViewHolder passes the receipt at each position to bind.
 */
package com.braratia.profitoneconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Receipt;

import java.util.List;

public class ReceiptPrintAdapter extends RecyclerView.Adapter<ReceiptPrintAdapter.MyAdapter> {
    List<Receipt> receipts;

    public ReceiptPrintAdapter(List<Receipt> receipts) {
        this.receipts = receipts;
    }

    public static class MyAdapter extends RecyclerView.ViewHolder {
        TextView txtAccount, txtAmt;

        public MyAdapter(View view) {
            super(view);
            // The account text goes into the view whose id is txtName.
            txtAccount = view.findViewById(R.id.txtName);
            txtAmt = view.findViewById(R.id.txtAmount);
        }

        public void bind(final Receipt receipt) {
            txtAccount.setText(receipt.getAccount());
            // The amount is numeric and is converted with String.valueOf before setText.
            txtAmt.setText(String.valueOf(receipt.getAmount()));
        }
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_receipt_amt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        holder.bind(receipts.get(position));
    }

    @Override
    public int getItemCount() {
        // The item count follows the list's current size, which is read on every call.
        return receipts.size();
    }
}
