/*
 * Builds the per-page content for a Compose pager. Each page index selects a contiguous slice of
 * globalApps and lays it out as AppItem cells in a five-column grid. The slice is recomputed from
 * the shared snapshot list on each composition, so adding or removing apps moves items across
 * pages.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.vertical.VerticalGrid
import net.sylavel.witti.launcher.util.link.AppListUtil

/* Page content for the app drawer pager: shows the apps belonging to one page in a 5-column grid */
fun AppDrawerScreenPager(
    itemsPerPage: Int,
    globalApps: SnapshotStateList<AppListUtil.LaunchableApp>,
    context: Context,
    launchApp: (Context, String) -> Unit,
    showAppDeletePopup: (AppListUtil.LaunchableApp) -> Unit,
    showSnackBarMessage: (String) -> Unit
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val startIndex = page * itemsPerPage
    val endIndex = minOf(startIndex + itemsPerPage, globalApps.size)
    val appsForPage = if (startIndex < endIndex) {
        // For example, with itemsPerPage 20 and 45 apps, page 2 gives startIndex 40 and endIndex
        // min(60, 45) = 45, so it shows apps 40 to 44.
        globalApps.slice(startIndex until endIndex)
    } else {
        // A page past the end, or itemsPerPage 0, gets an empty grid instead of an out-of-range
        // slice.
        emptyList()
    }

    VerticalGrid(
        modifier = Modifier.fillMaxSize(),
        items = appsForPage,
        columnSize = 5,
        horizontalSpacing = convertPxToDpWidth(9),
        verticalSpacing = convertPxToDpHeight(9)
    ) { app ->
        AppItem(
            app = app,
            context = context,
            launchApp = launchApp,
            showAppDeletePopup = showAppDeletePopup,
            showSnackBarMessage = showSnackBarMessage
        )
    }
}
