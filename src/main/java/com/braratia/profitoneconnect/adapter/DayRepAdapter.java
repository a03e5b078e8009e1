/*
 * Shows a day report as rows of item, quantity, free quantity and amount, read by the same index
 * from four parallel string lists. The lists are static fields, so constructing another adapter
 * replaces the data that every holder of this class reads.
 */
package com.braratia.profitoneconnect.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.databinding.LyDayRepBinding;

import java.util.ArrayList;

public class DayRepAdapter extends RecyclerView.Adapter<DayRepAdapter.MyAdapter>{
    /**
     * Row count comes from listItem; the other three lists must be at least as long or bind throws
     * IndexOutOfBoundsException.
     */
    static ArrayList<String> listItem,listQty,listFree,listAmt;
    public DayRepAdapter(ArrayList<String> item,ArrayList<String>qty,ArrayList<String> free,ArrayList<String>amt) {
        listItem = item;
        listQty = qty;
        listFree = free;
        listAmt = amt;
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The binding is inflated without a parent, so the row root gets no layout params from the
        // RecyclerView.
        return new MyAdapter(LyDayRepBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public static class MyAdapter extends RecyclerView.ViewHolder
    {
        LyDayRepBinding binding;
        public MyAdapter(LyDayRepBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void bind(int i)
        {
            binding.txtItem.setText(listItem.get(i));
            // Each numeric string is parsed and shown with two decimals, e.g. "3" becomes "3.00";
            // a non-numeric string throws NumberFormatException.
            binding.txtQty.setText(String.format("%.2f",Double.parseDouble(listQty.get(i))));
            binding.txtFree.setText(String.format("%.2f",Double.parseDouble(listFree.get(i))));
            binding.txtAmt.setText(String.format("%.2f",Double.parseDouble(listAmt.get(i))));
        }
    }
}
