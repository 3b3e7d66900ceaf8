/*
 * Binds the activity_checkout view tree to nine typed fields: a place-order button, three check
 * boxes, an address field, a back image, a progress bar and two text views. The RelativeLayout
 * root is kept private behind getRoot. Both inflate overloads delegate to bind, which fetches each
 * child by id and only then calls the private constructor, so a returned object always has every
 * field set. Reading or writing the widgets' state is left entirely to callers.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_checkout that CheckoutActivity reads.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnPlaceOrder;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CheckBox checkBoxCreditCard;

    @NonNull
    public final CheckBox checkBoxPaypal;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvtotal;

    /**
     * Only bind calls this, after each lookup has returned a non-null view.
     */
    private ActivityCheckoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPlaceOrder,
            @NonNull CheckBox checkBox, @NonNull CheckBox checkBoxCreditCard,
            @NonNull CheckBox checkBoxPaypal, @NonNull EditText etAddress,
            @NonNull ImageView ivBack, @NonNull ProgressBar progressBar, @NonNull TextView tvChange,
            @NonNull TextView tvtotal) {
        this.rootView = rootView;
        this.btnPlaceOrder = btnPlaceOrder;
        this.checkBox = checkBox;
        this.checkBoxCreditCard = checkBoxCreditCard;
        this.checkBoxPaypal = checkBoxPaypal;
        this.etAddress = etAddress;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.tvChange = tvChange;
        this.tvtotal = tvtotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when the caller asks to attach, so the returned view is the
        // layout root itself, which bind needs. The parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_checkout, parent, false);
        if (attachToParent) {
            // Attaches after inflation when asked; a null parent together with true fails with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up so the error path after the block can report it.
        int id;
        missingId: {
            id = R.id.btnPlaceOrder;
            Button btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnPlaceOrder == null) {
                break missingId;
            }

            // All three check boxes are required; a layout that drops any one of them fails
            // binding at its lookup.
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checkBoxCreditCard;
            CheckBox checkBoxCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxCreditCard == null) {
                break missingId;
            }

            id = R.id.checkBoxPaypal;
            CheckBox checkBoxPaypal = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxPaypal == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tvtotal;
            TextView tvtotal = ViewBindings.findChildViewById(rootView, id);
            if (tvtotal == null) {
                break missingId;
            }

            // Casts the supplied view; bind throws ClassCastException if the root of the passed
            // tree is not a RelativeLayout.
            return new ActivityCheckoutBinding((RelativeLayout) rootView, btnPlaceOrder, checkBox,
                    checkBoxCreditCard, checkBoxPaypal, etAddress, ivBack, progressBar, tvChange,
                    tvtotal);
        }
        // If checkBoxPaypal is missing, the first four lookups succeed and id is
        // R.id.checkBoxPaypal at the break. The exception message then ends with its resource
        // name, id/checkBoxPaypal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
