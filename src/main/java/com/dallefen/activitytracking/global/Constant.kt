/*
 * Holds the preference key RetrofitServiceManager reads to pick its debug client.
 */
package com.dallefen.activitytracking.global

object Constant {

    val SDK_DEBUG = "SDK_DEBUG"


}
