/*
 * Binds the customer search layout, a LinearLayout holding a ListView and an EditText, and exposes
 * both as final fields. The inflate overloads build the tree and pass it to bind. bind looks up
 * Lv_Customer and then txtSearch, and returns the binding or throws a NullPointerException naming
 * the first missing id.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class SearchCustomerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView LvCustomer;

  @NonNull
  public final EditText txtSearch;

  private SearchCustomerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView LvCustomer,
      @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.LvCustomer = LvCustomer;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the inflated LinearLayout because attaching is done by hand below; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_customer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCustomerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Lv_Customer;
      // The found view must be a ListView; the generic result is cast at this assignment, so a
      // different view type throws ClassCastException.
      ListView LvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (LvCustomer == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout for the cast to
      // pass.
      return new SearchCustomerLayoutBinding((LinearLayout) rootView, LvCustomer, txtSearch);
    }
    // Reached only after a break, when id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
