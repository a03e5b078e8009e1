/*
 * Binds the content_base_backup layout, whose root is a ScrollView, to an object with typed fields
 * for an ImageButton, twelve TextViews and a PieChart from the MPAndroidChart library. The inflate
 * overloads build the view tree and pass it to bind. bind looks each of the fourteen views up by
 * id and either returns a fully populated instance or throws a NullPointerException naming the
 * first id not found. Fields and lookup order are the same as in ContentBaseBinding; only the
 * inflated layout resource differs.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ContentBaseBackupBinding implements ViewBinding {
    /**
     * The ScrollView root; getRoot returns it with that type, and bind fills it by casting the
     * view it receives.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnBarcode;

    @NonNull
    public final TextView lblMSG;

    @NonNull
    public final TextView llCustomer;

    @NonNull
    public final TextView llCustomerHistory;

    @NonNull
    public final TextView llLedger;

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
     * Filled from the id pieChart_view, whose spelling differs from this field's, so search the
     * layout for that id rather than pieChartView.
     */
    @NonNull
    public final PieChart pieChartView;

    @NonNull
    public final TextView style;

    /**
     * Called only from bind once all fourteen lookups have returned non-null views.
     */
    private ContentBaseBackupBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBarcode,
            @NonNull TextView lblMSG, @NonNull TextView llCustomer, @NonNull TextView llCustomerHistory,
            @NonNull TextView llLedger, @NonNull TextView llPayment, @NonNull TextView llPo,
            @NonNull TextView llPrivilegeCard, @NonNull TextView llPurchase, @NonNull TextView llReceipt,
            @NonNull TextView llSR, @NonNull TextView llSales, @NonNull PieChart pieChartView,
            @NonNull TextView style) {
        this.rootView = rootView;
        this.btnBarcode = btnBarcode;
        this.lblMSG = lblMSG;
        this.llCustomer = llCustomer;
        this.llCustomerHistory = llCustomerHistory;
        this.llLedger = llLedger;
        this.llPayment = llPayment;
        this.llPo = llPo;
        this.llPrivilegeCard = llPrivilegeCard;
        this.llPurchase = llPurchase;
        this.llReceipt = llReceipt;
        this.llSR = llSR;
        this.llSales = llSales;
        this.pieChartView = pieChartView;
        this.style = style;
    }

    /**
     * Returning ScrollView lets callers scroll or measure the root without casting.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static ContentBaseBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for layout params; the view is attached with addView
     * when attachToParent is true, which requires parent to be non-null.
     */
    @NonNull
    public static ContentBaseBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_base_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree with the fourteen ids under its root; the root must be a ScrollView,
     * or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static ContentBaseBackupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out of this labeled block and skips the constructor; id keeps the
        // last id tried so the code after the block can report it.
        missingId: {
            id = R.id.btnBarcode;
            ImageButton btnBarcode = ViewBindings.findChildViewById(rootView, id);
            if (btnBarcode == null) {
                break missingId;
            }

            id = R.id.lblMSG;
            TextView lblMSG = ViewBindings.findChildViewById(rootView, id);
            if (lblMSG == null) {
                break missingId;
            }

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

            id = R.id.style;
            TextView style = ViewBindings.findChildViewById(rootView, id);
            if (style == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block.
            return new ContentBaseBackupBinding((ScrollView) rootView, btnBarcode, lblMSG, llCustomer,
                    llCustomerHistory, llLedger, llPayment, llPo, llPrivilegeCard, llPurchase, llReceipt, llSR,
                    llSales, pieChartView, style);
        }
        // Example: if btnBarcode and lblMSG are found but llCustomer is not, id holds
        // R.id.llCustomer, the checks after it never run, and the message ends with that id's
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
