/*
 * Binds the activity_order_detail layout: a back image, six text views, a list and a progress bar.
 * bind walks nine ids in alphabetical order and stops at the first one absent from the tree. Only
 * when all nine are found does it construct the immutable holder. inflate just builds the tree and
 * delegates. Because the private constructor is reachable only from bind, every instance has all
 * nine views set.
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
 * Holds the views of activity_order_detail that OrderDetailActivity reads.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather
     * than plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView orderDetailGrandTotal;

    @NonNull
    public final TextView orderDetailNetTotal;

    @NonNull
    public final RecyclerView orderDetailsRecyclerView;

    @NonNull
    public final TextView orderId;

    @NonNull
    public final TextView orderPMethod;

    @NonNull
    public final TextView orderPayment;

    @NonNull
    public final TextView orderStatus;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Parameter order follows the alphabetical lookup order in bind; swapping two of the six
     * TextView arguments would still compile but wire the wrong view to a field.
     */
    private ActivityOrderDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView orderDetailGrandTotal, @NonNull TextView orderDetailNetTotal,
            @NonNull RecyclerView orderDetailsRecyclerView, @NonNull TextView orderId,
            @NonNull TextView orderPMethod, @NonNull TextView orderPayment,
            @NonNull TextView orderStatus, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.orderDetailGrandTotal = orderDetailGrandTotal;
        this.orderDetailNetTotal = orderDetailNetTotal;
        this.orderDetailsRecyclerView = orderDetailsRecyclerView;
        this.orderId = orderId;
        this.orderPMethod = orderPMethod;
        this.orderPayment = orderPayment;
        this.orderStatus = orderStatus;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; attaching is done separately below, so the value
        // handed to bind is the inflated layout root and not parent.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id at the view that was not
        // found. Example: if orderDetailNetTotal is missing, the two lookups before it succeed, id
        // equals R.id.orderDetailNetTotal at the break, and the remaining six lookups are skipped.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.orderDetailGrandTotal;
            // The generic lookup takes its type from this variable, so a view of another class
            // under this id raises ClassCastException here rather than returning null.
            TextView orderDetailGrandTotal = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailGrandTotal == null) {
                break missingId;
            }

            id = R.id.orderDetailNetTotal;
            TextView orderDetailNetTotal = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailNetTotal == null) {
                break missingId;
            }

            id = R.id.orderDetailsRecyclerView;
            RecyclerView orderDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailsRecyclerView == null) {
                break missingId;
            }

            id = R.id.orderId;
            TextView orderId = ViewBindings.findChildViewById(rootView, id);
            if (orderId == null) {
                break missingId;
            }

            id = R.id.orderPMethod;
            TextView orderPMethod = ViewBindings.findChildViewById(rootView, id);
            if (orderPMethod == null) {
                break missingId;
            }

            id = R.id.orderPayment;
            TextView orderPayment = ViewBindings.findChildViewById(rootView, id);
            if (orderPayment == null) {
                break missingId;
            }

            id = R.id.orderStatus;
            TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
            if (orderStatus == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // All nine views found; the cast to RelativeLayout happens only now, after every
            // lookup.
            return new ActivityOrderDetailBinding((RelativeLayout) rootView, ivBack,
                    orderDetailGrandTotal, orderDetailNetTotal, orderDetailsRecyclerView, orderId,
                    orderPMethod, orderPayment, orderStatus, progressBar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message; it throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
