/*
 * Binds activity_complaints to a back image, a progress bar, a recycler view and a tvAddTicket
 * text view, exposing the RelativeLayout root through getRoot. Inflation and direct binding both
 * end in bind, which builds the object only after all four lookups succeed.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of activity_complaints that ComplaintsActivity reads.
 */
public final class ActivityComplaintsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvAddTicket;

    /**
     * Reached only from bind, with four non-null views.
     */
    private ActivityComplaintsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
            @NonNull TextView tvAddTicket) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.tvAddTicket = tvAddTicket;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the attach step below is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the layout root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.activity_complaints, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComplaintsBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks here with id naming that view, so only the first missing one is
        // reported.
        missingId: {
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

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // tvAddTicket is looked up last. If it alone is missing, the three earlier views are
            // found and then discarded when the exception is thrown.
            id = R.id.tvAddTicket;
            TextView tvAddTicket = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTicket == null) {
                break missingId;
            }

            // The cast ties bind to a RelativeLayout root.
            return new ActivityComplaintsBinding((RelativeLayout) rootView, ivBack, progressBar,
                    recyclerview, tvAddTicket);
        }
        // getResourceName gives the package-qualified name of id, which ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
