/*
 * Wraps the adapter_gcc_sales_list layout, a LinearLayout root holding twelve TextViews, in an
 * object with one typed field per view. Callers can inflate the layout through either inflate
 * method, both of which end in bind. They can also hand an existing view tree to bind directly.
 * bind looks every view up by id in a fixed order and either builds the object with all twelve
 * references or throws, so a returned instance never holds a missing view. Fields are assigned
 * once in the private constructor and never reassigned.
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

public final class AdapterGccSalesListBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind fills it by casting the view it was given to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView txtBarcode;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtQty;

    @NonNull
    public final TextView txtRate;

    @NonNull
    public final TextView txtTotal;

    @NonNull
    public final TextView txtVat;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so each argument is
     * non-null.
     */
    private AdapterGccSalesListBinding(@NonNull LinearLayout rootView, @NonNull TextView textView10,
            @NonNull TextView textView11, @NonNull TextView textView14, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull TextView textView9, @NonNull TextView txtBarcode,
            @NonNull TextView txtName, @NonNull TextView txtQty, @NonNull TextView txtRate, @NonNull TextView txtTotal,
            @NonNull TextView txtVat) {
        this.rootView = rootView;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView9 = textView9;
        this.txtBarcode = txtBarcode;
        this.txtName = txtName;
        this.txtQty = txtQty;
        this.txtRate = txtRate;
        this.txtTotal = txtTotal;
        this.txtVat = txtVat;
    }

    /**
     * Declared as LinearLayout rather than plain View, so callers can use layout methods on the
     * root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes have no parent
     * to be resolved against.
     */
    @NonNull
    public static AdapterGccSalesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so the root's layout params are built for it; the view is
     * attached by addView only when attachToParent is true, and that case requires a non-null
     * parent.
     */
    @NonNull
    public static AdapterGccSalesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_gcc_sales_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the root is already inside parent by the time its children
        // are looked up here.
        return bind(root);
    }

    /**
     * Works on any view whose descendants carry the twelve ids, not only one made by inflate; the
     * root itself must be a LinearLayout or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static AdapterGccSalesListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup leaves this labeled block early, skipping the constructor and falling
        // through to the throw; checks run in field order, and the first absent view stops the
        // rest.
        missingId: {
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.txtBarcode;
            TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
            if (txtBarcode == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtQty;
            TextView txtQty = ViewBindings.findChildViewById(rootView, id);
            if (txtQty == null) {
                break missingId;
            }

            id = R.id.txtRate;
            TextView txtRate = ViewBindings.findChildViewById(rootView, id);
            if (txtRate == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            id = R.id.txtVat;
            TextView txtVat = ViewBindings.findChildViewById(rootView, id);
            if (txtVat == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned a view.
            return new AdapterGccSalesListBinding((LinearLayout) rootView, textView10, textView11, textView14,
                    textView15, textView16, textView9, txtBarcode, txtName, txtQty, txtRate, txtTotal, txtVat);
        }
        // Example: if textView10 and textView11 are found but textView14 is not, id holds
        // R.id.textView14, and its resource name in package:type/entry form,
        // com.braratia.profitoneconnect:id/textView14, ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
