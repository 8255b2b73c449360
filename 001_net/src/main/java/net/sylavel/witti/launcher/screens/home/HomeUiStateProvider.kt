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
     * Five states: a long title with three banners, two plain ones, failed space check and forced
     * update. The last four share short titles and week 1. The space check case is marked failed
     * by isEnough = false.
     */
    override val values: Sequence<HomeUiState> = sequenceOf(
        HomeUiState(
            mainTitle = "가을 행복한 우리집 가족의 생활과 ",
            subTitle = "행복한 ",
            week = 10,
            bottomBannerList = listOf(
                "https://cdn.example/launcher/btg/banner/banner2.png",
                "https://cdn.example/launcher/btg/banner/banner3.png",
                "https://cdn.example/launcher/btg/banner/banner4.png",
            ),
        ),
        HomeUiState(
            mainTitle = "태스트 타이틀",
            subTitle = "테스트 서브 타이틀",
            week = 1,
        ),
        HomeUiState(
            mainTitle = "태스트 타이틀",
            subTitle = "테스트 서브 타이틀",
            week = 1,
        ),
        HomeUiState(
            spaceCheckResult = UpdateCheckUtil.SpaceCheckResult(
                isEnough = false,
                requiredBytes = 10000000000L,
                availableBytes = 1000000000000L,
                availableText = "100GB",
            ),
            mainTitle = "태스트 타이틀",
            subTitle = "테스트 서브 타이틀",
            week = 1,
        ),
        HomeUiState(
            showAppUpdatePopup = true,
            mainTitle = "태스트 타이틀",
            subTitle = "테스트 서브 타이틀",
            week = 1,
        ),
    )
}
