/*
 * Defines string keys for refresh and return-to-root events. Each constant's value equals its own
 * name, so the five keys are distinct.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

/** Keys for hub view flow state events. */
object HubViewFlowBusKey {
    const val HUB_VIEW_ALL_REFRESH: String = "HUB_VIEW_ALL_REFRESH"
    const val PILLAR_VIEW_ALL_REFRESH: String = "PILLAR_VIEW_ALL_REFRESH"
    const val HUB_VIEW_ALL_CONFIGURATION_REFRESH: String = "HUB_VIEW_ALL_CONFIGURATION_REFRESH"
    const val HUB_VIEW_CHILD_REFRESH: String = "HUB_VIEW_CHILD_REFRESH"
    const val HUB_VIEW_RETURN_TO_ROOT: String = "HUB_VIEW_RETURN_TO_ROOT"
}
