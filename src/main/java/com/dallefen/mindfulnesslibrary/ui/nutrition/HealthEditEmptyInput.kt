/*
 * Singleton string callback; the passed text is ignored and nothing changes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

/** 无操作的输入回调。 */
private object HealthEditEmptyInput : (String) -> Unit {
    override fun invoke(it: String) {}
}
