/*
 * Builds a new ArticleViewModel on each call and ignores both the scope and the parameters passed
 * in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ArticleViewModelFactory: (Scope, ParametersHolder) -> ArticleViewModel = { _, _ -> ArticleViewModel() }
