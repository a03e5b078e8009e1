/*
 * Binds the views of the sale_dialog_test layout to typed, non-null fields so callers can use them
 * without calling findViewById themselves. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up every child id in a fixed order and builds the binding only when all
 * of them are found. If any id is absent, bind throws instead of returning a partly filled object.
 * The binding keeps no state beyond the view references it is given.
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
 * Every instance comes from bind, so each public field below refers to a view that was found in
 * the layout root returned by getRoot.
 */
public final class SaleDialogTestBinding implements ViewBinding {
  /**
   * The layout root that bind was given. It must be a ScrollView, because bind casts it to one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public view fields are final and set once in the constructor. Callers may change the
   * views' contents but cannot swap the references.
   */
  @NonNull
  public final MaterialAutoCompleteTextView autoCategory;

  @NonNull
  public final MaterialAutoCompleteTextView autoItemName;

  @NonNull
  public final ImageButton btnBarcode;

  @NonNull
  public final EditText edtAmount;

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
   * Unlike the other txt-prefixed fields, this one is typed as an EditText, so the view with this
   * id must be an EditText or a subclass of it.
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

  /**
   * The constructor is private, so bind is the only way to create a binding. That keeps the rule
   * that no field is null.
   */
  private SaleDialogTestBinding(@NonNull ScrollView rootView,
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

  /**
   * Returns the same root that bind received. When the binding came from inflate, this is the
   * freshly inflated layout, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is left unattached. It also gets no layout params from a
   * parent, so the caller must add it to a container itself.
   */
  @NonNull
  public static SaleDialogTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleDialogTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than the parent.
    // The parent is passed only so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.sale_dialog_test, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation adds no extra checks: the new root goes through the same id lookups and failure
    // path as any view passed to bind directly.
    return bind(root);
  }

  /**
   * Takes an already inflated view, such as one from a dialog, and checks every required child. It
   * returns a full binding or throws; there is no partial result.
   */
  @NonNull
  public static SaleDialogTestBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    // The labelled block replaces an early-return check after each lookup. Any failed lookup
    // breaks out past the return to the shared throw at the end.
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that failed.
      // The lookup order decides which id is reported: if both edtQty and txtQty are missing,
      // edtQty is the one named.
      id = R.id.autoCategory;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when
      // nothing matches. The variable's declared type fixes what kind of view is expected.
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

      // A LinearLayout is expected here. The lookups check only that an id exists and has a
      // matching type; they do not check where in the hierarchy the view sits.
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
      // The found view is cast to the declared type on assignment. A view with this id that is not
      // an EditText causes a ClassCastException here, not the NullPointerException at the end.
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

      // This is the last required lookup. Getting past it means all 46 child views were found.
      id = R.id.txtStockQty;
      TextView txtStockQty = ViewBindings.findChildViewById(rootView, id);
      if (txtStockQty == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the view passed to bind is not a ScrollView, even
      // when every child was found.
      return new SaleDialogTestBinding((ScrollView) rootView, autoCategory, autoItemName, btnBarcode,
          edtAmount, edtBarcode, edtCess, edtCgst, edtCost, edtDisc, edtDiscPer, edtFree,
          edtGross, edtIgst, edtMrp, edtNet, edtQty, edtRate, edtRealRate, edtSgst, edtStock,
          edtStockID, imgAddItem, layoutTax, lvItemDetails, lyAutoCategory, lyAutoItemName,
          spItemUnit, txtAmount, txtBarcode, txtCess, txtCgst, txtCost, txtDisc, txtDiscPer,
          txtFree, txtGross, txtIMEI, txtIgst, txtMrp, txtNet, txtQty, txtRate, txtSgst, txtStock,
          txtStock2, txtStockQty);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // gives the full "package:type/entry" form, for example
    // "com.braratia.profitoneconnect:id/edtQty" when edtQty is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as a NullPointerException, whether bind was called directly or through
    // inflate. No binding object exists afterwards.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
