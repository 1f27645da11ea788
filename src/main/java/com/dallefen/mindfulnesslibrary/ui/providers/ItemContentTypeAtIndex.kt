/*
 * Adapts a per-item content-type function into one taking a list index, by looking up the item at
 * that index in the held list first.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

private class ItemContentTypeAtIndex(
    private val contentType: (ProviderListBean.ProviderBean) -> Any,
    private val items: List<ProviderListBean.ProviderBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType.invoke(items[index])
}
