/*
 * Gives typed references to the three child views of the activity_reports_view layout under a
 * LinearLayout root. Both inflate methods pass the inflated tree to bind, which looks each view up
 * by id, throws naming the first one missing, and otherwise calls the private constructor, so
 * every field of an instance is set.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityReportsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView Lv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityReportsViewBinding(@NonNull LinearLayout rootView, @NonNull ListView Lv,
      @NonNull ProgressBar progressBar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.Lv = Lv;
    this.progressBar = progressBar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the layout's root; attaching through addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reports_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the view that was not found.
    int id;
    // Lookups stop at the first missing view, with id left on it; if progressBar is missing, the
    // message names progressBar and txtTitle is not looked up.
    missingId: {
      id = R.id.Lv;
      ListView Lv = ViewBindings.findChildViewById(rootView, id);
      if (Lv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new ActivityReportsViewBinding((LinearLayout) rootView, Lv, progressBar, txtTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
