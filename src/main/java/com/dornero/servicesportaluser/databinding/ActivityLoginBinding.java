/*
 * Binds activity_login to seven typed fields, plus the private RelativeLayout root returned by
 * getRoot. One of them, btnEye, is an ImageView rather than a Button. Inflating through either
 * overload or calling bind on an existing tree both run the same sequence of id lookups, and an
 * object is built only if none of them come back null.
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
 * Holds the views of activity_login that LoginActivity reads.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ImageView, so only View and ImageView methods are available on it.
     */
    @NonNull
    public final ImageView btnEye;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvForgot;

    @NonNull
    public final TextView tvregister;

    /**
     * Only bind constructs this, after every lookup has succeeded.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEye,
            @NonNull Button btnLogin, @NonNull EditText etEmail, @NonNull EditText etPassword,
            @NonNull ProgressBar progressBar, @NonNull TextView tvForgot,
            @NonNull TextView tvregister) {
        this.rootView = rootView;
        this.btnEye = btnEye;
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.progressBar = progressBar;
        this.tvForgot = tvForgot;
        this.tvregister = tvregister;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached during inflation so the returned view is this layout's root, which bind
        // casts; the parent, if given, supplies its layout parameters.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup so that, after a break, it identifies the first
        // view that was not found.
        missingId: {
            id = R.id.btnEye;
            ImageView btnEye = ViewBindings.findChildViewById(rootView, id);
            if (btnEye == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvForgot;
            TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
            if (tvForgot == null) {
                break missingId;
            }

            // tvregister is the last lookup; reaching the constructor means all seven views were
            // found.
            id = R.id.tvregister;
            TextView tvregister = ViewBindings.findChildViewById(rootView, id);
            if (tvregister == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout or throws ClassCastException.
            return new ActivityLoginBinding((RelativeLayout) rootView, btnEye, btnLogin, etEmail,
                    etPassword, progressBar, tvForgot, tvregister);
        }
        // If etPassword is missing, id is R.id.etPassword and the message gives its full resource
        // name; progressBar, tvForgot and tvregister are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
