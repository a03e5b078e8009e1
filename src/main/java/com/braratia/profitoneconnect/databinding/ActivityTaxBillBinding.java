/*
 * Gives typed references to the views of the activity_tax_bill layout, so callers reach each view
 * through a field instead of a repeated lookup. An instance comes from inflate, which builds the
 * view tree from R.layout.activity_tax_bill and hands its root to bind, or from bind directly when
 * the tree already exists. bind looks up every required child by id in a fixed order. It then
 * either passes all of them to the private constructor or throws a NullPointerException naming the
 * first id it could not find. Once built, the object never changes: every field is final, and
 * getRoot returns the ConstraintLayout the tree was bound from.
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
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout. All
 * other access goes through the public final fields below.
 */
public final class ActivityTaxBillBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are only exposed as fields. This class attaches no listeners, so click handling
   * belongs to whoever holds the binding.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  /**
   * Image views are required like every other field, so removing one from the layout makes bind
   * throw rather than leave the field null.
   */
  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  /**
   * Comes after imageView12 because ids are ordered by character code, not by numeric value.
   * Fields, constructor parameters and bind lookups all share this order, and textView16 after
   * textView122 follows the same rule.
   */
  @NonNull
  public final ImageView imageView8;

  /**
   * Typed as LinearLayout. bind only succeeds while the layout declares these ids with a
   * compatible view class.
   */
  @NonNull
  public final LinearLayout lyCharge;

  @NonNull
  public final LinearLayout lyDiscount;

  @NonNull
  public final LinearLayout lyNetTotal;

  @NonNull
  public final LinearLayout lyVat;

  /**
   * A ConstraintLayout nested below the root. It is a separate view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout mainBillLayout;

  /**
   * bind checks only that a descendant with this id exists, not where it sits in the hierarchy.
   */
  @NonNull
  public final NestedScrollView mainScrollBill;

  /**
   * The binding only holds the RecyclerView. This class sets no adapter or layout manager on it,
   * so the caller must supply whatever the list needs.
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

  /**
   * Uppercase sorts before lowercase, which is why txtCGST precedes txtCharge here and txtIGST
   * precedes txtInvoiceColon further down.
   */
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
  public final TextView txtCustomerAdd1;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtCustomerPhone;

  @NonNull
  public final TextView txtCustomerPhoneColon;

  @NonNull
  public final TextView txtCustomerPhoneLabel;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtIGST;

  @NonNull
  public final TextView txtInvoiceColon;

  @NonNull
  public final TextView txtInvoiceLabel;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtNetTotal;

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
   * Private, so the only way to get an instance is through bind. It relies on bind having already
   * checked every argument for null, and stores each one as given.
   */
  private ActivityTaxBillBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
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
      @NonNull TextView txtCustLabel, @NonNull TextView txtCustomerAdd1,
      @NonNull TextView txtCustomerName, @NonNull TextView txtCustomerPhone,
      @NonNull TextView txtCustomerPhoneColon, @NonNull TextView txtCustomerPhoneLabel,
      @NonNull TextView txtDiscount, @NonNull TextView txtIGST, @NonNull TextView txtInvoiceColon,
      @NonNull TextView txtInvoiceLabel, @NonNull TextView txtMobile, @NonNull TextView txtNetTotal,
      @NonNull TextView txtSGST, @NonNull TextView txtSubTotal, @NonNull TextView txtSubTotalTitle,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalQty, @NonNull TextView txtTotalQty2,
      @NonNull TextView txtTotalQty3, @NonNull TextView txtTotalVat, @NonNull TextView txtVat) {
    // Assignments mirror the parameter list one to one. Adding a view means adding a field, a
    // parameter, an assignment and a lookup in bind; a final field left unassigned stops the class
    // from compiling.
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
    this.txtCustomerAdd1 = txtCustomerAdd1;
    this.txtCustomerName = txtCustomerName;
    this.txtCustomerPhone = txtCustomerPhone;
    this.txtCustomerPhoneColon = txtCustomerPhoneColon;
    this.txtCustomerPhoneLabel = txtCustomerPhoneLabel;
    this.txtDiscount = txtDiscount;
    this.txtIGST = txtIGST;
    this.txtInvoiceColon = txtInvoiceColon;
    this.txtInvoiceLabel = txtInvoiceLabel;
    this.txtMobile = txtMobile;
    this.txtNetTotal = txtNetTotal;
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
   * Covariant override of ViewBinding.getRoot, so callers get the ConstraintLayout type without
   * casting. It returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root element's own layout_ attributes are then
   * not turned into LayoutParams, because the inflater has no parent to build them from.
   */
  @NonNull
  public static ActivityTaxBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaxBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // without adding the view. Whether to attach is then decided only by this method's own flag.
    View root = inflater.inflate(R.layout.activity_tax_bill, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a ConstraintLayout. Any other root makes the cast in
   * the final return throw ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityTaxBillBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks to the code after the block
    // with id still holding the id that failed, and only the fully successful path reaches the
    // return inside it.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches beneath rootView and is generic, so its result is cast to the
      // variable's type. If the layout gives this id a different view class, the assignment throws
      // ClassCastException instead of breaking out.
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

      // Only existence and type are checked here. Children, adapter and scroll state are not
      // examined.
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

      // Example: if the layout lacks txtBillNo, every lookup up to txtBillDate succeeds, id
      // becomes R.id.txtBillNo, and the break skips all later lookups. The message then ends with
      // the resource name id/txtBillNo.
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

      id = R.id.txtCustomerAdd1;
      TextView txtCustomerAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerAdd1 == null) {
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

      id = R.id.txtCustomerPhoneColon;
      TextView txtCustomerPhoneColon = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerPhoneColon == null) {
        break missingId;
      }

      id = R.id.txtCustomerPhoneLabel;
      TextView txtCustomerPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerPhoneLabel == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtIGST;
      TextView txtIGST = ViewBindings.findChildViewById(rootView, id);
      if (txtIGST == null) {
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

      // Last lookup. Reaching the return below means every required view was found with a
      // compatible type.
      id = R.id.txtVat;
      TextView txtVat = ViewBindings.findChildViewById(rootView, id);
      if (txtVat == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Because many parameters share a type, a
      // swapped pair still compiles but binds the wrong view to a field.
      return new ActivityTaxBillBinding((ConstraintLayout) rootView, btnBack, btnPrint, btnShare,
          imageView10, imageView11, imageView12, imageView8, lyCharge, lyDiscount, lyNetTotal,
          lyVat, mainBillLayout, mainScrollBill, recyBillItems, textView118, textView119, textView120,
          textView121, textView122, textView16, txtAddress1, txtAddressColon, txtAddressLabel,
          txtBillDate, txtBillNo, txtCGST, txtCharge, txtCompanyName, txtCurrencyName, txtCustColon,
          txtCustLabel, txtCustomerAdd1, txtCustomerName, txtCustomerPhone, txtCustomerPhoneColon,
          txtCustomerPhoneLabel, txtDiscount, txtIGST, txtInvoiceColon, txtInvoiceLabel, txtMobile,
          txtNetTotal, txtSGST, txtSubTotal, txtSubTotalTitle, txtTotalPrice, txtTotalQty,
          txtTotalQty2, txtTotalQty3, txtTotalVat, txtVat);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/entry form,
    // so the message names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind's result and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
