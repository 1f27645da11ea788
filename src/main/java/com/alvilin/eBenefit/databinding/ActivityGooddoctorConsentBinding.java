/*
 * Maps the activity_gooddoctor_consent layout, a ConstraintLayout root with two Buttons, two
 * TextViews, two LinearLayouts and an included toolbar, onto public final fields. inflate builds
 * the tree and delegates to bind. bind finds each child by ID in field order and either returns a
 * complete binding or throws, naming the first missing ID. The binding keeps references only, so
 * all fields belong to the single tree returned by getRoot.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityGooddoctorConsentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnNotAgree;

    @NonNull
    public final LinearLayout lBottom;

    /**
     * Nested binding for the included toolbar layout; the toolbar's children are accessed through
     * it.
     */
    @NonNull
    public final ToolbarBinding lToolbar;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout vContent;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private ActivityGooddoctorConsentBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button btnAgree, @NonNull Button btnNotAgree,
        @NonNull LinearLayout lBottom, @NonNull ToolbarBinding lToolbar,
        @NonNull TextView tvText, @NonNull TextView tvTitle, @NonNull LinearLayout vContent) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnNotAgree = btnNotAgree;
        this.lBottom = lBottom;
        this.lToolbar = lToolbar;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGooddoctorConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGooddoctorConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned root as this layout's own root for bind; a non-null
        // parent only lends layout params. The addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gooddoctor_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGooddoctorConsentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.btnAgree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btnNotAgree;
            Button btnNotAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnNotAgree == null) {
                break missingId;
            }

            id = R.id.lBottom;
            LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
            if (lBottom == null) {
                break missingId;
            }

            id = R.id.lToolbar;
            // The included toolbar is found as a plain View and then wrapped by
            // ToolbarBinding.bind, which looks up its own children.
            View lToolbar = ViewBindings.findChildViewById(rootView, id);
            if (lToolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vContent;
            LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            // All seven lookups succeeded at this point, so the constructor receives no null.
            return new ActivityGooddoctorConsentBinding((ConstraintLayout) rootView, btnAgree,
                    btnNotAgree, lBottom, binding_lToolbar, tvText, tvTitle, vContent);
        }
        // getResourceName turns the integer into a readable name, for example one ending in
        // id/tvTitle when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
