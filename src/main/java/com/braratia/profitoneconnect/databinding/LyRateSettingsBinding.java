/*
 * Keeps typed references to the card layout ly_rate_settings and its eleven text views, so callers
 * can fill a row without repeated view lookups. Callers either call inflate, which inflates the
 * layout and passes the root to bind, or call bind directly on a view that is already inflated.
 * bind looks up the text views under the root in a fixed order and builds the binding only when
 * every one is found. The first missing view stops the lookup with an exception that names its ID.
 * The fields are final, so one instance stays tied to one view tree.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * A view binding for layout {@code ly_rate_settings.xml}.
 */
public final class LyRateSettingsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to MaterialCardView, so
   * the layout's top element must be a card view or bind throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView txtItemBarcode;

  @NonNull
  public final MaterialTextView txtItemBranch;

  @NonNull
  public final MaterialTextView txtItemCost;

  @NonNull
  public final MaterialTextView txtItemMRP;

  @NonNull
  public final MaterialTextView txtItemName;

  @NonNull
  public final MaterialTextView txtItemQty;

  @NonNull
  public final MaterialTextView txtItemRate;

  @NonNull
  public final MaterialTextView txtItemRet;

  @NonNull
  public final MaterialTextView txtItemSRate;

  @NonNull
  public final MaterialTextView txtItemWs;

  @NonNull
  public final MaterialTextView txtSlno;

  /**
   * Private, so instances come only from bind, which passes non-null views in every argument.
   */
  private LyRateSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView txtItemBarcode, @NonNull MaterialTextView txtItemBranch,
      @NonNull MaterialTextView txtItemCost, @NonNull MaterialTextView txtItemMRP,
      @NonNull MaterialTextView txtItemName, @NonNull MaterialTextView txtItemQty,
      @NonNull MaterialTextView txtItemRate, @NonNull MaterialTextView txtItemRet,
      @NonNull MaterialTextView txtItemSRate, @NonNull MaterialTextView txtItemWs,
      @NonNull MaterialTextView txtSlno) {
    this.rootView = rootView;
    this.txtItemBarcode = txtItemBarcode;
    this.txtItemBranch = txtItemBranch;
    this.txtItemCost = txtItemCost;
    this.txtItemMRP = txtItemMRP;
    this.txtItemName = txtItemName;
    this.txtItemQty = txtItemQty;
    this.txtItemRate = txtItemRate;
    this.txtItemRet = txtItemRet;
    this.txtItemSRate = txtItemSRate;
    this.txtItemWs = txtItemWs;
    this.txtSlno = txtSlno;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LyRateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root, because
   * attachToRoot is false. Attaching is done separately with addView, so parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static LyRateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ly_rate_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches the children of the root and not
   * the root itself, so each ID must belong to a view inside the card.
   */
  @NonNull
  public static LyRateSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Each failed null check jumps out of this labeled block to the shared error path below. The
    // success case returns inside the block, so the code after it runs only on a missing view.
    missingId: {
      id = R.id.txtItemBarcode;
      MaterialTextView txtItemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBarcode == null) {
        break missingId;
      }

      id = R.id.txtItemBranch;
      MaterialTextView txtItemBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBranch == null) {
        break missingId;
      }

      id = R.id.txtItemCost;
      MaterialTextView txtItemCost = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCost == null) {
        break missingId;
      }

      id = R.id.txtItemMRP;
      MaterialTextView txtItemMRP = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMRP == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      MaterialTextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      id = R.id.txtItemQty;
      MaterialTextView txtItemQty = ViewBindings.findChildViewById(rootView, id);
      if (txtItemQty == null) {
        break missingId;
      }

      id = R.id.txtItemRate;
      MaterialTextView txtItemRate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemRate == null) {
        break missingId;
      }

      id = R.id.txtItemRet;
      MaterialTextView txtItemRet = ViewBindings.findChildViewById(rootView, id);
      if (txtItemRet == null) {
        break missingId;
      }

      id = R.id.txtItemSRate;
      MaterialTextView txtItemSRate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSRate == null) {
        break missingId;
      }

      id = R.id.txtItemWs;
      MaterialTextView txtItemWs = ViewBindings.findChildViewById(rootView, id);
      if (txtItemWs == null) {
        break missingId;
      }

      id = R.id.txtSlno;
      MaterialTextView txtSlno = ViewBindings.findChildViewById(rootView, id);
      if (txtSlno == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so no constructor argument is null.
      return new LyRateSettingsBinding((MaterialCardView) rootView, txtItemBarcode, txtItemBranch,
          txtItemCost, txtItemMRP, txtItemName, txtItemQty, txtItemRate, txtItemRet, txtItemSRate,
          txtItemWs, txtSlno);
    }
    // For example, if the barcode and branch views are found but txtItemCost is missing, id still
    // equals R.id.txtItemCost here. The message then ends with that ID's full resource name, and
    // the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
