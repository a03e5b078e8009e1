/*
 * Binds one sales list row, a LinearLayout with seventeen text views, and exposes each as a final
 * field. Callers either inflate a new row or bind an existing row view. The inflate overloads
 * build the tree and pass it to bind. bind resolves all seventeen ids in alphabetical field order
 * and builds the instance only when every one is found. The first missing id ends the lookup and
 * is reported in a NullPointerException.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class SalesListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtCess;

  @NonNull
  public final TextView txtCgst;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtDisc;

  @NonNull
  public final TextView txtDiscPer;

  @NonNull
  public final TextView txtGross;

  @NonNull
  public final TextView txtIgst;

  @NonNull
  public final TextView txtItem;

  @NonNull
  public final TextView txtMrp;

  @NonNull
  public final TextView txtNet;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtSgst;

  @NonNull
  public final TextView txtSlNo;

  @NonNull
  public final TextView txtUnit;

  /**
   * Private, so instances come only from bind, which passes a view found under rootView for every
   * argument.
   */
  private SalesListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtBarcode, @NonNull TextView txtCess, @NonNull TextView txtCgst,
      @NonNull TextView txtCost, @NonNull TextView txtDisc, @NonNull TextView txtDiscPer,
      @NonNull TextView txtGross, @NonNull TextView txtIgst, @NonNull TextView txtItem,
      @NonNull TextView txtMrp, @NonNull TextView txtNet, @NonNull TextView txtQty,
      @NonNull TextView txtRate, @NonNull TextView txtSgst, @NonNull TextView txtSlNo,
      @NonNull TextView txtUnit) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtCess = txtCess;
    this.txtCgst = txtCgst;
    this.txtCost = txtCost;
    this.txtDisc = txtDisc;
    this.txtDiscPer = txtDiscPer;
    this.txtGross = txtGross;
    this.txtIgst = txtIgst;
    this.txtItem = txtItem;
    this.txtMrp = txtMrp;
    this.txtNet = txtNet;
    this.txtQty = txtQty;
    this.txtRate = txtRate;
    this.txtSgst = txtSgst;
    this.txtSlNo = txtSlNo;
    this.txtUnit = txtUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; the caller must add getRoot() to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so root is always the row view itself rather
    // than parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.sales_list_row, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesListRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records its id first, so a break always leaves id pointing at the lookup that
      // just failed. For example, if txtCost is absent, txtAmount through txtCgst succeed, id then
      // holds txtCost's id, and the exception names it.
      id = R.id.txtAmount;
      // Only views below rootView are searched. A rootView with no children yields null here, so
      // the lookup fails on txtAmount.
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtCess;
      TextView txtCess = ViewBindings.findChildViewById(rootView, id);
      if (txtCess == null) {
        break missingId;
      }

      id = R.id.txtCgst;
      TextView txtCgst = ViewBindings.findChildViewById(rootView, id);
      if (txtCgst == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtDisc;
      TextView txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtDiscPer;
      TextView txtDiscPer = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscPer == null) {
        break missingId;
      }

      id = R.id.txtGross;
      TextView txtGross = ViewBindings.findChildViewById(rootView, id);
      if (txtGross == null) {
        break missingId;
      }

      id = R.id.txtIgst;
      TextView txtIgst = ViewBindings.findChildViewById(rootView, id);
      if (txtIgst == null) {
        break missingId;
      }

      id = R.id.txtItem;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.txtMrp;
      TextView txtMrp = ViewBindings.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txtNet;
      TextView txtNet = ViewBindings.findChildViewById(rootView, id);
      if (txtNet == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txtSgst;
      TextView txtSgst = ViewBindings.findChildViewById(rootView, id);
      if (txtSgst == null) {
        break missingId;
      }

      id = R.id.txtSlNo;
      TextView txtSlNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSlNo == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return views; the cast requires the root to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new SalesListRowBinding((LinearLayout) rootView, txtAmount, txtBarcode, txtCess,
          txtCgst, txtCost, txtDisc, txtDiscPer, txtGross, txtIgst, txtItem, txtMrp, txtNet, txtQty,
          txtRate, txtSgst, txtSlNo, txtUnit);
    }
    // The resource name is the package:type/entry form of id, which gives a readable message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
