/*
 * Wraps the ConstraintLayout root of new_bill_design and holds no child view fields, so the
 * binding only returns the inflated root through getRoot. inflate creates that root, optionally
 * adds it to a parent, and passes it to bind, which rejects null and casts it.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braratia.profitoneconnect.R;

/**
 * A view binding for layout {@code new_bill_design.xml}.
 */
public final class NewBillDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NewBillDesignBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewBillDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent helps only to create layout params during inflation. Attaching is a separate addView
   * call that needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static NewBillDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_bill_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewBillDesignBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so this check is what rejects a null root. Without it, the cast
    // would accept null and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewBillDesignBinding((ConstraintLayout) rootView);
  }
}
