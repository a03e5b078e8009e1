/*
 * Wraps the settings layout so callers read its dropdowns, buttons, text inputs and switches
 * through typed fields. Both inflate methods build the layout resource and forward the root to
 * bind. bind fetches each of the fifteen child views by id and type, and throws a
 * NullPointerException naming the first id it cannot find. Only when all fifteen are present does
 * it call the private constructor, so every public field of a returned binding is non-null, and
 * the root must be a ScrollView.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * ViewBinding for {@code activity_settings.xml}.
 */
public final class ActivitySettingsBinding implements ViewBinding {

  /*══════════ Top-level container ══════════*/
  @NonNull private final ScrollView rootView;

  /*══════════ Dropdowns ══════════*/
  @NonNull public final MaterialAutoCompleteTextView autoCurrencyName;
  /**
   * Both dropdowns are MaterialAutoCompleteTextView, so their current value is read as text
   * through getText like any EditText.
   */
  @NonNull public final MaterialAutoCompleteTextView autoTaxRule;

  /*══════════ Buttons ══════════*/
  @NonNull public final MaterialButton btnSave;
  @NonNull public final MaterialButton btnSet;

  /*══════════ Text inputs ══════════*/
  @NonNull public final TextInputEditText edtAcLimit;
  @NonNull public final TextInputEditText edtConnectionStr;
  @NonNull public final TextInputEditText edtDb;
  @NonNull public final TextInputEditText edtPassword;
  @NonNull public final TextInputEditText edtServer;
  @NonNull public final TextInputEditText edtUsername;

  /*══════════ Switches ══════════*/
  @NonNull public final SwitchMaterial switchImportCloud;
  /**
   * The switches expose their state through isChecked; this class attaches no listeners, so
   * reacting to changes is up to the caller.
   */
  @NonNull public final SwitchMaterial switchOffline;
  @NonNull public final SwitchMaterial switchOfflineSync;
  @NonNull public final SwitchMaterial switchShowCost;

  /*══════════ Other views ══════════*/
  @NonNull public final TextInputEditText txtCloudCode;

  /*──────────────────────── ctor (private) ────────────────────────*/
  private ActivitySettingsBinding(@NonNull ScrollView rootView,
                                  @NonNull MaterialAutoCompleteTextView autoCurrencyName,
                                  @NonNull MaterialAutoCompleteTextView autoTaxRule,
                                  @NonNull MaterialButton btnSave,
                                  @NonNull MaterialButton btnSet,
                                  @NonNull TextInputEditText edtAcLimit,
                                  @NonNull TextInputEditText edtConnectionStr,
                                  @NonNull TextInputEditText edtDb,
                                  @NonNull TextInputEditText edtPassword,
                                  @NonNull TextInputEditText edtServer,
                                  @NonNull TextInputEditText edtUsername,
                                  @NonNull SwitchMaterial switchImportCloud,
                                  @NonNull SwitchMaterial switchOffline,
                                  @NonNull SwitchMaterial switchOfflineSync,
                                  @NonNull SwitchMaterial switchShowCost,
                                  @NonNull TextInputEditText txtCloudCode) {
    // Runs only from bind after every lookup has succeeded; the parameter order must match the
    // argument list in bind exactly, since several parameters share a type and a swap would still
    // compile.
    this.rootView = rootView;
    this.autoCurrencyName = autoCurrencyName;
    this.autoTaxRule = autoTaxRule;
    this.btnSave = btnSave;
    this.btnSet = btnSet;
    this.edtAcLimit = edtAcLimit;
    this.edtConnectionStr = edtConnectionStr;
    this.edtDb = edtDb;
    this.edtPassword = edtPassword;
    this.edtServer = edtServer;
    this.edtUsername = edtUsername;
    this.switchImportCloud = switchImportCloud;
    this.switchOffline = switchOffline;
    this.switchOfflineSync = switchOfflineSync;
    this.switchShowCost = switchShowCost;
    this.txtCloudCode = txtCloudCode;
  }

