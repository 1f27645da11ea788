/*
 * Declares an empty Koin module; loading it registers no definitions.
 */
package com.dallefen.mindfulnesslibrary.di

import org.koin.dsl.module

val viewModelModule = module {

}
