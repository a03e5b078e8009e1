/*
 * Binds the receipt_list_row layout, whose root is a LinearLayout, to seven TextView children kept
 * in public final fields. Both inflate overloads inflate that layout and pass its root to bind,
 * which can also take a row inflated elsewhere. bind checks every child by id and builds the
 * binding only when all seven exist, so a returned binding never holds a null view.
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

public final class ReceiptListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDisc;

  @NonNull
  public final TextView txtNarration;

  @NonNull
  public final TextView txtRefNo;

  @NonNull
  public final TextView txtSlNo;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has already checked
   * for null.
   */
  private ReceiptListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAccount,
      @NonNull TextView txtAmount, @NonNull TextView txtDisc, @NonNull TextView txtNarration,
      @NonNull TextView txtRefNo, @NonNull TextView txtSlNo, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtDisc = txtDisc;
    this.txtNarration = txtNarration;
    this.txtRefNo = txtRefNo;
    this.txtSlNo = txtSlNo;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout rather than parent, which is
    // the view bind needs; a given parent still supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.receipt_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptListRowBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, so if txtDisc and txtTotal are both absent the error
      // names txtDisc.
      id = R.id.txtAccount;
      TextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDisc;
      TextView txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtNarration;
      TextView txtNarration = ViewBindings.findChildViewById(rootView, id);
      if (txtNarration == null) {
        break missingId;
      }

      id = R.id.txtRefNo;
      TextView txtRefNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRefNo == null) {
        break missingId;
      }

      id = R.id.txtSlNo;
      TextView txtSlNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSlNo == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ReceiptListRowBinding((LinearLayout) rootView, txtAccount, txtAmount, txtDisc,
          txtNarration, txtRefNo, txtSlNo, txtTotal);
    }
    // getResourceName gives the package:id/name form, such as
    // com.braratia.profitoneconnect:id/txtAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
