package com.alvilin.eBenefit.util.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Screen change where views shared by both screens (same id) move and grow from where they were
 * on the old screen to their place on the new one.
 */
public class EasyTransition {

    public static final String EXTRA_TRANSITION_ATTRS = "easy_transition_attrs";

    /** Starts [intent] from the options' activity, handing over the shared views' bounds. */
    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        options.update();
        intent.putParcelableArrayListExtra(EXTRA_TRANSITION_ATTRS, options.getAttrs());
        Activity activity = options.getActivity();
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /** Lets [listener] hear an (empty) animation start and end right away. */
    private static void endNow(Animator.AnimatorListener listener) {
        if (listener == null) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Plays the entry of [activity]: each shared view animates from its old bounds over
     * [duration] ms; [listener] hears the end (at once when nothing is shared).
     */
    public static void enter(Activity activity, long duration, TimeInterpolator interpolator,
                             Animator.AnimatorListener listener) {
        ArrayList<EasyTransitionOptions.ViewAttrs> attrs =
                activity.getIntent().getParcelableArrayListExtra(EXTRA_TRANSITION_ATTRS);
        if (attrs == null || attrs.isEmpty()) {
            endNow(listener);
            return;
        }
        boolean listenerSet = false;
        for (EasyTransitionOptions.ViewAttrs attr : attrs) {
            View view = activity.findViewById(attr.id);
            if (view == null) continue;
            Animator.AnimatorListener end = listenerSet ? null : listener;
            listenerSet = true;
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    view.setPivotX(0);
                    view.setPivotY(0);
                    view.setScaleX(view.getWidth() == 0 ? 1 : attr.width / (float) view.getWidth());
                    view.setScaleY(view.getHeight() == 0 ? 1 : attr.height / (float) view.getHeight());
                    view.setTranslationX(attr.startX - location[0]);
                    view.setTranslationY(attr.startY - location[1]);
                    view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                            .setDuration(duration).setInterpolator(interpolator)
                            .setListener(end == null ? null : new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    end.onAnimationEnd(animation);
                                }
                            });
                    return true;
                }
            });
        }
        if (!listenerSet) endNow(listener);
    }
}
