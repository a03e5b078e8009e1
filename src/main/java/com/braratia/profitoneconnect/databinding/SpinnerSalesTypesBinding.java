/*
 * Wraps the sales types spinner layout, whose root is itself a TextView, so no child views are
 * looked up. The inflate overloads create that view and pass it to bind, which checks it and casts
 * it.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braratia.profitoneconnect.R;

public final class SpinnerSalesTypesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerSalesTypesBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSalesTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSalesTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that root is the TextView and not parent; attaching with
    // a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_sales_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSalesTypesBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is this one view; any root that is not a TextView fails the cast with
    // ClassCastException.
    return new SpinnerSalesTypesBinding((TextView) rootView);
  }
}
