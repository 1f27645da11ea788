/*
 * Immutable data holder grouping five values of independent types together.
 */
package com.dallefen.cvdesign

data class Component5<T, K, R, M, Y>(
    val v1: T,
    val v2: K,
    val v3: R,
    val v4: M,
    val v5: Y,
)
