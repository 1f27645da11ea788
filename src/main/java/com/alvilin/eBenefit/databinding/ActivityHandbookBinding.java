/*
 * Maps the activity_handbook layout, a LinearLayout root with a ListView, an MKLoader and a
 * TextView, onto public final fields. inflate builds the tree and delegates to bind, which
 * resolves each ID in field order and either returns a complete binding or throws for the first
 * missing view; getRoot exposes the root.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityHandbookBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listItem;

    @NonNull
    public final MKLoader pbLoading;

    @NonNull
    public final TextView tvTitle;

    private ActivityHandbookBinding(@NonNull LinearLayout rootView, @NonNull ListView listItem,
        @NonNull MKLoader pbLoading, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.listItem = listItem;
        this.pbLoading = pbLoading;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHandbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHandbookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false gives bind the layout's own root, and the parent only provides layout
        // params; attaching below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_handbook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHandbookBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            // The layout IDs list_item and tv_Title map to the fields listItem and tvTitle, so the
            // lookups go by the snake-case IDs, not the field names.
            id = R.id.list_item;
            ListView listItem = ViewBindings.findChildViewById(rootView, id);
            if (listItem == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityHandbookBinding((LinearLayout) rootView, listItem, pbLoading,
                    tvTitle);
        }
        // id holds the ID of the first lookup that failed; with both pbLoading and tv_Title
        // absent, only pbLoading is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
