/*
 * Wraps a refresh callback in a function value that forwards each invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

private class RefreshAction2(val onRefresh: () -> Unit) : () -> Unit {
    operator override fun invoke() = onRefresh()
}
