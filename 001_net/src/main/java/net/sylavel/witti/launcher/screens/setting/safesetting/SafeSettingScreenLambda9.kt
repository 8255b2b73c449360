/*
 * Holds a file-private callback with no parameters whose body does nothing.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

private val SafeSettingScreenLambda9: () -> Unit = { }
