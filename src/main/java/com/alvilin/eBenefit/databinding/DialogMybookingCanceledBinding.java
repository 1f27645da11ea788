/*
 * Wraps the dialog_mybooking_canceled layout, whose root is a LinearLayout, giving typed access to
 * two CardView buttons and four text views. Both inflate paths inflate the layout unattached,
 * optionally add it to a parent, and then call bind. bind runs six lookups in a fixed order and
 * calls the private constructor only when all six succeed, so every public field of a returned
 * binding is non-null. Any missing child ends in a NullPointerException that names the resource. A
 * root of another type fails at the LinearLayout cast at the end.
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

public final class DialogMybookingCanceledBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A CardView rather than a Button; callers wire its click handling themselves.
     */
    @NonNull
    public final CardView btnCancelIt;

    @NonNull
    public final CardView btnDismiss;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private DialogMybookingCanceledBinding(@NonNull LinearLayout rootView,
            @NonNull CardView btnCancelIt, @NonNull CardView btnDismiss, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancelIt = btnCancelIt;
        this.btnDismiss = btnDismiss;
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
    public static DialogMybookingCanceledBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params for the root and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMybookingCanceledBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root itself, which bind
        // needs to search.
        View root = inflater.inflate(R.layout.dialog_mybooking_canceled, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here, before any view lookup takes
            // place.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMybookingCanceledBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The six lookups run in this order, and the first null one decides the reported id.
            id = R.id.btnCancelIt;
            CardView btnCancelIt = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelIt == null) {
                break missingId;
            }

            id = R.id.btnDismiss;
            CardView btnDismiss = ViewBindings.findChildViewById(rootView, id);
            if (btnDismiss == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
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

            // The cast comes after all lookups, so a missing child is reported even when the root
            // is not a LinearLayout.
            return new DialogMybookingCanceledBinding((LinearLayout) rootView, btnCancelIt,
                    btnDismiss, tvCancel, tvContent, tvSure, tvTitle);
        }
        // If only tvTitle is absent, five lookups succeed first and id still holds R.id.tvTitle
        // when the break lands here, so the message names tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
