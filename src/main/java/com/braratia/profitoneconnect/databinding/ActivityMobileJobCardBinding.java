/*
 * Holds typed references to the widgets of the job-card layout so callers can reach each one
 * without their own id lookups. Either inflate overload parses R.layout.activity_mobile_job_card
 * and hands the root to bind. bind looks up every required id under that root in a fixed order and
 * stops at the first one it cannot find. Only when all are found does it call the private
 * constructor, so a binding never exists with a missing view. The root must be a ScrollView, and
 * getRoot returns it so a caller can attach or display the whole hierarchy.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMobileJobCardBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy. It is private and exposed only through getRoot, and it is typed
   * as ScrollView because bind casts the root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so it keeps the widget
   * bind found for the life of this binding. None can be null, because bind refuses to construct
   * the binding when a lookup misses.
   */
  @NonNull
  public final ImageButton btnComplaintAdd;

  @NonNull
  public final MaterialButton btnNew;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * The TextInputLayout fields are looked up separately from the edit fields with similar names.
   * bind finds each by its own id, so renaming one id in the layout breaks only the lookup that
   * matches it.
   */
  @NonNull
  public final TextInputLayout capAdd1;

  @NonNull
  public final TextInputLayout capAdd2;

  @NonNull
  public final TextInputLayout capAdd3;

  @NonNull
  public final TextInputLayout capBatteryNo;

  @NonNull
  public final TextInputLayout capCompany;

  @NonNull
  public final TextInputLayout capCondition;

  @NonNull
  public final TextInputLayout capCustomer;

  @NonNull
  public final TextInputLayout capEmployee;

  @NonNull
  public final TextInputLayout capEstimateAmt;

  @NonNull
  public final TextInputLayout capIMEI;

  @NonNull
  public final TextInputLayout capMobile;

  @NonNull
  public final TextInputLayout capModel;

  @NonNull
  public final TextInputLayout capRemarks;

  /**
   * Checkbox state is not read here. This class only resolves the widgets, and callers query them
   * themselves.
   */
  @NonNull
  public final CheckBox checkBattery;

  @NonNull
  public final CheckBox checkCharger;

  @NonNull
  public final CheckBox checkOthers;

  @NonNull
  public final CheckBox checkPouch;

  @NonNull
  public final CheckBox checkSDCard;

  @NonNull
  public final CheckBox checkSIM;

  @NonNull
  public final TextInputEditText edtAdd1;

  @NonNull
  public final TextInputEditText edtAdd2;

  @NonNull
  public final TextInputEditText edtAdd3;

  @NonNull
  public final TextInputEditText edtBatteryNo;

  @NonNull
  public final TextInputEditText edtCompany;

  @NonNull
  public final EditText edtComplaints;

  @NonNull
  public final TextInputEditText edtCondition;

  @NonNull
  public final TextInputEditText edtCustomer;

  @NonNull
  public final EditText edtDate;

  @NonNull
  public final MaterialAutoCompleteTextView edtEmployee;

  @NonNull
  public final TextInputEditText edtEstimateAmt;

  @NonNull
  public final TextInputEditText edtIMEI;

  @NonNull
  public final TextInputEditText edtMobile;

  @NonNull
  public final TextInputEditText edtModel;

  @NonNull
  public final TextInputEditText edtRemarks;

  @NonNull
  public final AutoCompleteTextView edtStatus;

  @NonNull
  public final EditText edtVoucherNo;

  @NonNull
  public final ImageButton imgLeft;

  @NonNull
  public final ImageButton imgRight;

  @NonNull
  public final ListView listComplaints;

  /**
   * Private so that bind is the only way in. It stores the already-resolved views without checking
   * them again. Consecutive parameters of the same type, such as capAdd1 to capAdd3, would still
   * compile if swapped, so any change to the call in bind must keep the argument positions aligned
   * with this list.
   */
  private ActivityMobileJobCardBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnComplaintAdd, @NonNull MaterialButton btnNew,
      @NonNull MaterialButton btnPrint, @NonNull MaterialButton btnSave,
      @NonNull ImageButton btnSearch, @NonNull TextInputLayout capAdd1,
      @NonNull TextInputLayout capAdd2, @NonNull TextInputLayout capAdd3,
      @NonNull TextInputLayout capBatteryNo, @NonNull TextInputLayout capCompany,
      @NonNull TextInputLayout capCondition, @NonNull TextInputLayout capCustomer,
      @NonNull TextInputLayout capEmployee, @NonNull TextInputLayout capEstimateAmt,
      @NonNull TextInputLayout capIMEI, @NonNull TextInputLayout capMobile,
      @NonNull TextInputLayout capModel, @NonNull TextInputLayout capRemarks,
      @NonNull CheckBox checkBattery, @NonNull CheckBox checkCharger, @NonNull CheckBox checkOthers,
      @NonNull CheckBox checkPouch, @NonNull CheckBox checkSDCard, @NonNull CheckBox checkSIM,
      @NonNull TextInputEditText edtAdd1, @NonNull TextInputEditText edtAdd2,
      @NonNull TextInputEditText edtAdd3, @NonNull TextInputEditText edtBatteryNo,
      @NonNull TextInputEditText edtCompany, @NonNull EditText edtComplaints,
      @NonNull TextInputEditText edtCondition, @NonNull TextInputEditText edtCustomer,
      @NonNull EditText edtDate, @NonNull MaterialAutoCompleteTextView edtEmployee,
      @NonNull TextInputEditText edtEstimateAmt, @NonNull TextInputEditText edtIMEI,
      @NonNull TextInputEditText edtMobile, @NonNull TextInputEditText edtModel,
      @NonNull TextInputEditText edtRemarks, @NonNull AutoCompleteTextView edtStatus,
      @NonNull EditText edtVoucherNo, @NonNull ImageButton imgLeft, @NonNull ImageButton imgRight,
      @NonNull ListView listComplaints) {
    this.rootView = rootView;
    this.btnComplaintAdd = btnComplaintAdd;
    this.btnNew = btnNew;
    this.btnPrint = btnPrint;
    this.btnSave = btnSave;
    this.btnSearch = btnSearch;
    this.capAdd1 = capAdd1;
    this.capAdd2 = capAdd2;
    this.capAdd3 = capAdd3;
    this.capBatteryNo = capBatteryNo;
    this.capCompany = capCompany;
    this.capCondition = capCondition;
    this.capCustomer = capCustomer;
    this.capEmployee = capEmployee;
    this.capEstimateAmt = capEstimateAmt;
    this.capIMEI = capIMEI;
    this.capMobile = capMobile;
    this.capModel = capModel;
    this.capRemarks = capRemarks;
    this.checkBattery = checkBattery;
    this.checkCharger = checkCharger;
    this.checkOthers = checkOthers;
    this.checkPouch = checkPouch;
    this.checkSDCard = checkSDCard;
    this.checkSIM = checkSIM;
    this.edtAdd1 = edtAdd1;
    this.edtAdd2 = edtAdd2;
    this.edtAdd3 = edtAdd3;
    this.edtBatteryNo = edtBatteryNo;
    this.edtCompany = edtCompany;
    this.edtComplaints = edtComplaints;
    this.edtCondition = edtCondition;
    this.edtCustomer = edtCustomer;
    this.edtDate = edtDate;
    this.edtEmployee = edtEmployee;
    this.edtEstimateAmt = edtEstimateAmt;
    this.edtIMEI = edtIMEI;
    this.edtMobile = edtMobile;
    this.edtModel = edtModel;
    this.edtRemarks = edtRemarks;
    this.edtStatus = edtStatus;
    this.edtVoucherNo = edtVoucherNo;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.listComplaints = listComplaints;
  }

  /**
   * Satisfies ViewBinding with a narrowed ScrollView return type. Every call returns the same
   * instance that bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attach, so layout_ attributes on the
   * root get no LayoutParams from a parent. It suits callers that attach the root themselves
   * later.
   */
  @NonNull
  public static ActivityMobileJobCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, parent is
   * dereferenced to add the view.
   */
  @NonNull
  public static ActivityMobileJobCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent's type without attaching it. The returned View is therefore the layout root
    // itself, not the parent.
    View root = inflater.inflate(R.layout.activity_mobile_job_card, parent, false);
    // Attaching by hand keeps the layout root as the object passed to bind. bind does the same
    // work whether or not the root was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated hierarchy, not only on roots produced by inflate. Each lookup
   * searches beneath rootView by id. The result is either a fully populated binding or an
   * exception, never a partial binding.
   */
  @NonNull
  public static ActivityMobileJobCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block acts as a jump target. Reaching the end of the block means every view was
    // found, and the method returns from inside it. Any break skips that return and falls through
    // to the error path, with id still holding the id that failed.
    missingId: {
      // id is set before every lookup so the error names the right view. For example, if
      // btnComplaintAdd is found but btnNew is not, id equals R.id.btnNew at the break, so the
      // message names btnNew rather than an earlier view.
      id = R.id.btnComplaintAdd;
      // The declared local type decides the cast on assignment. If the layout holds a view of an
      // incompatible class at this id, the assignment throws ClassCastException instead of taking
      // the missing-id path.
      ImageButton btnComplaintAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaintAdd == null) {
        break missingId;
      }

      id = R.id.btnNew;
      MaterialButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.capAdd1;
      TextInputLayout capAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (capAdd1 == null) {
        break missingId;
      }

      id = R.id.capAdd2;
      TextInputLayout capAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (capAdd2 == null) {
        break missingId;
      }

      id = R.id.capAdd3;
      TextInputLayout capAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (capAdd3 == null) {
        break missingId;
      }

      id = R.id.capBatteryNo;
      TextInputLayout capBatteryNo = ViewBindings.findChildViewById(rootView, id);
      if (capBatteryNo == null) {
        break missingId;
      }

      id = R.id.capCompany;
      TextInputLayout capCompany = ViewBindings.findChildViewById(rootView, id);
      if (capCompany == null) {
        break missingId;
      }

      id = R.id.capCondition;
      TextInputLayout capCondition = ViewBindings.findChildViewById(rootView, id);
      if (capCondition == null) {
        break missingId;
      }

      id = R.id.capCustomer;
      TextInputLayout capCustomer = ViewBindings.findChildViewById(rootView, id);
      if (capCustomer == null) {
        break missingId;
      }

      id = R.id.capEmployee;
      TextInputLayout capEmployee = ViewBindings.findChildViewById(rootView, id);
      if (capEmployee == null) {
        break missingId;
      }

      id = R.id.capEstimateAmt;
      TextInputLayout capEstimateAmt = ViewBindings.findChildViewById(rootView, id);
      if (capEstimateAmt == null) {
        break missingId;
      }

      id = R.id.capIMEI;
      TextInputLayout capIMEI = ViewBindings.findChildViewById(rootView, id);
      if (capIMEI == null) {
        break missingId;
      }

      id = R.id.capMobile;
      TextInputLayout capMobile = ViewBindings.findChildViewById(rootView, id);
      if (capMobile == null) {
        break missingId;
      }

      id = R.id.capModel;
      TextInputLayout capModel = ViewBindings.findChildViewById(rootView, id);
      if (capModel == null) {
        break missingId;
      }

      id = R.id.capRemarks;
      TextInputLayout capRemarks = ViewBindings.findChildViewById(rootView, id);
      if (capRemarks == null) {
        break missingId;
      }

      id = R.id.checkBattery;
      CheckBox checkBattery = ViewBindings.findChildViewById(rootView, id);
      if (checkBattery == null) {
        break missingId;
      }

      id = R.id.checkCharger;
      CheckBox checkCharger = ViewBindings.findChildViewById(rootView, id);
      if (checkCharger == null) {
        break missingId;
      }

      id = R.id.checkOthers;
      CheckBox checkOthers = ViewBindings.findChildViewById(rootView, id);
      if (checkOthers == null) {
        break missingId;
      }

      id = R.id.checkPouch;
      CheckBox checkPouch = ViewBindings.findChildViewById(rootView, id);
      if (checkPouch == null) {
        break missingId;
      }

      id = R.id.checkSDCard;
      CheckBox checkSDCard = ViewBindings.findChildViewById(rootView, id);
      if (checkSDCard == null) {
        break missingId;
      }

      id = R.id.checkSIM;
      CheckBox checkSIM = ViewBindings.findChildViewById(rootView, id);
      if (checkSIM == null) {
        break missingId;
      }

      // Lookups follow the constructor's parameter order, not the layout's visual order. The order
      // matters only for which id is reported when several are missing. With both capAdd1 and
      // edtAdd1 absent, the error names capAdd1 because it is checked first.
      id = R.id.edtAdd1;
      TextInputEditText edtAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd1 == null) {
        break missingId;
      }

      id = R.id.edtAdd2;
      TextInputEditText edtAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd2 == null) {
        break missingId;
      }

      id = R.id.edtAdd3;
      TextInputEditText edtAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (edtAdd3 == null) {
        break missingId;
      }

      id = R.id.edtBatteryNo;
      TextInputEditText edtBatteryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtBatteryNo == null) {
        break missingId;
      }

      id = R.id.edtCompany;
      TextInputEditText edtCompany = ViewBindings.findChildViewById(rootView, id);
      if (edtCompany == null) {
        break missingId;
      }

      id = R.id.edtComplaints;
      // edtComplaints, edtDate and edtVoucherNo are typed as plain EditText, so any EditText
      // subclass at these ids passes the cast.
      EditText edtComplaints = ViewBindings.findChildViewById(rootView, id);
      if (edtComplaints == null) {
        break missingId;
      }

      id = R.id.edtCondition;
      TextInputEditText edtCondition = ViewBindings.findChildViewById(rootView, id);
      if (edtCondition == null) {
        break missingId;
      }

      id = R.id.edtCustomer;
      TextInputEditText edtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomer == null) {
        break missingId;
      }

      id = R.id.edtDate;
      EditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtEmployee;
      MaterialAutoCompleteTextView edtEmployee = ViewBindings.findChildViewById(rootView, id);
      if (edtEmployee == null) {
        break missingId;
      }

      id = R.id.edtEstimateAmt;
      TextInputEditText edtEstimateAmt = ViewBindings.findChildViewById(rootView, id);
      if (edtEstimateAmt == null) {
        break missingId;
      }

      id = R.id.edtIMEI;
      TextInputEditText edtIMEI = ViewBindings.findChildViewById(rootView, id);
      if (edtIMEI == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      TextInputEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtModel;
      TextInputEditText edtModel = ViewBindings.findChildViewById(rootView, id);
      if (edtModel == null) {
        break missingId;
      }

      id = R.id.edtRemarks;
      TextInputEditText edtRemarks = ViewBindings.findChildViewById(rootView, id);
      if (edtRemarks == null) {
        break missingId;
      }

      // Typed as plain AutoCompleteTextView, so any subclass in the layout passes this assignment,
      // Material or not. edtEmployee, by contrast, needs the Material class.
      id = R.id.edtStatus;
      AutoCompleteTextView edtStatus = ViewBindings.findChildViewById(rootView, id);
      if (edtStatus == null) {
        break missingId;
      }

      id = R.id.edtVoucherNo;
      EditText edtVoucherNo = ViewBindings.findChildViewById(rootView, id);
      if (edtVoucherNo == null) {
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

      id = R.id.listComplaints;
      ListView listComplaints = ViewBindings.findChildViewById(rootView, id);
      if (listComplaints == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. A root of another class throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new ActivityMobileJobCardBinding((ScrollView) rootView, btnComplaintAdd, btnNew,
          btnPrint, btnSave, btnSearch, capAdd1, capAdd2, capAdd3, capBatteryNo, capCompany,
          capCondition, capCustomer, capEmployee, capEstimateAmt, capIMEI, capMobile, capModel,
          capRemarks, checkBattery, checkCharger, checkOthers, checkPouch, checkSDCard, checkSIM,
          edtAdd1, edtAdd2, edtAdd3, edtBatteryNo, edtCompany, edtComplaints, edtCondition,
          edtCustomer, edtDate, edtEmployee, edtEstimateAmt, edtIMEI, edtMobile, edtModel,
          edtRemarks, edtStatus, edtVoucherNo, imgLeft, imgRight, listComplaints);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, for example
    // com.braratia.profitoneconnect:id/btnNew, so the message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, in keeping with the @NonNull return. A caller gets no
    // binding at all for a layout that lacks any required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
