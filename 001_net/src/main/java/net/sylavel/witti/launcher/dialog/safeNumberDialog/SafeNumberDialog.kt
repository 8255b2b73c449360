/*
 * Drives a three-step safe number dialog in Compose. In the NORMAL step the user retypes the
 * current four-digit number. The OPERATOR step asks for the answer to a random sum or difference,
 * and the CHANGE step takes a new four-digit number twice. The first SafeNumberDialog overload
 * keeps a local copy of the ui state and swaps the body by its dialogInitialize value: the change
 * link moves NORMAL to OPERATOR, and a correct answer moves OPERATOR to CHANGE. The second
 * overload shows only the arithmetic step. Both number steps capture keys in a hidden
 * BasicTextField and draw the digits in four SafeNumberInputBox cells under the shared yellow
 * Header bar.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import kotlin.text.toIntOrNull
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.Negative
import net.sylavel.witti.launcher.dialog.message.Positive
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.dialog.AppDialog
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.safenumber.SafeNumberInputBox
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.textField.AppFocusOutlinedTextField
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

// This file holds the entry point of the safe number dialog. It shows the dialog frame
// and picks which body to display from the current dialog state.

@Composable
fun SafeNumberDialog(
    uiState: SafeNumberDialogUiState,
    onDismiss : () -> Unit = {},
    onConfirm : () -> Unit = {},
    onChangedSafeNumber : (String) -> Unit = {},
) {
    // The state is seeded once from the parameter and has no key, so a later
    // uiState passed by the caller is ignored while this stays composed; the steps
    // below change only this local copy.
    val uiState = remember {
        mutableStateOf(uiState)
    }

    // The frame is handed a no-op onDismiss, so the caller's onDismiss is reached only through the
    // step bodies, either from their Cancel buttons or from the completion lambdas built below.
    AppDialog(
        modifier = Modifier.padding(horizontal = convertPxToDpWidth(450)),
        onDismiss = {},
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // OPERATOR and CHANGE share the change title, so the header text stays the same across
            // the whole change flow, while NORMAL gets its own check title.
            val headerTitle = when (uiState.value.dialogInitialize) {
                SafeNumberDialogInitialize.NORMAL -> "안심 번호 확인"
                SafeNumberDialogInitialize.OPERATOR -> "안심 번호 변경"
                SafeNumberDialogInitialize.CHANGE -> "안심 번호 변경"
            }

            // The title is read from the local state, so it updates on the recomposition that
            // follows a step callback rewriting dialogInitialize.
            Header(headerTitle)

            Column(
                modifier = Modifier.background(colorResource(id = R.color.color_FFF8DF)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each branch calls a different composable, so the state remembered inside a step
                // (typed digits, the random question, error flags) is dropped when the step
                // changes and starts fresh if that step is shown again.
                when (uiState.value.dialogInitialize) {
                    SafeNumberDialogInitialize.NORMAL -> {
                        // The changeSafeNumber lambda is keyed on the remembered MutableState
                        // holder, which does not change between recompositions, so it is built
                        // once. Invoking it switches NORMAL to OPERATOR, putting the arithmetic
                        // check in front of any change.
                        NormalDialog(
                            currentSafeNumber = uiState.value.currentSafeNumber,
                            changeSafeNumber = remember(uiState) {
                                {
                                    uiState.value = uiState.value.copy(dialogInitialize = SafeNumberDialogInitialize.OPERATOR)
                                }
                            },
                            onDismiss = onDismiss,
                            onConfirm = remember(onConfirm, onDismiss) {
                                {
                                    // NormalDialog calls this only when the typed digits equal
                                    // currentSafeNumber; success is reported first and the close
                                    // request follows.
                                    onConfirm()
                                    onDismiss()
                                }
                            }
                        )
                    }
                    SafeNumberDialogInitialize.OPERATOR -> {
                        OperatorDialog(
                            onDismiss = onDismiss,
                            onConfirm = remember(uiState) {
                                {
                                    // A correct arithmetic answer only advances to CHANGE; nothing
                                    // is reported to the caller at this point.
                                    uiState.value = uiState.value.copy(dialogInitialize = SafeNumberDialogInitialize.CHANGE)
                                }
                            }
                        )
                    }
                    SafeNumberDialogInitialize.CHANGE -> {
                        ChangeDialog(
                            onDismiss = onDismiss,
                            onConfirm = remember(onChangedSafeNumber, onDismiss) {
                                { number: String ->
                                    onChangedSafeNumber(number)
                                    // The new number reaches onChangedSafeNumber before onDismiss
                                    // is called. onConfirm is not called on this path; it belongs
                                    // to the NORMAL step only.
                                    onDismiss()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Standalone variant that shows only the arithmetic check. Unlike the first overload, a correct
 * answer calls onConfirm without onDismiss, so closing after success is left to the caller.
 */
