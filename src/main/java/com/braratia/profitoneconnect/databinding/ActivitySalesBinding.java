/*
 * Binds the widgets of the activity_sales layout to typed, final fields so that a sales-entry
 * screen can use them without repeated lookups. Callers get an instance from inflate, which
 * inflates the layout and passes its root to bind, or they call bind directly on a root that is
 * already inflated. bind resolves each required id in a fixed order. It either builds the object
 * with every reference filled in, or throws an error that names the first id it could not find.
 * After construction the references never change and are read through the public fields and
 * getRoot.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySalesBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot. bind casts it to CoordinatorLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoAccount;

  @NonNull
  public final AutoCompleteTextView autoBranch;

  @NonNull
  public final AutoCompleteTextView autoCustomer;

  @NonNull
  public final AutoCompleteTextView autoGodown;

  @NonNull
  public final AutoCompleteTextView autoPrivilegeCard;

  @NonNull
  public final AutoCompleteTextView autoSalesMan;

  @NonNull
  public final Button btnOldBillPrint;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialCheckBox cbTax;

  /**
   * Typed as AutoCompleteTextView despite its prefix. If the layout put another widget type under
   * this id, bind would fail with a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView cmbSeries;

  /**
   * Also an AutoCompleteTextView rather than an EditText, with the same type requirement on the
   * layout.
   */
  @NonNull
  public final AutoCompleteTextView edtAcCode;

  @NonNull
  public final EditText edtAdd1;

  @NonNull
  public final EditText edtAdd2;

  @NonNull
  public final EditText edtAdd3;

  @NonNull
  public final EditText edtCard;

  @NonNull
  public final EditText edtCash;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtDOANo;

  @NonNull
  public final EditText edtDate;

  @NonNull
  public final EditText edtDlvryDate;

  @NonNull
  public final EditText edtDueDate;

  @NonNull
  public final EditText edtEntryNo;

  @NonNull
  public final EditText edtFinancier;

  @NonNull
  public final EditText edtGstin;

  @NonNull
  public final EditText edtInvNo;

  @NonNull
  public final EditText edtIssueDate;

  @NonNull
  public final EditText edtNetDisc;

  @NonNull
  public final EditText edtNote;

  @NonNull
  public final EditText edtOtherChrg;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtRound;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageButton imgLeft;

  @NonNull
  public final ImageButton imgRight;

  @NonNull
  public final ImageButton imgSearch;

  @NonNull
  public final ImageButton imgSearchContact;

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

  @NonNull
  public final TextView txtTaxRuleLabel;

  /**
   * Stores each reference as given, with no checks, because the null checks happen in bind, its
   * only caller. Many neighbouring parameters share a type, so the argument order in bind's new
   * expression must match this list exactly; a swap would still compile but wire the wrong widget.
   */
  private ActivitySalesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView autoAccount, @NonNull AutoCompleteTextView autoBranch,
      @NonNull AutoCompleteTextView autoCustomer, @NonNull AutoCompleteTextView autoGodown,
      @NonNull AutoCompleteTextView autoPrivilegeCard, @NonNull AutoCompleteTextView autoSalesMan,
      @NonNull Button btnOldBillPrint, @NonNull Button btnSave, @NonNull MaterialCheckBox cbTax,
      @NonNull AutoCompleteTextView cmbSeries, @NonNull AutoCompleteTextView edtAcCode,
      @NonNull EditText edtAdd1, @NonNull EditText edtAdd2, @NonNull EditText edtAdd3,
      @NonNull EditText edtCard, @NonNull EditText edtCash, @NonNull EditText edtContact,
      @NonNull EditText edtDOANo, @NonNull EditText edtDate, @NonNull EditText edtDlvryDate,
      @NonNull EditText edtDueDate, @NonNull EditText edtEntryNo, @NonNull EditText edtFinancier,
      @NonNull EditText edtGstin, @NonNull EditText edtInvNo, @NonNull EditText edtIssueDate,
      @NonNull EditText edtNetDisc, @NonNull EditText edtNote, @NonNull EditText edtOtherChrg,
      @NonNull EditText edtQty, @NonNull EditText edtRound, @NonNull FloatingActionButton fab,
      @NonNull ImageButton imgLeft, @NonNull ImageButton imgRight, @NonNull ImageButton imgSearch,
      @NonNull ImageButton imgSearchContact, @NonNull ListView listSales,
      @NonNull LinearLayout llTotal, @NonNull Spinner spRateType, @NonNull Spinner spTaxType,
      @NonNull TextView txtBalance, @NonNull TextView txtTaxRuleLabel) {
    this.rootView = rootView;
    this.autoAccount = autoAccount;
    this.autoBranch = autoBranch;
    this.autoCustomer = autoCustomer;
    this.autoGodown = autoGodown;
    this.autoPrivilegeCard = autoPrivilegeCard;
    this.autoSalesMan = autoSalesMan;
    this.btnOldBillPrint = btnOldBillPrint;
    this.btnSave = btnSave;
    this.cbTax = cbTax;
    this.cmbSeries = cmbSeries;
    this.edtAcCode = edtAcCode;
    this.edtAdd1 = edtAdd1;
    this.edtAdd2 = edtAdd2;
    this.edtAdd3 = edtAdd3;
    this.edtCard = edtCard;
    this.edtCash = edtCash;
    this.edtContact = edtContact;
    this.edtDOANo = edtDOANo;
    this.edtDate = edtDate;
    this.edtDlvryDate = edtDlvryDate;
    this.edtDueDate = edtDueDate;
    this.edtEntryNo = edtEntryNo;
    this.edtFinancier = edtFinancier;
    this.edtGstin = edtGstin;
    this.edtInvNo = edtInvNo;
    this.edtIssueDate = edtIssueDate;
    this.edtNetDisc = edtNetDisc;
    this.edtNote = edtNote;
    this.edtOtherChrg = edtOtherChrg;
    this.edtQty = edtQty;
    this.edtRound = edtRound;
    this.fab = fab;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.imgSearch = imgSearch;
    this.imgSearchContact = imgSearchContact;
    this.listSales = listSales;
    this.llTotal = llTotal;
    this.spRateType = spRateType;
    this.spTaxType = spTaxType;
    this.txtBalance = txtBalance;
    this.txtTaxRuleLabel = txtTaxRuleLabel;
  }

  /**
   * Satisfies ViewBinding, and the covariant return type lets callers use the root as a
   * CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout params and the
   * caller must place it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivitySalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while keeping attachment false lets the inflater build layout params for the
   * root from parent, and leaves the actual attach to the explicit addView below. With
   * attachToParent true the parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales, parent, false);
    // Attaching here rather than inside LayoutInflater.inflate keeps root pointing at the layout's
    // own top view. An inflate call with attach set to true would return the parent instead, and
    // bind needs the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after addView has already
    // inserted the root into parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one created by setContentView. It looks
   * up every required id under rootView and stops at the first one that is absent.
   */
  @NonNull
  public static ActivitySalesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block replaces a chain of nested ifs. Each step writes its id into id before
    // searching, so when a lookup returns null and breaks out, id still holds the missing one for
    // the message. Example: if autoAccount and autoBranch are found but autoCustomer is not, the
    // break leaves id equal to R.id.autoCustomer, and none of the later ids are searched.
    missingId: {
      id = R.id.autoAccount;
      // findChildViewById returns null instead of throwing when no view carries the id, and every
      // null check below relies on that.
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

      id = R.id.autoGodown;
      AutoCompleteTextView autoGodown = ViewBindings.findChildViewById(rootView, id);
      if (autoGodown == null) {
        break missingId;
      }

      id = R.id.autoPrivilegeCard;
      AutoCompleteTextView autoPrivilegeCard = ViewBindings.findChildViewById(rootView, id);
      if (autoPrivilegeCard == null) {
        break missingId;
      }

      id = R.id.autoSalesMan;
      AutoCompleteTextView autoSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (autoSalesMan == null) {
        break missingId;
      }

      id = R.id.btnOldBillPrint;
      Button btnOldBillPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnOldBillPrint == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The generic result is cast to the local's declared type at the assignment. A view with
      // this id that is not a MaterialCheckBox therefore raises a ClassCastException here instead
      // of being reported as missing.
      id = R.id.cbTax;
      MaterialCheckBox cbTax = ViewBindings.findChildViewById(rootView, id);
      if (cbTax == null) {
        break missingId;
      }

      id = R.id.cmbSeries;
      AutoCompleteTextView cmbSeries = ViewBindings.findChildViewById(rootView, id);
      if (cmbSeries == null) {
        break missingId;
      }

      id = R.id.edtAcCode;
      AutoCompleteTextView edtAcCode = ViewBindings.findChildViewById(rootView, id);
      if (edtAcCode == null) {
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

      id = R.id.edtAdd3;
      EditText edtAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd3 == null) {
        break missingId;
      }

      id = R.id.edtCard;
      EditText edtCard = ViewBindings.findChildViewById(rootView, id);
      if (edtCard == null) {
        break missingId;
      }

      id = R.id.edtCash;
      EditText edtCash = ViewBindings.findChildViewById(rootView, id);
      if (edtCash == null) {
        break missingId;
      }

      id = R.id.edtContact;
      EditText edtContact = ViewBindings.findChildViewById(rootView, id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edtDOANo;
      EditText edtDOANo = ViewBindings.findChildViewById(rootView, id);
      if (edtDOANo == null) {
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

      id = R.id.edtDueDate;
      EditText edtDueDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDueDate == null) {
        break missingId;
      }

      id = R.id.edtEntryNo;
      EditText edtEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtEntryNo == null) {
        break missingId;
      }

      id = R.id.edtFinancier;
      EditText edtFinancier = ViewBindings.findChildViewById(rootView, id);
      if (edtFinancier == null) {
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

      id = R.id.edtNote;
      EditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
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

      id = R.id.imgLeft;
      ImageButton imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageButton imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageButton imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgSearchContact;
      ImageButton imgSearchContact = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchContact == null) {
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

      // Last required lookup. Getting past it means every field argument below is non-null.
      id = R.id.txtTaxRuleLabel;
      TextView txtTaxRuleLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxRuleLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root type throws a
      // ClassCastException, even though every child was found.
      return new ActivitySalesBinding((CoordinatorLayout) rootView, autoAccount, autoBranch,
          autoCustomer, autoGodown, autoPrivilegeCard, autoSalesMan, btnOldBillPrint, btnSave,
          cbTax, cmbSeries, edtAcCode, edtAdd1, edtAdd2, edtAdd3, edtCard, edtCash, edtContact,
          edtDOANo, edtDate, edtDlvryDate, edtDueDate, edtEntryNo, edtFinancier, edtGstin, edtInvNo,
          edtIssueDate, edtNetDisc, edtNote, edtOtherChrg, edtQty, edtRound, fab, imgLeft, imgRight,
          imgSearch, imgSearchContact, listSales, llTotal, spRateType, spTaxType, txtBalance,
          txtTaxRuleLabel);
    }
    // Reached only through a break, so id is the first id that failed. getResourceName turns it
    // into the package:type/entry form, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object. The local missingId does not clash with the label of the same name, because
    // Java keeps labels in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
