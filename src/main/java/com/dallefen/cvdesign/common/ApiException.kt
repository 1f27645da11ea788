package com.dallefen.cvdesign.common

/**
 * The network error of the libraries: the same class as cvandroid's ApiException, so one catch
 * handles both names.
 */
typealias ApiException = com.dallefen.cvandroid.exception.ApiException
