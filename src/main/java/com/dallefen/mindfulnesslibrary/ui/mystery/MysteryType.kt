/*
 * Holds the two string keys for the mystery types, task and card.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

object MysteryType {
  const val TASK = "task"

  const val CARD = "card"
}
