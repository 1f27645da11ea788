/*
 * Builds a new HealthAssessmentViewModel on each call and ignores both the scope and the
 * parameters passed in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val HealthAssessmentViewModelFactory: (Scope, ParametersHolder) -> HealthAssessmentViewModel = { _, _ -> HealthAssessmentViewModel() }
