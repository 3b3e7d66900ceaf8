/*
 * Wraps the root of activity_bookings with four child views found by id: the back button, progress
 * bar, tab strip and pager. inflate creates the layout and hands it to bind. bind checks each id
 * in order and throws a NullPointerException naming the first one absent. Otherwise it returns a
 * binding whose root is the layout's RelativeLayout.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_bookings that BookingsActivity reads.
 */
public final class ActivityBookingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The pager that BookingsActivity fills with TabAdapter's pages.
     */
    @NonNull
    public final ViewPager viewPager;

    private ActivityBookingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the layout unattached, ready for setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout's root; it is added to
        // parent by hand only on request, and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookingsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below, with id left naming the missing view.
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

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new ActivityBookingsBinding((RelativeLayout) rootView, ivBack, progressBar,
                    tabLayout, viewPager);
        }
        // Names the missing view in full, for example com.dornero.servicesportaluser:id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
