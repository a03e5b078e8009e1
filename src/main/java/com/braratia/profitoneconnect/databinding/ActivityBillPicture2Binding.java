/*
 * Wraps the inflated activity_bill_picture2 layout in an object whose final fields hold forty-four
 * typed references to its child views: buttons, images, row containers, a scroll view, a list and
 * many text views. inflate builds the view tree, optionally attaches it to a parent and hands its
 * root to bind; bind can also be called directly on a tree inflated elsewhere. bind resolves every
 * id in a fixed order, stops at the first absent one and throws with its resource name, so a
 * binding object exists only when all views were found. The private constructor just stores what
 * bind found, and getRoot returns the top ConstraintLayout.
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

public final class ActivityBillPicture2Binding implements ViewBinding {
  /**
   * Private, unlike the view fields, and reached through getRoot; it is the object passed to bind,
   * cast to ConstraintLayout there, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor; the binding holds references only
   * and never queries the tree again, so a view swapped into the layout after binding is not seen
   * through these fields.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  /**
   * Fields are declared in ASCII order of their id names, which is why imageView8 follows
   * imageView12: after the shared prefix imageView, the character 8 sorts after 1.
   */
  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView8;

  /**
   * The ly fields are bound as plain LinearLayout containers; this class never reads or changes
   * their children or visibility, so what shows inside them is left to the code holding the
   * binding.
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
   * A second ConstraintLayout distinct from rootView: bind finds it only among rootView's
   * descendants, so the root element itself cannot be the view carrying this id.
   */
  @NonNull
  public final ConstraintLayout mainBillLayout;

  @NonNull
  public final NestedScrollView mainScrollBill;

  /**
   * Bound only as a RecyclerView reference; nothing in this class sets an adapter on it, so rows
   * appear only once code using the binding supplies one.
   */
  @NonNull
  public final RecyclerView recyBillItems;

  /**
   * Same ordering rule as the image views: textView16 comes after textView122 because, after the
   * shared prefix textView1, the character 6 sorts after both 1 and 2.
   */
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
  public final TextView txtAddressColon;

  @NonNull
  public final TextView txtAddressLabel;

  @NonNull
  public final TextView txtBillDate;

  @NonNull
  public final TextView txtBillNo;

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
  public final TextView txtSubTotalTitle;

  @NonNull
  public final TextView txtTotalPrice;

  /**
   * txtTotalQty sorts before txtTotalQty2 and txtTotalQty3 because a name that is a prefix of
   * another comes first in this order.
   */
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
   * Parameter order mirrors the field order and the argument list in bind; a view added to the
   * class must be assigned here and passed from bind, and swapping two same-typed arguments there
   * would still compile but bind the wrong views.
   */
  private ActivityBillPicture2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnPrint, @NonNull Button btnShare, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView12, @NonNull ImageView imageView8,
      @NonNull LinearLayout lyCharge, @NonNull LinearLayout lyDiscount,
      @NonNull LinearLayout lyNetTotal, @NonNull LinearLayout lyVat,
      @NonNull ConstraintLayout mainBillLayout, @NonNull NestedScrollView mainScrollBill,
      @NonNull RecyclerView recyBillItems, @NonNull TextView textView118,
      @NonNull TextView textView119, @NonNull TextView textView120, @NonNull TextView textView121,
      @NonNull TextView textView122, @NonNull TextView textView16,
      @NonNull TextView txtAddressColon, @NonNull TextView txtAddressLabel,
      @NonNull TextView txtBillDate, @NonNull TextView txtBillNo, @NonNull TextView txtCharge,
      @NonNull TextView txtCompanyName, @NonNull TextView txtCurrencyName,
      @NonNull TextView txtCustColon, @NonNull TextView txtCustLabel,
      @NonNull TextView txtCustomerName, @NonNull TextView txtCustomerVat,
      @NonNull TextView txtDiscount, @NonNull TextView txtInvoiceColon,
      @NonNull TextView txtInvoiceLabel, @NonNull TextView txtMobile, @NonNull TextView txtNetTotal,
      @NonNull TextView txtPlace, @NonNull TextView txtSubTotalTitle,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalQty, @NonNull TextView txtTotalQty2,
      @NonNull TextView txtTotalQty3, @NonNull TextView txtTotalVat, @NonNull TextView txtVat) {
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
    this.txtAddressColon = txtAddressColon;
    this.txtAddressLabel = txtAddressLabel;
    this.txtBillDate = txtBillDate;
    this.txtBillNo = txtBillNo;
    this.txtCharge = txtCharge;
    this.txtCompanyName = txtCompanyName;
    this.txtCurrencyName = txtCurrencyName;
    this.txtCustColon = txtCustColon;
    this.txtCustLabel = txtCustLabel;
    this.txtCustomerName = txtCustomerName;
    this.txtCustomerVat = txtCustomerVat;
    this.txtDiscount = txtDiscount;
    this.txtInvoiceColon = txtInvoiceColon;
    this.txtInvoiceLabel = txtInvoiceLabel;
    this.txtMobile = txtMobile;
    this.txtNetTotal = txtNetTotal;
    this.txtPlace = txtPlace;
    this.txtSubTotalTitle = txtSubTotalTitle;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalQty = txtTotalQty;
    this.txtTotalQty2 = txtTotalQty2;
    this.txtTotalQty3 = txtTotalQty3;
    this.txtTotalVat = txtTotalVat;
    this.txtVat = txtVat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance bind received, so attaching it to a window or parent shows the
    // tree that every field of this binding points into.
    return rootView;
  }

  @NonNull
  public static ActivityBillPicture2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root element get no LayoutParams and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands parent to the inflater but passes false for attaching, so LayoutParams are generated
    // from parent while addView below is the only place attachment happens; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_bill_picture2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the lookups walk the same tree whether or not it was
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBillPicture2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnBack is checked first, so a rootView that is not a ViewGroup, for which
      // findChildViewById returns null on every id, is reported as missing btnBack.
      id = R.id.btnBack;
      // findChildViewById walks rootView's children in order and returns the first descendant with
      // the id, skipping rootView itself; the result is cast on assignment, so a view of another
      // class under this id throws ClassCastException here instead of counting as missing.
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

      // Checked after imageView12 for the ordering reason at the field; if imageView12 and
      // imageView8 are both absent, the exception names imageView12 and imageView8 is never looked
      // up.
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

      // Looked up after textView122, so when textView118 and textView16 are both absent the
      // exception names textView118 only.
      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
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

      // Follows txtTotalQty by the prefix rule; each of the three quantity views must exist
      // separately, since a match on txtTotalQty says nothing about txtTotalQty2 or txtTotalQty3.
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

      // Last lookup; reaching the return below means every one of the forty-four views was found
      // under rootView.
      id = R.id.txtVat;
      TextView txtVat = ViewBindings.findChildViewById(rootView, id);
      if (txtVat == null) {
        break missingId;
      }

      // The cast runs only after all lookups, so a root that is some other ViewGroup with every id
      // present fails here with ClassCastException rather than with the missing-view error.
      return new ActivityBillPicture2Binding((ConstraintLayout) rootView, btnBack, btnPrint,
          btnShare, imageView10, imageView11, imageView12, imageView8, lyCharge, lyDiscount,
          lyNetTotal, lyVat, mainBillLayout, mainScrollBill, recyBillItems, textView118, textView119,
          textView120, textView121, textView122, textView16, txtAddressColon, txtAddressLabel,
          txtBillDate, txtBillNo, txtCharge, txtCompanyName, txtCurrencyName, txtCustColon,
          txtCustLabel, txtCustomerName, txtCustomerVat, txtDiscount, txtInvoiceColon,
          txtInvoiceLabel, txtMobile, txtNetTotal, txtPlace, txtSubTotalTitle, txtTotalPrice,
          txtTotalQty, txtTotalQty2, txtTotalQty3, txtTotalVat, txtVat);
    }
    // Only the first missing id in lookup order is reported, so fixing one layout error can reveal
    // the next on the following run. The name has the form package:type/entry, e.g.
    // com.braratia.profitoneconnect:id/txtVat.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example Missing required
    // view with ID: com.braratia.profitoneconnect:id/btnBack when the first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
