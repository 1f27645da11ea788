package com.example.button

/**
 * 按钮内部 icon 类型定义
 */
enum class IconType {
    /**
     * This is an enum constant, not a Boolean, so compare against IconType.False.
     */
    False,     // 无图标
    Leading,   // 前置图标
    Trailing,  // 后置图标
    Only       // 只有图标
}
