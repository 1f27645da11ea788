/*
 * Gives one shared callback that ignores every call.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

private object MilestoneNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
