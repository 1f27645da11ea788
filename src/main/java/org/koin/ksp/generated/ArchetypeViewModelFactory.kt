/*
 * Builds a new ArchetypeViewModel on each call and ignores both the scope and the parameters
 * passed in.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.archetype.vm.ArchetypeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ArchetypeViewModelFactory: (Scope, ParametersHolder) -> ArchetypeViewModel = { _, _ -> ArchetypeViewModel() }
