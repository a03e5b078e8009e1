/*
 * Binds the layout_prit_bill_prompt layout: a LinearLayout root holding two Buttons, an ImageView,
 * a nested LinearLayout and four TextViews, each exposed as a final field. A binding comes from
 * either inflate overload or from bind on a view that is already inflated. Every path goes through
 * bind, which checks the eight ids in order and throws for the first one not found. lyNewBillNo is
 * a LinearLayout inside the root, found like any other child, and is a different view from the one
 * getRoot returns.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class LayoutPritBillPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView imgShareBill;

  @NonNull
  public final LinearLayout lyNewBillNo;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView txtNewBillNo;

  @NonNull
  public final TextView txtPromptHead;

  @NonNull
  public final TextView txtPromptMessege;

  /**
   * Each argument has passed a null check in bind before it reaches here.
   */
  private LayoutPritBillPromptBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView imgShareBill, @NonNull LinearLayout lyNewBillNo,
      @NonNull TextView textView15, @NonNull TextView txtNewBillNo, @NonNull TextView txtPromptHead,
      @NonNull TextView txtPromptMessege) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.imgShareBill = imgShareBill;
    this.lyNewBillNo = lyNewBillNo;
    this.textView15 = textView15;
    this.txtNewBillNo = txtNewBillNo;
    this.txtPromptHead = txtPromptHead;
    this.txtPromptMessege = txtPromptMessege;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPritBillPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and has no parent
    // LayoutParams applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPritBillPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the LayoutParams while inflate
    // still returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_prit_bill_prompt, parent, false);
    if (attachToParent) {
      // addView runs only after inflation, and a true attachToParent with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPritBillPromptBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A layout lacking both btnYes and txtPromptHead stops at btnYes, the second lookup, and the
    // exception names btnYes.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imgShareBill;
      ImageView imgShareBill = ViewBindings.findChildViewById(rootView, id);
      if (imgShareBill == null) {
        break missingId;
      }

      id = R.id.lyNewBillNo;
      LinearLayout lyNewBillNo = ViewBindings.findChildViewById(rootView, id);
      if (lyNewBillNo == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.txtNewBillNo;
      TextView txtNewBillNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNewBillNo == null) {
        break missingId;
      }

      id = R.id.txtPromptHead;
      TextView txtPromptHead = ViewBindings.findChildViewById(rootView, id);
      if (txtPromptHead == null) {
        break missingId;
      }

      id = R.id.txtPromptMessege;
      TextView txtPromptMessege = ViewBindings.findChildViewById(rootView, id);
      if (txtPromptMessege == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a LinearLayout.
      return new LayoutPritBillPromptBinding((LinearLayout) rootView, btnNo, btnYes, imgShareBill,
          lyNewBillNo, textView15, txtNewBillNo, txtPromptHead, txtPromptMessege);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A caller can tell this failure from other NullPointerExceptions only by the "Missing
    // required view with ID: " prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
