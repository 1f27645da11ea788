/*
 * Builds a PDFViewModel for Koin with no dependencies, ignoring both the resolving scope and any
 * passed parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PDFViewModelDefinition :
    Function2<Scope, ParametersHolder, PDFViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PDFViewModel =
        PDFViewModel()
}
