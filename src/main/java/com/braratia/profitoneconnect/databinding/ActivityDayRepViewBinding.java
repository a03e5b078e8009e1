/*
 * Binds activity_day_rep_view, a LinearLayout root with five ListViews, to typed fields. inflate
 * builds the tree and delegates to bind, which looks up the lists in a fixed order: credit, PV,
 * RV, return, sales. The binding is constructed only when all five are found, so each public field
 * is non-null for the binding's lifetime.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityDayRepViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView LVCredit;

  @NonNull
  public final ListView LVPV;

  @NonNull
  public final ListView LVRV;

  @NonNull
  public final ListView LVReturn;

  @NonNull
  public final ListView LVSales;

  private ActivityDayRepViewBinding(@NonNull LinearLayout rootView, @NonNull ListView LVCredit,
      @NonNull ListView LVPV, @NonNull ListView LVRV, @NonNull ListView LVReturn,
      @NonNull ListView LVSales) {
    this.rootView = rootView;
    this.LVCredit = LVCredit;
    this.LVPV = LVPV;
    this.LVRV = LVRV;
    this.LVReturn = LVReturn;
    this.LVSales = LVSales;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayRepViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayRepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_day_rep_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayRepViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // id is reassigned before each lookup, so on leaving the block it holds the failed id. For
    // example, with LV_Credit and LV_PV found but LV_RV absent, the exception reads "Missing
    // required view with ID: " followed by a name ending in id/LV_RV.
    missingId: {
      id = R.id.LV_Credit;
      ListView LVCredit = ViewBindings.findChildViewById(rootView, id);
      if (LVCredit == null) {
        break missingId;
      }

      id = R.id.LV_PV;
      ListView LVPV = ViewBindings.findChildViewById(rootView, id);
      if (LVPV == null) {
        break missingId;
      }

      id = R.id.LV_RV;
      ListView LVRV = ViewBindings.findChildViewById(rootView, id);
      if (LVRV == null) {
        break missingId;
      }

      id = R.id.LV_Return;
      ListView LVReturn = ViewBindings.findChildViewById(rootView, id);
      if (LVReturn == null) {
        break missingId;
      }

      id = R.id.LV_Sales;
      ListView LVSales = ViewBindings.findChildViewById(rootView, id);
      if (LVSales == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException even after all five lookups succeed.
      return new ActivityDayRepViewBinding((LinearLayout) rootView, LVCredit, LVPV, LVRV, LVReturn,
          LVSales);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
