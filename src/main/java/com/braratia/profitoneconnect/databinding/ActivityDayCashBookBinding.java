/*
 * Gives typed access to the views of the layout R.layout.activity_day_cash_book under a
 * LinearLayout root: an autocomplete field, two edit fields, a button, a RadioGroup and two radio
 * buttons. Both inflate overloads build the tree and hand the root to bind. bind fetches the seven
 * children by id and constructs the binding only when each one exists. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityDayCashBookBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialAutoCompleteTextView autoBranch;

    @NonNull
    public final MaterialButton btnShow;

    @NonNull
    public final TextInputEditText edtFrom;

    @NonNull
    public final TextInputEditText edtTo;

    /**
     * The radio buttons are looked up by their own ids, not through rgType, so bind does not check
     * that they sit inside that group.
     */
    @NonNull
    public final MaterialRadioButton radioCashBook;

    @NonNull
    public final MaterialRadioButton radioDayBook;

    /**
     * bind stores only the reference; reading the checked option, for example with
     * getCheckedRadioButtonId, is up to the caller.
     */
    @NonNull
    public final RadioGroup rgType;

    private ActivityDayCashBookBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialAutoCompleteTextView autoBranch, @NonNull MaterialButton btnShow,
            @NonNull TextInputEditText edtFrom, @NonNull TextInputEditText edtTo,
            @NonNull MaterialRadioButton radioCashBook, @NonNull MaterialRadioButton radioDayBook,
            @NonNull RadioGroup rgType) {
        this.rootView = rootView;
        this.autoBranch = autoBranch;
        this.btnShow = btnShow;
        this.edtFrom = edtFrom;
        this.edtTo = edtTo;
        this.radioCashBook = radioCashBook;
        this.radioDayBook = radioDayBook;
        this.rgType = rgType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayCashBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that bind receives the layout root, then adds it to parent when
     * asked; attaching requires a non-null parent.
     */
    @NonNull
    public static ActivityDayCashBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_day_cash_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayCashBookBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run autoBranch, btnShow, edtFrom, edtTo, radioCashBook, radioDayBook, rgType; if
        // both edtTo and rgType are missing, the exception names edtTo because the block stops at
        // the first null.
        missingId: {
            id = R.id.autoBranch;
            MaterialAutoCompleteTextView autoBranch = ViewBindings.findChildViewById(rootView, id);
            if (autoBranch == null) {
                break missingId;
            }

            id = R.id.btnShow;
            MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
            if (btnShow == null) {
                break missingId;
            }

            id = R.id.edtFrom;
            TextInputEditText edtFrom = ViewBindings.findChildViewById(rootView, id);
            if (edtFrom == null) {
                break missingId;
            }

            id = R.id.edtTo;
            TextInputEditText edtTo = ViewBindings.findChildViewById(rootView, id);
            if (edtTo == null) {
                break missingId;
            }

            id = R.id.radioCashBook;
            MaterialRadioButton radioCashBook = ViewBindings.findChildViewById(rootView, id);
            if (radioCashBook == null) {
                break missingId;
            }

            id = R.id.radioDayBook;
            MaterialRadioButton radioDayBook = ViewBindings.findChildViewById(rootView, id);
            if (radioDayBook == null) {
                break missingId;
            }

            id = R.id.rgType;
            RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
            if (rgType == null) {
                break missingId;
            }

            // All seven views were found; the cast still requires the root itself to be a
            // LinearLayout.
            return new ActivityDayCashBookBinding((LinearLayout) rootView, autoBranch, btnShow,
                    edtFrom, edtTo, radioCashBook, radioDayBook, rgType);
        }
        // The id left from the failed lookup becomes a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
