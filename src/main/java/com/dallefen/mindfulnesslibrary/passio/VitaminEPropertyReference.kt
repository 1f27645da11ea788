/*
 * Wraps refVitaminE of one PassioNutrients object as a bound KMutableProperty0 whose get and set
 * act directly on that object.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminEPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminE", "getRefVitaminE()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminE
    }

    /**
     * A value that is not a UnitMass throws ClassCastException here.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminE = value as UnitMass
    }
}
