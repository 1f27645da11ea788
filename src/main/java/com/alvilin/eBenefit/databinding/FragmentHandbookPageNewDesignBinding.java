/*
 * Holds typed references to the views of the fragment_handbook_page_new_design layout: a
 * LinearLayout root with an MKLoader and a FrameLayout inside it. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and either returns a binding
 * or throws. The constructor is private, so these static methods are how a binding is obtained.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentHandbookPageNewDesignBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MKLoader pbLoading;

    @NonNull
    public final FrameLayout vContent;

    private FragmentHandbookPageNewDesignBinding(@NonNull LinearLayout rootView, @NonNull MKLoader pbLoading, @NonNull FrameLayout vContent) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.vContent = vContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHandbookPageNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHandbookPageNewDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, because inflate with true would return the parent
        // rather than the layout root that bind needs. The parent still supplies the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_handbook_page_new_design, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHandbookPageNewDesignBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.pbLoading;
        MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbLoading != null) {
            id = R.id.vContent;
            FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent != null) {
                return new FragmentHandbookPageNewDesignBinding((LinearLayout) rootView, pbLoading, vContent);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
