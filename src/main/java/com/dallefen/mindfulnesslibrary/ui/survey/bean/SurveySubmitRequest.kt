package com.dallefen.mindfulnesslibrary.ui.survey.bean

/* 请求数据体 */
data class SurveySubmitRequest(
    val answers: List<AnswerDTO>
)
