/*
 * Binds the two required views of the activity_privacy layout, a progress bar and a WebView, under
 * a ConstraintLayout root. inflate builds the layout and calls bind on it. bind checks the views
 * in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressPrivacy;

  @NonNull
  public final WebView webview;

  private ActivityPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressPrivacy, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressPrivacy = progressPrivacy;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if progressPrivacy exists but webview does not, id is R.id.webview at the break and
   * the exception names it.
   */
  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressPrivacy;
      ProgressBar progressPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (progressPrivacy == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, progressPrivacy, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
