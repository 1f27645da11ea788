/*
 * Names four sides an axis can be placed on: Top, Right, Bottom and Left.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

enum class RadarAxis { Top, Right, Bottom, Left }
