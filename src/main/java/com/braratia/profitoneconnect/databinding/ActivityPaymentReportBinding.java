/*
 * Gathers the five required views of the activity_payment_report layout into one holder with final
 * fields. inflate creates the layout and then calls bind on the root, and bind can also be called
 * on its own for an existing tree. Each id is looked up in order. The first one that is missing
 * aborts binding with a NullPointerException naming it, and otherwise the root is cast to
 * LinearLayout and stored with the views.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityPaymentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCashBank;

  @NonNull
  public final MaterialAutoCompleteTextView autoPaidTo;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final TextInputEditText edtFrom;

  @NonNull
  public final TextInputEditText edtTo;

  private ActivityPaymentReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCashBank,
      @NonNull MaterialAutoCompleteTextView autoPaidTo, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtFrom, @NonNull TextInputEditText edtTo) {
    this.rootView = rootView;
    this.autoCashBank = autoCashBank;
    this.autoPaidTo = autoPaidTo;
    this.btnShow = btnShow;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so the layout root, not parent, comes back;
   * attachToParent true then adds it by hand and requires parent to be non-null.
   */
  @NonNull
  public static ActivityPaymentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only edtTo is absent, the four earlier lookups succeed and id is R.id.edtTo when
   * the block breaks, so the message names edtTo.
   */
  @NonNull
  public static ActivityPaymentReportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autoCashBank;
      MaterialAutoCompleteTextView autoCashBank = ViewBindings.findChildViewById(rootView, id);
      if (autoCashBank == null) {
        break missingId;
      }

      id = R.id.autoPaidTo;
      MaterialAutoCompleteTextView autoPaidTo = ViewBindings.findChildViewById(rootView, id);
      if (autoPaidTo == null) {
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

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityPaymentReportBinding((LinearLayout) rootView, autoCashBank, autoPaidTo,
          btnShow, edtFrom, edtTo);
    }
    // getResourceName maps the int id back to its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
