/*
 * Binds ledger_single_view: a LinearLayout root containing a CardView, a separator of plain View
 * type and six TextViews, all held in final fields. Both inflate overloads feed bind, which looks
 * up the eight ids in the order listed. bind returns a full binding or throws a
 * NullPointerException naming the first id it cannot find. cardView is a child of the root, so
 * getRoot returns the outer LinearLayout and not the card.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class LedgerSingleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as View, so a view of any type that carries the separator id satisfies bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtCr;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDb;

  @NonNull
  public final TextView txtEntryNo;

  @NonNull
  public final TextView txtOppo;

  @NonNull
  public final TextView txtType;

  /**
   * Private, so every instance comes from bind with all eight views already found.
   */
  private LedgerSingleViewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull View separator, @NonNull TextView txtCr, @NonNull TextView txtDate,
      @NonNull TextView txtDb, @NonNull TextView txtEntryNo, @NonNull TextView txtOppo,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.separator = separator;
    this.txtCr = txtCr;
    this.txtDate = txtDate;
    this.txtDb = txtDb;
    this.txtEntryNo = txtEntryNo;
    this.txtOppo = txtOppo;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedgerSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedgerSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not parent; attaching, when
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.ledger_single_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedgerSingleViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If both txtDb and txtType are missing, the break comes at txtDb, the fifth lookup, and the
    // message names txtDb.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtCr;
      TextView txtCr = ViewBindings.findChildViewById(rootView, id);
      if (txtCr == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDb;
      TextView txtDb = ViewBindings.findChildViewById(rootView, id);
      if (txtDb == null) {
        break missingId;
      }

      id = R.id.txtEntryNo;
      TextView txtEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryNo == null) {
        break missingId;
      }

      id = R.id.txtOppo;
      TextView txtOppo = ViewBindings.findChildViewById(rootView, id);
      if (txtOppo == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a CardView passed as rootView fails with
      // ClassCastException.
      return new LedgerSingleViewBinding((LinearLayout) rootView, cardView, separator, txtCr,
          txtDate, txtDb, txtEntryNo, txtOppo, txtType);
    }
    // Builds the exception text from the failing id's full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
