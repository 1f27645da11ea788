/*
 * Bundles an integer icon with a title and description text.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class NutritionDesc(val icon : Int,val title : String,val desc : String)
