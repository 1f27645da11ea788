/*
 * Immutable record of a named, typed variable with its id, scopes, publishing flag and values
 * resolved per mode.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Variable(
    val codeSyntax: CodeSyntax,
    val description: String,
    val hiddenFromPublishing: Boolean,
    val id: String,
    val name: String,
    val resolvedValuesByMode: ResolvedValuesByMode,
    val scopes: List<String>,
    val type: String
)
