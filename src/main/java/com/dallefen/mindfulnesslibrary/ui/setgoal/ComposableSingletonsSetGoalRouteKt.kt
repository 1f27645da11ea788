/*
 * Holds reusable composable lambdas for the set-goal screens as fields of one singleton, each
 * built once through composableLambdaInstance and cast to its composable function type. They cover
 * a bold title text, row-scoped action slots with an icon button, and content that gets
 * SharedViewModel and SetGoalViewModel from Koin and hands both to SetGoalScreen. The fields are
 * internal vars, so code in the same module can replace any of them. No field reads another, so no
 * call order is needed.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import org.koin.androidx.compose.koinViewModel

object `ComposableSingletons$SetGoalRouteKt` {
  /**
   * Draws the fixed title text in bold and takes no parameters.
   */
  internal var lambda_1: @Composable (() -> Unit) = composableLambdaInstance(
    -460988410,
    false,
    @Composable {
      Text(
        text = "Jetpack Compose",
        fontWeight = FontWeight.Bold
      )
    }) as @Composable () -> Unit

  /**
   * The RowScope receiver means this can only be invoked inside a Row-based slot; the onClick
   * lambda is empty, so tapping the back arrow does nothing.
   */
  internal var lambda_2: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
      -1023588552,
      false,
      @Composable fun RowScope.() {
        IconButton(onClick = { }) {
          Icon(Icons.Default.ArrowBack, contentDescription = "localized description")
        }
      }) as @Composable RowScope.() -> Unit

  /**
   * Same back-arrow button as lambda_2, held as its own instance.
   */
  internal var lambda_3: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
      -160481469,
      false,
      @Composable fun RowScope.() {
        IconButton(onClick = { }) {
          Icon(Icons.Default.ArrowBack, contentDescription = "localized description")
        }
      }) as @Composable RowScope.() -> Unit

  /**
   * Each view model is resolved through Koin during composition, then passed by name to
   * SetGoalScreen.
   */
  internal var lambda_4: @Composable (() -> Unit) = composableLambdaInstance(
    -445991527,
    false,
    @Composable {
      val sharedViewModel = koinViewModel<SharedViewModel>()
      val setGoalViewModel = koinViewModel<SetGoalViewModel>()
      SetGoalScreen(
        sharedViewModel = sharedViewModel,
        setGoalViewModel = setGoalViewModel
      )
    }) as @Composable () -> Unit

  /**
   * Another separate copy of the inert back-arrow button.
   */
  internal var lambda_5: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
      -677387206,
      false,
      @Composable fun RowScope.() {
        IconButton(onClick = { }) {
          Icon(Icons.Default.ArrowBack, contentDescription = "localized description")
        }
      }) as @Composable RowScope.() -> Unit

  /**
   * Add icon button whose empty onClick means a tap has no effect.
   */
  internal var lambda_6: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
      -1861860061,
      false,
      @Composable fun RowScope.() {
        IconButton(onClick = { }) {
          Icon(imageVector = Icons.Default.Add, contentDescription = "Localized description")
        }
      }) as @Composable RowScope.() -> Unit

  /**
   * Same Koin wiring as lambda_4, in a distinct instance.
   */
  internal var lambda_7: @Composable () -> Unit = composableLambdaInstance(
      1440933138,
      false,
      @Composable {
        val sharedViewModel = koinViewModel<SharedViewModel>()
        val setGoalViewModel = koinViewModel<SetGoalViewModel>()
        // Only the view models are passed; the first three parameters keep their defaults
        SetGoalScreen(
            sharedViewModel = sharedViewModel,
            setGoalViewModel = setGoalViewModel
        )
      }) as @Composable () -> Unit
}
