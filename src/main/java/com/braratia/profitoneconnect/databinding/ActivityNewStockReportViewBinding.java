/*
 * Binds the stock report layout's root LinearLayout, its ProgressBar, its RecyclerView and its
 * no-data TextView so callers can reach them without id lookups. inflate parses
 * R.layout.activity_new_stock_report_view and passes the root to bind. bind resolves the three ids
 * in order and builds the binding only when all are present.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityNewStockReportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyStock;

  @NonNull
  public final TextView txtNoData;

  /**
   * Private, since bind is the only caller and has already checked each argument.
   */
  private ActivityNewStockReportViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyStock,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyStock = recyStock;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewStockReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewStockReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies LayoutParams for the root. parent must be
    // non-null when attachToParent is true, because it is then dereferenced.
    View root = inflater.inflate(R.layout.activity_new_stock_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewStockReportViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first miss. If progressBar and txtNoData are both missing, id is
    // R.id.progressBar at the break.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyStock;
      RecyclerView recyStock = ViewBindings.findChildViewById(rootView, id);
      if (recyStock == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when all three
      // children were found.
      return new ActivityNewStockReportViewBinding((LinearLayout) rootView, progressBar, recyStock,
          txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
