/*
 * Binds activity_forgot_password to nine typed fields: two buttons, four text inputs, a back
 * image, the llReset LinearLayout and a progress bar. The RelativeLayout root is kept private
 * behind getRoot. Both inflate overloads finish in bind, which resolves every child before the
 * private constructor stores them, so all fields of a returned object are set. The class only
 * holds references and does not change any view's visibility or content.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_forgot_password: the email step and the reset step (code and new password).
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etOtp;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llReset;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Called only from bind, once each argument has been found.
     */
    private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnReset,
            @NonNull Button btnSend,
            @NonNull EditText etConfirmPassword,
            @NonNull EditText etEmail,
            @NonNull EditText etOtp,
            @NonNull EditText etPassword,
            @NonNull ImageView ivBack,
            @NonNull LinearLayout llReset,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnSend = btnSend;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etOtp = etOtp;
        this.etPassword = etPassword;
        this.ivBack = ivBack;
        this.llReset = llReset;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the layout root; the parent, if any, only shapes
        // the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break reports the right view.
        missingId: {
            id = R.id.btnReset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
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

            // etOtp and etPassword must exist in the tree; the lookup finds views whether or not
            // they are currently shown.
            id = R.id.etOtp;
            EditText etOtp = ViewBindings.findChildViewById(rootView, id);
            if (etOtp == null) {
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

            // llReset is assigned to a LinearLayout variable, so the layout must give that id a
            // LinearLayout-compatible view or the assignment fails at runtime with
            // ClassCastException.
            id = R.id.llReset;
            LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
            if (llReset == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Casts the supplied root to RelativeLayout; another root type throws
            // ClassCastException.
            return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnReset, btnSend, etConfirmPassword, etEmail, etOtp, etPassword, ivBack, llReset, progressBar);
        }
        // Example: if btnReset and btnSend are found but etConfirmPassword is not, the message
        // ends with the resource name of R.id.etConfirmPassword.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
