/*
 * Holds the fourteen required views of the activity_privilege_card layout under a ScrollView root.
 * inflate creates the layout and passes its root to bind, and bind can also wrap an existing tree.
 * Each view is looked up by id in a fixed order, and construction happens only after every lookup
 * succeeds. The first missing id ends binding with a NullPointerException that carries that id's
 * resource name. All fields are final and keep the views found when bind ran.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityPrivilegeCardBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so the layout's top element must be of that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialCheckBox checkIsActive;

  @NonNull
  public final TextInputEditText edtAdd1;

  @NonNull
  public final TextInputEditText edtAdd2;

  @NonNull
  public final TextInputEditText edtAdd3;

  @NonNull
  public final TextInputEditText edtCardNo;

  @NonNull
  public final TextInputEditText edtCustomerAccount;

  @NonNull
  public final TextInputEditText edtDateOfIssue;

  @NonNull
  public final TextInputEditText edtMobile;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtParentCard;

  @NonNull
  public final TextInputEditText edtPlace;

  @NonNull
  public final TextInputEditText edtWhatsApp;

  @NonNull
  public final Spinner spCardType;

  /**
   * Private, so instances come only from bind, which passes a view here only after its lookup
   * returned non-null.
   */
  private ActivityPrivilegeCardBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull MaterialCheckBox checkIsActive, @NonNull TextInputEditText edtAdd1,
      @NonNull TextInputEditText edtAdd2, @NonNull TextInputEditText edtAdd3,
      @NonNull TextInputEditText edtCardNo, @NonNull TextInputEditText edtCustomerAccount,
      @NonNull TextInputEditText edtDateOfIssue, @NonNull TextInputEditText edtMobile,
      @NonNull TextInputEditText edtName, @NonNull TextInputEditText edtParentCard,
      @NonNull TextInputEditText edtPlace, @NonNull TextInputEditText edtWhatsApp,
      @NonNull Spinner spCardType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checkIsActive = checkIsActive;
    this.edtAdd1 = edtAdd1;
    this.edtAdd2 = edtAdd2;
    this.edtAdd3 = edtAdd3;
    this.edtCardNo = edtCardNo;
    this.edtCustomerAccount = edtCustomerAccount;
    this.edtDateOfIssue = edtDateOfIssue;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.edtParentCard = edtParentCard;
    this.edtPlace = edtPlace;
    this.edtWhatsApp = edtWhatsApp;
    this.spCardType = spCardType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes have no container to be resolved against and
   * the view stays unattached.
   */
  @NonNull
  public static ActivityPrivilegeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve layout params, because attachToRoot is false and the
   * inflater therefore returns the layout root. Attaching happens by hand afterwards, so
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityPrivilegeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privilege_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * R.id.btnSave is the same app-wide constant that the payment screen's holder uses, and the
   * lookup stays unambiguous only because it searches below this rootView alone. Example: if
   * edtCardNo is absent, btnSave through edtAdd3 are found and id holds R.id.edtCardNo at the
   * break. Nothing after edtCardNo is checked, so only the first missing view is reported even if
   * later ones are also absent.
   */
  @NonNull
  public static ActivityPrivilegeCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.checkIsActive;
      MaterialCheckBox checkIsActive = ViewBindings.findChildViewById(rootView, id);
      if (checkIsActive == null) {
        break missingId;
      }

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

      id = R.id.edtCardNo;
      TextInputEditText edtCardNo = ViewBindings.findChildViewById(rootView, id);
      if (edtCardNo == null) {
        break missingId;
      }

      id = R.id.edtCustomerAccount;
      TextInputEditText edtCustomerAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerAccount == null) {
        break missingId;
      }

      id = R.id.edtDateOfIssue;
      TextInputEditText edtDateOfIssue = ViewBindings.findChildViewById(rootView, id);
      if (edtDateOfIssue == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      TextInputEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtParentCard;
      TextInputEditText edtParentCard = ViewBindings.findChildViewById(rootView, id);
      if (edtParentCard == null) {
        break missingId;
      }

      id = R.id.edtPlace;
      TextInputEditText edtPlace = ViewBindings.findChildViewById(rootView, id);
      if (edtPlace == null) {
        break missingId;
      }

      id = R.id.edtWhatsApp;
      TextInputEditText edtWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (edtWhatsApp == null) {
        break missingId;
      }

      id = R.id.spCardType;
      Spinner spCardType = ViewBindings.findChildViewById(rootView, id);
      if (spCardType == null) {
        break missingId;
      }

      // Only reached once all fourteen lookups succeed; a root that is not a ScrollView throws
      // ClassCastException at this cast.
      return new ActivityPrivilegeCardBinding((ScrollView) rootView, btnSave, checkIsActive,
          edtAdd1, edtAdd2, edtAdd3, edtCardNo, edtCustomerAccount, edtDateOfIssue, edtMobile,
          edtName, edtParentCard, edtPlace, edtWhatsApp, spCardType);
    }
    // getResourceName turns the failing numeric id into its package:type/name text, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
