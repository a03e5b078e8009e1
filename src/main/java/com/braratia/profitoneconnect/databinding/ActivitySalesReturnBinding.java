/*
 * Wraps the inflated sales-return layout so callers reach its widgets through typed fields instead
 * of repeated id lookups. Both inflate methods build the layout resource and hand its root to
 * bind. bind looks up each child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names that id; otherwise it passes every view to the private
 * constructor. Because bind calls the constructor only after all lookups succeed, every public
 * field of a returned binding refers to a real view, and the root must be a CoordinatorLayout
 * because bind casts it to that type.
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

/**
 * Holds the root plus one reference per widget of the layout, all final, so a binding stays tied
 * to the view tree it was built from and must be rebuilt with bind if that tree is inflated again.
 */
public final class ActivitySalesReturnBinding implements ViewBinding {
  /**
   * Root view as passed to bind, already cast to CoordinatorLayout; getRoot hands it out
   * unchanged.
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
  public final AutoCompleteTextView autoSalesMan;

  @NonNull
  public final Button btnOldBillPrint;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialCheckBox cbTax;

  /**
   * Typed as AutoCompleteTextView like the auto fields, so its value is read as text rather than
   * as a selected position.
   */
  @NonNull
  public final AutoCompleteTextView cmbSeries;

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
  public final ImageButton imgLeft;

  @NonNull
  public final ImageButton imgRight;

  @NonNull
  public final ImageButton imgSearch;

  @NonNull
  public final ImageButton imgSearchContact;

  /**
   * Only the reference is held here; rows come from whatever adapter the caller sets on it.
   */
  @NonNull
  public final ListView listSales;

  @NonNull
  public final LinearLayout llTotal;

  /**
   * The two Spinners report a selected item or position rather than typed text, unlike the
   * EditText and AutoCompleteTextView fields around them.
   */
  @NonNull
  public final Spinner spRateType;

  @NonNull
  public final Spinner spTaxType;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtTaxRuleLabel;

  /**
   * Private so that bind is the only way to create an instance; the parameter order matches both
   * the field order and the argument list in bind, so adding or removing a view means changing all
   * of them together.
   */
  private ActivitySalesReturnBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView autoAccount, @NonNull AutoCompleteTextView autoBranch,
      @NonNull AutoCompleteTextView autoCustomer, @NonNull AutoCompleteTextView autoGodown,
      @NonNull AutoCompleteTextView autoSalesMan, @NonNull Button btnOldBillPrint,
      @NonNull Button btnSave, @NonNull MaterialCheckBox cbTax,
      @NonNull AutoCompleteTextView cmbSeries, @NonNull AutoCompleteTextView edtAcCode,
      @NonNull EditText edtAdd1, @NonNull EditText edtAdd2, @NonNull EditText edtAdd3,
      @NonNull EditText edtCard, @NonNull EditText edtCash, @NonNull EditText edtContact,
      @NonNull EditText edtDate, @NonNull EditText edtDlvryDate, @NonNull EditText edtEntryNo,
      @NonNull EditText edtGstin, @NonNull EditText edtInvNo, @NonNull EditText edtIssueDate,
      @NonNull EditText edtNetDisc, @NonNull EditText edtOtherChrg, @NonNull EditText edtQty,
      @NonNull EditText edtRound, @NonNull FloatingActionButton fab, @NonNull ImageButton imgLeft,
      @NonNull ImageButton imgRight, @NonNull ImageButton imgSearch,
      @NonNull ImageButton imgSearchContact, @NonNull ListView listSales,
      @NonNull LinearLayout llTotal, @NonNull Spinner spRateType, @NonNull Spinner spTaxType,
      @NonNull TextView txtBalance, @NonNull TextView txtTaxRuleLabel) {
    this.rootView = rootView;
    this.autoAccount = autoAccount;
    this.autoBranch = autoBranch;
    this.autoCustomer = autoCustomer;
    this.autoGodown = autoGodown;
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
   * Narrows the ViewBinding return type to CoordinatorLayout, which Java allows for overrides, so
   * callers get the concrete layout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ActivitySalesReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySalesReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while still returning the inflated root itself; attaching inside the inflater
    // would return parent instead, and bind could not cast that.
    View root = inflater.inflate(R.layout.activity_sales_return, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is fetched from rootView's descendants and assigned to a variable of the widget's
   * declared type, so a view of an incompatible class under that id fails with a
   * ClassCastException at its lookup rather than later.
   */
  @NonNull
  public static ActivitySalesReturnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump with break straight to the error path below,
    // skipping the constructor call; id then still holds the id of the lookup that failed.
    missingId: {
      // Lookups run in the same order as the fields, and only the first missing view is reported:
      // if autoAccount and autoBranch exist but autoCustomer does not, the block exits with id
      // equal to R.id.autoCustomer and no later lookup runs.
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

      id = R.id.autoGodown;
      AutoCompleteTextView autoGodown = ViewBindings.findChildViewById(rootView, id);
      if (autoGodown == null) {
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

      // Looked up as AutoCompleteTextView although its neighbours are EditText, so the view under
      // this id in the layout must be an AutoCompleteTextView or a subclass.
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

      id = R.id.txtTaxRuleLabel;
      TextView txtTaxRuleLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxRuleLabel == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast still throws ClassCastException
      // if rootView is not a CoordinatorLayout, even though every child was found.
      return new ActivitySalesReturnBinding((CoordinatorLayout) rootView, autoAccount, autoBranch,
          autoCustomer, autoGodown, autoSalesMan, btnOldBillPrint, btnSave, cbTax, cmbSeries,
          edtAcCode, edtAdd1, edtAdd2, edtAdd3, edtCard, edtCash, edtContact, edtDate, edtDlvryDate,
          edtEntryNo, edtGstin, edtInvNo, edtIssueDate, edtNetDisc, edtOtherChrg, edtQty, edtRound,
          fab, imgLeft, imgRight, imgSearch, imgSearchContact, listSales, llTotal, spRateType,
          spTaxType, txtBalance, txtTaxRuleLabel);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the layout lacks a view this class requires, such as a view that was removed
    // from the layout or given another id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
