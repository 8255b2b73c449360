/*
 * Defines the tmoney font family and the app's theme, which applies MaterialTheme with its default
 * colours, typography and shapes.
 */
package net.sylavel.wittilauncherupdate.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import net.sylavel.wittilauncherupdate.R

/**
 * Two faces, chosen by weight: Normal uses the regular file and ExtraBold the extra-bold file.
 * Compose matches any other weight to the closer of these two.
 */
val tmoney: FontFamily = FontFamily(
    Font(resId = R.font.tmoneyroundwindregular, weight = FontWeight.Normal),
    Font(resId = R.font.tmoneyroundwindextrabold, weight = FontWeight.ExtraBold),
)

@Composable
fun WittiLauncherAndroidTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
