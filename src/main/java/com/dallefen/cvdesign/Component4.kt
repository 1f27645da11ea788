/*
 * Immutable data holder grouping four values of independent types together.
 */
package com.dallefen.cvdesign

data class Component4<T, K, R, M>(
    val v1: T,
    val v2: K,
    val v3: R,
    val v4: M,
)
