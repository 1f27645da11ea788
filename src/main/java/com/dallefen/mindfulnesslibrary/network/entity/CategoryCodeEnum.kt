/*
 * Pairs each category with a code string and a display description. For example, BLOODSUGAR
 * carries "Hra_Blood_Sugar" and "Blood sugar". Lookups by constant name must use exact case, such
 * as MyBMI.
 */
package com.dallefen.mindfulnesslibrary.network.entity

enum class CategoryCodeEnum(val categoryCode:String,val categoryDes:String) {
    MyBMI("Hra_My_Bmi","My BMI"),
    SMOKEBEHAVIOR("Hra_Smoke_Behavior","Smoke behavior"),
    DRINKINGBEHAVIOR("Hra_Drinking_Behavior","Drinking behavior"),
    PHYSICALACTIVITY("Hra_Physical_Activity","Physical activity"),
    MENTALSTATUS("Hra_Mental_Status","Mental status"),
    BLOODPRESSURE("Hra_Blood_Pressure","Blood pressure"),
    CHOLESTEROLLEVEL("Hra_Cholesterol_Level","Cholesterol level"),
    BLOODSUGAR("Hra_Blood_Sugar","Blood sugar")
}
