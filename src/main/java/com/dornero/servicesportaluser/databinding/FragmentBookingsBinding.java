/*
 * Binds the eleven views of the fragment_bookings form to public final fields. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks the views up by id in a fixed
 * order and builds the holder only when every one is found. Otherwise it throws, naming the first
 * missing id, so callers can use each field without null checks.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the booking form of fragment_bookings.
 */
public final class FragmentBookingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etCompanyEmail;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final EditText etfname;

    @NonNull
    public final EditText etlname;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Spinner spServices;

    @NonNull
    public final TextView tvDate;

    private FragmentBookingsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
            @NonNull EditText etAddress, @NonNull EditText etCompanyEmail,
            @NonNull EditText etEmail, @NonNull EditText etMessage,
            @NonNull EditText etMobileNumber, @NonNull EditText etfname, @NonNull EditText etlname,
            @NonNull ProgressBar progressBar, @NonNull Spinner spServices,
            @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etAddress = etAddress;
        this.etCompanyEmail = etCompanyEmail;
        this.etEmail = etEmail;
        this.etMessage = etMessage;
        this.etMobileNumber = etMobileNumber;
        this.etfname = etfname;
        this.etlname = etlname;
        this.progressBar = progressBar;
        this.spServices = spServices;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attachToParent is true. Attaching through inflate would
        // make it return parent instead of the form's root, and bind needs the root. parent still
        // supplies layout params, and the root is attached by addView just below.
        View root = inflater.inflate(R.layout.fragment_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookingsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block turns every null lookup into a jump to the shared error path. id
        // always holds the id being looked up at that moment.
        missingId: {
            // Lookups run in declaration order from btnNext to tvDate. If both etEmail and tvDate
            // were missing, only etEmail would be reported, because the first failure stops the
            // search.
            id = R.id.btnNext;
            // The lookup searches the views below rootView rather than rootView itself, and
            // returns null when the id is not there.
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etCompanyEmail;
            EditText etCompanyEmail = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyEmail == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.etMobileNumber;
            EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber == null) {
                break missingId;
            }

            id = R.id.etfname;
            EditText etfname = ViewBindings.findChildViewById(rootView, id);
            if (etfname == null) {
                break missingId;
            }

            id = R.id.etlname;
            EditText etlname = ViewBindings.findChildViewById(rootView, id);
            if (etlname == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.spServices;
            Spinner spServices = ViewBindings.findChildViewById(rootView, id);
            if (spServices == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            // This is reached only when all eleven lookups succeeded. The cast requires a
            // RelativeLayout root, so a different root type throws ClassCastException.
            return new FragmentBookingsBinding((RelativeLayout) rootView, btnNext, etAddress,
                    etCompanyEmail, etEmail, etMessage, etMobileNumber, etfname, etlname,
                    progressBar, spServices, tvDate);
        }
        // getResourceName turns the int id back into its package:id/name string, so the message
        // names the view, for example one ending in id/etMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
