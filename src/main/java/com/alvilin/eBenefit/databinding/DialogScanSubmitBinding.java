/*
 * Wraps the dialog_scan_submit layout, whose root is a LinearLayout, giving typed access to two
 * CardViews and five text views. Both inflate overloads inflate the layout unattached, attach it
 * to a parent if asked, and pass the root to bind. bind performs seven lookups in a fixed order
 * and builds the binding through the private constructor only when every one succeeds. The text
 * view fields are bound from ids containing an underscore, such as tv_Content2. Any missing child
 * ends in a NullPointerException naming that id, and a root of another type fails at the final
 * cast.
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

public final class DialogScanSubmitBinding implements ViewBinding {
    /**
     * Returned through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared with the fully qualified CardView name, which is the same imported type the
     * constructor and bind use.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cCancel;

    @NonNull
    public final androidx.cardview.widget.CardView cSure;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    /**
     * Bound from tv_Content2, a second content view separate from tvContent.
     */
    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private DialogScanSubmitBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cCancel, @NonNull CardView cSure, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvContent2, @NonNull TextView tvSure,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cCancel = cCancel;
        this.cSure = cSure;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScanSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScanSubmitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root, letting bind search it
        // directly.
        View root = inflater.inflate(R.layout.dialog_scan_submit, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; the null-parent overload never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScanSubmitBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // Seven lookups follow in this order; the first null one decides which id is reported.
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

            // If tv_Content is present but tv_Content2 is not, the break leaves id at
            // R.id.tv_Content2 and the message names it.
            id = R.id.tv_Content2;
            TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2 == null) {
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

            // Built only after all seven views were found, so none of the public fields can be
            // null.
            return new DialogScanSubmitBinding((LinearLayout) rootView, cCancel, cSure, tvCancel,
                    tvContent, tvContent2, tvSure, tvTitle);
        }
        // getResourceName converts the numeric id into its package:type/entry form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
