/*
 * Gives typed access to the dialog_barcode layout: a LinearLayout root holding three progress
 * bars, two RelativeLayouts and five text views. inflate builds the tree and hands the root to
 * bind, which looks up the ten children by id in field order and throws at the first one absent.
 * lParentDialogBarCode is the root itself, so it and getRoot return one object.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogBarcodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up: bind fills it by casting the root, so it is the same LinearLayout as
     * rootView.
     */
    @NonNull
    public final LinearLayout lParentDialogBarCode;

    @NonNull
    public final ProgressBar pbImage;

    @NonNull
    public final ProgressBar pbName;

    @NonNull
    public final ProgressBar pbTitle;

    @NonNull
    public final RelativeLayout rImageBarcode;

    @NonNull
    public final RelativeLayout rTitleText;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvInfoCardNo;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTab;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the twelve arguments is
     * null.
     */
    private DialogBarcodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lParentDialogBarCode,
            @NonNull ProgressBar pbImage, @NonNull ProgressBar pbName, @NonNull ProgressBar pbTitle,
            @NonNull RelativeLayout rImageBarcode, @NonNull RelativeLayout rTitleText, @NonNull TextView tvHeader,
            @NonNull TextView tvInfoCardNo, @NonNull TextView tvName, @NonNull TextView tvTab,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.lParentDialogBarCode = lParentDialogBarCode;
        this.pbImage = pbImage;
        this.pbName = pbName;
        this.pbTitle = pbTitle;
        this.rImageBarcode = rImageBarcode;
        this.rTitleText = rTitleText;
        this.tvHeader = tvHeader;
        this.tvInfoCardNo = tvInfoCardNo;
        this.tvName = tvName;
        this.tvTab = tvTab;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent gives the root its LayoutParams, but the inflater does not attach; addView below
        // does, and it needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBarcodeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so after a break it names the view that was missing.
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any missing child can be reported.
            LinearLayout lParentDialogBarCode = (LinearLayout) rootView;

            id = R.id.pbImage;
            ProgressBar pbImage = ViewBindings.findChildViewById(rootView, id);
            if (pbImage == null) {
                break missingId;
            }

            id = R.id.pbName;
            ProgressBar pbName = ViewBindings.findChildViewById(rootView, id);
            if (pbName == null) {
                break missingId;
            }

            id = R.id.pbTitle;
            ProgressBar pbTitle = ViewBindings.findChildViewById(rootView, id);
            if (pbTitle == null) {
                break missingId;
            }

            id = R.id.rImageBarcode;
            RelativeLayout rImageBarcode = ViewBindings.findChildViewById(rootView, id);
            if (rImageBarcode == null) {
                break missingId;
            }

            id = R.id.rTitleText;
            RelativeLayout rTitleText = ViewBindings.findChildViewById(rootView, id);
            if (rTitleText == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvInfoCardNo;
            TextView tvInfoCardNo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoCardNo == null) {
                break missingId;
            }

            // The ids of the last three text views use an underscore (tv_Name, tv_Tab and
            // tv_Title), while the field names drop it.
            id = R.id.tv_Name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_Tab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object already held in
            // lParentDialogBarCode.
            return new DialogBarcodeBinding((LinearLayout) rootView, lParentDialogBarCode, pbImage, pbName, pbTitle,
                    rImageBarcode, rTitleText, tvHeader, tvInfoCardNo, tvName, tvTab, tvTitle);
        }
        // For example, if rTitleText is absent, the first four lookups succeed and the fifth
        // breaks with id holding R.id.rTitleText. The five text views are never looked up, and the
        // message ends with a name like package:id/rTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
