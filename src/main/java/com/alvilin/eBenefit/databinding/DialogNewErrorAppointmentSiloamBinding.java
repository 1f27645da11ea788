/*
 * Wraps the dialog_new_error_appointment_siloam layout, whose root is a LinearLayout, exposing a
 * button, an inner LinearLayout and two text views. The inflate overloads inflate the layout
 * unattached, attach it on request, and hand the root to bind. bind resolves the four children in
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the missing resource's name. A non-LinearLayout root fails at the
 * cast when the binding is created.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogNewErrorAppointmentSiloamBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the LinearLayout cast of the view given to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOke;

    /**
     * Located among the root's descendants, so it is a different view from rootView.
     */
    @NonNull
    public final LinearLayout lParentDialog;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvHeader;

    private DialogNewErrorAppointmentSiloamBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnOke, @NonNull LinearLayout lParentDialog,
            @NonNull TextView tvContent, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.btnOke = btnOke;
        this.lParentDialog = lParentDialog;
        this.tvContent = tvContent;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewErrorAppointmentSiloamBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so layout params for the root are left
        // to whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewErrorAppointmentSiloamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.dialog_new_error_appointment_siloam, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewErrorAppointmentSiloamBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // Lookup order is btnOke, lParentDialog, tvContent, tvHeader; the first null one stops
            // the search.
            id = R.id.btnOke;
            Button btnOke = ViewBindings.findChildViewById(rootView, id);
            if (btnOke == null) {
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

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            return new DialogNewErrorAppointmentSiloamBinding((LinearLayout) rootView, btnOke,
                    lParentDialog, tvContent, tvHeader);
        }
        // For example, when btnOke and lParentDialog exist but tvContent does not, id equals
        // R.id.tvContent here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
