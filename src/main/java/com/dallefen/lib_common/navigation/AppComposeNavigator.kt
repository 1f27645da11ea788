package com.dallefen.lib_common.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription

abstract class AppComposeNavigator : Navigator() {

    /**
     * 回退栈操作（popBackStack）的结果事件
     */
    val navigationPopBackStackEvents = MutableSharedFlow<Boolean>(
        replay = 0,  //新订阅者不会收到之前发射的事件，只会收到订阅之后发射的事件
        extraBufferCapacity = 1 //buffer中的事件会在订阅者处理完后从buffer移除
    )

    abstract fun popUpTo(route: String, inclusive: Boolean)

    /**
     * 导航到一个新的页面
     */
    abstract fun navigate(route: String, optionsBuilder: (NavOptionsBuilder.() -> Unit)? = null)

    /**
     * 导航到一个类型安全的目的地（@Serializable 对象，例如 ComposeNavComposable.Hydration）
     */
    fun navigate(target: Any, optionsBuilder: (NavOptionsBuilder.() -> Unit)? = null) {
        val navOptions = optionsBuilder?.let { navOptions(it) }
        navigationCommands.tryEmit(ComposeNavigationCommand.NavigateToTarget(target, navOptions))
    }

    /**
     * 返回到导航栈的底部
     */
    abstract fun navigateAndClearBackStack(route: String)

    /**
     * 导航栈返回，并刷新结果
     */
    abstract fun <T> navigateBackWithResult(key: String, result: T, route: String?)

    /**
     * Suspends for as long as the command flow is collected. The controller is published only
     * while collecting and is reset to null on completion or cancellation, so other code must not
     * keep a stale controller.
     */
    suspend fun handleNavigationCommands(navController: NavController) {
        navigationCommands
            .onSubscription {
                /**
                 * Returns a flow which performs the given action upon a subscription. The action is called before the original flow is collected.
                 * 该方法返回 flow，在收集事件之前执行这个回调，这里设置当前的 navController
                 */
                navControllerFlow.value = navController
            }
            .onCompletion {
                /**
                 * Returns a flow that invokes the given action after the flow has completed or cancelled, passing the cancellation exception or failure as an argument to the action.
                 * Conditions to call the action:
                 *  This onCompletion operator was invoked while the flow was being collected.
                 *  The flow threw an exception during execution.
                 *  @param action 接受 flow 结束原因的回调，正常结束则为 null
                 */
                navControllerFlow.value = null
            }.collect {
                handleComposeNavigationCommand(navController, it)
            }
    }

    /**
     * 处理导航指令
     */
    private fun handleComposeNavigationCommand(
        navController: NavController,
        navigationCommand: NavigationCommand
    ) {
        when (navigationCommand) {
            //到指定的页面
            is ComposeNavigationCommand.NavigateToRoute -> {
                navController.navigate(navigationCommand.route, navigationCommand.options)
            }
            //到类型安全的目的地
            is ComposeNavigationCommand.NavigateToTarget -> {
                navController.navigate(navigationCommand.target, navigationCommand.options)
            }
            //返回上个页面
            is NavigationCommand.NavigateUp -> {
                navController.navigateUp()
            }
            //点击手机返回键，返回上个页面
            is NavigationCommand.NavigatePopBack -> {
                val popBackRes = navController.popBackStack()
                // With replay 0 and one buffer slot, the result is lost if nobody is subscribed,
                // or if a slow subscriber still has an earlier result buffered, because tryEmit
                // fails then.
                navigationPopBackStackEvents.tryEmit(popBackRes)
            }
            //返回到某个页面
            is ComposeNavigationCommand.PopUpToRoute -> {
                // saveState is false, so the popped entries' saved state is discarded and cannot
                // be restored later.
                val popUpToRes = navController.popBackStack(
                    route = navigationCommand.route,
                    inclusive = navigationCommand.inclusive,
                    saveState = false
                )
                navigationPopBackStackEvents.tryEmit(popUpToRes)
            }
            //返回到某个页面，并生成对应结果通知接收方
            is ComposeNavigationCommand.NavigateUpWithResult<*> -> {
                navUpWithResult(navController, navigationCommand)
            }
        }
    }

    private fun navUpWithResult(
        navController: NavController,
        navigationCommand: ComposeNavigationCommand.NavigateUpWithResult<*>
    ) {
        //获取需要返回到的页面
        val backRoute = navigationCommand.route
        //获取该页面信息
        val previousBackStackEntry = backRoute?.let {
            // getBackStackEntry throws if the route is not on the back stack. The
            // previousBackStackEntry fallback applies only when no route is given.
            navController.getBackStackEntry(backRoute)
        } ?: navController.previousBackStackEntry
        //设置返回结果
        previousBackStackEntry?.savedStateHandle?.set(navigationCommand.key, navigationCommand.result)
        //返回
        if (backRoute != null) {
            // The result is set before popping, and inclusive is false, so the target entry stays
            // on top and finds the result when it resumes.
            navController.popBackStack(backRoute, false, false)
        } else {
            // If there is no previous entry, no result is stored, but the pop is still attempted.
            navController.popBackStack()
        }
    }
}
