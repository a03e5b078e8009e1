/*
 * Gives typed references to the four child views of the activity_receivable_report layout under a
 * LinearLayout root. The inflate methods inflate the layout and pass it to bind, which looks each
 * view up by id, throws naming the first one missing, and only then calls the private constructor,
 * so any instance has every field set.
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

public final class ActivityReceivableReportBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a tree with any other root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoArea;

  @NonNull
  public final MaterialAutoCompleteTextView autoGroup;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final TextInputEditText edtDateAsOn;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityReceivableReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoArea,
      @NonNull MaterialAutoCompleteTextView autoGroup, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtDateAsOn) {
    this.rootView = rootView;
    this.autoArea = autoArea;
    this.autoGroup = autoGroup;
    this.btnShow = btnShow;
    this.edtDateAsOn = edtDateAsOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivableReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivableReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the layout's root, not the parent; attaching,
    // if asked for, is done with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_receivable_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivableReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the view that was not found.
    int id;
    // The lookups stop at the first missing view, leaving id on it; if autoArea and autoGroup are
    // present but btnShow is not, the message names btnShow and edtDateAsOn is never looked up.
    missingId: {
      id = R.id.autoArea;
      MaterialAutoCompleteTextView autoArea = ViewBindings.findChildViewById(rootView, id);
      if (autoArea == null) {
        break missingId;
      }

      id = R.id.autoGroup;
      MaterialAutoCompleteTextView autoGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoGroup == null) {
        break missingId;
      }

      id = R.id.btnShow;
      MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.edtDateAsOn;
      TextInputEditText edtDateAsOn = ViewBindings.findChildViewById(rootView, id);
      if (edtDateAsOn == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view.
      return new ActivityReceivableReportBinding((LinearLayout) rootView, autoArea, autoGroup,
          btnShow, edtDateAsOn);
    }
    // getResourceName gives the id's package:type/entry name for the message, and the exception
    // reaches the inflate or bind caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
