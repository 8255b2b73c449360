/*
 * Shows the launcher's app drawer: a paged grid of installed apps with a back header, a page
 * indicator and an app-delete confirmation dialog. AppDrawerRoute reads AppDrawerUiState from the
 * Hilt view model and passes that state and the view model's methods to AppDrawerScreen.
 * AppDrawerScreen copies uiState.installedApps into a local list, splits it into pages of
 * itemsPerPage, and lays each page out as a five-column grid of AppItem cells. A tap on a cell
 * launches the app, and a long press asks the view model to select it for deletion. The selected
 * app then comes back through uiState.selectedApp and opens the dialog.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.dialog.message.MessageDialogResult
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.pager.PagerIndicator
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.witti.launcher.util.link.AppListUtil

@Composable
fun AppDrawerRoute(
    model: AppDrawerViewModel = hiltViewModel(),
    back: ()->Unit,
) {
    // The state is collected with lifecycle awareness, so updates arrive only while this screen's
    // lifecycle is at least STARTED. Each new value recomposes AppDrawerScreen.
    val state = model.uiState.collectAsStateWithLifecycle()
    // Method references are passed instead of the view model, so AppDrawerScreen depends only on
    // plain values and lambdas and can be rendered in previews.
    AppDrawerScreen(
        uiState = state.value,
        back = back,
        onResume = model::onResume,
        showAppDeletePopup = model::showAppDeletePopup,
        deleteApp = model::deleteApp,
        showSnackBarMessage = model::showSnackBarMessage,
        launchApp = model::launchApp,
    )
}

/**
 * Every callback has a no-op default, so a preview can call this with only a uiState. With the
 * default itemsPerPage of 15 and five grid columns, a full page shows three rows.
 */
@Composable
fun AppDrawerScreen(
    uiState: AppDrawerUiState,
    itemsPerPage: Int = 15, // 한 페이지에 표시할 앱 개수
    back: ()->Unit = {},
    onResume: (Context) -> Unit = {},
    showAppDeletePopup: (AppListUtil.LaunchableApp?) -> Unit = {},
    deleteApp: (Context, AppListUtil.LaunchableApp) -> Unit = { context, appInfo-> },
    showSnackBarMessage: (String) -> Unit = {},
    launchApp: (Context, String) -> Unit = { _, _ -> },
) {
    // The list is remembered, so it survives recomposition. It starts empty and is filled only by
    // the LaunchedEffect below, so the first frame shows a single empty page.
    val apps = remember { mutableStateListOf<AppListUtil.LaunchableApp>() }

    //리소스
    val context = LocalContext.current

    //앱 목록 변경 시 리프레시
    LifecycleAwareComponent(onResume = { onResume(context) })
    // The effect restarts whenever installedApps changes. It clears the list and refills it, so
    // the local copy always mirrors the latest state rather than adding to it.
    LaunchedEffect(key1 = uiState.installedApps) {
        apps.clear()
        apps.addAll(uiState.installedApps)
    }

    //pager 용 page 계산
    val pageCount = if(apps.isNotEmpty()) (apps.size + itemsPerPage - 1) / itemsPerPage else 1

    //선택된 어플리케이션
    val selectedApp = uiState.selectedApp
    // The page count is given as a lambda, so the pager reads the latest pageCount after the app
    // list changes. For example, 31 apps give (31 + 14) / 15 = 3 pages, 30 apps give 2, and an
    // empty list is forced to 1.
    val pagerState = rememberPagerState(
        pageCount = { pageCount }
    )

    //delete app 팝업
    if(selectedApp != null) {
        // The dialog stays composed as long as uiState.selectedApp is non-null. It closes only
        // when the view model clears that selection.
        MessageDialog(
            title = "앱 삭제",
            message = "${selectedApp.name} 앱을 삭제하시겠습니까?",
            highlight = selectedApp.name,
            topImageBitmap = selectedApp.icon?.toBitmap()?.asImageBitmap(),
            positiveText = "삭제",
            negativeText = "취소",
            onResult = { result ->
                when(result) {
                    // This branch does not reset the selection itself. Whether the dialog goes
                    // away after a delete depends on deleteApp updating selectedApp.
                    MessageDialogResult.POSITIVE -> {
                        deleteApp(context, selectedApp)
                    }
                    // Cancelling passes null back to the view model, which is how the selection is
                    // cleared and the dialog dismissed. Any other result is ignored, and the
                    // dialog remains.
                    MessageDialogResult.NEGATIVE -> {
                        showAppDeletePopup(null)
                    }
                    else -> {}
                }
            }
        )
    }

    //배경화면
    Image(
        painter = painterResource(R.drawable.app_drawer_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth,
    )

    //스크린
    Screen(
        modifier = Modifier
            .fillMaxSize(),
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isScreenLock = uiState.isScreenLock,
        header = {
            Header(
                back = back
            )
        },
        floating = {
            if (pageCount > 1) {
                // The indicator is shown only when there is more than one page. align is called on
                // the floating lambda's Box scope to pin it to the bottom centre.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 30.dp)
                ) {
                    // The current page is drawn as a 15 by 6 bar and the other pages as 6 by 6
                    // dots. The large radius rounds both into pill and circle shapes.
                    PagerIndicator(
                        pagerState = pagerState,
                        totalPages = pageCount,
                        selectedWidth = 15.dp,
                        selectedHeight = 6.dp,
                        notSelectedWidth = 6.dp,
                        notSelectedHeight = 6.dp,
                        selectedColor = colorResource(R.color.witti_blue_03),
                        notSelectedColor = colorResource(R.color.aram_gray_t1),
                        radius = 999.dp
                    )
                }
            }
        },//푸터 UI 끝

        //본문 컨텐츠
        content = {//본문 컨텐츠
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                //pager용 list
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = convertPxToDpWidth(100), vertical = convertPxToDpHeight(20)),
                    pageSpacing = 20.dp,
                ) { page ->
                    // 현재 페이지에 해당하는 앱들만 표시
                    val pageApps = apps.drop(page * itemsPerPage).take(itemsPerPage)
                    // Each page takes its own slice of the list. For page 2 with 31 apps,
                    // drop(30).take(15) leaves one app, so the last page is only partly filled.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(5),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Items carry no key, so grid cells are matched by position within the
                        // page.
                        items(pageApps) { app ->
                            AppItem(
                                app = app,
                                context = context,
                                launchApp = launchApp,
                                showAppDeletePopup = showAppDeletePopup,
                                showSnackBarMessage = showSnackBarMessage,
                            )
                        }
                    }
                }
            }
        },//본문 컨텐츠 끝
    )
}

