/*
 * Gives typed access to an auto-complete text view, a text input field and a button from the
 * activity_closing_report layout, whose top view is a LinearLayout. Both inflate paths inflate
 * without attaching, add the root to the parent by hand when asked, and pass it to bind. bind
 * resolves the three IDs in order and throws, naming the first one absent.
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

public final class ActivityClosingReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Material widget types are enforced by the assignments in bind. Replacing one in the layout
   * with a plain AutoCompleteTextView or EditText under the same ID would fail with
   * ClassCastException.
   */
  @NonNull
  public final MaterialAutoCompleteTextView autoBranch;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final TextInputEditText edtDate;

  private ActivityClosingReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoBranch, @NonNull MaterialButton btnShow,
      @NonNull TextInputEditText edtDate) {
    this.rootView = rootView;
    this.autoBranch = autoBranch;
    this.btnShow = btnShow;
    this.edtDate = edtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClosingReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClosingReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_closing_report, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClosingReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.autoBranch;
      MaterialAutoCompleteTextView autoBranch = ViewBindings.findChildViewById(rootView, id);
      if (autoBranch == null) {
        break missingId;
      }

      id = R.id.btnShow;
      MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.edtDate;
      TextInputEditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityClosingReportBinding((LinearLayout) rootView, autoBranch, btnShow, edtDate
          );
    }
    // For a missing edtDate this gives com.braratia.profitoneconnect:id/edtDate. If several IDs
    // are absent, the first checked, autoBranch, is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
