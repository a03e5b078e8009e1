/*
 * Wraps one row of the sales_itemlist layout: a LinearLayout root holding twelve TextView labels.
 * Either inflate overload builds the row and passes its root to bind. bind looks each label up in
 * a fixed order and returns a binding only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

/**
 * Each instance holds the row's root and one non-null reference per label. All of them are fixed
 * when bind succeeds.
 */
public final class SalesItemlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblAmount;

  @NonNull
  public final TextView lblAuto;

  @NonNull
  public final TextView lblBarcode;

  @NonNull
  public final TextView lblCGST;

  @NonNull
  public final TextView lblCost;

  @NonNull
  public final TextView lblDisc;

  @NonNull
  public final TextView lblItemName;

  @NonNull
  public final TextView lblQty;

  @NonNull
  public final TextView lblRate;

  @NonNull
  public final TextView lblSlno;

  @NonNull
  public final TextView lblStockID;

  @NonNull
  public final TextView lblUnit;

  /**
   * The constructor is private, so bind is the only way to create a binding and every label field
   * is non-null.
   */
  private SalesItemlistBinding(@NonNull LinearLayout rootView, @NonNull TextView lblAmount,
      @NonNull TextView lblAuto, @NonNull TextView lblBarcode, @NonNull TextView lblCGST,
      @NonNull TextView lblCost, @NonNull TextView lblDisc, @NonNull TextView lblItemName,
      @NonNull TextView lblQty, @NonNull TextView lblRate, @NonNull TextView lblSlno,
      @NonNull TextView lblStockID, @NonNull TextView lblUnit) {
    this.rootView = rootView;
    this.lblAmount = lblAmount;
    this.lblAuto = lblAuto;
    this.lblBarcode = lblBarcode;
    this.lblCGST = lblCGST;
    this.lblCost = lblCost;
    this.lblDisc = lblDisc;
    this.lblItemName = lblItemName;
    this.lblQty = lblQty;
    this.lblRate = lblRate;
    this.lblSlno = lblSlno;
    this.lblStockID = lblStockID;
    this.lblUnit = lblUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesItemlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesItemlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root rather than the parent. The parent, if given,
    // only supplies the layout params.
    View root = inflater.inflate(R.layout.sales_itemlist, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any row view that is already inflated. It performs the same twelve lookups every time
   * and returns either a complete binding or throws.
   */
  @NonNull
  public static SalesItemlistBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The ids are underscored (lbl_Amount) while the fields are not (lblAmount). Lookups run in
      // this order, so if lbl_Disc and lbl_Rate are both missing, lbl_Disc is the one reported.
      id = R.id.lbl_Amount;
      TextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lbl_Auto;
      TextView lblAuto = ViewBindings.findChildViewById(rootView, id);
      if (lblAuto == null) {
        break missingId;
      }

      id = R.id.lbl_Barcode;
      TextView lblBarcode = ViewBindings.findChildViewById(rootView, id);
      if (lblBarcode == null) {
        break missingId;
      }

      id = R.id.lbl_CGST;
      TextView lblCGST = ViewBindings.findChildViewById(rootView, id);
      if (lblCGST == null) {
        break missingId;
      }

      id = R.id.lbl_Cost;
      TextView lblCost = ViewBindings.findChildViewById(rootView, id);
      if (lblCost == null) {
        break missingId;
      }

      id = R.id.lbl_Disc;
      TextView lblDisc = ViewBindings.findChildViewById(rootView, id);
      if (lblDisc == null) {
        break missingId;
      }

      id = R.id.lbl_ItemName;
      TextView lblItemName = ViewBindings.findChildViewById(rootView, id);
      if (lblItemName == null) {
        break missingId;
      }

      id = R.id.lbl_Qty;
      TextView lblQty = ViewBindings.findChildViewById(rootView, id);
      if (lblQty == null) {
        break missingId;
      }

      id = R.id.lbl_Rate;
      TextView lblRate = ViewBindings.findChildViewById(rootView, id);
      if (lblRate == null) {
        break missingId;
      }

      // This is the one id with a lowercase entry name, lbl_slno. It still fills the field
      // lblSlno.
      id = R.id.lbl_slno;
      TextView lblSlno = ViewBindings.findChildViewById(rootView, id);
      if (lblSlno == null) {
        break missingId;
      }

      id = R.id.lbl_StockID;
      TextView lblStockID = ViewBindings.findChildViewById(rootView, id);
      if (lblStockID == null) {
        break missingId;
      }

      id = R.id.lbl_Unit;
      TextView lblUnit = ViewBindings.findChildViewById(rootView, id);
      if (lblUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all the
      // labels were found.
      return new SalesItemlistBinding((LinearLayout) rootView, lblAmount, lblAuto, lblBarcode,
          lblCGST, lblCost, lblDisc, lblItemName, lblQty, lblRate, lblSlno, lblStockID, lblUnit);
    }
    // id holds the first failed lookup, for example "com.braratia.profitoneconnect:id/lbl_Qty"
    // when lbl_Qty is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding exists for a row that lacks any of the twelve labels.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
