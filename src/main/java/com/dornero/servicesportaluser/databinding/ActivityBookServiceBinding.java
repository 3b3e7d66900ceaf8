/*
 * Wraps the root of activity_book_service with eleven child views found by id, giving the booking
 * screen typed access to its button, images, list, description field and price, date and time
 * texts. inflate creates the layout and passes it to bind. bind looks up every id in turn, and at
 * the first one absent it throws a NullPointerException naming that resource. If all eleven views
 * are present, it returns a binding whose root is the layout's RelativeLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the views of activity_book_service that BookServiceActivity reads.
 */
public final class ActivityBookServiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView addImage;

    @NonNull
    public final Button btnBookNow;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvDate;

    /**
     * tvDescription is an EditText, the only editable view in this binding.
     */
    @NonNull
    public final EditText tvDescription;

    @NonNull
    public final TextView tvOffferPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTime;

    /**
     * The argument order must match the call in bind; several parameters are TextViews, so
     * swapping two of them still compiles and silently binds the wrong views.
     */
    private ActivityBookServiceBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView addImage, @NonNull Button btnBookNow, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvDate, @NonNull EditText tvDescription,
            @NonNull TextView tvOffferPrice, @NonNull TextView tvPrice, @NonNull TextView tvText,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.addImage = addImage;
        this.btnBookNow = btnBookNow;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvOffferPrice = tvOffferPrice;
        this.tvPrice = tvPrice;
        this.tvText = tvText;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view unattached, for setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's root; it is added to parent
        // afterwards only when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_book_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookServiceBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so the code after the block can report which view was
        // missing.
        int id;
        // Each break leaves this labeled block and lands on the throw; only a run through all
        // eleven lookups reaches the return.
        missingId: {
            id = R.id.addImage;
            ImageView addImage = ViewBindings.findChildViewById(rootView, id);
            if (addImage == null) {
                break missingId;
            }

            id = R.id.btnBookNow;
            Button btnBookNow = ViewBindings.findChildViewById(rootView, id);
            if (btnBookNow == null) {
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

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            EditText tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvOffferPrice;
            TextView tvOffferPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOffferPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Casting a root that is not a RelativeLayout throws ClassCastException.
            return new ActivityBookServiceBinding((RelativeLayout) rootView, addImage, btnBookNow,
                    ivBack, progressBar, recyclerView, tvDate, tvDescription, tvOffferPrice,
                    tvPrice, tvText, tvTime);
        }
        // The resource name comes in package:type/name form, for example
        // com.dornero.servicesportaluser:id/tvTime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
