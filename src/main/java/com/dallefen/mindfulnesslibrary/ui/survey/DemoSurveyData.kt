package com.dallefen.mindfulnesslibrary.ui.survey

import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question

/**
 * Starts empty; the ids listed in demoPages are keys into this map.
 */
val demoQuestions = mapOf<String, Question>()

// Question ids shown on each page
val demoPages = listOf(
    listOf("q1"),
    listOf("q2"),
    listOf("q3"),
    listOf("q4"),
    listOf("q5")
)
