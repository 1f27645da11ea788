/*
 * Holds typed references to the views of the fragment_handbook_video_page layout: a LinearLayout
 * root holding an MKLoader and a RecyclerView. inflate creates the tree and hands its root to
 * bind. bind checks pbLoading and then rvListVideo, and either builds the binding or throws a
 * NullPointerException naming the first id it did not find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentHandbookVideoPageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MKLoader pbLoading;

    @NonNull
    public final RecyclerView rvListVideo;

    private FragmentHandbookVideoPageBinding(@NonNull LinearLayout rootView, @NonNull MKLoader pbLoading, @NonNull RecyclerView rvListVideo) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvListVideo = rvListVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHandbookVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHandbookVideoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_handbook_video_page, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it.
            // The one-argument inflate passes false, so a null parent is fine there.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHandbookVideoPageBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.pbLoading;
        MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbLoading != null) {
            id = R.id.rvListVideo;
            // findChildViewById takes its return type from this local. If the layout holds a
            // different widget under rvListVideo, this assignment fails with a ClassCastException
            // instead of returning null.
            RecyclerView rvListVideo = ViewBindings.findChildViewById(rootView, id);
            if (rvListVideo != null) {
                return new FragmentHandbookVideoPageBinding((LinearLayout) rootView, pbLoading, rvListVideo);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
