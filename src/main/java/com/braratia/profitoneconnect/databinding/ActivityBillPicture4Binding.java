/*
 * Holds typed references to the views of the activity_bill_picture_4 layout, so callers can reach
 * them without repeated id lookups. A caller normally goes through inflate, which turns the layout
 * into a view tree and hands its root to bind. bind finds each required child by id and passes all
 * of them to the private constructor, which stores them in final public fields. If any lookup
 * comes back null, no instance is built and bind throws a NullPointerException naming that id.
 * getRoot returns the same root ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * An instance is read-only after construction: every field is final and set once, so getting fresh
 * references for a new view tree means calling bind or inflate again.
 */
public final class ActivityBillPicture4Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the very view handed to bind, cast to
   * ConstraintLayout, rather than one of the children found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, it can be read directly and is never null on a built instance,
   * because bind constructs an instance only after every lookup has returned a view.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout lyCharge;

  @NonNull
  public final LinearLayout lyDiscount;

  @NonNull
  public final LinearLayout lyNetTotal;

  @NonNull
  public final LinearLayout lyVat;

  /**
   * A second ConstraintLayout, separate from rootView: it is located by its own id like the other
   * fields, whereas the root is whatever view was passed to bind.
   */
  @NonNull
  public final ConstraintLayout mainBillLayout;

  @NonNull
  public final NestedScrollView mainScrollBill;

  /**
   * Only the RecyclerView reference is stored; this class sets no adapter or layout manager on it,
   * so that setup is left to the code holding the binding.
   */
  @NonNull
  public final RecyclerView recyBillItems;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView119;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView121;

  @NonNull
  public final TextView textView122;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView txtAddress1;

  @NonNull
  public final TextView txtAddressColon;

  @NonNull
  public final TextView txtAddressLabel;

  @NonNull
  public final TextView txtBillDate;

  @NonNull
  public final TextView txtBillNo;

  @NonNull
  public final TextView txtCGST;

  @NonNull
  public final TextView txtCharge;

  @NonNull
  public final TextView txtCompanyName;

  @NonNull
  public final TextView txtCurrencyName;

  @NonNull
  public final TextView txtCustColon;

  @NonNull
  public final TextView txtCustLabel;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtCustomerPhone;

  @NonNull
  public final TextView txtCustomerVat;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtInvoiceColon;

  @NonNull
  public final TextView txtInvoiceLabel;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtNetTotal;

  @NonNull
  public final TextView txtPlace;

  @NonNull
  public final TextView txtSGST;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtSubTotalTitle;

  @NonNull
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalQty;

  @NonNull
  public final TextView txtTotalQty2;

  @NonNull
  public final TextView txtTotalQty3;

  @NonNull
  public final TextView txtTotalVat;

  @NonNull
  public final TextView txtVat;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. It assigns
   * without checking anything; the non-null guarantee comes from bind's lookups. Many parameters
   * share a type, so a swap between the order here and the argument order in bind's return would
   * still compile but wire a field to the wrong view.
   */
  private ActivityBillPicture4Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnPrint, @NonNull Button btnShare, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView12, @NonNull ImageView imageView8,
      @NonNull LinearLayout lyCharge, @NonNull LinearLayout lyDiscount,
      @NonNull LinearLayout lyNetTotal, @NonNull LinearLayout lyVat,
      @NonNull ConstraintLayout mainBillLayout, @NonNull NestedScrollView mainScrollBill,
      @NonNull RecyclerView recyBillItems, @NonNull TextView textView118,
      @NonNull TextView textView119, @NonNull TextView textView120, @NonNull TextView textView121,
      @NonNull TextView textView122, @NonNull TextView textView16, @NonNull TextView txtAddress1,
      @NonNull TextView txtAddressColon, @NonNull TextView txtAddressLabel,
      @NonNull TextView txtBillDate, @NonNull TextView txtBillNo, @NonNull TextView txtCGST,
      @NonNull TextView txtCharge, @NonNull TextView txtCompanyName,
      @NonNull TextView txtCurrencyName, @NonNull TextView txtCustColon,
      @NonNull TextView txtCustLabel, @NonNull TextView txtCustomerName,
      @NonNull TextView txtCustomerPhone, @NonNull TextView txtCustomerVat,
      @NonNull TextView txtDiscount, @NonNull TextView txtInvoiceColon,
      @NonNull TextView txtInvoiceLabel, @NonNull TextView txtMobile,
      @NonNull TextView txtNetTotal, @NonNull TextView txtPlace, @NonNull TextView txtSGST,
      @NonNull TextView txtSubTotal, @NonNull TextView txtSubTotalTitle,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalQty,
      @NonNull TextView txtTotalQty2, @NonNull TextView txtTotalQty3,
      @NonNull TextView txtTotalVat, @NonNull TextView txtVat) {
    // The assignments are independent of one another, so their order has no effect; each parameter
    // lands in the field of the same name.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView8 = imageView8;
    this.lyCharge = lyCharge;
    this.lyDiscount = lyDiscount;
    this.lyNetTotal = lyNetTotal;
    this.lyVat = lyVat;
    this.mainBillLayout = mainBillLayout;
    this.mainScrollBill = mainScrollBill;
    this.recyBillItems = recyBillItems;
    this.textView118 = textView118;
    this.textView119 = textView119;
    this.textView120 = textView120;
    this.textView121 = textView121;
    this.textView122 = textView122;
    this.textView16 = textView16;
    this.txtAddress1 = txtAddress1;
    this.txtAddressColon = txtAddressColon;
    this.txtAddressLabel = txtAddressLabel;
    this.txtBillDate = txtBillDate;
    this.txtBillNo = txtBillNo;
    this.txtCGST = txtCGST;
    this.txtCharge = txtCharge;
    this.txtCompanyName = txtCompanyName;
    this.txtCurrencyName = txtCurrencyName;
    this.txtCustColon = txtCustColon;
    this.txtCustLabel = txtCustLabel;
    this.txtCustomerName = txtCustomerName;
    this.txtCustomerPhone = txtCustomerPhone;
    this.txtCustomerVat = txtCustomerVat;
    this.txtDiscount = txtDiscount;
    this.txtInvoiceColon = txtInvoiceColon;
    this.txtInvoiceLabel = txtInvoiceLabel;
    this.txtMobile = txtMobile;
    this.txtNetTotal = txtNetTotal;
    this.txtPlace = txtPlace;
    this.txtSGST = txtSGST;
    this.txtSubTotal = txtSubTotal;
    this.txtSubTotalTitle = txtSubTotalTitle;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalQty = txtTotalQty;
    this.txtTotalQty2 = txtTotalQty2;
    this.txtTotalQty3 = txtTotalQty3;
    this.txtTotalVat = txtTotalVat;
    this.txtVat = txtVat;
  }

  /**
   * Returns the stored root, the same object on every call, so the views reached through the
   * public fields always sit inside the tree returned here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no container against which to build the layout
   * parameters declared on the layout's root element. Those parameters are dropped, and the root
   * gets default ones once it is added somewhere.
   */
  @NonNull
  public static ActivityBillPicture4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the layout parameters for the inflated root even when
   * attachToParent is false. With attachToParent true and a null parent, the call reaches
   * parent.addView and ends in a NullPointerException.
   */
  @NonNull
  public static ActivityBillPicture4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here. When LayoutInflater attaches, it returns the
    // parent instead of the inflated root, and bind needs the root itself, so attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_bill_picture_4, parent, false);
    if (attachToParent) {
      // Adding after inflation places the root in the parent just as attaching during inflation
      // would, while keeping the root reference that the inflate call returned.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries the required ids, not only one produced by inflate. The
   * argument must itself be a ConstraintLayout, since it is cast when the instance is built.
   */
  @NonNull
  public static ActivityBillPicture4Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // The lookup's result type is inferred from the variable it is assigned to. A view that has
      // this id but is not a Button is therefore found, then fails with ClassCastException at the
      // assignment, and never reaches the null check.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // Worked example: if btnBack, btnPrint and btnShare are present but imageView10 is absent,
      // the block is left with id equal to R.id.imageView10. The lookups from imageView11 onward
      // never run.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.lyCharge;
      LinearLayout lyCharge = ViewBindings.findChildViewById(rootView, id);
      if (lyCharge == null) {
        break missingId;
      }

      id = R.id.lyDiscount;
      LinearLayout lyDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lyDiscount == null) {
        break missingId;
      }

      id = R.id.lyNetTotal;
      LinearLayout lyNetTotal = ViewBindings.findChildViewById(rootView, id);
      if (lyNetTotal == null) {
        break missingId;
      }

      id = R.id.lyVat;
      LinearLayout lyVat = ViewBindings.findChildViewById(rootView, id);
      if (lyVat == null) {
        break missingId;
      }

      id = R.id.mainBillLayout;
      ConstraintLayout mainBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBillLayout == null) {
        break missingId;
      }

      id = R.id.mainScrollBill;
      NestedScrollView mainScrollBill = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollBill == null) {
        break missingId;
      }

      id = R.id.recyBillItems;
      RecyclerView recyBillItems = ViewBindings.findChildViewById(rootView, id);
      if (recyBillItems == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView119;
      TextView textView119 = ViewBindings.findChildViewById(rootView, id);
      if (textView119 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView121;
      TextView textView121 = ViewBindings.findChildViewById(rootView, id);
      if (textView121 == null) {
        break missingId;
      }

      id = R.id.textView122;
      TextView textView122 = ViewBindings.findChildViewById(rootView, id);
      if (textView122 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.txtAddress1;
      TextView txtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress1 == null) {
        break missingId;
      }

      id = R.id.txtAddressColon;
      TextView txtAddressColon = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressColon == null) {
        break missingId;
      }

      id = R.id.txtAddressLabel;
      TextView txtAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressLabel == null) {
        break missingId;
      }

      id = R.id.txtBillDate;
      TextView txtBillDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBillDate == null) {
        break missingId;
      }

      id = R.id.txtBillNo;
      TextView txtBillNo = ViewBindings.findChildViewById(rootView, id);
      if (txtBillNo == null) {
        break missingId;
      }

      id = R.id.txtCGST;
      TextView txtCGST = ViewBindings.findChildViewById(rootView, id);
      if (txtCGST == null) {
        break missingId;
      }

      id = R.id.txtCharge;
      TextView txtCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtCharge == null) {
        break missingId;
      }

      id = R.id.txtCompanyName;
      TextView txtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txtCurrencyName;
      TextView txtCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrencyName == null) {
        break missingId;
      }

      id = R.id.txtCustColon;
      TextView txtCustColon = ViewBindings.findChildViewById(rootView, id);
      if (txtCustColon == null) {
        break missingId;
      }

      id = R.id.txtCustLabel;
      TextView txtCustLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCustLabel == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      TextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtCustomerPhone;
      TextView txtCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerPhone == null) {
        break missingId;
      }

      id = R.id.txtCustomerVat;
      TextView txtCustomerVat = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerVat == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtInvoiceColon;
      TextView txtInvoiceColon = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceColon == null) {
        break missingId;
      }

      id = R.id.txtInvoiceLabel;
      TextView txtInvoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceLabel == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtNetTotal;
      TextView txtNetTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtNetTotal == null) {
        break missingId;
      }

      id = R.id.txtPlace;
      TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPlace == null) {
        break missingId;
      }

      id = R.id.txtSGST;
      TextView txtSGST = ViewBindings.findChildViewById(rootView, id);
      if (txtSGST == null) {
        break missingId;
      }

      id = R.id.txtSubTotal;
      TextView txtSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotal == null) {
        break missingId;
      }

      id = R.id.txtSubTotalTitle;
      TextView txtSubTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      TextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalQty;
      TextView txtTotalQty = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalQty == null) {
        break missingId;
      }

      id = R.id.txtTotalQty2;
      TextView txtTotalQty2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalQty2 == null) {
        break missingId;
      }

      id = R.id.txtTotalQty3;
      TextView txtTotalQty3 = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalQty3 == null) {
        break missingId;
      }

      id = R.id.txtTotalVat;
      TextView txtTotalVat = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalVat == null) {
        break missingId;
      }

      // This is the last lookup. Only when it also returns a view does control fall through to
      // build the binding instead of reaching the exception below.
      id = R.id.txtVat;
      TextView txtVat = ViewBindings.findChildViewById(rootView, id);
      if (txtVat == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all children were found, so a root that is
      // not a ConstraintLayout raises ClassCastException only once every child lookup has already
      // succeeded. The arguments follow the constructor's parameter order one to one.
      return new ActivityBillPicture4Binding((ConstraintLayout) rootView, btnBack, btnPrint,
          btnShare, imageView10, imageView11, imageView12, imageView8, lyCharge, lyDiscount,
          lyNetTotal, lyVat, mainBillLayout, mainScrollBill, recyBillItems, textView118, textView119,
          textView120, textView121, textView122, textView16, txtAddress1, txtAddressColon,
          txtAddressLabel, txtBillDate, txtBillNo, txtCGST, txtCharge, txtCompanyName,
          txtCurrencyName, txtCustColon, txtCustLabel, txtCustomerName, txtCustomerPhone,
          txtCustomerVat, txtDiscount, txtInvoiceColon, txtInvoiceLabel, txtMobile, txtNetTotal,
          txtPlace, txtSGST, txtSubTotal, txtSubTotalTitle, txtTotalPrice, txtTotalQty, txtTotalQty2,
          txtTotalQty3, txtTotalVat, txtVat);
    }
    // This is reached only through a break, so id holds the first lookup that came back null.
    // Later ids are never checked, so fixing one missing view can surface the next one on the
    // following run. The message carries the full resource name, in the form
    // "com.braratia.profitoneconnect:id/btnPrint".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName is called only on this failure path, so a successful bind never reads
    // resources. concat joins the fixed prefix with the resource name to form the exception's
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
