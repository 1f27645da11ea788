package com.dallefen.mindfulnesslibrary.network.entity

/**
 * hourlyPercentages点 X轴坐标 小时  y轴坐标 百分比
 * */
data class HourPercentage (
    val hour: Int,
    val percentage: Double
    )
