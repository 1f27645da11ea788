/*
 * Mutable holder of an expression, type and variable; fields default to empty strings and zero,
 * though each also accepts null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Condition(
    var expression: String?= "",
    var type:Int?=0,
    var variable:String?="",
)
