/*
 * Wraps refVitaminKPhylloquinone of one PassioNutrients object as a bound KMutableProperty0
 * carrying the property name and JVM getter signature.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminKPhylloquinonePropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminKPhylloquinone", "getRefVitaminKPhylloquinone()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminKPhylloquinone
    }

    /**
     * Throws ClassCastException if the receiver is not PassioNutrients or the value is not
     * UnitMass.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminKPhylloquinone = value as UnitMass
    }
}
