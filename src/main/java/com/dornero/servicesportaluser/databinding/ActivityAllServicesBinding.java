/*
 * Wraps the root of activity_all_services with six child views found by id: the search field, back
 * button, progress bar, list, empty-state text and a second text view. inflate creates the layout
 * and hands it to bind. bind checks the ids one after another and, at the first one missing,
 * throws a NullPointerException naming that resource. Otherwise it returns the binding with the
 * RelativeLayout root.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_all_services that AllServicesActivity reads.
 */
public final class ActivityAllServicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvNoDataFound;

    @NonNull
    public final TextView tvText;

    /**
     * Private, so only bind creates instances, after every lookup has succeeded.
     */
    private ActivityAllServicesBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
            @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerview, @NonNull TextView tvNoDataFound,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.tvNoDataFound = tvNoDataFound;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllServicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout unattached, ready for setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout's root; it is added to
        // parent by hand when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_all_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllServicesBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the throw below, with id still naming the
        // view that was not found.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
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

            // The id is the lower-case recyclerview, and the field keeps that name.
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvNoDataFound;
            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataFound == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ActivityAllServicesBinding((RelativeLayout) rootView, etSearch, ivBack,
                    progressBar, recyclerview, tvNoDataFound, tvText);
        }
        // The message carries the full resource name, for example
        // com.dornero.servicesportaluser:id/tvNoDataFound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
