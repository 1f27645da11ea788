/*
 * Wraps the dialog_resend layout, whose root is a LinearLayout, exposing two CardViews and three
 * text views. Both inflate forms inflate the layout unattached, optionally add it to a parent, and
 * call bind. bind resolves cCancel, cSure, tv_Cancel, tv_Content and tv_Sure in that order and
 * returns a binding only when all five exist. A missing child makes bind throw a
 * NullPointerException naming its id. A root that is not a LinearLayout fails at the cast when the
 * binding is built.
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

public final class DialogResendBinding implements ViewBinding {
    /**
     * Private and returned by getRoot with the LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cCancel;

    @NonNull
    public final CardView cSure;

    @NonNull
    public final TextView tvCancel;

    /**
     * Filled from the id tv_Content; the underscore-free field name does not match the layout id.
     */
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    private DialogResendBinding(@NonNull LinearLayout rootView, @NonNull CardView cCancel,
            @NonNull CardView cSure, @NonNull TextView tvCancel, @NonNull TextView tvContent,
            @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.cCancel = cCancel;
        this.cSure = cSure;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogResendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogResendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the layout root itself, the view bind expects.
        View root = inflater.inflate(R.layout.dialog_resend, parent, false);
        if (attachToParent) {
            // Only valid with a non-null parent; otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogResendBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The two CardViews are checked before the text views, so a layout missing cSure and
            // tv_Sure reports cSure.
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

            // Reached only when all five lookups returned views, so every public field is
            // non-null.
            return new DialogResendBinding((LinearLayout) rootView, cCancel, cSure, tvCancel,
                    tvContent, tvSure);
        }
        // id names the failing lookup; for a missing tv_Sure the message ends in id/tv_Sure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
