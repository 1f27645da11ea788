/*
 * Shared nullable Storage; RetrofitServiceManager reads its debug flag during initialisation.
 */
package com.dallefen.activitytracking.global

import com.dallefen.agh.utils.prefrence.Storage

object Global {
    var store: Storage? = null
}
