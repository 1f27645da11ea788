package com.dallefen.lib_common.navigation

import androidx.navigation.NavOptions

/**
 * 基于路由字符串的导航指令
 */
sealed class ComposeNavigationCommand : NavigationCommand() {

    // 通过路由字符串跳转
    data class NavigateToRoute(
        val route: String,
        val options: NavOptions? = null
    ) : ComposeNavigationCommand()

    // 跳转到类型安全的目的地（@Serializable 对象）
    data class NavigateToTarget(
        val target: Any,
        val options: NavOptions? = null
    ) : ComposeNavigationCommand()

    // 弹出返回栈直到指定路由
    data class PopUpToRoute(
        val route: String,
        val inclusive: Boolean
    ) : ComposeNavigationCommand()

    // 带结果返回
    data class NavigateUpWithResult<T>(
        val key: String,
        val result: T,
        val route: String? = null
    ) : ComposeNavigationCommand()
}
