/*
 * Wraps the dialog_quiz layout, whose root is a LinearLayout, giving typed access to two CardViews
 * and four text views. Both inflate overloads inflate the layout unattached and pass the root to
 * bind. bind finds the six children in a fixed order and calls the private constructor only when
 * all are found. The text view fields drop the underscore of their ids, so tvCancel is bound from
 * tv_Cancel. A missing child makes bind throw a NullPointerException naming the id as written in
 * the layout, not the field name.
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

public final class DialogQuizBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cCancel;

    @NonNull
    public final CardView cSure;

    /**
     * Bound from the id tv_Cancel, so the layout must use that exact id for this field to be
     * filled.
     */
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private DialogQuizBinding(@NonNull LinearLayout rootView, @NonNull CardView cCancel,
            @NonNull CardView cSure, @NonNull TextView tvCancel, @NonNull TextView tvContent,
            @NonNull TextView tvSure, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cCancel = cCancel;
        this.cSure = cSure;
        this.tvCancel = tvCancel;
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
    public static DialogQuizBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned for bind to
        // search.
        View root = inflater.inflate(R.layout.dialog_quiz, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.cCancel;
            CardView cCancel = ViewBindings.findChildViewById(rootView, id);
            if (cCancel == null) {
                break missingId;
            }

            id = R.id.cSure;
            CardView cSure = ViewBindings.findChildViewById(rootView, id);
            if (cSure == null) {
                break missingId;
            }

            // From here on the ids carry underscores; a missing tv_Cancel produces a message
            // ending in id/tv_Cancel.
            id = R.id.tv_Cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_Content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_Sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast runs only after all six lookups, so any missing child is reported before a
            // wrong root type is detected.
            return new DialogQuizBinding((LinearLayout) rootView, cCancel, cSure, tvCancel,
                    tvContent, tvSure, tvTitle);
        }
        // id keeps the last assigned value, which is the id of the first child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
