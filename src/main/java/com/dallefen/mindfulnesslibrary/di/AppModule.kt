package com.dallefen.mindfulnesslibrary.di

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/**
 * Scans the library package com.dallefen.mindfulnesslibrary and its subpackages for annotated
 * Koin definitions.
 */
@ComponentScan("com.dallefen.mindfulnesslibrary")
@Module
class AppModule
