/*
 * Koin definition lambda that ignores its scope and parameters and constructs a new
 * NutritionViewModel on each call.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NutritionViewModelFactory =
    { _: Scope, _: ParametersHolder -> NutritionViewModel() }
