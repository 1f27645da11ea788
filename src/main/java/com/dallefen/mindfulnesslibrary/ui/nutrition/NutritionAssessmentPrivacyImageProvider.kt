package com.dallefen.mindfulnesslibrary.ui.nutrition

/**
 * 返回 privacyImage 参数的方法
 *
 * 参数 privacyImage: 要返回的值
 */
fun NutritionAssessmentPrivacyImageProvider(privacyImage: String) : () -> String {
    // The string is fixed when the provider is created. Every call returns that same value.
    return { privacyImage }
}
