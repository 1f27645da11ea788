/*
 * Immutable color made of four Float channels: r, g, b and a.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class TColor(val r: Float, val g: Float, val b: Float, val a: Float)
