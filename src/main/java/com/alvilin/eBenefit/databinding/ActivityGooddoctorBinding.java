/*
 * Maps the activity_gooddoctor layout onto typed, non-null fields: a ConstraintLayout root with an
 * ImageButton, a Button, two EditTexts, two ImageViews, two Spinners, a TextView, three
 * LinearLayouts, an MKLoader and an included toolbar bound through ToolbarBinding. Either inflate
 * overload builds the view tree and hands it to bind, and bind can also be called on a tree built
 * elsewhere. bind looks up every child ID in a fixed order and either returns a fully filled
 * instance or throws. An instance holds only references into that one tree, which getRoot returns.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityGooddoctorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnCopyCardNo;

    @NonNull
    public final Button btnSelect;

    @NonNull
    public final EditText etCardNo;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final LinearLayout lBottom;

    /**
     * Holds a nested binding rather than a View because this slot is the root of an included
     * layout; the toolbar's own child views are reached through this object.
     */
    @NonNull
    public final ToolbarBinding lToolbar;

    @NonNull
    public final MKLoader pbLoadingMember;

    @NonNull
    public final Spinner spGender;

    @NonNull
    public final Spinner spMember;

    @NonNull
    public final TextView tvBirthdate;

    @NonNull
    public final LinearLayout vBirthdate;

    @NonNull
    public final LinearLayout vContent;

    /**
     * Private, so instances only come from bind, which has already checked every argument for
     * null.
     */
    private ActivityGooddoctorBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageButton btnCopyCardNo, @NonNull Button btnSelect,
        @NonNull EditText etCardNo, @NonNull EditText etEmail, @NonNull ImageView ivInfo,
        @NonNull ImageView ivWarning, @NonNull LinearLayout lBottom,
        @NonNull ToolbarBinding lToolbar, @NonNull MKLoader pbLoadingMember,
        @NonNull Spinner spGender, @NonNull Spinner spMember, @NonNull TextView tvBirthdate,
        @NonNull LinearLayout vBirthdate, @NonNull LinearLayout vContent) {
        this.rootView = rootView;
        this.btnCopyCardNo = btnCopyCardNo;
        this.btnSelect = btnSelect;
        this.etCardNo = etCardNo;
        this.etEmail = etEmail;
        this.ivInfo = ivInfo;
        this.ivWarning = ivWarning;
        this.lBottom = lBottom;
        this.lToolbar = lToolbar;
        this.pbLoadingMember = pbLoadingMember;
        this.spGender = spGender;
        this.spMember = spMember;
        this.tvBirthdate = tvBirthdate;
        this.vBirthdate = vBirthdate;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGooddoctorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGooddoctorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that bind receives this layout's own root rather than the parent;
        // a given parent only supplies layout params. Attaching is done by hand below, so
        // attachToParent set to true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_gooddoctor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGooddoctorBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // The labeled block lets a failed lookup jump past the constructor call while id still
        // holds the ID being searched for, so the error names the first missing view in the order
        // below.
        missingId: {
            id = R.id.btnCopyCardNo;
            ImageButton btnCopyCardNo = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCardNo == null) {
                break missingId;
            }

            id = R.id.btnSelect;
            Button btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.etCardNo;
            EditText etCardNo = ViewBindings.findChildViewById(rootView, id);
            if (etCardNo == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            // The layout ID iv_info is snake case while the field is ivInfo; the same mapping
            // applies to iv_warning and ivWarning.
            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.iv_warning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.lBottom;
            LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
            if (lBottom == null) {
                break missingId;
            }

            id = R.id.lToolbar;
            // Found as a plain View because it is the root of an included layout;
            // ToolbarBinding.bind then resolves the toolbar's own children from it.
            View lToolbar = ViewBindings.findChildViewById(rootView, id);
            if (lToolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

            id = R.id.pbLoadingMember;
            MKLoader pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingMember == null) {
                break missingId;
            }

            id = R.id.spGender;
            Spinner spGender = ViewBindings.findChildViewById(rootView, id);
            if (spGender == null) {
                break missingId;
            }

            id = R.id.spMember;
            Spinner spMember = ViewBindings.findChildViewById(rootView, id);
            if (spMember == null) {
                break missingId;
            }

            id = R.id.tvBirthdate;
            TextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthdate == null) {
                break missingId;
            }

            id = R.id.vBirthdate;
            LinearLayout vBirthdate = ViewBindings.findChildViewById(rootView, id);
            if (vBirthdate == null) {
                break missingId;
            }

            id = R.id.vContent;
            LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded, so every argument passed here is
            // non-null.
            return new ActivityGooddoctorBinding((ConstraintLayout) rootView, btnCopyCardNo,
                    btnSelect, etCardNo, etEmail, ivInfo, ivWarning, lBottom, binding_lToolbar,
                    pbLoadingMember, spGender, spMember, tvBirthdate, vBirthdate, vContent);
        }
        // Converts the numeric ID into its package:type/entry resource name so the message is
        // readable; a layout without iv_warning, for example, yields a name ending in
        // id/iv_warning.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: it either returns a complete binding or throws this unchecked
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
