/*
 * Sealed root of navigation commands, holding two singleton back-navigation commands.
 */
package com.dallefen.lib_common.navigation

/**
 * 导航指令基类
 */
sealed class NavigationCommand {
    object NavigateUp : NavigationCommand()
    object NavigatePopBack : NavigationCommand()
}
