/*
 * Maps the activity_gooddoctor_webview layout, a LinearLayout root containing a RelativeLayout and
 * a WebView, onto two public final fields. inflate builds the tree and passes it to bind, which
 * finds both children by ID or throws, naming the first one missing; getRoot returns the root the
 * fields live under.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityGooddoctorWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rBack;

    @NonNull
    public final WebView wvGD;

    private ActivityGooddoctorWebviewBinding(@NonNull LinearLayout rootView,
        @NonNull RelativeLayout rBack, @NonNull WebView wvGD) {
        this.rootView = rootView;
        this.rBack = rBack;
        this.wvGD = wvGD;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGooddoctorWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGooddoctorWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation, so bind gets this layout's root; attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gooddoctor_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGooddoctorWebviewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.rBack;
            RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
            if (rBack == null) {
                break missingId;
            }

            id = R.id.wvGD;
            WebView wvGD = ViewBindings.findChildViewById(rootView, id);
            if (wvGD == null) {
                break missingId;
            }

            return new ActivityGooddoctorWebviewBinding((LinearLayout) rootView, rBack, wvGD);
        }
        // Reached only when rBack or wvGD is absent; id still holds that view's ID, so the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
