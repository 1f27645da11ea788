/*
 * Wraps refVitaminD of one PassioNutrients object as a bound KMutableProperty0, for example to
 * fill the field of a PlatformNutrient.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminDPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminD", "getRefVitaminD()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminD
    }

    /**
     * The cast fails with ClassCastException unless the value is a UnitMass.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminD = value as UnitMass
    }
}
