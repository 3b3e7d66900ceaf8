/*
 * Holds typed references to the views of the cart-list item layout, so callers reach them as
 * fields instead of looking them up by ID. Both inflate methods end in bind, and a caller with an
 * already inflated tree can call bind directly. bind casts the root, resolves each required child
 * once, and either throws with the name of the first ID it could not find or passes all views to
 * the private constructor. After construction the fields never change.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemCartListBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that the public
     * cardView field holds.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Not found by ID: bind casts the root itself, so cardView == getRoot() for every instance.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView deleteCart;

    @NonNull
    public final LinearLayout lLOfferPrice;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvOfferPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvScheduled;

    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final TextView tvtext;

    /**
     * v14 and v142 are typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View v14;

    @NonNull
    public final View v142;

    private ItemCartListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView deleteCart, @NonNull LinearLayout lLOfferPrice,
            @NonNull LinearLayout linear, @NonNull TextView tvNote, @NonNull TextView tvOfferPrice,
            @NonNull TextView tvPrice, @NonNull TextView tvScheduled,
            @NonNull TextView tvServiceName, @NonNull TextView tvtext, @NonNull View v14,
            @NonNull View v142) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.deleteCart = deleteCart;
        this.lLOfferPrice = lLOfferPrice;
        this.linear = linear;
        this.tvNote = tvNote;
        this.tvOfferPrice = tvOfferPrice;
        this.tvPrice = tvPrice;
        this.tvScheduled = tvScheduled;
        this.tvServiceName = tvServiceName;
        this.tvtext = tvtext;
        this.v14 = v14;
        this.v142 = v142;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout params from a container and stays unattached; the
     * caller must add it to a parent itself.
     */
    @NonNull
    public static ItemCartListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach false, so the inflater can build layout params for
     * the parent's type while still returning the item root, which is what bind needs. Adding to
     * the parent happens afterwards. If attachToParent is true, parent must be non-null or addView
     * throws NullPointerException.
     */
    @NonNull
    public static ItemCartListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cart_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView, or the first cast throws ClassCastException before any child is
     * looked up. Children are searched among the root's descendants in the order listed, and the
     * first null ends the search.
     */
    @NonNull
    public static ItemCartListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to the single error path after it, with id
        // still holding the ID that was not found.
        missingId: {
            CardView cardView = (CardView) rootView;

            // id is set before each lookup so that after a break it names the view that failed.
            // For example, if deleteCart exists but lLOfferPrice does not, the block exits with id
            // equal to R.id.lLOfferPrice.
            id = R.id.deleteCart;
            ImageView deleteCart = ViewBindings.findChildViewById(rootView, id);
            if (deleteCart == null) {
                break missingId;
            }

            id = R.id.lLOfferPrice;
            LinearLayout lLOfferPrice = ViewBindings.findChildViewById(rootView, id);
            if (lLOfferPrice == null) {
                break missingId;
            }

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tvOfferPrice;
            TextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvScheduled;
            TextView tvScheduled = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduled == null) {
                break missingId;
            }

            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            id = R.id.tvtext;
            TextView tvtext = ViewBindings.findChildViewById(rootView, id);
            if (tvtext == null) {
                break missingId;
            }

            id = R.id.v14;
            View v14 = ViewBindings.findChildViewById(rootView, id);
            if (v14 == null) {
                break missingId;
            }

            id = R.id.v142;
            View v142 = ViewBindings.findChildViewById(rootView, id);
            if (v142 == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views. The root is passed twice, once
            // as rootView and once as cardView.
            return new ItemCartListBinding((CardView) rootView, cardView, deleteCart, lLOfferPrice,
                    linear, tvNote, tvOfferPrice, tvPrice, tvScheduled, tvServiceName, tvtext, v14,
                    v142);
        }
        // getResourceName turns the numeric ID into its readable resource name, so a missing
        // tvNote produces a message ending in "id/tvNote".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
