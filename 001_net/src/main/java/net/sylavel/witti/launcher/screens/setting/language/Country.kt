/*
 * Selectable locales, each pairing a display title, language and region codes with a flag
 * drawable.
 */
package net.sylavel.witti.launcher.screens.setting.language

import net.sylavel.witti.launcher.R

enum class Country(val title: String, val language: String, val country: String, val flag: Int) {
    KOREA(title = "한국어", language = "ko", country = "KR", flag = R.drawable.ic_korea),
}
