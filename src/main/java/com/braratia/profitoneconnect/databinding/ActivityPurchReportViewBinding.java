/*
 * Turns the activity_purch_report_view layout into one object with typed references to a progress
 * bar, a report table and two text views. Both inflate methods build the view tree and pass its
 * root to bind. bind finds each child by id, stops at the first one it cannot find, and only then
 * calls the private constructor. Callers reach the views through the final fields and the root
 * through getRoot.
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

public final class ActivityPurchReportViewBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, after the cast to LinearLayout in bind.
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

  private ActivityPurchReportViewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPurchReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent paired with false means the layout gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent only supplies layout params, and the call
    // returns the layout's own root instead of the parent. The root is attached by hand
    // afterwards. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_purch_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchReportViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // The checks run in the order written. If both txtNoData and txtTitle are missing, the
    // txtNoData break fires first and that is the name reported.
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

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityPurchReportViewBinding((LinearLayout) rootView, progressBar, tblReport,
          txtNoData, txtTitle);
    }
    // id still holds the value assigned just before the failed lookup. That is why each id is set
    // before its findChildViewById call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
