/*
 * Wraps refVitaminKMenaquinone4 of one PassioNutrients object as a bound KMutableProperty0, so
 * generic code can read and replace its UnitMass value.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminKMenaquinone4PropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminKMenaquinone4", "getRefVitaminKMenaquinone4()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminKMenaquinone4
    }

    /**
     * The unchecked value cast throws ClassCastException for anything but a UnitMass.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminKMenaquinone4 = value as UnitMass
    }
}