@Composable
fun SafeNumberDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
){
    // onDismiss is forwarded both to the frame and to the Cancel button inside OperatorDialog, so
    // either route ends in the same callback.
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

/**
 * The safe number dialog's card for a single step: the same frame and yellow header as
 * SafeNumberDialog, titled for the change flow. A dismiss request (back key, outside tap) calls
 * onDismiss.
 */
@Composable
private fun CustomDialogLayout(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is kept, and the same convertPxToDpWidth(450) horizontal padding used
    // by the first overload is appended to it.
    AppDialog(
        modifier = modifier.padding(horizontal = convertPxToDpWidth(450)),
        onDismiss = onDismiss,
    ) {
        // Here the cream background covers the header as well; Header paints its own yellow row on
        // top of it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.color_FFF8DF)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header("안심 번호 변경")
            content()
        }
    }
}

// Asks the user to type the answer to a random addition or subtraction before confirming.
@Composable
private fun OperatorDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
){

    val focusRequester = remember { FocusRequester() }
    val showErrorText = remember { mutableStateOf(false) }

    // Each operand is a multiple of ten from 10 to 90. remember keeps the values, so a
    // recomposition (for example after each keystroke) does not draw a new question.
    val a = remember { (1..9).random() * 10 }
    val b = remember { (1..9).random() * 10 }
    val operator = remember { listOf("+", "-").random() }

    // 뺄셈일 때 음수가 되지 않도록 처리
    val (num1, num2) = if (operator == "-" && a < b) b to a else a to b

    // The swap above puts the larger operand first for subtraction, so result ranges from 0 to 80
    // for minus and from 20 to 180 for plus. Example: a = 30, b = 70, minus gives 70 - 30 = 40.
    // num1 and num2 come from remembered values, so this one-time result always matches the
    // numbers on screen.
    val result = remember { if (operator == "+") num1 + num2 else num1 - num2 }

    var userAnswer by remember { mutableStateOf("") }

    // Keyed on Unit, this runs once each time the step enters composition and moves focus to the
    // answer field, so the keyboard targets it without a tap.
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
            // num1, the operator, num2 and the equals sign are drawn left to right with the answer
            // field last, so the row reads as the full equation.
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

                // maxLength = 3 covers the largest possible answer, 180.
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
                    placeholderStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5D5D5D),
                        fontSize = 68.convertPxToSpScaled(),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center
                    ),
                    value = userAnswer
                    ,
                    backgroundColor = Color.Transparent,
                    maxLength = 3,
                    contentAlignment = Alignment.Center,
                    onValueChange = {
                        userAnswer = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Next
                    ),
                    maxLines = 1,
                )

            }

            SpacerHeight(height = 14.convertPxToDpHeight())

            // showErrorText is only ever set to true, so after one wrong answer the message stays
            // while the user edits, until the step leaves composition.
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

            // toIntOrNull yields null for empty or non-numeric text, and null never equals the Int
            // result, so such input shows the error. A wrong answer keeps the typed text in the
            // field. Example: with result 40, the input "040" parses to 40 and passes.
            Positive(
                modifier = Modifier
                    .weight(1f)
                ,
                text = "확인",
                onClick = {
                    val answer = userAnswer.toIntOrNull()

                    if(answer == result){
                        onConfirm()
                        // Leaving the click lambda here keeps the error flag from being set after
                        // a correct answer.
                        return@Positive
                    }

                    showErrorText.value = true
                }
            )
        }
        SpacerHeight(height = 30.convertPxToDpHeight())
    }
}

