/*
 * A callable singleton whose invocation creates the CollectService interface through
 * RetrofitServiceManager; ActivityTracking invokes it lazily on first use.
 */
package com.dallefen.activitytracking

import com.dallefen.activitytracking.network.CollectService
import com.dallefen.activitytracking.network.RetrofitServiceManager

// Builds the Retrofit-backed CollectService.
internal object CollectServiceProvider : () -> CollectService {

    override fun invoke(): CollectService =
        RetrofitServiceManager.create(CollectService::class.java)

}
