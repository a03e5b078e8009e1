/*
 * Wraps the item list header layout, a LinearLayout with no bound children, so only the root is
 * kept. inflate builds it and calls bind, which checks and casts the root.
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

import java.util.Objects;

public final class ItemListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHeaderBinding bind(@NonNull View rootView) {
    // Fails at once with a NullPointerException whose message is "rootView". With no child
    // lookups, nothing else would check the argument.
    Objects.requireNonNull(rootView, "rootView");

    // The cast is the only check made on the view's shape. A root that is not a LinearLayout
    // throws ClassCastException.
    return new ItemListHeaderBinding((LinearLayout) rootView);
  }
}
