/*
 * Holds the key names for stored user values: tokens and their expiry, the times for the policy
 * dialog and for phone or email binding, the user type, and the language and region.
 */
package com.dallefen.lib_common.common

object SharedPreferenceConstant {

    const val TVC_TOKEN = "TVC_TOKEN"  //用户token
    const val TVC_REFRESH_TOKEN = "TVC_REFRESH_TOKEN"  //用户刷新token
    const val TVC_TOKEN_EXPIRED = "TVC_TOKEN_EXPIRED"  //用户token失效时间点
    const val TVC_POLICY_EXPIRED = "TVC_POLICY_EXPIRED"  //用户授权策略弹窗时间
    const val TVC_POLICY_BIND = "TVC_POLICY_BIND"  //用户绑定手机号时间
    const val TVC_EMAIL_BIND = "TVC_EMAIL_BIND"  //用户绑定邮箱时间
    const val TVC_USER_TYPE = "TVC_USER_TYPE"  //用户类型

    const val TVC_LANGUAGE = "TVC_LANGUAGE"  //语言
    const val TVC_COUNTRY = "TVC_COUNTRY"  //地区
}
