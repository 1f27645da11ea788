/*
 * Adjusts the scale and elevation of the two cards on either side of a ViewPager swipe, in
 * proportion to how far the swipe has gone. onPageScrolled tells the direction by comparing the
 * new offset with lastOffset from the previous call, so it relies on seeing every scroll step.
 * enableScaling animates the centred card to the scaled or normal size when scaling is switched.
 * transformPage, onPageSelected and onPageScrollStateChanged do nothing.
 */
package com.alvilin.eBenefit.adapter.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Card slider effect for a ViewPager of CardAdapter cards: while swiping, the card moving to the
 * centre grows (when scaling is on) and lifts to full elevation, the one leaving shrinks back to
 * the base elevation.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private float lastOffset;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // The constructor registers this object as the scroll listener, so creating it is enough
        // to start the effect.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Animates only on a real change of state: the centred card grows to 1.1 when scaling turns on
     * and returns to 1 when it turns off.
     */
    public void enableScaling(boolean enable) {
        if (scalingEnabled && !enable) {
            View current = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (current != null) {
                current.animate().scaleY(1);
                current.animate().scaleX(1);
            }
        } else if (!scalingEnabled && enable) {
            View current = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (current != null) {
                current.animate().scaleY(1.1f);
                current.animate().scaleX(1.1f);
            }
        }
        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = adapter.getBaseElevation();
        float realOffset;
        // A falling offset means the swipe moves toward the lower page. The card at position + 1
        // is then the one leaving, and the offset is mirrored.
        boolean goingLeft = lastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // Example: going left with positionOffset 0.3 gives realOffset 0.7.
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }
        // At the last page there is no right-hand neighbour, so the call does nothing.
        if (nextPosition > adapter.getCount() - 1 || realCurrentPosition > adapter.getCount() - 1) {
            return;
        }
        View currentCard = adapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            if (scalingEnabled) {
                // At realOffset 0 the leaving card is at 1.1 and the arriving card at 1; at 0.5
                // both are at 1.05.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            // Elevation runs between base and base times MAX_ELEVATION_FACTOR. The leaving card
            // loses elevation as realOffset grows, and the arriving card gains it.
            currentCard.setElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }
        View nextCard = adapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (scalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * realOffset));
                nextCard.setScaleY((float) (1 + 0.1 * realOffset));
            }
            nextCard.setElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }
        // The raw offset is stored for the next call's direction test.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
