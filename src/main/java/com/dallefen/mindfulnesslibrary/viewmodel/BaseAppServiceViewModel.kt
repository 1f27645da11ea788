/*
 * Gives subclasses an injected AppService, separate from the parent's private one.
 */
package com.dallefen.mindfulnesslibrary.viewmodel

import com.dallefen.mindfulnesslibrary.network.service.AppService
import javax.inject.Inject

open class BaseAppServiceViewModel: BaseAppViewModel() {

    @Inject
    lateinit var api: AppService

}
