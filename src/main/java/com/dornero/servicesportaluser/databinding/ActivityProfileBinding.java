/*
 * Binds the activity_profile layout to twelve typed view fields: two buttons, five EditTexts, two
 * images, a progress bar and two text views. Every instance is created through bind, which looks
 * the ids up in alphabetical order. bind builds the holder only if every id is present. The
 * inflate overloads create the tree and forward it. A binding is immutable and refers to exactly
 * one inflated tree, which getRoot returns.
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
 * Holds the views of activity_profile: the stored user, the profile form and the password form.
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Held as the concrete RelativeLayout so getRoot can return that type; the cast in bind is
     * what enforces it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnChangePassword;

    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etCurrentPassword;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etNewPassword;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvMobileNumber;

    /**
     * Private so that only bind, after finding every id, can create an instance; the five EditText
     * parameters share a type, so their order must match the call in bind exactly.
     */
    private ActivityProfileBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnChangePassword,
            @NonNull Button btnUpdate,
            @NonNull EditText etAddress,
            @NonNull EditText etConfirmPassword,
            @NonNull EditText etCurrentPassword,
            @NonNull EditText etName,
            @NonNull EditText etNewPassword,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivLocation,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvEmail,
            @NonNull TextView tvMobileNumber) {
        this.rootView = rootView;
        this.btnChangePassword = btnChangePassword;
        this.btnUpdate = btnUpdate;
        this.etAddress = etAddress;
        this.etConfirmPassword = etConfirmPassword;
        this.etCurrentPassword = etCurrentPassword;
        this.etName = etName;
        this.etNewPassword = etNewPassword;
        this.ivBack = ivBack;
        this.ivLocation = ivLocation;
        this.progressBar = progressBar;
        this.tvEmail = tvEmail;
        this.tvMobileNumber = tvMobileNumber;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, letting callers use it
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Both overloads end here. The tree is inflated first, optionally attached, then bound, so an
     * attached layout stays in parent even if bind then throws.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search so that, on a break, it still names the view that
        // was not found; the error path after the block relies on this.
        missingId: {
            id = R.id.btnChangePassword;
            Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btnUpdate;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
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

            id = R.id.etCurrentPassword;
            // Example: a layout lacking etCurrentPassword gets past btnChangePassword, btnUpdate,
            // etAddress and etConfirmPassword, breaks here with id set to R.id.etCurrentPassword,
            // and never reaches etName.
            EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (etCurrentPassword == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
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

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvMobileNumber;
            // Last lookup; passing it means all twelve views are present.
            TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileNumber == null) {
                break missingId;
            }

            // The cast runs after the lookups, so a tree with the right children but another root
            // type fails with ClassCastException instead of the missing-view error.
            return new ActivityProfileBinding((RelativeLayout) rootView, btnChangePassword, btnUpdate, etAddress, etConfirmPassword, etCurrentPassword, etName, etNewPassword, ivBack, ivLocation, progressBar, tvEmail, tvMobileNumber);
        }
        // Reached only through a break; the full resource name of id becomes the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
