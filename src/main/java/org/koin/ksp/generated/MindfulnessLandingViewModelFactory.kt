/*
 * Builds a new MindfulnessLandingViewModel on each call and ignores both the scope and the
 * parameters passed in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val MindfulnessLandingViewModelFactory: (Scope, ParametersHolder) -> MindfulnessLandingViewModel = { _, _ -> MindfulnessLandingViewModel() }
