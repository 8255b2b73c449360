package net.sylavel.witti.launcher.ui.compose.pager

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import net.sylavel.witti.launcher.ui.compose.appImage.AppImage
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth

/**
 * Home's banner strip: the banners of [bottomBannerList] in a horizontal pager that wraps around in
 * both directions. A tap enters Wittiverse through [refresh] (token refresh first) once today's
 * missions are all done ([allCompleteYn] true); until then it opens today's mission list ([onTap]).
 */
@Composable
fun InfiniteLoopPager(
    bottomBannerList: List<String>,
    refresh: () -> Unit,
    onTap: () -> Unit,
    allCompleteYn: Boolean?,
    modifier: Modifier = Modifier,
) {
    if (bottomBannerList.isEmpty()) return
    val bannerCount = bottomBannerList.size
    // A single banner does not scroll. Otherwise the pager starts in the middle of a very long
    // run of pages, on a page that shows the first banner, so it can be swiped either way.
    val pageCount = if (bannerCount > 1) Int.MAX_VALUE else 1
    val pagerState = rememberPagerState(
        initialPage = if (bannerCount > 1) (pageCount / 2).let { it - it % bannerCount } else 0,
        pageCount = { pageCount }
    )
    HorizontalPager(
        state = pagerState,
        modifier = modifier.size(width = 1200.convertPxToDpWidth(), height = 170.convertPxToDpHeight()),
    ) { page ->
        AppImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(30.convertPxToDpWidth()))
                .click(onClick = { if (allCompleteYn == true) refresh() else onTap() }),
            url = bottomBannerList[page % bannerCount],
            contentScale = ContentScale.Crop,
        )
    }
}
