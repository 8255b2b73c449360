package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import kotlin.text.toIntOrNull
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.Negative
import net.sylavel.witti.launcher.dialog.message.Positive
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.textField.AppFocusOutlinedTextField
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Shows the arithmetic check inside CustomDialogLayout. Both closing the layout and the cancel
 * button call onDismiss, and onConfirm fires only after a correct answer.
 */
@Composable
fun SafeNumberDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
){
    CustomDialogLayout(
        modifier = Modifier,
        onDismiss = {
            onDismiss()
        },
        content= {
            OperatorDialog(
                onDismiss = {
                    onDismiss()
                },
                onConfirm = {
                    onConfirm()
                }
            )
        },
    )
}

// Asks the user to type the answer to a random addition or subtraction before confirming.
@Composable
private fun OperatorDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
){

    val focusRequester = remember { FocusRequester() }
    // Once set, this stays true while the user edits the answer. It is only hidden by dismissing
    // the dialog, which drops this composition.
    val showErrorText = remember { mutableStateOf(false) }

    // Each operand is a multiple of 10 from 10 to 90. Sums fall in 20..180 and differences in
    // 0..80, so every answer fits the three-character limit on the input field.
    val a = remember { (1..9).random() * 10 }
    val b = remember { (1..9).random() * 10 }
    // The operands and the operator are remembered, so the question does not change on
    // recomposition. The swap below is recomputed each time from those same values, so num1 and
    // num2 also stay stable.
    val operator = remember { listOf("+", "-").random() }

    // 뺄셈일 때 음수가 되지 않도록 처리
    val (num1, num2) = if (operator == "-" && a < b) b to a else a to b

    // The result is fixed from the first composition. For example, a = 30, b = 70 and "-" swap to
    // 70 - 30, so the expected answer is 40. Since num1 >= num2 for subtraction, the result is
    // never negative and the user never needs to type a minus sign.
    val result = remember { if (operator == "+") num1 + num2 else num1 - num2 }

    // The raw field text. It is parsed only when the confirm button is pressed.
    var userAnswer by remember { mutableStateOf("") }

    // The Unit key runs this once per entry into composition, so the answer field gets focus when
    // the dialog opens rather than on every recomposition.
    LaunchedEffect(Unit){
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
        ,
    ) {
        SpacerHeight(height = 30.convertPxToDpHeight())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 52.convertPxToDpWidth()
                )
                .clip(RoundedCornerShape(42.convertPxToDpWidth()))
                .background(
                    color = colorResource(R.color.white)
                )
                .padding(
                    horizontal = 75.convertPxToDpWidth(),
                    vertical = 19.convertPxToDpHeight()
                )
            ,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                ,
                text = "안심 번호변경을 위해\n다음 연산의 정답을 입력해주세요.",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_7D7D7D),
                    fontSize = 36.convertPxToSpScaled(),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center
                )
            )
            SpacerHeight(height = 14.convertPxToDpHeight())
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.convertPxToDpWidth())
                ,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = num1.toString(),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = operator,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = num2.toString(),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = "=",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )

                SpacerWidth(width = 32.convertPxToDpWidth())

                // The field holds at most 3 characters, which covers the largest possible answer
                // of 180. The NumberPassword keyboard type asks the IME for a digit keypad.
                AppFocusOutlinedTextField(
                    modifier = Modifier
                        .width(200.convertPxToDpWidth())
                        .focusRequester(focusRequester)
                    ,
                    contentPadding = PaddingValues(
                        vertical = 15.convertPxToDpHeight(),
                        horizontal = 30.convertPxToDpWidth()
                    ),
                    textStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center,
                        lineHeight = 68.convertPxToSpScaled(),
                    ),
                    hintTextStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    value = userAnswer
                    ,
                    containerColor = Color.Transparent,
                    maxLength = 3,
                    alignment = Alignment.Center,
                    onValueChange = {
                        userAnswer = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                )

            }

            SpacerHeight(height = 14.convertPxToDpHeight())

            // The error line is added below the question only after a failed confirm, which makes
            // the white card grow.
            if(showErrorText.value){
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                    ,
                    text = "정답이 아닙니다. 다시 입력해 주세요.",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_FF2323),
                        fontSize = 20.convertPxToSpScaled(),
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    )
                )
            }

        }
        SpacerHeight(height = 30.convertPxToDpHeight())

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 186.convertPxToDpWidth()
                )
            ,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ){
            // Cancel calls onDismiss without checking the answer.
            Negative(
                modifier = Modifier
                    .weight(1f)
                ,
                text = "취소",
                onClick = {
                    onDismiss()
                }
            )

            SpacerWidth(width = 10.dp)

            // Empty or non-numeric input parses to null. Null never equals the Int result, so it
            // counts as a wrong answer and shows the error.
            Positive(
                modifier = Modifier
                    .weight(1f)
                ,
                text = "확인",
                onClick = {
                    val answer = userAnswer.toIntOrNull()

                    if(answer == result){
                        onConfirm()
                        // This leaves only the click lambda, so a correct answer never sets the
                        // error flag.
                        return@Positive
                    }

                    showErrorText.value = true
                }
            )
        }
        SpacerHeight(height = 30.convertPxToDpHeight())
    }
}
