/*
 * Wraps a list of question categories under a reassignable data field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HraQuestionResponseList(
    var data: List<HraQuestionResponse>,
)
