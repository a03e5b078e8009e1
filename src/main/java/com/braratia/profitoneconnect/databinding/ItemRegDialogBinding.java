/*
 * Inflates or wraps the item_reg_dialog layout and keeps direct references to its seven EditText
 * and two Spinner views. Both inflate overloads end in bind, which looks up each view by id in a
 * fixed order and builds the binding only when every one is found. If any view is absent, bind
 * throws with the name of the first id that failed. The fields are final and set once, so a
 * binding stays tied to the views of the single root it was built from.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * Implements ViewBinding so code written against that interface can reach the inflated tree
 * through getRoot.
 */
public final class ItemRegDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autoItemName;

  @NonNull
  public final EditText edtCess;

  @NonNull
  public final EditText edtCgst;

  @NonNull
  public final EditText edtHsn;

  @NonNull
  public final EditText edtIgst;

  @NonNull
  public final EditText edtItemCode;

  @NonNull
  public final EditText edtSgst;

  @NonNull
  public final Spinner spSchedule;

  @NonNull
  public final Spinner spUnit;

  /**
   * Private, so instances come only from bind, which passes in nine views it has already checked
   * for null.
   */
  private ItemRegDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autoItemName, @NonNull EditText edtCess, @NonNull EditText edtCgst,
      @NonNull EditText edtHsn, @NonNull EditText edtIgst, @NonNull EditText edtItemCode,
      @NonNull EditText edtSgst, @NonNull Spinner spSchedule, @NonNull Spinner spUnit) {
    this.rootView = rootView;
    this.autoItemName = autoItemName;
    this.edtCess = edtCess;
    this.edtCgst = edtCgst;
    this.edtHsn = edtHsn;
    this.edtIgst = edtIgst;
    this.edtItemCode = edtItemCode;
    this.edtSgst = edtSgst;
    this.spSchedule = spSchedule;
    this.spUnit = spUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_* attributes are not turned into
    // LayoutParams; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // is what bind needs; parent, when given, still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.item_reg_dialog, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order listed, so if edtCess and spUnit are both missing, the break at
    // edtCess leaves id set to R.id.edtCess and the message names edtCess, not spUnit.
    missingId: {
      id = R.id.autoItemName;
      EditText autoItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoItemName == null) {
        break missingId;
      }

      id = R.id.edtCess;
      EditText edtCess = ViewBindings.findChildViewById(rootView, id);
      if (edtCess == null) {
        break missingId;
      }

      id = R.id.edtCgst;
      EditText edtCgst = ViewBindings.findChildViewById(rootView, id);
      if (edtCgst == null) {
        break missingId;
      }

      id = R.id.edtHsn;
      EditText edtHsn = ViewBindings.findChildViewById(rootView, id);
      if (edtHsn == null) {
        break missingId;
      }

      id = R.id.edtIgst;
      EditText edtIgst = ViewBindings.findChildViewById(rootView, id);
      if (edtIgst == null) {
        break missingId;
      }

      id = R.id.edtItemCode;
      EditText edtItemCode = ViewBindings.findChildViewById(rootView, id);
      if (edtItemCode == null) {
        break missingId;
      }

      id = R.id.edtSgst;
      EditText edtSgst = ViewBindings.findChildViewById(rootView, id);
      if (edtSgst == null) {
        break missingId;
      }

      id = R.id.spSchedule;
      Spinner spSchedule = ViewBindings.findChildViewById(rootView, id);
      if (spSchedule == null) {
        break missingId;
      }

      id = R.id.spUnit;
      Spinner spUnit = ViewBindings.findChildViewById(rootView, id);
      if (spUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new ItemRegDialogBinding((LinearLayout) rootView, autoItemName, edtCess, edtCgst,
          edtHsn, edtIgst, edtItemCode, edtSgst, spSchedule, spUnit);
    }
    // getResourceName gives the full package:id/name form of id. The String reuses the label's
    // name without clashing, because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
