package com.dallefen.mindfulnesslibrary.network.exception

/**
 * A failure that is not an HTTP or API error: an unsuccessful or empty reply, or any other
 * throwable.
 */
class OtherException(
    code: Int = ExceptionConstants.UNKNOWN,
    message: String? = null,
    cause: Throwable? = null
) : CVExceptions(code, message, cause)
