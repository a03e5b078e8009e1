/*
 * Binds the ly_edit_rates form, a LinearLayout holding six TextInputLayout wrappers, six
 * TextInputEditText fields and three MaterialTextView labels. The wrappers are capBranch, capCost,
 * capMRP, capRet, capSRate and capWs; the edit texts are edtBranch, edtCost, edtMRP, edtRet,
 * edtSRate and edtWs; the labels are txtSetItemName, txtSetItemCost and txtSetItemRate. bind looks
 * up each wrapper and each edit text by its own id, so callers get direct access to both. inflate
 * feeds the root to bind, and any missing id stops bind with a NullPointerException naming it.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class LyEditRatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputLayout is kept as a separate field from its edit text. Decoration such as hint
   * or error is set on the cap field, while typed text is read from the matching edt field.
   */
  @NonNull
  public final TextInputLayout capBranch;

  @NonNull
  public final TextInputLayout capCost;

  @NonNull
  public final TextInputLayout capMRP;

  @NonNull
  public final TextInputLayout capRet;

  @NonNull
  public final TextInputLayout capSRate;

  @NonNull
  public final TextInputLayout capWs;

  @NonNull
  public final TextInputEditText edtBranch;

  @NonNull
  public final TextInputEditText edtCost;

  @NonNull
  public final TextInputEditText edtMRP;

  @NonNull
  public final TextInputEditText edtRet;

  @NonNull
  public final TextInputEditText edtSRate;

  @NonNull
  public final TextInputEditText edtWs;

  @NonNull
  public final MaterialTextView txtSetItemCost;

  @NonNull
  public final MaterialTextView txtSetItemName;

  @NonNull
  public final MaterialTextView txtSetItemRate;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private LyEditRatesBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout capBranch,
      @NonNull TextInputLayout capCost, @NonNull TextInputLayout capMRP,
      @NonNull TextInputLayout capRet, @NonNull TextInputLayout capSRate,
      @NonNull TextInputLayout capWs, @NonNull TextInputEditText edtBranch,
      @NonNull TextInputEditText edtCost, @NonNull TextInputEditText edtMRP,
      @NonNull TextInputEditText edtRet, @NonNull TextInputEditText edtSRate,
      @NonNull TextInputEditText edtWs, @NonNull MaterialTextView txtSetItemCost,
      @NonNull MaterialTextView txtSetItemName, @NonNull MaterialTextView txtSetItemRate) {
    this.rootView = rootView;
    this.capBranch = capBranch;
    this.capCost = capCost;
    this.capMRP = capMRP;
    this.capRet = capRet;
    this.capSRate = capSRate;
    this.capWs = capWs;
    this.edtBranch = edtBranch;
    this.edtCost = edtCost;
    this.edtMRP = edtMRP;
    this.edtRet = edtRet;
    this.edtSRate = edtSRate;
    this.edtWs = edtWs;
    this.txtSetItemCost = txtSetItemCost;
    this.txtSetItemName = txtSetItemName;
    this.txtSetItemRate = txtSetItemRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyEditRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyEditRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done with addView, so root is the
    // form's LinearLayout and not parent.
    View root = inflater.inflate(R.layout.ly_edit_rates, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup leaves the form already added to parent.
    return bind(root);
  }

  @NonNull
  public static LyEditRatesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // All six cap ids are checked before any edt id, so a layout lacking both capWs and
      // edtBranch reports capWs.
      id = R.id.capBranch;
      TextInputLayout capBranch = ViewBindings.findChildViewById(rootView, id);
      if (capBranch == null) {
        break missingId;
      }

      id = R.id.capCost;
      TextInputLayout capCost = ViewBindings.findChildViewById(rootView, id);
      if (capCost == null) {
        break missingId;
      }

      id = R.id.capMRP;
      TextInputLayout capMRP = ViewBindings.findChildViewById(rootView, id);
      if (capMRP == null) {
        break missingId;
      }

      id = R.id.capRet;
      TextInputLayout capRet = ViewBindings.findChildViewById(rootView, id);
      if (capRet == null) {
        break missingId;
      }

      id = R.id.capSRate;
      TextInputLayout capSRate = ViewBindings.findChildViewById(rootView, id);
      if (capSRate == null) {
        break missingId;
      }

      id = R.id.capWs;
      TextInputLayout capWs = ViewBindings.findChildViewById(rootView, id);
      if (capWs == null) {
        break missingId;
      }

      // The edit texts are found by their own ids, not through their wrappers, so an edt id that
      // is absent fails even when its cap wrapper is present.
      id = R.id.edtBranch;
      TextInputEditText edtBranch = ViewBindings.findChildViewById(rootView, id);
      if (edtBranch == null) {
        break missingId;
      }

      id = R.id.edtCost;
      TextInputEditText edtCost = ViewBindings.findChildViewById(rootView, id);
      if (edtCost == null) {
        break missingId;
      }

      id = R.id.edtMRP;
      TextInputEditText edtMRP = ViewBindings.findChildViewById(rootView, id);
      if (edtMRP == null) {
        break missingId;
      }

      id = R.id.edtRet;
      TextInputEditText edtRet = ViewBindings.findChildViewById(rootView, id);
      if (edtRet == null) {
        break missingId;
      }

      id = R.id.edtSRate;
      TextInputEditText edtSRate = ViewBindings.findChildViewById(rootView, id);
      if (edtSRate == null) {
        break missingId;
      }

      id = R.id.edtWs;
      TextInputEditText edtWs = ViewBindings.findChildViewById(rootView, id);
      if (edtWs == null) {
        break missingId;
      }

      // The three labels are checked last, after all input fields have been found.
      id = R.id.txtSetItemCost;
      MaterialTextView txtSetItemCost = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItemCost == null) {
        break missingId;
      }

      id = R.id.txtSetItemName;
      MaterialTextView txtSetItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItemName == null) {
        break missingId;
      }

      id = R.id.txtSetItemRate;
      MaterialTextView txtSetItemRate = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItemRate == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast to LinearLayout is the last step
      // that can still throw, with ClassCastException.
      return new LyEditRatesBinding((LinearLayout) rootView, capBranch, capCost, capMRP, capRet,
          capSRate, capWs, edtBranch, edtCost, edtMRP, edtRet, edtSRate, edtWs, txtSetItemCost,
          txtSetItemName, txtSetItemRate);
    }
    // Gives a name such as com.braratia.profitoneconnect:id/edtMRP when edtMRP was the first one
    // missing, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
