/*
 * Immutable generic triple; as a data class it gets equality, hashing and destructuring.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Component3<T,K,R>(
    val v1:T,
    val v2:K,
    val v3:R
)
