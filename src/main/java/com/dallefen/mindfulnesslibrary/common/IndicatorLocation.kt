/*
 * Which side, bottom or top, a coach-mark indicator uses.
 */
package com.dallefen.mindfulnesslibrary.common

enum class IndicatorLocation {
    BOTTOM, TOP
}
