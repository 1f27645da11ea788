/*
 * Enumerates five button states: Default, Hover, Focused, Disabled and Loading.
 */
package com.example.button

enum class ButtonState {
    Default,
    Hover,
    Focused,
    Disabled,// 不可点击状态
    Loading
}
