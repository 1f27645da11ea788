/*
 * Data class that wraps a list of string keys in one request object.
 */
package com.dallefen.facescansdk.entity

data class LinkRequest(
    val keys: List<String>
)
