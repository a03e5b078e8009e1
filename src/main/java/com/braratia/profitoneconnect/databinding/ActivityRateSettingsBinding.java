/*
 * Binds the activity_rate_settings layout, with its LinearLayout root, to seven typed views. These
 * are a search image button, an update Material button, a text-input field for an entry number,
 * three labels and a RecyclerView. Callers use inflate to build the tree or call bind on an
 * existing root. bind resolves the ids in a fixed order and throws on the first absent one;
 * otherwise it passes all seven views to the private constructor. The resulting object holds only
 * final references and has no other state.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityRateSettingsBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final TextInputEditText edtPurchaseEntryNo;

  @NonNull
  public final TextView lblGrandTotal;

  @NonNull
  public final TextView lblInvoiceNo;

  @NonNull
  public final TextView lblVendor;

  @NonNull
  public final RecyclerView recycleRateSettings;

  private ActivityRateSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSearch, @NonNull MaterialButton btnUpdate,
      @NonNull TextInputEditText edtPurchaseEntryNo, @NonNull TextView lblGrandTotal,
      @NonNull TextView lblInvoiceNo, @NonNull TextView lblVendor,
      @NonNull RecyclerView recycleRateSettings) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnUpdate = btnUpdate;
    this.edtPurchaseEntryNo = edtPurchaseEntryNo;
    this.lblGrandTotal = lblGrandTotal;
    this.lblInvoiceNo = lblInvoiceNo;
    this.lblVendor = lblVendor;
    this.recycleRateSettings = recycleRateSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no attach is tried and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the result is the layout root and the parent
    // only shapes its layout params. Attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_rate_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // The lookups go from btnSearch to recycleRateSettings. If lblInvoiceNo and lblVendor are both
    // absent, the exception names lblInvoiceNo.
    missingId: {
      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.edtPurchaseEntryNo;
      TextInputEditText edtPurchaseEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtPurchaseEntryNo == null) {
        break missingId;
      }

      id = R.id.lblGrandTotal;
      TextView lblGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblGrandTotal == null) {
        break missingId;
      }

      id = R.id.lblInvoiceNo;
      TextView lblInvoiceNo = ViewBindings.findChildViewById(rootView, id);
      if (lblInvoiceNo == null) {
        break missingId;
      }

      id = R.id.lblVendor;
      TextView lblVendor = ViewBindings.findChildViewById(rootView, id);
      if (lblVendor == null) {
        break missingId;
      }

      id = R.id.recycleRateSettings;
      // The RecyclerView type is enforced by the cast on assignment. A view with this id of
      // another class throws ClassCastException here.
      RecyclerView recycleRateSettings = ViewBindings.findChildViewById(rootView, id);
      if (recycleRateSettings == null) {
        break missingId;
      }

      // This is reached only when all seven references are non-null. The root must be a
      // LinearLayout or the cast throws.
      return new ActivityRateSettingsBinding((LinearLayout) rootView, btnSearch, btnUpdate,
          edtPurchaseEntryNo, lblGrandTotal, lblInvoiceNo, lblVendor, recycleRateSettings);
    }
    // getResourceName returns "package:type/entry". So a missing btnUpdate yields "Missing
    // required view with ID: com.braratia.profitoneconnect:id/btnUpdate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
