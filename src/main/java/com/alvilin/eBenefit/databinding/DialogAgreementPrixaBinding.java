/*
 * Gives typed access to the dialog_agreement_prixa layout, a LinearLayout root with an agree
 * button and a cancel button. inflate builds the tree and passes the root to bind, which looks up
 * both buttons by id and throws a NullPointerException naming the first one absent.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogAgreementPrixaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the id btn_agree_agreement_prixa; the field name is that id in camel case.
     */
    @NonNull
    public final Button btnAgreeAgreementPrixa;

    @NonNull
    public final Button btnCancelAgreementPrixa;

    private DialogAgreementPrixaBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAgreeAgreementPrixa, @NonNull Button btnCancelAgreementPrixa) {
        this.rootView = rootView;
        this.btnAgreeAgreementPrixa = btnAgreeAgreementPrixa;
        this.btnCancelAgreementPrixa = btnCancelAgreementPrixa;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgreementPrixaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreementPrixaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, with parent used only for LayoutParams; the addView below attaches it
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_agreement_prixa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementPrixaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block is left by break at the first missing button, with id still holding
        // that button's id, so the code after it can name it.
        missingId: {
            id = R.id.btn_agree_agreement_prixa;
            Button btnAgreeAgreementPrixa = ViewBindings.findChildViewById(rootView, id);
            if (btnAgreeAgreementPrixa == null) {
                break missingId;
            }

            id = R.id.btn_cancel_agreement_prixa;
            Button btnCancelAgreementPrixa = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelAgreementPrixa == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new DialogAgreementPrixaBinding((LinearLayout) rootView, btnAgreeAgreementPrixa,
                    btnCancelAgreementPrixa);
        }
        // A missing cancel button gives a message ending in a name like
        // package:id/btn_cancel_agreement_prixa.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
