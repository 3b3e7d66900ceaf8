/*
 * Binds activity_contact to seven typed fields: a send button, four text inputs, a back image and
 * a progress bar, with the RelativeLayout root kept private behind getRoot. The inflate overloads
 * inflate the layout and hand its root to bind, and bind can also be called on a tree inflated
 * elsewhere. Either way the private constructor runs only after all seven lookups return a view,
 * so no field is ever null.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_contact that ContactActivity reads.
 */
public final class ActivityContactBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Stores the views unchanged; bind is its only caller.
     */
    private ActivityContactBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
            @NonNull EditText etEmail, @NonNull EditText etMessage,
            @NonNull EditText etMobileNumber, @NonNull EditText etName, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.etEmail = etEmail;
        this.etMessage = etMessage;
        this.etMobileNumber = etMobileNumber;
        this.etName = etName;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the returned view is this layout's root. Passing the
        // parent still gives the root layout parameters suited to it.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the failed lookup, which the code after the block turns into a
        // name.
        missingId: {
            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            // The four EditText fields are looked up in name order (etEmail, etMessage,
            // etMobileNumber, etName), and each must be present.
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.etMobileNumber;
            EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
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

            // Requires the root to be a RelativeLayout; otherwise a ClassCastException is thrown.
            return new ActivityContactBinding((RelativeLayout) rootView, btnSend, etEmail,
                    etMessage, etMobileNumber, etName, ivBack, progressBar);
        }
        // If only etName is missing, lookups stop at it and the message reports its name; ivBack
        // and progressBar are then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