/**
 * Step where the user retypes the current safe number. Keys go into a zero-height BasicTextField,
 * and the four boxes only render that string and refocus the field when tapped. The keyboard Done
 * action and the confirm button run the same equality check against currentSafeNumber, but only
 * the button clears focus first. The top-level children are emitted straight into the caller's
 * column, so they stack under the header there.
 */
@Composable
private fun NormalDialog(
    currentSafeNumber: String,
    changeSafeNumber: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {

    // onValueChange trims with take(4), so this holds at most the first four characters, even for
    // pasted input.
    val safeNumber = remember { mutableStateOf("") }

    // Recomputed on every recomposition from the stored string, so the box states below follow the
    // latest keystroke.
    val currentLength = safeNumber.value.length

    val isError = remember {
        mutableStateOf(false)
    }

    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs once on entry, so the hidden field receives keys as soon as the step appears.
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
                    // In the first overload this onConfirm also closes the dialog; focus is not
                    // cleared on this path.
                    onConfirm()
                } else {
                    // A mismatch only raises the flag; the typed digits stay. Nothing in this step
                    // sets isError back to false, so the message remains while the user retypes.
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


                // Worked example for "12" (currentLength 2): boxes 0 and 1 are filled, box 1 is
                // marked previous, box 2 is the editing box and box 3 is empty. At length 4 no box
                // is editing and box 3 is previous. At length 0 box 0 is editing and none is
                // previous, since currentLength - 1 is -1.
                for (i in 0 until 4) {
                    val isEditing = i == currentLength
                    val isFilled = i < currentLength
                    // getOrNull gives null for slots past the typed length instead of throwing.
                    val value = safeNumber.value.getOrNull(i)
                    val isCursorVisible = i == currentLength - 1
                    // Each box gets a 120-px square whose click refocuses the hidden field and
                    // asks the software keyboard, when a controller exists, to show. Tapping any
                    // box therefore reopens input after the keyboard was closed.
                    Modifier
                        .size(convertPxToDpWidth(120))
                        .click(onClick = {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        })
                        .let {
                            SafeNumberInputBox(
                                modifier = it,
                                isFocused = isEditing,
                                hasValue = isFilled,
                                value = value,
                                isPrevious = isCursorVisible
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
                // The error text sits left of the weighted spacer, so the lock icon and the change
                // link stay at the right edge whether or not the text shows.
                if (isError.value) {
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
                // Tapping the change link calls changeSafeNumber whatever has been typed; in the
                // first overload that switches to the arithmetic step.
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
            onClick = {
                onDismiss()
            }
        )

        SpacerWidth(convertPxToDpWidth(10))

        // Same check as the Done action, but focus is cleared from the hidden field before
        // onConfirm runs.
        Positive(
            modifier = Modifier.weight(1f),
            text = "확인",
            onClick = {
                if (currentSafeNumber == safeNumber.value) {
                    focusManager.clearFocus()
                    onConfirm()
                } else {
                    isError.value = true
                }
            }
        )


    }

    SpacerHeight(convertPxToDpHeight(30))
}

// Two-step safe number change: enter a new 4-digit number, then enter it again to confirm.
@Composable
private fun ChangeDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    /** 1 = 최초 입력, 2 = 확인 */
    val step = remember { mutableIntStateOf(1) }
    // newSafeNumber holds the first entry and confirmSafeNumber the second; the hidden field's
    // onValueChange caps each at four characters.
    val newSafeNumber = remember { mutableStateOf("") }
    val confirmSafeNumber = remember { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    /** Header Text에서 사용 */
    val showErrorHeader = remember { mutableStateOf(false) }



    // One requester serves the single hidden field for both steps, so focus carries over when step
    // changes from 1 to 2.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    /** TOP TITLE */
    val topTitle =
        when {
            // Order matters: the mismatch text is checked before the plain step 1 title.
            // showErrorHeader is never set back to false, so after one mismatch every later step 1
            // screen keeps the retry message, while step 2 always shows its own title.
            step.intValue == 1 && showErrorHeader.value -> "안심번호가 일치하지 않습니다\n 처음부터 다시 시도해 주세요."
            step.intValue == 1 -> "새로운 안심 번호를 입력해 주세요"
            step.intValue == 2 -> "확인을 위해 한번더 입력해 주세요"
            else -> ""
        }

    /** 안심번호 */
    val currentInput = if (step.intValue == 1) newSafeNumber.value else confirmSafeNumber.value
    // The boxes and the hidden field both read currentInput. When step goes from 1 to 2, the
    // display switches to the cleared confirm string and all four boxes empty out.
    val currentLength = currentInput.length

    val keyboardOptions =
        KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        )

    // The confirm button below repeats this logic step for step, so the Done key and the button
    // behave alike only while both copies match.
    val keyboardActions =
        KeyboardActions(
            onDone = {
                if (step.intValue == 1) {
                    // Step 1 accepts only a full four-digit entry. Example: "123" stays on step 1
                    // and "1234" moves on. Clearing confirmSafeNumber first makes the second entry
                    // start empty.
                    if (newSafeNumber.value.length == 4) {
                        isError.value = false  // 에러 해제
                        confirmSafeNumber.value = ""
                        step.intValue = 2
                    } else {
                        isError.value = true   // 입력 오류 표시
                    }
                } else {
                    // Example: a first entry of 1234 and a second of 1234 call onConfirm("1234");
                    // a second entry of 1243 starts over from step 1.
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
                            // The reset runs in a coroutine of the remembered scope, which is
                            // cancelled if ChangeDialog leaves the composition. It wipes both
                            // entries and returns to step 1, and the flag set just before switches
                            // the title to the retry message.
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
                // Only the string for the current step is written, trimmed to four characters, and
                // the other entry is untouched while typing. The field is made transparent with
                // alpha(0f) but still takes its height in the layout.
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
                // Same box rules as NormalDialog, applied to whichever entry the step is on.
                // Example: with "12", box 2 is editing and box 1 is marked previous.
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
                        isFocused = (index == currentLength),
                        hasValue = (index < currentLength),
                        value = currentInput.getOrNull(index),
                        isPrevious = (index == currentLength - 1)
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
            Negative(
                modifier = Modifier.weight(1f),
                text = "취소",
                onClick = { onDismiss() }
            )

            SpacerWidth(width = 10.dp)

            // Mirrors the keyboard Done action above: step 1 needs four digits, and step 2 needs
            // an exact match.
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
                                // Same reset as the Done path: both entries are cleared and step
                                // returns to 1, so the user re-enters the new number from scratch.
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

/**
 * Draws the yellow title bar. weight(1f) stretches the text across the whole row, so
 * TextAlign.Center centers it in the bar. A null title draws an empty bar.
 */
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

/**
 * Renders the first overload inside the app theme once for each state that
 * SafeNumberDialogUiStateProvider supplies; the callbacks keep their empty defaults.
 */
@DevicePreviews
@Composable
fun SafeNumberDialogPreview(
    @PreviewParameter(SafeNumberDialogUiStateProvider::class) safeNumberDialogUiState: SafeNumberDialogUiState
) {
    WittiLauncherAndroidTheme {
        SafeNumberDialog(uiState = safeNumberDialogUiState)
    }
}
