package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

@Composable
private fun Header(title: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_FFDA54))
            .padding(vertical = convertPxToDpHeight(10)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight makes the text span the whole row, so TextAlign.Center centres the title across
        // the bar. Without it the text would be only as wide as its content and Arrangement.Start
        // would push it left. A null title shows as empty text, and the bar keeps its padded
        // height.
        Text(
            title ?: "",
            Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_692E1C),
                fontSize = convertPxToSpScaled(40),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = tmoney
            )
        )
    }
}

@DevicePreviews
@Composable
fun SafeNumberDialogPreview(
    @PreviewParameter(SafeNumberDialogUiStateProvider::class) safeNumberDialogUiState: SafeNumberDialogUiState
) {
    // Runs once per state from the provider, wrapped in the app theme.
    WittiLauncherAndroidTheme {
        SafeNumberDialog(state = safeNumberDialogUiState)
    }
}
