/*
 * Holds a file-private callback that takes a String and ignores it.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

private val SafeSettingScreenLambda7: (String) -> Unit = { }
