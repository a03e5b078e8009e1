/*
 * Binds the eight required views of the activity_payment_print layout to final fields of one
 * holder. inflate creates the layout and passes its root to bind, and bind can also be used on a
 * tree that already exists. Lookups run in a fixed order and stop at the first missing id, which
 * is reported as a NullPointerException carrying that id's resource name. Otherwise the root, cast
 * to LinearLayout, and the found views go to the private constructor.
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

public final class ActivityPaymentPrintBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so the layout's outermost element must be one.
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

  private ActivityPaymentPrintBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint,
      @NonNull Button btnShare, @NonNull NestedScrollView mainPayBillLayout,
      @NonNull RecyclerView recyclerReceipt, @NonNull TextView txtDate, @NonNull TextView txtInvoice,
      @NonNull TextView txtPayType, @NonNull TextView txtTotal) {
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
  public static ActivityPaymentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets its layout params apply to the root, while attachToRoot false keeps the
   * returned view as the layout root itself; addView then attaches it only on request and needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityPaymentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search every depth below rootView, so a view nested inside mainPayBillLayout is still
   * found. Example: with btnPrint and btnShare present but mainPayBillLayout absent, id is
   * R.id.mainPayBillLayout when the block is left, and the lookups after it are never run.
   */
  @NonNull
  public static ActivityPaymentPrintBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      // Only reached after all eight lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityPaymentPrintBinding((LinearLayout) rootView, btnPrint, btnShare,
          mainPayBillLayout, recyclerReceipt, txtDate, txtInvoice, txtPayType, txtTotal);
    }
    // Converts the failing int id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
