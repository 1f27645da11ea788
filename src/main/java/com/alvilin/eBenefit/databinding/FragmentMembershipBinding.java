/*
 * Holds typed references to the fragment_membership layout: a RelativeLayout root holding the
 * LinearLayout lParent, a ListView and an MKLoader. bind checks lParent, list_item and pbLoading
 * in that order. It builds the binding once all three are found; otherwise it throws an exception
 * naming the id that failed.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentMembershipBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lParent;

    /**
     * Bound from R.id.list_item. The field name is the camel-case form of the layout id, so the
     * two are spelled differently and a text search for one will not find the other.
     */
    @NonNull
    public final ListView listItem;

    @NonNull
    public final MKLoader pbLoading;

    private FragmentMembershipBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lParent, @NonNull ListView listItem, @NonNull MKLoader pbLoading) {
        this.rootView = rootView;
        this.lParent = lParent;
        this.listItem = listItem;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own root, not the parent, which is why it can cast that root
        // to RelativeLayout.
        return bind(root);
    }

    @NonNull
    public static FragmentMembershipBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.lParent;
        LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
        if (lParent != null) {
            // If both list_item and pbLoading are absent, the message names only list_item. The
            // search stops at the first failure and never tries pbLoading.
            id = R.id.list_item;
            ListView listItem = ViewBindings.findChildViewById(rootView, id);
            if (listItem != null) {
                id = R.id.pbLoading;
                MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
                if (pbLoading != null) {
                    return new FragmentMembershipBinding((RelativeLayout) rootView, lParent, listItem, pbLoading);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
