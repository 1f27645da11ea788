/*
 * Wraps the dialog_info_provider layout, whose root is a LinearLayout, and gives typed access to a
 * close icon, a progress bar and two text views. Both inflate overloads end in bind. bind looks up
 * each required child by id and calls the private constructor only after all four are found, so
 * every instance holds non-null views. A missing child makes bind throw a NullPointerException
 * naming that resource. A root of any other type fails at the LinearLayout cast.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogInfoProviderBinding implements ViewBinding {
    /**
     * Held privately and reachable only through getRoot, which narrows the return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ProgressBar pbLoadingClaim;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvHeader;

    private DialogInfoProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull ProgressBar pbLoadingClaim, @NonNull TextView tvContent,
            @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.pbLoadingClaim = pbLoadingClaim;
        this.tvContent = tvContent;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoProviderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root
        // element's own layout attributes have no parent to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the inflater returns the new root rather than
        // the parent, and bind receives the right view. A given parent only supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.dialog_info_provider, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true; the null-parent overload
            // always passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoProviderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.pbLoadingClaim;
            ProgressBar pbLoadingClaim = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingClaim == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            return new DialogInfoProviderBinding((LinearLayout) rootView, ivClose, pbLoadingClaim,
                    tvContent, tvHeader);
        }
        // Reached only through a break, while id still holds the id that failed. For example, if
        // ivClose is found but pbLoadingClaim is not, id is R.id.pbLoadingClaim and the message
        // carries its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
