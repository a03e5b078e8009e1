/*
 * Wraps one item row layout: a LinearLayout root with five text views for barcode, cost, MRP,
 * quantity and sale rate. inflate builds the row and calls bind. bind finds each text view in a
 * fixed order, and the holder is made only when all five exist. A caller that already has an
 * inflated row can call bind directly and skip inflation.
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

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtMrp;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtSrate;

  /**
   * Private, so bind's lookup is the only way to build one, and every field is non-null.
   */
  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBarcode,
      @NonNull TextView txtCost, @NonNull TextView txtMrp, @NonNull TextView txtQty,
      @NonNull TextView txtSrate) {
    this.rootView = rootView;
    this.txtBarcode = txtBarcode;
    this.txtCost = txtCost;
    this.txtMrp = txtMrp;
    this.txtQty = txtQty;
    this.txtSrate = txtSrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row inflates detached with parent used only for layout params. Attaching needs
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so the failure message names the first absent view. If txtMrp is
    // absent, txtBarcode and txtCost are found, id becomes R.id.txtMrp, and txtQty and txtSrate
    // are skipped.
    missingId: {
      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtMrp;
      TextView txtMrp = ViewBindings.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSrate;
      TextView txtSrate = ViewBindings.findChildViewById(rootView, id);
      if (txtSrate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even though all
      // five children were found.
      return new ItemListBinding((LinearLayout) rootView, txtBarcode, txtCost, txtMrp, txtQty,
          txtSrate);
    }
    // The id left by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
