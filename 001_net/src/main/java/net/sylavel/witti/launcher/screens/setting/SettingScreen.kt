/*
 * Builds the settings screen: a header with a back button and title, a scrollable list of setting
 * categories on the left, and a pane on the right that shows the route for the selected category.
 * SettingRoute reads the view model's state with lifecycle awareness and passes it, along with the
 * view model's methods as callbacks, into the stateless SettingScreen. Clicking a list row reports
 * its category upward, and the pane is redrawn from the selectedCategory in the next state. The
 * developer mode row is listed only while setDeveloperMode is true, and the device information
 * pane is the route that asks to turn it on.
 */
package net.sylavel.witti.launcher.screens.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.screens.setting.classsetting.ClassSettingRoute
import net.sylavel.witti.launcher.screens.setting.customerservice.CustomerServiceRoute
import net.sylavel.witti.launcher.screens.setting.developermode.DeveloperModeRoute
import net.sylavel.witti.launcher.screens.setting.deviceInformaiton.DeviceInformationRoute
import net.sylavel.witti.launcher.screens.setting.language.LanguageRoute
import net.sylavel.witti.launcher.screens.setting.preferences.PreferencesRoute
import net.sylavel.witti.launcher.screens.setting.safesetting.SafeSettingRoute
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.preview.NonePreview
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Because hiltViewModel() supplies the view model by default, callers normally pass only the back
 * action.
 */
@Composable
fun SettingRoute(
    model : SettingViewModel = hiltViewModel(),
    back: () -> Unit
) {
    // UI의 상태를 수집합니다. Lifecycle을 고려하여 상태를 관찰합니다.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The method references mean every selection and developer-mode change goes through the view
    // model, so SettingScreen keeps no state of its own and only redraws from uiState.
    SettingScreen(
        uiState = uiState, // 현재 UI 상태를 전달합니다.
        back = back, // 뒤로 가기 동작을 전달합니다.
        onClickCategory = model::onClickCategory, // 설정 카테고리를 클릭하면 onClickCategory 호출
        enableDeveloperMode = model::enableDeveloperMode // 개발자 모드 활성화 함수 전달
    )
}

/**
 * Every callback has a no-op default, so the preview can draw the screen from a state alone.
 */
