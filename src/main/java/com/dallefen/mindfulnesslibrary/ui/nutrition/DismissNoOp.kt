/*
 * A zero-argument callback whose invocation has no effect at all.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import kotlin.Unit

internal object DismissNoOp : Function0<Unit> {
    override fun invoke() {}
}
