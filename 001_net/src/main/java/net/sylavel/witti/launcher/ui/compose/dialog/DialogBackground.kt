/*
 * Draws the rounded, shadowed card behind dialog content, taking each visual setting from the
 * current AppDialogStyle unless the caller overrides it, and hides the system bars while it is
 * composed.
 */
package net.sylavel.witti.launcher.ui.compose.dialog

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun DialogBackground(
    modifier: Modifier = Modifier,
    margin: PaddingValues = LocalAppDialogStyle.current.margin,
    borderRadius: Dp = LocalAppDialogStyle.current.borderRadius,
    backgroundColor: Color = LocalAppDialogStyle.current.backgroundColor,
    shadowElevation: Dp = LocalAppDialogStyle.current.shadowElevation,
    content: @Composable BoxScope.() -> Unit
){
    // This runs on every composition, so both system bars stay hidden for as long as this
    // background is shown.
    val systemUiController = rememberSystemUiController()
    systemUiController.isNavigationBarVisible = false
    systemUiController.isStatusBarVisible = false
    // Order matters: the margin sits outside the shadow and background, and imePadding shrinks the
    // card above the keyboard. Compose's shadow clips only when elevation is above zero, so a 0.dp
    // elevation leaves the background with square corners.
    Box(modifier = modifier
        .animateContentSize()
        .padding(margin)
        .imePadding()
        .fillMaxWidth()
        .shadow(
            elevation = shadowElevation,
            shape = RoundedCornerShape(borderRadius))
        .background(backgroundColor), content = content)

}
