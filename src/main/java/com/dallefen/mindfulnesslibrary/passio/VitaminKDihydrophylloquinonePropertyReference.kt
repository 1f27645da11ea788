/*
 * Wraps refVitaminKDihydrophylloquinone of one PassioNutrients object as a bound mutable property
 * reference; the receiver passed in is the object each get and set acts on.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminKDihydrophylloquinonePropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminKDihydrophylloquinone", "getRefVitaminKDihydrophylloquinone()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminKDihydrophylloquinone
    }

    /**
     * Throws ClassCastException if the receiver is not PassioNutrients or the value is not
     * UnitMass.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminKDihydrophylloquinone = value as UnitMass
    }
}
