/*
 * Shows rate-settings records in a RecyclerView, with one ly_rate_settings card per record.
 * onCreateViewHolder inflates a card, and MyAdapter looks up its eleven text views once.
 * onBindViewHolder takes the record at the position and passes it, the shared listener and the
 * position to bind. bind sets the background, fills the labels and attaches the click handler. The
 * list is kept by reference, so a caller that changes it must notify the adapter before the rows
 * refresh.
 */
package com.braratia.profitoneconnect.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.RateSettings;

import java.util.List;

public class RateSettingsAdapter extends RecyclerView.Adapter<RateSettingsAdapter.MyAdapter> {
    /**
     * Rows come from this list: its size is the item count, and index i gives row i.
     */
    List<RateSettings> rateSettingsList;
    /**
     * One callback shared by every row; bind hands it to the row's click handler with the record
     * and its position.
     */
    private final OnItemClickListener listener;

    public RateSettingsAdapter(List<RateSettings> rateSettingsList, OnItemClickListener listener) {
        this.rateSettingsList = rateSettingsList;
        this.listener = listener;
    }

    /**
     * Implemented by the host screen to learn which record was tapped and at which adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(RateSettings rateSettings, int position);
    }

    /**
     * Caches one card's text views so findViewById runs once per inflated view, not on every
     * rebind.
     */
    public static class MyAdapter extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemBarcode, txtItemRate, txtItemCost, txtItemQty, txtSlno, txtItemMRP, txtItemSRate, txtItemRet, txtItemWs, txtItemBranch;
        /**
         * Taken from the freshly inflated view before any bind changes it. A recycled card that
         * last showed a gray status-1 record can then be set back to its original look.
         */
        private final Drawable defaultBackground;

        public MyAdapter(View view) {
            super(view);
            defaultBackground = view.getBackground();
            txtItemBarcode = view.findViewById(R.id.txtItemBarcode);
            txtItemName = view.findViewById(R.id.txtItemName);
            txtItemRate = view.findViewById(R.id.txtItemRate);
            txtItemCost = view.findViewById(R.id.txtItemCost);
            txtItemQty = view.findViewById(R.id.txtItemQty);
            txtSlno = view.findViewById(R.id.txtSlno);
            txtItemMRP = view.findViewById(R.id.txtItemMRP);
            txtItemSRate = view.findViewById(R.id.txtItemSRate);
            txtItemRet = view.findViewById(R.id.txtItemRet);
            txtItemWs = view.findViewById(R.id.txtItemWs);
            txtItemBranch = view.findViewById(R.id.txtItemBranch);
        }

        /**
         * Every label is overwritten on each call, so nothing from a record this recycled view
         * showed earlier survives.
         */
        public void bind(final RateSettings rateSettings, final OnItemClickListener listener, final int position) {
            // Rows whose status is 1 get the colorLGray background. Any other status value gets
            // the row's layout background.
            if (rateSettings.getStatus() == 1) {
                itemView.setBackground(new ColorDrawable(ResourcesCompat.getColor(itemView.getResources(), R.color.colorLGray, null)));
            } else {
                itemView.setBackground(defaultBackground);
            }
            txtSlno.setText(rateSettings.getSlno());
            txtItemName.setText(rateSettings.getItemName());
            txtItemBarcode.setText("Barcode : " + rateSettings.getBarcode());
            txtItemRate.setText("Rate : " + rateSettings.getRate());
            txtItemCost.setText("Cost : " + rateSettings.getCost());
            txtItemQty.setText("Qty  :" + rateSettings.getQty());
            // These five lines take both caption and value from the record; e.g. caption "X" and
            // value 5 show "X : 5".
            txtItemMRP.setText(rateSettings.getMrpCap() + " : " + rateSettings.getMrp());
            txtItemSRate.setText(rateSettings.getsRateCap() + " : " + rateSettings.getsRate());
            txtItemRet.setText(rateSettings.getRetCap() + " : " + rateSettings.getRet());
            txtItemWs.setText(rateSettings.getWsCap() + " : " + rateSettings.getWs());
            txtItemBranch.setText(rateSettings.getBranchCap() + " : " + rateSettings.getBranch());
            // The lambda captures this record and position. Setting it on every bind replaces the
            // handler from the view's previous record.
            itemView.setOnClickListener(v -> listener.onItemClick(rateSettings, position));
        }
    }

    @NonNull
    @Override
    public RateSettingsAdapter.MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself. The parent is still
        // passed so the layout's parameters are resolved against it.
        return new MyAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_rate_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RateSettingsAdapter.MyAdapter holder, int position) {
        holder.bind(rateSettingsList.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return rateSettingsList.size();
    }
}
