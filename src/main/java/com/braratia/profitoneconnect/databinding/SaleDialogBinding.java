/*
 * Binds the sale_dialog layout, rooted in a ScrollView, to thirty-three child views kept in public
 * final fields. Both inflate overloads inflate that layout and pass its root to bind, which can
 * also be called on a view inflated elsewhere. bind checks the children one by one in alphabetical
 * id order and builds the binding only when every one is found, so each field stays non-null for
 * the binding's whole life. The first absent id ends binding with a NullPointerException carrying
 * that id's resource name.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class SaleDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AutoCompleteTextView, so callers can attach a suggestion adapter to it without a
   * cast.
   */
  @NonNull
  public final AutoCompleteTextView autoItemName;

  /**
   * Fourteen EditText fields follow; each has a TextView field with the same suffix, for example
   * edtAmount and txtAmount.
   */
  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtBarcode;

  @NonNull
  public final EditText edtCess;

  @NonNull
  public final EditText edtCgst;

  @NonNull
  public final EditText edtCost;

  @NonNull
  public final EditText edtDisc;

  @NonNull
  public final EditText edtDiscPer;

  @NonNull
  public final EditText edtGross;

  @NonNull
  public final EditText edtIgst;

  @NonNull
  public final EditText edtMrp;

  @NonNull
  public final EditText edtNet;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRate;

  @NonNull
  public final EditText edtSgst;

  @NonNull
  public final ImageView imgAddItem;

  /**
   * Typed as Spinner, so callers set its adapter and read its selection through this field rather
   * than looking it up by id.
   */
  @NonNull
  public final Spinner spItemUnit;

  /**
   * Sixteen TextView fields follow: the fourteen suffixes of the EditTexts plus ItemName and Unit.
   */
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
  public final TextView txtItemName;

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
  public final TextView txtUnit;

  /**
   * Takes the root and then all thirty-three children in the order the fields are declared. Many
   * arguments share a type, so a swapped pair would still compile; the argument order in bind must
   * match this list.
   */
  private SaleDialogBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autoItemName, @NonNull EditText edtAmount,
      @NonNull EditText edtBarcode, @NonNull EditText edtCess, @NonNull EditText edtCgst,
      @NonNull EditText edtCost, @NonNull EditText edtDisc, @NonNull EditText edtDiscPer,
      @NonNull EditText edtGross, @NonNull EditText edtIgst, @NonNull EditText edtMrp,
      @NonNull EditText edtNet, @NonNull EditText edtQty, @NonNull EditText edtRate,
      @NonNull EditText edtSgst, @NonNull ImageView imgAddItem, @NonNull Spinner spItemUnit,
      @NonNull TextView txtAmount, @NonNull TextView txtBarcode, @NonNull TextView txtCess,
      @NonNull TextView txtCgst, @NonNull TextView txtCost, @NonNull TextView txtDisc,
      @NonNull TextView txtDiscPer, @NonNull TextView txtGross, @NonNull TextView txtIgst,
      @NonNull TextView txtItemName, @NonNull TextView txtMrp, @NonNull TextView txtNet,
      @NonNull TextView txtQty, @NonNull TextView txtRate, @NonNull TextView txtSgst,
      @NonNull TextView txtUnit) {
    this.rootView = rootView;
    this.autoItemName = autoItemName;
    this.edtAmount = edtAmount;
    this.edtBarcode = edtBarcode;
    this.edtCess = edtCess;
    this.edtCgst = edtCgst;
    this.edtCost = edtCost;
    this.edtDisc = edtDisc;
    this.edtDiscPer = edtDiscPer;
    this.edtGross = edtGross;
    this.edtIgst = edtIgst;
    this.edtMrp = edtMrp;
    this.edtNet = edtNet;
    this.edtQty = edtQty;
    this.edtRate = edtRate;
    this.edtSgst = edtSgst;
    this.imgAddItem = imgAddItem;
    this.spItemUnit = spItemUnit;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtCess = txtCess;
    this.txtCgst = txtCgst;
    this.txtCost = txtCost;
    this.txtDisc = txtDisc;
    this.txtDiscPer = txtDiscPer;
    this.txtGross = txtGross;
    this.txtIgst = txtIgst;
    this.txtItemName = txtItemName;
    this.txtMrp = txtMrp;
    this.txtNet = txtNet;
    this.txtQty = txtQty;
    this.txtRate = txtRate;
    this.txtSgst = txtSgst;
    this.txtUnit = txtUnit;
  }

  /**
   * Returns the ScrollView itself, narrowing the View return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation gives the ScrollView no layout params from a container; the
    // caller sets them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView instead of parent; a given parent
    // only supplies layout params. Attaching is then done by hand, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when an id is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SaleDialogBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups start here and follow the ids alphabetically, so the exception names the
      // alphabetically first missing view.
      id = R.id.autoItemName;
      // findChildViewById is generic in its return type, so this assignment casts the found view;
      // a view of another type under this id throws ClassCastException instead of yielding null.
      AutoCompleteTextView autoItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtBarcode;
      EditText edtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (edtBarcode == null) {
        break missingId;
      }

      id = R.id.edtCess;
      EditText edtCess = ViewBindings.findChildViewById(rootView, id);
      if (edtCess == null) {
        break missingId;
      }

      id = R.id.edtCgst;
      EditText edtCgst = ViewBindings.findChildViewById(rootView, id);
      if (edtCgst == null) {
        break missingId;
      }

      id = R.id.edtCost;
      EditText edtCost = ViewBindings.findChildViewById(rootView, id);
      if (edtCost == null) {
        break missingId;
      }

      id = R.id.edtDisc;
      EditText edtDisc = ViewBindings.findChildViewById(rootView, id);
      if (edtDisc == null) {
        break missingId;
      }

      id = R.id.edtDiscPer;
      EditText edtDiscPer = ViewBindings.findChildViewById(rootView, id);
      if (edtDiscPer == null) {
        break missingId;
      }

      id = R.id.edtGross;
      EditText edtGross = ViewBindings.findChildViewById(rootView, id);
      if (edtGross == null) {
        break missingId;
      }

      id = R.id.edtIgst;
      EditText edtIgst = ViewBindings.findChildViewById(rootView, id);
      if (edtIgst == null) {
        break missingId;
      }

      id = R.id.edtMrp;
      EditText edtMrp = ViewBindings.findChildViewById(rootView, id);
      if (edtMrp == null) {
        break missingId;
      }

      id = R.id.edtNet;
      EditText edtNet = ViewBindings.findChildViewById(rootView, id);
      if (edtNet == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.edtRate;
      EditText edtRate = ViewBindings.findChildViewById(rootView, id);
      if (edtRate == null) {
        break missingId;
      }

      id = R.id.edtSgst;
      EditText edtSgst = ViewBindings.findChildViewById(rootView, id);
      if (edtSgst == null) {
        break missingId;
      }

      // imgAddItem is checked only after all fourteen EditTexts are found, so a layout missing
      // both edtRate and imgAddItem reports edtRate.
      id = R.id.imgAddItem;
      ImageView imgAddItem = ViewBindings.findChildViewById(rootView, id);
      if (imgAddItem == null) {
        break missingId;
      }

      id = R.id.spItemUnit;
      Spinner spItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (spItemUnit == null) {
        break missingId;
      }

      // The TextView lookups come last; txtAmount is reached only when every auto, edt, img and sp
      // child exists.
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

      id = R.id.txtItemName;
      TextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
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

      // txtUnit is the last check, so getting past it means all thirty-three children were found.
      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; bind called on any other root type throws
      // ClassCastException even when all children exist.
      return new SaleDialogBinding((ScrollView) rootView, autoItemName, edtAmount, edtBarcode,
          edtCess, edtCgst, edtCost, edtDisc, edtDiscPer, edtGross, edtIgst, edtMrp, edtNet, edtQty,
          edtRate, edtSgst, imgAddItem, spItemUnit, txtAmount, txtBarcode, txtCess, txtCgst, txtCost,
          txtDisc, txtDiscPer, txtGross, txtIgst, txtItemName, txtMrp, txtNet, txtQty, txtRate,
          txtSgst, txtUnit);
    }
    // Only reached through a break, so id holds the first missing child's id; getResourceName
    // turns it into package:id/name text such as com.braratia.profitoneconnect:id/edtQty.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract for every binding this method
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
