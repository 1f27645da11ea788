/*
 * Wraps a refresh callback as a function value that forwards each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

private class RefreshAction1(val onRefresh: () -> Unit) : () -> Unit {
    operator override fun invoke() = onRefresh()
}
