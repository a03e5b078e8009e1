/*
 * Wraps the ly_card_amt_split layout, keeping only its LinearLayout root: inflate inflates it,
 * optionally attaches it to a parent, and bind checks and casts that root.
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

public final class LyCardAmtSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LyCardAmtSplitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyCardAmtSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyCardAmtSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added with addView, so the value passed to bind is
    // this layout and not parent.
    View root = inflater.inflate(R.layout.ly_card_amt_split, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyCardAmtSplitBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no child ids to look up; a null root fails here
    // with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LyCardAmtSplitBinding((LinearLayout) rootView);
  }
}
