/*
 * Shows a full-screen update-waiting screen whose progress bar fills purely with elapsed time.
 * MainScreen owns the progress value and advances it from a coroutine. It passes that raw value to
 * ProgressWithPercentage, which animates it and hands the animated value to
 * RoundedLinearProgressIndicator for drawing. The percentage text reads the raw value, so the
 * number runs slightly ahead of the bar.
 */
package net.sylavel.wittilauncherupdate

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import net.sylavel.wittilauncherupdate.compose.convertPxToDp
import net.sylavel.wittilauncherupdate.compose.convertPxToSp
import net.sylavel.wittilauncherupdate.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.wittilauncherupdate.ui.theme.tmoney

@Composable
fun MainScreen(delayMillis: Long = 15000) {
    // Float state, so each assignment made inside the effect triggers recomposition of the screen.
    var progress by remember { mutableFloatStateOf(0f) }
    // Keyed on Unit, so the countdown runs once per entry into composition; a later change to
    // delayMillis does not restart it.
    LaunchedEffect(Unit) {
        // Advance the progress every 100 ms until the whole duration has passed
        val steps = (delayMillis / 100).toInt()
        for (i in 1..steps) {
            delay(100L)
            // Dividing by the step count makes the final tick land exactly on 1.0; tick 75 of 150
            // gives 0.5, shown as "50".
            progress = i / steps.toFloat()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first so the title and progress column stack on top of it.
        Image(
            painter = painterResource(id = R.drawable.update_back),
            contentDescription = null
        )
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.update_title),
            contentDescription = null,
            modifier = Modifier
                .offset(x = 0.dp, y = 104.convertPxToDp())
                .fillMaxWidth()
                .size(634.convertPxToDp(), 148.convertPxToDp())
        )
        // Anchored to the bottom center, so the progress block sits at the bottom edge. Its gap
        // from that edge comes from the trailing spacer in ProgressWithPercentage.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            ProgressWithPercentage(
                progress = progress,
                progressText = "${(progress * 100).toInt()}",
                modifier = Modifier
                    .padding(horizontal = 300.dp, vertical = 0.dp)
            )
        }
    }
}

@Composable
fun ProgressWithPercentage(
    progress: Float,
    progressText: String,
    modifier: Modifier = Modifier
) {
    // Each new target restarts a 500 ms tween from the current value. Because targets change every
    // 100 ms, the bar trails the raw progress until ticking stops.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 500)
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "앱을 업데이트 중 입니다...\n 잠시만 기다려주세요",
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_7A5B29),
                fontSize = 32.convertPxToSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(15.dp))
        // Receives the animated value, while the percentage text below uses the caller's raw
        // string, so the two can briefly disagree.
        RoundedLinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier.height(36.convertPxToDp()),
            color = colorResource(id = R.color.color_43B7FF),
            backgroundColor = colorResource(id = R.color.color_7A5B29),
            cornerRadius = 50.dp
        )
        Text(
            text = "$progressText%",
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_7A5B29),
                fontSize = 26.convertPxToSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                textAlign = TextAlign.End
            )
        )
        // Keeps the whole block 46.dp above whatever sits below it, here the bottom of the screen.
        Spacer(Modifier.height(46.dp))
    }
}

@Composable
fun RoundedLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = Color.Blue,
    backgroundColor: Color = Color.LightGray,
    cornerRadius: Dp = 8.dp
) {
    val density = LocalDensity.current
    // Canvas drawing works in pixels, so the Dp radius is converted with the current density.
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }

    // Clip comes before background so the track color is cut to the rounded shape. The caller's
    // modifier is applied first, so a height it already sets (36 converted units from
    // ProgressWithPercentage) takes precedence over the 8.dp here.
    Canvas(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .height(8.dp)
            .fillMaxWidth()
    ) {
        // Fill width scales linearly with progress: 0.25 on a 400 px track draws a 100 px bar, and
        // 0 draws nothing visible. The same radius rounds the bar's leading end to match the
        // track.
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = size.copy(width = size.width * progress),
            cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
        )
    }
}

@Preview
@Composable
fun MainScreenPreview() {
    WittiLauncherAndroidTheme {

    }
}
