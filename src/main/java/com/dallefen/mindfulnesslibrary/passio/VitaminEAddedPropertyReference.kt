/*
 * Wraps refVitaminEAdded of one PassioNutrients object as a bound mutable property reference,
 * passing the property name and JVM getter signature for reflection.
 */
package com.dallefen.mindfulnesslibrary.passio

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VitaminEAddedPropertyReference(obj: Any?) : MutablePropertyReference0Impl(
    obj, PassioNutrients::class.java, "refVitaminEAdded", "getRefVitaminEAdded()Lcom/dallefen/mindfulnesslibrary/passio/UnitMass;", 0
) {
    override fun get(): Any? {
        return (receiver as PassioNutrients).refVitaminEAdded
    }

    /**
     * Both receiver and value are cast, so a wrong type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PassioNutrients).refVitaminEAdded = value as UnitMass
    }
}
