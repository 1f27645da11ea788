package com.dallefen.mindfulnesslibrary.ui.survey.bean

/*
* 比如
* [
* {"id": "boy", "value": "boy"},
* {"id": "girl", "value": "girl"},
* ]
* */
data class OptionsData(
    val id: String,
    val value: String
)
