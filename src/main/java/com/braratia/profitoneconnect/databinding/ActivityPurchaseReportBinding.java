/*
 * Binds the activity_purchase_report layout, with its LinearLayout root, to six typed views. There
 * are two Material auto-complete fields, two text-input edit fields, a Material button and a
 * spinner. The inflate overloads produce the root, and bind resolves each id under it in a fixed
 * order. The resolved views go into final fields through a constructor that only bind calls. A
 * missing view ends the call with an exception that names it, so no partly filled object is ever
 * returned.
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

public final class ActivityPurchaseReportBinding implements ViewBinding {
  /**
   * This is the view given to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCustomer;

  @NonNull
  public final MaterialAutoCompleteTextView autoItemName;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final TextInputEditText edtFrom;

  @NonNull
  public final TextInputEditText edtTo;

  @NonNull
  public final Spinner spReportType;

  /**
   * Private, so every instance comes from bind after all six lookups succeed.
   */
  private ActivityPurchaseReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCustomer,
      @NonNull MaterialAutoCompleteTextView autoItemName, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtFrom, @NonNull TextInputEditText edtTo,
      @NonNull Spinner spReportType) {
    this.rootView = rootView;
    this.autoCustomer = autoCustomer;
    this.autoItemName = autoItemName;
    this.btnShow = btnShow;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.spReportType = spReportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, this inflates a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent. The
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_purchase_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseReportBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // The ids are checked from autoCustomer to spReportType. When several are missing, the
    // earliest in this order is the one named in the exception.
    missingId: {
      id = R.id.autoCustomer;
      MaterialAutoCompleteTextView autoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (autoCustomer == null) {
        break missingId;
      }

      id = R.id.autoItemName;
      MaterialAutoCompleteTextView autoItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.btnShow;
      // The declared type MaterialButton forces a cast on assignment. A plain Button with this id
      // throws ClassCastException at this line.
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

      id = R.id.spReportType;
      Spinner spReportType = ViewBindings.findChildViewById(rootView, id);
      if (spReportType == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's top element has a
      // different type.
      return new ActivityPurchaseReportBinding((LinearLayout) rootView, autoCustomer, autoItemName,
          btnShow, edtFrom, edtTo, spReportType);
    }
    // The message carries the resource entry name, for example
    // "com.braratia.profitoneconnect:id/edtTo", not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
