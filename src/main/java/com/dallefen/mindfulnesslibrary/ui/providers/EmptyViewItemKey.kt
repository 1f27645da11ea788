/*
 * Keys each provider by its hashCode, so equal providers share a key.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

private val EmptyViewItemKey: (it: ProviderListBean.ProviderBean) -> Int =
    { it.hashCode() }
