/*
 * Gives typed access to fifteen views of the layout R.layout.activity_customer_reg under a
 * ScrollView root: autocomplete fields, text inputs, spinners and a button. Both inflate overloads
 * build the tree and pass the root to bind. bind looks up each child by id in declaration order
 * and constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing view. The fields and root are final, so a binding keeps the same views
 * for its lifetime.
 */
package com.braratia.profitoneconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratia.profitoneconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityCustomerRegBinding implements ViewBinding {
    /**
     * Stored as ScrollView, the type bind casts the root to, and returned unchanged by getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * No public field is ever null, since bind leaves through the exception before reaching the
     * constructor when any lookup fails.
     */
    @NonNull
    public final MaterialAutoCompleteTextView autoCustomer;

    @NonNull
    public final MaterialAutoCompleteTextView autoGroup;

    @NonNull
    public final MaterialButton btnSave;

    /**
     * Ten fields share the TextInputEditText type; if the layout gives one of these ids to a view
     * of another class, bind throws ClassCastException at that lookup instead of the missing-view
     * exception.
     */
    @NonNull
    public final TextInputEditText edtAcCode;

    @NonNull
    public final TextInputEditText edtAdd1;

    @NonNull
    public final TextInputEditText edtAdd2;

    @NonNull
    public final TextInputEditText edtAdd3;

    @NonNull
    public final TextInputEditText edtContact;

    @NonNull
    public final TextInputEditText edtCredit;

    @NonNull
    public final TextInputEditText edtDebit;

    @NonNull
    public final TextInputEditText edtGstin;

    @NonNull
    public final TextInputEditText edtMobile;

    @NonNull
    public final TextInputEditText edtTRN;

    /**
     * bind only stores references, so adapters, selections and text for these views must be set by
     * the caller after binding.
     */
    @NonNull
    public final Spinner spArea;

    @NonNull
    public final Spinner spSalesRep;

    /**
     * Private; bind passes arguments here in the same order it found them.
     */
    private ActivityCustomerRegBinding(@NonNull ScrollView rootView,
            @NonNull MaterialAutoCompleteTextView autoCustomer,
            @NonNull MaterialAutoCompleteTextView autoGroup, @NonNull MaterialButton btnSave,
            @NonNull TextInputEditText edtAcCode, @NonNull TextInputEditText edtAdd1,
            @NonNull TextInputEditText edtAdd2, @NonNull TextInputEditText edtAdd3,
            @NonNull TextInputEditText edtContact, @NonNull TextInputEditText edtCredit,
            @NonNull TextInputEditText edtDebit, @NonNull TextInputEditText edtGstin,
            @NonNull TextInputEditText edtMobile, @NonNull TextInputEditText edtTRN,
            @NonNull Spinner spArea, @NonNull Spinner spSalesRep) {
        this.rootView = rootView;
        this.autoCustomer = autoCustomer;
        this.autoGroup = autoGroup;
        this.btnSave = btnSave;
        this.edtAcCode = edtAcCode;
        this.edtAdd1 = edtAdd1;
        this.edtAdd2 = edtAdd2;
        this.edtAdd3 = edtAdd3;
        this.edtContact = edtContact;
        this.edtCredit = edtCredit;
        this.edtDebit = edtDebit;
        this.edtGstin = edtGstin;
        this.edtMobile = edtMobile;
        this.edtTRN = edtTRN;
        this.spArea = spArea;
        this.spSalesRep = spSalesRep;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself, so bind always receives the layout root; a
     * given parent still decides what kind of LayoutParams the root gets.
     */
    @NonNull
    public static ActivityCustomerRegBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customer_reg, parent, false);
        // addView is called on parent directly, so requesting attachment with a null parent is not
        // supported.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree holding all fifteen ids; a root that is not a ScrollView fails at the cast
     * only after every lookup has passed.
     */
    @NonNull
    public static ActivityCustomerRegBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is reassigned before every lookup, so at a break it holds the id that returned null.
        // Example: with autoCustomer and autoGroup present but btnSave absent, the block exits on
        // the third check and the twelve later lookups are skipped.
        missingId: {
            id = R.id.autoCustomer;
            MaterialAutoCompleteTextView autoCustomer = ViewBindings.findChildViewById(rootView, id);
            if (autoCustomer == null) {
                break missingId;
            }

            id = R.id.autoGroup;
            MaterialAutoCompleteTextView autoGroup = ViewBindings.findChildViewById(rootView, id);
            if (autoGroup == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.edtAcCode;
            TextInputEditText edtAcCode = ViewBindings.findChildViewById(rootView, id);
            if (edtAcCode == null) {
                break missingId;
            }

            id = R.id.edtAdd1;
            TextInputEditText edtAdd1 = ViewBindings.findChildViewById(rootView, id);
            if (edtAdd1 == null) {
                break missingId;
            }

            id = R.id.edtAdd2;
            TextInputEditText edtAdd2 = ViewBindings.findChildViewById(rootView, id);
            if (edtAdd2 == null) {
                break missingId;
            }

            id = R.id.edtAdd3;
            TextInputEditText edtAdd3 = ViewBindings.findChildViewById(rootView, id);
            if (edtAdd3 == null) {
                break missingId;
            }

            id = R.id.edtContact;
            TextInputEditText edtContact = ViewBindings.findChildViewById(rootView, id);
            if (edtContact == null) {
                break missingId;
            }

            id = R.id.edtCredit;
            TextInputEditText edtCredit = ViewBindings.findChildViewById(rootView, id);
            if (edtCredit == null) {
                break missingId;
            }

            id = R.id.edtDebit;
            TextInputEditText edtDebit = ViewBindings.findChildViewById(rootView, id);
            if (edtDebit == null) {
                break missingId;
            }

            id = R.id.edtGstin;
            TextInputEditText edtGstin = ViewBindings.findChildViewById(rootView, id);
            if (edtGstin == null) {
                break missingId;
            }

            id = R.id.edtMobile;
            TextInputEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
            if (edtMobile == null) {
                break missingId;
            }

            id = R.id.edtTRN;
            TextInputEditText edtTRN = ViewBindings.findChildViewById(rootView, id);
            if (edtTRN == null) {
                break missingId;
            }

            id = R.id.spArea;
            Spinner spArea = ViewBindings.findChildViewById(rootView, id);
            if (spArea == null) {
                break missingId;
            }

            id = R.id.spSalesRep;
            Spinner spSalesRep = ViewBindings.findChildViewById(rootView, id);
            if (spSalesRep == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded.
            return new ActivityCustomerRegBinding((ScrollView) rootView, autoCustomer, autoGroup, btnSave, edtAcCode, edtAdd1, edtAdd2, edtAdd3, edtContact, edtCredit, edtDebit, edtGstin, edtMobile, edtTRN, spArea, spSalesRep);
        }
        // Converts the id kept at the break into its resource name, so the message names the
        // missing view, for example ending in id/btnSave.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
