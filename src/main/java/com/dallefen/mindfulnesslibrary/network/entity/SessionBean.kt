/*
 * Pairs a session id with a user id and an upload time string.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SessionBean(
    val sessionId: String,
    val uploadTime: String,
    val userId: String
)
