/*
 * Binds list_purchase_header, which exposes no child views by id, so the binding keeps only its
 * HorizontalScrollView root, reached through getRoot. Both inflate overloads end in bind, which
 * rejects null and casts the view.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braratia.profitoneconnect.R;

public final class ListPurchaseHeaderBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  private ListPurchaseHeaderBinding(@NonNull HorizontalScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the scroll view itself, not parent, reaches bind; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.list_purchase_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPurchaseHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would dereference rootView, and a null cast
    // succeeds, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a HorizontalScrollView.
    return new ListPurchaseHeaderBinding((HorizontalScrollView) rootView);
  }
}
