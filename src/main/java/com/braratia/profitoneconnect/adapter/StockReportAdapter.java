/*
 * Shows stock entries in a RecyclerView, reaching the ly_stock_report views through a generated
 * view-binding class instead of findViewById. onCreateViewHolder inflates the binding, and
 * MyAdapter keeps it. onBindViewHolder passes the stock entry at each position to bind. bind
 * copies the text fields and the numeric quantity and prices into the bound views.
 */
package com.braratia.profitoneconnect.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.databinding.LyStockReportBinding;
import com.braratia.profitoneconnect.model.Stock;

import java.util.List;

public class StockReportAdapter extends RecyclerView.Adapter<StockReportAdapter.MyAdapter> {
    List<Stock> stockList;

    public StockReportAdapter(List<Stock> stockList) {
        this.stockList = stockList;
    }

    public static class MyAdapter extends RecyclerView.ViewHolder {
        /**
         * Generated binding whose fields are the layout's views, kept so bind can reach them
         * directly.
         */
        LyStockReportBinding binding;

        public MyAdapter(LyStockReportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every view is overwritten on each call, so a recycled holder shows nothing from its
         * previous entry.
         */
        public void bind(final Stock stock) {
            binding.txtBarcode.setText(stock.getBarcode());
            binding.txtName.setText(stock.getName());
            binding.txtVendor.setText(stock.getVendor());
            // Quantity, rate, cost, MRP and S-rate are numeric and pass through String.valueOf
            // before setText.
            binding.txtQty.setText(String.valueOf(stock.getQty()));
            binding.txtRate.setText(String.valueOf(stock.getRate()));
            binding.txtCost.setText(String.valueOf(stock.getCost()));
            binding.txtMrp.setText(String.valueOf(stock.getMrp()));
            binding.txtSrate.setText(String.valueOf(stock.getSrate()));
            binding.txtGodown.setText(stock.getGodown());
            binding.txtBranch.setText(stock.getBranch());
        }
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAdapter(LyStockReportBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        // Looks up the entry by position in the list held by reference; the list's current size
        // bounds the valid positions.
        holder.bind(stockList.get(position));
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }
}