  /*──────────────────────── ViewBinding impl ────────────────────────*/
  @Override @NonNull
  public ScrollView getRoot() { return rootView; }

  /*──────────────────────── inflate helpers ────────────────────────*/
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root itself, which bind then
    // casts; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    // Any missing child surfaces here as the NullPointerException thrown by bind.
    return bind(root);
  }

  /*──────────────────────── bind() ────────────────────────*/
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View v) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break straight to the error path below; id keeps
    // the id of the lookup that failed.
    missingId: {
      // Lookups run in field order and stop at the first absence: if btnSave exists but btnSet
      // does not, the block exits with id equal to R.id.btnSet, and the text inputs, switches and
      // txtCloudCode are never looked up.
      id = R.id.autoCurrencyName;
      MaterialAutoCompleteTextView autoCurrencyName = ViewBindings.findChildViewById(v, id);
      if (autoCurrencyName == null) break missingId;
      id = R.id.autoTaxRule;
      MaterialAutoCompleteTextView autoTaxRule      = ViewBindings.findChildViewById(v, id);
      if (autoTaxRule == null) break missingId;

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(v, id);
      if (btnSave == null) break missingId;
      id = R.id.btnSet;
      MaterialButton btnSet  = ViewBindings.findChildViewById(v, id);
      if (btnSet == null) break missingId;

      id = R.id.edtAcLimit;
      TextInputEditText edtAcLimit      = ViewBindings.findChildViewById(v, id);
      if (edtAcLimit == null) break missingId;
      id = R.id.edtConnectionStr;
      // The assignment casts to TextInputEditText, so a plain EditText under this id throws
      // ClassCastException here.
      TextInputEditText edtConnectionStr= ViewBindings.findChildViewById(v, id);
      if (edtConnectionStr == null) break missingId;
      id = R.id.edtDb;
      TextInputEditText edtDb           = ViewBindings.findChildViewById(v, id);
      if (edtDb == null) break missingId;
      id = R.id.edtPassword;
      TextInputEditText edtPassword     = ViewBindings.findChildViewById(v, id);
      if (edtPassword == null) break missingId;
      id = R.id.edtServer;
      TextInputEditText edtServer       = ViewBindings.findChildViewById(v, id);
      if (edtServer == null) break missingId;
      id = R.id.edtUsername;
      TextInputEditText edtUsername     = ViewBindings.findChildViewById(v, id);
      if (edtUsername == null) break missingId;

      id = R.id.switchImportCloud;
      SwitchMaterial switchImportCloud  = ViewBindings.findChildViewById(v, id);
      if (switchImportCloud == null) break missingId;
      id = R.id.switchOffline;
      SwitchMaterial switchOffline      = ViewBindings.findChildViewById(v, id);
      if (switchOffline == null) break missingId;
      id = R.id.switchOfflineSync;
      SwitchMaterial switchOfflineSync  = ViewBindings.findChildViewById(v, id);
      if (switchOfflineSync == null) break missingId;
      id = R.id.switchShowCost;
      SwitchMaterial switchShowCost     = ViewBindings.findChildViewById(v, id);
      if (switchShowCost == null) break missingId;

      // txtCloudCode is a TextInputEditText like the edt fields, so its text can be edited and not
      // just displayed.
      id = R.id.txtCloudCode;
      TextInputEditText txtCloudCode    = ViewBindings.findChildViewById(v, id);
      if (txtCloudCode == null) break missingId;

      // The ScrollView cast throws ClassCastException if the root has another type, even when
      // every child was found.
      return new ActivitySettingsBinding(
          (ScrollView) v,
          autoCurrencyName, autoTaxRule,
          btnSave, btnSet,
          edtAcLimit, edtConnectionStr, edtDb, edtPassword, edtServer, edtUsername,
          switchImportCloud, switchOffline, switchOfflineSync, switchShowCost,
          txtCloudCode
      );
    }
    // getResourceName converts the failed id into a name of the form package:id/entry for the
    // message.
    String resourceName = v.getResources().getResourceName(id);
    // Thrown when the layout lacks one of the fifteen required views, for example after a view is
    // removed or given another id.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
