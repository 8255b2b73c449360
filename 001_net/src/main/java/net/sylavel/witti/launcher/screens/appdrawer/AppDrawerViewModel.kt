/*
 * Loads the launchable apps into the drawer's state and handles taps on them. onResume reloads the
 * list in a coroutine, and when the load finishes it clears the loading and lock flags. Launching
 * takes one of two routes. The listed Witti packages are opened through OutLink with session
 * values read from UserDataStore, and any other package is opened through its launch intent from
 * the package manager. Deleting an app opens the system uninstall screen and clears selectedApp,
 * the field that showAppDeletePopup sets to show the delete prompt.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.data.datastore.developer.DeveloperDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.network.getXDeviceInfo
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.util.link.AppListUtil
import net.sylavel.witti.launcher.util.link.OutLink

class AppDrawerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userDataStore: UserDataStore,
    val developerDataStore: DeveloperDataStore
) : BaseViewModel(), HasUiState<AppDrawerUiState> {
    /**
     * Private writable state; screens observe only the read-only uiState view of it.
     */
    private val _uiState: MutableStateFlow<AppDrawerUiState> = MutableStateFlow(AppDrawerUiState())
    override val uiState: StateFlow<AppDrawerUiState> = _uiState

    fun onResume(context: Context) {
        getAppList()
    }

    /**
     * Each call starts a new load, and the result replaces installedApps whole, so a reload drops
     * apps that were removed.
     */
    fun getAppList() {
        viewModelScope.launch {
            val appList = AppListUtil.getInstalledLaunchableApps(App.context)
            updateUiState {
                copy(
                    isLoading = false,
                    isScreenLock = false,
                    installedApps = appList.toMutableList()
                )
            }
        }
    }

    fun launchApp(context: Context, packageName: String) {
        val intent: Intent?

        // The Witti apps are opened with the stored session handed over
        if (packageName in setOf(
                "net.sylavel.witti.mainapp",
                "net.sylavel.witti.DevDefault",
                "net.sylavel.witti.QADefault",
                "net.sylavel.witti.ProdDefault"
            )
        ) {
            // Each value is read once with first, so the hand-off uses what is stored when the app
            // is tapped, not any later change.
            viewModelScope.launch {
                val childId = userDataStore.childId.first()
                val childNm = userDataStore.childNm.first()
                val token = userDataStore.token.first()
                val refreshToken = userDataStore.refreshToken.first()
                val deviceInfo = getXDeviceInfo(context)
                val aid = userDataStore.aid.first()
                val apw = userDataStore.apw.first()
                val partnerType = userDataStore.partnerType.first()
                OutLink.intentWittiverse(
                    context,
                    childId,
                    childNm,
                    token,
                    refreshToken,
                    deviceInfo,
                    aid,
                    apw,
                    partnerType
                )
            }
        } else {
            intent = context.packageManager.getLaunchIntentForPackage(packageName)
            // A null intent, as for a package with no launcher activity, ends the call silently
            // with nothing started.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    fun deleteApp(context: Context, app: AppListUtil.LaunchableApp) {
        // The system's uninstaller removes the package; the list is read again when the drawer resumes.
        context.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:${app.packageName}")))
        // The prompt is cleared at once, before the uninstaller shows whether the app was removed.
        showAppDeletePopup(null)
    }

    /**
     * Passing an app shows the delete prompt for it; passing null hides it.
     */
    fun showAppDeletePopup(app: AppListUtil.LaunchableApp?) {
        updateUiState { copy(selectedApp = app) }
    }
}
