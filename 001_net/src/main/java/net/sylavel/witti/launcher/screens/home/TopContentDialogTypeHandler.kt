/*
 * Holds a handler for the dialog type whose empty lambda ignores every value passed to it.
 */
package net.sylavel.witti.launcher.screens.home

internal val topContentDialogTypeHandler: (HomSafeNumberDialogType) -> Unit = {}
