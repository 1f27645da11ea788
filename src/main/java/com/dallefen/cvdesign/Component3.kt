/*
 * Immutable data holder grouping three values of independent types together.
 */
package com.dallefen.cvdesign

data class Component3<T, K, R>(
    val v1: T,
    val v2: K,
    val v3: R,
)
