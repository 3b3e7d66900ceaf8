/*
 * Holds the views of the previous-bookings item layout, including its two buttons, as fields of
 * one object. Both inflate overloads end in bind. bind looks up ten children by ID, with the
 * CardView cast of the root taking place between the button lookups and the rest. If any lookup
 * fails, bind throws with the first missing ID's resource name. Otherwise the private constructor
 * stores the views in fields that never change.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemPreviousBookingsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; cardView refers to this same object.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnRebook;

    /**
     * Obtained by casting the root rather than by an ID lookup, so it equals getRoot().
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final TextView tvBooking;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvtext;

    /**
     * v1 and v2 are plain View fields, so only View methods are available without a cast.
     */
    @NonNull
    public final View v1;

    @NonNull
    public final View v2;

    private ItemPreviousBookingsBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
            @NonNull Button btnRebook, @NonNull CardView cardView, @NonNull LinearLayout linear,
            @NonNull TextView tvBooking, @NonNull TextView tvDate,
            @NonNull TextView tvServiceName, @NonNull TextView tvStatus, @NonNull TextView tvtext,
            @NonNull View v1, @NonNull View v2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnRebook = btnRebook;
        this.cardView = cardView;
        this.linear = linear;
        this.tvBooking = tvBooking;
        this.tvDate = tvDate;
        this.tvServiceName = tvServiceName;
        this.tvStatus = tvStatus;
        this.tvtext = tvtext;
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is returned unattached and without container layout params.
     */
    @NonNull
    public static ItemPreviousBookingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false returns the item root even when a parent is given, and the
     * parent still shapes the layout params. The later addView requires a non-null parent whenever
     * attachToParent is true.
     */
    @NonNull
    public static ItemPreviousBookingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_previous_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only descendants of the root are searched. Each found view goes to the constructor in its
     * own parameter slot, so changing the order of lookups does not change the fields.
     */
    @NonNull
    public static ItemPreviousBookingsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that failed.
        missingId: {
            // The buttons are checked before the root is cast. If btnCancel is missing, that ID is
            // reported even when the root is not a CardView.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnRebook;
            Button btnRebook = ViewBindings.findChildViewById(rootView, id);
            if (btnRebook == null) {
                break missingId;
            }

            // After both buttons are found, a root that is not a CardView throws
            // ClassCastException here.
            CardView cardView = (CardView) rootView;

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.tvBooking;
            TextView tvBooking = ViewBindings.findChildViewById(rootView, id);
            if (tvBooking == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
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

            id = R.id.v2;
            View v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The root fills both rootView and
            // cardView.
            return new ItemPreviousBookingsBinding((CardView) rootView, btnCancel, btnRebook,
                    cardView, linear, tvBooking, tvDate, tvServiceName, tvStatus, tvtext, v1, v2);
        }
        // A missing tvStatus, for example, produces "Missing required view with ID: " followed by
        // a name ending in "id/tvStatus".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
