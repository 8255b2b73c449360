/*
 * Fixed, fully opaque ARGB theme colours, grouped as an 80 set and a darker 40 set.
 */
package net.sylavel.wittilauncher.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80: Color = Color(0xFFD0BCFF)
val PurpleGrey80: Color = Color(0xFFCCC2DC)
val Pink80: Color = Color(0xFFEFB8C8)

val Purple40: Color = Color(0xFF6650a4)
val PurpleGrey40: Color = Color(0xFF625b71)
val Pink40: Color = Color(0xFF7D5260)
