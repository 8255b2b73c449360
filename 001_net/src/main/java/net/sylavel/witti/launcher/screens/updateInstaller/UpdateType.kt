/*
 * Kinds of update; a successful LAUNCHER install also calls OutLink.updateApp.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

enum class UpdateType{
    LAUNCHER,WITTI
}
