/*
 * Builds a new ArticleListViewModel on each call and ignores both the scope and the parameters
 * passed in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ArticleListViewModelFactory: (Scope, ParametersHolder) -> ArticleListViewModel = { _, _ -> ArticleListViewModel() }
