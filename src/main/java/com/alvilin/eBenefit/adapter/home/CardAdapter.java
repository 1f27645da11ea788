/*
 * Exposes a pager's card count, base elevation and the shadow card view at each position.
 */
package com.alvilin.eBenefit.adapter.home;

import com.loopeer.shadow.ShadowView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 4;

    float getBaseElevation();

    ShadowView getCardViewAt(int position);

    int getCount();
}
