/*
 * Gives typed access to the 19 child views of the activity_job_card layout under its LinearLayout
 * root. Inflation through either inflate method ends in bind, which finds each view by id in a
 * fixed order and builds the object only when none is missing, otherwise throwing with the first
 * missing id's resource name. Callers then use the public final fields and getRoot; nothing here
 * holds state beyond those view references.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class ActivityJobCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds a view found by bind and is never reassigned; field names do not
   * always match ids, as the lookups in bind show.
   */
  @NonNull
  public final ListView Lv;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AutoCompleteTextView cmbCustomer;

  @NonNull
  public final AutoCompleteTextView cmbMake;

  @NonNull
  public final AutoCompleteTextView cmbSalesMan;

  @NonNull
  public final EditText txtAdd1;

  @NonNull
  public final EditText txtAdd2;

  @NonNull
  public final EditText txtChassisNo;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtEnginNo;

  @NonNull
  public final EditText txtEntryNo;

  @NonNull
  public final EditText txtKM;

  @NonNull
  public final EditText txtMobile;

  @NonNull
  public final EditText txtNote;

  @NonNull
  public final EditText txtVehicleNo;

  private ActivityJobCardBinding(@NonNull LinearLayout rootView, @NonNull ListView Lv,
      @NonNull Button btnAdd, @NonNull Button btnClear, @NonNull Button btnSave,
      @NonNull CardView cardCustomer, @NonNull CardView cardView,
      @NonNull AutoCompleteTextView cmbCustomer, @NonNull AutoCompleteTextView cmbMake,
      @NonNull AutoCompleteTextView cmbSalesMan, @NonNull EditText txtAdd1,
      @NonNull EditText txtAdd2, @NonNull EditText txtChassisNo, @NonNull EditText txtDate,
      @NonNull EditText txtEnginNo, @NonNull EditText txtEntryNo, @NonNull EditText txtKM,
      @NonNull EditText txtMobile, @NonNull EditText txtNote, @NonNull EditText txtVehicleNo) {
    this.rootView = rootView;
    this.Lv = Lv;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.cardCustomer = cardCustomer;
    this.cardView = cardView;
    this.cmbCustomer = cmbCustomer;
    this.cmbMake = cmbMake;
    this.cmbSalesMan = cmbSalesMan;
    this.txtAdd1 = txtAdd1;
    this.txtAdd2 = txtAdd2;
    this.txtChassisNo = txtChassisNo;
    this.txtDate = txtDate;
    this.txtEnginNo = txtEnginNo;
    this.txtEntryNo = txtEntryNo;
    this.txtKM = txtKM;
    this.txtMobile = txtMobile;
    this.txtNote = txtNote;
    this.txtVehicleNo = txtVehicleNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityJobCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller must place getRoot()
    // in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; a non-null parent only supplies its
    // layout params here, and attaching is done by the next step.
    View root = inflater.inflate(R.layout.activity_job_card, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes before bind, so a missing child throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJobCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, leaving its id for the error message.
    int id;
    // The return at the end of the block is reached only when every lookup succeeds. Example: if
    // txtKM is absent, id is R.id.txtKM at the break, and txtMobile, txtNote and txtVehicleNo are
    // never looked up.
    missingId: {
      id = R.id.Lv;
      ListView Lv = ViewBindings.findChildViewById(rootView, id);
      if (Lv == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // From here the ids card_customer, card_view, cmb_Customer and cmb_SalesMan are bound to
      // fields without the underscores (cardCustomer, cardView, cmbCustomer, cmbSalesMan), so a
      // search by field name will not find these ids.
      id = R.id.card_customer;
      CardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cmb_Customer;
      AutoCompleteTextView cmbCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cmbCustomer == null) {
        break missingId;
      }

      id = R.id.cmbMake;
      AutoCompleteTextView cmbMake = ViewBindings.findChildViewById(rootView, id);
      if (cmbMake == null) {
        break missingId;
      }

      id = R.id.cmb_SalesMan;
      AutoCompleteTextView cmbSalesMan = ViewBindings.findChildViewById(rootView, id);
      if (cmbSalesMan == null) {
        break missingId;
      }

      id = R.id.txtAdd1;
      EditText txtAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd1 == null) {
        break missingId;
      }

      id = R.id.txtAdd2;
      EditText txtAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd2 == null) {
        break missingId;
      }

      id = R.id.txtChassisNo;
      EditText txtChassisNo = ViewBindings.findChildViewById(rootView, id);
      if (txtChassisNo == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEnginNo;
      EditText txtEnginNo = ViewBindings.findChildViewById(rootView, id);
      if (txtEnginNo == null) {
        break missingId;
      }

      id = R.id.txtEntryNo;
      EditText txtEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryNo == null) {
        break missingId;
      }

      id = R.id.txtKM;
      EditText txtKM = ViewBindings.findChildViewById(rootView, id);
      if (txtKM == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      EditText txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtNote;
      EditText txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtVehicleNo;
      EditText txtVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleNo == null) {
        break missingId;
      }

      // The cast runs only after all children were found, so a wrong root type that still holds
      // every id gives ClassCastException rather than the missing-view error.
      return new ActivityJobCardBinding((LinearLayout) rootView, Lv, btnAdd, btnClear, btnSave,
          cardCustomer, cardView, cmbCustomer, cmbMake, cmbSalesMan, txtAdd1, txtAdd2, txtChassisNo,
          txtDate, txtEnginNo, txtEntryNo, txtKM, txtMobile, txtNote, txtVehicleNo);
    }
    // Gives the full name, e.g. R.id.txtKM gives "com.braratia.profitoneconnect:id/txtKM".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named, so several missing views are reported
    // one per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
