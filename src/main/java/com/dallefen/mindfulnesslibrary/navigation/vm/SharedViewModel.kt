/*
 * Holds app-wide screen state in a singleton. Each value sits in a private MutableStateFlow and is
 * exposed read-only as a StateFlow, and each setter pushes a new value with tryEmit. Collectors
 * anywhere see the latest value at once. Because the object lives for the whole process, values
 * stay until they are overwritten.
 */
package com.dallefen.mindfulnesslibrary.navigation.vm

import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object SharedViewModel {

    private val _consentData: MutableStateFlow<ConsentResult?> = MutableStateFlow(null)
    val consentData: StateFlow<ConsentResult?> = _consentData

    private val _widget: MutableStateFlow<Widget?> = MutableStateFlow(null)
    val listWidget: StateFlow<Widget?> = _widget

    private val _pillarViewCode: MutableStateFlow<String?> = MutableStateFlow(null)
    val pillarViewCode: StateFlow<String?> = _pillarViewCode

    private val _pillarViewName: MutableStateFlow<String?> = MutableStateFlow(null)
    val pillarViewName: StateFlow<String?> = _pillarViewName

    private val _pillarCode: MutableStateFlow<String?> = MutableStateFlow(null)
    val pillarCode: StateFlow<String?> = _pillarCode

    //Refresh Pager
    private val _refreshPager: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * StateFlow drops a value equal to the current one, so setting true twice notifies collectors
     * only once. Resetting to false first lets the next true be seen again.
     */
    val refreshPager: StateFlow<Boolean> = _refreshPager

    //Pillar Popup
    private val _pillarPopup: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val pillarPopup: StateFlow<Boolean?> = _pillarPopup

    fun setConsentObject(consent: ConsentResult) {
        // tryEmit on a StateFlow always succeeds and replaces the value without suspending, so
        // these setters can be called outside coroutines.
        _consentData.tryEmit(consent)
    }

    fun setListWidget(widgets: Widget) {
        _widget.tryEmit(widgets)
    }

    fun setPillarViewCode(pillarViewCode: String) {
        _pillarViewCode.tryEmit(pillarViewCode)
    }

    fun setPillarViewName(pillarViewName: String) {
        _pillarViewName.tryEmit(pillarViewName)
    }

    fun setPillarCode(pillarCode: String) {
        _pillarCode.tryEmit(pillarCode)
    }

    fun setRefreshPager(refresh: Boolean) {
        _refreshPager.tryEmit(refresh)
    }

    fun resetRefreshPager() {
        _refreshPager.tryEmit(false)
    }

    fun setPillarPopup(refresh: Boolean) {
        _pillarPopup.tryEmit(refresh)
    }
}
