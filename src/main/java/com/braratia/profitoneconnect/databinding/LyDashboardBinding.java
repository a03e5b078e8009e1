/*
 * Gives typed access to the ly_dashboard layout under a ScrollView root. It holds a barcode image
 * button, the lblMSG and style text views, text views under ids such as llSales, llPurchase and
 * llLedger, and a PieChart from the MPAndroidChart library. inflate passes the inflated root to
 * bind, which resolves each id in turn. bind either builds the binding through the private
 * constructor or throws, naming the first id it did not find. getRoot returns the ScrollView
 * afterwards.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.github.mikephil.charting.charts.PieChart;

public final class LyDashboardBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type. A root of any other type fails
   * with ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBarcode;

  @NonNull
  public final TextView lblMSG;

  @NonNull
  public final TextView llCustomer;

  @NonNull
  public final TextView llCustomerHistory;

  @NonNull
  public final TextView llLedger;

  @NonNull
  public final TextView llPayment;

  @NonNull
  public final TextView llPo;

  @NonNull
  public final TextView llPrivilegeCard;

  @NonNull
  public final TextView llPurchase;

  @NonNull
  public final TextView llReceipt;

  @NonNull
  public final TextView llSR;

  @NonNull
  public final TextView llSales;

  /**
   * Filled from the id pieChart_view, not from an id spelled like this field.
   */
  @NonNull
  public final PieChart pieChartView;

  @NonNull
  public final TextView style;

  /**
   * Private, so bind is the only caller, and it has already rejected null for every argument.
   */
  private LyDashboardBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBarcode,
      @NonNull TextView lblMSG, @NonNull TextView llCustomer, @NonNull TextView llCustomerHistory,
      @NonNull TextView llLedger, @NonNull TextView llPayment, @NonNull TextView llPo,
      @NonNull TextView llPrivilegeCard, @NonNull TextView llPurchase, @NonNull TextView llReceipt,
      @NonNull TextView llSR, @NonNull TextView llSales, @NonNull PieChart pieChartView,
      @NonNull TextView style) {
    this.rootView = rootView;
    this.btnBarcode = btnBarcode;
    this.lblMSG = lblMSG;
    this.llCustomer = llCustomer;
    this.llCustomerHistory = llCustomerHistory;
    this.llLedger = llLedger;
    this.llPayment = llPayment;
    this.llPo = llPo;
    this.llPrivilegeCard = llPrivilegeCard;
    this.llPurchase = llPurchase;
    this.llReceipt = llReceipt;
    this.llSR = llSR;
    this.llSales = llSales;
    this.pieChartView = pieChartView;
    this.style = style;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LyDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done with addView so that root
    // stays the ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.ly_dashboard, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id a failure reports. With both lblMSG and style absent,
      // the message names lblMSG, because it is checked first.
      id = R.id.btnBarcode;
      ImageButton btnBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcode == null) {
        break missingId;
      }

      id = R.id.lblMSG;
      TextView lblMSG = ViewBindings.findChildViewById(rootView, id);
      if (lblMSG == null) {
        break missingId;
      }

      id = R.id.llCustomer;
      TextView llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.llCustomerHistory;
      TextView llCustomerHistory = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerHistory == null) {
        break missingId;
      }

      id = R.id.llLedger;
      TextView llLedger = ViewBindings.findChildViewById(rootView, id);
      if (llLedger == null) {
        break missingId;
      }

      id = R.id.llPayment;
      TextView llPayment = ViewBindings.findChildViewById(rootView, id);
      if (llPayment == null) {
        break missingId;
      }

      id = R.id.llPo;
      TextView llPo = ViewBindings.findChildViewById(rootView, id);
      if (llPo == null) {
        break missingId;
      }

      id = R.id.llPrivilegeCard;
      TextView llPrivilegeCard = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilegeCard == null) {
        break missingId;
      }

      id = R.id.llPurchase;
      TextView llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) {
        break missingId;
      }

      id = R.id.llReceipt;
      TextView llReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llReceipt == null) {
        break missingId;
      }

      id = R.id.llSR;
      TextView llSR = ViewBindings.findChildViewById(rootView, id);
      if (llSR == null) {
        break missingId;
      }

      id = R.id.llSales;
      TextView llSales = ViewBindings.findChildViewById(rootView, id);
      if (llSales == null) {
        break missingId;
      }

      // The one lookup whose id differs in spelling from the local and field name.
      id = R.id.pieChart_view;
      PieChart pieChartView = ViewBindings.findChildViewById(rootView, id);
      if (pieChartView == null) {
        break missingId;
      }

      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      // Reached only after all lookups found their views; the ScrollView cast is the last thing
      // that can fail.
      return new LyDashboardBinding((ScrollView) rootView, btnBarcode, lblMSG, llCustomer,
          llCustomerHistory, llLedger, llPayment, llPo, llPrivilegeCard, llPurchase, llReceipt, llSR,
          llSales, pieChartView, style);
    }
    // Converts the failing id to a package:type/entry string, e.g.
    // com.braratia.profitoneconnect:id/llPo when llPo was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
