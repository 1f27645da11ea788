/*
 * Wraps a URL into a no-argument action that passes it to the selection callback.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

private fun CardSelectAction(onCardSelected: (String) -> Unit, url: String): () -> Unit =
  { onCardSelected(url) }
