/*
 * A Scroller that runs every scroll for a fixed 2200 milliseconds, whatever duration the caller
 * asks for.
 */
package com.alvilin.eBenefit.adapter.home;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 2200;               // 滑动时长（毫秒）

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interp) {
        super(context, interp);
    }

    /**
     * The caller's duration argument is discarded in favour of mScrollDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
