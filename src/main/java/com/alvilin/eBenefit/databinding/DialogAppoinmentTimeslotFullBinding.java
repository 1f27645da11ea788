/*
 * Gives typed access to the dialog_appoinment_timeslot_full layout, a LinearLayout root with one
 * call button. inflate builds the tree, and bind finds btnCall by id, throwing a
 * NullPointerException that names the id if it is absent.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogAppoinmentTimeslotFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCall;

    private DialogAppoinmentTimeslotFullBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnCall) {
        this.rootView = rootView;
        this.btnCall = btnCall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppoinmentTimeslotFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppoinmentTimeslotFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach is done by hand below, so the inflater only uses parent for LayoutParams;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_appoinment_timeslot_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppoinmentTimeslotFullBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With only one lookup, a break here always means btnCall was not found, so the message
        // always names btnCall's id.
        missingId: {
            id = R.id.btnCall;
            AppCompatButton btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogAppoinmentTimeslotFullBinding((LinearLayout) rootView, btnCall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
