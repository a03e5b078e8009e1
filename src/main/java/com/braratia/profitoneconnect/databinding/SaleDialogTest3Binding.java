/*
 * Binds the sale_dialog_test_3 layout to typed view references. Each inflate method builds the
 * view tree with a LayoutInflater and passes its root to bind. bind finds each of the forty
 * required child views by resource ID, and only then calls the private constructor. Callers reach
 * individual widgets through the public final fields and reach the ScrollView root through
 * getRoot. Instances share no state, and each binding holds the views of one inflated tree. A
 * missing view, or a root that is not a ScrollView, makes bind throw instead of returning a
 * partial binding.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * getRoot is overridden to return the concrete ScrollView type rather than a plain View. The
 * constructor is private, so instances come only from bind, either directly or through inflate.
 */
public final class SaleDialogTest3Binding implements ViewBinding {
  /**
   * This is the root of the bound tree, kept private and exposed through getRoot. bind casts the
   * view it receives to ScrollView before it is stored here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field below, this is final and non-null. bind throws before
   * construction if any lookup finds nothing, so no binding exists with a null field.
   */
  @NonNull
  public final AutoCompleteTextView autoItemName;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtBarcode;

  @NonNull
  public final EditText edtCess;

  @NonNull
  public final EditText edtCgst;

  @NonNull
  public final EditText edtCost;

  @NonNull
  public final EditText edtDisc;

  @NonNull
  public final EditText edtDiscPer;

  @NonNull
  public final EditText edtGross;

  @NonNull
  public final EditText edtIgst;

  @NonNull
  public final EditText edtMrp;

  @NonNull
  public final EditText edtNet;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRate;

  @NonNull
  public final EditText edtRealRate;

  @NonNull
  public final EditText edtSgst;

  @NonNull
  public final EditText edtStock;

  @NonNull
  public final EditText edtStockID;

  @NonNull
  public final ImageView imgAddItem;

  @NonNull
  public final ListView lvItemDetails;

