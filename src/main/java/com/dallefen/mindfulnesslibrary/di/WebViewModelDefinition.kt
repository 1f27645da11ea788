/*
 * Creates a WebViewModel for Koin that talks to the AppService resolved from the requesting scope.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.common.webview.WebViewModel
import com.dallefen.mindfulnesslibrary.network.service.AppService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewModelDefinition :
    Function2<Scope, ParametersHolder, WebViewModel> {
    /**
     * Any values passed in the parameters holder are ignored; only the scope lookup feeds the view
     * model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewModel =
        WebViewModel(scope.get<AppService>())
}
