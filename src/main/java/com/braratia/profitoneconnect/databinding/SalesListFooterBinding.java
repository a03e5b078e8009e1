/*
 * Wraps the sales list footer layout, a horizontal scroll view holding eight total fields, so
 * callers reach those text views through final fields instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind finds every required child by id and
 * builds the instance through the private constructor, or it throws a NullPointerException naming
 * the first id it could not find. The fields are set once in the constructor and never change
 * afterwards.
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

public final class SalesListFooterBinding implements ViewBinding {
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

  private SalesListFooterBinding(@NonNull HorizontalScrollView rootView,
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
  public static SalesListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated view. With true the
    // inflater would return parent instead, and bind would search the wrong view. Passing parent
    // still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.sales_list_footer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesListFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id whose lookup
      // failed.
      id = R.id.txtTotalAmount;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // if rootView has no children.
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

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a HorizontalScrollView.
      return new SalesListFooterBinding((HorizontalScrollView) rootView, txtTotalAmount,
          txtTotalCess, txtTotalCgst, txtTotalDisc, txtTotalGross, txtTotalIgst, txtTotalNet,
          txtTotalSgst);
    }
    // getResourceName turns the failed id into its full package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
