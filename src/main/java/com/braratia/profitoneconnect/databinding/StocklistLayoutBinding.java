/*
 * Binds the stock list layout, a LinearLayout with four text views, and exposes them as final
 * fields. inflate builds the tree and calls bind. bind finds txtBarcode, txtBranch, txtQty and
 * txtUnit in that order and returns a binding only when all four exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

public final class StocklistLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtBranch;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtUnit;

  private StocklistLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBarcode,
      @NonNull TextView txtBranch, @NonNull TextView txtQty, @NonNull TextView txtUnit) {
    this.rootView = rootView;
    this.txtBarcode = txtBarcode;
    this.txtBranch = txtBranch;
    this.txtQty = txtQty;
    this.txtUnit = txtUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StocklistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StocklistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that root is the inflated view even when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.stocklist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StocklistLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means that if txtQty were missing, id would hold txtQty's id
      // when the break jumps to the throw.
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

      // Reached only when all four views are found; the cast requires a LinearLayout root.
      return new StocklistLayoutBinding((LinearLayout) rootView, txtBarcode, txtBranch, txtQty,
          txtUnit);
    }
    // Runs only after a break; getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
