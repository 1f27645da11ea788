/*
 * Resolves keys to one of three intervals (20, 35 or 50) from a static table filled once when the
 * class loads; any key not in the table gets 50. Every key in the table is a power of two, and
 * keys are matched exactly, never combined. Example: resolve(1) gives 20 and resolve(4) gives 35,
 * but resolve(3) gives 50, because 3 is absent and is not built from 1 and 2.
 */
package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

public class IntervalTable implements IntervalResolver {
    /**
     * Static and shared by all instances; it is written only in the static block and only read
     * afterwards.
     */
    private static final Map<Long, Long> intervalsByKey = new HashMap<>();

    @Override
    public long resolve(long key) {
        Long value = intervalsByKey.get(key);
        if (value != null) {
            return value;
        } else {
            // Fallback for any key not in the table, such as 0, 3 or 4194304.
            return 50L;
        }
    }

    static {
        intervalsByKey.put(1L, 20L);
        intervalsByKey.put(4L, 35L);
        intervalsByKey.put(2L, 35L);
        intervalsByKey.put(8L, 35L);
        intervalsByKey.put(16L, 35L);
        intervalsByKey.put(128L, 35L);
        intervalsByKey.put(64L, 35L);
        intervalsByKey.put(32L, 50L);
        intervalsByKey.put(256L, 35L);
        intervalsByKey.put(512L, 35L);
        intervalsByKey.put(1024L, 50L);
        intervalsByKey.put(2048L, 50L);
        intervalsByKey.put(4096L, 35L);
        intervalsByKey.put(8192L, 50L);
        intervalsByKey.put(16384L, 50L);
        intervalsByKey.put(32768L, 50L);
        intervalsByKey.put(65536L, 50L);
        intervalsByKey.put(131072L, 20L);
        intervalsByKey.put(262144L, 20L);
        intervalsByKey.put(524288L, 50L);
        intervalsByKey.put(1048576L, 35L);
        intervalsByKey.put(2097152L, 35L);
        intervalsByKey.put(8388608L, 35L);
        intervalsByKey.put(16777216L, 35L);
        intervalsByKey.put(33554432L, 35L);
        intervalsByKey.put(67108864L, 35L);
        intervalsByKey.put(268435456L, 35L);
        intervalsByKey.put(17179869184L, 35L);
        intervalsByKey.put(8589934592L, 35L);
        intervalsByKey.put(536870912L, 35L);
        intervalsByKey.put(137438953472L, 35L);
        intervalsByKey.put(34359738368L, 35L);
        intervalsByKey.put(68719476736L, 35L);
        intervalsByKey.put(274877906944L, 35L);
        intervalsByKey.put(549755813888L, 50L);
    }
}
