/*
 * Gives typed access to the dialog_card_no_empty layout, a LinearLayout root with a CardView and
 * three text views. inflate builds the tree and passes the root to bind, which finds cvSure,
 * tvContent, tvSure and tvTitle by id in that order and throws at the first one absent. The
 * holder's fields are final, so they keep pointing at the views of this one tree.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogCardNoEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvSure;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way in, and every child field has passed a null check.
     */
    private DialogCardNoEmptyBinding(@NonNull LinearLayout rootView, @NonNull CardView cvSure,
            @NonNull TextView tvContent, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvSure = cvSure;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCardNoEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardNoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach; parent only supplies LayoutParams, and the addView
        // below attaches the view, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_card_no_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCardNoEmptyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id records each id before its lookup; break leaves the block with it still set.
        missingId: {
            id = R.id.cvSure;
            CardView cvSure = ViewBindings.findChildViewById(rootView, id);
            if (cvSure == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogCardNoEmptyBinding((LinearLayout) rootView, cvSure, tvContent, tvSure, tvTitle);
        }
        // If, say, tvSure is missing, tvTitle is never tried, and the message ends with a name
        // like package:id/tvSure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
