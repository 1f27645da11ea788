package com.dallefen.mindfulnesslibrary.activity

/**
 * 页面跳转回调接口
 */
interface OnIndependentCallback {

    /**
     * 只用于处理页面跳转类型
     * @param pageType 页面跳转类型,如 "301"
     * @param extras 页面跳转参数，可选
     */
    fun onJumpPage(pageType: String, extras: Map<String, Any> = emptyMap())


}
