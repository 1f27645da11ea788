package com.dallefen.mindfulnesslibrary.network

import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.mindfulnesslibrary.network.exception.CVExceptions
import com.dallefen.mindfulnesslibrary.network.exception.OtherException

object NetWorkException {

    /**
     * Turns whatever a request flow threw into a CVExceptions: an ApiException keeps its code and
     * message, any other throwable becomes an OtherException carrying its message.
     */
    fun error(throwable: Throwable): CVExceptions = when (throwable) {
        is CVExceptions -> throwable
        is ApiException -> CVExceptions(throwable.code, throwable.message, throwable)
        else -> OtherException(message = throwable.message, cause = throwable)
    }
}
