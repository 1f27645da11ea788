/*
 * Maps the activity_handbook_page_fragment layout, a LinearLayout root with an MKLoader, a
 * TextView and a FrameLayout, onto public final fields. Either inflate overload builds the tree
 * and hands it to bind, which resolves the three IDs in order and throws, naming the first absent
 * one; getRoot returns the root the fields sit under.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityHandbookPageFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MKLoader pbLoading;

    @NonNull
    public final TextView tvTitle;

    /**
     * A FrameLayout found under R.id.vContent, the same ID that ActivityGooddoctorBinding resolves
     * as a LinearLayout; each layout's own view decides the type.
     */
    @NonNull
    public final FrameLayout vContent;

    private ActivityHandbookPageFragmentBinding(@NonNull LinearLayout rootView,
        @NonNull MKLoader pbLoading, @NonNull TextView tvTitle, @NonNull FrameLayout vContent) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvTitle = tvTitle;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHandbookPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHandbookPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false hands bind this layout's root and uses the parent only for layout params;
        // the addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_handbook_page_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHandbookPageFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.pbLoading;
            MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // Uses tv_Title, the same snake-case ID that the handbook list binding uses, for the
            // tvTitle field.
            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vContent;
            FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            return new ActivityHandbookPageFragmentBinding((LinearLayout) rootView, pbLoading,
                    tvTitle, vContent);
        }
        // Only one name is reported per call: the first missing one in the order pbLoading,
        // tv_Title, vContent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
