/*
 * Holds an alias, its alias name and a resolved value of any type.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ResourceValue(val alias: String,val aliasName: String,val resolvedValue: Any)
