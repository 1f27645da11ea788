/*
 * Wraps the MeditationCategory entries of a library response in one list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MeditationCategoryLibraryList(
    var data: List<MeditationCategory>
)
