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

/**
 * Binding for fragment_pdf_renderer_basic. bind builds an instance only when image, next and
 * previous are all present.
 */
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
     * next2 and previous2 are both Buttons, so their order is checked only by position. Swapping
     * them would bind each button to the other field.
     */
    private FragmentPdfRendererBasicBinding(@NonNull LinearLayout rootView2, @NonNull ImageView image2, @NonNull Button next2, @NonNull Button previous2) {
        this.rootView = rootView2;
        this.image = image2;
        this.next = next2;
        this.previous = previous2;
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
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is image, next, previous. The exception names the first of these that is
     * absent, or the first found under a wrong type, which throws ClassCastException instead.
     */
    @NonNull
    public static FragmentPdfRendererBasicBinding bind(@NonNull View rootView2) {
        // id tracks the view currently being looked up, so the error names the missing one
        int id = R.id.image;
        ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (image2 != null) {
            id = R.id.next;
            Button next2 = (Button) ViewBindings.findChildViewById(rootView2, id);
            if (next2 != null) {
                id = R.id.previous;
                Button previous2 = (Button) ViewBindings.findChildViewById(rootView2, id);
                if (previous2 != null) {
                    return new FragmentPdfRendererBasicBinding((LinearLayout) rootView2, image2, next2, previous2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
