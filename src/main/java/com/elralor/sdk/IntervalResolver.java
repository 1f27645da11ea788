/*
 * Maps a long key to an interval value.
 */
package com.elralor.sdk;

public interface IntervalResolver {
    long resolve(long key);
}
