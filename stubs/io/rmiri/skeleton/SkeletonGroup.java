// Stand-in for Skeleton (io.rmiri:skeleton): a layout that, while the skeleton shows, covers each
// child with a grey block over which a light band sweeps; finishAnimation stops the sweep.
package io.rmiri.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class SkeletonGroup extends LinearLayout {
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private boolean showSkeleton = true;
    private boolean sweeping = true;

    public SkeletonGroup(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout reads attrs here. The skeleton's own SK_ attributes are not read, unlike
     * Skeleton, where they set the block and highlight colours and the animation's duration and
     * direction. So the grey, the 1200 ms sweep and the left-to-right band are fixed.
     */
    public SkeletonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        blockPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
    }

    public void setShowSkeleton(boolean showSkeleton) {
        this.showSkeleton = showSkeleton;
        if (showSkeleton) {
            sweeping = true;
            if (isAttachedToWindow()) startSweep();
        } else {
            finishAnimation();
        }
        invalidate();
    }

    /** Stops the moving band; the blocks stay while the skeleton is shown. */
    public void finishAnimation() {
        sweeping = false;
        stopSweep();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showSkeleton && sweeping) startSweep();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSweep();
        super.onDetachedFromWindow();
    }

    private void stopSweep() {
        if (animator != null) animator.cancel();
        animator = null;
        progress = 0f;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showSkeleton) return;
        float radius = 4f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            canvas.drawRoundRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                    radius, radius, blockPaint);
        }
        if (animator != null && getWidth() > 0) {
            float band = getWidth() / 3f;
            float start = -band + (getWidth() + band) * progress;
            bandPaint.setShader(new LinearGradient(start, 0, start + band, 0,
                    new int[]{Color.TRANSPARENT, Color.argb(0x99, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                canvas.drawRoundRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                        radius, radius, bandPaint);
            }
        }
    }

    private void startSweep() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
