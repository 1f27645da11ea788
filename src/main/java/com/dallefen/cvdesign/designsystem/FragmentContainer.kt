package com.dallefen.cvdesign.designsystem

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * A container for fragments. This container is required because Compose can only handle views instead of fragments.
 * @param modifier the modifier applied to the fragment container.
 * @param fragmentManager the fragment manager to use.
 * @param commit the transaction to run when the container is created; receives the id of the container view.
 */

@Composable
fun FragmentContainer(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    commit: FragmentTransaction.(containerId: Int) -> Unit
) {
    // Save container ID after device rotation
    val containerId = rememberSaveable { mutableStateOf(View.generateViewId()) }
    val density = LocalDensity.current
    val erorDP = 25.dp

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // If the manager already holds a fragment for the saved id, its existing view is reused
        // and no second transaction is committed.
        AndroidView(
            modifier = modifier,

            // Hosts the fragment inside a FragmentContainerView
            factory = { context ->
                fragmentManager.findFragmentById(containerId.value)?.view?.let { view ->
                    // Detach the view from its previous parent before reusing it
                    val parentView = view.parent as? ViewGroup
                    // A view can have only one parent, so the fragment's view is detached before
                    // AndroidView attaches it again; adding it while still attached would throw.
                    parentView?.removeView(view)
                    // Reuse the existing fragment's view
                    return@AndroidView view
                }

                val fragmentContainerView = FragmentContainerView(context)
                fragmentContainerView.id = containerId.value

                fragmentManager.commit { commit(fragmentContainerView.id) }
                fragmentContainerView
            }
        )
    }
}

/**
 * A shorthand to commit a fragment transaction.
 * @param allowStateLoss true to commit with commitAllowingStateLoss, false to use a regular commit.
 */
inline fun FragmentManager.commit(
    allowStateLoss: Boolean = false,
    body: FragmentTransaction.() -> Unit
) {
    val transaction = beginTransaction()
    // Every operation from body goes into this single transaction before it is committed.
    transaction.body()
    if (allowStateLoss) {
        transaction.commitAllowingStateLoss()
    } else {
        // A regular commit throws IllegalStateException once the manager has saved its state.
        transaction.commit()
    }
}
