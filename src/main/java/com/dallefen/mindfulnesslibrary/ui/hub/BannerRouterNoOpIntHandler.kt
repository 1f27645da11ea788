/*
 * An Int callback that ignores its argument and does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

internal object BannerRouterNoOpIntHandler : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Intentionally does nothing.
    }
}
