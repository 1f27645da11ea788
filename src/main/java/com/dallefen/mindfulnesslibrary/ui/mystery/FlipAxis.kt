/*
 * Names the two rotation axes, X and Y, for describing a card flip.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

enum class FlipAxis { X, Y }
