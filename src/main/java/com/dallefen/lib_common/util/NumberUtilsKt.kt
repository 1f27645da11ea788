/*
 * Converts dp values to pixels with TypedValue.applyDimension and the display metrics of
 * BaseAppConfig.appCtx. Every overload without a Context argument uses a non-null assertion and
 * throws if that context is unset, while px2dp returns null in that case.
 */
@file:JvmName("NumberUtilsKt")

package com.dallefen.lib_common.util

import android.content.Context
import android.util.TypedValue
import com.dallefen.lib_common.BaseAppConfig

/**
 * 将dp转化为px
 */
fun dpToPx(dpValue: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue, BaseAppConfig.appCtx!!.resources.displayMetrics
    )
}

fun px2dp(px: Float): Int? {
    BaseAppConfig.appCtx?.resources?.displayMetrics?.run {
        // Adding 0.5 before truncating rounds to the nearest dp. For example, 47px at density 3 is
        // 15.67 plus 0.5, which gives 16.
        return (px.toDouble() / density + 0.5).toInt()
    }
    return null
}


fun dpToPx(dpValue: Int): Int {
    // The pixel result is truncated. At density 1.5, 3dp is 4.5px and becomes 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue.toFloat(), BaseAppConfig.appCtx!!.resources.displayMetrics
    ).toInt()
}

/**
 * Uses the given context instead of appCtx and returns the unrounded Float.
 */
fun dpToPx(context: Context, dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )


}

/**
 * 将sp转化为px
 */
fun spToPx(spValue: Float): Float {
    //SP的适配方案
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, spValue,
        BaseAppConfig.appCtx!!.resources.displayMetrics
    )
}

/**
 * This many dp in px, e.g. 8.px at density 2 gives 16.
 */
val Int.px: Int
    get() = dpToPx(this)
