/*
 * Builds the Compose settings screen for the safe number and the daily usage-time limit.
 * SafeSettingRoute collects the view model's UI state and passes view-model method references into
 * the stateless SafeSettingScreen, so each tap goes back to the view model and returns as new
 * state. Dialogs show only while matching flags in that state are true, and dismissing one calls
 * its show callback with false to clear the flag. Two white card sections hold the toggle images
 * and buttons. All sizes are given in pixels and go through the px-to-dp and px-to-sp helpers.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.list.ListDialog
import net.sylavel.witti.launcher.dialog.list.ListDialogItemUiState
import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialog
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney

@Composable
fun SafeSettingRoute(viewModel: SafeSettingViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen recomposes from the latest value when it returns to the foreground.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Method references keep the screen free of the view model, so it can be previewed or reused
    // with plain lambdas.
    SafeSettingScreen(
        uiState = state,
        showSafeNumberDialog = viewModel::showSafeNumberDialog,
        showLimitTimeDialog = viewModel::showLimitTimeDialog,
        setLimitHour = viewModel::setLimitHour,
        safeNumberEnabled = viewModel::safeNumberEnabled,
        limitTimeEnabled = viewModel::limitTimeEnabled,
        showSnackBarMessage = viewModel::showSnackBarMessage,
        onChangedSafeNumber = viewModel::onChangedSafeNumber
    )

}

/**
 * Every callback defaults to a no-op, so a caller such as the preview can pass only a state and
 * get a screen whose taps do nothing.
 */
@Composable
fun SafeSettingScreen(
    uiState: SafeSettingUiState,
    showSafeNumberDialog: (Boolean) -> Unit = {},
    showLimitTimeDialog: (Boolean) -> Unit = {},
    setLimitHour: (ListDialogItemUiState) -> Unit = {},
    safeNumberEnabled: () -> Unit = {},
    limitTimeEnabled: () -> Unit = {},
    showSnackBarMessage: (String) -> Unit = {},
    onChangedSafeNumber: (String) -> Unit = {}

) {
    // The dialog exists only while uiState.showSafeNumberDialog is true; each edit of the number
    // is forwarded through onChangedSafeNumber, and dismiss asks the view model to clear the flag.
    if (uiState.showSafeNumberDialog) {
        SafeNumberDialog(
            uiState = uiState.safeNumberDialogUiState,
            onDismiss = { showSafeNumberDialog(false) },
            onConfirm = {},
            onChangedSafeNumber = {
                onChangedSafeNumber(it)
            }
        )
    }
    // The preselected entry is the first item whose id equals limitHour, for example limitHour 2
    // selects the item with id 2. If no id matches, null is passed. Confirming hands the chosen
    // item to setLimitHour.
    if (uiState.showLimitTimeDialog) {
        ListDialog(
            title = "하루 이용 시간 설정",
            subtitle = "우리 아이의 위티박스 이용 시간이 걱정된다면\n하루 이용 시간을 설정해 주세요",
            items = uiState.limitTimeSettingItems,
            currentSelectedItem = uiState.limitTimeSettingItems.firstOrNull { it.id == uiState.limitHour },
            onDismiss = { showLimitTimeDialog(false) },
            onConfirm = { setLimitHour(it) },
        )


    }
    // Modifier order matters here: the background covers the full screen, scrolling wraps
    // everything after it, and the padding (96px at each side, 68px at the top, none at the
    // bottom) is applied inside the scrolled content, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.color_F9F9F9))
            .verticalScroll(state = rememberScrollState())
            .padding(
                start = convertPxToDpWidth(96),
                top = convertPxToDpHeight(68),
                end = convertPxToDpWidth(96)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "안심 번호 설정*",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            )
        )

        // The toggle reflects uiState.safeNumberEnabled. Tapping calls safeNumberEnabled with no
        // argument, so the view model decides the new value and the image changes only when new
        // state arrives.
        SafeNumberContent(
            enabled = uiState.safeNumberEnabled,
            onStatusChange = safeNumberEnabled,
            onShowSafeNumberDialog = { showSafeNumberDialog(true) },
        )

        SpacerHeight(height = convertPxToDpHeight(68))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "하루 이용 시간 설정*",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            )
        )

        // Taps on the disabled limit button reach the view model as a snackbar message through
        // onShowToast.
        DayLimitContent(
            onStatusChange = limitTimeEnabled,
            onShowLimitTimeDialog = { showLimitTimeDialog(true) },
            enabled = uiState.enabledLimitTime,
            limitHour = uiState.limitHour,
            onShowToast = { showSnackBarMessage(it) }
        )

    }
}

