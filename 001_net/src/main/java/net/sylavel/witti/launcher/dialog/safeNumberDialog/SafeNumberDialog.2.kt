package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.Negative
import net.sylavel.witti.launcher.dialog.message.Positive
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.safenumber.SafeNumberInputBox
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Emits several sibling elements (hidden field, card, spacers, button row) with no wrapper, so the
 * caller's layout decides how they stack. Confirmation succeeds only when the typed text equals
 * currentSafeNumber exactly.
 */
@Composable
private fun NormalDialog(
    currentSafeNumber: String,
    changeSafeNumber: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {

    // Digits typed so far. The field's onValueChange keeps at most the first 4 characters, so this
    // holds 0 to 4 characters.
    val safeNumber = remember { mutableStateOf("") }

    // Ranges 0 to 4 and decides which box is filled, editing or showing the cursor.
    val currentLength = safeNumber.value.length

    // Set to true only after a failed confirm. Nothing in this function sets it back to false, so
    // the message stays while the user retypes.
    val isError = remember {
        mutableStateOf(false)
    }

    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs once, after the first composition has attached focusRequester to the hidden field, so
    // the keyboard targets it as soon as the dialog opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }


    // Zero-height field that receives the keyboard input shown in the boxes below
    BasicTextField(
        value = safeNumber.value,
        onValueChange = { safeNumber.value = it.take(4) },
        modifier = Modifier
            .fillMaxWidth(1f)
            .alpha(1f)
            .height(0.dp)
            .focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                if (currentSafeNumber == safeNumber.value) {
                    // Because input is capped at 4 characters, a currentSafeNumber of any other
                    // length never matches.
                    onConfirm()
                } else {
                    isError.value = true
                }
            }
        )
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SpacerHeight(convertPxToDpHeight(10))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = convertPxToDpWidth(52))
                .clip(RoundedCornerShape(convertPxToDpWidth(42)))
                .background(colorResource(R.color.white))
                .padding(horizontal = convertPxToDpWidth(75), vertical = convertPxToDpHeight(19)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {


            Text(
                text = "안심 번호를 입력해 주세요",
                modifier = Modifier
                    .fillMaxWidth(),
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_7D7D7D),
                    fontSize = convertPxToSpScaled(36),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center
                )
            )

            SpacerHeight(convertPxToDpHeight(30))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = convertPxToDpWidth(40),
                    alignment = Alignment.CenterHorizontally
                )
            ) {


                // Example with "12": boxes 0 and 1 are filled, box 2 is editing, and the cursor
                // shows on box 1. With 0 digits no box shows the cursor. With 4 digits no box is
                // editing.
                for (i in 0 until 4) {
                    val isEditing = i == currentLength
                    val isFilled = i < currentLength
                    val value = safeNumber.value.getOrNull(i)
                    val isCursorVisible = i == currentLength - 1
                    // The boxes only display the state. Tapping one refocuses the hidden field and
                    // reopens the keyboard in case it was dismissed.
                    Modifier
                        .size(convertPxToDpWidth(120))
                        .click(onClick = {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        })
                        .let {
                            SafeNumberInputBox(
                                modifier = it,
                                isEditing = isEditing,
                                isFilled = isFilled,
                                value = value,
                                isCursorVisible = isCursorVisible
                            )
                        }


                }
            }
            SpacerHeight(convertPxToDpHeight(18))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The error text sits on the left, and SpacerWeight pushes the lock icon and the
                // change link to the right edge.
                if (isError.value == true) {
                    Text(
                        text = "안심 번호가 일치하지 않습니다 다시 입력해 주세요.",
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_FF2323),
                            fontSize = convertPxToSpScaled(20),
                            fontFamily = tmoney,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                SpacerWeight()
                Image(
                    modifier = Modifier.size(
                        width = convertPxToDpWidth(20),
                        height = convertPxToDpHeight(25),
                    ),
                    painter = painterResource(R.drawable.lock_gray),
                    contentDescription = null,
                )

                SpacerWidth(convertPxToDpWidth(5))
                // Calls changeSafeNumber without checking what has been typed.
                Text(
                    modifier = Modifier.click(onClick = {
                        changeSafeNumber()
                    }),
                    text = "변경하기",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_ADADAD),
                        fontSize = convertPxToSpScaled(24),
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    SpacerHeight(convertPxToDpHeight(20))


    // Both buttons take weight 1f, so they split the padded width equally.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = convertPxToDpWidth(186)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        Negative(
            modifier = Modifier.weight(1f),
            text = "취소",
            onButtonClick = {
                onDismiss()
            }
        )

        SpacerWidth(convertPxToDpWidth(10))

        Positive(
            modifier = Modifier.weight(1f),
            text = "확인",
            onButtonClick = {
                if (currentSafeNumber == safeNumber.value) {
                    // Focus is cleared before onConfirm, which hides the keyboard. The Done key
                    // path calls onConfirm without clearing focus.
                    focusManager.clearFocus()
                    onConfirm()
                } else {
                    // The typed digits are kept after a mismatch. The user has to delete them to
                    // retry.
                    isError.value = true
                }
            }
        )


    }

    SpacerHeight(convertPxToDpHeight(30))
}
