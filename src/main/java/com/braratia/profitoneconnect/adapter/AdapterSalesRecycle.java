/*
 * Lists the Sale lines of a sale as cards showing serial number, barcode, name, rate, quantity,
 * stock id, discount and amount. A tap on a card passes its adapter position and this adapter's
 * context to showSalesDialog. That method is called on a newly constructed SalesActivity instance.
 */
package com.braratia.profitoneconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.SalesActivity;
import com.braratia.profitoneconnect.model.Sale;

import java.util.List;

public class AdapterSalesRecycle extends RecyclerView.Adapter<AdapterSalesRecycle.MyAdapter> {

    Context context;
    List<Sale> saleList;
    public AdapterSalesRecycle(Context context, List<Sale> saleList) {
        this.context = context;
        this.saleList = saleList;
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAdapter(LayoutInflater.from(context).inflate(R.layout.layout_sale_item,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        Sale sale = saleList.get(position);
        Log.d("SALE", "onBindViewHolder: "+sale.getItemName());

        // Serial numbers count from 1, while the position handed to the dialog stays 0-based.
        holder.txtItemNo.setText((position+1)+"");
        holder.txtBarcode.setText("Barcode: "+sale.getBarcode());
        holder.txtName.setText(sale.getItemName());
        holder.txtRate.setText("Rate: "+sale.getRate());
        holder.txtQty.setText("Qty: "+sale.getQty());
        // The Stock label prints the sale's stock id field.
        holder.txtStock.setText("Stock: "+sale.getStockId());
        holder.txtDiscount.setText("Discount: "+sale.getDisc());
        // The amount is prefixed with the rupee sign, written as the Unicode escape U+20B9.
        holder.txtTotal.setText("\u20b9"+sale.getAmount());

        // The lambda captures the position at bind time, so if items move without a rebind the tap
        // passes the old index.
        holder.itemView.setOnClickListener(v->{
            Log.d("EDIT", "onBindViewHolder: Sale Item");
            SalesActivity obj = new SalesActivity();
            obj.showSalesDialog(position, context);
        });

    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    /**
     * Despite its name this is the ViewHolder; it finds the eight labels once when the row is
     * inflated, so later binds only set text.
     */
    public class MyAdapter extends RecyclerView.ViewHolder
    {
        TextView txtItemNo,txtBarcode,txtName,txtRate,txtQty,txtStock,txtDiscount,txtTotal;
        public MyAdapter(@NonNull View itemView) {
            super(itemView);

            txtItemNo = itemView.findViewById(R.id.item_no);
            txtBarcode = itemView.findViewById(R.id.item_barcode);
            txtName = itemView.findViewById(R.id.item_name);
            txtQty = itemView.findViewById(R.id.item_qty);
            txtRate = itemView.findViewById(R.id.item_rate);
            txtStock = itemView.findViewById(R.id.item_stock);
            txtDiscount = itemView.findViewById(R.id.item_discount);
            txtTotal = itemView.findViewById(R.id.item_amt);
        }
    }
}
