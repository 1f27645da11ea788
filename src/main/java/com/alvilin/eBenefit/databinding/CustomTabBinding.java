/*
 * Wraps the custom_tab layout, whose root is itself a single TextView, so inflate and bind need no
 * child lookups.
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

public final class CustomTabBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tab;

    private CustomTabBinding(@NonNull TextView rootView, @NonNull TextView tab) {
        this.rootView = rootView;
        this.tab = tab;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies LayoutParams here; the attach is done below.
        View root = inflater.inflate(R.layout.custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTabBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast, since casting null succeeds, and
        // would yield a holder with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tab is the root itself, so tab and getRoot return one object; a root of any other type
        // fails this cast.
        TextView tab = (TextView) rootView;

        return new CustomTabBinding((TextView) rootView, tab);
    }
}
