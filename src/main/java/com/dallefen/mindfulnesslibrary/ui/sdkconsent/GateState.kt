/*
 * Stages of the SDK consent gate, with Idle as the default.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

enum class GateState {
    Idle,
    BlockingLoading,
    ShowContent,
    ShowFullscreenConsent,
    BlockingError,
    Dismissed,
}
