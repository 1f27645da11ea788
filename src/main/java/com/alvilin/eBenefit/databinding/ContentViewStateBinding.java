/*
 * Gives typed access to the views of the content_view_state layout: a refresh button, a Lottie
 * animation view and an error text view inside a LinearLayout root. inflate builds the tree and
 * passes its root to bind, which finds each child by id and stops at the first one that is absent.
 * The root is exposed twice, through getRoot and as rootViewErrorState.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alvilin.eBenefit.R;

public final class ContentViewStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRefreshError;

    @NonNull
    public final LottieAnimationView lAnimation;

    /**
     * Holds the same object as rootView, not a child; bind fills both from the root view.
     */
    @NonNull
    public final LinearLayout rootViewErrorState;

    @NonNull
    public final TextView tvErrorState;

    private ContentViewStateBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefreshError,
            @NonNull LottieAnimationView lAnimation, @NonNull LinearLayout rootViewErrorState,
            @NonNull TextView tvErrorState) {
        this.rootView = rootView;
        this.btnRefreshError = btnRefreshError;
        this.lAnimation = lAnimation;
        this.rootViewErrorState = rootViewErrorState;
        this.tvErrorState = tvErrorState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentViewStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentViewStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is false here, so the inflater only uses parent for LayoutParams; the addView
        // below does the attach and needs a non-null parent.
        View root = inflater.inflate(R.layout.content_view_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentViewStateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btnRefreshError;
            Button btnRefreshError = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshError == null) {
                break missingId;
            }

            id = R.id.lAnimation;
            LottieAnimationView lAnimation = ViewBindings.findChildViewById(rootView, id);
            if (lAnimation == null) {
                break missingId;
            }

            // No lookup is done for this field; the root is cast instead. Because this cast comes
            // after the first two lookups, a missing button or animation is reported before a root
            // of the wrong type fails the cast.
            LinearLayout rootViewErrorState = (LinearLayout) rootView;

            id = R.id.tvErrorState;
            TextView tvErrorState = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorState == null) {
                break missingId;
            }

            return new ContentViewStateBinding((LinearLayout) rootView, btnRefreshError, lAnimation,
                    rootViewErrorState, tvErrorState);
        }
        // id holds the last id tried, so a missing tvErrorState yields a message ending in a name
        // like package:id/tvErrorState.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
