/*
 * Holds one category of questions as plain data; each question lists its options, and an option
 * may nest further questions, so questions form a tree.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HraQuestionResponse(
    val categoryDesc: String?,
    val categoryName: String?,
    val categoryCode: String?,
    val questions: List<Question>,
) {
    /**
     * Only answers and type are var, so they can be reassigned on an existing question.
     */
    data class Question(
        var answers: List<Any>?,
        val code: String,
        val options: List<Option>?,
        val remark: String?,
        val title: String?,
        var type: Int,
        val unit: String?,
        val inputAdditional: InputAdditional?,
        val canSkip: Boolean
    ) {
        data class Option(
            val code: String,
            var selected: Boolean,
            val title: String,
            val relatedQuestions: List<Question>?
        )

        data class InputAdditional(
            val digit: Int,
            val rangeStart: String,
            val rangeEnd: String,
            val placeholder: String
        )
    }
}
