/*
 * Immutable network model of one task with display text, icons, a click action and selectable
 * options.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Progress is held as currentProgress against totalProgress.
 */
data class Task(
    val buttonIcon: String,
    val buttonText: String,
    val cardTitle: String,
    val click: Click,
    val code: String,
    val currentProgress: Int,
    val description: String,
    val icon: String,
    val options: List<Option>,
    val progressText: String,
    val status: Int ,
    val title: String,
    val totalProgress: Int,
    val type: Int,
    val value: String,
    val valueType: Int
)
