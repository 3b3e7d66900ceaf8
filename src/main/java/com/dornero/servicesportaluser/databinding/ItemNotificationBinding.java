/*
 * Wraps the notification item layout so its views are held as fields of one object. The inflate
 * overloads create the view tree and pass it to bind. bind casts the CardView root, then looks up
 * six children by ID in a fixed order, and throws naming the first one that is missing. When all
 * six are found, the private constructor stores them in fields that never change.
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

public final class ItemNotificationBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as the root: bind fills it by casting rootView rather than by an ID lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout linear;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View seperator;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvNotificationMessage;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvtext;

    private ItemNotificationBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull LinearLayout linear, @NonNull View seperator, @NonNull TextView tvDate,
            @NonNull TextView tvNotificationMessage, @NonNull TextView tvTime,
            @NonNull TextView tvtext) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.linear = linear;
        this.seperator = seperator;
        this.tvDate = tvDate;
        this.tvNotificationMessage = tvNotificationMessage;
        this.tvTime = tvTime;
        this.tvtext = tvtext;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root keeps its own layout params and is not attached to anything.
     */
    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but attach false lets the inflater size the root for that parent
     * type while still returning the item root for bind. addView is called only afterwards, and
     * only when asked. A true attachToParent with a null parent fails at addView.
     */
    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves the missing ID there
        // for the message below. For example, if tvDate is absent, linear and seperator are found
        // first and the block exits with id equal to R.id.tvDate.
        missingId: {
            CardView cardView = (CardView) rootView;

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.seperator;
            View seperator = ViewBindings.findChildViewById(rootView, id);
            if (seperator == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvNotificationMessage;
            TextView tvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationMessage == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvtext;
            TextView tvtext = ViewBindings.findChildViewById(rootView, id);
            if (tvtext == null) {
                break missingId;
            }

            // Only reached after all six lookups returned views. The root fills both rootView and
            // cardView.
            return new ItemNotificationBinding((CardView) rootView, cardView, linear, seperator,
                    tvDate, tvNotificationMessage, tvTime, tvtext);
        }
        // The error names the first missing view by its resource name, for example one ending in
        // "id/tvTime".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
