/*
 * Binds the activity_purchase layout, whose root is a CoordinatorLayout, to eighteen typed view
 * references. These include auto-complete fields, edit texts, a save button, a floating action
 * button, a list, a spinner and a total row. inflate builds the tree from the layout resource.
 * bind walks the ids in a fixed order and either builds the object or throws naming the first
 * absent id. Each instance is built once and keeps its final references for as long as the caller
 * holds it. Any change to the view set must be made in three places together: the fields, the
 * constructor and bind.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * A CoordinatorLayout here, unlike the LinearLayout roots of the other report screens. bind's
   * cast fails if the layout's top element changes type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoAccount;

  @NonNull
  public final AutoCompleteTextView autoBranch;

  @NonNull
  public final AutoCompleteTextView autoSalesMan;

  @NonNull
  public final AutoCompleteTextView autoVendor;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtBillNo;

  @NonNull
  public final EditText edtDate;

  @NonNull
  public final EditText edtEntryNo;

  @NonNull
  public final EditText edtInvDate;

  @NonNull
  public final EditText edtNetDisc;

  @NonNull
  public final EditText edtOtherChrg;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRound;

  /**
   * The type comes from the Material Components library, so the view with id fab must be that
   * class or a subclass.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ListView listPurchase;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final Spinner spPurchaseType;

  /**
   * The parameter order matches the argument list in bind one to one. Adding or removing a view
   * means changing the field, this signature and the bind call together, or the views get assigned
   * to the wrong fields.
   */
  private ActivityPurchaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView autoAccount, @NonNull AutoCompleteTextView autoBranch,
      @NonNull AutoCompleteTextView autoSalesMan, @NonNull AutoCompleteTextView autoVendor,
      @NonNull Button btnSave, @NonNull EditText edtBillNo, @NonNull EditText edtDate,
      @NonNull EditText edtEntryNo, @NonNull EditText edtInvDate, @NonNull EditText edtNetDisc,
      @NonNull EditText edtOtherChrg, @NonNull EditText edtQty, @NonNull EditText edtRound,
      @NonNull FloatingActionButton fab, @NonNull ImageView imgSearch,
      @NonNull ListView listPurchase, @NonNull LinearLayout llTotal,
      @NonNull Spinner spPurchaseType) {
    this.rootView = rootView;
    this.autoAccount = autoAccount;
    this.autoBranch = autoBranch;
    this.autoSalesMan = autoSalesMan;
    this.autoVendor = autoVendor;
    this.btnSave = btnSave;
    this.edtBillNo = edtBillNo;
    this.edtDate = edtDate;
    this.edtEntryNo = edtEntryNo;
    this.edtInvDate = edtInvDate;
    this.edtNetDisc = edtNetDisc;
    this.edtOtherChrg = edtOtherChrg;
    this.edtQty = edtQty;
    this.edtRound = edtRound;
    this.fab = fab;
    this.imgSearch = imgSearch;
    this.listPurchase = listPurchase;
    this.llTotal = llTotal;
    this.spPurchaseType = spPurchaseType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root has no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent create suitable layout
    // params. The call still returns the inflated root, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child and keeps the layout params set during
      // inflation. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // Eighteen lookups run in this order. For example, if edtDate and edtQty are both missing,
    // only edtDate is reported, because its break comes first.
    missingId: {
      id = R.id.autoAccount;
      AutoCompleteTextView autoAccount = ViewBindings.findChildViewById(rootView, id);
      if (autoAccount == null) {
        break missingId;
      }

      id = R.id.autoBranch;
      AutoCompleteTextView autoBranch = ViewBindings.findChildViewById(rootView, id);
      if (autoBranch == null) {
        break missingId;
      }

      id = R.id.autoSalesMan;
      AutoCompleteTextView autoSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (autoSalesMan == null) {
        break missingId;
      }

      id = R.id.autoVendor;
      AutoCompleteTextView autoVendor = ViewBindings.findChildViewById(rootView, id);
      if (autoVendor == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtBillNo;
      EditText edtBillNo = ViewBindings.findChildViewById(rootView, id);
      if (edtBillNo == null) {
        break missingId;
      }

      id = R.id.edtDate;
      EditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtEntryNo;
      EditText edtEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtEntryNo == null) {
        break missingId;
      }

      id = R.id.edtInvDate;
      EditText edtInvDate = ViewBindings.findChildViewById(rootView, id);
      if (edtInvDate == null) {
        break missingId;
      }

      id = R.id.edtNetDisc;
      EditText edtNetDisc = ViewBindings.findChildViewById(rootView, id);
      if (edtNetDisc == null) {
        break missingId;
      }

      id = R.id.edtOtherChrg;
      EditText edtOtherChrg = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherChrg == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.edtRound;
      EditText edtRound = ViewBindings.findChildViewById(rootView, id);
      if (edtRound == null) {
        break missingId;
      }

      id = R.id.fab;
      // findChildViewById is generic, so the cast to FloatingActionButton happens on assignment. A
      // view with this id but a different class throws ClassCastException here, not
      // NullPointerException.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.listPurchase;
      ListView listPurchase = ViewBindings.findChildViewById(rootView, id);
      if (listPurchase == null) {
        break missingId;
      }

      id = R.id.llTotal;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.spPurchaseType;
      Spinner spPurchaseType = ViewBindings.findChildViewById(rootView, id);
      if (spPurchaseType == null) {
        break missingId;
      }

      // This is reached only when all eighteen locals are non-null. The cast of rootView can still
      // throw ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityPurchaseBinding((CoordinatorLayout) rootView, autoAccount, autoBranch,
          autoSalesMan, autoVendor, btnSave, edtBillNo, edtDate, edtEntryNo, edtInvDate, edtNetDisc,
          edtOtherChrg, edtQty, edtRound, fab, imgSearch, listPurchase, llTotal, spPurchaseType);
    }
    // getResourceName gives "package:type/entry", so a missing edtQty produces "Missing required
    // view with ID: com.braratia.profitoneconnect:id/edtQty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
