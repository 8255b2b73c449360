/*
 * Builds the launcher's login screen from a view model's state. LoginRoute collects
 * LoginViewModel's uiState with lifecycle awareness and passes its fields and method references to
 * the stateless LoginScreen. Typing in the id and password fields flows up through setId and
 * setPassword, and the button calls login. Navigation to the parent-password screen runs only when
 * the state's moveParentPassword flag turns true, through a LaunchedEffect. Every size comes from
 * design pixel values passed through the convert helpers, and the password visibility toggle is
 * the only state held in the composables themselves.
 */
package net.sylavel.witti.launcher.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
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
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.textField.AppFocusOutlinedTextField
import net.sylavel.witti.launcher.ui.compose.textField.AsteriskVisualTransformation
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Gets its view model from Hilt by default and turns it into plain values and callbacks, so
 * LoginScreen never touches the view model directly.
 */
@Composable
fun LoginRoute(
    model: LoginViewModel = hiltViewModel(),
    moveParentPassword: () -> Unit,
) {

    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition through the delegated property.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The wrapped navigation lambda calls the caller's moveParentPassword first and then notifies
    // the view model, so navigation starts before the model hears of it.
    LoginScreen(
        uiState = uiState,
        setId = model::setId,
        setPassword = model::setPassword,
        login = model::login,
        moveParentPassword = {
            moveParentPassword()
            model.moveParentPassword()
        }
    )
}

/**
 * Stateless screen that draws uiState and reports events through lambdas. The lambdas default to
 * no-ops so the preview can call it with only a state.
 */
@Composable
fun LoginScreen(
    uiState: LoginUiState,
    moveParentPassword: () -> Unit = {},
    setId: (String) -> Unit = {},
    setPassword: (String) -> Unit = {},
    login: () -> Unit = {}
) {

    // Keyed on the flag's value, so the effect restarts only when the flag changes, not on every
    // recomposition. It runs once on first composition if the flag is already true. It fires again
    // after the flag goes false and then true.
    LaunchedEffect(uiState.moveParentPassword) {
        if (uiState.moveParentPassword) {
            moveParentPassword.invoke()
        }
    }

    // 배경
    Image(
        painter = painterResource(id = R.drawable.login_back),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )

    // Loading, refreshing and lock flags go straight from uiState to Screen, and everything in the
    // trailing lambda is its content.
    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isScreenLock = uiState.isScreenLock
    ) {

        // Vertical scrolling lets the fixed pixel-based layout still be reached when it is taller
        // than the screen, for example on a short display.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Horizontal sizes use the width converter and vertical sizes use the height
            // converter, so a 180 px design gap scales with the screen height.
            SpacerHeight(180.convertPxToDpHeight())


            // 로고 와비옥
            Image(
                painter = painterResource(id = R.drawable.logo_wittybok),
                contentDescription = null,
                modifier = Modifier.size(
                    width = 400.convertPxToDpWidth(),
                    height = 165.convertPxToDpHeight()
                )
            )



            // Centred row of woman image, form column and man image. In design pixels the row is
            // 300 + 10 + 674 + 34 + 300 = 1318 wide, counting the 674 px fields and button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 여자 이미지
                Image(
                    painter = painterResource(id = R.drawable.woman),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = 300.convertPxToDpWidth(),
                        height = 456.convertPxToDpHeight()
                    )
                )

                // The gap before the form is 10 px, while the gap after it is 34 px.
                SpacerWidth(10.convertPxToDpWidth())


                Column(
                    horizontalAlignment = Alignment.Start
                ) {

                    // 아이디
                    IdContent(uiState.id, setId)

                    // The id warning below is always laid out and shows an empty string when
                    // idEmpty is false. An empty Text still takes one line, so the fields under it
                    // do not shift when the message appears.
                    SpacerHeight(height = 10.convertPxToDpHeight())

                    // 아이디 경고 메세지
                    Text(
                        modifier = Modifier.padding(start = 33.convertPxToDpWidth()),
                        text = if (uiState.idEmpty) "아이디를 입력해주세요" else "",
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_FF2323),
                            fontSize = 20.convertPxToSpScaled(),
                            fontWeight = FontWeight(400),
                            fontFamily = tmoney
                        )
                    )

                    // 비밀번호
                    PwContent(uiState.password, setPassword)

                    // The password warning line also carries errors from the view model. pwEmpty
                    // wins: with pwEmpty true and a non-empty errorMessage, the empty-password
                    // text is shown. Otherwise errorMessage is shown if present, else nothing.
                    SpacerHeight(height = 10.convertPxToDpHeight())

                    // 비밀번호 경고 메세지
                    Text(
                        modifier = Modifier.padding(start = 33.convertPxToDpWidth()),
                        text = if (uiState.pwEmpty) "비밀번호를 입력해 주세요" else if (uiState.errorMessage.isNotEmpty()) uiState.errorMessage else "",
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.red),
                            fontSize = 20.convertPxToSpScaled(),
                            fontWeight = FontWeight(400),
                            fontFamily = tmoney
                        )
                    )

                    // loginButtonEnable comes from the state and is passed along with the login
                    // callback.
                    SpacerHeight(height = 20.convertPxToDpHeight())

                    // 로그인 버튼
                    LoginButton(login, uiState.loginButtonEnable)

                }


                // Spacer before the man image, mirroring the 300×456 px woman image on the other
                // side.
                SpacerWidth(34.convertPxToDpWidth())

                // 남자 이미지
                Image(
                    painter = painterResource(id = R.drawable.man),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = 300.convertPxToDpWidth(),
                        height = 456.convertPxToDpHeight()
                    )
                )
            }


            // Pushes the customer-centre line down 307 design pixels below the form row.
            SpacerHeight(height = 307.convertPxToDpHeight())

            // 텍스트
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "고객센터 0000-0000 (평일 09:30 ~ 18:30 / 점심시간 12:30 ~ 13:30)",
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_7C776D),
                    fontSize = 24.convertPxToSpScaled(),
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}