/**
 * Draws the back icon and the screen title in one row. Only the icon responds to clicks, by
 * calling back.
 */
@Composable
private fun Header(
    back: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = convertPxToDpWidth(52),
                vertical = convertPxToDpHeight(37)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .size(convertPxToDpWidth(86))
                .click(onClick = back)
        )

        // The horizontal gap between the icon and the title is given in pixels and converted to
        // dp, in the same way as the padding and sizes above.
        SpacerWidth(width = convertPxToDpWidth(40))
        Text(
            text = "앱 관리",
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_692E1C),
                fontSize = convertPxToSpScaled(40),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney,
            )
        )
    }
}

/**
 * One grid cell per app. The whole cell is clickable, and its ripple is removed by pairing
 * indication = null with its own interaction source.
 */
@Composable
internal fun AppItem(
    app: AppListUtil.LaunchableApp,
    context: Context,
    launchApp: (Context, packageName:String) -> Unit = { _, _ -> },
    showAppDeletePopup: (AppListUtil.LaunchableApp) -> Unit = {},
    showSnackBarMessage: (String) -> Unit = {},
) {
    // The interaction source is remembered so each cell keeps a single source across
    // recompositions.
    val source = remember {
        MutableInteractionSource()
    }

    Box(
        modifier = Modifier
            .combinedClickable(
                interactionSource = source, // 별도의 MutableInteractionSource 전달
                indication = null, // 클릭 효과를 완전히 제거
                onLongClick = {
                    if (AppListUtil.isUserInstalledApp(context, app)) {
                        // The delete popup is requested only when AppListUtil.isUserInstalledApp
                        // returns true for this app. Otherwise the long press does nothing, and
                        // showSnackBarMessage is not called here.
                        showAppDeletePopup(app)
                    }
                },
                onClick = {
                    launchApp(context, app.packageName)
                }
            )
            .aspectRatio(1.3F)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When an app has no icon, the cell shows only the spacer and the name. The Drawable
            // is turned into a bitmap again on each recomposition.
            app.icon?.let{ appIcon ->
                Image(
                    bitmap = appIcon.toBitmap().asImageBitmap(),
                    contentDescription = app.name,
                    modifier = Modifier.size(convertPxToDpWidth(138)),
                )
            }

            //spacer
            Spacer(modifier = Modifier.height(convertPxToDpHeight(28)))

            // The name is centred under the icon. Long names are neither limited nor ellipsized,
            // so they may wrap.
            Text(
                text = app.name, style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_black),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.Bold,
                    fontFamily = nanumsquare,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}

/**
 * Renders the screen once for each AppDrawerUiState supplied by AppDrawerUiStateProvider, on the
 * devices listed by DevicePreviews.
 */
@DevicePreviews
@Composable
fun AppDrawerScreenPreview(
    @PreviewParameter(AppDrawerUiStateProvider::class) uiState: AppDrawerUiState
) {
    // The theme wrapper supplies the colours and text styles the screen reads, such as
    // LocalTextStyle.
    WittiLauncherAndroidTheme {
        // All callbacks keep their no-op defaults, so taps and long presses in the preview have no
        // effect.
        AppDrawerScreen(uiState = uiState)
    }
}
