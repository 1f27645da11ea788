/*
 * A second () -> Unit singleton; invoking it has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal object AzumioCameraCaptureRouteNoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
