/*
 * Mutable entry for one day: day number defaulting to 1, label, and selection and logged flags.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DayList(
    var day: Int = 1,
    var text: String = "",
    var selected: Boolean = false,
    var isLogged: Boolean = false
)
