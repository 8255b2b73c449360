/*
 * Opens a web page for a route-given type after renewing the user's tokens, and prepares the data
 * the page receives. Init checks the route, emits false on the screen-on bus, and calls
 * refreshToken. On success, refreshToken stores the new token pair, builds two JavaScript call
 * strings and the page URL into the single uiState flow, then registers bridge handlers. On
 * failure, refreshToken sends an error state to the server error popup bus. Bridge events and the
 * screen's own calls later flip flags in the same uiState.
 */
package net.sylavel.witti.launcher.screens.webview

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.sylavel.witti.launcher.App
import net.sylavel.witti.launcher.api.UserServiceRepo
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.base.callWithRetry
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.data.datastore.device.DeviceDataStore
import net.sylavel.witti.launcher.data.datastore.user.UserDataStore
import net.sylavel.witti.launcher.data.user.LoginResponse
import net.sylavel.witti.launcher.data.webview.MissionContent
import net.sylavel.witti.launcher.data.webview.SetMissionInfo
import net.sylavel.witti.launcher.data.webview.SetUserInfo
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.eventbus.ScreenOnBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.defaultJson
import net.sylavel.witti.launcher.network.getXDeviceInfo
import net.sylavel.witti.launcher.screens.webview.WebViewType.*
import net.sylavel.witti.launcher.ui.navigation.AppDestinations
import net.sylavel.witti.launcher.util.HasUiState
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState
import net.sylavel.witti.launcher.util.webview.BridgeEvent
import javax.inject.Inject

/**
 * All screen state lives in one WebViewUiState flow, which this model both changes and reads back;
 * the bridge object used for page events is taken from it.
 */
class WebViewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val userServiceRepo: UserServiceRepo,
    val userDataStore: UserDataStore,
    val deviceDataStore: DeviceDataStore,
) :
    BaseViewModel(), HasUiState<WebViewUiState> {
    /**
     * Decoded once from the navigation arguments; nullable fields such as childId, cd and
     * curriculumTp are later replaced with "" or 0 rather than rejected.
     */
    internal val args = savedStateHandle.toRoute<AppDestinations.WebView>()

    // uiState
    private val _uiState = MutableStateFlow(WebViewUiState())
    override val uiState: StateFlow<WebViewUiState> = _uiState

    init {
        viewModelScope.launch {

            // Without a type nothing else runs: there is no token request and no screen-on emit,
            // and the screen only gets the error flag and a snackbar.
            if (args.type == null) {
                updateUiState { copy(isErrorState = true) }
                showSnackBarMessage("잘못된 접근 입니다 다시 시도 해 주세요")
                return@launch
            }

            // setPowerSavingMode later emits the stored power-saving value on this same bus in
            // place of this false.
            ScreenOnBus.screenOnEventApply.emit(false)

            // The refresh token is read once with first(), a null childId becomes "", and
            // args.type is known non-null here because of the check above.
            refreshToken(
                context = App.context,
                refreshToken = userDataStore.refreshToken.first(),
                childId = args.childId ?: "",
                localUrl = resolveUrl(args.type),
            )
        }

    }

    fun refreshToken(
        context: Context,
        refreshToken: String,
        childId: String,
        localUrl: String,
    ) {
        viewModelScope.launch {
            // The retry lambda calls refreshToken again with the same four arguments, which
            // launches a fresh coroutine and request.
            callWithRetry(retry = {
                refreshToken(context, refreshToken, childId, localUrl)
            }) {
                userServiceRepo.issueToken(
                    refreshToken = refreshToken,
                    childId = childId,
                )
            }
                .flowOn(Dispatchers.IO).collect { result ->
                    when (result) {
                        is APIResult.Success -> {
                            try {
                                val res = result.res
                                // An empty success body is thrown on purpose so that it reaches
                                // the same catch and popup as a malformed body.
                                if (res.isNullOrEmpty()) {
                                    throw IllegalArgumentException("Input string is null or empty")
                                }
                                val response = defaultJson.decodeFromString<LoginResponse>(res)

                                // When the response has no result, the stored values are reused,
                                // so a null result re-saves the existing token pair unchanged.
                                val authToken =
                                    response.result?.authToken ?: userDataStore.token.first()
                                // This local shadows the parameter, so SetUserInfo below carries
                                // the newly issued refresh token, not the one sent in the request.
                                val refreshToken =
                                    response.result?.refreshToken ?: userDataStore.refreshToken.first()

                                userDataStore.setToken(authToken)
                                userDataStore.setRefreshToken(refreshToken)


                                // build the user info for the web page
                                val setUserInfoData = SetUserInfo(
                                    refreshToken = refreshToken,
                                    childId = args.childId ?: "",
                                    xDeviceInfo = context.getXDeviceInfo(),
                                    authToken = authToken,
                                    curriculumTp = args.curriculumTp ?: 0,
                                    childAge = args.childAge,
                                    month = args.month,
                                    week = args.week,
                                    parentTp = args.parentTp,
                                    curtniSeq = args.curtniSeq,
                                    itemCd = args.itemCd

                                )
                                // The mission type is LAUNCHER for CONTENT and DASHBOARD for every
                                // other type; a null cd becomes "".
                                val setMissionInfoData = SetMissionInfo(
                                    contents = MissionContent(
                                        resolveType(args.type).type, args.cd ?: ""
                                    )
                                )

                                // serialize to JSON
                                val json = Json {
                                    // Fields still at their default values are written out too, so
                                    // the page always receives every key.
                                    encodeDefaults = true
                                    prettyPrint = true
                                }
                                // The JSON is wrapped as call text, for example setUserInfo({ ...
                                // }), so that it can be evaluated directly in the page.
                                val userInfoJsonStr =
                                    "setUserInfo(${json.encodeToString<SetUserInfo>(setUserInfoData)})"
                                val missionInfoJsonStr =
                                    "setMissionInfo(${json.encodeToString<SetMissionInfo>(setMissionInfoData)})"

                                Logger.d("missionInfoJsonStr = ${missionInfoJsonStr}")

                                // URL, both scripts and cd are set in one copy, so the screen
                                // never sees a URL without its scripts.
                                updateUiState {
                                    copy(
                                        webViewUrl = localUrl,
                                        userInfoJsonStr = userInfoJsonStr,
                                        missionInfoJsonStr = missionInfoJsonStr,
                                        cd = args.cd ?: ""
                                    )
                                }
                                // Handlers are registered only after a successful parse, and again
                                // on each later success, on whatever bridge uiState holds at that
                                // moment.
                                bridgeEventHandlers()

                            } catch (e: Exception) {
                                // A parse failure keeps the empty URL and scripts and raises the
                                // server error popup.
                                Logger.e("JSON Parsing Error: ${e.message}")
                                // The popup also covers failures from the datastore writes and
                                // device info above, not only decoding.
                                ErrorPopupEventBus.serverErrorPopupEventApply.emit(ErrorState(message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"))
                            }
                        }

                        is APIResult.Error -> {
                            try {
                                val error = result.error
                                if (error.isNullOrEmpty()) {
                                    throw IllegalArgumentException("Input string is null or empty")
                                }
                                // The error body is decoded as a BaseResponse, and the popup is
                                // shown only when it carries an errorState.
                                val response = defaultJson.decodeFromString<BaseResponse>(error)
                                response.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                            } catch (e: Exception) {
                                Logger.e("JSON Parsing Error: ${e.message}")
                                // If the error body cannot be decoded, a generic popup is shown
                                // only when a status code exists; otherwise the failure is only
                                // logged.
                                if (result.statusCode != null) {
                                    val response = BaseResponse(
                                        errorState = ErrorState(
                                            message = "서버에러 \n응답을 받지 못했습니다.\n(${e.message})"
                                        )
                                    )
                                    response.errorState?.let { ErrorPopupEventBus.serverErrorPopupEventApply.emit(it) }
                                }
                            }
                        }
                    }

                }
        }
    }

    /**
     * Each handler sets its flag through a coroutine in viewModelScope; nothing in this class
     * clears initialized or closeWeb once they are true.
     */
    internal fun bridgeEventHandlers() {
        uiState.value.bridge.on(BridgeEvent.INITIALIZED) {
            Logger.d("INITIALIZED")
            viewModelScope.launch {
                updateUiState {
                    copy(initialized = true)
                }
            }
        }

        uiState.value.bridge.on(BridgeEvent.CLOSE_WEB) {
            Logger.d("CLOSE_WEB")
            viewModelScope.launch {
                updateUiState {
                    copy(closeWeb = true)
                }
            }
        }
    }

    /**
     * Every type resolves against the "prod" environment; the exhaustive when means a new
     * WebViewType needs a branch here.
     */
    private fun resolveUrl(type: WebViewType): String = when (type) {
        CONTENT -> WebViewUrlProvider.contentUrl("prod")
        REPORT_TEACHER -> WebViewUrlProvider.reportTeacherUrl("prod")
        REPORT_PARENT -> WebViewUrlProvider.reportParentUrl("prod")
        MEW_HOME -> WebViewUrlProvider.mewUrl("prod")
        TV_HOME -> WebViewUrlProvider.tvUrl("prod")
        LIBRARY_HOME -> WebViewUrlProvider.libraryUrl("prod")
        WRITTEN_HOME -> WebViewUrlProvider.writtenUrl("prod")
        HANGEUL_HOME -> WebViewUrlProvider.hangeulUrl("prod")
        SALES_KIT -> WebViewUrlProvider.salesUrl("prod")
    }

    /**
     * Accepts null, which falls to DASHBOARD along with every non-CONTENT type.
     */
    internal fun resolveType(type: WebViewType?): MissionType {
        return if (type == CONTENT) MissionType.LAUNCHER else MissionType.DASHBOARD
    }

    /**
     * Reads the stored power-saving mode once and emits it on the screen-on bus, replacing the
     * false sent during init.
     */
    fun setPowerSavingMode() {
        viewModelScope.launch {
            val mode = deviceDataStore.powerSavingMode.first()
            ScreenOnBus.screenOnEventApply.emit(mode)
        }

    }

    /**
     * Only clears isLoading; the URL and scripts set by refreshToken are left as they are.
     */
    fun loadWebView() {
        viewModelScope.launch {
            updateUiState {
                copy(isLoading = false)
            }
        }
    }
}
