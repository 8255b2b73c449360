/*
 * Runs a four-digit safe number registration flow: SafeNumberRoute reads the view model's state
 * and passes its callbacks to SafeNumberScreen, which shows either the entry form or a success
 * page. Typing goes into an invisible BasicTextField that owns the text, while a row of four
 * SafeNumberInputBox views only mirrors it, and tapping any box refocuses that field and raises
 * the keyboard. A full first entry goes to onFirstInputComplete. When uiState.isConfirming is
 * true, a second form seeded with confirmSafeNumber reports to onConfirmInputComplete.
 * isInputError swaps the lock image and headline, and isSuccess replaces the form with a page
 * whose button calls moveLoginResult.
 */
package net.sylavel.witti.launcher.screens.safenumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.LocalTextStyle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.safenumber.SafeNumberInputBox
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Binds the Hilt-provided view model to the stateless screen. uiState is collected with the
 * lifecycle, and the two input callbacks are method references, so the view model receives each
 * completed four-character string directly.
 */
@Composable
fun SafeNumberRoute(
    model: SafeNumberViewModel = hiltViewModel(),
    moveLoginResult : () -> Unit
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    SafeNumberScreen(
        uiState = uiState,
        onFirstInputComplete = model::onFirstInputComplete,
        onConfirmInputComplete = model::onConfirmInputComplete,
        moveLoginResult = moveLoginResult
    )
}

/**
 * Stateless: everything comes from uiState and the callbacks, whose no-op defaults let the preview
 * call it with state alone. isSuccess takes priority, so once it is true the input flags are
 * ignored and only the success page is composed.
 */
@Composable
fun SafeNumberScreen(
    uiState: SafeNumberUiState,
    onFirstInputComplete: (String) -> Unit = { _ -> },
    onConfirmInputComplete: (String) -> Unit = { _ -> },
    moveLoginResult: ()->Unit = {}
) {
    // The background is emitted before Screen, so it comes first in the parent's drawing order.
    // FillWidth scales it to the full width and keeps its aspect ratio, so vertically it may be
    // cropped or leave space.
    Image(
        painter = painterResource(R.drawable.safe_number_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )
    // Screen receives the loading, lock and refreshing flags from uiState, and the branch below is
    // its content.
    Screen(
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
        isRefreshing = uiState.isRefreshing,
        modifier = Modifier.fillMaxSize()
    ) {
            if (uiState.isSuccess) {
                SuccessContent(moveLoginResult)
            } else {
                InputContent(
                    uiState = uiState,
                    onFirstInputComplete = onFirstInputComplete,
                    onConfirmInputComplete = onConfirmInputComplete
                )
            }
    }
}

/**
 * Shown after a successful registration. It holds no state, and its only action is the button that
 * calls moveLoginResult.
 */
@Composable
private fun SuccessContent(
    moveLoginResult: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpacerHeight(height = 123.convertPxToDpHeight())
        Image(
            painter = painterResource(R.drawable.safe_num_lock_complete),
            contentDescription = null,
            modifier = Modifier
                .size(
                    240.convertPxToDpWidth(),
                    180.convertPxToDpHeight()
                )
        )
        SpacerHeight(height = 30.convertPxToDpHeight())
        Text(
            text = "안심 번호가 등록되었습니다.",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5E4030),
                fontSize = 30.convertPxToSpScaled(),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = tmoney,
                textAlign = TextAlign.Center),
            modifier = Modifier.fillMaxWidth()
        )
        SpacerHeight(height = 16.convertPxToDpHeight())
        // Three spans form one centered paragraph. The newline sits inside the first span, and the
        // middle span, the settings path, uses color_43B7FF, the same color as the button below,
        // against the color_5E4030 text around it.
        val annotated = buildAnnotatedString {
            withStyle(style = SpanStyle(color = colorResource(R.color.color_5E4030))) {
                append("등록 된 안심 번호는\n")
            }
            withStyle(style = SpanStyle(color = colorResource(R.color.color_43B7FF))) {
                append("설정 > 안심 설정")
            }
            withStyle(style = SpanStyle(color = colorResource(R.color.color_5E4030))) {
                append("을 통해 관리 및 변경할 수 있습니다.")
            }
        }
        // Uses a fresh TextStyle rather than LocalTextStyle, so only the size, weight and font set
        // here, plus the lineHeight and textAlign arguments, shape this text.
        Text(
            text = annotated,
            style = TextStyle(
                fontSize = 24.convertPxToSpScaled(),
                fontWeight = FontWeight.Normal,
                fontFamily = tmoney
            ),
            modifier = Modifier.fillMaxWidth(),
            lineHeight = 25.sp,
            textAlign = TextAlign.Center
        )
        SpacerHeight(height = 50.convertPxToDpHeight())
        // The only way to leave this page. Each click calls moveLoginResult, with nothing here
        // preventing repeated clicks.
        AppTextButton(
            modifier = Modifier.width(674.convertPxToDpWidth()),
            text = "다음",
            textStyle = LocalTextStyle.current.copy(
                fontSize = 32.convertPxToSpScaled(),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                color = colorResource(R.color.white)
            ),
            cornerRadius = 12.convertPxToDpWidth(),
            backgroundColor = colorResource(R.color.color_43B7FF),
            contentPadding = PaddingValues(27.convertPxToDpWidth()),
            onClick = { moveLoginResult() }
        )
    }
}

