/*
 * Enumerates three installer states; ordinals run DOWNLOADING 0, SUCCESS 1, FAIL 2.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

enum class UpdateInstallerStatus { DOWNLOADING, SUCCESS, FAIL }
