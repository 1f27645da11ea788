package com.ralravio.cvresource

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

object CVResources {

    /**
     * 便捷获取配置的国际化字符串
     */
    @JvmStatic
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
    @JvmStatic
    fun cvText(@StringRes id: Int): CharSequence {
        return CVResourceSDK.resolveText(id)
    }

    /**
     * The fallback follows the format arguments, so it is passed by name or left at its default.
     */
    @JvmStatic
    fun cvStringByName(
        stringName: String,
        vararg formatArgs: Any?,
        default: String = ""
    ): String {
        // The SDK call expects fallback before the format arguments.
        return CVResourceSDK.resolveStringByName(stringName,default,*formatArgs)
    }

    /**
     * 获取复数形式的国际化字符串
     */
    @JvmStatic
    fun cvQuantityString(
        @PluralsRes id: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): String {
        return CVResourceSDK.resolveQuantityString(id, quantity, *formatArgs)
    }

    /**
     * 动态按名称解析 ID
     * @param resourcesName 资源名称
     * @param resourcesType 默认类型，如 "string", "layout", "id"
     */
    @JvmStatic
    fun cvIdentifier(
        resourcesName: String,
        resourcesType: String = "string",
        defPackage: String? = null
    ): Int {
        return CVResourceSDK.resolveIdentifier(resourcesName, resourcesType, defPackage)
    }
}
