/*
 * Wraps the activity_ledger_registration layout in a binding that holds only its LinearLayout
 * root, with no child lookups. Both inflate methods hand the inflated root to bind, which rejects
 * null and casts it.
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

public final class ActivityLedgerRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityLedgerRegistrationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedgerRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params only; attaching happens next, and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ledger_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedgerRegistrationBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so null is caught here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLedgerRegistrationBinding((LinearLayout) rootView);
  }
}
