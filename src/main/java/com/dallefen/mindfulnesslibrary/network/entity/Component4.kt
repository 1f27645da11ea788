/*
 * Immutable four-value counterpart of Component3, each value independently typed and
 * destructurable by position.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Component4<T,K,R,M>(
    val v1:T,
    val v2:K,
    val v3:R,
    val v4:M,
)
