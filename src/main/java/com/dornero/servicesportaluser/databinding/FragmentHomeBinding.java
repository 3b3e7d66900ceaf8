/*
 * Binds fragment_home's search field, progress bar, list and ViewPager slider into one holder. The
 * inflate overloads inflate the layout and delegate to bind. bind finds each view by id in a fixed
 * order, etSearch, progressBar, recyclerview and then the slider. It returns the holder only if
 * all four exist, and otherwise throws with the first missing id's name.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornero.servicesportaluser.R;

/**
 * Holds the search box, banner slider and category grid of fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * The field name is the camelCase form of the layout id slider_viewpager_fragment_home; bind
     * looks it up by that underscored id.
     */
    @NonNull
    public final ViewPager sliderViewpagerFragmentHome;

    private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
            @NonNull ViewPager sliderViewpagerFragmentHome) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.sliderViewpagerFragmentHome = sliderViewpagerFragmentHome;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and returns a root that is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root that bind needs. With true it
        // would return parent, and the RelativeLayout cast in bind would then apply to the wrong
        // view. Attachment happens separately through addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Every null result leaves the block by break, with id naming the view that was not found.
        // Later lookups are then skipped.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // This is the last check, so the slider is reported missing only when the other three
            // views were found.
            id = R.id.slider_viewpager_fragment_home;
            ViewPager sliderViewpagerFragmentHome = ViewBindings.findChildViewById(rootView, id);
            if (sliderViewpagerFragmentHome == null) {
                break missingId;
            }

            // The RelativeLayout cast is the layout's root type; a different root throws
            // ClassCastException.
            return new FragmentHomeBinding((RelativeLayout) rootView, etSearch, progressBar,
                    recyclerview, sliderViewpagerFragmentHome);
        }
        // A missing slider yields a message ending in id/slider_viewpager_fragment_home, the
        // underscored id rather than the field name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
