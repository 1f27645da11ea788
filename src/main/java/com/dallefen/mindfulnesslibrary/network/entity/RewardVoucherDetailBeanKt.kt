/*
 * Rounds a Double up to two decimals with thousands grouping and drops a ".00" tail, so 1.234
 * gives "1.24".
 */
@file:JvmName("RewardVoucherDetailBeanKt")

package com.dallefen.mindfulnesslibrary.network.entity

import java.text.DecimalFormat

import kotlin.math.ceil

fun Double.roundDoubleToString3():String
{
    val roundedDoubleValue = ceil(this*100)/100
    val sdf = DecimalFormat("#,##0.00")
    return sdf.format(roundedDoubleValue).removeSuffix(".00")
}
