/*
 * Wraps the customer layout: a card view root with five text views, lblName, lblMobile and lblAdd1
 * to lblAdd3, held as typed fields. inflate builds the view tree and passes it to bind. Callers
 * may also call bind on a tree they already inflated. bind is the only caller of the private
 * constructor, so no instance exists without all five views.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class CustomerLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblAdd1;

  @NonNull
  public final TextView lblAdd2;

  @NonNull
  public final TextView lblAdd3;

  @NonNull
  public final TextView lblMobile;

  @NonNull
  public final TextView lblName;

  private CustomerLayoutBinding(@NonNull CardView rootView, @NonNull TextView lblAdd1,
      @NonNull TextView lblAdd2, @NonNull TextView lblAdd3, @NonNull TextView lblMobile,
      @NonNull TextView lblName) {
    this.rootView = rootView;
    this.lblAdd1 = lblAdd1;
    this.lblAdd2 = lblAdd2;
    this.lblAdd3 = lblAdd3;
    this.lblMobile = lblMobile;
    this.lblName = lblName;
  }

  /**
   * Narrows the interface's View return type to CardView, so callers get the card without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached every time, but still passes parent so the root takes its layout params
    // from it. Attaching is then done by hand, and only when asked. With attachToParent true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.customer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, if lblAdd3 is absent, id holds R.id.lblAdd3, lblMobile and lblName are
    // never searched, and the exception names lblAdd3.
    missingId: {
      id = R.id.lblAdd1;
      TextView lblAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (lblAdd1 == null) {
        break missingId;
      }

      id = R.id.lblAdd2;
      TextView lblAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (lblAdd2 == null) {
        break missingId;
      }

      id = R.id.lblAdd3;
      TextView lblAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (lblAdd3 == null) {
        break missingId;
      }

      id = R.id.lblMobile;
      TextView lblMobile = ViewBindings.findChildViewById(rootView, id);
      if (lblMobile == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      return new CustomerLayoutBinding((CardView) rootView, lblAdd1, lblAdd2, lblAdd3, lblMobile,
          lblName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
