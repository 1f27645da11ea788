/*
 * Pairs a question code with a non-null list of answers of any type.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SaveQuestionBean(
    val questionCode: String,
    val answers: List<Any>
)
