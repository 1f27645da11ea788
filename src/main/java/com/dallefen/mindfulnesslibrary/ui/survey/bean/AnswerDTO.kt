package com.dallefen.mindfulnesslibrary.ui.survey.bean

/*
* question id, 比如 age
*
* answer:
*   text: "25"
*   autocomplete: id: 1, value: 北京
*   multiple_choice: ["早餐", "看电影"]
*   ...
*
* */
data class AnswerDTO(val questionId: String, val answer: Any)
