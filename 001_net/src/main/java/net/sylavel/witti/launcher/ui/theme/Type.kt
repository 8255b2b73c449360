/*
 * Declares two font families from bundled font resources, plus the Typography that MaterialTheme
 * in Theme.kt receives.
 */
package net.sylavel.witti.launcher.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import net.sylavel.witti.launcher.R

/**
 * Each weight maps to its own resource. For example, text asking for Bold in this family resolves
 * to nanumsquarebold.
 */
val nanumsquare:FontFamily = FontFamily(Font(resId = R.font.nanumsquare,weight = FontWeight.Companion.Normal,),Font(resId = R.font.nanumsquarebold,weight = FontWeight.Companion.Bold,),Font(resId = R.font.nanumsquareeb,weight = FontWeight.Companion.ExtraBold,),Font(resId = R.font.nanumsquarelight,weight = FontWeight.Companion.Light,),)
val tmoney:FontFamily = FontFamily(Font(resId = R.font.tmoneyroundwindregular,weight = FontWeight.Companion.Normal,),Font(resId = R.font.tmoneyroundwindextrabold,weight = FontWeight.Companion.ExtraBold,),)
/**
 * Only bodyLarge is overridden, and it uses the platform default family rather than nanumsquare or
 * tmoney. Every other style keeps the Material defaults.
 */
val Typography:Typography = Typography(bodyLarge = TextStyle(fontFamily = FontFamily.Companion.Default,fontWeight = FontWeight.Companion.Normal,fontSize = 16.sp,lineHeight = 24.sp,letterSpacing = 0.5.sp,),)
