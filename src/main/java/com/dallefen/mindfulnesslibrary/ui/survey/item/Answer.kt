/*
 * Represents one survey answer as a closed set of variants, each pairing a question id with a
 * typed value, so a `when` over Answer can be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.item

import com.dallefen.mindfulnesslibrary.ui.survey.bean.OptionsData

/**
 * questionId is open so each data class redeclares it in its constructor, making it part of
 * equals, hashCode and copy.
 */
sealed class Answer(open val questionId: String) {
    data class SingleChoice(override val questionId: String, val selected: String) : Answer(questionId)
    data class MultiChoice(override val questionId: String, val selected: List<String>) : Answer(questionId)
    data class SelectField(override val questionId: String, val selected: OptionsData) : Answer(questionId)
    data class Dropdown(override val questionId: String, val selected: String) : Answer(questionId)
    data class Text(override val questionId: String, val text: String) : Answer(questionId)
    /**
     * No range is enforced on score here.
     */
    data class Rating(override val questionId: String, val score: Int) : Answer(questionId)
    /**
     * start and end are unvalidated strings; nothing orders them.
     */
    data class DateRange(
        override val questionId: String,
        val start: String,
        val end: String
    ) : Answer(questionId)
    data class FileUpload(override val questionId: String, val fileUrl: String) : Answer(questionId)
}