@Composable
private fun InputContent(
    uiState: SafeNumberUiState,
    onFirstInputComplete: (String) -> Unit,
    onConfirmInputComplete: (String) -> Unit
) {
    // verticalScroll lets the column grow taller than its container and scroll instead of being
    // cut off.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The error state uses 110 instead of 123, so everything below moves up by 13 while the
        // error headline below takes two lines.
        SpacerHeight(height = (if(!uiState.isInputError) 123 else 110).convertPxToDpHeight())
        Image(
            painter = if(!uiState.isInputError) painterResource(R.drawable.safe_num_lock) else painterResource(R.drawable.safe_num_lock_fail),
            contentDescription = null,
            modifier = Modifier
                .size(
                    240.convertPxToDpWidth(),
                    180.convertPxToDpHeight()
                )
        )

        SpacerHeight(height = 57.convertPxToDpHeight())

        // The error headline replaces the prompt whatever isConfirming is. Otherwise the prompt
        // switches between the first-entry wording and the enter-again wording.
        if(!uiState.isInputError) {
            Text(
                text = if (!uiState.isConfirming) "안심 번호를 등록해 주세요." else "확인을 위해 한번 더 입력해 주세요",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5E4030),
                    fontSize = 30.convertPxToSpScaled(),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center),
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            Text(
                text = "안심번호가 일치하지 않습니다.\n처음부터 다시 시도해주세요.",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5E4030),
                    fontSize = 30.convertPxToSpScaled(),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center),
                modifier = Modifier.fillMaxWidth()
            )
        }

        SpacerHeight(height = 23.convertPxToDpHeight())
        // Toggling isConfirming removes one content and adds the other. Each one therefore starts
        // with fresh remembered text and runs its own LaunchedEffect focus request.
        if (!uiState.isConfirming) {
            SafeNumberContent(onComplete = onFirstInputComplete)
        } else {
            SafeNumberConfirmContent(
                confirmSafeNumber = uiState.confirmSafeNumber,
                onComplete = onConfirmInputComplete
            )
        }

        SpacerHeight(height = 44.convertPxToDpHeight())

        // The footer explains what the safe number is and is shown in every input state, including
        // the error state.
        Text(
            text = "안심 번호란, 학습 기기의 올바르고 안전한 사용을 위해\n부모 및 보호자가 관리하는 수단입니다.",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_7C776D),
                fontSize = 24.convertPxToSpScaled(),
                fontWeight = FontWeight.Normal,
                fontFamily = tmoney,
                textAlign = TextAlign.Center),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The typed text starts empty each time this enters composition and lives only here. The caller
 * hears of it only through onComplete.
 */
