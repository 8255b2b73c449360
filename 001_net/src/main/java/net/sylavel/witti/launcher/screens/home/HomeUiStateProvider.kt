package net.sylavel.witti.launcher.screens.home

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import net.sylavel.witti.launcher.util.UpdateCheckUtil

/**
 * Supplies sample states to Compose previews. Each value in the sequence is rendered as its own
 * preview.
 */
class HomeUiStateProvider : PreviewParameterProvider<HomeUiState> {
    /**
     * Five states: a long title with three banners, then error, internet available, failed space
     * check and forced update. The last four share short titles and one practiced day. The space
     * check case is marked failed by isSuccess = false.
     */
    override val values: Sequence<HomeUiState> = sequenceOf(
        HomeUiState(
            toolbarTitle = "가을 행복한 우리집 가족의 생활과 ",
            familyNameTitle = "행복한 ",
            titleMaxLines = 2,
            numberOfDaysPracticed = 10,
            bannerUrls = listOf(
                "https://cdn.example/launcher/btg/banner/banner2.png",
                "https://cdn.example/launcher/btg/banner/banner3.png",
                "https://cdn.example/launcher/btg/banner/banner4.png",
            ),
        ),
        HomeUiState(
            isError = true,
            toolbarTitle = "태스트 타이틀",
            familyNameTitle = "테스트 서브 타이틀",
            titleMaxLines = 2,
            numberOfDaysPracticed = 1,
        ),
        HomeUiState(
            isInternetConnectionAvailable = true,
            toolbarTitle = "태스트 타이틀",
            familyNameTitle = "테스트 서브 타이틀",
            titleMaxLines = 2,
            numberOfDaysPracticed = 1,
        ),
        HomeUiState(
            spaceCheckResult = UpdateCheckUtil.SpaceCheckResult(
                isSuccess = false,
                requiredBytes = 10000000000L,
                availableBytes = 1000000000000L,
                availableSpace = "100GB",
            ),
            toolbarTitle = "태스트 타이틀",
            familyNameTitle = "테스트 서브 타이틀",
            titleMaxLines = 2,
            numberOfDaysPracticed = 1,
        ),
        HomeUiState(
            isForcedUpdateRequired = true,
            toolbarTitle = "태스트 타이틀",
            familyNameTitle = "테스트 서브 타이틀",
            titleMaxLines = 2,
            numberOfDaysPracticed = 1,
        ),
    )
}
