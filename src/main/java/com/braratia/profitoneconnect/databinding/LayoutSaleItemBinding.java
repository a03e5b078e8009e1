/*
 * Binds layout_sale_item, whose root is a CardView, to twelve TextView fields named itemAmt
 * through itemStock. The inflate overloads inflate the layout, optionally add it to a parent, and
 * pass it to bind. bind resolves the snake_case ids (item_amt, item_barcode and so on) into the
 * camelCase fields in the order listed and throws on the first absent id. After construction a
 * binding does not change and stays tied to one CardView.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * Root type is CardView, unlike the LinearLayout roots of most other bindings in this package.
 */
public final class LayoutSaleItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemAmt;

  @NonNull
  public final TextView itemBarcode;

  @NonNull
  public final TextView itemCess;

  @NonNull
  public final TextView itemCgst;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemIgst;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView itemQty;

  @NonNull
  public final TextView itemRate;

  @NonNull
  public final TextView itemSgst;

  @NonNull
  public final TextView itemStock;

  /**
   * Private, so only bind creates instances, and it does so only after all twelve lookups return
   * non-null.
   */
  private LayoutSaleItemBinding(@NonNull CardView rootView, @NonNull TextView itemAmt,
      @NonNull TextView itemBarcode, @NonNull TextView itemCess, @NonNull TextView itemCgst,
      @NonNull TextView itemDiscount, @NonNull TextView itemIgst, @NonNull TextView itemName,
      @NonNull TextView itemNo, @NonNull TextView itemQty, @NonNull TextView itemRate,
      @NonNull TextView itemSgst, @NonNull TextView itemStock) {
    this.rootView = rootView;
    this.itemAmt = itemAmt;
    this.itemBarcode = itemBarcode;
    this.itemCess = itemCess;
    this.itemCgst = itemCgst;
    this.itemDiscount = itemDiscount;
    this.itemIgst = itemIgst;
    this.itemName = itemName;
    this.itemNo = itemNo;
    this.itemQty = itemQty;
    this.itemRate = itemRate;
    this.itemSgst = itemSgst;
    this.itemStock = itemStock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a view with no parent; its root layout_* attributes have no parent to produce
    // LayoutParams from until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the CardView itself rather than parent; parent, if
    // non-null, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_sale_item, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaleItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each search, so after a break it still holds the id that failed.
    // With item_qty absent, eight lookups succeed and the ninth breaks with id equal to
    // R.id.item_qty.
    missingId: {
      id = R.id.item_amt;
      TextView itemAmt = ViewBindings.findChildViewById(rootView, id);
      if (itemAmt == null) {
        break missingId;
      }

      id = R.id.item_barcode;
      TextView itemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemBarcode == null) {
        break missingId;
      }

      id = R.id.item_cess;
      TextView itemCess = ViewBindings.findChildViewById(rootView, id);
      if (itemCess == null) {
        break missingId;
      }

      id = R.id.item_cgst;
      TextView itemCgst = ViewBindings.findChildViewById(rootView, id);
      if (itemCgst == null) {
        break missingId;
      }

      id = R.id.item_discount;
      TextView itemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.item_igst;
      TextView itemIgst = ViewBindings.findChildViewById(rootView, id);
      if (itemIgst == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_no;
      TextView itemNo = ViewBindings.findChildViewById(rootView, id);
      if (itemNo == null) {
        break missingId;
      }

      id = R.id.item_qty;
      TextView itemQty = ViewBindings.findChildViewById(rootView, id);
      if (itemQty == null) {
        break missingId;
      }

      id = R.id.item_rate;
      TextView itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      id = R.id.item_sgst;
      TextView itemSgst = ViewBindings.findChildViewById(rootView, id);
      if (itemSgst == null) {
        break missingId;
      }

      id = R.id.item_stock;
      TextView itemStock = ViewBindings.findChildViewById(rootView, id);
      if (itemStock == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView.
      return new LayoutSaleItemBinding((CardView) rootView, itemAmt, itemBarcode, itemCess, itemCgst,
          itemDiscount, itemIgst, itemName, itemNo, itemQty, itemRate, itemSgst, itemStock);
    }
    // The resource name carries the id as it is declared, so the message shows item_qty, not the
    // field name itemQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
