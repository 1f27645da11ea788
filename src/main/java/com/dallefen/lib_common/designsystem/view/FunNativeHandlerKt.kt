/*
 * Holds the bus key under which FunNativeHandler posts JSON strings.
 */
package com.dallefen.lib_common.designsystem.view

const val FunNativeHandlerKey: String = "web.fun.nativeHandler"
