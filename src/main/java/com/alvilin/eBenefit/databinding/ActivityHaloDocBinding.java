/*
 * Maps the activity_halo_doc layout, a LinearLayout root with a ProgressBar, a RelativeLayout and
 * a WebView, onto public final fields. inflate creates the tree and hands it to bind, which
 * resolves the three IDs in order and throws for the first one that is absent; getRoot exposes the
 * root those fields live under.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityHaloDocBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pbLoadingHaloDoc;

    @NonNull
    public final RelativeLayout rBack;

    @NonNull
    public final WebView wvHD;

    /**
     * Only reached from bind once all three views were found, which is what backs the NonNull on
     * each field.
     */
    private ActivityHaloDocBinding(@NonNull LinearLayout rootView,
        @NonNull ProgressBar pbLoadingHaloDoc, @NonNull RelativeLayout rBack, @NonNull WebView wvHD) {
        this.rootView = rootView;
        this.pbLoadingHaloDoc = pbLoadingHaloDoc;
        this.rBack = rBack;
        this.wvHD = wvHD;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHaloDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHaloDocBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the layout's own root for bind, and the parent is used only
        // for layout params; the addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_halo_doc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHaloDocBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.pbLoadingHaloDoc;
            ProgressBar pbLoadingHaloDoc = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingHaloDoc == null) {
                break missingId;
            }

            id = R.id.rBack;
            RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
            if (rBack == null) {
                break missingId;
            }

            id = R.id.wvHD;
            WebView wvHD = ViewBindings.findChildViewById(rootView, id);
            if (wvHD == null) {
                break missingId;
            }

            return new ActivityHaloDocBinding((LinearLayout) rootView, pbLoadingHaloDoc, rBack,
                    wvHD);
        }
        // Lookups stop at the first failure, so if both rBack and wvHD were missing, only rBack
        // would be named here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
