// Stand-in for ShadowView (com.loopeer.library:shadow): a container drawn with a shadow; here a
// FrameLayout raised by elevation so the platform draws the shadow.
package com.loopeer.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {
    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getElevation() == 0f) setElevation(4f * getResources().getDisplayMetrics().density);
    }
}
