/*
 * Binds the views of the sale_dialog_test_backup layout to typed, non-null fields, so callers
 * reach each widget without repeated id lookups. Callers can inflate the layout through either
 * inflate method, both of which end in bind, or they can pass an already inflated root straight to
 * bind. bind looks up every required child id in a fixed order and builds an instance only when
 * all of them are found. Otherwise it throws a NullPointerException naming the first missing id.
 * The object holds nothing but these view references, and getRoot hands back the ScrollView that
 * contains them all.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind,
 * called directly or through inflate. The binding holds strong references to all of these views
 * for as long as the binding itself is reachable.
 */
public final class SaleDialogTestBackupBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to ScrollView, so this field is never
   * another view type. It is the only field that is not public and is reached through getRoot
   * instead.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCategory;

  @NonNull
  public final MaterialAutoCompleteTextView autoItemName;

  @NonNull
  public final ImageButton btnBarcode;

  @NonNull
  public final EditText edtAmount;

  /**
   * Declared as a plain AutoCompleteTextView, unlike the two Material auto-complete fields above.
   * The view with this id must be that class or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView edtBarcode;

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
  public final EditText edtFree;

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
  public final LinearLayout layoutTax;

  @NonNull
  public final ListView lvItemDetails;

  @NonNull
  public final TextInputLayout lyAutoCategory;

  @NonNull
  public final TextInputLayout lyAutoItemName;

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
  public final TextView txtFree;

  @NonNull
  public final TextView txtGross;

  /**
   * Typed EditText even though it shares the txt prefix of the TextView fields, so callers can
   * rely on EditText behaviour such as getText returning an Editable.
   */
  @NonNull
  public final EditText txtIMEI;

  @NonNull
  public final TextView txtIgst;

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
  public final TextView txtStock2;

  @NonNull
  public final TextView txtStockQty;

  private SaleDialogTestBackupBinding(@NonNull ScrollView rootView,
      @NonNull MaterialAutoCompleteTextView autoCategory,
      @NonNull MaterialAutoCompleteTextView autoItemName, @NonNull ImageButton btnBarcode,
      @NonNull EditText edtAmount, @NonNull AutoCompleteTextView edtBarcode,
      @NonNull EditText edtCess, @NonNull EditText edtCgst, @NonNull EditText edtCost,
      @NonNull EditText edtDisc, @NonNull EditText edtDiscPer, @NonNull EditText edtFree,
      @NonNull EditText edtGross, @NonNull EditText edtIgst, @NonNull EditText edtMrp,
      @NonNull EditText edtNet, @NonNull EditText edtQty, @NonNull EditText edtRate,
      @NonNull EditText edtRealRate, @NonNull EditText edtSgst, @NonNull EditText edtStock,
      @NonNull EditText edtStockID, @NonNull ImageView imgAddItem, @NonNull LinearLayout layoutTax,
      @NonNull ListView lvItemDetails, @NonNull TextInputLayout lyAutoCategory,
      @NonNull TextInputLayout lyAutoItemName, @NonNull Spinner spItemUnit,
      @NonNull TextView txtAmount, @NonNull TextView txtBarcode, @NonNull TextView txtCess,
      @NonNull TextView txtCgst, @NonNull TextView txtCost, @NonNull TextView txtDisc,
      @NonNull TextView txtDiscPer, @NonNull TextView txtFree, @NonNull TextView txtGross,
      @NonNull EditText txtIMEI, @NonNull TextView txtIgst, @NonNull TextView txtMrp,
      @NonNull TextView txtNet, @NonNull TextView txtQty, @NonNull TextView txtRate,
      @NonNull TextView txtSgst, @NonNull TextView txtStock, @NonNull TextView txtStock2,
      @NonNull TextView txtStockQty) {
    this.rootView = rootView;
    this.autoCategory = autoCategory;
    this.autoItemName = autoItemName;
    this.btnBarcode = btnBarcode;
    this.edtAmount = edtAmount;
    this.edtBarcode = edtBarcode;
    this.edtCess = edtCess;
    this.edtCgst = edtCgst;
    this.edtCost = edtCost;
    this.edtDisc = edtDisc;
    this.edtDiscPer = edtDiscPer;
    this.edtFree = edtFree;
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
    this.layoutTax = layoutTax;
    this.lvItemDetails = lvItemDetails;
    this.lyAutoCategory = lyAutoCategory;
    this.lyAutoItemName = lyAutoItemName;
    this.spItemUnit = spItemUnit;
    this.txtAmount = txtAmount;
    this.txtBarcode = txtBarcode;
    this.txtCess = txtCess;
    this.txtCgst = txtCgst;
    this.txtCost = txtCost;
    this.txtDisc = txtDisc;
    this.txtDiscPer = txtDiscPer;
    this.txtFree = txtFree;
    this.txtGross = txtGross;
    this.txtIMEI = txtIMEI;
    this.txtIgst = txtIgst;
    this.txtMrp = txtMrp;
    this.txtNet = txtNet;
    this.txtQty = txtQty;
    this.txtRate = txtRate;
    this.txtSgst = txtSgst;
    this.txtStock = txtStock;
    this.txtStock2 = txtStock2;
    this.txtStockQty = txtStockQty;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogTestBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleDialogTestBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so inflate
    // returns the layout root itself rather than the parent. The parent is still passed so that
    // the root gets layout params generated for that container.
    View root = inflater.inflate(R.layout.sale_dialog_test_backup, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the ScrollView that bind expects;
      // the view is added after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleDialogTestBackupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. It is assigned before each lookup and left
    // unchanged on failure, so after a break it still names the view that was not found.
    int id;
    // Labelled block that serves as the single exit for every null check: each break skips the
    // remaining lookups and the return and lands at the error reporting after the block. Lookups
    // run in field order, so when several ids are missing only the first in that order is
    // reported. For example, if both edtCess and txtCess are absent, the message names edtCess.
    missingId: {
      id = R.id.autoCategory;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view of a different class under this id raises ClassCastException here rather than
      // yielding null.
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

      id = R.id.edtAmount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtBarcode;
      AutoCompleteTextView edtBarcode = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.edtFree;
      EditText edtFree = ViewBindings.findChildViewById(rootView, id);
      if (edtFree == null) {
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

      id = R.id.layoutTax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.lvItemDetails;
      ListView lvItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvItemDetails == null) {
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

      id = R.id.txtFree;
      TextView txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      id = R.id.txtGross;
      TextView txtGross = ViewBindings.findChildViewById(rootView, id);
      if (txtGross == null) {
        break missingId;
      }

      id = R.id.txtIMEI;
      EditText txtIMEI = ViewBindings.findChildViewById(rootView, id);
      if (txtIMEI == null) {
        break missingId;
      }

      id = R.id.txtIgst;
      TextView txtIgst = ViewBindings.findChildViewById(rootView, id);
      if (txtIgst == null) {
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

      id = R.id.txtStock2;
      TextView txtStock2 = ViewBindings.findChildViewById(rootView, id);
      if (txtStock2 == null) {
        break missingId;
      }

      id = R.id.txtStockQty;
      TextView txtStockQty = ViewBindings.findChildViewById(rootView, id);
      if (txtStockQty == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast of rootView comes last, so a root
      // that is not a ScrollView passes all child checks and only then fails here with
      // ClassCastException.
      return new SaleDialogTestBackupBinding((ScrollView) rootView, autoCategory, autoItemName,
          btnBarcode, edtAmount, edtBarcode, edtCess, edtCgst, edtCost, edtDisc, edtDiscPer, edtFree,
          edtGross, edtIgst, edtMrp, edtNet, edtQty, edtRate, edtRealRate, edtSgst, edtStock,
          edtStockID, imgAddItem, layoutTax, lvItemDetails, lyAutoCategory, lyAutoItemName,
          spItemUnit, txtAmount, txtBarcode, txtCess, txtCgst, txtCost, txtDisc, txtDiscPer, txtFree,
          txtGross, txtIMEI, txtIgst, txtMrp, txtNet, txtQty, txtRate, txtSgst, txtStock, txtStock2,
          txtStockQty);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the
    // exception message is readable. The resources come from the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it. There is no
    // partial binding: a layout missing any one of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
