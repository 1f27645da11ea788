/*
 * Defines the two string values that name the radio and check box styles.
 */
package com.dallefen.cvdesign.basic

object CVRadioBoxType {
    const val RADIO = "Radio"
    const val CHECK_BOX = "CheckBox"
}
