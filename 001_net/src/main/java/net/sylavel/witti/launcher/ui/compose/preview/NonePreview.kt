/*
 * Wraps composable content so that a running app draws it unchanged, while tooling previews draw a
 * gray box with a centered label instead.
 */
package net.sylavel.witti.launcher.ui.compose.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode

// Renders the content normally, but shows a gray placeholder in IDE inspection mode.
@Composable
fun NonePreview(
    content: @Composable () -> Unit
) {
    // LocalInspectionMode is true only while a tooling preview renders, so nothing inside content
    // runs during a preview.
    if (!LocalInspectionMode.current) {
        content()
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray),
            contentAlignment = Alignment.Center
        ) {
            // The label uses the ambient text style, so it follows whatever theme encloses the
            // call.
            Text(
                text = "Preview mode",
                style = LocalTextStyle.current,
            )
        }
    }
}
