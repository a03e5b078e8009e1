/*
 * Binds the addservice layout, a LinearLayout holding one AutoCompleteTextView, to an object whose
 * cmbservice field gives typed access to that view. Both inflate overloads end in bind, which
 * either returns a complete object or throws with the missing id's name.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class AddserviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoCompleteTextView cmbservice;

    /**
     * Called only from bind after cmbservice was found, so both references are non-null.
     */
    private AddserviceBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView cmbservice) {
        this.rootView = rootView;
        this.cmbservice = cmbservice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddserviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and added to parent only when attachToParent is true, which
     * then requires a non-null parent.
     */
    @NonNull
    public static AddserviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.addservice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddserviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out of this block to the throw below instead of reaching the
        // constructor.
        missingId: {
            id = R.id.cmbservice;
            AutoCompleteTextView cmbservice = ViewBindings.findChildViewById(rootView, id);
            if (cmbservice == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new AddserviceBinding((LinearLayout) rootView, cmbservice);
        }
        // cmbservice is the only lookup, so id is always R.id.cmbservice here and the message
        // always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
