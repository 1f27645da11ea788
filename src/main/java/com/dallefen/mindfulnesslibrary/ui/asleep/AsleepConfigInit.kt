/*
 * Starts Asleep SDK configuration for sleep tracking. It passes the stored user id and a
 * SleepAsleepConfigListener, which carries the view model, journey code and context holder into
 * the success and failure callbacks.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import ai.asleep.asleepsdk.Asleep

import android.content.Context

import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel

import kotlin.jvm.internal.Ref

fun startAsleepConfig(
    viewModel: SleepTrackViewModel,
    journeyViewCode: String,
    ctx: Ref.ObjectRef<Context>,
) {
    Asleep.initAsleepConfig(
        WellnessTool.appCtx!!,
        "YOUR_ASLEEP_API_KEY",
        Global.store?.retrieveString("ASLEEP_USER_ID"),
        null,
        null,
        "SampleApp",
        SleepAsleepConfigListener(viewModel,journeyViewCode = journeyViewCode, ctx = ctx)
    )
}
