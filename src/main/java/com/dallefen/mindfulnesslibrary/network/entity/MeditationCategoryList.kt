/*
 * Wraps a mutable list of MeditationCategoryInfo items under one data field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MeditationCategoryList (
    var data: MutableList<MeditationCategoryInfo>
)
