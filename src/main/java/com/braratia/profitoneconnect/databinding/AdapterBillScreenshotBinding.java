/*
 * Gives typed access to the views of one adapter_bill_screenshot row: a LinearLayout root binding
 * an ImageView and five TextViews. inflate builds the row and passes it to bind. bind fetches each
 * child by id and either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class AdapterBillScreenshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final TextView txtItem;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtSl;

  @NonNull
  public final TextView txtTotal;

  private AdapterBillScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView37, @NonNull TextView txtItem, @NonNull TextView txtPrice,
      @NonNull TextView txtQty, @NonNull TextView txtSl, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.imageView37 = imageView37;
    this.txtItem = txtItem;
    this.txtPrice = txtPrice;
    this.txtQty = txtQty;
    this.txtSl = txtSl;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBillScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBillScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row LayoutParams built from parent. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_bill_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; any other root makes the cast in the return throw
   * ClassCastException.
   */
  @NonNull
  public static AdapterBillScreenshotBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Same early-exit pattern as the lookups above: the first null breaks out with id still set to
    // the failing id.
    missingId: {
      id = R.id.imageView37;
      ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.txtItem;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSl;
      TextView txtSl = ViewBindings.findChildViewById(rootView, id);
      if (txtSl == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Argument order follows the constructor. The five TextViews share a type, so swapping two
      // still compiles but puts views in the wrong fields.
      return new AdapterBillScreenshotBinding((LinearLayout) rootView, imageView37, txtItem,
          txtPrice, txtQty, txtSl, txtTotal);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
