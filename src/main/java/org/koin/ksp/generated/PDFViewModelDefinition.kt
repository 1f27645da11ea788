/*
 * Supplies a Koin definition lambda creating a new PDFViewModel each time.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are ignored because the constructor takes no arguments.
 */
public fun PDFViewModelDefinition(): Function2<Scope, ParametersHolder, PDFViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel()
    }
