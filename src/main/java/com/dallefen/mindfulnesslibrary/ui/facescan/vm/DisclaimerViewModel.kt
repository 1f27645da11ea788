/*
 * Loads two face-scan disclaimer links and exposes their URLs. On construction, link() requests
 * both keys through the injected AppService on the IO dispatcher and publishes the response data
 * into _linkState. getUrlOne and getUrlTwo then look up the entry with their key. Until the
 * request completes, or if it throws, the state stays null and both getters return null.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.facescansdk.entity.LinkData
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.core.component.get

class DisclaimerViewModel : BaseAppViewModel() {

    private val api: AppService = get()

    val _linkState: MutableStateFlow<List<LinkData>?> = MutableStateFlow(null)
    val linkState: StateFlow<List<LinkData>?> = _linkState

    init {
        link()
    }


    fun link() {
        val keys: ArrayList<String> = arrayListOf(
            "disclaimer-facescan-1", "disclaimer-facescan-2"
        )
        viewModelScope.launch {
            flow {
                emit(api.link(keys))
            }.flowOn(
                Dispatchers.IO
            ).catch {
            }.collect {
                // Replaces any earlier list, so a response whose data is null resets the state to
                // null.
                _linkState.value = it.data
            }
        }
    }

    fun getUrlOne():String? {
        // find returns the first entry with this key, so if the key appears twice only the earlier
        // URL is returned.
        return _linkState.value?.find {  it.key == "disclaimer-facescan-1" }?.url
    }

    fun getUrlTwo():String? {
        return _linkState.value?.find {  it.key == "disclaimer-facescan-2" }?.url
    }
}
