/*
 * Shows a platform dialog whose body is drawn by DialogBackground, passing modifier, margin,
 * radius, color, elevation and content through. Styling parameters default to the AppDialogStyle
 * supplied by LocalAppDialogStyle, so one provider restyles a whole subtree while each call can
 * still override.
 */
package net.sylavel.witti.launcher.ui.compose.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * With no provider above, readers get a default AppDialogStyle().
 */
val LocalAppDialogStyle = compositionLocalOf { AppDialogStyle() }

@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    borderRadius: Dp = LocalAppDialogStyle.current.borderRadius,
    shadowElevation: Dp = LocalAppDialogStyle.current.shadowElevation,
    backgroundColor: Color = LocalAppDialogStyle.current.backgroundColor,
    margin: PaddingValues = LocalAppDialogStyle.current.margin,
    properties: DialogProperties = LocalAppDialogStyle.current.properties,
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        // Arguments are positional, so this order must match DialogBackground's parameter order.
        DialogBackground(modifier, margin, borderRadius, backgroundColor, shadowElevation, content)
    }
}
