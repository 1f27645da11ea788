package com.dallefen.lib_common.util

import kotlin.math.roundToInt

object FloatUtil {

    /**
     * A fraction as a whole percentage, e.g. 0.75 gives "75%" and 1/3 gives "33%". A fraction
     * that is not a number (0 / 0) or infinite gives "0%".
     */
    fun floatToPercent(value: Float): String {
        val percent = if (value.isFinite()) (value * 100).roundToInt() else 0
        return "$percent%"
    }
}
