/*
 * Gives typed access to a button, an edit field, a nested LinearLayout and a TableLayout in the
 * layout R.layout.activity_day_closing_report, under a LinearLayout root. Both inflate overloads
 * build the tree and pass the root to bind. bind finds the four children by id in a fixed order
 * and constructs the binding only when all exist. Otherwise it throws a NullPointerException with
 * the resource name of the first missing id. getRoot returns the root unchanged.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityDayClosingReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnSubmit;

    @NonNull
    public final TextInputEditText edtDate;

    @NonNull
    public final LinearLayout lyNetTotal;

    @NonNull
    public final TableLayout tblReport;

    /**
     * Private; bind calls it only after every argument was checked for null.
     */
    private ActivityDayClosingReportBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText edtDate,
            @NonNull LinearLayout lyNetTotal, @NonNull TableLayout tblReport) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edtDate = edtDate;
        this.lyNetTotal = lyNetTotal;
        this.tblReport = tblReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayClosingReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the returned root, not parent, reaches bind; parent is
     * then used for addView only when attachToParent is true, and must be non-null in that case.
     */
    @NonNull
    public static ActivityDayClosingReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_day_closing_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayClosingReportBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Order is btnSubmit, edtDate, lyNetTotal, tblReport; if only lyNetTotal is missing, id is
        // R.id.lyNetTotal at the break and tblReport is never searched.
        missingId: {
            id = R.id.btnSubmit;
            MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.edtDate;
            // A view with this id but another class fails here with ClassCastException, because
            // the generic result is cast to the declared variable type.
            TextInputEditText edtDate = ViewBindings.findChildViewById(rootView, id);
            if (edtDate == null) {
                break missingId;
            }

            id = R.id.lyNetTotal;
            LinearLayout lyNetTotal = ViewBindings.findChildViewById(rootView, id);
            if (lyNetTotal == null) {
                break missingId;
            }

            id = R.id.tblReport;
            TableLayout tblReport = ViewBindings.findChildViewById(rootView, id);
            if (tblReport == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root must also be a LinearLayout
            // for this cast.
            return new ActivityDayClosingReportBinding((LinearLayout) rootView, btnSubmit, edtDate,
                    lyNetTotal, tblReport);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception ends bind, so callers never receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
