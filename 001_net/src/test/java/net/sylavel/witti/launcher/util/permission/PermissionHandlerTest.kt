/*
 * Runs permissionHandler for the camera permission in a compose rule on Robolectric and records
 * which callback fires in outcomes. The tests cover three cases: a permission already granted, a
 * denial whose settings prompt is closed, and a denial followed by a trip to the app-details
 * screen, after which the grant is checked again. answerRequest plays the system's part by
 * returning the handler's last request through onRequestPermissionsResult.
 */
package net.sylavel.witti.launcher.util.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import net.sylavel.witti.launcher.DeclaredComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHandlerTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclaredComponentActivity()).around(rule)

    /**
     * Holds callback names in call order. Each test compares the whole list, so a callback that
     * fires twice also fails.
     */
    private val outcomes = mutableListOf<String>()

    @OptIn(ExperimentalPermissionsApi::class)
    private fun handle() = rule.setContent {
        permissionHandler(
            permissions = arrayOf(Manifest.permission.CAMERA),
            onGranted = { outcomes += "granted" },
            onDenied = { outcomes += "denied" },
        )
    }

    // Answers the system permission request the handler made.
    private fun answerRequest(result: Int) {
        // Robolectric records the request instead of showing a system dialog. Reusing its request
        // code routes the answer back to the launcher that asked.
        val request = shadowOf(rule.activity).lastRequestedPermission
        // Returns one result per requested permission, and the handler asks for only one here.
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        rule.waitForIdle()
    }

    @Test
    fun grantedPermissionsGoStraightToOnGranted() {
        // The permission is granted before the content is set, so onGranted is expected without
        // any request being answered.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        handle()
        rule.waitForIdle()
        assertEquals(listOf("granted"), outcomes)
    }

    @Test
    fun aDenialOffersTheSettingsAndClosingItReportsDenied() {
        handle()
        rule.waitForIdle()
        answerRequest(PackageManager.PERMISSION_DENIED)
        // After a denial, the handler shows its prompt that points the user to settings.
        rule.onNodeWithText("설정으로 이동하여 권한을 등록해주세요.").assertExists()

        rule.onNodeWithText("닫기").performClick()
        rule.waitForIdle()
        assertEquals(listOf("denied"), outcomes)
        // Closing the prompt must also remove this text from the screen.
        rule.onNodeWithText("권한요청").assertDoesNotExist()
    }

    @Test
    fun theSettingsRoundTripRechecksTheGrant() {
        handle()
        rule.waitForIdle()
        answerRequest(PackageManager.PERMISSION_DENIED)
        rule.onNodeWithText("이동").performClick()
        rule.waitForIdle()

        // The button starts the app-details settings screen for a result, and the shadow hands
        // back that intent.
        val settings = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The result is RESULT_CANCELED with no data, so the handler must check the permission
        // again itself rather than read the result code.
        shadowOf(rule.activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        rule.waitForIdle()
        assertEquals(listOf("granted"), outcomes)
    }
}
