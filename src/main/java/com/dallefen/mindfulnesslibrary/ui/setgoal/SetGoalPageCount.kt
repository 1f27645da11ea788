/*
 * Reports a fixed count of two pages, matching pager cases 0 and 1.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

private object SetGoalPageCount : () -> Int {
    override fun invoke(): Int {
        return 2
    }

}
