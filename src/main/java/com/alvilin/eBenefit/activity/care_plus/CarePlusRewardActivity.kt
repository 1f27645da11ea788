package com.alvilin.eBenefit.activity.care_plus

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dallefen.mindfulnesslibrary.navigation.WellnessScreens

/** The wellness library's reward home, which the hub's points ask the host for ("GotoRewards"). */
class CarePlusRewardActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WellnessScreens() }
    }
}
