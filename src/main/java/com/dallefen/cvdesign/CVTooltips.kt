/*
 * Lists where a tooltip's arrow may sit, or that it has none.
 */
package com.dallefen.cvdesign

object CVTooltips {
    enum class Arrow {
        NONE,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
        TOP_CENTER,
        RIGHT,
        LEFT
    }
}
