/*
 * Holds a skill's title, description text, image string and integer score.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Skill(
    val descriptions: String,
    val image: String,
    val score: Int,
    val title: String
)
