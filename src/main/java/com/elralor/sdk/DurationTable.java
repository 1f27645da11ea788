/*
 * Looks up a duration for a single-bit long key in a fixed static table. The table holds
 * twenty-eight powers of two, and any key not in it, including a combination of bits, resolves to
 * 50.
 */
package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

public class DurationTable implements IntervalResolver {

    /**
     * The map is raw, with boxed Long keys. Entries must be written with the L suffix, because an
     * int literal would box to Integer and never equal the Long that resolve looks up.
     */
    private static final Map durations;

    static {
        // Filled once when the class is initialised and shared by every instance. Nothing shown
        // modifies it afterwards.
        durations = new HashMap();
        durations.put(1L, 20L);
        durations.put(4L, 35L);
        durations.put(2L, 37L);
        durations.put(8L, 35L);
        durations.put(16L, 50L);
        durations.put(128L, 50L);
        durations.put(64L, 35L);
        durations.put(32L, 50L);
        durations.put(256L, 35L);
        durations.put(512L, 35L);
        durations.put(1024L, 50L);
        durations.put(2048L, 50L);
        durations.put(4096L, 37L);
        durations.put(8192L, 50L);
        durations.put(16384L, 50L);
        durations.put(32768L, 50L);
        durations.put(65536L, 50L);
        durations.put(131072L, 20L);
        durations.put(262144L, 20L);
        durations.put(524288L, 50L);
        durations.put(1048576L, 50L);
        durations.put(2097152L, 50L);
        durations.put(67108864L, 50L);
        durations.put(137438953472L, 35L);
        durations.put(16777216L, 35L);
        durations.put(68719476736L, 35L);
        durations.put(274877906944L, 35L);
        durations.put(549755813888L, 50L);
    }

    @Override
    public long resolve(long key) {
        Long duration = (Long) this.durations.get(key);
        if (duration != null) {
            return duration.longValue();
        } else {
            return 50L;
        }
    }
}