/**
 * Card with an on/off toggle for the safe number and a button that opens the safe-number dialog.
 * It keeps no state of its own: enabled comes from the caller and taps are only reported upward.
 */
@Composable
private fun SafeNumberContent(
    enabled: Boolean,
    onStatusChange: () -> Unit,
    onShowSafeNumberDialog: () -> Unit
) {
    // Outer top padding acts as a margin above the card. The shadow is applied before clip so the
    // clip does not cut it off. Then come the rounded corners, the white fill inside the clipped
    // shape, and 80px inner padding on every side.
    val contentModifier = Modifier
        .padding(top = convertPxToDpHeight(32))
        .defaultDropShadow()
        .clip(shape = RoundedCornerShape(convertPxToDpWidth(20)))
        .fillMaxWidth()
        .background(color = colorResource(R.color.white))
        .padding(all = convertPxToDpWidth(80))

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 4px square drawn in the label colour serves as a bullet before the section title.
            Box(
                modifier = Modifier
                    .size(convertPxToDpWidth(4))
                    .background(colorResource(R.color.color_5D5D5D))
            )
            SpacerWidth(width = convertPxToDpWidth(4))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "안심 번호 설정",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(24),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney
                )
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // highlightText receives the full description, the phrase to colour, and the purple
            // colour to use.
            Text(
                modifier = Modifier.padding(start = convertPxToDpWidth(8)),
                text = highlightText(
                    "ON으로 설정 시, 보호자 메뉴 접근 시, 안심 번호를 입력해야 접근이 가능합니다.\n" +
                            "(기기 설정, 앱 관리, 안드로이드 화면 이동)",
                    "보호자 메뉴 접근 시",
                    colorResource(R.color.color_7543FF)
                ),
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(22),
                    fontFamily = tmoney
                )
            )
            SpacerWeight()
            // The toggle is an image, not a Switch. It flips only when the caller passes a
            // different enabled value after onStatusChange.
            val switchRes = if (enabled) R.drawable.toggle_on else R.drawable.toggle_off


            Image(
                imageVector = ImageVector.vectorResource(id = switchRes),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = convertPxToDpWidth(150),
                        height = convertPxToDpHeight(60)
                    )
                    .click(onClick = { onStatusChange() })
            )
        }

        SpacerHeight(height = convertPxToDpHeight(68))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(convertPxToDpWidth(4))
                    .background(colorResource(R.color.color_5D5D5D))
            )
            SpacerWidth(width = convertPxToDpWidth(4))

            Text(
                text = "안심 번호",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(24),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney
                )
            )

            SpacerWidth(width = convertPxToDpWidth(48))

            // A fixed image stands in the number's place, so the stored safe number is never
            // rendered in this card.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.safe_number_dot),
                contentDescription = null,
                modifier = Modifier.size(
                    width = convertPxToDpWidth(154),
                    height = convertPxToDpHeight(48)
                )
            )
            SpacerWeight()
            // This button only opens the dialog. It is shown and clickable whatever the toggle
            // state is.
            AppTextButton(
                text = "변경",
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(R.color.white),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = nanumsquare,
                    textAlign = TextAlign.Center
                ),
                backgroundColor = colorResource(R.color.color_7543FF),
                contentPadding = PaddingValues(
                    horizontal = convertPxToDpWidth(45),
                    vertical = convertPxToDpHeight(10)
                ),
                cornerRadius = convertPxToDpWidth(50),
                onClick = { onShowSafeNumberDialog() }
            )
        }


    }
}

