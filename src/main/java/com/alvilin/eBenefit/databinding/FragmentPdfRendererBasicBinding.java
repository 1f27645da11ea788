/*
 * Holds typed references to the fragment_pdf_renderer_basic layout: an ImageView and two Buttons,
 * next and previous, under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up image, next and previous in that order, and either builds the binding or
 * throws naming the first id it could not find. The binding draws nothing and registers no click
 * handling; it only exposes the views.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class FragmentPdfRendererBasicBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button next;

    @NonNull
    public final Button previous;

    /**
     * next and previous are both Buttons, so their order is checked only by position. Swapping
     * them would bind each button to the other field.
     */
    private FragmentPdfRendererBasicBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull Button next, @NonNull Button previous) {
        this.rootView = rootView;
        this.image = image;
        this.next = next;
        this.previous = previous;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPdfRendererBasicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPdfRendererBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pdf_renderer_basic, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. parent must then be non-null, since
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfRendererBasicBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.next;
            // Typed as Button. If the layout changed next to an ImageButton, which extends
            // ImageView rather than Button, this assignment would throw ClassCastException.
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next != null) {
                id = R.id.previous;
                Button previous = ViewBindings.findChildViewById(rootView, id);
                if (previous != null) {
                    return new FragmentPdfRendererBasicBinding((LinearLayout) rootView, image, next, previous);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
