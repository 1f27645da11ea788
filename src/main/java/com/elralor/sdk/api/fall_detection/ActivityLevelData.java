package com.elralor.sdk.api.fall_detection;

import java.util.Date;

/**
 * The activity level the fall detector reported, stamped with the time it arrived.
 */
public class ActivityLevelData {
    private final int level;
    private final Date date;

    public ActivityLevelData(int level, Date date) {
        this.level = level;
        this.date = date;
    }

    public int getLevel() {
        return level;
    }

    public Date getDate() {
        return date;
    }
}
