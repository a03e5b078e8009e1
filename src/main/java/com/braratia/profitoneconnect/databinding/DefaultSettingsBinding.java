/*
 * Wraps the default settings layout: a LinearLayout root holding a logo button, a logo image, a
 * path label and four AutoCompleteTextViews for branch, godown, print and salesman. inflate builds
 * the tree and calls bind. bind finds the seven child views in a fixed order. It either returns an
 * instance holding all seven or throws for the first view it could not find. The fields are final,
 * so an instance always refers to the tree it was bound to.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class DefaultSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogo;

  @NonNull
  public final AutoCompleteTextView cmbBranch;

  @NonNull
  public final AutoCompleteTextView cmbGodown;

  @NonNull
  public final AutoCompleteTextView cmbPrint;

  @NonNull
  public final AutoCompleteTextView cmbSalesMan;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lblPath;

  private DefaultSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogo,
      @NonNull AutoCompleteTextView cmbBranch, @NonNull AutoCompleteTextView cmbGodown,
      @NonNull AutoCompleteTextView cmbPrint, @NonNull AutoCompleteTextView cmbSalesMan,
      @NonNull ImageView imgLogo, @NonNull TextView lblPath) {
    this.rootView = rootView;
    this.btnLogo = btnLogo;
    this.cmbBranch = cmbBranch;
    this.cmbGodown = cmbGodown;
    this.cmbPrint = cmbPrint;
    this.cmbSalesMan = cmbSalesMan;
    this.imgLogo = imgLogo;
    this.lblPath = lblPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached afterwards by hand. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.default_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order sets which id the error reports. If cmb_Godown and lblPath are both
    // missing, the search stops at cmb_Godown, so id holds R.id.cmb_Godown and lblPath is never
    // checked.
    missingId: {
      id = R.id.btnLogo;
      Button btnLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnLogo == null) {
        break missingId;
      }

      // The ids keep the underscore, as in cmb_Branch, while the field names drop it. Search the
      // layout for the underscored name.
      id = R.id.cmb_Branch;
      AutoCompleteTextView cmbBranch = ViewBindings.findChildViewById(rootView, id);
      if (cmbBranch == null) {
        break missingId;
      }

      id = R.id.cmb_Godown;
      AutoCompleteTextView cmbGodown = ViewBindings.findChildViewById(rootView, id);
      if (cmbGodown == null) {
        break missingId;
      }

      id = R.id.cmb_Print;
      AutoCompleteTextView cmbPrint = ViewBindings.findChildViewById(rootView, id);
      if (cmbPrint == null) {
        break missingId;
      }

      id = R.id.cmb_SalesMan;
      AutoCompleteTextView cmbSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (cmbSalesMan == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lblPath;
      TextView lblPath = ViewBindings.findChildViewById(rootView, id);
      if (lblPath == null) {
        break missingId;
      }

      // All seven lookups succeeded to get here. The cast still needs the root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new DefaultSettingsBinding((LinearLayout) rootView, btnLogo, cmbBranch, cmbGodown,
          cmbPrint, cmbSalesMan, imgLogo, lblPath);
    }
    // The resource name is resolved only on failure, from the id left behind by the last attempted
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
