package com.dallefen.cvandroid.utils

fun Any?.isNotNull(): Boolean = this != null

fun CharSequence?.isNullorEmpty(): Boolean = this.isNullOrEmpty()