  /**
   * The field is typed as ConstraintLayout. The view found under R.id.relativeLayout must
   * therefore be a ConstraintLayout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Spinner spItemUnit;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtCess;

  @NonNull
  public final TextView txtCgst;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtDisc;

  @NonNull
  public final TextView txtDiscPer;

  @NonNull
  public final TextView txtGross;

  @NonNull
  public final TextView txtIgst;

  @NonNull
  public final TextView txtItemName;

  @NonNull
  public final TextView txtMrp;

  @NonNull
  public final TextView txtNet;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtSgst;

  @NonNull
  public final TextView txtStock;

  @NonNull
  public final TextView txtStockQty;

  @NonNull
  public final TextView txtUnit;

  private SaleDialogTest3Binding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autoItemName, @NonNull EditText edtAmount,
      @NonNull EditText edtBarcode, @NonNull EditText edtCess, @NonNull EditText edtCgst,
      @NonNull EditText edtCost, @NonNull EditText edtDisc, @NonNull EditText edtDiscPer,
      @NonNull EditText edtGross, @NonNull EditText edtIgst, @NonNull EditText edtMrp,
      @NonNull EditText edtNet, @NonNull EditText edtQty, @NonNull EditText edtRate,
      @NonNull EditText edtRealRate, @NonNull EditText edtSgst, @NonNull EditText edtStock,
      @NonNull EditText edtStockID, @NonNull ImageView imgAddItem,
      @NonNull ListView lvItemDetails, @NonNull ConstraintLayout relativeLayout,
      @NonNull Spinner spItemUnit, @NonNull TextView txtAmount, @NonNull TextView txtBarcode,
      @NonNull TextView txtCess, @NonNull TextView txtCgst, @NonNull TextView txtCost,
      @NonNull TextView txtDisc, @NonNull TextView txtDiscPer, @NonNull TextView txtGross,
      @NonNull TextView txtIgst, @NonNull TextView txtItemName, @NonNull TextView txtMrp,
      @NonNull TextView txtNet, @NonNull TextView txtQty, @NonNull TextView txtRate,
      @NonNull TextView txtSgst, @NonNull TextView txtStock, @NonNull TextView txtStockQty,
      @NonNull TextView txtUnit) {
    this.rootView = rootView;
    this.autoItemName = autoItemName;
    this.edtAmount = edtAmount;
    this.edtBarcode = edtBarcode;
    this.edtCess = edtCess;
    this.edtCgst = edtCgst;
    this.edtCost = edtCost;
    this.edtDisc = edtDisc;
    this.edtDiscPer = edtDiscPer;
    this.edtGross = edtGross;
    this.edtIgst = edtIgst;
    this.edtMrp = edtMrp;
    this.edtNet = edtNet;
    this.edtQty = edtQty;
    this.edtRate = edtRate;
    this.edtRealRate = edtRealRate;
    this.edtSgst = edtSgst;
    this.edtStock = edtStock;
    this.edtStockID = edtStockID;
    this.imgAddItem = imgAddItem;
    this.lvItemDetails = lvItemDetails;
    this.relativeLayout = relativeLayout;
    this.spItemUnit = spItemUnit;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtCess = txtCess;
    this.txtCgst = txtCgst;
    this.txtCost = txtCost;
    this.txtDisc = txtDisc;
    this.txtDiscPer = txtDiscPer;
    this.txtGross = txtGross;
    this.txtIgst = txtIgst;
    this.txtItemName = txtItemName;
    this.txtMrp = txtMrp;
    this.txtNet = txtNet;
    this.txtQty = txtQty;
    this.txtRate = txtRate;
    this.txtSgst = txtSgst;
    this.txtStock = txtStock;
    this.txtStockQty = txtStockQty;
    this.txtUnit = txtUnit;
  }

  /**
   * Returns the same ScrollView on every call. After inflate(inflater, parent, true) the view
   * already has a parent, and adding it to another container would throw IllegalStateException.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root is attached nowhere and gets no layout params from a
   * parent.
   */
  @NonNull
  public static SaleDialogTest3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds the root to parent. When attachToParent is true,
   * parent must be non-null, because parent.addView is then called on it directly.
   */
  @NonNull
  public static SaleDialogTest3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so LayoutInflater returns the layout's own root rather than
    // parent. parent is still passed so that the inflater can build layout params suited to that
    // container.
    View root = inflater.inflate(R.layout.sale_dialog_test_3, parent, false);
    // Adding the view after inflation means root is what gets returned in both cases. addView
    // places it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the freshly inflated tree. A layout lacking any required ID therefore
    // fails here with bind's exception.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout and does no inflation itself. For example, if
   * R.id.edtCess is absent, bind stops at the fourth lookup and throws with a message ending in
   * id/edtCess. The thirty-six lookups after it are never tried.
   */
  @NonNull
  public static SaleDialogTest3Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump with break straight to the error path below,
    // skipping the return. At that point id holds the ID of the lookup that failed.
    missingId: {
      id = R.id.autoItemName;
      // findChildViewById searches the children of rootView, not rootView itself. Assigning the
      // result to a typed local casts it, so a view of another class under this ID throws
      // ClassCastException rather than yielding null.
      AutoCompleteTextView autoItemName = ViewBindings.findChildViewById(rootView, id);
      // The same null check follows every lookup, and the lookups run in alphabetical order of the
      // field names. That order decides which view is reported when several are absent.
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtBarcode;
      EditText edtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (edtBarcode == null) {
        break missingId;
      }

      id = R.id.edtCess;
      EditText edtCess = ViewBindings.findChildViewById(rootView, id);
      if (edtCess == null) {
        break missingId;
      }

      id = R.id.edtCgst;
      EditText edtCgst = ViewBindings.findChildViewById(rootView, id);
      if (edtCgst == null) {
        break missingId;
      }

      id = R.id.edtCost;
      EditText edtCost = ViewBindings.findChildViewById(rootView, id);
      if (edtCost == null) {
        break missingId;
      }

      id = R.id.edtDisc;
      EditText edtDisc = ViewBindings.findChildViewById(rootView, id);
      if (edtDisc == null) {
        break missingId;
      }

      id = R.id.edtDiscPer;
      EditText edtDiscPer = ViewBindings.findChildViewById(rootView, id);
      if (edtDiscPer == null) {
        break missingId;
      }

      id = R.id.edtGross;
      EditText edtGross = ViewBindings.findChildViewById(rootView, id);
      if (edtGross == null) {
        break missingId;
      }

      id = R.id.edtIgst;
      EditText edtIgst = ViewBindings.findChildViewById(rootView, id);
      if (edtIgst == null) {
        break missingId;
      }

      id = R.id.edtMrp;
      EditText edtMrp = ViewBindings.findChildViewById(rootView, id);
      if (edtMrp == null) {
        break missingId;
      }

      id = R.id.edtNet;
      EditText edtNet = ViewBindings.findChildViewById(rootView, id);
      if (edtNet == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.edtRate;
      EditText edtRate = ViewBindings.findChildViewById(rootView, id);
      if (edtRate == null) {
        break missingId;
      }

      id = R.id.edtRealRate;
      EditText edtRealRate = ViewBindings.findChildViewById(rootView, id);
      if (edtRealRate == null) {
        break missingId;
      }

      id = R.id.edtSgst;
      EditText edtSgst = ViewBindings.findChildViewById(rootView, id);
      if (edtSgst == null) {
        break missingId;
      }

      id = R.id.edtStock;
      EditText edtStock = ViewBindings.findChildViewById(rootView, id);
      if (edtStock == null) {
        break missingId;
      }

      id = R.id.edtStockID;
      EditText edtStockID = ViewBindings.findChildViewById(rootView, id);
      if (edtStockID == null) {
        break missingId;
      }

      id = R.id.imgAddItem;
      ImageView imgAddItem = ViewBindings.findChildViewById(rootView, id);
      if (imgAddItem == null) {
        break missingId;
      }

      id = R.id.lvItemDetails;
      ListView lvItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvItemDetails == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.spItemUnit;
      Spinner spItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (spItemUnit == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtCess;
      TextView txtCess = ViewBindings.findChildViewById(rootView, id);
      if (txtCess == null) {
        break missingId;
      }

      id = R.id.txtCgst;
      TextView txtCgst = ViewBindings.findChildViewById(rootView, id);
      if (txtCgst == null) {
        break missingId;
      }

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtDisc;
      TextView txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtDiscPer;
      TextView txtDiscPer = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscPer == null) {
        break missingId;
      }

      id = R.id.txtGross;
      TextView txtGross = ViewBindings.findChildViewById(rootView, id);
      if (txtGross == null) {
        break missingId;
      }

      id = R.id.txtIgst;
      TextView txtIgst = ViewBindings.findChildViewById(rootView, id);
      if (txtIgst == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      TextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      id = R.id.txtMrp;
      TextView txtMrp = ViewBindings.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txtNet;
      TextView txtNet = ViewBindings.findChildViewById(rootView, id);
      if (txtNet == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txtSgst;
      TextView txtSgst = ViewBindings.findChildViewById(rootView, id);
      if (txtSgst == null) {
        break missingId;
      }

      id = R.id.txtStock;
      TextView txtStock = ViewBindings.findChildViewById(rootView, id);
      if (txtStock == null) {
        break missingId;
      }

      id = R.id.txtStockQty;
      TextView txtStockQty = ViewBindings.findChildViewById(rootView, id);
      if (txtStockQty == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all forty child views were found.
      id = R.id.txtUnit;
      TextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every lookup succeeds. A tree rooted in another
      // ViewGroup type therefore passes the missing-view checks and then fails with
      // ClassCastException.
      return new SaleDialogTest3Binding((ScrollView) rootView, autoItemName, edtAmount, edtBarcode,
          edtCess, edtCgst, edtCost, edtDisc, edtDiscPer, edtGross, edtIgst, edtMrp, edtNet, edtQty,
          edtRate, edtRealRate, edtSgst, edtStock, edtStockID, imgAddItem, lvItemDetails,
          relativeLayout, spItemUnit, txtAmount, txtBarcode, txtCess, txtCgst, txtCost, txtDisc,
          txtDiscPer, txtGross, txtIgst, txtItemName, txtMrp, txtNet, txtQty, txtRate, txtSgst,
          txtStock, txtStockQty, txtUnit);
    }
    // Converts the numeric ID into its package:type/entry resource name. The message then
    // identifies the view by its layout name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so a caller that wants to recover from a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
