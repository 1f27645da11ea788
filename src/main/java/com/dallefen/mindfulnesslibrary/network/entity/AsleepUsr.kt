/*
 * Plain data holder for a user's nickname, registration time and id.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class AsleepUsr(val nickName: String, val regTime: String, val userId: String)
