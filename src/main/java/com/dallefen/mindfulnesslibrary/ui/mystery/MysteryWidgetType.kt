/*
 * Integer constants that tag the kinds of mystery widget.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

object MysteryWidgetType {
    // Link
    const val LINK = 1

    const val GENERAL = 2

}
