/*
 * Binds list_purchase_footer, whose root is a HorizontalScrollView, to eight TextView fields from
 * txtTotalAmount to txtTotalSgst. The inflate overloads inflate the layout, optionally add it to a
 * parent, and hand it to bind. bind resolves the eight ids in a fixed order and leaves the
 * labelled block at the first null. It then either returns a binding holding all eight views or
 * throws with that id's resource name.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * Root and fields are final, so one binding always refers to the same scroll view and labels.
 */
public final class ListPurchaseFooterBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView txtTotalAmount;

  @NonNull
  public final TextView txtTotalCess;

  @NonNull
  public final TextView txtTotalCgst;

  @NonNull
  public final TextView txtTotalDisc;

  @NonNull
  public final TextView txtTotalGross;

  @NonNull
  public final TextView txtTotalIgst;

  @NonNull
  public final TextView txtTotalNet;

  @NonNull
  public final TextView txtTotalSgst;

  /**
   * Private, so bind is the only way to create an instance, after all eight lookups return
   * non-null.
   */
  private ListPurchaseFooterBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView txtTotalAmount, @NonNull TextView txtTotalCess,
      @NonNull TextView txtTotalCgst, @NonNull TextView txtTotalDisc,
      @NonNull TextView txtTotalGross, @NonNull TextView txtTotalIgst,
      @NonNull TextView txtTotalNet, @NonNull TextView txtTotalSgst) {
    this.rootView = rootView;
    this.txtTotalAmount = txtTotalAmount;
    this.txtTotalCess = txtTotalCess;
    this.txtTotalCgst = txtTotalCgst;
    this.txtTotalDisc = txtTotalDisc;
    this.txtTotalGross = txtTotalGross;
    this.txtTotalIgst = txtTotalIgst;
    this.txtTotalNet = txtTotalNet;
    this.txtTotalSgst = txtTotalSgst;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPurchaseFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPurchaseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the scroll view itself while still
    // taking LayoutParams from parent when one is given.
    View root = inflater.inflate(R.layout.list_purchase_footer, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPurchaseFooterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If txtTotalGross is the only missing view, four lookups succeed, the fifth breaks, and id is
    // left at R.id.txtTotalGross for the message.
    missingId: {
      id = R.id.txtTotalAmount;
      TextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      id = R.id.txtTotalCess;
      TextView txtTotalCess = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCess == null) {
        break missingId;
      }

      id = R.id.txtTotalCgst;
      TextView txtTotalCgst = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCgst == null) {
        break missingId;
      }

      id = R.id.txtTotalDisc;
      TextView txtTotalDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDisc == null) {
        break missingId;
      }

      id = R.id.txtTotalGross;
      TextView txtTotalGross = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalGross == null) {
        break missingId;
      }

      id = R.id.txtTotalIgst;
      TextView txtTotalIgst = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalIgst == null) {
        break missingId;
      }

      id = R.id.txtTotalNet;
      TextView txtTotalNet = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalNet == null) {
        break missingId;
      }

      id = R.id.txtTotalSgst;
      TextView txtTotalSgst = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSgst == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a HorizontalScrollView.
      return new ListPurchaseFooterBinding((HorizontalScrollView) rootView, txtTotalAmount,
          txtTotalCess, txtTotalCgst, txtTotalDisc, txtTotalGross, txtTotalIgst, txtTotalNet,
          txtTotalSgst);
    }
    // getResourceName turns the failing numeric id back into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
