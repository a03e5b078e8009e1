/*
 * Binds the activity_rcvble_report_view layout, with its LinearLayout root, to a progress bar, a
 * report table, a no-data text view and a title text view. Callers get an instance from inflate or
 * from bind on a root they already have. bind resolves the four ids in a fixed order and calls the
 * private constructor only when every lookup succeeds. A missing view ends the call with an
 * exception, so callers never see an instance with a missing field.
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

public final class ActivityRcvbleReportViewBinding implements ViewBinding {
  /**
   * The root handed to bind and returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TableLayout tblReport;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitle;

  private ActivityRcvbleReportViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TableLayout tblReport,
      @NonNull TextView txtNoData, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tblReport = tblReport;
    this.txtNoData = txtNoData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRcvbleReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRcvbleReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, not the parent.
    // Attaching is done separately when attachToParent is true, and that step throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_rcvble_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRcvbleReportViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // If progressBar and txtTitle are both missing, the progressBar break fires first and its name
    // is reported. The order of the checks decides which missing id appears.
    missingId: {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityRcvbleReportViewBinding((LinearLayout) rootView, progressBar, tblReport,
          txtNoData, txtTitle);
    }
    // The message names the entry, for example "com.braratia.profitoneconnect:id/txtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
