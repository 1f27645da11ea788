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

/**
 * Binding for fragment_membership. A built instance always has lParent, listItem and pbLoading
 * set.
 */
public final class FragmentMembershipBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lParent;

    @NonNull
    public final ListView listItem;

    @NonNull
    public final MKLoader pbLoading;

    private FragmentMembershipBinding(@NonNull RelativeLayout rootView2, @NonNull LinearLayout lParent2, @NonNull ListView listItem2, @NonNull MKLoader pbLoading2) {
        this.rootView = rootView2;
        this.lParent = lParent2;
        this.listItem = listItem2;
        this.pbLoading = pbLoading2;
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
        return bind(root);
    }

    @NonNull
    public static FragmentMembershipBinding bind(@NonNull View rootView2) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.lParent;
        LinearLayout lParent2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
        if (lParent2 != null) {
            // The id is list_item while the field is listItem, so renaming the id in the layout
            // means changing this line. FragmentPmaBinding looks up the same id as a RecyclerView.
            // That works only because each lookup is limited to its own root.
            id = R.id.list_item;
            ListView listItem2 = (ListView) ViewBindings.findChildViewById(rootView2, id);
            if (listItem2 != null) {
                id = R.id.pbLoading;
                MKLoader pbLoading2 = (MKLoader) ViewBindings.findChildViewById(rootView2, id);
                if (pbLoading2 != null) {
                    // The root must be a RelativeLayout, or this cast throws after every child
                    // lookup has already succeeded.
                    return new FragmentMembershipBinding((RelativeLayout) rootView2, lParent2, listItem2, pbLoading2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
