/*
 * Binds activity_complaint_detail to five typed fields: a message input, a back image, a progress
 * bar, a recycler view and a send text view. A private RelativeLayout root is returned by getRoot.
 * Every creation path goes through bind, which looks the children up in a fixed order and throws
 * on the first one absent, so callers never see a partly filled object.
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
 * Holds the views of activity_complaint_detail that ComplaintDetailActivity reads.
 */
public final class ActivityComplaintDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etSendComplaint;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvSend;

    /**
     * Private; the only caller is bind, once all five views are found.
     */
    private ActivityComplaintDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText etSendComplaint, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
            @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etSendComplaint = etSendComplaint;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComplaintDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root unattached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComplaintDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that
        // container while still returning the root itself to bind.
        View root = inflater.inflate(R.layout.activity_complaint_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComplaintDetailBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; breaking out of the block skips construction and goes
        // straight to the exception.
        missingId: {
            id = R.id.etSendComplaint;
            EditText etSendComplaint = ViewBindings.findChildViewById(rootView, id);
            if (etSendComplaint == null) {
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

            // The RecyclerView is only found here; setting its adapter and layout manager is left
            // to callers.
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; another root type throws
            // ClassCastException.
            return new ActivityComplaintDetailBinding((RelativeLayout) rootView, etSendComplaint,
                    ivBack, progressBar, recyclerview, tvSend);
        }
        // Example: with etSendComplaint present but ivBack absent, id is R.id.ivBack and the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
