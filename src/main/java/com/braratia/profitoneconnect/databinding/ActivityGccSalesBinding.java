/*
 * Binds the 27 child views of the activity_gcc_sales layout to typed final fields, so callers
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up every child in a fixed order and builds the object only when all are found;
 * otherwise it throws, naming the first missing id. getRoot then hands back the CoordinatorLayout
 * root for the caller to display or attach.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityGccSalesBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot; it is a CoordinatorLayout because bind
   * casts the root it is given to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field here, each AutoCompleteTextView is set once by the constructor
   * and never reassigned, so a reference read early stays the same view for the binding's
   * lifetime.
   */
  @NonNull
  public final AutoCompleteTextView autoAccount;

  @NonNull
  public final AutoCompleteTextView autoBranch;

  @NonNull
  public final AutoCompleteTextView autoCustomer;

  @NonNull
  public final AutoCompleteTextView autoSalesMan;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final AppCompatCheckBox cbTax;

  /**
   * The EditText fields from edtAdd1 to edtRound each map to the layout id spelled the same way;
   * nothing here attaches listeners or formats input, so callers read and write them directly.
   */
  @NonNull
  public final EditText edtAdd1;

  @NonNull
  public final EditText edtAdd2;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtDate;

  @NonNull
  public final EditText edtDlvryDate;

  @NonNull
  public final EditText edtEntryNo;

  @NonNull
  public final EditText edtGstin;

  @NonNull
  public final EditText edtInvNo;

  @NonNull
  public final EditText edtIssueDate;

  @NonNull
  public final EditText edtNetDisc;

  @NonNull
  public final EditText edtOtherChrg;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRound;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ListView listSales;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final Spinner spRateType;

  @NonNull
  public final Spinner spTaxType;

  @NonNull
  public final TextView txtBalance;

  private ActivityGccSalesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView autoAccount, @NonNull AutoCompleteTextView autoBranch,
      @NonNull AutoCompleteTextView autoCustomer, @NonNull AutoCompleteTextView autoSalesMan,
      @NonNull Button btnPrint, @NonNull Button btnSave, @NonNull AppCompatCheckBox cbTax,
      @NonNull EditText edtAdd1, @NonNull EditText edtAdd2, @NonNull EditText edtContact,
      @NonNull EditText edtDate, @NonNull EditText edtDlvryDate, @NonNull EditText edtEntryNo,
      @NonNull EditText edtGstin, @NonNull EditText edtInvNo, @NonNull EditText edtIssueDate,
      @NonNull EditText edtNetDisc, @NonNull EditText edtOtherChrg, @NonNull EditText edtQty,
      @NonNull EditText edtRound, @NonNull FloatingActionButton fab, @NonNull ImageView imgSearch,
      @NonNull ListView listSales, @NonNull LinearLayout llTotal, @NonNull Spinner spRateType,
      @NonNull Spinner spTaxType, @NonNull TextView txtBalance) {
    this.rootView = rootView;
    this.autoAccount = autoAccount;
    this.autoBranch = autoBranch;
    this.autoCustomer = autoCustomer;
    this.autoSalesMan = autoSalesMan;
    this.btnPrint = btnPrint;
    this.btnSave = btnSave;
    this.cbTax = cbTax;
    this.edtAdd1 = edtAdd1;
    this.edtAdd2 = edtAdd2;
    this.edtContact = edtContact;
    this.edtDate = edtDate;
    this.edtDlvryDate = edtDlvryDate;
    this.edtEntryNo = edtEntryNo;
    this.edtGstin = edtGstin;
    this.edtInvNo = edtInvNo;
    this.edtIssueDate = edtIssueDate;
    this.edtNetDisc = edtNetDisc;
    this.edtOtherChrg = edtOtherChrg;
    this.edtQty = edtQty;
    this.edtRound = edtRound;
    this.fab = fab;
    this.imgSearch = imgSearch;
    this.listSales = listSales;
    this.llTotal = llTotal;
    this.spRateType = spRateType;
    this.spTaxType = spTaxType;
    this.txtBalance = txtBalance;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object bind received, so views added or removed through it affect the
    // bound layout itself.
    return rootView;
  }

  @NonNull
  public static ActivityGccSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() to a hierarchy or pass it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGccSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; a non-null
    // parent still supplies the layout params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_gcc_sales, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGccSalesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, leaving its id for the error message.
    int id;
    // The block ends in a return, so the code after it runs only after a break. Example: if
    // btnSave is absent, id holds R.id.btnSave at the break, and cbTax through txtBalance are
    // never looked up.
    missingId: {
      // Lookups follow the field order, so when several views are missing the one reported is the
      // earliest in this sequence.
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

      id = R.id.autoCustomer;
      AutoCompleteTextView autoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (autoCustomer == null) {
        break missingId;
      }

      id = R.id.autoSalesMan;
      AutoCompleteTextView autoSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (autoSalesMan == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbTax;
      AppCompatCheckBox cbTax = ViewBindings.findChildViewById(rootView, id);
      if (cbTax == null) {
        break missingId;
      }

      id = R.id.edtAdd1;
      EditText edtAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd1 == null) {
        break missingId;
      }

      id = R.id.edtAdd2;
      EditText edtAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd2 == null) {
        break missingId;
      }

      id = R.id.edtContact;
      EditText edtContact = ViewBindings.findChildViewById(rootView, id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edtDate;
      EditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtDlvryDate;
      EditText edtDlvryDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDlvryDate == null) {
        break missingId;
      }

      id = R.id.edtEntryNo;
      EditText edtEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtEntryNo == null) {
        break missingId;
      }

      id = R.id.edtGstin;
      EditText edtGstin = ViewBindings.findChildViewById(rootView, id);
      if (edtGstin == null) {
        break missingId;
      }

      id = R.id.edtInvNo;
      EditText edtInvNo = ViewBindings.findChildViewById(rootView, id);
      if (edtInvNo == null) {
        break missingId;
      }

      id = R.id.edtIssueDate;
      EditText edtIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (edtIssueDate == null) {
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
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.listSales;
      ListView listSales = ViewBindings.findChildViewById(rootView, id);
      if (listSales == null) {
        break missingId;
      }

      id = R.id.llTotal;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.spRateType;
      Spinner spRateType = ViewBindings.findChildViewById(rootView, id);
      if (spRateType == null) {
        break missingId;
      }

      id = R.id.spTaxType;
      Spinner spTaxType = ViewBindings.findChildViewById(rootView, id);
      if (spTaxType == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      // The cast happens only here, after every child was found; a root of the wrong type that
      // still holds all 27 ids fails with ClassCastException, not with the missing-view error.
      return new ActivityGccSalesBinding((CoordinatorLayout) rootView, autoAccount, autoBranch,
          autoCustomer, autoSalesMan, btnPrint, btnSave, cbTax, edtAdd1, edtAdd2, edtContact,
          edtDate, edtDlvryDate, edtEntryNo, edtGstin, edtInvNo, edtIssueDate, edtNetDisc,
          edtOtherChrg, edtQty, edtRound, fab, imgSearch, listSales, llTotal, spRateType, spTaxType,
          txtBalance);
    }
    // Turns the numeric id into its full resource name, e.g. R.id.btnSave gives
    // "com.braratia.profitoneconnect:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced; only one id is named
    // per call, so several missing views surface one at a time as each is added back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
