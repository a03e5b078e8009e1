/*
 * Gives typed access to two TextViews, a ProgressBar and a TableLayout in the layout
 * R.layout.activity_day_cash_report, whose root must be a LinearLayout. Both inflate overloads
 * build the tree and pass its root to bind. bind finds the four children by id and constructs the
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityDayCashReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblCap;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only the reference is kept, so rows the caller adds live in the view tree; binding the same
     * root again yields the same TableLayout with those rows.
     */
    @NonNull
    public final TableLayout tblReport;

    @NonNull
    public final TextView txtNoData;

    private ActivityDayCashReportBinding(@NonNull LinearLayout rootView, @NonNull TextView lblCap,
            @NonNull ProgressBar progressBar, @NonNull TableLayout tblReport,
            @NonNull TextView txtNoData) {
        this.rootView = rootView;
        this.lblCap = lblCap;
        this.progressBar = progressBar;
        this.tblReport = tblReport;
        this.txtNoData = txtNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayCashReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added afterwards so bind gets the layout root, not the
     * parent; attaching needs a non-null parent.
     */
    @NonNull
    public static ActivityDayCashReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_day_cash_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayCashReportBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Example: with lblCap and progressBar present but tblReport missing, the break leaves id
        // equal to R.id.tblReport and txtNoData is never searched.
        missingId: {
            id = R.id.lblCap;
            TextView lblCap = ViewBindings.findChildViewById(rootView, id);
            if (lblCap == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tblReport;
            TableLayout tblReport = ViewBindings.findChildViewById(rootView, id);
            if (tblReport == null) {
                break missingId;
            }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; a non-LinearLayout root fails at this
            // cast.
            return new ActivityDayCashReportBinding((LinearLayout) rootView, lblCap, progressBar,
                    tblReport, txtNoData);
        }
        // Turns the remembered id into its resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
