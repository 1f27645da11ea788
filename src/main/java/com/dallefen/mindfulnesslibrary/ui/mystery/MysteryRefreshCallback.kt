/*
 * Turns a mystery reload request into a string callback that ignores its argument.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel

private fun MysteryRefreshCallback(vm: MysteryViewModel): (String) -> Unit = {
  vm.getMystery()
}
