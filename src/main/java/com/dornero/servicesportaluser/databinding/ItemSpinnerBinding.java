/*
 * Gives the spinner item layout, a RelativeLayout holding one TextView, a typed holder. The
 * inflate overloads build the tree and pass it to bind. bind looks up tvServiceName among the
 * root's descendants and throws with that ID's resource name if it is missing. It casts the root
 * only when building the result.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemSpinnerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvServiceName;

    private ItemSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvServiceName) {
        this.rootView = rootView;
        this.tvServiceName = tvServiceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attach false and added to the parent only afterwards. A true
     * attachToParent requires a non-null parent.
     */
    @NonNull
    public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpinnerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers only this root's descendants, so views with the same ID in other
            // layouts do not affect it.
            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type throws ClassCastException here,
            // after the lookup has succeeded.
            return new ItemSpinnerBinding((RelativeLayout) rootView, tvServiceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
