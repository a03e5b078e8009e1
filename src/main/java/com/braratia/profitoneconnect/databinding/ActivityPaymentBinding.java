/*
 * Holds direct references to the sixteen required views of the activity_payment layout, so callers
 * can reach them without their own lookups. An instance comes either from inflate, which builds
 * the layout and hands its root to bind, or from bind called on a tree that already exists. bind
 * looks up each child by id in a fixed order and builds the holder only once every lookup has
 * succeeded. The first absent id stops the search and raises an exception that names that id. All
 * fields are final, so the holder keeps pointing at the views found when bind ran.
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

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts whatever view it receives to
   * CoordinatorLayout, so the layout's top element must be of that type.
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
  public final ListView listPayment;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView txtBalance;

  /**
   * Private, so instances come only from bind, which passes a view here only after its lookup
   * returned non-null.
   */
  private ActivityPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoBranch,
      @NonNull MaterialAutoCompleteTextView autoCashAc,
      @NonNull MaterialAutoCompleteTextView autoRoute,
      @NonNull MaterialAutoCompleteTextView autoSalesMan, @NonNull MaterialButton btnSave,
      @NonNull EditText edtDate, @NonNull EditText edtNote, @NonNull EditText edtRefNo,
      @NonNull EditText edtVoucherNo, @NonNull FloatingActionButton fab,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull ImageButton imgSearch,
      @NonNull ListView listPayment, @NonNull LinearLayout llSave, @NonNull TextView txtBalance) {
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
    this.listPayment = listPayment;
    this.llSave = llSave;
    this.txtBalance = txtBalance;
  }

  /**
   * Returns the same view that was passed to bind, typed as CoordinatorLayout instead of plain
   * View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout attributes against,
   * and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout attributes are resolved against
   * it. attachToRoot stays false so that inflate returns the layout root rather than the parent,
   * and attaching is then done by hand. If attachToParent is true and parent is null, addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the tree contains autoBranch through edtDate but has no edtNote, the first six
   * lookups succeed and id holds R.id.edtNote at the break. The exception then names edtNote, and
   * the ids after it are never checked. The search reaches views at any depth below rootView.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      id = R.id.listPayment;
      ListView listPayment = ViewBindings.findChildViewById(rootView, id);
      if (listPayment == null) {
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

      // Reached only when all sixteen lookups returned a view; the cast throws ClassCastException
      // if the root is not a CoordinatorLayout.
      return new ActivityPaymentBinding((CoordinatorLayout) rootView, autoBranch, autoCashAc,
          autoRoute, autoSalesMan, btnSave, edtDate, edtNote, edtRefNo, edtVoucherNo, fab, imgLeft,
          imgRight, imgSearch, listPayment, llSave, txtBalance);
    }
    // getResourceName turns the numeric id into its full package:type/name text, so the message
    // names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
