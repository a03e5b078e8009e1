/*
 * Binds the billlayout layout, a LinearLayout with three TextViews, to an object holding one final
 * reference per view plus the root. inflate creates the view tree and passes it to bind; bind can
 * also wrap a view inflated elsewhere. Lookups run lblAuto, lblName, lblSlno, and the first one
 * not found ends the method with a NullPointerException.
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

public final class BilllayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblAuto;

    @NonNull
    public final TextView lblName;

    @NonNull
    public final TextView lblSlno;

    /**
     * Reached only through bind once all three views were found.
     */
    private BilllayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView lblAuto, @NonNull TextView lblName,
            @NonNull TextView lblSlno) {
        this.rootView = rootView;
        this.lblAuto = lblAuto;
        this.lblName = lblName;
        this.lblSlno = lblSlno;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so nothing is attached and the root's layout_ attributes have no
     * parent to resolve against.
     */
    @NonNull
    public static BilllayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; the view is always inflated detached and
     * then added with addView.
     */
    @NonNull
    public static BilllayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.billlayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BilllayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each lookup, so on a break it identifies the view that failed.
        missingId: {
            id = R.id.lblAuto;
            TextView lblAuto = ViewBindings.findChildViewById(rootView, id);
            if (lblAuto == null) {
                break missingId;
            }

            id = R.id.lblName;
            TextView lblName = ViewBindings.findChildViewById(rootView, id);
            if (lblName == null) {
                break missingId;
            }

            id = R.id.lblSlno;
            TextView lblSlno = ViewBindings.findChildViewById(rootView, id);
            if (lblSlno == null) {
                break missingId;
            }

            // Every lookup succeeded; rootView must itself be a LinearLayout for this cast to
            // pass.
            return new BilllayoutBinding((LinearLayout) rootView, lblAuto, lblName, lblSlno);
        }
        // Example: if lblAuto and lblName exist but lblSlno does not, id is R.id.lblSlno and the
        // message ends with that id's resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
