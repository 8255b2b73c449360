/*
 * Singleton keyboard action handler that does nothing when invoked with any KeyboardActionScope.
 */
package net.sylavel.witti.launcher.screens.safenumber

import androidx.compose.foundation.text.KeyboardActionScope

internal object SafeNumberContentLambda2 : Function1<KeyboardActionScope, Unit> {
  override fun invoke(it: KeyboardActionScope) {
  }
}
