/*
 * Shows a full-screen coach-mark image with two buttons along the bottom and sends the user home
 * when they close it or when the state says the guide should not be shown. TodayMissionGuidRoute
 * gets the view model from Hilt, collects its uiState with lifecycle awareness, and passes the
 * state and the view model's showTodayMissionGuide method into the stateless
 * TodayMissionGuidScreen. That screen watches uiState.showTodayMissionGuide through a
 * LaunchedEffect and routes each button tap to one of its two callbacks. A preview renders the
 * screen with states from TodayMissionGuideUiStateProvider.
 */
package net.sylavel.witti.launcher.screens.todayMissionGuide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

@Composable
fun TodayMissionGuidRoute(
    viewModel: TodayMissionGuideViewModel = hiltViewModel(),
    movHome: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background reach the screen only after it resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    TodayMissionGuidScreen(
        uiState = uiState,
        showTodayMissionGuide = viewModel::showTodayMissionGuide,
        movHome = movHome
    )
}

@Composable
fun TodayMissionGuidScreen(
    uiState: TodayMissionGuideUiState,
    showTodayMissionGuide: () -> Unit = {},
    movHome: () -> Unit = {}
) {

    // Leave the guide as soon as it should no longer be shown
    LaunchedEffect(uiState.showTodayMissionGuide) {
        // The effect runs on first composition and again only when the flag's value changes, so a
        // state that is already false on entry navigates home right after the first frame.
        if(!uiState.showTodayMissionGuide){
            movHome()
        }
    }

    Screen(modifier = Modifier.fillMaxSize()) {

        // FillBounds stretches the drawable to the screen on both axes without keeping its aspect
        // ratio, so the picture distorts on screens with other proportions.
        Image(
            painter = painterResource(R.drawable.main_coach_mark),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Sizes are written as pixel counts and converted through convertPxToDpWidth and
        // convertPxToDpHeight, so spacing scales with the device rather than being fixed dp.
        with(Modifier.fillMaxWidth().padding(horizontal = 41.convertPxToDpWidth(), vertical = 26.convertPxToDpHeight()).align(Alignment.BottomCenter)){
            // Arrangement.End packs both buttons against the right edge, with the first button on
            // the left of the pair.
            Row(
                modifier = this,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ){

                AppTextButton(
                    enabled = true,
                    textStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white),
                        fontSize = 26.convertPxToSpScaled(),
                        fontWeight = FontWeight.Bold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    backgroundColor = colorResource(R.color.color_FF4444),
                    text = "다시 보지 않기",
                    cornerRadius = 40.convertPxToDpWidth(),
                    contentPadding = PaddingValues(horizontal = 41.convertPxToDpWidth(), vertical = 26.convertPxToDpHeight())
                ) {
                    // This tap does not call movHome. The screen leaves only if the view model
                    // sets uiState.showTodayMissionGuide to false, which the effect above turns
                    // into navigation. If the flag stays true, the screen remains.
                    showTodayMissionGuide()
                }

                SpacerWidth(width = 20.convertPxToDpWidth())
                AppTextButton(
                    enabled = true,
                    textStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5F5F5F),
                        fontSize = 26.convertPxToSpScaled(),
                        fontWeight = FontWeight.Bold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    backgroundColor = colorResource(R.color.white),
                    text = "닫기",
                    cornerRadius = 40.convertPxToDpWidth(),
                    contentPadding = PaddingValues(horizontal = 41.convertPxToDpWidth(), vertical = 26.convertPxToDpHeight())
                ) {
                    // Navigates home without calling showTodayMissionGuide, so the ui state is
                    // left unchanged.
                    movHome()
                }
            }
        }
    }
}


@DevicePreviews
@Composable
private fun TodayMissionGuidScreenPreview(
    @PreviewParameter(TodayMissionGuideUiStateProvider::class) uiState: TodayMissionGuideUiState
) {
    WittiLauncherAndroidTheme {
        // Only uiState is passed, so both callbacks fall back to their empty defaults and taps do
        // nothing in the preview.
        TodayMissionGuidScreen(
            uiState = uiState
        )
    }
}
