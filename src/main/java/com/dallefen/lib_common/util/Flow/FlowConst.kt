/*
 * Holds two string constants that can serve as keys for FlowBusUtil.postEvent.
 */
package com.dallefen.lib_common.util.Flow

object FlowConst {

    const val KEY_REFRESH = "RefreshNetwork"

    const val FLOW_REWARD_REFRESH = "Flow_Reward_Refresh"

}
