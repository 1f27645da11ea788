package com.dallefen.util

import android.app.Activity
import android.content.Context
import com.dallefen.cvandroid.utils.findActivity as cvFindActivity

/**
 * Same lookup as cvandroid's findActivity, under the package the activity-tracking SDKs import.
 */
fun Context.findActivity(): Activity? = cvFindActivity()