@Composable
fun SettingScreen(
    uiState: SettingUiState, // 현재 UI 상태를 나타냅니다.
    back: () -> Unit = {}, // '이전'버튼 클릭
    onClickCategory: (SettingCatalog) -> Unit = {}, // 설정 카테고리 선택 시 호출
    enableDeveloperMode: (Boolean) -> Unit = {} // 개발자 모드 활성화를 위한 콜백
) {
    Column (
        modifier = Modifier.fillMaxSize()
    ) {
        Header(back = back) // 상단 헤더 표시

        Row (
            modifier = Modifier.fillMaxSize()
        ) {
            // With weights 1 and 4.1 in the same Row, the list gets 1/5.1 of the width, about
            // 19.6%, and the pane gets the remaining 80.4%. The vertical scroll lets the list grow
            // past the screen height.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.white))
                    .weight(1f)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // 개발자 모드에 따라 다른 설정 항목을 표시합니다.
                if (uiState.setDeveloperMode) {
                    // 모든 SettingCatalog 항목을 표시
                    for (category in SettingCatalog.entries) {
                        // This loop and the filtered one below differ only in whether
                        // DEVELOPER_MODE is dropped, so any SettingCatalog entry is listed
                        // automatically in the order of entries.
                        SettingCatalogItem(
                            category = category,
                            selectedCategory = uiState.selectedCategory,
                            onClickCategory = onClickCategory
                        )
                    }
                } else {
                    // DEVELOPER_MODE를 제외한 모든 SettingCatalog 항목을 표시
                    for (category in SettingCatalog.entries.filter { it != SettingCatalog.DEVELOPER_MODE }) {
                        SettingCatalogItem(
                            category = category,
                            selectedCategory = uiState.selectedCategory,
                            onClickCategory = onClickCategory
                        )
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(4.1f)
            ) {
                NonePreview {
                    // A selectedCategory value with no branch here falls into the else branch and
                    // leaves the pane empty.
                    when(uiState.selectedCategory) {
                        SettingCatalog.CLASS -> ClassSettingRoute()
                        SettingCatalog.SAFE -> SafeSettingRoute()
                        SettingCatalog.PREFERENCES -> PreferencesRoute()
                        SettingCatalog.LANGUAGE -> LanguageRoute()
                        SettingCatalog.CUSTOMER_SERVICE -> CustomerServiceRoute()
                        SettingCatalog.DEVICE_INFORMATION -> {
                            // This callback always passes true, so the device information pane can
                            // only ask for developer mode to be enabled.
                            DeviceInformationRoute {
                                enableDeveloperMode(true)
                            }
                        }
                        SettingCatalog.DEVELOPER_MODE -> {
                            // The Boolean from the developer mode pane is forwarded unchanged, so
                            // this pane can both enable and disable the mode.
                            DeveloperModeRoute {
                                enableDeveloperMode(it)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

}

/**
 * Pixel sizes are converted with the width helper for horizontal values and the height helper for
 * vertical ones, so spacing follows each screen axis separately.
 */
@Composable
private fun Header(
    back: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_FFE999))
            .padding(
                horizontal = convertPxToDpWidth(52),
                vertical = convertPxToDpHeight(37)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only this image is clickable, so the back action fires from the 86px icon and not from
        // the whole header.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .size(convertPxToDpWidth(86))
                .click {
                    back()
                }
        )

        SpacerWidth(width = convertPxToDpWidth(40))

        // The title is a fixed literal, while the category titles below come from string
        // resources.
        Text(
            text = "설정",
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_692E1C),
                fontSize = convertPxToSpScaled(40),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney
            )
        )
    }
}

/**
 * Draws one list row and highlights it when its category equals the selected one.
 */
@Composable
private fun SettingCatalogItem(
    category: SettingCatalog, // 현재 설정 카테고리
    selectedCategory: SettingCatalog, // 선택된 카테고리
    onClickCategory: (SettingCatalog) -> Unit, // 설정 카테고리 선택 시 호출
) {
    val selected = category == selectedCategory // 현재 카테고리가 선택된 상태인지 확인

    // The first padding forms a margin outside the clipped rounded background, and the second
    // padding adds space inside it. Moving clip or background before the first padding would paint
    // the highlight over the margin as well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = convertPxToDpWidth(42),
                top = convertPxToDpHeight(30),
                end = convertPxToDpWidth(30),
                bottom = convertPxToDpHeight(30)
            )
            .clip(
                RoundedCornerShape(convertPxToDpWidth(28))
            )
            .background(
                color = if (selected) colorResource(R.color.color_E7E5FF) else colorResource(R.color.white),
            )
            .padding(
                horizontal = convertPxToDpWidth(30),
                vertical = convertPxToDpHeight(18)
            )
            .click {
                onClickCategory(category) // 카테고리가 클릭되었을 때 콜백 호출
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // An alpha of 0 hides the icon but keeps its 47px slot. Because of that, the title keeps
        // the same position whether or not the row is selected.
        Image(
            imageVector = ImageVector.vectorResource(category.icon), // 아이콘 이미지 설정
            contentDescription = null,
            modifier = Modifier
                .size(convertPxToDpWidth(47))
                .alpha(if (selected) 1f else 0f) // 선택된 경우에만 아이콘 보이도록 설정
        )

        // With weight(1f) the text fills the width left after the icon, and TextAlign.End pushes
        // the title to the row's right edge.
        Text(
            text = stringResource(category.title), // 카테고리 제목 설정
            modifier = Modifier
                .weight(1f),
            style = LocalTextStyle.current.copy(
                color = if (selected) colorResource(R.color.color_7543FF) else colorResource(R.color.color_CCCCCC), // 폰트 색상 설정
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney,
                textAlign = TextAlign.End // 텍스트 오른쪽 정렬
            )
        )
    }
}

// 프리뷰 함수
@DevicePreviews
@Composable
fun SettingScreenPreview(
    @PreviewParameter(SettingUiStateProvider::class) uiState: SettingUiState
) {
    // Each state from SettingUiStateProvider is drawn inside the app theme. Since only uiState is
    // passed, clicks in the preview do nothing.
    WittiLauncherAndroidTheme {
        SettingScreen(uiState)
    }
}
