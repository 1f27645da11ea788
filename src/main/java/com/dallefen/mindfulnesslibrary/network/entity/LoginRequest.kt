/*
 * Holds the single nickname field of a login request.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class LoginRequest(val nickname : String)
