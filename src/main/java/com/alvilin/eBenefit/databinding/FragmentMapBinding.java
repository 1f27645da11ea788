/*
 * Holds typed references to the fragment_map layout: a RelativeLayout root with two
 * FloatingActionButtons, fNavigation and fWaze, and a Google Maps MapView. inflate builds the tree
 * and passes its root to bind. bind looks the three views up in the order fNavigation, fWaze, map,
 * and stops at the first one that is absent. The binding only holds references and makes no
 * MapView lifecycle calls itself.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvilin.eBenefit.R;

public final class FragmentMapBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton fNavigation;

    @NonNull
    public final FloatingActionButton fWaze;

    @NonNull
    public final MapView map;

    /**
     * fNavigation and fWaze share a type, so swapping them compiles but binds each field to the
     * other button.
     */
    private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fNavigation, @NonNull FloatingActionButton fWaze, @NonNull MapView map) {
        this.rootView = rootView;
        this.fNavigation = fNavigation;
        this.fWaze = fWaze;
        this.map = map;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout type rather than plain View, so callers can use
        // layout-specific methods without a cast.
        return this.rootView;
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.fNavigation;
        FloatingActionButton fNavigation = ViewBindings.findChildViewById(rootView, id);
        if (fNavigation != null) {
            id = R.id.fWaze;
            FloatingActionButton fWaze = ViewBindings.findChildViewById(rootView, id);
            if (fWaze != null) {
                id = R.id.map;
                MapView map = ViewBindings.findChildViewById(rootView, id);
                if (map != null) {
                    // The cast assumes the layout root is a RelativeLayout. If the root type in
                    // the layout changes, this line throws ClassCastException until the field,
                    // getRoot and this cast are changed to match.
                    return new FragmentMapBinding((RelativeLayout) rootView, fNavigation, fWaze, map);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
