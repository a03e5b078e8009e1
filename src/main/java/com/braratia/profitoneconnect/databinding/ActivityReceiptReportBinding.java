/*
 * Gives typed references to the seven child views of the activity_receipt_report layout under a
 * LinearLayout root. The two inflate methods differ only in parent and attaching; both pass the
 * inflated tree to bind. bind finds every view by id in a fixed order, throws at the first one
 * missing, and otherwise builds the instance through the private constructor, so an instance
 * always has every field set and getRoot returns the root view.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityReceiptReportBinding implements ViewBinding {
  /**
   * Set from bind's cast of the given view to LinearLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCashBank;

  @NonNull
  public final MaterialAutoCompleteTextView autoReceivedFrom;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final TextInputEditText edtFrom;

  @NonNull
  public final TextInputEditText edtTo;

  @NonNull
  public final Spinner spBranch;

  @NonNull
  public final Spinner spReceiptType;

  /**
   * Private, so bind, which has already checked each view for null, is the only caller.
   */
  private ActivityReceiptReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCashBank,
      @NonNull MaterialAutoCompleteTextView autoReceivedFrom, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtFrom, @NonNull TextInputEditText edtTo,
      @NonNull Spinner spBranch, @NonNull Spinner spReceiptType) {
    this.rootView = rootView;
    this.autoCashBank = autoCashBank;
    this.autoReceivedFrom = autoReceivedFrom;
    this.btnShow = btnShow;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.spBranch = spBranch;
    this.spReceiptType = spReceiptType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater hands back this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_receipt_report, parent, false);
    // addView is called by hand after inflating, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the view that was not found.
    int id;
    // Lookups stop at the first miss and the block is left with id still set to that view's id;
    // for example, if edtFrom is found and edtTo is not, the message names edtTo and neither
    // Spinner is looked up.
    missingId: {
      id = R.id.autoCashBank;
      MaterialAutoCompleteTextView autoCashBank = ViewBindings.findChildViewById(rootView, id);
      if (autoCashBank == null) {
        break missingId;
      }

      id = R.id.autoReceivedFrom;
      MaterialAutoCompleteTextView autoReceivedFrom = ViewBindings.findChildViewById(rootView, id);
      if (autoReceivedFrom == null) {
        break missingId;
      }

      id = R.id.btnShow;
      MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.edtFrom;
      TextInputEditText edtFrom = ViewBindings.findChildViewById(rootView, id);
      if (edtFrom == null) {
        break missingId;
      }

      id = R.id.edtTo;
      TextInputEditText edtTo = ViewBindings.findChildViewById(rootView, id);
      if (edtTo == null) {
        break missingId;
      }

      id = R.id.spBranch;
      Spinner spBranch = ViewBindings.findChildViewById(rootView, id);
      if (spBranch == null) {
        break missingId;
      }

      id = R.id.spReceiptType;
      Spinner spReceiptType = ViewBindings.findChildViewById(rootView, id);
      if (spReceiptType == null) {
        break missingId;
      }

      // Only reached when all seven lookups found a view.
      return new ActivityReceiptReportBinding((LinearLayout) rootView, autoCashBank,
          autoReceivedFrom, btnShow, edtFrom, edtTo, spBranch, spReceiptType);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; the
    // exception reaches the inflate or bind caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