@Composable
private fun SafeNumberContent(onComplete: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    var safeNumber by remember { mutableStateOf("") }
    // This is the index of the box that takes the next digit. For "12" it is 2, so box 2 is next
    // and box 1 is last. With no input, isPrevious matches no box (-1). With 4 digits, isFocused
    // matches no box.
    val firstEmptyIdx = safeNumber.length

    // With a Unit key this runs once per entry into composition and not on recomposition, so the
    // hidden field takes focus as soon as the form appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The field is fully transparent but still laid out and focusable, so the soft keyboard types
    // into it while the boxes below display the text. An edit longer than 4 is dropped and the old
    // value stays. At exactly 4, safeNumber was just set, so the delegated read passes the new
    // text: typing the fourth digit of 1234 calls onComplete("1234"). Deleting and retyping back
    // to 4 calls it again.
    BasicTextField(
        value = safeNumber,
        onValueChange = {
            if (it.length <= 4) safeNumber = it
            if (it.length == 4) onComplete(safeNumber)
        },
        modifier = Modifier
            .fillMaxWidth()
            .alpha(0f)
            .focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { })
    )

    // 안심번호 입력 UI
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = 40.convertPxToDpWidth(),
            alignment = Alignment.CenterHorizontally
        )
    ) {
        // For "12", boxes 0 and 1 have values '1' and '2' and box 1 is previous, box 2 is focused,
        // and box 3 is empty because getOrNull returns null past the text. A tap refocuses the
        // field, and the keyboard is shown only when a controller is available.
        repeat(4) { index ->
            SafeNumberInputBox(
                modifier = Modifier
                    .size(120.convertPxToDpWidth())
                    .click(
                        onClick = {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        }
                    ),
                isFocused = index == firstEmptyIdx,
                hasValue = index < safeNumber.length,
                value = safeNumber.getOrNull(index),
                isPrevious = index == firstEmptyIdx - 1
            )
        }
    }
}

/**
 * Follows the same hidden-field pattern as SafeNumberContent, but is seeded from
 * confirmSafeNumber. remember has no key, so the seed is read only when this enters composition,
 * and later changes to confirmSafeNumber do not reset the typed text. No KeyboardActions is
 * passed, so Done uses the default handling.
 */
@Composable
private fun SafeNumberConfirmContent(
    confirmSafeNumber: String,
    onComplete: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    var confirmedInput by remember { mutableStateOf(confirmSafeNumber) }

    // With a non-empty seed such as "12", the third box starts out focused and the second is
    // marked previous.
    val firstEmptyIdx = confirmedInput.length

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // onComplete fires only from onValueChange. If the seed already has 4 characters, it fires
    // only after an edit that leaves 4 again, such as deleting one character and retyping it.
    BasicTextField(
        value = confirmedInput,
        onValueChange = {
            if (it.length <= 4) confirmedInput = it
            if (it.length == 4) onComplete(confirmedInput)
        },
        modifier = Modifier
            .fillMaxWidth()
            .alpha(0f)
            .focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done,
        ),
    )

    // 동일한 비밀번호 확인 UI
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = 40.convertPxToDpWidth(),
                alignment = Alignment.CenterHorizontally
            )
        ) {
            // The boxes behave as in SafeNumberContent but read confirmedInput, so they show the
            // seeded characters before any typing.
            repeat(4) { index ->
                SafeNumberInputBox(
                    modifier = Modifier
                        .size(120.convertPxToDpWidth())
                        .click(
                            onClick = {
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            }
                        ),
                    isFocused = index == firstEmptyIdx,
                    hasValue = index < confirmedInput.length,
                    value = confirmedInput.getOrNull(index),
                    isPrevious = index == firstEmptyIdx - 1
                )
            }
        }
    }
}



/**
 * Renders SafeNumberScreen once for each state supplied by SafeNumberUiStateProvider, inside the
 * app theme. The callbacks keep their no-op defaults, so entries and button taps do nothing here.
 */
@DevicePreviews
@Composable
fun SafeNumberScreenPreview(
    @PreviewParameter(SafeNumberUiStateProvider::class) uiState: SafeNumberUiState
) {
    WittiLauncherAndroidTheme {
        SafeNumberScreen(
            uiState = uiState
        )
    }
}
