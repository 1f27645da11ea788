package com.dallefen.mindfulnesslibrary.ui.asleep

// Functional class for max page count
object MaxPageCount : () -> Int {
    override fun invoke(): Int {
        // Int.MAX_VALUE serves as an effectively unbounded page count for the pager.
        return Int.MAX_VALUE
    }
}
