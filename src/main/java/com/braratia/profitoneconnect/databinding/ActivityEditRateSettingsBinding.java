/*
 * Binds activity_edit_rate_settings to typed fields: a LinearLayout root with five text inputs
 * (branch, MRP, Ret, SRate, Ws), three text views and a save button. Each input comes as a pair: a
 * TextInputLayout cap field for the container and a TextInputEditText edt field for the text
 * itself. inflate creates the tree and passes it to bind. bind checks all fourteen views in order
 * and builds the binding only if none is absent; otherwise it throws with the absent view's
 * resource name.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEditRateSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveItem;

  /**
   * The cap fields carry the TextInputLayout API for hints and errors, while entered text is read
   * from the matching edt fields further down.
   */
  @NonNull
  public final TextInputLayout capBranch;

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
   * Takes fifteen positional parameters in runs of the same type: five TextInputLayout, five
   * TextInputEditText and three MaterialTextView. Swapping two arguments within a run still
   * compiles, so the order must match the call at the end of bind.
   */
  private ActivityEditRateSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveItem, @NonNull TextInputLayout capBranch,
      @NonNull TextInputLayout capMRP, @NonNull TextInputLayout capRet,
      @NonNull TextInputLayout capSRate, @NonNull TextInputLayout capWs,
      @NonNull TextInputEditText edtBranch, @NonNull TextInputEditText edtMRP,
      @NonNull TextInputEditText edtRet, @NonNull TextInputEditText edtSRate,
      @NonNull TextInputEditText edtWs, @NonNull MaterialTextView txtSetItemCost,
      @NonNull MaterialTextView txtSetItemName, @NonNull MaterialTextView txtSetItemRate) {
    this.rootView = rootView;
    this.btnSaveItem = btnSaveItem;
    this.capBranch = capBranch;
    this.capMRP = capMRP;
    this.capRet = capRet;
    this.capSRate = capSRate;
    this.capWs = capWs;
    this.edtBranch = edtBranch;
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
  public static ActivityEditRateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout parameters and never
    // attached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_rate_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRateSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Fourteen lookups run in field order, and the first null ends the block with id naming that
    // view. So with capRet missing, the later edt and txt lookups never run and the message names
    // capRet.
    missingId: {
      id = R.id.btnSaveItem;
      MaterialButton btnSaveItem = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveItem == null) {
        break missingId;
      }

      id = R.id.capBranch;
      TextInputLayout capBranch = ViewBindings.findChildViewById(rootView, id);
      if (capBranch == null) {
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

      // The edt lookups follow all five cap lookups rather than pairing with them, so a missing
      // capWs is reported before a missing edtBranch.
      id = R.id.edtBranch;
      TextInputEditText edtBranch = ViewBindings.findChildViewById(rootView, id);
      if (edtBranch == null) {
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

      // The cast requires a LinearLayout root. Every reference passed is non-null here, because
      // each null case left the block earlier.
      return new ActivityEditRateSettingsBinding((LinearLayout) rootView, btnSaveItem, capBranch,
          capMRP, capRet, capSRate, capWs, edtBranch, edtMRP, edtRet, edtSRate, edtWs,
          txtSetItemCost, txtSetItemName, txtSetItemRate);
    }
    // getResourceName yields the "package:id/name" form. For example, a missing txtSetItemRate
    // produces "Missing required view with ID: " followed by a name ending in id/txtSetItemRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
