/*
 * Gives the order item layout a typed holder so callers read and update its views as fields.
 * Either inflate overload builds the tree and passes it to bind. bind casts the root to CardView,
 * then resolves ten children by ID in the listed order and stops at the first miss with a
 * NullPointerException naming that ID. If every lookup succeeds, the private constructor fills
 * fields that never change.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemOrdersBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the root itself, since bind assigns it from a cast of rootView and not from an ID
     * lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final TextView tvDateOrder;

    @NonNull
    public final TextView tvOrderNumberOrder;

    @NonNull
    public final TextView tvOrderStatusOrder;

    @NonNull
    public final TextView tvOrderTotal;

    @NonNull
    public final TextView tvPaymentStatus;

    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final TextView tvTaskStatus;

    @NonNull
    public final TextView tvtext;

    /**
     * Declared as plain View, so callers need a cast for anything beyond View methods.
     */
    @NonNull
    public final View v1;

    private ItemOrdersBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull LinearLayout linear, @NonNull TextView tvDateOrder,
            @NonNull TextView tvOrderNumberOrder, @NonNull TextView tvOrderStatusOrder,
            @NonNull TextView tvOrderTotal, @NonNull TextView tvPaymentStatus,
            @NonNull TextView tvServiceName, @NonNull TextView tvTaskStatus,
            @NonNull TextView tvtext, @NonNull View v1) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.linear = linear;
        this.tvDateOrder = tvDateOrder;
        this.tvOrderNumberOrder = tvOrderNumberOrder;
        this.tvOrderStatusOrder = tvOrderStatusOrder;
        this.tvOrderTotal = tvOrderTotal;
        this.tvPaymentStatus = tvPaymentStatus;
        this.tvServiceName = tvServiceName;
        this.tvTaskStatus = tvTaskStatus;
        this.tvtext = tvtext;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root gets no container layout params and is returned unattached.
     */
    @NonNull
    public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attach false so the result is always the item root, never the
     * parent. Layout params still come from parent when one is given. With attachToParent true,
     * parent must not be null or addView throws.
     */
    @NonNull
    public static ItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a CardView fails with ClassCastException at the first line, before any ID
     * is checked. Lookups search only the root's descendants.
     */
    @NonNull
    public static ItemOrdersBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit, and id still holds the ID whose
        // view was missing.
        missingId: {
            CardView cardView = (CardView) rootView;

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            // Order matters for the message: if both tvDateOrder and tvOrderTotal are missing,
            // only tvDateOrder is reported, because its lookup comes first.
            id = R.id.tvDateOrder;
            TextView tvDateOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvDateOrder == null) {
                break missingId;
            }

            id = R.id.tvOrderNumberOrder;
            TextView tvOrderNumberOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNumberOrder == null) {
                break missingId;
            }

            id = R.id.tvOrderStatusOrder;
            TextView tvOrderStatusOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatusOrder == null) {
                break missingId;
            }

            id = R.id.tvOrderTotal;
            TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTotal == null) {
                break missingId;
            }

            id = R.id.tvPaymentStatus;
            TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentStatus == null) {
                break missingId;
            }

            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            id = R.id.tvTaskStatus;
            TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskStatus == null) {
                break missingId;
            }

            id = R.id.tvtext;
            TextView tvtext = ViewBindings.findChildViewById(rootView, id);
            if (tvtext == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The root is passed both as rootView and
            // as cardView.
            return new ItemOrdersBinding((CardView) rootView, cardView, linear, tvDateOrder,
                    tvOrderNumberOrder, tvOrderStatusOrder, tvOrderTotal, tvPaymentStatus,
                    tvServiceName, tvTaskStatus, tvtext, v1);
        }
        // Converts the numeric ID into its resource name, so a missing v1 produces a message
        // ending in "id/v1".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
