/*
 * Turns a per-item key function into an index-based one: each index is resolved to its item in the
 * held list, and that item is then passed to the key function.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

private class ItemKeyAtIndex(
    private val key: (ProviderListBean.ProviderBean) -> Any,
    private val items: List<ProviderListBean.ProviderBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
