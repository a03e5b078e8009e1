/*
 * Wraps the root of the layout R.layout.activity_customer_history as a ConstraintLayout without
 * looking up any child views. Both inflate overloads build the tree and pass its root to bind,
 * which rejects null, casts the root and constructs the binding; getRoot returns that same root.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braratia.profitoneconnect.R;

public final class ActivityCustomerHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCustomerHistoryBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so that bind gets the layout root rather than the parent; when
     * attachToParent is true, parent must be non-null for the addView call.
     */
    @NonNull
    public static ActivityCustomerHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customer_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerHistoryBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else here uses rootView before the cast, and casting null
        // succeeds in Java, so this check is what keeps a null root out of the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityCustomerHistoryBinding((ConstraintLayout) rootView);
    }
}
