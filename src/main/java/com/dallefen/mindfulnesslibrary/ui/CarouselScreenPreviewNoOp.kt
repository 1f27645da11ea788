/*
 * Does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui

internal object CarouselScreenPreviewNoOp : Function0<Unit> {
    override fun invoke() { /* no-op */
    }
}
