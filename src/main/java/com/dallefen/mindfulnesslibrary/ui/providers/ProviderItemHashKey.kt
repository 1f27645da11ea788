/*
 * Keys each provider item by its hashCode, so items with equal hash codes get the same key.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

private object ProviderItemHashKey : (ProviderListBean.ProviderBean) -> Any {
    override fun invoke(item: ProviderListBean.ProviderBean): Any = item.hashCode()
}
