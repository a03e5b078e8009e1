/*
 * Binds list_divider, a layout with no child views looked up by id, so the binding holds only its
 * LinearLayout root. The inflate overloads inflate the layout and pass the result to bind, which
 * checks it for null and casts it.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braratia.profitoneconnect.R;

public final class ListDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached divider view that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDividerBinding bind(@NonNull View rootView) {
    // No child lookups here would touch rootView, and casting null succeeds in Java, so this check
    // is what stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a LinearLayout.
    return new ListDividerBinding((LinearLayout) rootView);
  }
}
