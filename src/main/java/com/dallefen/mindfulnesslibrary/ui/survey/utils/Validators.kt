package com.dallefen.mindfulnesslibrary.ui.survey.utils

import android.util.Patterns

/**
 * True when the text, trimmed, is a well-formed e-mail address; used to check text answers whose
 * placeholder asks for an e-mail.
 */
fun isValidEmail(email: String): Boolean =
    email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
