/*
 * Reports soft-keyboard visibility to a callback through a window-insets listener on the
 * activity's content view, set up when an empty placeholder view is created and cleared on
 * disposal.
 */
package com.dallefen.lib_common.util

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dallefen.cvandroid.utils.findActivity

@Composable
fun KeyboardVisibilityMonitor(onKeyboardVisibilityChange: (Boolean) -> Unit) {
    val context = LocalContext.current
    val activity = context.findActivity()

    AndroidView(
        factory = {
            val rootView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
            rootView?.let { view ->
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    // Any nonzero bottom IME inset counts as visible, so a hidden keyboard gives
                    // false; the insets are returned unchanged.
                    onKeyboardVisibilityChange(imeHeight > 0)
                    insets
                }
            }
            View(it) // Return a dummy view
        },
        update = { /* No update logic needed */ }
    )

    // Passing null removes the listener; with no activity nothing was set.
    DisposableEffect(activity) {
        onDispose {
            activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { view ->
                ViewCompat.setOnApplyWindowInsetsListener(view, null)
            }
        }
    }
}
