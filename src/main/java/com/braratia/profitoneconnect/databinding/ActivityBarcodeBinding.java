/*
 * Wraps the inflated activity_barcode layout in an object whose final fields hold fifteen typed
 * references to its child views, so callers never look them up again. inflate builds the view
 * tree, optionally attaches it to a parent and hands its root to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind resolves every id in a fixed order and throws with
 * the first absent id's resource name, so a binding object exists only when all fifteen views were
 * found.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityBarcodeBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, and reached through getRoot; it is the view given to bind,
   * cast to LinearLayout there, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView Lv;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final Button btnAllStock;

  @NonNull
  public final MaterialButton btnBarcodeDone;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final TextView lblBranch;

  @NonNull
  public final TextView lblCost;

  @NonNull
  public final TextView lblIMEI;

  @NonNull
  public final TextView lblItemname;

  @NonNull
  public final TextView lblMrp;

  @NonNull
  public final TextView lblRet;

  @NonNull
  public final TextView lblSRate;

  @NonNull
  public final TextView lblStock;

  @NonNull
  public final TextView lblWs;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Parameter order mirrors the field order and the argument list in bind; because all fields are
   * final, a view added to the class must be assigned here and passed from bind.
   */
  private ActivityBarcodeBinding(@NonNull LinearLayout rootView, @NonNull ListView Lv,
      @NonNull TextView barcodeText, @NonNull Button btnAllStock,
      @NonNull MaterialButton btnBarcodeDone, @NonNull MaterialButton btnRefresh,
      @NonNull TextView lblBranch, @NonNull TextView lblCost, @NonNull TextView lblIMEI,
      @NonNull TextView lblItemname, @NonNull TextView lblMrp, @NonNull TextView lblRet,
      @NonNull TextView lblSRate, @NonNull TextView lblStock, @NonNull TextView lblWs,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.Lv = Lv;
    this.barcodeText = barcodeText;
    this.btnAllStock = btnAllStock;
    this.btnBarcodeDone = btnBarcodeDone;
    this.btnRefresh = btnRefresh;
    this.lblBranch = lblBranch;
    this.lblCost = lblCost;
    this.lblIMEI = lblIMEI;
    this.lblItemname = lblItemname;
    this.lblMrp = lblMrp;
    this.lblRet = lblRet;
    this.lblSRate = lblSRate;
    this.lblStock = lblStock;
    this.lblWs = lblWs;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root element get no LayoutParams and
    // the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but never lets it attach, so LayoutParams come from parent
    // while addView below is the only place attachment happens; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in ASCII order of the id names: Lv comes before barcode_text because uppercase
      // L sorts before lowercase b, and this order decides which id the exception names when
      // several are absent.
      id = R.id.Lv;
      // findChildViewById searches rootView's descendants, not rootView itself, and its result is
      // cast on assignment, so a view of another class under this id throws ClassCastException
      // here instead of being reported as missing.
      ListView Lv = ViewBindings.findChildViewById(rootView, id);
      if (Lv == null) {
        break missingId;
      }

      id = R.id.barcode_text;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.btnAllStock;
      Button btnAllStock = ViewBindings.findChildViewById(rootView, id);
      if (btnAllStock == null) {
        break missingId;
      }

      id = R.id.btnBarcodeDone;
      MaterialButton btnBarcodeDone = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeDone == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.lblBranch;
      TextView lblBranch = ViewBindings.findChildViewById(rootView, id);
      if (lblBranch == null) {
        break missingId;
      }

      id = R.id.lblCost;
      TextView lblCost = ViewBindings.findChildViewById(rootView, id);
      if (lblCost == null) {
        break missingId;
      }

      id = R.id.lblIMEI;
      TextView lblIMEI = ViewBindings.findChildViewById(rootView, id);
      if (lblIMEI == null) {
        break missingId;
      }

      id = R.id.lblItemname;
      TextView lblItemname = ViewBindings.findChildViewById(rootView, id);
      if (lblItemname == null) {
        break missingId;
      }

      id = R.id.lblMrp;
      TextView lblMrp = ViewBindings.findChildViewById(rootView, id);
      if (lblMrp == null) {
        break missingId;
      }

      id = R.id.lblRet;
      TextView lblRet = ViewBindings.findChildViewById(rootView, id);
      if (lblRet == null) {
        break missingId;
      }

      id = R.id.lblSRate;
      TextView lblSRate = ViewBindings.findChildViewById(rootView, id);
      if (lblSRate == null) {
        break missingId;
      }

      id = R.id.lblStock;
      TextView lblStock = ViewBindings.findChildViewById(rootView, id);
      if (lblStock == null) {
        break missingId;
      }

      id = R.id.lblWs;
      TextView lblWs = ViewBindings.findChildViewById(rootView, id);
      if (lblWs == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The cast runs only after all lookups, so a root that is some other ViewGroup with every id
      // present fails here with ClassCastException rather than with the missing-view error.
      return new ActivityBarcodeBinding((LinearLayout) rootView, Lv, barcodeText, btnAllStock,
          btnBarcodeDone, btnRefresh, lblBranch, lblCost, lblIMEI, lblItemname, lblMrp, lblRet,
          lblSRate, lblStock, lblWs, surfaceView);
    }
    // Only the first missing id in lookup order is reported; later views are never checked. The
    // name has the form package:type/entry, e.g. com.braratia.profitoneconnect:id/lblCost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
