/*
 * Does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui

internal object CarouselRouteNoOp : Function0<Unit> {
    override fun invoke() { /* no-op */
    }
}
