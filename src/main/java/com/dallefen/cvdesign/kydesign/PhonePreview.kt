package com.dallefen.cvdesign.kydesign

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a component on a phone screen.
 */
@Preview(showBackground = true, device = Devices.PHONE)
annotation class PhonePreview
