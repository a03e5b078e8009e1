/*
 * Binds the activity_rcpt_pmt_report_view layout, with its LinearLayout root, to a caption label,
 * a progress bar, a report table and a no-data text view. inflate creates the tree from the layout
 * resource and hands the root to bind. bind looks up each id under that root in a fixed order and
 * builds the object only when all four are present. Otherwise it throws, naming the first id not
 * found.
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

public final class ActivityRcptPmtReportViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblCap;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TableLayout tblReport;

  @NonNull
  public final TextView txtNoData;

  /**
   * Private, so only bind creates instances, and only after its four checks pass.
   */
  private ActivityRcptPmtReportViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblCap, @NonNull ProgressBar progressBar, @NonNull TableLayout tblReport,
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
  public static ActivityRcptPmtReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRcptPmtReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false. The
    // returned view is therefore the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_rcpt_pmt_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRcptPmtReportViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // lblCap is checked first here. If it and txtNoData are both missing, the exception names
    // lblCap.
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

      // A root that is not a LinearLayout throws ClassCastException at this cast, even when all
      // four views were found.
      return new ActivityRcptPmtReportViewBinding((LinearLayout) rootView, lblCap, progressBar,
          tblReport, txtNoData);
    }
    // The message uses the resource name, such as "com.braratia.profitoneconnect:id/lblCap", not
    // the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
