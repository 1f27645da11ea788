package com.dallefen.cvandroid.utils

fun isNull(value: Any?): Boolean = value == null

fun isNotNull(value: Any?): Boolean = value != null

fun isNullorEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
