/*
 * Singleton zero-argument callback; calling invoke performs no action and returns Unit.
 */
package net.sylavel.witti.launcher.screens.safenumber

internal object SafeNumberScreenLambda3 : Function0<Unit> {
  override fun invoke() {
  }
}
