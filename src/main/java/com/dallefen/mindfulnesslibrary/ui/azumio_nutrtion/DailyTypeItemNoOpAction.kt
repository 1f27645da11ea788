/*
 * Shared function object that does nothing when invoked, for callers that need a lambda.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

object DailyTypeItemNoOpAction : () -> Unit {
    override fun invoke() {
        // Nothing to do.
    }
}
