@file:JvmName("CVResources")

package com.ralravio.cvresource

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * 便捷获取配置的国际化字符串
 */
fun cvString(
    @StringRes id: Int,
    vararg formatArgs: Any?
): String {
    // Spreads formatArgs again so each value reaches the SDK as a separate format argument, not as
    // one array.
    return CVResourceSDK.resolveString(id, *formatArgs)
}

/**
 * 获取配置的 CharSequence 国际化
 */
fun cvText(@StringRes id: Int): CharSequence {
    return CVResourceSDK.resolveText(id)
}

/**
 * Takes formatArgs as an array, not vararg, so the trailing fallback can still use its default.
 */
fun cvStringByName(
    name: String,
    formatArgs:Array<Any?>,
    fallback: String = ""
): String {
    // The SDK call expects fallback before the format arguments.
    return CVResourceSDK.resolveStringByName(name,fallback,*formatArgs)
}

/**
 * 获取复数形式的国际化字符串
 */
fun cvQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any?
): String {
    return CVResourceSDK.resolveQuantityString(id, quantity, *formatArgs)
}

/**
 * 动态按名称解析 ID
 * @param name 资源名称
 * @param defType 默认类型，如 "string", "layout", "id"
 */
fun cvIdentifier(
    name: String,
    defType: String = "string",
    defPackage: String? = null
): Int {
    return CVResourceSDK.resolveIdentifier(name, defType, defPackage)
}
