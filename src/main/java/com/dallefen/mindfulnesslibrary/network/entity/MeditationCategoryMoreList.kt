/*
 * Holds a list of MeditationCategory items with paging counts; empty and total are nullable,
 * totalPage is not.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MeditationCategoryMoreList (
    var data: MutableList<MeditationCategory>,
    var empty : Boolean? = false,
    var total : Int? = 0,
    var totalPage : Int = 0
)
