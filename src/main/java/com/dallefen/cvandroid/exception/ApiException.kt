/*
 * An IOException carrying an error code, optional title and a network-failure flag.
 */
package com.dallefen.cvandroid.exception

import java.io.IOException

class ApiException(
    val code: Int,
    val title: String?,
    message: String?,
    val isNetworkException: Boolean = false,
) : IOException(message)
