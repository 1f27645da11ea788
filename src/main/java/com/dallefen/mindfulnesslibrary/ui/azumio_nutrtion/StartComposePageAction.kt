/*
 * Wraps a single navigation call as a no-argument function object, so it can be passed wherever a
 * () -> Unit callback is expected.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity

/**
 * 打开路由 "507" 对应的 Compose 页面，并传入分组与 journey 编码。
 */
internal class StartComposePageAction(
    private val ctx: Context,
    private val groupCode: String,
    private val journeyViewCode: String,
) : () -> Unit {
    override fun invoke() {
        // Both codes are sent as string map entries under the fixed keys "groupCode" and
        // "journeyViewCode".
        MainIndependentActivity.startComposePage(ctx, "507", mapOf("groupCode" to groupCode, "journeyViewCode" to journeyViewCode))
    }
}
