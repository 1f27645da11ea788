package com.dallefen.mindfulnesslibrary.ui.article

/**
 * String handler for CategoryGroup Preview
 */
private object CategoryGroupPreviewStringHandler : (String) -> Unit {
    /**
     * Private to this file, so only code here can use it; input ignored.
     */
    override fun invoke(it: String): Unit = Unit
}
