/*
 * Gives typed access to the views of the layout R.layout.activity_closing_report_view, whose root
 * is a LinearLayout, so callers use fields instead of searching by id. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up seventeen children by id in a fixed
 * order and calls the private constructor only when every lookup found a view. If a lookup fails,
 * bind throws a NullPointerException naming the first missing id, so no instance is ever built
 * with a null field. getRoot returns the root, which the caller then installs or attaches.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * Instances never change: every field is final and set once by the private constructor, and bind
 * is the only code in the class that calls it.
 */
public final class ActivityClosingReportViewBinding implements ViewBinding {
    /**
     * Kept as the concrete LinearLayout so getRoot can return that type without a cast by the
     * caller.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblCaption;

    @NonNull
    public final LinearLayout lyReport;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView txtCardSales;

    @NonNull
    public final TextView txtCashPurchase;

    @NonNull
    public final TextView txtCrPurchase;

    @NonNull
    public final TextView txtNoData;

    @NonNull
    public final TextView txtPurchase;

    @NonNull
    public final TextView txtPurchaseReturn;

    @NonNull
    public final TextView txtcashPurhaseRet;

    @NonNull
    public final TextView txtcashSales;

    @NonNull
    public final TextView txtcrSales;

    @NonNull
    public final TextView txtcreditPurchaseRet;

    @NonNull
    public final TextView txtcreditReturn;

    @NonNull
    public final TextView txtcreditSalesRet;

    @NonNull
    public final TextView txtsales;

    @NonNull
    public final TextView txtsalesReturn;

    /**
     * Receives the views already checked for null, in the same order bind looked them up.
     */
    private ActivityClosingReportViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView lblCaption, @NonNull LinearLayout lyReport,
            @NonNull ProgressBar progressBar, @NonNull TextView txtCardSales,
            @NonNull TextView txtCashPurchase, @NonNull TextView txtCrPurchase,
            @NonNull TextView txtNoData, @NonNull TextView txtPurchase,
            @NonNull TextView txtPurchaseReturn, @NonNull TextView txtcashPurhaseRet,
            @NonNull TextView txtcashSales, @NonNull TextView txtcrSales,
            @NonNull TextView txtcreditPurchaseRet, @NonNull TextView txtcreditReturn,
            @NonNull TextView txtcreditSalesRet, @NonNull TextView txtsales,
            @NonNull TextView txtsalesReturn) {
        this.rootView = rootView;
        this.lblCaption = lblCaption;
        this.lyReport = lyReport;
        this.progressBar = progressBar;
        this.txtCardSales = txtCardSales;
        this.txtCashPurchase = txtCashPurchase;
        this.txtCrPurchase = txtCrPurchase;
        this.txtNoData = txtNoData;
        this.txtPurchase = txtPurchase;
        this.txtPurchaseReturn = txtPurchaseReturn;
        this.txtcashPurhaseRet = txtcashPurhaseRet;
        this.txtcashSales = txtcashSales;
        this.txtcrSales = txtcrSales;
        this.txtcreditPurchaseRet = txtcreditPurchaseRet;
        this.txtcreditReturn = txtcreditReturn;
        this.txtcreditSalesRet = txtcreditSalesRet;
        this.txtsales = txtsales;
        this.txtsalesReturn = txtsalesReturn;
    }

    /**
     * Returns the same object that was handed to bind, so it is the layout root even when inflate
     * also added it to a parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated detached and gets no LayoutParams from a container, so
     * the caller must set it as content or add it somewhere.
     */
    @NonNull
    public static ActivityClosingReportViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater attaching by itself would return the parent instead of the layout root, which
     * bind needs; so the layout is inflated unattached and added afterwards. A non-null parent
     * still lets the inflater build LayoutParams of the right type for the root.
     */
    @NonNull
    public static ActivityClosingReportViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_closing_report_view, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated tree that contains all seventeen ids, not only one from inflate; a
     * root that is not a LinearLayout fails with ClassCastException at construction, after every
     * lookup has succeeded.
     */
    @NonNull
    public static ActivityClosingReportViewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The labeled block gives every failed lookup one shared exit. Example: if lblCaption and
        // lyReport are found but progressBar is not, the block exits at the third check with id
        // equal to R.id.progressBar, and the fourteen later lookups never run.
        missingId: {
            id = R.id.lblCaption;
            // The return type is inferred from the variable, so a view that has this id but
            // another class throws ClassCastException here instead of being reported as missing.
            TextView lblCaption = ViewBindings.findChildViewById(rootView, id);
            if (lblCaption == null) {
                break missingId;
            }

            id = R.id.lyReport;
            LinearLayout lyReport = ViewBindings.findChildViewById(rootView, id);
            if (lyReport == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txtCardSales;
            TextView txtCardSales = ViewBindings.findChildViewById(rootView, id);
            if (txtCardSales == null) {
                break missingId;
            }

            id = R.id.txtCashPurchase;
            TextView txtCashPurchase = ViewBindings.findChildViewById(rootView, id);
            if (txtCashPurchase == null) {
                break missingId;
            }

            id = R.id.txtCrPurchase;
            TextView txtCrPurchase = ViewBindings.findChildViewById(rootView, id);
            if (txtCrPurchase == null) {
                break missingId;
            }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) {
                break missingId;
            }

            id = R.id.txtPurchase;
            TextView txtPurchase = ViewBindings.findChildViewById(rootView, id);
            if (txtPurchase == null) {
                break missingId;
            }

            id = R.id.txtPurchaseReturn;
            TextView txtPurchaseReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtPurchaseReturn == null) {
                break missingId;
            }

            id = R.id.txtcashPurhaseRet;
            TextView txtcashPurhaseRet = ViewBindings.findChildViewById(rootView, id);
            if (txtcashPurhaseRet == null) {
                break missingId;
            }

            id = R.id.txtcashSales;
            TextView txtcashSales = ViewBindings.findChildViewById(rootView, id);
            if (txtcashSales == null) {
                break missingId;
            }

            id = R.id.txtcrSales;
            TextView txtcrSales = ViewBindings.findChildViewById(rootView, id);
            if (txtcrSales == null) {
                break missingId;
            }

            id = R.id.txtcreditPurchaseRet;
            TextView txtcreditPurchaseRet = ViewBindings.findChildViewById(rootView, id);
            if (txtcreditPurchaseRet == null) {
                break missingId;
            }

            id = R.id.txtcreditReturn;
            TextView txtcreditReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtcreditReturn == null) {
                break missingId;
            }

            id = R.id.txtcreditSalesRet;
            TextView txtcreditSalesRet = ViewBindings.findChildViewById(rootView, id);
            if (txtcreditSalesRet == null) {
                break missingId;
            }

            id = R.id.txtsales;
            TextView txtsales = ViewBindings.findChildViewById(rootView, id);
            if (txtsales == null) {
                break missingId;
            }

            id = R.id.txtsalesReturn;
            TextView txtsalesReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtsalesReturn == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned a view.
            return new ActivityClosingReportViewBinding((LinearLayout) rootView, lblCaption,
                    lyReport, progressBar, txtCardSales, txtCashPurchase, txtCrPurchase, txtNoData,
                    txtPurchase, txtPurchaseReturn, txtcashPurhaseRet, txtcashSales, txtcrSales,
                    txtcreditPurchaseRet, txtcreditReturn, txtcreditSalesRet, txtsales,
                    txtsalesReturn);
        }
        // getResourceName turns the numeric id left by the break into its full package:type/entry
        // form, so the message ends in something readable like id/progressBar rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
