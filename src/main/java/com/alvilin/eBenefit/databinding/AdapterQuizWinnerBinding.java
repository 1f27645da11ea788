/*
 * Gives typed access to the views of the adapter_quiz_winner layout: a LinearLayout root holding a
 * card, an inner LinearLayout and two text views. Both inflate overloads build the tree and hand
 * its root to bind. bind finds every child by id before the holder is made, so every child field
 * of a holder is non-null.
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

public final class AdapterQuizWinnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardview;

    @NonNull
    public final LinearLayout lQuizAnswer;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaktu;

    private AdapterQuizWinnerBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
            @NonNull LinearLayout lQuizAnswer, @NonNull TextView tvTitle, @NonNull TextView tvWaktu) {
        this.rootView = rootView;
        this.cardview = cardview;
        this.lQuizAnswer = lQuizAnswer;
        this.tvTitle = tvTitle;
        this.tvWaktu = tvWaktu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterQuizWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterQuizWinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater make matching LayoutParams, but the attach is done by
        // hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_quiz_winner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterQuizWinnerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup stores its id first, so a break leaves id naming the first missing view in
        // field order, and leaving the labelled block skips the return.
        missingId: {
            id = R.id.cardview;
            CardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = R.id.lQuizAnswer;
            LinearLayout lQuizAnswer = ViewBindings.findChildViewById(rootView, id);
            if (lQuizAnswer == null) {
                break missingId;
            }

            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_Waktu;
            TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
            if (tvWaktu == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; any other type fails here with a
            // ClassCastException.
            return new AdapterQuizWinnerBinding((LinearLayout) rootView, cardview, lQuizAnswer, tvTitle, tvWaktu);
        }
        // If tv_Waktu is missing, for example, id still holds R.id.tv_Waktu, and the message ends
        // with a name like package:id/tv_Waktu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
