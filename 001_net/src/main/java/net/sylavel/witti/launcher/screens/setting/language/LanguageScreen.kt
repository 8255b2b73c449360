/*
 * Renders a language settings page that lists every Country as a selectable row inside a white
 * rounded card, with a fixed-height scrolling list and a custom scrollbar beside it. LanguageRoute
 * gets a Hilt-provided LanguageViewModel, collects its uiState and passes the state and the
 * model's onClickCountry handler to the stateless LanguageScreen. LanguageScreen builds one
 * CountryItem per enum entry, and each item compares its country with uiState.selectedCountry to
 * pick its background, text colour and check icon. A click only reports the country upward, so the
 * highlight moves only when the view model emits a new state.
 */
package net.sylavel.witti.launcher.screens.setting.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.scrollbar.AnimatedVerticalScrollbar
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * The default argument lets navigation call this with no arguments while Hilt supplies the model,
 * and a caller may still pass a model explicitly.
 */
@Composable
fun LanguageRoute(model: LanguageViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegated value triggers recomposition on each new state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    LanguageScreen(
        uiState = uiState,
        onClickCountry = model::onClickCountry,
    )
}

/**
 * Holds no selection state of its own, so a preview can render it from a plain state value; the
 * no-op default for onClickCountry is what the preview relies on.
 */
@Composable
fun LanguageScreen(
    uiState: LanguageSettingUiState,
    onClickCountry: (Country) -> Unit = {},
) {
    // The one scroll state is shared by the country column and AnimatedVerticalScrollbar, which is
    // how the thumb follows the list; it has to be hoisted here so both siblings see it.
    val scrollState = rememberScrollState()

    // Pixel design values are converted width-based for horizontal padding and height-based for
    // vertical padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_F9F9F9))
            .padding(
                start = convertPxToDpWidth(96),
                top = convertPxToDpHeight(40),
                end = convertPxToDpWidth(96),
                bottom = convertPxToDpHeight(126),
            )
    ) {
        Text(
            "언어 설정*",
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare,
            )
        )
        // Modifier order matters: the shadow comes before clip so the clip does not cut it, and
        // the background comes after clip so the card's corners are rounded; the last padding
        // insets the content inside the white area.
        Column(
            modifier = Modifier
                .padding(top = convertPxToDpHeight(32))
                .defaultDropShadow()
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .background(colorResource(R.color.white))
                .padding(
                    horizontal = convertPxToDpWidth(110),
                    vertical = convertPxToDpHeight(100),
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {

                // weight(1f) gives the list all the width left after the scrollbar, and the fixed
                // 600 px height makes the column scroll once the rows, spaced 42 px apart, exceed
                // it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(convertPxToDpHeight(600))
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(convertPxToDpHeight(42)),
                ) {
                    // Rows follow enum declaration order, so adding a Country entry adds a row
                    // with no other change here.
                    Country.entries.forEach { country ->
                        CountryItem(country, uiState.selectedCountry, onClickCountry)
                    }
                }

                AnimatedVerticalScrollbar(
                    modifier = Modifier.padding(start = convertPxToDpWidth(30)),
                    scrollState = scrollState,
                    thumbWidth = convertPxToDpWidth(10),
                    trackColor = colorResource(R.color.color_A3A3A3),
                    thumbHeight = convertPxToDpHeight(190),
                    thumbColor = colorResource(R.color.white),
                    thumbShape = RoundedCornerShape(0.dp),
                    railShape = RoundedCornerShape(0.dp),
                )
            }
        }
    }
}

@Composable
private fun CountryItem(
    country: Country,
    selectedCountry: Country?,
    onClickCountry: (Country) -> Unit,
) {
    // When selectedCountry is null no row matches, so every row is drawn unselected.
    val isSelected = country == selectedCountry
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(convertPxToDpWidth(16)))
            .background(
                if (isSelected) {
                    colorResource(R.color.color_E7E5FF)
                } else {
                    colorResource(R.color.color_F3F3F3)
                }
            )
            .click(onClick = remember(onClickCountry, country) { { onClickCountry(country) } })
            .padding(horizontal = convertPxToDpWidth(32), vertical = convertPxToDpHeight(28)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both dimensions use the width conversion of 88, so the white flag tile stays square on
        // any screen.
        Box(
            modifier = Modifier
                .size(convertPxToDpWidth(88))
                .clip(RoundedCornerShape(convertPxToDpWidth(12)))
                .background(
                    colorResource(R.color.white)
                )
        ) {
            Image(
                ImageVector.vectorResource(country.flag),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }
        SpacerWidth(width = convertPxToDpWidth(32))
        // The title is black for the selected row and light grey for the others, matching the
        // background swap above.
        Text(
            country.title,
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = if (isSelected) {
                    colorResource(R.color.color_black)
                } else {
                    colorResource(R.color.color_CCCCCC)
                },
                fontSize = convertPxToSpScaled(24),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney,
            )
        )
        SpacerWeight()
        // The drawable switches between blue and grey by selection; with a null
        // contentDescription, accessibility services get no label for the icon.
        Image(
            ImageVector.vectorResource(
                if (isSelected) R.drawable.btn_check_blue else R.drawable.btn_check_gray
            ),
            contentDescription = null,
            modifier = Modifier.size(convertPxToDpWidth(62)),
        )
    }
}

// Previews

@DevicePreviews
@Composable
fun LanguagePreview(
    @PreviewParameter(LanguageUiStateProvider::class) uiState: LanguageSettingUiState,
) {
    // Each state supplied by LanguageUiStateProvider produces one preview, wrapped in the app
    // theme.
    WittiLauncherAndroidTheme {
        LanguageScreen(uiState)
    }
}
