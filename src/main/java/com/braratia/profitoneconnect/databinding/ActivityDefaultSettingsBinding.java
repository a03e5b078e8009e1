/*
 * Binds activity_default_settings to typed public fields. Its ScrollView root holds six drop-down
 * text fields (default sale type, print size, branch, godown, print, salesman), two buttons, a
 * logo image and a path label. inflate creates the tree and passes its root to bind. bind resolves
 * each of the ten views by id in a fixed order and constructs the binding only when all are
 * present.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ActivityDefaultSettingsBinding implements ViewBinding {
  /**
   * Holds the ScrollView passed to bind; getRoot returns it typed as ScrollView, so callers need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoDefaultSaleType;

  @NonNull
  public final MaterialAutoCompleteTextView autoPrintSize;

  @NonNull
  public final MaterialButton btnLogo;

  @NonNull
  public final MaterialButton btnSaveSettings;

  @NonNull
  public final MaterialAutoCompleteTextView cmbBranch;

  @NonNull
  public final MaterialAutoCompleteTextView cmbGodown;

  @NonNull
  public final MaterialAutoCompleteTextView cmbPrint;

  @NonNull
  public final MaterialAutoCompleteTextView cmbSalesMan;

  @NonNull
  public final ShapeableImageView imgLogo;

  @NonNull
  public final TextView lblPath;

  private ActivityDefaultSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialAutoCompleteTextView autoDefaultSaleType,
      @NonNull MaterialAutoCompleteTextView autoPrintSize, @NonNull MaterialButton btnLogo,
      @NonNull MaterialButton btnSaveSettings, @NonNull MaterialAutoCompleteTextView cmbBranch,
      @NonNull MaterialAutoCompleteTextView cmbGodown, @NonNull MaterialAutoCompleteTextView cmbPrint,
      @NonNull MaterialAutoCompleteTextView cmbSalesMan, @NonNull ShapeableImageView imgLogo,
      @NonNull TextView lblPath) {
    this.rootView = rootView;
    this.autoDefaultSaleType = autoDefaultSaleType;
    this.autoPrintSize = autoPrintSize;
    this.btnLogo = btnLogo;
    this.btnSaveSettings = btnSaveSettings;
    this.cmbBranch = cmbBranch;
    this.cmbGodown = cmbGodown;
    this.cmbPrint = cmbPrint;
    this.cmbSalesMan = cmbSalesMan;
    this.imgLogo = imgLogo;
    this.lblPath = lblPath;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so the root's layout parameters come from parent when one
   * is given, then adds it to parent only on request. A null parent with attachToParent true fails
   * at addView with NullPointerException.
   */
  @NonNull
  public static ActivityDefaultSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_default_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run in field order, so when several views are absent only the first in this order is
    // reported. For example, with both cmb_Godown and imgLogo missing, the message names
    // cmb_Godown.
    missingId: {
      id = R.id.autoDefaultSaleType;
      MaterialAutoCompleteTextView autoDefaultSaleType = ViewBindings.findChildViewById(rootView, id);
      if (autoDefaultSaleType == null) {
        break missingId;
      }

      id = R.id.autoPrintSize;
      MaterialAutoCompleteTextView autoPrintSize = ViewBindings.findChildViewById(rootView, id);
      if (autoPrintSize == null) {
        break missingId;
      }

      id = R.id.btnLogo;
      MaterialButton btnLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnLogo == null) {
        break missingId;
      }

      id = R.id.btnSaveSettings;
      MaterialButton btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      // The id resource is cmb_Branch while the field is cmbBranch; the same underscore form
      // applies to the godown, print and salesman lookups below.
      id = R.id.cmb_Branch;
      MaterialAutoCompleteTextView cmbBranch = ViewBindings.findChildViewById(rootView, id);
      if (cmbBranch == null) {
        break missingId;
      }

      id = R.id.cmb_Godown;
      MaterialAutoCompleteTextView cmbGodown = ViewBindings.findChildViewById(rootView, id);
      if (cmbGodown == null) {
        break missingId;
      }

      id = R.id.cmb_Print;
      MaterialAutoCompleteTextView cmbPrint = ViewBindings.findChildViewById(rootView, id);
      if (cmbPrint == null) {
        break missingId;
      }

      id = R.id.cmb_SalesMan;
      MaterialAutoCompleteTextView cmbSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (cmbSalesMan == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lblPath;
      TextView lblPath = ViewBindings.findChildViewById(rootView, id);
      if (lblPath == null) {
        break missingId;
      }

      // The root must be a ScrollView; if the layout's root type changes, this fails with
      // ClassCastException even though all ten views were found.
      return new ActivityDefaultSettingsBinding((ScrollView) rootView, autoDefaultSaleType,
          autoPrintSize, btnLogo, btnSaveSettings, cmbBranch, cmbGodown, cmbPrint, cmbSalesMan,
          imgLogo, lblPath);
    }
    // getResourceName gives the full "package:id/name" form. concat appends it to the fixed
    // message, and the NullPointerException then reaches the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
