/*
 * Wraps an inflated activity_cart_list view tree and exposes eight of its child views as typed
 * final fields, with the RelativeLayout root behind getRoot. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated tree to bind. Both routes end
 * in bind, which looks up every required child and is the only caller of the private constructor.
 * Once built, the object holds fixed references and never looks views up again.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_cart_list that CartListActivity reads.
 */
public final class ActivityCartListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnProceedToCheckout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView noCartAvail;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvSubTotlal;

    @NonNull
    public final TextView tvtotal;

    /**
     * Private so that instances exist only after bind has found every child; each argument is
     * stored as given.
     */
    private ActivityCartListBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnProceedToCheckout, @NonNull CardView cardView,
            @NonNull ImageView ivBack, @NonNull TextView noCartAvail,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
            @NonNull TextView tvSubTotlal, @NonNull TextView tvtotal) {
        this.rootView = rootView;
        this.btnProceedToCheckout = btnProceedToCheckout;
        this.cardView = cardView;
        this.ivBack = ivBack;
        this.noCartAvail = noCartAvail;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.tvSubTotlal = tvSubTotlal;
        this.tvtotal = tvtotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attachment is always false here and is done by hand below, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_cart_list, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCartListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one error path. id always holds the
        // last id tried, so after a break it names the missing view.
        missingId: {
            // Lookups run in field order; the first missing child stops the search, so later ones
            // are not checked.
            id = R.id.btnProceedToCheckout;
            Button btnProceedToCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnProceedToCheckout == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.noCartAvail;
            TextView noCartAvail = ViewBindings.findChildViewById(rootView, id);
            if (noCartAvail == null) {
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

            id = R.id.tvSubTotlal;
            TextView tvSubTotlal = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTotlal == null) {
                break missingId;
            }

            id = R.id.tvtotal;
            TextView tvtotal = ViewBindings.findChildViewById(rootView, id);
            if (tvtotal == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other view type
            // raises a ClassCastException here.
            return new ActivityCartListBinding((RelativeLayout) rootView, btnProceedToCheckout,
                    cardView, ivBack, noCartAvail, progressBar, recyclerview, tvSubTotlal, tvtotal);
        }
        // Reached only through a break. For example, if the first two views are found but ivBack
        // is not, id is R.id.ivBack and the message ends with its package-qualified resource name,
        // ending in id/ivBack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
