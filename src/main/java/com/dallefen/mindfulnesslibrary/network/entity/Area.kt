/*
 * Immutable record pairing two integer scores with a non-null list of Skill entries.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Area (
    val areaKey: String,
    val areaName: String,
    val baseScore: Int,
    val scores: Int,
    val skillList: List<Skill>
        )
