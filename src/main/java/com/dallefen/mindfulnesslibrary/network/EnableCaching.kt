/*
 * Marks a function with a runtime-visible flag annotation that carries no values.
 */
package com.dallefen.mindfulnesslibrary.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnableCaching
