/*
 * Generic immutable pair holding two values of independent types, with data-class equality.
 */
package com.dallefen.cvdesign

data class Component2<T, K>(
    val v1: T,
    val v2: K,
)
