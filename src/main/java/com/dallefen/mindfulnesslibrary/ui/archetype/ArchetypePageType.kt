/*
 * String keys that name the two archetype page types.
 */
package com.dallefen.mindfulnesslibrary.ui.archetype

object ArchetypePageType {
    const val ArchetypeQuestion = "ArchetypeQuestion"
    const val ArchetypeReport = "ArchetypeReport"
}
