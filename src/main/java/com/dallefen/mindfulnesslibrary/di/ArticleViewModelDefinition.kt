/*
 * Builds an ArticleViewModel for Koin with no dependencies, ignoring both the resolving scope and
 * any passed parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleViewModelDefinition :
    Function2<Scope, ParametersHolder, ArticleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleViewModel =
        ArticleViewModel()
}
