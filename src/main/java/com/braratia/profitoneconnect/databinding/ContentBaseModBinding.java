/*
 * Binds the content_base_mod layout, a LinearLayout root with eleven TextViews and an
 * MPAndroidChart PieChart, to an object with one final field per view. Unlike the two content_base
 * bindings, it has no ImageButton, lblMSG or style field, adds llMobJobCard, and uses a
 * LinearLayout root instead of a ScrollView. inflate creates the tree and hands it to bind. bind
 * checks the twelve ids in order and either returns a full instance or throws a
 * NullPointerException naming the first missing one.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ContentBaseModBinding implements ViewBinding {
    /**
     * LinearLayout root, filled by casting the view passed to bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView llCustomer;

    @NonNull
    public final TextView llCustomerHistory;

    @NonNull
    public final TextView llLedger;

    @NonNull
    public final TextView llMobJobCard;

    @NonNull
    public final TextView llPayment;

    @NonNull
    public final TextView llPo;

    @NonNull
    public final TextView llPrivilegeCard;

    @NonNull
    public final TextView llPurchase;

    @NonNull
    public final TextView llReceipt;

    @NonNull
    public final TextView llSR;

    @NonNull
    public final TextView llSales;

    /**
     * Filled from the id pieChart_view, whose spelling differs from this field's name.
     */
    @NonNull
    public final PieChart pieChartView;

    /**
     * Reached only from bind once all twelve views were found, so no argument is null.
     */
    private ContentBaseModBinding(@NonNull LinearLayout rootView, @NonNull TextView llCustomer,
            @NonNull TextView llCustomerHistory, @NonNull TextView llLedger, @NonNull TextView llMobJobCard,
            @NonNull TextView llPayment, @NonNull TextView llPo, @NonNull TextView llPrivilegeCard,
            @NonNull TextView llPurchase, @NonNull TextView llReceipt, @NonNull TextView llSR,
            @NonNull TextView llSales, @NonNull PieChart pieChartView) {
        this.rootView = rootView;
        this.llCustomer = llCustomer;
        this.llCustomerHistory = llCustomerHistory;
        this.llLedger = llLedger;
        this.llMobJobCard = llMobJobCard;
        this.llPayment = llPayment;
        this.llPo = llPo;
        this.llPrivilegeCard = llPrivilegeCard;
        this.llPurchase = llPurchase;
        this.llReceipt = llReceipt;
        this.llSR = llSR;
        this.llSales = llSales;
        this.pieChartView = pieChartView;
    }

    /**
     * Returns the root as a LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment; the caller must add the returned root to a hierarchy.
     */
    @NonNull
    public static ContentBaseModBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater; addView runs when attachToParent is
     * true, which then requires a non-null parent.
     */
    @NonNull
    public static ContentBaseModBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_base_mod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view tree with the twelve ids under a LinearLayout root can be bound; another root type
     * makes the final cast throw ClassCastException.
     */
    @NonNull
    public static ContentBaseModBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out of this block, skipping the constructor; id keeps the id being
        // checked so the code after the block can name it.
        missingId: {
            id = R.id.llCustomer;
            TextView llCustomer = ViewBindings.findChildViewById(rootView, id);
            if (llCustomer == null) {
                break missingId;
            }

            id = R.id.llCustomerHistory;
            TextView llCustomerHistory = ViewBindings.findChildViewById(rootView, id);
            if (llCustomerHistory == null) {
                break missingId;
            }

            id = R.id.llLedger;
            TextView llLedger = ViewBindings.findChildViewById(rootView, id);
            if (llLedger == null) {
                break missingId;
            }

            id = R.id.llMobJobCard;
            TextView llMobJobCard = ViewBindings.findChildViewById(rootView, id);
            if (llMobJobCard == null) {
                break missingId;
            }

            id = R.id.llPayment;
            TextView llPayment = ViewBindings.findChildViewById(rootView, id);
            if (llPayment == null) {
                break missingId;
            }

            id = R.id.llPo;
            TextView llPo = ViewBindings.findChildViewById(rootView, id);
            if (llPo == null) {
                break missingId;
            }

            id = R.id.llPrivilegeCard;
            TextView llPrivilegeCard = ViewBindings.findChildViewById(rootView, id);
            if (llPrivilegeCard == null) {
                break missingId;
            }

            id = R.id.llPurchase;
            TextView llPurchase = ViewBindings.findChildViewById(rootView, id);
            if (llPurchase == null) {
                break missingId;
            }

            id = R.id.llReceipt;
            TextView llReceipt = ViewBindings.findChildViewById(rootView, id);
            if (llReceipt == null) {
                break missingId;
            }

            id = R.id.llSR;
            TextView llSR = ViewBindings.findChildViewById(rootView, id);
            if (llSR == null) {
                break missingId;
            }

            id = R.id.llSales;
            TextView llSales = ViewBindings.findChildViewById(rootView, id);
            if (llSales == null) {
                break missingId;
            }

            id = R.id.pieChart_view;
            PieChart pieChartView = ViewBindings.findChildViewById(rootView, id);
            if (pieChartView == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block.
            return new ContentBaseModBinding((LinearLayout) rootView, llCustomer, llCustomerHistory, llLedger,
                    llMobJobCard, llPayment, llPo, llPrivilegeCard, llPurchase, llReceipt, llSR, llSales,
                    pieChartView);
        }
        // Example: if llCustomer through llLedger are found but llMobJobCard is not, id is
        // R.id.llMobJobCard, the remaining lookups are skipped, and its package:type/entry
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
