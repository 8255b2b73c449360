/*
 * Picks a Material 3 color scheme and wraps the content in MaterialTheme with that scheme and the
 * shared Typography from Type.kt. Dynamic color takes precedence: when dynamicColor is true, the
 * scheme comes from the context and darkTheme only chooses its dark or light variant.
 */
package net.sylavel.witti.launcher.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import net.sylavel.wittilauncher.ui.theme.Pink40
import net.sylavel.wittilauncher.ui.theme.Pink80
import net.sylavel.wittilauncher.ui.theme.Purple40
import net.sylavel.wittilauncher.ui.theme.Purple80
import net.sylavel.wittilauncher.ui.theme.PurpleGrey40
import net.sylavel.wittilauncher.ui.theme.PurpleGrey80

private val DarkColorScheme: ColorScheme = darkColorScheme(primary = Purple80, secondary = PurpleGrey80, tertiary = Pink80)
private val LightColorScheme:ColorScheme = lightColorScheme(primary = Purple40, secondary = PurpleGrey40, tertiary = Pink40)
/**
 * darkTheme defaults to the system setting. dynamicColor defaults to true, so the fixed schemes
 * apply only when a caller passes false.
 */
@Composable fun WittiLauncherAndroidTheme(darkTheme:kotlin.Boolean=isSystemInDarkTheme(),dynamicColor:kotlin.Boolean=true,content:@Composable () -> Unit):Unit {
 val colorScheme: ColorScheme = when {
 dynamicColor -> {
 val context = LocalContext.current
 if(darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)}
 // This branch is reached only when dynamicColor is false. For example, darkTheme=true with
 // dynamicColor=false yields DarkColorScheme, built from Purple80, PurpleGrey80 and Pink80.
 darkTheme -> DarkColorScheme
 else -> LightColorScheme
} 

MaterialTheme(colorScheme = colorScheme,typography = Typography,content = content)
}
