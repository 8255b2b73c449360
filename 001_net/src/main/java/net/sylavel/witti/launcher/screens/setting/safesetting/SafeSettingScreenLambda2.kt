/*
 * Holds a file-private callback that takes a Boolean and ignores it.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

private val SafeSettingScreenLambda2: (Boolean) -> Unit = { }
