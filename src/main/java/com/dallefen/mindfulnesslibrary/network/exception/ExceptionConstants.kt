package com.dallefen.mindfulnesslibrary.network.exception

object ExceptionConstants {
    /** code of a successful BaseResponse */
    const val SUCCESS = 200

    /** no response code is known (the request failed before a reply was read) */
    const val UNKNOWN = -1
}
