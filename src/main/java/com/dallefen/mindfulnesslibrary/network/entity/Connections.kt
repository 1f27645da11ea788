/*
 * Wraps a non-null list of ConnectionBean entries, which may be empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Connections(
    val list: List<ConnectionBean>
)
