/*
 * Lists the three trends ranges, each carrying its integer apiType code 1, 2 or 3.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

enum class TrendsRangeType(val apiType: Int) {
    Days7(1),
    Days30(2),
    Months3(3),
}
