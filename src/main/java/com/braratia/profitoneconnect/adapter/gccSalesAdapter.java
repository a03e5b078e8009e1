/*
 * Shows GCC sales lines in a RecyclerView from six parallel string lists, where the same index in
 * each list describes one line. onBindViewHolder reads that index from every list. All six must
 * therefore be at least as long as barcode, whose size sets the item count. Rows are inflated from
 * adapter_gcc_sales_list using the context given at construction.
 */
package com.braratia.profitoneconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;

import java.util.List;

public class gccSalesAdapter extends RecyclerView.Adapter<gccSalesAdapter.MyAdapter> {
    Context context;
    /**
     * Parallel columns of text that is already formatted: barcode.get(i), name.get(i),
     * quantity.get(i), rate.get(i), vat.get(i) and total.get(i) together make row i.
     */
    List<String> barcode, name, quantity, rate, vat, total;

    /**
     * The parameters take rate before quantity, which differs from the field order above, so
     * arguments must be passed in this parameter order.
     */
    public gccSalesAdapter(Context context, List<String> barcode, List<String> name, List<String> rate, List<String> quantity, List<String> vat, List<String> total) {
        this.context = context;
        this.barcode = barcode;
        this.name = name;
        this.rate = rate;
        this.quantity = quantity;
        this.vat = vat;
        this.total = total;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter instance.
     */
    public class MyAdapter extends RecyclerView.ViewHolder {
        TextView txtBarcode, txtName, txtQty, txtRate, txtVat, txtTotal;

        public MyAdapter(View view) {
            super(view);
            txtBarcode = view.findViewById(R.id.txtBarcode);
            txtName = view.findViewById(R.id.txtName);
            txtQty = view.findViewById(R.id.txtQty);
            txtRate = view.findViewById(R.id.txtRate);
            txtVat = view.findViewById(R.id.txtVat);
            txtTotal = view.findViewById(R.id.txtTotal);
        }
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, and attachToRoot false
        // because RecyclerView adds the row itself.
        return new MyAdapter(LayoutInflater.from(context).inflate(R.layout.adapter_gcc_sales_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        holder.txtBarcode.setText(barcode.get(position));
        holder.txtName.setText(name.get(position));
        holder.txtQty.setText(quantity.get(position));
        holder.txtRate.setText(rate.get(position));
        holder.txtVat.setText(vat.get(position));
        holder.txtTotal.setText("\u20B9" + total.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from barcode alone. If another list is shorter, binding an index past
        // its end throws IndexOutOfBoundsException.
        return barcode.size();
    }
}
