/*
 * Defines identifiers for hub widget kinds as string constants in one object, so other code can
 * refer to each kind by name rather than by its literal. The values are opaque codes and nothing
 * here relates one to another.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.data

object WidgetType {
    val WELLNESS_DEFAULT = "2dxrY1D4"
    val WELLNESS_BANNER = "r1CbwZRV"
    val WELLNESS_PROVIDESRS = "bG33y1Mh"

    val WELLNESS_CONCIERGE_AI = "aWV8F3K"
    val WELLNESS_FACE_SCAN = "aK8Beich"
    val WELLNESS_PILLAR_GOAL_EMPTY = "3Wfyd1gF"
    val WELLNESS_PILLAR_GOAL = "tnMGGh3h"
    val WELLNESS_HEAD_REWARD = "aEbW6yz8"
    val WELLNESS_GAME = "599sY2mp"
    val WELLNESS_HEAD_HRA = "SeeW5yMU"
    val WELLNESS_HEAD_ARCHETYPE = "Sk58yeHu"
    val WELLNESS_SYSTEM_CHECKER = "A2bK9shz"
    val WELLNESS_TRACKING = "j2K4E68i"
    val WELLNESS_GOAL = "GwFTKwOa"
    val WELLNESS_JOURNEY = "OEDrWsgF"
    val WELLNESS_CHANGLLGE = "V7eeEGW3"
    val WELLNESS_ARTICLE_LIST = "6drY1EEh"
    val WELLNESS_TODAY_TASK = "maqCfny7"
    val WELLNESS_PILLAR_TODAY_TASK = "bBTHlmNf"
    val WELLNESS_ROUTER = "r1JncZRV"
    val WELLNESS_MEDITATION = "zGytGeeJ"
    val WELLNESS_NUTRITION  = "Ks2ZUS9U"
    val WELLNESS_SLEEP_TRACK = "tAkbArxS"
    val WELLNESS_MYSTERY = "fv8fuecW"
    val WELLNESS_AZUMIO = "P68Erk8"
    val WELLNESS_HYDRATION = "H1ybRZAV"
    val WELLNESS_HYDRATION_WEB = "H1yWbZAV"

    /**
     * Unlike the codes above, this value is spelled the same as its constant name.
     */
    val WELLNESS_SCOPE = "WELLNESS_SCOPE"


}
