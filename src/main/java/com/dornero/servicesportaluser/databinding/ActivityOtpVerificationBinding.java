/*
 * Binds the activity_otp_verification layout: six EditTexts, a submit button, a back image, a
 * progress bar and two text views. bind resolves the eleven ids one by one and returns a binding
 * only when none is missing. The inflate overloads build the tree first and delegate to it. Fields
 * are final and public, so callers read views directly and never re-query the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

/**
 * Holds the six code boxes and the controls of activity_otp_verification.
 */
public final class ActivityOtpVerificationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubmit;

    /**
     * The six EditText fields are declared and looked up in alphabetical order of their names, not
     * first-to-sixth order; code reading them as a sequence must pick them by name.
     */
    @NonNull
    public final EditText etFifthNumber;

    @NonNull
    public final EditText etFirstNumber;

    @NonNull
    public final EditText etFourthNumber;

    @NonNull
    public final EditText etSecondNumber;

    @NonNull
    public final EditText etSixthNumber;

    @NonNull
    public final EditText etThirdNumber;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvResendOtp;

    /**
     * Arguments must follow the same alphabetical order bind uses; all six EditTexts share a type,
     * so a misordered call would still compile.
     */
    private ActivityOtpVerificationBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnSubmit, @NonNull EditText etFifthNumber,
            @NonNull EditText etFirstNumber, @NonNull EditText etFourthNumber,
            @NonNull EditText etSecondNumber, @NonNull EditText etSixthNumber,
            @NonNull EditText etThirdNumber, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull TextView tvNumber,
            @NonNull TextView tvResendOtp) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etFifthNumber = etFifthNumber;
        this.etFirstNumber = etFirstNumber;
        this.etFourthNumber = etFourthNumber;
        this.etSecondNumber = etSecondNumber;
        this.etSixthNumber = etSixthNumber;
        this.etThirdNumber = etThirdNumber;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.tvNumber = tvNumber;
        this.tvResendOtp = tvResendOtp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root's layout_ attributes are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, is used only to create suitable layout params; the attach flag is
        // handled on the next lines.
        View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
        // True with a null parent fails at addView, so callers asking to attach must pass a
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and the first failure wins. Example: if both etFirstNumber
        // and etSixthNumber are absent, the btnSubmit and etFifthNumber lookups succeed, the third
        // lookup fails, and the error names etFirstNumber; etSixthNumber is never checked.
        missingId: {
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.etFifthNumber;
            EditText etFifthNumber = ViewBindings.findChildViewById(rootView, id);
            if (etFifthNumber == null) {
                break missingId;
            }

            id = R.id.etFirstNumber;
            EditText etFirstNumber = ViewBindings.findChildViewById(rootView, id);
            if (etFirstNumber == null) {
                break missingId;
            }

            id = R.id.etFourthNumber;
            EditText etFourthNumber = ViewBindings.findChildViewById(rootView, id);
            if (etFourthNumber == null) {
                break missingId;
            }

            id = R.id.etSecondNumber;
            EditText etSecondNumber = ViewBindings.findChildViewById(rootView, id);
            if (etSecondNumber == null) {
                break missingId;
            }

            id = R.id.etSixthNumber;
            EditText etSixthNumber = ViewBindings.findChildViewById(rootView, id);
            if (etSixthNumber == null) {
                break missingId;
            }

            id = R.id.etThirdNumber;
            EditText etThirdNumber = ViewBindings.findChildViewById(rootView, id);
            if (etThirdNumber == null) {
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

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvResendOtp;
            TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
            if (tvResendOtp == null) {
                break missingId;
            }

            // Only reached after all eleven lookups return views; the root cast may still throw
            // ClassCastException if the tree's top view is not a RelativeLayout.
            return new ActivityOtpVerificationBinding((RelativeLayout) rootView, btnSubmit,
                    etFifthNumber, etFirstNumber, etFourthNumber, etSecondNumber, etSixthNumber,
                    etThirdNumber, ivBack, progressBar, tvNumber, tvResendOtp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so a missing view surfaces as a failure
        // during inflate or bind, never as a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
