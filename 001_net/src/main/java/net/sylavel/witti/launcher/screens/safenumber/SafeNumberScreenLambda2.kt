/*
 * Same shape as SafeNumberScreenLambda1: a String handler whose invoke has no effect.
 */
package net.sylavel.witti.launcher.screens.safenumber

internal object SafeNumberScreenLambda2 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
