/*
 * Wraps refVitaminC of one PassioNutrients object as a bound KMutableProperty0, so its UnitMass
 * value can be read and written through the reference.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminCPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminC", "getRefVitaminC()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminC
    }

    /**
     * Throws ClassCastException if the receiver is not PassioNutrients or the value is not
     * UnitMass.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminC = value as UnitMass
    }
}
