/*
 * Wraps the services item layout, a CardView holding an image and a name, in an object with typed
 * fields. Each inflate overload builds the tree and hands it to bind. bind casts the root and
 * looks up the two children by ID, throwing with the missing ID's resource name if either is
 * absent. Otherwise it returns an instance whose fields never change.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemServicesBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The root itself, cast in bind, so cardView and getRoot() are the same object.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivServiceImage;

    @NonNull
    public final TextView tvServiceName;

    private ItemServicesBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView ivServiceImage, @NonNull TextView tvServiceName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivServiceImage = ivServiceImage;
        this.tvServiceName = tvServiceName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attach false so bind gets the item root. A true attachToParent with a null
     * parent throws at addView.
     */
    @NonNull
    public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView, or the cast throws before any lookup. ivServiceImage is checked
     * before tvServiceName, so if both are missing only ivServiceImage is named.
     */
    @NonNull
    public static ItemServicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            CardView cardView = (CardView) rootView;

            id = R.id.ivServiceImage;
            ImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceImage == null) {
                break missingId;
            }

            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded.
            return new ItemServicesBinding((CardView) rootView, cardView, ivServiceImage,
                    tvServiceName);
        }
        // The numeric ID is turned into its resource name so the message reads like
        // "...id/tvServiceName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
