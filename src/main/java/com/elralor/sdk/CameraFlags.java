/*
 * Immutable holder that pairs an integer bit set with a separate enabled switch, with one
 * predicate per tested bit and a combined test over all of them.
 */
package com.elralor.sdk;

public class CameraFlags {

    private final int flags;

    private final boolean enabled;

    public CameraFlags(int flags, boolean enabled) {
        this.flags = flags;
        this.enabled = enabled;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True when at least one of the seven tested bits (2, 4, 8, 64, 128, 256, 512, mask 974) is
     * set. For example, flags 16 gives false because bit 16 has no predicate, and 130 gives true
     * through bit 2. The enabled field is not consulted.
     */
    public boolean hasAnyFlag() {
        return this.hasFlag0004() || this.hasFlag0008() || this.hasFlag0100() || this.hasFlag0040() || this.hasFlag0002() || this.hasFlag0080() || this.hasFlag0200();
    }

    public boolean hasFlag0008() {
        return (this.flags & 8) > 0;
    }

    public boolean hasFlag0100() {
        return (this.flags & 256) > 0;
    }

    public boolean hasFlag0040() {
        return (this.flags & 64) > 0;
    }

    public boolean hasFlag0200() {
        return (this.flags & 512) > 0;
    }

    public boolean hasFlag0002() {
        return (this.flags & 2) > 0;
    }

    public boolean hasFlag0080() {
        return (this.flags & 128) > 0;
    }

    public boolean hasFlag0004() {
        return (this.flags & 4) > 0;
    }
}
