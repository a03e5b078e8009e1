/*
 * Holds typed references to the text views of the list_purchase_row layout, which sit under a
 * LinearLayout root, so a purchase row can be filled without repeated lookups. Either inflate
 * overload inflates the layout and hands the root to bind. bind finds each child by id in a fixed
 * order and builds the instance through the private constructor. If any id is absent, bind instead
 * throws, naming the first id it could not find. Fields never change after construction, and
 * getRoot returns the same root view that bind searched.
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

public final class ListPurchaseRowBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed as LinearLayout to match the cast that bind applies
   * to the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtBranch;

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
  public final TextView txtRet;

  @NonNull
  public final TextView txtSgst;

  @NonNull
  public final TextView txtSlNo;

  @NonNull
  public final TextView txtSrate;

  @NonNull
  public final TextView txtUnit;

  @NonNull
  public final TextView txtWs;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument against null; the constructor stores them without checking again.
   */
  private ListPurchaseRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtBarcode, @NonNull TextView txtBranch, @NonNull TextView txtCess,
      @NonNull TextView txtCgst, @NonNull TextView txtCost, @NonNull TextView txtDisc,
      @NonNull TextView txtDiscPer, @NonNull TextView txtGross, @NonNull TextView txtIgst,
      @NonNull TextView txtItem, @NonNull TextView txtMrp, @NonNull TextView txtNet,
      @NonNull TextView txtQty, @NonNull TextView txtRate, @NonNull TextView txtRet,
      @NonNull TextView txtSgst, @NonNull TextView txtSlNo, @NonNull TextView txtSrate,
      @NonNull TextView txtUnit, @NonNull TextView txtWs) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtBranch = txtBranch;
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
    this.txtRet = txtRet;
    this.txtSgst = txtSgst;
    this.txtSlNo = txtSlNo;
    this.txtSrate = txtSrate;
    this.txtUnit = txtUnit;
    this.txtWs = txtWs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the caller must add the returned root to a
   * container itself. With no parent, the inflater has no parent from which to build layout params
   * for the root.
   */
  @NonNull
  public static ListPurchaseRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPurchaseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent is still passed so the root
    // gets layout params from it. Attaching is done with addView below, so root stays the row
    // itself rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.list_purchase_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the row has been attached, so if a lookup fails the row has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Each field is looked up by its id among the views under rootView. The ids are tried in the
   * order below, so when txtCess and txtWs are both absent the message names only txtCess.
   */
  @NonNull
  public static ListPurchaseRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, so at the break it still holds the id that failed.
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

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

      id = R.id.txtRet;
      TextView txtRet = ViewBindings.findChildViewById(rootView, id);
      if (txtRet == null) {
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

      id = R.id.txtSrate;
      TextView txtSrate = ViewBindings.findChildViewById(rootView, id);
      if (txtSrate == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      id = R.id.txtWs;
      TextView txtWs = ViewBindings.findChildViewById(rootView, id);
      if (txtWs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout, which none of the lookups above check.
      return new ListPurchaseRowBinding((LinearLayout) rootView, txtAmount, txtBarcode, txtBranch,
          txtCess, txtCgst, txtCost, txtDisc, txtDiscPer, txtGross, txtIgst, txtItem, txtMrp,
          txtNet, txtQty, txtRate, txtRet, txtSgst, txtSlNo, txtSrate, txtUnit, txtWs);
    }
    // Turns the numeric id into its package:type/entry name. For example, when txtBarcode is the
    // first one missing, this gives com.braratia.profitoneconnect:id/txtBarcode.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means no caller ever receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
