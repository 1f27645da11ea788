/*
 * Gives typed access to the dialog_agreement_lgitelmed layout: cancel and next buttons, an agree
 * checkbox and a title inside a LinearLayout root. inflate builds the tree, and bind finds the
 * four children by id in the order btnCancel, btnNext, cbAgree, tvTitle, throwing at the first one
 * absent. vBottom is not a child but the root itself, so vBottom and getRoot return one object.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogAgreementLgitelmedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final TextView tvTitle;

    /**
     * Filled by casting the root in bind rather than by an id lookup.
     */
    @NonNull
    public final LinearLayout vBottom;

    private DialogAgreementLgitelmedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
            @NonNull AppCompatButton btnNext, @NonNull CheckBox cbAgree, @NonNull TextView tvTitle,
            @NonNull LinearLayout vBottom) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.cbAgree = cbAgree;
        this.tvTitle = tvTitle;
        this.vBottom = vBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgreementLgitelmedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreementLgitelmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for LayoutParams; the inflater never attaches here, the addView
        // below does, and that call needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_agreement_lgitelmed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementLgitelmedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup so that, after a break, it names the view that was missing.
        missingId: {
            id = R.id.btnCancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnNext;
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cbAgree;
            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Comes after all four lookups, so a missing child is reported by name before a root
            // that is not a LinearLayout fails this cast.
            LinearLayout vBottom = (LinearLayout) rootView;

            return new DialogAgreementLgitelmedBinding((LinearLayout) rootView, btnCancel, btnNext, cbAgree, tvTitle,
                    vBottom);
        }
        // With cbAgree absent, for example, tvTitle is never looked up, and the message ends with
        // a name like package:id/cbAgree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
