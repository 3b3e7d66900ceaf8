/*
 * Binds the fragment_notifications layout's progress bar and list. inflate creates the root, and
 * bind resolves progressBar and then recyclerview by id. Only when both exist does it return the
 * holder; the first absent view stops binding with an exception that names it.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the notification list of fragment_notifications.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    private FragmentNotificationsBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root instead of parent. parent only provides layout
        // params, and addView attaches the root when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // If a lookup returns null, control breaks to the error path with id set to the view not
        // found.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The lowercase recyclerview id is distinct from R.id.recyclerView, so the layout must
            // use exactly this spelling.
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException at
            // this cast.
            return new FragmentNotificationsBinding((RelativeLayout) rootView, progressBar,
                    recyclerview);
        }
        // The message carries the missing view's package:id/name string, e.g. ending in
        // id/progressBar when the bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
