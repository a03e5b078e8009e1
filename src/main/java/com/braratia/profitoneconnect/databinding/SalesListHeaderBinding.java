/*
 * Binds the sales list header layout, whose root is a horizontal scroll view, and exposes four
 * text views as final fields. The inflate overloads create the view tree and pass it to bind. bind
 * looks the views up by id in a fixed order and either builds the instance or throws naming the
 * first id it did not find.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

public final class SalesListHeaderBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView headCess;

  @NonNull
  public final TextView headCgst;

  @NonNull
  public final TextView headIgst;

  @NonNull
  public final TextView headSgst;

  private SalesListHeaderBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView headCess, @NonNull TextView headCgst, @NonNull TextView headIgst,
      @NonNull TextView headSgst) {
    this.rootView = rootView;
    this.headCess = headCess;
    this.headCgst = headCgst;
    this.headIgst = headIgst;
    this.headSgst = headSgst;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that root stays the inflated view handed to bind; a given parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.sales_list_header, parent, false);
    // A true flag with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, the exception names head_cess
      // before the others.
      id = R.id.head_cess;
      TextView headCess = ViewBindings.findChildViewById(rootView, id);
      if (headCess == null) {
        break missingId;
      }

      id = R.id.head_cgst;
      TextView headCgst = ViewBindings.findChildViewById(rootView, id);
      if (headCgst == null) {
        break missingId;
      }

      id = R.id.head_igst;
      TextView headIgst = ViewBindings.findChildViewById(rootView, id);
      if (headIgst == null) {
        break missingId;
      }

      id = R.id.head_sgst;
      TextView headSgst = ViewBindings.findChildViewById(rootView, id);
      if (headSgst == null) {
        break missingId;
      }

      // The cast requires the layout root to be a HorizontalScrollView; otherwise a
      // ClassCastException is thrown rather than the missing view exception.
      return new SalesListHeaderBinding((HorizontalScrollView) rootView, headCess, headCgst,
          headIgst, headSgst);
    }
    // Reached only through a break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
