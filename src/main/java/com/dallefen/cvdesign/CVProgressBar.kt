package com.dallefen.cvdesign

/**
 * Holds option enums only; reordering entries changes their ordinal values.
 */
object CVProgressBar {
    enum class Label {
        NONE,
        RIGHT,
        BOTTOM,
        TOP_FLOATING,
        BOTTOM_FLOATING
    }

    enum class Radius {
        ROUNDED,
        SQUARED,
    }
}
