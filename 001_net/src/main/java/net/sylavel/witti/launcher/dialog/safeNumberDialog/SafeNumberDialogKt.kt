package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.Negative
import net.sylavel.witti.launcher.dialog.message.Positive
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.safenumber.SafeNumberInputBox
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney

// Two-step safe number change: enter a new 4-digit number, then enter it again to confirm.
@Composable
private fun ChangeDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    /** 1 = 최초 입력, 2 = 확인 */
    val step = remember { mutableIntStateOf(1) }
    val newSafeNumber = remember { mutableStateOf("") }
    val confirmSafeNumber = remember { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    /** Header Text에서 사용 */
    val showErrorHeader = remember { mutableStateOf(false) }



    // Remembered so the same requester stays attached to the hidden field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // Runs once when the dialog first composes. Focusing the hidden field brings up the number
    // keyboard without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    /** TOP TITLE */
    val topTitle =
        when {
            // showErrorHeader is set on a mismatch and never cleared in this dialog. After one
            // failed confirmation, step 1 keeps this header instead of the plain prompt.
            step.intValue == 1 && showErrorHeader.value -> "안심번호가 일치하지 않습니다\n 처음부터 다시 시도해 주세요."
            step.intValue == 1 -> "새로운 안심 번호를 입력해 주세요"
            step.intValue == 2 -> "확인을 위해 한번더 입력해 주세요"
            else -> ""
        }

    /** 안심번호 */
    val currentInput = if (step.intValue == 1) newSafeNumber.value else confirmSafeNumber.value
    // The box states below depend on this length. With length 2, boxes 0 and 1 show values, box 1
    // is the last filled one, and box 2 shows the cursor. With length 4, no box shows the cursor.
    val currentLength = currentInput.length

    // NumberPassword asks the keyboard for a digit layout with masked entry. ImeAction.Done makes
    // the action key call onDone below.
    val keyboardOptions =
        KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        )

    val keyboardActions =
        KeyboardActions(
            onDone = {
                if (step.intValue == 1) {
                    // This step logic is repeated in the Positive button's onClick. Both copies
                    // must change together, or the keyboard Done key and the button will behave
                    // differently.
                    if (newSafeNumber.value.length == 4) {
                        isError.value = false  // 에러 해제
                        // Clears any earlier confirmation so step 2 starts with four empty boxes.
                        confirmSafeNumber.value = ""
                        step.intValue = 2
                    } else {
                        isError.value = true   // 입력 오류 표시
                    }
                } else {
                    // Step 2 can only be reached with a four-digit first entry, so a match here
                    // also means four digits. The length check rejects a short confirmation.
                    if (confirmSafeNumber.value == newSafeNumber.value && confirmSafeNumber.value.length == 4) {
                        // Focus is dropped before onConfirm, so the keyboard is hidden before the
                        // caller acts on the number.
                        focusManager.clearFocus()
                        onConfirm(newSafeNumber.value)
                    } else {
                        /** 입력 Error */
                        isError.value = true   // 입력 오류 표시
                        /** Error 후 처리 */
                        scope.launch {
                            // Start over from the first step with the mismatch header
                            showErrorHeader.value = true
                            // A mismatch throws away both entries. The user must enter the new
                            // number again, not just the confirmation.
                            newSafeNumber.value = ""
                            confirmSafeNumber.value = ""
                            step.intValue = 1
                        }
                    }
                }
            }
        )

    // Hidden field that receives the keyboard input
    BasicTextField(
        value = currentInput,
        onValueChange = { newValue ->
            if (step.intValue == 1) {
                // take(4) keeps at most four characters. For example, typing a fifth digit after
                // "1234" leaves it at "1234".
                newSafeNumber.value = newValue.take(4)
            } else {
                confirmSafeNumber.value = newValue.take(4)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .alpha(0f)
            .focusRequester(focusRequester),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )

    /** 전체 */
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = convertPxToDpWidth(52), vertical = 0.dp)
                .clip(RoundedCornerShape(convertPxToDpWidth(42)))
                .background(colorResource(id = R.color.white))
                .padding(
                    horizontal = convertPxToDpWidth(75),
                    vertical = convertPxToDpHeight(19)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = topTitle,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.color_7D7D7D),
                fontSize = convertPxToSpScaled(36),
                style =
                    LocalTextStyle.current.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
            )

            SpacerHeight(height = convertPxToDpHeight(30))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement =
                    Arrangement.spacedBy(
                        convertPxToDpWidth(40),
                        Alignment.CenterHorizontally
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field itself has alpha 0, so these boxes are the visible tap target. A tap
                // refocuses the field and reopens the keyboard if it was dismissed.
                repeat(4) { index ->
                    SafeNumberInputBox(
                        modifier =
                            Modifier
                                .size(convertPxToDpWidth(120))
                                .click(
                                    onClick = {
                                        focusRequester.requestFocus()
                                        keyboardController?.show()
                                    }
                                ),
                        isCursorVisible = (index == currentLength),
                        hasValue = (index < currentLength),
                        value = currentInput.getOrNull(index),
                        isLast = (index == currentLength - 1)
                    )
                }
            }

            SpacerHeight(height = convertPxToDpHeight(20))
        }

        SpacerHeight(height = convertPxToDpHeight(30))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = convertPxToDpWidth(186), vertical = 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel only calls onDismiss. Any digits entered so far are not passed out.
            Negative(
                modifier = Modifier.weight(1f),
                text = "취소",
                onClick = { onDismiss() }
            )

            SpacerWidth(width = 10.dp)

            // This must stay in step with the onDone handler above.
            Positive(
                modifier = Modifier.weight(1f),
                text = "확인",
                onClick = {
                    if (step.intValue == 1) {
                        if (newSafeNumber.value.length == 4) {
                            isError.value = false  // 에러 해제
                            confirmSafeNumber.value = ""
                            step.intValue = 2
                        } else {
                            isError.value = true   // 입력 오류 표시
                        }
                    } else {
                        // Same rule as onDone: the two entries must be equal and four digits long.
                        if (confirmSafeNumber.value == newSafeNumber.value && confirmSafeNumber.value.length == 4) {
                            focusManager.clearFocus()
                            onConfirm(newSafeNumber.value)
                        } else {
                            /** 입력 Error */
                            isError.value = true   // 입력 오류 표시
                            /** Error 후 처리 */
                            scope.launch {
                                // Start over from the first step with the mismatch header
                                showErrorHeader.value = true
                                // As in onDone, a mismatch resets both entries and returns to step
                                // 1.
                                newSafeNumber.value = ""
                                confirmSafeNumber.value = ""
                                step.intValue = 1
                            }
                        }
                    }
                }
            )
        }
        SpacerHeight(height = convertPxToDpHeight(30))
    }
}