/**
 * Id input field. Its trailing clear icon appears only when the id has at least one character.
 * Clicking it sends an empty string through inputId, so clearing goes through the same setter as
 * typing.
 */
@Composable
private fun IdContent(id: String, inputId: (String) -> Unit) {

    AppFocusOutlinedTextField(
        modifier = Modifier
            .width(674.convertPxToDpWidth()),
        value = id,
        placeholder = "아이디",
        textStyle = TextStyle(
            color = Color(0xFF5E4030),
            fontSize = 32.convertPxToSpScaled(),
            fontWeight = FontWeight(800),
            fontFamily = tmoney
        ),
        placeholderStyle = TextStyle(
            color = Color(0xFFC8E6F9),
            fontSize = 32.convertPxToSpScaled(),
            fontWeight = FontWeight(800),
            fontFamily = tmoney
        ),
        onValueChange = inputId,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        borderWidth = 4.convertPxToDpWidth(),
        borderRadius = 20.convertPxToDpWidth(),
        contentPadding = PaddingValues(
            horizontal = 30.convertPxToDpWidth(),
            vertical = 27.convertPxToDpHeight()
        ),
        imageButton = if (id.isNotEmpty()) {
            painterResource(R.drawable.del_text_field)
        } else {
            null
        },
        imageButtonClick = {
            inputId("")
        }
    )
}

/**
 * Password field with a show/hide toggle. The entered value always goes up through inputPw, and
 * only how it is displayed is decided here.
 */
@Composable
private fun PwContent(password: String, inputPw: (String) -> Unit) {

    // rememberSaveable keeps the toggle across configuration changes. The toggle lives here, not
    // in uiState, so the view model never sees it.
    var isVisiblePassword: Boolean by rememberSaveable() {
        mutableStateOf(false)
    }

    AppFocusOutlinedTextField(
        modifier = Modifier
            .width(674.convertPxToDpWidth()),
        value = password,
        placeholder = "비밀번호",
        textStyle = TextStyle(
            color = Color(0xFF5E4030),
            fontSize = 32.convertPxToSpScaled(),
            fontWeight = FontWeight(800),
            fontFamily = tmoney
        ),
        placeholderStyle = TextStyle(
            color = Color(0xFFC8E6F9),
            fontSize = 32.convertPxToSpScaled(),
            fontWeight = FontWeight(800),
            fontFamily = tmoney
        ),
        onValueChange = inputPw,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Password
        ),
        borderWidth = 4.convertPxToDpWidth(),
        borderRadius = 20.convertPxToDpWidth(),
        contentPadding = PaddingValues(
            horizontal = 30.convertPxToDpWidth(),
            vertical = 27.convertPxToDpHeight()
        ),
        visualTransformation = if (isVisiblePassword) {
            VisualTransformation.None
        } else {
            // Masks only what is drawn. The value sent to inputPw stays the plain text the user
            // typed.
            AsteriskVisualTransformation()
        },
        imageButton = if (password.isBlank()) {
            // Uses isBlank, unlike the id field's isNotEmpty, so a password of only spaces such as
            // "   " shows no toggle icon.
            null
        } else {
            if (isVisiblePassword) {
                // The icon follows the current visibility state: pw_visible while shown,
                // pw_un_visible while masked.
                painterResource(R.drawable.pw_visible)
            } else {
                painterResource(R.drawable.pw_un_visible)
            }

        },
        imageButtonClick = {
            isVisiblePassword = !isVisiblePassword
        }
    )
}

/**
 * Fixed 674 px-wide text button. enable picks the background between two colour resources, and
 * onClick is wrapped and forwarded to the button.
 */
@Composable
private fun LoginButton(onClick: () -> Unit, enable: Boolean) {
    AppTextButton(
        modifier = Modifier
            .width(674.convertPxToDpWidth()),
        textStyle = LocalTextStyle.current.copy(
            color = colorResource(id = R.color.white),
            fontSize = 32.convertPxToSpScaled(),
            fontWeight = FontWeight.Bold,
            fontFamily = tmoney
        ),
        contentPadding = PaddingValues(
            horizontal = 27.convertPxToDpWidth(),
            vertical = 20.convertPxToDpHeight()
        ),
        text = "로그인",
        cornerRadius = 12.convertPxToDpWidth(),
        backgroundColor = if (enable) {
            colorResource(id = R.color.color_43B7FF)
        } else {
            colorResource(id = R.color.color_C6CFDA)
        },
        onClick = { onClick() }
    )
}

/**
 * Renders LoginScreen once for each state that LoginUiStateProvider supplies, inside the app
 * theme, with the no-op default callbacks.
 */
@DevicePreviews
@Composable
private fun LoginScreenPreview(@PreviewParameter(LoginUiStateProvider::class) uiState: LoginUiState) {
    WittiLauncherAndroidTheme {
        LoginScreen(uiState = uiState)
    }
}
