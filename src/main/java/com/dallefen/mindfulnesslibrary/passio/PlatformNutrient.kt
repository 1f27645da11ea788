/*
 * Pairs a mutable UnitMass property reference with an id and short name.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.reflect.KMutableProperty0

data class PlatformNutrient(val field: KMutableProperty0<UnitMass>, val id: Long, val shortName: String)
