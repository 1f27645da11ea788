/*
 * Builds a new CarouselViewModel on each call and ignores both the scope and the parameters.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.CarouselViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CarouselViewModelFactory: (Scope, ParametersHolder) -> CarouselViewModel = { _, _ -> CarouselViewModel() }
