/*
 * Wraps the sale dialog layout, whose root is a ScrollView. It holds twenty-one required child
 * views: edit texts for amount, barcode, CGST, discount, gross, quantity, rate and ID, an
 * item-name AutoCompleteTextView, a unit Spinner, an add button and image, and a set of text
 * views. inflate builds the tree, optionally attaches it and calls bind. bind looks the children
 * up one at a time in a fixed order and stops at the first one it cannot find. Either every field
 * is set from one tree, or no instance is made at all.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public final class GccSaleDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every field here, this is final and public. Callers use the views directly, but cannot
   * swap them for views from another tree.
   */
  @NonNull
  public final AutoCompleteTextView autoItemName;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtBarcode;

  @NonNull
  public final EditText edtCgst;

  @NonNull
  public final EditText edtDisc;

  @NonNull
  public final EditText edtGross;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRate;

  @NonNull
  public final ImageView imgAddItem;

  @NonNull
  public final Spinner spItemUnit;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtCgst;

  /**
   * txtID is typed EditText, unlike the other txt fields, which are TextViews.
   */
  @NonNull
  public final EditText txtID;

  @NonNull
  public final TextView txtIgst;

  @NonNull
  public final TextView txtItemName;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtUnit;

  /**
   * Takes the root plus all twenty-one children in the order bind finds them. Reordering
   * parameters of the same type, such as the many EditTexts, would compile but store views in the
   * wrong fields.
   */
  private GccSaleDialogBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autoItemName, @NonNull Button btnAdd,
      @NonNull EditText edtAmount, @NonNull EditText edtBarcode, @NonNull EditText edtCgst,
      @NonNull EditText edtDisc, @NonNull EditText edtGross, @NonNull EditText edtQty,
      @NonNull EditText edtRate, @NonNull ImageView imgAddItem, @NonNull Spinner spItemUnit,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView txtAmount,
      @NonNull TextView txtBarcode, @NonNull TextView txtCgst, @NonNull EditText txtID,
      @NonNull TextView txtIgst, @NonNull TextView txtItemName, @NonNull TextView txtQty,
      @NonNull TextView txtUnit) {
    this.rootView = rootView;
    this.autoItemName = autoItemName;
    this.btnAdd = btnAdd;
    this.edtAmount = edtAmount;
    this.edtBarcode = edtBarcode;
    this.edtCgst = edtCgst;
    this.edtDisc = edtDisc;
    this.edtGross = edtGross;
    this.edtQty = edtQty;
    this.edtRate = edtRate;
    this.imgAddItem = imgAddItem;
    this.spItemUnit = spItemUnit;
    this.textView = textView;
    this.textView2 = textView2;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtCgst = txtCgst;
    this.txtID = txtID;
    this.txtIgst = txtIgst;
    this.txtItemName = txtItemName;
    this.txtQty = txtQty;
    this.txtUnit = txtUnit;
  }

  /**
   * Returns the ScrollView type rather than View, so callers can use scrolling calls without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GccSaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes get no container to give them
    // meaning, and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GccSaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives the root matching layout params. The separate
    // addView attaches only on request, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.gcc_sale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GccSaleDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the lookup that failed. For example, if edtQty and txtUnit are both
    // absent, the eight lookups up to and including edtQty run, id holds R.id.edtQty, and the
    // error names edtQty alone.
    missingId: {
      id = R.id.autoItemName;
      AutoCompleteTextView autoItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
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

      id = R.id.edtCgst;
      EditText edtCgst = ViewBindings.findChildViewById(rootView, id);
      if (edtCgst == null) {
        break missingId;
      }

      id = R.id.edtDisc;
      EditText edtDisc = ViewBindings.findChildViewById(rootView, id);
      if (edtDisc == null) {
        break missingId;
      }

      id = R.id.edtGross;
      EditText edtGross = ViewBindings.findChildViewById(rootView, id);
      if (edtGross == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // txtAmount, txtBarcode and txtCgst are looked up by their own ids, separate from edtAmount,
      // edtBarcode and edtCgst. The layout must contain both views of each pair.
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

      id = R.id.txtCgst;
      TextView txtCgst = ViewBindings.findChildViewById(rootView, id);
      if (txtCgst == null) {
        break missingId;
      }

      // The found view is assigned to an EditText. A view at this id that is not an EditText
      // throws ClassCastException here rather than breaking out.
      id = R.id.txtID;
      EditText txtID = ViewBindings.findChildViewById(rootView, id);
      if (txtID == null) {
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

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view. The root must be a ScrollView
      // for this cast to succeed.
      return new GccSaleDialogBinding((ScrollView) rootView, autoItemName, btnAdd, edtAmount,
          edtBarcode, edtCgst, edtDisc, edtGross, edtQty, edtRate, imgAddItem, spItemUnit, textView,
          textView2, txtAmount, txtBarcode, txtCgst, txtID, txtIgst, txtItemName, txtQty, txtUnit);
    }
    // The resource name has the form package:type/entry, e.g.
    // com.braratia.profitoneconnect:id/txtUnit.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the call fails as a NullPointerException naming the one
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
