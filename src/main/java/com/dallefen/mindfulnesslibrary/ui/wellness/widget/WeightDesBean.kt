/*
 * Pairs an integer level with its description text.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

data class WeightDesBean(val level:Int,val des:String)
