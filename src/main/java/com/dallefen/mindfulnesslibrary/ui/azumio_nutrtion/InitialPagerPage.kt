/*
 * Always returns Int.MAX_VALUE as the starting pager page.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

private object InitialPagerPage : () -> Int {

    override fun invoke(): Int = Int.MAX_VALUE
}
