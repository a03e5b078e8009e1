/*
 * Binds my_cell_layout, a LinearLayout that holds one text view for a cell's data. inflate
 * inflates the layout and passes the root to bind. bind uses the root itself as the container and
 * finds the text view by ID, throwing if it is missing.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;

/**
 * A view binding for layout {@code my_cell_layout.xml}.
 */
public final class MyCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view: bind takes it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final TextView cellData;

  private MyCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainer, @NonNull TextView cellData) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the view is added with addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MyCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCellLayoutBinding bind(@NonNull View rootView) {
    // The container is the root itself, so the root must be a LinearLayout or this cast throws
    // ClassCastException.
    LinearLayout cellContainer = (LinearLayout) rootView;

    int id = R.id.cell_data;
    TextView cellData = ViewBindings.findChildViewById(rootView, id);
    // Only one ID is required, so a missing cell_data is reported at once with its full resource
    // name, without a labeled block.
    if (cellData == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MyCellLayoutBinding((LinearLayout) rootView, cellContainer, cellData);
  }
}
