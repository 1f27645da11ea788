/*
 * Builds a new TodayTaskModel on each call and ignores both the scope and the parameters passed
 * in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TodayTaskModelFactory: (Scope, ParametersHolder) -> TodayTaskModel = { _, _ -> TodayTaskModel() }
