/*
 * Lists the three kinds of selection control: checkbox, radio and check circle.
 */
package com.dallefen.cvdesign.basic

enum class CheckBoxType { CHECKBOX, RADIO, CHECK_CIRCLE }
