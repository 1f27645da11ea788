// TEMPORARY (helper host, local builds only; removed before the end): stands for the real CarePlusActivity owned by wcore
package com.alvilin.eBenefit.activity.care_plus
class CarePlusActivity : androidx.appcompat.app.AppCompatActivity()
