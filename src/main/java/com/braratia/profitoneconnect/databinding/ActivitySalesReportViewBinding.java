/*
 * Binds the widgets of the activity_sales_report_view layout: a TableView, two TableLayouts, a
 * progress bar and three text views for title, return and no-data messages. inflate inflates the
 * layout under an optional parent and hands the root to bind. bind resolves each required id in
 * order and builds the object only when all of them are present. Otherwise it throws with the name
 * of the first missing id.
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
import com.evrencoskun.tableview.TableView;

public final class ActivitySalesReportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id content_container, so the field name does not match the layout id. Renaming
   * either side must keep the lookup in bind pointing at R.id.content_container.
   */
  @NonNull
  public final TableView contentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TableLayout tblReport;

  @NonNull
  public final TableLayout tblReturnReport;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtReturn;

  @NonNull
  public final TextView txtTitle;

  private ActivitySalesReportViewBinding(@NonNull LinearLayout rootView,
      @NonNull TableView contentContainer, @NonNull ProgressBar progressBar,
      @NonNull TableLayout tblReport, @NonNull TableLayout tblReturnReport,
      @NonNull TextView txtNoData, @NonNull TextView txtReturn, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
    this.tblReport = tblReport;
    this.tblReturnReport = tblReturnReport;
    this.txtNoData = txtNoData;
    this.txtReturn = txtReturn;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesReportViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first lookup, so a layout without content_container fails here. The error then reports
      // content_container, and the progressBar and table lookups never run.
      id = R.id.content_container;
      TableView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      id = R.id.tblReturnReport;
      TableLayout tblReturnReport = ViewBindings.findChildViewById(rootView, id);
      if (tblReturnReport == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtReturn;
      TextView txtReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtReturn == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires a LinearLayout root, or it
      // throws a ClassCastException.
      return new ActivitySalesReportViewBinding((LinearLayout) rootView, contentContainer,
          progressBar, tblReport, tblReturnReport, txtNoData, txtReturn, txtTitle);
    }
    // id still holds the value written just before the failing lookup, so getResourceName reports
    // exactly that view, not the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
