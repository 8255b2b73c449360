package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

@Composable
fun AppNavigation(
    navController: NavHostController,
    modifier: Modifier
) {
    // Both fades use 500 ms, so on a destination change the old screen fades out while the new one
    // fades in over the same time.
    NavHost(
        navController = navController,
        startDestination = AppDestinations.Start,
        modifier = modifier,
        // Fade in/out on every destination change
        enterTransition = { fadeIn(animationSpec = tween(500)) },
        exitTransition = { fadeOut(animationSpec = tween(500)) }
    ) {
        // Start screen
        composable<AppDestinations.Start> {
            StartScreen(
                onNavigateToHome = {
                    navController.navigate(AppDestinations.Home) {
                        // popUpTo the graph id with inclusive = true empties the whole back stack,
                        // so the new destination becomes the only entry and system back from it
                        // leaves the app. Every popUpTo(graph.id) below follows this rule.
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                },
                onNavigateToLoginResult = {
                    navController.navigate(AppDestinations.LoginResult) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                }
            )
        }

        composable<AppDestinations.Initialize> {
            InitializeScreen(
                onResetToLogin = {
                    navController.navigate(AppDestinations.Login) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                },
                onNavigateToHome = {
                    navController.navigate(AppDestinations.Home) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                },
                onNavigateToNotification = {
                    navController.navigate(AppDestinations.Notification) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                }
            )
        }

        composable<AppDestinations.Login> {
            LoginScreen(
                onNavigateToLoginResult = {
                    navController.navigate(AppDestinations.LoginResult) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        composable<AppDestinations.SafeNumber> {
            SafeNumberScreen(
                onNavigateToLoginResult = {
                    navController.navigate(AppDestinations.LoginResult) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                },
                onExitClick = {
                    navController.navigate(AppDestinations.Login) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        composable<AppDestinations.LoginResult> {
            LoginResultScreen(
                onConfirmClick = {
                    navController.navigate(AppDestinations.Initialize) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                },
                onTokenExpired = {
                    navController.navigate(AppDestinations.Login) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        composable<AppDestinations.Home> {
            // AppDrawer and TodayMissionGuide are pushed on top of Home without popping, so their
            // popBackStack returns to this Home entry.
            HomeScreen(
                onHeaderClick = { x, y, width, height ->
                    navController.navigate(
                        AppDestinations.AppDrawer(
                            initialGridX = x,
                            initialGridY = y,
                            headerGridWidth = width,
                            headerGridHeight = height
                        )
                    )
                },
                onNavigateToSetting = {
                    navController.navigate(AppDestinations.Setting) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                },
                onMemoChange = { _ ->
                },
                onOpenHistoryToDay = { fullDate, categoryLabel, anchorDate, weekOffset ->
                    navController.navigate(
                        AppDestinations.TodayMissionGuide(
                            date = fullDate,
                            category = categoryLabel,
                            initialMonth = anchorDate,
                            weekOffset = weekOffset
                        )
                    )
                },
                onOpenGlobalHistory = { anchorDate, weekOffset ->
                    navController.navigate(
                        AppDestinations.TodayMissionGuide(
                            date = "",
                            category = "",
                            initialMonth = anchorDate,
                            weekOffset = weekOffset
                        )
                    )
                }
            )
        }

        composable<AppDestinations.AppDrawer> { backStackEntry ->
            val route = backStackEntry.toRoute<AppDestinations.AppDrawer>()
            // The four grid values come from the typed AppDrawer route that Home built in
            // onHeaderClick.
            AppDrawerScreen(
                initialGridX = route.initialGridX,
                initialGridY = route.initialGridY,
                headerGridWidth = route.headerGridWidth,
                headerGridHeight = route.headerGridHeight,
                onBack = { navController.popBackStack() }
            )
        }

        // Setting screen
        composable<AppDestinations.Setting> {
            // WebView is pushed over Setting without clearing the stack, so its onBack returns to
            // Setting. Home and logout replace the whole stack.
            SettingScreen(
                onNavigateToHome = {
                    navController.navigate(AppDestinations.Home) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                },
                onNavigateToWebView = { url ->
                    navController.navigate(AppDestinations.WebView(url))
                },
                onLogout = {
                    navController.navigate(AppDestinations.Login) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                }
            )
        }

        // WebView screen
        composable<AppDestinations.WebView> { backStackEntry ->
            val webViewDestination = backStackEntry.toRoute<AppDestinations.WebView>()
            net.sylavel.witti.launcher.ui.webview.WebViewScreen(
                url = webViewDestination.url,
                onBack = { navController.popBackStack() }
            )
        }

        // Notification screen
        composable<AppDestinations.Notification> { backStackEntry ->
            val viewModel: net.sylavel.witti.launcher.viewmodel.MainViewModel = 
                hiltViewModel(navController.getBackStackEntry<AppDestinations.Initialize>())
            
            // The view model is scoped to the Initialize back stack entry, so this screen shares
            // that entry's MainViewModel instance. getBackStackEntry throws
            // IllegalArgumentException when no Initialize entry is on the back stack, so this
            // destination needs one below it.
            val pendingOperations by viewModel.pendingNotificationOperations.collectAsState()
            
            // onBack clears the pending operations before navigating, then makes Initialize the
            // only entry.
            NotificationScreen(
                pendingOperations = pendingOperations,
                onBack = {
                    viewModel.clearOperations()
                    navController.navigate(AppDestinations.Initialize) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                }
            )
        }

        // Update Installer screen
        composable<AppDestinations.UpdateInstaller> { backStackEntry ->
            // Get the SAME MainViewModel instance from Initialize destination
            val viewModel: net.sylavel.witti.launcher.viewmodel.MainViewModel = 
                hiltViewModel(navController.getBackStackEntry<AppDestinations.Initialize>())
            
            val installContext = androidx.compose.ui.platform.LocalContext.current
            // Same rule as the Notification screen: the view model comes from the Initialize
            // entry, which must be on the back stack when this screen opens.
            val isDownloadingUpdate by viewModel.isDownloadingUpdate.collectAsState()
            val updateDownloadProgress by viewModel.updateDownloadProgress.collectAsState()
            // Keyed on the context, so a new UpdateInstaller is built only when LocalContext
            // changes, not on every recomposition.
            val updateInstaller = remember(installContext) {
                net.sylavel.witti.launcher.util.UpdateInstaller(installContext)
            }

            // The permission check is passed as a function reference, so the screen can query it
            // again on each call instead of getting a value read once.
            UpdateInstallerScreen(
                isDownloadingUpdate = isDownloadingUpdate,
                updateDownloadProgress = updateDownloadProgress,
                isInstallPermissionGranted = updateInstaller::canInstallPackages,
                onOpenInstallPermission = updateInstaller::requestInstallPermission,
                onBack = { navController.popBackStack() }
            )
        }

        // Today summary screen
        composable<AppDestinations.TodayMissionGuide> { backStackEntry ->
            val viewModel: net.sylavel.witti.launcher.viewmodel.MainViewModel = 
                hiltViewModel(navController.getBackStackEntry<AppDestinations.Initialize>())
            // This also reads the Initialize-scoped view model, so conversationId and todayData
            // are that entry's state, and an Initialize entry must be on the back stack.
            val conversationId by viewModel.conversationId.collectAsState()
            val todayData by viewModel.todayData.collectAsState()
            
            val args = backStackEntry.toRoute<AppDestinations.TodayMissionGuide>()

            net.sylavel.witti.launcher.ui.today.TodaySummaryScreen(
                conversationId = conversationId,
                todayData = todayData,
                highlightKey = args.date.ifBlank { null },
                highlightCategory = args.category.ifBlank { null },
                initialMonth = args.initialMonth,
                initialWeekOffset = args.weekOffset,
                onBack = { navController.popBackStack() }
            )
        }
    }
}
