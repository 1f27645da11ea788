/*
 * Builds a new SleepReportViewModel on each call and ignores both the scope and the parameters
 * passed in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SleepReportViewModelFactory: (Scope, ParametersHolder) -> SleepReportViewModel = { _, _ -> SleepReportViewModel() }
