/*
 * Another singleton String callback whose invoke discards its input with no effect.
 */
package net.sylavel.witti.launcher.screens.safenumber

internal object InputContentLambda2 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }
}
