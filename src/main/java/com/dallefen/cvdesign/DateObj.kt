/*
 * Pairs a LocalDate with precomputed number and label fields; checkToday defaults to false.
 */
package com.dallefen.cvdesign

import java.time.LocalDate

data class DateObj(
    val monthDate: Int,
    val week: String,
    val checkToday: Boolean = false,
    val yearDay: String,
    val yearMonth: String,
    val date: LocalDate
)
