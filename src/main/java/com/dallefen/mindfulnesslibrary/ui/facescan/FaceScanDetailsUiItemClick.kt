/*
 * Click handler for a report item that forwards the expand toggle only when the item has something
 * to show.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.network.entity.Result
import com.ralravio.cvresource.CVResources

/**
 * Lambda body extracted from [FaceScanDetailsUi].
 */
internal class FaceScanDetailsUiItemClick(
    private val result: Result,
    private val handleItemState: Function3<Boolean, Int, Int, Unit>,
    private val expand: Boolean,
    private val outerIndex: Int,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // The key is built from result.lokaKey at click time.
        val contentResId = CVResources.cvIdentifier(
            resourcesName = "wellness.face_scan.report.${result.lokaKey}.content",
            resourcesType = "string",
        )
        // When the id is 0 and results is null, the tap is ignored.
        if (contentResId != 0 || result.results != null) {
            handleItemState(expand, outerIndex, index)
        }
    }
}
