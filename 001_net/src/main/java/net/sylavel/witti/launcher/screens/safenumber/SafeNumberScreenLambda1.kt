/*
 * Stateless singleton String handler; invoke returns at once and ignores its argument.
 */
package net.sylavel.witti.launcher.screens.safenumber

internal object SafeNumberScreenLambda1 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
