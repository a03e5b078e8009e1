/*
 * Binds a list of Sale rows into bill-style rows for a RecyclerView: serial number, item name, two
 * middle cells and amount. Each bind looks up the item's second name through DatabaseHelper and
 * appends it on a new line under the name. The isEstimate flag, fixed at construction, decides
 * which middle cell gets quantity and which gets rate.
 */
package com.braratia.profitoneconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;

import java.util.List;

public class AdapterBill extends RecyclerView.Adapter<AdapterBill.Myholder> {

    Context context;
    List<Sale> saleList;
    DatabaseHelper dbh;
    /**
     * When true, txtPrice shows quantity and txtQty shows rate; when false, txtPrice shows rate
     * and txtQty shows quantity.
     */
    boolean isEstimate;
    int printerWidth;

    public AdapterBill(Context context, List<Sale> saleList, boolean isEstimate) {
        this.context = context;
        this.saleList = saleList;
        this.isEstimate =isEstimate;
        dbh = new DatabaseHelper(context);
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(context).inflate(R.layout.adapter_bill_screenshot, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        Sale sale = saleList.get(position);
        // Serial numbers are 1-based, so position 0 shows "1".
        holder.txtSl.setText((position + 1) + "");

        String itemName = sale.getItemName();
        Cursor cursor = dbh.findSecondName(sale.getItemName());
        String secondName = "";
        // If the lookup returns several rows the last one wins; with no rows secondName stays
        // empty and only the item name is shown.
        while (cursor.moveToNext()) {
            secondName = cursor.getString(0);
        }
        cursor.close();

        // A second name identical to the item name, or made only of spaces, is not added; e.g.
        // "Soap" with second name "Soap" shows one line.
        if(itemName.equals(secondName))
            secondName = "";

        if(secondName.trim().length() > 0)
            itemName = itemName + "\n" + secondName;

        holder.txtName.setText(itemName);

        // Free units are joined to quantity with a plus, so qty 5 and free 1 shows "5+1" in
        // whichever cell holds quantity.
        if(sale.getFree() > 0){
            holder.txtPrice.setText(isEstimate ? sale.getQty()+"+"+sale.getFree() : sale.getRate()+"");
            holder.txtQty.setText(isEstimate ? sale.getRate()+"" : sale.getQty()+"+"+sale.getFree());
        }else {
            holder.txtPrice.setText(isEstimate ? sale.getQty()+"" : sale.getRate()+"");
            holder.txtQty.setText(isEstimate ? sale.getRate()+"" : sale.getQty()+"");
        }

        holder.txtTotal.setText((sale.getAmount() + ""));
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {

        TextView txtSl, txtName, txtPrice, txtQty, txtTotal;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            txtSl = itemView.findViewById(R.id.txtSl);
            txtName = itemView.findViewById(R.id.txtItem);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtTotal = itemView.findViewById(R.id.txtTotal);
        }
    }
}
