/*
 * Wraps the custom_tab_provider_cashless layout, whose root is one TextView; bind casts that root
 * and uses it for both fields, with no child lookups.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilin.eBenefit.R;

public final class CustomTabProviderCashlessBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tab;

    private CustomTabProviderCashlessBinding(@NonNull TextView rootView, @NonNull TextView tab) {
        this.rootView = rootView;
        this.tab = tab;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTabProviderCashlessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTabProviderCashlessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached even when attachToParent is true and is added below, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.custom_tab_provider_cashless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTabProviderCashlessBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what stops a null root from giving a holder
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tab and rootView end up as the same TextView; any other root type throws
        // ClassCastException here.
        TextView tab = (TextView) rootView;

        return new CustomTabProviderCashlessBinding((TextView) rootView, tab);
    }
}
