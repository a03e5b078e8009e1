/*
 * Binds payments into a compact RecyclerView row of account name and amount for a receipt layout.
 * The adapter only picks the Payment by position, and the holder's bind method copies its two
 * values into the labels found when the row was inflated.
 */
package com.braratia.profitoneconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Payment;

import java.util.List;

public class PaymentPrintAdapter extends RecyclerView.Adapter<PaymentPrintAdapter.MyAdapter> {
    List<Payment> payment;

    public PaymentPrintAdapter(List<Payment> payment) {
        this.payment = payment;
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_receipt_amt,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        // Binding is delegated to the holder, so view lookups run once per inflated row, not on
        // every bind.
        holder.bind(payment.get(position));
    }

    @Override
    public int getItemCount() {
        return payment.size();
    }

    public static class MyAdapter extends RecyclerView.ViewHolder {
        TextView txtAccount,txtAmt;
        public MyAdapter(@NonNull View itemView) {
            super(itemView);
            txtAccount = itemView.findViewById(R.id.txtName);
            txtAmt = itemView.findViewById(R.id.txtAmount);
        }

        public void bind(Payment payment)
        {
            txtAccount.setText(payment.getAccount());
            // The amount is shown with String.valueOf, without fixed decimals.
            txtAmt.setText(String.valueOf(payment.getAmount()));
        }
    }

}
