/*
 * Gives typed references to the eight child views of the activity_receipt_print_picture layout,
 * under a LinearLayout root. Both inflate overloads inflate the layout and hand it to bind, which
 * finds each view by id, throws at the first one missing and otherwise builds the instance through
 * the private constructor. Every field of an instance is therefore set, and getRoot returns the
 * root view.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityReceiptPrintPictureBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a tree with another root type fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final NestedScrollView mainPayBillLayout;

  @NonNull
  public final RecyclerView recyclerReceipt;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInvoice;

  @NonNull
  public final TextView txtPayType;

  @NonNull
  public final TextView txtTotal;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private ActivityReceiptPrintPictureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrint, @NonNull Button btnShare,
      @NonNull NestedScrollView mainPayBillLayout, @NonNull RecyclerView recyclerReceipt,
      @NonNull TextView txtDate, @NonNull TextView txtInvoice, @NonNull TextView txtPayType,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.mainPayBillLayout = mainPayBillLayout;
    this.recyclerReceipt = recyclerReceipt;
    this.txtDate = txtDate;
    this.txtInvoice = txtInvoice;
    this.txtPayType = txtPayType;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptPrintPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptPrintPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return this layout's root, which bind
    // needs; parent, if given, only sets that root's layout params.
    View root = inflater.inflate(R.layout.activity_receipt_print_picture, parent, false);
    // A true attachToParent with a null parent fails at addView, so that combination requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptPrintPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the view that was not found.
    int id;
    // Any break jumps past the constructor to the error code below, with id holding the first id
    // not found; if btnPrint and btnShare are present but mainPayBillLayout is not, the message
    // names mainPayBillLayout and the later views are never looked up.
    missingId: {
      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.mainPayBillLayout;
      NestedScrollView mainPayBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPayBillLayout == null) {
        break missingId;
      }

      id = R.id.recyclerReceipt;
      RecyclerView recyclerReceipt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReceipt == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtInvoice;
      TextView txtInvoice = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoice == null) {
        break missingId;
      }

      id = R.id.txtPayType;
      TextView txtPayType = ViewBindings.findChildViewById(rootView, id);
      if (txtPayType == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Only reached once all eight views were found.
      return new ActivityReceiptPrintPictureBinding((LinearLayout) rootView, btnPrint, btnShare,
          mainPayBillLayout, recyclerReceipt, txtDate, txtInvoice, txtPayType, txtTotal);
    }
    // Turns the numeric id into its package:type/entry name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
