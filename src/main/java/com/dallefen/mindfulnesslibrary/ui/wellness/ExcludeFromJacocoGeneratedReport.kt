package com.dallefen.mindfulnesslibrary.ui.wellness

/**
 * Marks preview-only code. JaCoCo leaves out of its coverage report any class or method carrying an
 * annotation whose name contains "Generated", so it must be kept in the class files.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ExcludeFromJacocoGeneratedReport
