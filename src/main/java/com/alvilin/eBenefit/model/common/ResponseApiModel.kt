/*
 * Wraps a nullable payload of type T with a boolean status and an optional message.
 */
package com.alvilin.eBenefit.model.common

data class ResponseApiModel<out T>(
    val message: String?,
    val status: Boolean,
    val data: T?,
)
