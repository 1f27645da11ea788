/*
 * Immutable bit mask; the list constructor ORs each flag in, so [1, 4] gives 5 and an empty list
 * gives 0.
 */
package com.elralor.sdk;

import java.util.List;

public class VitalSignFlags {

    private final long bits;

    public VitalSignFlags() {
        this.bits = 0;
    }

    public long getBits() {
        return this.bits;
    }

    public VitalSignFlags(List<Integer> flags) {
        this.bits = flags.stream().reduce(0, (acc, bit) -> acc | bit);
    }

}
