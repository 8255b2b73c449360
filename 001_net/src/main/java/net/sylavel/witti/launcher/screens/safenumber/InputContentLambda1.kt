/*
 * Singleton no-op String callback: invoking it ignores the argument and does nothing.
 */
package net.sylavel.witti.launcher.screens.safenumber

internal object InputContentLambda1 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
