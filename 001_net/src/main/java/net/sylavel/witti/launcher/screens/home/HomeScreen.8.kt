package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme

@Composable
private fun CurriculumList(
    state: LazyListState,
    list: List<AllItem> = emptyList(),
    type: CurriculumType,
    moveWebView: (AllItem) -> Unit
) {
    val isPreview = LocalInspectionMode.current
    // Shadows the parameter so a filtered copy can replace it; for ALL the list passes through
    // unchanged.
    var list = list

    when (type) {
        CurriculumType.ALL -> {}
        CurriculumType.BOOK -> list = list.filter { it.type == CurriculumType.BOOK }
        CurriculumType.ARAM -> list = list.filter { it.type == CurriculumType.ARAM }
        CurriculumType.MEW -> list = list.filter { it.type == CurriculumType.MEW }
        CurriculumType.TV -> list = list.filter { it.type == CurriculumType.TV }
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.black_alpha_8)),
        state = state,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = convertPxToDpHeight(40),
            end = convertPxToDpWidth(72),
            bottom = convertPxToDpHeight(40)
        ),
        horizontalArrangement = Arrangement.spacedBy(convertPxToDpWidth(30)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Empty zero-width item: with a start padding of 0, the spacedBy gap after it is what
        // indents the first card.
        item { }

        // 미리보기에서만 보이게 처리
        if (isPreview) {
            item { }
        }

        // LazyRow requires unique keys, so no two items in the filtered list may share a hashCode.
        items(
            count = list.size,
            key = { list[it].hashCode() },
            contentType = { list[it].type },
        ) { index ->
            val item = list[index]

            // Passes the size of the filtered list, not the full one.
            CurriculumListItem(item, moveWebView, list.size)
        }
    }
}

/**
 * Renders HomeScreen once for each HomeUiState that HomeUiStateProvider supplies.
 */
@DevicePreviews
@Composable
private fun HomeScreenPreview(
    @PreviewParameter(HomeUiStateProvider::class) state: HomeUiState
) {
    WittiLauncherAndroidTheme {
        HomeScreen(state)
    }
}
