/*
 * Binds the card layout ly_stock_report to its ten text views so that stock report entries can be
 * filled through fields instead of ID lookups. inflate inflates the layout, optionally adds it to
 * a parent, and hands the root to bind. bind checks each view in a fixed order and creates the
 * binding only if all ten exist. The first missing one ends the lookup with an exception carrying
 * its resource name.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding for layout {@code ly_stock_report.xml}.
 */
public final class LyStockReportBinding implements ViewBinding {
  /**
   * Set once in the constructor from the view given to bind, which must be a MaterialCardView for
   * the cast there to succeed.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtBranch;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtGodown;

  @NonNull
  public final TextView txtMrp;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtSrate;

  @NonNull
  public final TextView txtVendor;

  /**
   * Private, so the only way to get an instance is bind, which supplies a non-null view for every
   * parameter.
   */
  private LyStockReportBinding(@NonNull MaterialCardView rootView, @NonNull TextView txtBarcode,
      @NonNull TextView txtBranch, @NonNull TextView txtCost, @NonNull TextView txtGodown,
      @NonNull TextView txtMrp, @NonNull TextView txtName, @NonNull TextView txtQty,
      @NonNull TextView txtRate, @NonNull TextView txtSrate, @NonNull TextView txtVendor) {
    this.rootView = rootView;
    this.txtBarcode = txtBarcode;
    this.txtBranch = txtBranch;
    this.txtCost = txtCost;
    this.txtGodown = txtGodown;
    this.txtMrp = txtMrp;
    this.txtName = txtName;
    this.txtQty = txtQty;
    this.txtRate = txtRate;
    this.txtSrate = txtSrate;
    this.txtVendor = txtVendor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root has no layout
   * params from a container.
   */
  @NonNull
  public static LyStockReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to build layout params, since attachToRoot is false. addView
   * runs afterwards only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LyStockReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ly_stock_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the root, so every listed ID must be on a descendant of
   * the card and not on the card itself.
   */
  @NonNull
  public static LyStockReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // The labeled block gives all ten null checks one exit to the error path, while success
    // returns from inside the block.
    missingId: {
      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtBranch;
      TextView txtBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtBranch == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtGodown;
      TextView txtGodown = ViewBindings.findChildViewById(rootView, id);
      if (txtGodown == null) {
        break missingId;
      }

      id = R.id.txtMrp;
      TextView txtMrp = ViewBindings.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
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

      id = R.id.txtSrate;
      TextView txtSrate = ViewBindings.findChildViewById(rootView, id);
      if (txtSrate == null) {
        break missingId;
      }

      id = R.id.txtVendor;
      TextView txtVendor = ViewBindings.findChildViewById(rootView, id);
      if (txtVendor == null) {
        break missingId;
      }

      // All ten lookups have succeeded here, so every constructor argument is non-null.
      return new LyStockReportBinding((MaterialCardView) rootView, txtBarcode, txtBranch, txtCost,
          txtGodown, txtMrp, txtName, txtQty, txtRate, txtSrate, txtVendor);
    }
    // For example, when txtBarcode through txtMrp are found but txtName is missing, id equals
    // R.id.txtName at the break. The message ends with that full resource name, and txtQty through
    // txtVendor are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
