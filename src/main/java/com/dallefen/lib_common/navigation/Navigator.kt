/*
 * Turns back-navigation requests into commands emitted on a shared flow for a collector to act on.
 * Both methods share one timestamp, so a call to either blocks calls to both for the next 500 ms.
 */
package com.dallefen.lib_common.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * App导航器
 */
abstract class Navigator {

    /**
     * The unlimited extra buffer means tryEmit never fails for lack of buffer space.
     */
    val navigationCommands: MutableSharedFlow<NavigationCommand> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    val navControllerFlow = MutableStateFlow<NavController?>(null)

    // 上次发出导航指令的时间，用于 500ms 内防重复点击
    var lastClickTime: Long = 0


    /**
     * 向上导航
     */
    fun navigateUp() {
        val currentClickTime = System.currentTimeMillis()
        // Example: if the last accepted call was at 1000 ms, a call at 1400 ms is dropped and one
        // at 1501 ms is emitted.
        if (currentClickTime - lastClickTime > 500) {
            lastClickTime = currentClickTime
            navigationCommands.tryEmit(NavigationCommand.NavigateUp)
        }
    }


    open fun popBackStack(isNotCloseActivity: Boolean = false) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime > 500) {
            lastClickTime = currentClickTime
            navigationCommands.tryEmit(NavigationCommand.NavigatePopBack)
        }
    }

}
