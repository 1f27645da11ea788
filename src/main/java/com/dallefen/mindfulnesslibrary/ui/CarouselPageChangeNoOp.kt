/*
 * Accepts a page index and ignores it.
 */
package com.dallefen.mindfulnesslibrary.ui

internal object CarouselPageChangeNoOp : Function1<Int, Unit> {
    override fun invoke(index: Int) { /* no-op */
    }
}
