/*
 * Gives every provider item the same constant content type, whatever the item's fields hold.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

private object ProviderItemContentType : (ProviderListBean.ProviderBean) -> Any {
    override fun invoke(item: ProviderListBean.ProviderBean): Any = "provider_item"
}