/**
 * Card showing the current daily limit as a button, plus a toggle. The button opens the hour
 * dialog only while the limit is enabled; otherwise it reports a message instead.
 */
@Composable
private fun DayLimitContent(
    onStatusChange: () -> Unit,
    onShowLimitTimeDialog: () -> Unit,
    enabled: Boolean,
    limitHour: Int,
    onShowToast: (String) -> Unit
) {
    // Same layering as the safe-number card, except the corner radius is a fixed 20.dp and the
    // inner padding is 80px horizontally and 60px vertically.
    val contentModifier = Modifier
        .padding(top = convertPxToDpHeight(32))
        .defaultDropShadow()
        .clip(shape = RoundedCornerShape(20.dp))
        .fillMaxWidth()
        .background(color = colorResource(R.color.white))
        .padding(
            horizontal = convertPxToDpWidth(80),
            vertical = convertPxToDpHeight(60)
        )

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(start = convertPxToDpWidth(8)),
            text = "설정된 하루 이용 시간이 지나면 기기의 서비스 접근이 제한되며,\n" +
                    "안심 번호 입력 후 다시 사용 가능합니다.",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5D5D5D),
                fontSize = convertPxToSpScaled(22),
                fontFamily = tmoney
            )
        )

        SpacerHeight(height = convertPxToDpHeight(34))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Enabled gives a filled purple button with white text. Disabled gives a light grey
            // fill with grey text and a grey border, so the button looks inactive but still
            // receives taps.
            val backgroundColor = if (enabled) {
                colorResource(R.color.color_7543FF)
            } else {
                colorResource(R.color.color_F4F4F4)
            }


            val fontColor = if (enabled) {
                colorResource(R.color.white)
            } else {
                colorResource(R.color.color_CCCCCC)
            }

            val style = LocalTextStyle.current.copy(
                color = fontColor,
                fontSize = convertPxToSpScaled(26),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = nanumsquare,
                textAlign = TextAlign.Center
            )

            // A limitHour of 0 is shown as the no-limit label. Any other value is shown as that
            // number with the hours suffix, for example 3 becomes "3 시간".
            val text = if (limitHour == 0) "제한 없음" else "$limitHour 시간"

            val padding = PaddingValues(
                horizontal = convertPxToDpWidth(45),
                vertical = convertPxToDpHeight(10)
            )
            val borderColor = if (enabled) {
                colorResource(R.color.color_7543FF)
            } else {
                colorResource(R.color.color_CCCCCC)
            }

            // The border is 0px wide when enabled, so only the disabled look shows the 2px grey
            // outline.
            AppTextButton(
                text = text,
                textStyle = style,
                backgroundColor = backgroundColor,
                contentPadding = padding,
                cornerRadius = convertPxToDpWidth(50),
                borderWidth = convertPxToDpWidth(if (enabled) 0 else 2),
                borderColor = borderColor,
                onClick = {
                    if (enabled) {
                        onShowLimitTimeDialog()
                    } else {
                        // While disabled the dialog is never opened; a message asks the user to
                        // switch the setting on first.
                        onShowToast("하루 이용 시간 설정을 ON으로 설정 후, 확인해 주세요.")
                    }
                }
            )
            SpacerWeight()


            // Same image toggle as the safe-number card, driven only by the enabled value from
            // state.
            val switchRes = if (enabled) R.drawable.toggle_on else R.drawable.toggle_off

            Image(
                imageVector = ImageVector.vectorResource(id = switchRes),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = convertPxToDpWidth(150),
                        height = convertPxToDpHeight(60)
                    )
                    .click(onClick = { onStatusChange() })
            )
        }

    }
}

/**
 * Renders the screen once for each state supplied by SafeSettingUiStateProvider, inside the app
 * theme, with all callbacks left as no-ops.
 */
@DevicePreviews
@Composable
fun SafeSettingScreenPreview(
    @PreviewParameter(SafeSettingUiStateProvider::class) uiState: SafeSettingUiState
) {
    WittiLauncherAndroidTheme {
        SafeSettingScreen(uiState = uiState)
    }
}
