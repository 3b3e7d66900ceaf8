/*
 * Binds fragment_settings' progress bar and its nine TextView rows into a holder of public final
 * fields. inflate creates the layout and hands the root to bind. bind looks up progressBar, then
 * each row from rlOrder to rvTerms, and stops at the first id that is absent. The holder is built
 * only when all ten views were found, so every field is non-null afterwards.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the rows of fragment_settings.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Though its name starts with rl, rlOrder is looked up as a TextView like the rv rows. A view
     * of another type under that id would fail the assignment in bind.
     */
    @NonNull
    public final TextView rlOrder;

    @NonNull
    public final TextView rvAbout;

    @NonNull
    public final TextView rvBookings;

    @NonNull
    public final TextView rvContact;

    @NonNull
    public final TextView rvLogout;

    @NonNull
    public final TextView rvMyComplaints;

    @NonNull
    public final TextView rvPrivacy;

    @NonNull
    public final TextView rvProfile;

    @NonNull
    public final TextView rvTerms;

    private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull TextView rlOrder, @NonNull TextView rvAbout,
            @NonNull TextView rvBookings, @NonNull TextView rvContact, @NonNull TextView rvLogout,
            @NonNull TextView rvMyComplaints, @NonNull TextView rvPrivacy,
            @NonNull TextView rvProfile, @NonNull TextView rvTerms) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rlOrder = rlOrder;
        this.rvAbout = rvAbout;
        this.rvBookings = rvBookings;
        this.rvContact = rvContact;
        this.rvLogout = rvLogout;
        this.rvMyComplaints = rvMyComplaints;
        this.rvPrivacy = rvPrivacy;
        this.rvProfile = rvProfile;
        this.rvTerms = rvTerms;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater's return value as the layout root instead of parent, which bind
        // needs. addView below does the attaching when it is requested.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the error path. id then identifies the missing view, and the
        // checks after it are skipped.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The order of checks fixes which id is reported. If rlOrder and rvTerms were both
            // absent, only rlOrder appears in the exception.
            id = R.id.rlOrder;
            TextView rlOrder = ViewBindings.findChildViewById(rootView, id);
            if (rlOrder == null) {
                break missingId;
            }

            id = R.id.rvAbout;
            TextView rvAbout = ViewBindings.findChildViewById(rootView, id);
            if (rvAbout == null) {
                break missingId;
            }

            id = R.id.rvBookings;
            TextView rvBookings = ViewBindings.findChildViewById(rootView, id);
            if (rvBookings == null) {
                break missingId;
            }

            id = R.id.rvContact;
            TextView rvContact = ViewBindings.findChildViewById(rootView, id);
            if (rvContact == null) {
                break missingId;
            }

            // rvLogout is checked in the middle of the sequence. If it is missing, the later rows
            // are never looked up.
            id = R.id.rvLogout;
            TextView rvLogout = ViewBindings.findChildViewById(rootView, id);
            if (rvLogout == null) {
                break missingId;
            }

            id = R.id.rvMyComplaints;
            TextView rvMyComplaints = ViewBindings.findChildViewById(rootView, id);
            if (rvMyComplaints == null) {
                break missingId;
            }

            id = R.id.rvPrivacy;
            TextView rvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivacy == null) {
                break missingId;
            }

            id = R.id.rvProfile;
            TextView rvProfile = ViewBindings.findChildViewById(rootView, id);
            if (rvProfile == null) {
                break missingId;
            }

            id = R.id.rvTerms;
            TextView rvTerms = ViewBindings.findChildViewById(rootView, id);
            if (rvTerms == null) {
                break missingId;
            }

            // All ten lookups succeeded to reach this point. The cast requires a RelativeLayout
            // root, and any other root type throws ClassCastException.
            return new FragmentSettingsBinding((RelativeLayout) rootView, progressBar, rlOrder,
                    rvAbout, rvBookings, rvContact, rvLogout, rvMyComplaints, rvPrivacy, rvProfile,
                    rvTerms);
        }
        // The exception names the first missing view by its package:id/name resource string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
