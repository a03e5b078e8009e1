/*
 * Binds the widgets of the activity_sales_report layout, which gathers branch, customer and item
 * choices, a from and to pair of text fields, report and style spinners, and a show button.
 * inflate inflates the layout and passes its root to bind. bind looks up each required id in turn,
 * so it can also bind a root that is already inflated. Either every field comes back filled in, or
 * a NullPointerException names the first id that was absent.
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

/**
 * Built only by bind through the private constructor, so each public field holds a view that was
 * found.
 */
public final class ActivitySalesReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoBranch;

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

  @NonNull
  public final Spinner spStyle;

  private ActivitySalesReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoBranch,
      @NonNull MaterialAutoCompleteTextView autoCustomer,
      @NonNull MaterialAutoCompleteTextView autoItemName, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtFrom, @NonNull TextInputEditText edtTo,
      @NonNull Spinner spReportType, @NonNull Spinner spStyle) {
    this.rootView = rootView;
    this.autoBranch = autoBranch;
    this.autoCustomer = autoCustomer;
    this.autoItemName = autoItemName;
    this.btnShow = btnShow;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.spReportType = spReportType;
    this.spStyle = spStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root stays the layout's LinearLayout. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sales_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view.
    // Example: if btnShow is absent, the error names btnShow, and edtFrom through spStyle are
    // never searched.
    missingId: {
      id = R.id.autoBranch;
      MaterialAutoCompleteTextView autoBranch = ViewBindings.findChildViewById(rootView, id);
      if (autoBranch == null) {
        break missingId;
      }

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
      MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      // The layout must declare this id as a TextInputEditText; a plain EditText would fail the
      // assignment with a ClassCastException.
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

      id = R.id.spStyle;
      Spinner spStyle = ViewBindings.findChildViewById(rootView, id);
      if (spStyle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, which getRoot then returns
      // without a cast.
      return new ActivitySalesReportBinding((LinearLayout) rootView, autoBranch, autoCustomer,
          autoItemName, btnShow, edtFrom, edtTo, spReportType, spStyle);
    }
    // Only reachable through a break. The resource name in the message identifies which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
