/*
 * Gives typed, non-null references to the sixteen child views of the activity_receipt layout,
 * whose root is a CoordinatorLayout. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind; both routes end in bind. bind looks up
 * every view by id and only then calls the private constructor, so any instance holds all sixteen
 * views, and getRoot returns the tree's top view.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ActivityReceiptBinding implements ViewBinding {
  /**
   * Set only from bind, which casts the view it is given to CoordinatorLayout, so a tree with any
   * other root type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoBranch;

  @NonNull
  public final MaterialAutoCompleteTextView autoCashAc;

  @NonNull
  public final MaterialAutoCompleteTextView autoRoute;

  @NonNull
  public final MaterialAutoCompleteTextView autoSalesMan;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText edtDate;

  @NonNull
  public final EditText edtNote;

  @NonNull
  public final EditText edtRefNo;

  @NonNull
  public final EditText edtVoucherNo;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageButton imgSearch;

  @NonNull
  public final ListView listReceipt;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView txtBalance;

  /**
   * Private so that bind is the only way to build an instance; it does no checking of its own and
   * relies on bind having rejected every null lookup.
   */
  private ActivityReceiptBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoBranch,
      @NonNull MaterialAutoCompleteTextView autoCashAc,
      @NonNull MaterialAutoCompleteTextView autoRoute,
      @NonNull MaterialAutoCompleteTextView autoSalesMan, @NonNull MaterialButton btnSave,
      @NonNull EditText edtDate, @NonNull EditText edtNote, @NonNull EditText edtRefNo,
      @NonNull EditText edtVoucherNo, @NonNull FloatingActionButton fab,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull ImageButton imgSearch,
      @NonNull ListView listReceipt, @NonNull LinearLayout llSave, @NonNull TextView txtBalance) {
    this.rootView = rootView;
    this.autoBranch = autoBranch;
    this.autoCashAc = autoCashAc;
    this.autoRoute = autoRoute;
    this.autoSalesMan = autoSalesMan;
    this.btnSave = btnSave;
    this.edtDate = edtDate;
    this.edtNote = edtNote;
    this.edtRefNo = edtRefNo;
    this.edtVoucherNo = edtVoucherNo;
    this.fab = fab;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.imgSearch = imgSearch;
    this.listReceipt = listReceipt;
    this.llSave = llSave;
    this.txtBalance = txtBalance;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so LayoutInflater ignores the
   * root's layout_ attributes because no parent supplies layout params.
   */
  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root instead
    // of the parent; a non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_receipt, parent, false);
    // Attaching happens by hand after inflating, so attachToParent true needs a non-null parent or
    // addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing an expected id throws here as well.
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the view that was not found.
    int id;
    // Leaving this labelled block skips the constructor call and goes to the error code below. The
    // lookups run in a fixed order and stop at the first miss, so only that view is reported; for
    // example, if autoBranch is found but autoCashAc is not, id still holds R.id.autoCashAc when
    // the block is left.
    missingId: {
      id = R.id.autoBranch;
      MaterialAutoCompleteTextView autoBranch = ViewBindings.findChildViewById(rootView, id);
      if (autoBranch == null) {
        break missingId;
      }

      id = R.id.autoCashAc;
      MaterialAutoCompleteTextView autoCashAc = ViewBindings.findChildViewById(rootView, id);
      if (autoCashAc == null) {
        break missingId;
      }

      id = R.id.autoRoute;
      MaterialAutoCompleteTextView autoRoute = ViewBindings.findChildViewById(rootView, id);
      if (autoRoute == null) {
        break missingId;
      }

      id = R.id.autoSalesMan;
      MaterialAutoCompleteTextView autoSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (autoSalesMan == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtDate;
      EditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtNote;
      EditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.edtRefNo;
      EditText edtRefNo = ViewBindings.findChildViewById(rootView, id);
      if (edtRefNo == null) {
        break missingId;
      }

      id = R.id.edtVoucherNo;
      EditText edtVoucherNo = ViewBindings.findChildViewById(rootView, id);
      if (edtVoucherNo == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageButton imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.listReceipt;
      ListView listReceipt = ViewBindings.findChildViewById(rootView, id);
      if (listReceipt == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views.
      return new ActivityReceiptBinding((CoordinatorLayout) rootView, autoBranch, autoCashAc,
          autoRoute, autoSalesMan, btnSave, edtDate, edtNote, edtRefNo, edtVoucherNo, fab, imgLeft,
          imgRight, imgSearch, listReceipt, llSave, txtBalance);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // names the view; the exception reaches the caller of inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
