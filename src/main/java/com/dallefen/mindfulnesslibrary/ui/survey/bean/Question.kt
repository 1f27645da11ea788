/*
 * Immutable description of one survey question; fields a question type does not use default to
 * null, and required defaults to false.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.bean

import com.dallefen.mindfulnesslibrary.ui.survey.item.QuestionType

data class Question(
    val id: String,
    val type: QuestionType,
    val title: String,
    val required: Boolean = false,
    val options: List<OptionsData>? = null,
    val min: Int? = null,     // slider
    val max: Int? = null,     // slider
    val placeholder: String? = null,
    val nextQuestionIdMap: Map<String, String>? = null,  // 条件跳转集合, 比如：男孩[性别]: 去问[男孩特殊性格] id5
)
