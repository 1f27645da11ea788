package com.dallefen.activitytracking.entity

// The minimum Android level that can use Health Connect

const val MIN_SUPPORTED_SDK = 27
