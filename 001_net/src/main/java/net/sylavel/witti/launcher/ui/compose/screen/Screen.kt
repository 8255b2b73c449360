/*
 * Builds a full-screen scaffold that stacks an optional header, a fading body, optional floating
 * content, a touch-blocking lock overlay and a centered loading spinner. Screen sets the
 * background and full size first, then adds the chosen inset paddings, and places a Column (header
 * above body) and the spinner inside one outer Box. Body wraps the caller's content in a Box under
 * AnimatedVisibility, composing the content first, then the floating content, then the lock, so
 * each later layer draws above and receives touches before the earlier ones.
 */
package net.sylavel.witti.launcher.ui.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.mitatix.compose.modifier.clickableWithoutRipple

import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme

@Composable
fun Screen(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    isScreenLock: Boolean = false,
    hasImePadding: Boolean = true,
    hasStatusBarPadding: Boolean = false,
    hasBottomNavigationPadding: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    progressColor: Color = ProgressIndicatorDefaults.circularColor,
    refreshIndicatorPosition: ScreenRefreshIndicatorPosition = ScreenRefreshIndicatorPosition.CONTENT,
    onRefresh: (() -> Unit)? = null,
    header: (@Composable BoxScope.() -> Unit)? = null,
    floating: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The background comes before any inset padding, so the color fills the whole area, including
    // the parts behind the status bar, navigation bar or keyboard, while the padding only shrinks
    // where children are placed.
    val baseModifier = modifier
        .background(backgroundColor)
        .fillMaxSize()

    // Each run step either adds one inset padding or returns the chain unchanged; with the default
    // flags only the IME padding is applied.
    val paddedModifier = baseModifier
        .run { if (hasImePadding) imePadding() else this }
        .run { if (hasStatusBarPadding) statusBarsPadding() else this }
        .run {
            if (hasBottomNavigationPadding)
                navigationBarsPadding() else this
        }

    Box(
        modifier = paddedModifier
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The header is composed only when one is given; without it the body gets the whole
            // column height.
            header?.let {
                Header(
                    content = it
                )
            }

            // weight(1f) gives the body only the height left after the header, so the body is
            // never pushed below the screen by a tall header.
            Body(
                modifier = Modifier
                    .weight(1f),
                isVisibility = isVisible,
                isRefreshing = isRefreshing,
                isLock = isScreenLock,
                position = refreshIndicatorPosition,
                onRefresh = onRefresh,
                floating = floating,
                content = content
            )
        }

        // Declared after the Column in the same Box, so the spinner draws over the header and body
        // and stays centered on the whole padded area.
        ScreenProgress(
            modifier = Modifier
                .align(Alignment.Center),
            isLoading = isLoading,
            progressColor = progressColor
        )
    }

}

@Composable
private fun Header(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .zIndex(10f)
    ) {
        content()
    }
}

@Composable
private fun Body(
    modifier: Modifier = Modifier,
    isVisibility: Boolean,
    isRefreshing: Boolean,
    isLock: Boolean,
    position: ScreenRefreshIndicatorPosition,
    onRefresh: (() -> Unit)? = null,
    floating: @Composable (BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
        val state = rememberPullToRefreshState()

        // When visibility turns false the body fades out and, once the exit animation ends, its
        // content leaves composition, so state held inside it is dropped.
        AnimatedVisibility(
            isVisibility,
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            Box(
                modifier = modifier.fillMaxSize()
            ) {

            // The receiver of this Box is passed as the scope, so the caller's align calls act
            // against the full body area.
            DefaultBody(
                scope = this,
                isVisibility = isVisibility,
                content = content
            )

            floating?.invoke(this)

            // Composed last so the overlay covers both content and floating content and takes
            // their touches.
            if (isLock) {
                ScreenLock()
            }

            }
        }
    }

@Composable
private fun DefaultBody(
    scope: BoxScope,
    isVisibility: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    content.invoke(scope)
}


@Composable
private fun ScreenProgress(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    progressColor: Color
) {

    // The caller's modifier goes on the animated wrapper, so the center alignment from Screen
    // positions the fading spinner.
    AnimatedVisibility(
        visible = isLoading,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        CircularProgressIndicator(color = progressColor)
    }
}

// Full-size overlay that swallows touches so the content below can't be used.
@Composable
private fun ScreenLock() {
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .clickableWithoutRipple()
    )
}

@DevicePreviews
@Composable
private fun ScreenPreview() {
    WittiLauncherAndroidTheme {
        // Uses all default flags, so only IME padding and a transparent background apply around
        // the 500 dp block.
        Screen {
            Column(
                modifier = Modifier
                    .background(
                        color = Color.Red
                    )
                    .size(500.dp)
            ) {}
        }
    }
}
