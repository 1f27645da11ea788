package com.dallefen.mindfulnesslibrary.network.exception

/**
 * A failed request as the view models report it: the response code (when there was one) and
 * the message to show.
 */
open class CVExceptions(
    val code: Int = ExceptionConstants.UNKNOWN,
    override val message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
