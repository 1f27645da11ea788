package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Meal data fields and iconUrl are typed Any, so readers must check the runtime type.
 */
data class MealPlanList(
  // 早餐文本数据
  var breakfastData: Any? = Any(),
  // 饮食描述
  var description: String? = "",
  // 晚餐文本数据
  var dinnerData: Any? = Any(),
  // 图标地址
  var iconUrl: Any? = Any(),
  // 午餐文本数据
  var lunchData: Any? = Any(),
  // 饮食方案ID
  var mealPlanId: Int? = 0,
  // 饮食标签
  var mealPlanLabel: String? = "",
  // 饮食标题
  var mealPlanTitle: String? = "",
  // 加餐文本数据
  var snackData: Any? = Any()
)
