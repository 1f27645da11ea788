// Stand-in for SealedX (com.github.skydoves:sealedx-core): the placeholder type that the SealedX
// processor replaces with each model's type. The generated *UiState files are in the tree.
package com.skydoves.sealedx.core

interface Extensive
