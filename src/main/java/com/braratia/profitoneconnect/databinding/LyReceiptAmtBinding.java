/*
 * Binds the table-row layout ly_receipt_amt to its two text views, one for a name and one for an
 * amount. inflate creates the row and passes it to bind, which finds both views under the row
 * before it builds the binding, or throws an exception naming the first ID it cannot find.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * A view binding for layout {@code ly_receipt_amt.xml}.
 */
public final class LyReceiptAmtBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtName;

  private LyReceiptAmtBinding(@NonNull TableRow rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static LyReceiptAmtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated with attachToRoot false and is added with addView only when attachToParent
   * is set, so parent must be non-null in that case.
   */
  @NonNull
  public static LyReceiptAmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ly_receipt_amt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up among the row's children in field order: txtAmount first, then txtName.
   */
  @NonNull
  public static LyReceiptAmtBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a TableRow; any other type throws
      // ClassCastException.
      return new LyReceiptAmtBinding((TableRow) rootView, txtAmount, txtName);
    }
    // If txtAmount is missing, txtName is never looked up and the message names txtAmount only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
