/*
 * Lists four interaction states a checkbox can be in: default, hover, focused and disabled.
 */
package com.dallefen.cvdesign.basic

enum class CheckBoxState {
    DEFAULT,
    HOVER,
    Focused,
    DISABLED
}
