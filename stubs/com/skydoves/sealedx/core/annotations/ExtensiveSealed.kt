// Stand-in for SealedX (com.github.skydoves:sealedx-core): the annotations read by its KSP
// processor. No processor runs here; its output (uistate/*UiState.kt) is committed.
package com.skydoves.sealedx.core.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ExtensiveSealed(val models: Array<ExtensiveModel>)

@Retention(AnnotationRetention.SOURCE)
annotation class ExtensiveModel(val name: String, val type: KClass<*>)
