/*
 * Closed outcome type: a shared Success singleton, or a Failure carrying its reason.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.bean

sealed class SubmitResult {
    object Success : SubmitResult()
    data class Failure(val reason: String) : SubmitResult()
}
