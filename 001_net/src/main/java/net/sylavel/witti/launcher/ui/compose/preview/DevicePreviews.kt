/*
 * Declares a parameterless marker annotation that is kept at runtime, so it can be read by
 * reflection.
 */
package net.sylavel.witti.launcher.ui.compose.preview

@Retention(AnnotationRetention.RUNTIME)
annotation class DevicePreviews
