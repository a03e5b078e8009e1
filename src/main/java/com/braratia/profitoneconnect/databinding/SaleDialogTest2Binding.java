/*
 * Binds the sale_dialog_test_2 layout, rooted in a ScrollView, to eight child views: three
 * MaterialAutoCompleteTextViews, an ImageButton, a ListView and three TextInputLayouts. The
 * inflate overloads and direct calls both end in bind. bind finds every child in alphabetical id
 * order and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class SaleDialogTest2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCategory;

  @NonNull
  public final MaterialAutoCompleteTextView autoItemName;

  @NonNull
  public final ImageButton btnBarcode;

  /**
   * Although its name starts with edt, this field is a MaterialAutoCompleteTextView, and bind
   * casts the found view to that type.
   */
  @NonNull
  public final MaterialAutoCompleteTextView edtBarcode;

  @NonNull
  public final ListView lvItemDetails;

  /**
   * Each TextInputLayout is looked up by its own id, separately from the auto fields; a layout
   * that lacks any one of them fails bind.
   */
  @NonNull
  public final TextInputLayout lyAutoBarcode;

  @NonNull
  public final TextInputLayout lyAutoCategory;

  @NonNull
  public final TextInputLayout lyAutoItemName;

  private SaleDialogTest2Binding(@NonNull ScrollView rootView,
      @NonNull MaterialAutoCompleteTextView autoCategory,
      @NonNull MaterialAutoCompleteTextView autoItemName, @NonNull ImageButton btnBarcode,
      @NonNull MaterialAutoCompleteTextView edtBarcode, @NonNull ListView lvItemDetails,
      @NonNull TextInputLayout lyAutoBarcode, @NonNull TextInputLayout lyAutoCategory,
      @NonNull TextInputLayout lyAutoItemName) {
    this.rootView = rootView;
    this.autoCategory = autoCategory;
    this.autoItemName = autoItemName;
    this.btnBarcode = btnBarcode;
    this.edtBarcode = edtBarcode;
    this.lvItemDetails = lvItemDetails;
    this.lyAutoBarcode = lyAutoBarcode;
    this.lyAutoCategory = lyAutoCategory;
    this.lyAutoItemName = lyAutoItemName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogTest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleDialogTest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView, not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sale_dialog_test_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleDialogTest2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.autoCategory;
      // MaterialAutoCompleteTextView is inferred as the lookup type; a different view type under
      // this id throws ClassCastException.
      MaterialAutoCompleteTextView autoCategory = ViewBindings.findChildViewById(rootView, id);
      if (autoCategory == null) {
        break missingId;
      }

      id = R.id.autoItemName;
      MaterialAutoCompleteTextView autoItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.btnBarcode;
      ImageButton btnBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcode == null) {
        break missingId;
      }

      id = R.id.edtBarcode;
      MaterialAutoCompleteTextView edtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (edtBarcode == null) {
        break missingId;
      }

      // If lvItemDetails and lyAutoBarcode are both absent, the error names lvItemDetails because
      // it is checked first.
      id = R.id.lvItemDetails;
      ListView lvItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvItemDetails == null) {
        break missingId;
      }

      id = R.id.lyAutoBarcode;
      TextInputLayout lyAutoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoBarcode == null) {
        break missingId;
      }

      id = R.id.lyAutoCategory;
      TextInputLayout lyAutoCategory = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoCategory == null) {
        break missingId;
      }

      id = R.id.lyAutoItemName;
      TextInputLayout lyAutoItemName = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoItemName == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new SaleDialogTest2Binding((ScrollView) rootView, autoCategory, autoItemName,
          btnBarcode, edtBarcode, lvItemDetails, lyAutoBarcode, lyAutoCategory, lyAutoItemName);
    }
    // id still holds the id of the failed lookup, for example R.id.btnBarcode when only the button
    // is missing, and getResourceName renders it as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
