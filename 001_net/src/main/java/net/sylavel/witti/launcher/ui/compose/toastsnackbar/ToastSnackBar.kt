/*
 * Shows short toast-style messages near the bottom of the screen through a Material3 snackbar
 * host. ToastSnackBar collects message strings from SnackBarEventBus, shows each one on the given
 * SnackbarHostState and removes it after two seconds. The host draws the current message with
 * ToastSnackBarContent, a rounded, translucent pill holding an icon and bold text. Pixel sizes go
 * through the convertPx helpers. The preview draws the pill alone on a white background.
 */
package net.sylavel.witti.launcher.ui.compose.toastsnackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.eventbus.SnackBarEventBus
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.nanumsquare

@Composable
fun ToastSnackBar(hostState: SnackbarHostState) {
    // Keyed on Unit, so collection starts once when this enters composition, is not restarted on
    // recomposition, and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        // The collector suspends in the delay below, so each message holds the collector for two
        // seconds before the next one is taken.
        SnackBarEventBus.snackBarEventApply.collect {
            // Indefinite snackbar, dismissed manually after two seconds
            val job = launch {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in a child
                // coroutine while the parent counts the delay; cancelling that job removes the
                // snackbar from the host.
                hostState.showSnackbar(
                    it,
                    duration = SnackbarDuration.Indefinite
                )
            }
            delay(2000)
            job.cancel()
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The custom slot replaces the default Snackbar, so only the message text is shown and any
        // action label is ignored.
        SnackbarHost(hostState = hostState, snackbar = {
            ToastSnackBarContent(text = it.visuals.message)
        })
    }
}

@Composable
internal fun ToastSnackBarContent(text: String, backgroundColor: Color = Color.Transparent) {
    // Fills the host area and pads the bottom by 94 px, so the pill sits that far above the screen
    // bottom; the default transparent background leaves the screen behind it visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(bottom = 94.convertPxToDpHeight()),
        contentAlignment = Alignment.BottomCenter
    ) {
        Row(
            modifier = Modifier
                .alpha(0.8f)
                .background(
                    color = colorResource(R.color.color_181A1E),
                    shape = RoundedCornerShape(52.dp)
                )
                .padding(horizontal = 34.convertPxToDpWidth(), vertical = 18.convertPxToDpHeight()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.ic_toast),
                contentDescription = null,
                modifier = Modifier.size(
                    width = 42.convertPxToDpWidth(),
                    height = 72.convertPxToDpHeight()
                )
            )
            SpacerWidth(width = 8.convertPxToDpWidth())
            Text(
                modifier = Modifier.padding(
                    horizontal = 16.convertPxToDpWidth(),
                    vertical = 16.convertPxToDpHeight()
                ),
                text = text,
                style = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.white),
                    fontSize = 26.convertPxToSpScaled(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = nanumsquare
                )
            )
        }
    }
}

@DevicePreviews
@Composable
fun PreviewToastSnackBarCustom() {
    // A white background lets the transparent surrounding area show up in the preview.
    ToastSnackBarContent(
        text = "안심 번호가 변경되었습니다.",
        backgroundColor = Color.White
    )
}
