/*
 * Builds a new WellnessReportViewModel on each call with a ConfigurationManager taken from the
 * given scope and ignores the parameters. The scope must be able to supply a ConfigurationManager
 * before this lambda runs.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.vm.WellnessReportViewModel
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val WellnessReportViewModelFactory: (Scope, ParametersHolder) -> WellnessReportViewModel = { scope, _ -> WellnessReportViewModel(scope.get<ConfigurationManager>()) }
