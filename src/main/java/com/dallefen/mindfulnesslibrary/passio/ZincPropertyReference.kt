/*
 * Wraps refZinc of one PassioNutrients object as a bound mutable property reference that reads and
 * writes that field directly.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ZincPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refZinc", "getRefZinc()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refZinc
    }

    /**
     * Passing anything but a UnitMass throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refZinc = value as UnitMass
    }
}
