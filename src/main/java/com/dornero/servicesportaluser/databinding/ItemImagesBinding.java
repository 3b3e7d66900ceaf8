/*
 * Holds typed references to the image item layout: a CardView root and the one ImageView inside
 * it. Both inflate methods end in bind, which looks up image1 by ID. If it is absent, bind throws
 * with the ID's resource name; otherwise it builds an instance whose fields never change.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemImagesBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final CardView img1;

    private ItemImagesBinding(@NonNull CardView rootView, @NonNull ImageView image1,
            @NonNull CardView img1) {
        this.rootView = rootView;
        this.image1 = image1;
        this.img1 = img1;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so bind receives the item root; a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImagesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Here the lookup runs before the root is cast, so a missing image1 is reported even
            // when the root is not a CardView.
            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            // img1 is the root itself cast to CardView, not a separate child, so img1 and
            // getRoot() are one object.
            CardView img1 = (CardView) rootView;

            return new ItemImagesBinding((CardView) rootView, image1, img1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
