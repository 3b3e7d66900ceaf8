/*
 * Wraps the root of activity_add_ticket together with eight child views found in it by id, so the
 * activity reaches them as typed fields instead of looking them up. Both inflate forms build the
 * layout and pass it to bind. bind looks up each id in turn and stops at the first one missing,
 * throwing a NullPointerException that names that resource. When every view is present, bind
 * returns a binding whose root is the layout's RelativeLayout.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_add_ticket that AddTicketActivity reads.
 */
public final class ActivityAddTicketBinding implements ViewBinding {
    /**
     * The layout's root; getRoot returns it, and bind casts the given view to this type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView addImage;

    @NonNull
    public final Button btnAddTicket;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spTypes;

    @NonNull
    public final EditText tvMessage;

    @NonNull
    public final EditText tvSubject;

    /**
     * Private, so instances come only from bind, once every view has been found.
     */
    private ActivityAddTicketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImage,
            @NonNull Button btnAddTicket, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull Spinner spTypes, @NonNull EditText tvMessage, @NonNull EditText tvSubject) {
        this.rootView = rootView;
        this.addImage = addImage;
        this.btnAddTicket = btnAddTicket;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.spTypes = spTypes;
        this.tvMessage = tvMessage;
        this.tvSubject = tvSubject;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached, which suits passing getRoot to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call, so it returns the layout's own root rather
        // than parent; the root is added below only when asked.
        View root = inflater.inflate(R.layout.activity_add_ticket, parent, false);
        if (attachToParent) {
            // parent is nullable, so passing true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddTicketBinding bind(@NonNull View rootView) {
        // Holds the id tried last, so the throw after the block can name the view that was
        // missing.
        int id;
        // A break from this labeled block skips the return and lands on the throw; reaching the
        // return means all eight views were found.
        missingId: {
            id = R.id.addImage;
            ImageView addImage = ViewBindings.findChildViewById(rootView, id);
            if (addImage == null) {
                break missingId;
            }

            id = R.id.btnAddTicket;
            Button btnAddTicket = ViewBindings.findChildViewById(rootView, id);
            if (btnAddTicket == null) {
                break missingId;
            }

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

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.spTypes;
            Spinner spTypes = ViewBindings.findChildViewById(rootView, id);
            if (spTypes == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            EditText tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSubject;
            EditText tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new ActivityAddTicketBinding((RelativeLayout) rootView, addImage, btnAddTicket,
                    ivBack, progressBar, recyclerView, spTypes, tvMessage, tvSubject);
        }
        // getResourceName gives the package:type/name form, for example
        // com.dornero.servicesportaluser:id/tvSubject when the subject field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
