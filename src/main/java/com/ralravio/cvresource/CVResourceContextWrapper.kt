package com.ralravio.cvresource

import android.content.Context
import android.content.ContextWrapper

import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * 替换context 使之可以支持patch
 */
object CVResourceContextWrapper {
    /**
     * ResourceContextWrapper sits innermost. ViewPump wraps it with a default builder and adds no
     * interceptors.
     */
    fun wrap(context: Context): ContextWrapper {
        val viewPump = ViewPump.builder().build()

        // ViewPump 2.0 takes its instance globally rather than per wrap.
        ViewPump.init(viewPump)
        return ViewPumpContextWrapper.wrap(ResourceContextWrapper(context))
    }
}
