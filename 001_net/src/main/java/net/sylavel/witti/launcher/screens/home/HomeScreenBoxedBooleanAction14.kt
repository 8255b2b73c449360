/*
 * Accepts a nullable Boolean, including null, and does nothing with it.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenBoxedBooleanAction14 : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?): Unit = Unit
}
