/*
 * Binds the ly_day_rep row, a LinearLayout holding the txtAmt, txtFree, txtItem and txtQty text
 * views. inflate produces the root and hands it to bind. bind checks the four ids in that order
 * and throws with the resource name of the first missing one. Otherwise it returns a binding whose
 * fields are fixed from then on.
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

public final class LyDayRepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmt;

  @NonNull
  public final TextView txtFree;

  @NonNull
  public final TextView txtItem;

  @NonNull
  public final TextView txtQty;

  /**
   * Private and unchecked, because bind has already verified each view is non-null before calling
   * it.
   */
  private LyDayRepBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmt,
      @NonNull TextView txtFree, @NonNull TextView txtItem, @NonNull TextView txtQty) {
    this.rootView = rootView;
    this.txtAmt = txtAmt;
    this.txtFree = txtFree;
    this.txtItem = txtItem;
    this.txtQty = txtQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyDayRepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyDayRepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the row, and attached below only when asked.
    View root = inflater.inflate(R.layout.ly_day_rep, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyDayRepBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // If only txtItem is missing, the first two lookups pass and id holds R.id.txtItem at the
      // break, so the message ends in :id/txtItem.
      id = R.id.txtAmt;
      TextView txtAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtAmt == null) {
        break missingId;
      }

      id = R.id.txtFree;
      TextView txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      id = R.id.txtItem;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is of another type.
      return new LyDayRepBinding((LinearLayout) rootView, txtAmt, txtFree, txtItem, txtQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
