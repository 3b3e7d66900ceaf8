/*
 * Binds the activity_register layout to thirteen typed view fields: four images, a button, six
 * EditTexts, a progress bar and a text view. inflate builds the tree and forwards it to bind. bind
 * resolves each id in alphabetical order and throws on the first absent one, so only a fully
 * resolved tree yields an instance. Fields are final, so a binding points at the same views for
 * its whole lifetime.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_register that RegisterActivity reads.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ImageView; the lookup in bind enforces that type, so putting a different widget
     * class under this id breaks binding at the assignment.
     */
    @NonNull
    public final ImageView btnEye;

    @NonNull
    public final ImageView btnEyeConfirmPassword;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvLogin;

    /**
     * Argument order is the alphabetical order of the lookups in bind; four ImageView and six
     * EditText parameters share types, so a swapped pair would compile and bind the wrong view.
     */
    private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEye,
            @NonNull ImageView btnEyeConfirmPassword, @NonNull Button btnNext,
            @NonNull EditText etAddress, @NonNull EditText etConfirmPassword,
            @NonNull EditText etEmail, @NonNull EditText etMobileNumber, @NonNull EditText etName,
            @NonNull EditText etPassword, @NonNull ImageView ivBack, @NonNull ImageView ivLocation,
            @NonNull ProgressBar progressBar, @NonNull TextView tvLogin) {
        this.rootView = rootView;
        this.btnEye = btnEye;
        this.btnEyeConfirmPassword = btnEyeConfirmPassword;
        this.btnNext = btnNext;
        this.etAddress = etAddress;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etMobileNumber = etMobileNumber;
        this.etName = etName;
        this.etPassword = etPassword;
        this.ivBack = ivBack;
        this.ivLocation = ivLocation;
        this.progressBar = progressBar;
        this.tvLogin = tvLogin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent, so the root's layout_ attributes have no container to be
        // resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root; with true it
        // would return parent instead, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // Requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id it searched
        // for, which the lines after the block report.
        missingId: {
            id = R.id.btnEye;
            // The variable's type fixes the generic result type, so a view of an unrelated class
            // under this id fails here with ClassCastException, not with the missing-view error.
            ImageView btnEye = ViewBindings.findChildViewById(rootView, id);
            if (btnEye == null) {
                break missingId;
            }

            id = R.id.btnEyeConfirmPassword;
            ImageView btnEyeConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnEyeConfirmPassword == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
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

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivLocation;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views; the RelativeLayout cast is
            // the last check.
            return new ActivityRegisterBinding((RelativeLayout) rootView, btnEye,
                    btnEyeConfirmPassword, btnNext, etAddress, etConfirmPassword, etEmail,
                    etMobileNumber, etName, etPassword, ivBack, ivLocation, progressBar, tvLogin);
        }
        // Example: if etEmail were absent, id would be R.id.etEmail at the break, and the message
        // would end with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
