/*
 * Wraps the dialog_membership_menu_not_active layout, whose root is a LinearLayout, exposing a
 * button, a close icon, an inner LinearLayout and a text view. Both inflate overloads route
 * through bind. bind finds the four children in a fixed order and builds the binding through the
 * private constructor only when none is missing. A missing child makes bind throw a
 * NullPointerException, and a root that is not a LinearLayout fails at the cast.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogMembershipMenuNotActiveBinding implements ViewBinding {
    /**
     * The top of the inflated tree, returned by getRoot; it is a separate view from lParentDialog.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOke;

    @NonNull
    public final ImageView ivClose;

    /**
     * Found by id among the root's descendants, so it is never the root itself.
     */
    @NonNull
    public final LinearLayout lParentDialog;

    @NonNull
    public final TextView tvContent;

    private DialogMembershipMenuNotActiveBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnOke, @NonNull ImageView ivClose,
            @NonNull LinearLayout lParentDialog, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnOke = btnOke;
        this.ivClose = ivClose;
        this.lParentDialog = lParentDialog;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMembershipMenuNotActiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving the caller to place the root
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMembershipMenuNotActiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that the inflated root, not the parent, comes back and is
        // handed to bind.
        View root = inflater.inflate(R.layout.dialog_membership_menu_not_active, parent, false);
        // Attaching requires a non-null parent; the single-argument overload never takes this
        // branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMembershipMenuNotActiveBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // btnOke is checked first, so a layout missing both btnOke and tvContent reports
            // btnOke.
            id = R.id.btnOke;
            Button btnOke = ViewBindings.findChildViewById(rootView, id);
            if (btnOke == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.lParentDialog;
            LinearLayout lParentDialog = ViewBindings.findChildViewById(rootView, id);
            if (lParentDialog == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new DialogMembershipMenuNotActiveBinding((LinearLayout) rootView, btnOke,
                    ivClose, lParentDialog, tvContent);
        }
        // id is the value set just before the failing lookup; getResourceName turns it into a
        // readable package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
