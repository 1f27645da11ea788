/*
 * Holds one widget's data as a serializable value with defaults on every field. Its getters turn
 * missing values into fallbacks: -1 for the id, an empty key, no name unless titles are enabled,
 * and no sub-widgets when config is absent.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.cvandroid.utils.isNullorEmpty
import java.io.Serializable

data class Widget(
    var config: Config? = Config(),
    var id: Int? = 0,
    var name: String? = null,
    var title: String = "",
    var enter: String = "",
    var entry: String = "",
    var enableTitle: Int = 0,
    var image: String = "",
    var order: Int?= 0,
    var type: String? = "",
    var journeyViewCode: String? = "",
    var viewCode: String? = "",
    var pillarCode: String? = "",
    var widgetType: String? = "",
    var key: String? = "",
    var code: String? = "",
    var description: String? = "",
    var instructions: String? = "",
    var instructionImage: String? = "",
    var termsStatus: Int? = 0,
    var privacyImage: String? = "",
    var welcomeTitle: String? = "",
    var welcomeContent: String? = "",
    var widgetIcon: String? = "",
    var widgets: List<Widget>? = listOf(),
    var backgroundImage: String? = "",
    val coachMaker: CoachMaker? = null
) : Serializable {

    // Only journey widgets with a positive id have a usable widget id.
    fun getWidgetId(): Int {
        // For example, id 5 with type "journey_widget" gives 5, while a null id, id 0 or any other
        // type gives -1.
        return if ((id?:0)>0 && type == "journey_widget") (id?:0) else -1
    }

    fun getWidgetKey(): String {
        return key?:""
    }

    fun getVisibleName(): String? {
        // The name shows only when enableTitle is exactly 1, and even then a null or empty name
        // gives null.
        if(enableTitle == 1)
            return if(name.isNullorEmpty()) null
            else name
        else return null
    }

    fun getSubWidget(): List<HubPillar>?{
        // Sub-widgets come from the config's pillars, not from the widgets list.
        if(config!=null){
            return config?.pillars
        }else{
            return null
        }
    }
}
