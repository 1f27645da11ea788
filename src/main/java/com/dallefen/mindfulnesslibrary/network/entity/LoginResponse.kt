/*
 * Holds a login result: a bearer string plus profile fields such as names, birthdate, locale and
 * zone info, all declared non-null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class LoginResponse(
    val avatar: String,
    val bearer: String,
    val birthdate: String,
    val family_name: String,
    val gender: String,
    val given_name: String,
    val locale: String,
    val nickname: String,
    val public_id: String,
    val reference: String,
    val url: String,
    val zoneinfo: String
)
