/*
 * Maps the activity_hanbook_slide layout, a LinearLayout root holding three ImageViews, two
 * LinearLayouts, a Spinner and a FrameLayout, onto public final fields. inflate produces the tree
 * and passes it to bind. bind resolves the seven IDs in field order, returning a complete binding
 * or throwing for the first missing one. Every field refers into the one tree returned by getRoot.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityHanbookSlideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrowLeft;

    @NonNull
    public final ImageView ivArrowRight;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final LinearLayout lHeaderContent;

    @NonNull
    public final LinearLayout lReload;

    @NonNull
    public final Spinner spDaftarisi;

    /**
     * Typed as FrameLayout because that is the view type found under this layout's v_content ID;
     * another binding in this package uses a LinearLayout under the same field name.
     */
    @NonNull
    public final FrameLayout vContent;

    /**
     * Private; bind is the only caller, and it passes views it has already checked for null.
     */
    private ActivityHanbookSlideBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView ivArrowLeft, @NonNull ImageView ivArrowRight,
        @NonNull ImageView ivRefresh, @NonNull LinearLayout lHeaderContent,
        @NonNull LinearLayout lReload, @NonNull Spinner spDaftarisi,
        @NonNull FrameLayout vContent) {
        this.rootView = rootView;
        this.ivArrowLeft = ivArrowLeft;
        this.ivArrowRight = ivArrowRight;
        this.ivRefresh = ivRefresh;
        this.lHeaderContent = lHeaderContent;
        this.lReload = lReload;
        this.spDaftarisi = spDaftarisi;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHanbookSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHanbookSlideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps bind working on this layout's root, and a given parent only supplies
        // layout params; when attachToParent is true, the parent must be non-null for the addView
        // below.
        View root = inflater.inflate(R.layout.activity_hanbook_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHanbookSlideBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.ivArrowLeft;
            ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowLeft == null) {
                break missingId;
            }

            id = R.id.ivArrowRight;
            ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRight == null) {
                break missingId;
            }

            id = R.id.ivRefresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.lHeaderContent;
            LinearLayout lHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (lHeaderContent == null) {
                break missingId;
            }

            id = R.id.lReload;
            LinearLayout lReload = ViewBindings.findChildViewById(rootView, id);
            if (lReload == null) {
                break missingId;
            }

            id = R.id.spDaftarisi;
            Spinner spDaftarisi = ViewBindings.findChildViewById(rootView, id);
            if (spDaftarisi == null) {
                break missingId;
            }

            // The layout ID is v_content in snake case although the field is vContent, so the
            // lookup goes by that ID.
            id = R.id.v_content;
            FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            return new ActivityHanbookSlideBinding((LinearLayout) rootView, ivArrowLeft,
                    ivArrowRight, ivRefresh, lHeaderContent, lReload, spDaftarisi, vContent);
        }
        // For a layout lacking spDaftarisi, id still holds R.id.spDaftarisi at this point, so the
        // message ends with that name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
