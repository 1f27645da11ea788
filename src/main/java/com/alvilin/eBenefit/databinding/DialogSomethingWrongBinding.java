/*
 * Wraps the dialog_something_wrong layout, whose root LinearLayout is also exposed as
 * lParentSomethingWrong, together with a refresh CardView, an MKLoader, four text views and an
 * inner LinearLayout. Both inflate overloads inflate the layout unattached and hand the root to
 * bind. bind looks up six children by id, takes the root itself for the parent field, and builds
 * the binding only when every lookup succeeds. A missing child produces a NullPointerException
 * naming its id. A root that is not a LinearLayout fails at the cast just after the cvRefresh
 * lookup.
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
import com.tuyenmonkey.mkloader.MKLoader;

public final class DialogSomethingWrongBinding implements ViewBinding {
    /**
     * The same object as lParentSomethingWrong; bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvRefresh;

    /**
     * Not looked up by id, because the view bearing that id is the root and the child search looks
     * below it.
     */
    @NonNull
    public final LinearLayout lParentSomethingWrong;

    /**
     * An MKLoader view from the imported mkloader package, bound like the platform widgets.
     */
    @NonNull
    public final MKLoader pbLoadingSomething;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvTitle;

    /**
     * A LinearLayout found among the descendants, distinct from the root LinearLayout.
     */
    @NonNull
    public final LinearLayout vRefresh;

    private DialogSomethingWrongBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvRefresh, @NonNull LinearLayout lParentSomethingWrong,
            @NonNull MKLoader pbLoadingSomething, @NonNull TextView tvButton,
            @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvTitle,
            @NonNull LinearLayout vRefresh) {
        this.rootView = rootView;
        this.cvRefresh = cvRefresh;
        this.lParentSomethingWrong = lParentSomethingWrong;
        this.pbLoadingSomething = pbLoadingSomething;
        this.tvButton = tvButton;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
        this.tvTitle = tvTitle;
        this.vRefresh = vRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSomethingWrongBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is left unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSomethingWrongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind also uses as
        // lParentSomethingWrong.
        View root = inflater.inflate(R.layout.dialog_something_wrong, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSomethingWrongBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // cvRefresh is resolved before the root cast, so a missing cvRefresh is reported even
            // when the root is not a LinearLayout.
            id = R.id.cvRefresh;
            CardView cvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (cvRefresh == null) {
                break missingId;
            }

            // The root layout itself is the lParentSomethingWrong view.
            LinearLayout lParentSomethingWrong = (LinearLayout) rootView;

            // Six id lookups remain after the cast, in this fixed order.
            id = R.id.pbLoadingSomething;
            MKLoader pbLoadingSomething = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingSomething == null) {
                break missingId;
            }

            id = R.id.tvButton;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tvContent1;
            TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1 == null) {
                break missingId;
            }

            id = R.id.tvContent2;
            TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vRefresh;
            LinearLayout vRefresh = ViewBindings.findChildViewById(rootView, id);
            if (vRefresh == null) {
                break missingId;
            }

            // lParentSomethingWrong fills both the rootView and the lParentSomethingWrong slots,
            // so getRoot and that field return one view.
            return new DialogSomethingWrongBinding(lParentSomethingWrong, cvRefresh,
                    lParentSomethingWrong, pbLoadingSomething, tvButton, tvContent1, tvContent2,
                    tvTitle, vRefresh);
        }
        // id still holds the id of the failed lookup; for a missing vRefresh, all earlier lookups
        // succeeded and the message names vRefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
