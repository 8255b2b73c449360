/*
 * Shows a daily usage-time-expired dialog once a set number of hours has passed since the start
 * timestamp limitTime, checking the clock once a minute. The limit is converted to milliseconds a
 * single time and kept across recompositions. A coroutine tied to limitTime polls until time is
 * up, then sets a flag that makes the dialog appear, and the dialog's result is passed to
 * onTimeExpired.
 */
package net.sylavel.witti.launcher.dialog.limitTimeDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.MessageDialog
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews

@Composable
fun LimitTimeDialog(
    limitHour: Int,
    limitTime: Long,
    onTimeExpired: () -> Unit = {}
) {
    // For example, limitHour 2 gives 2*60*60*1000 = 7,200,000 ms; remember keeps this first value
    // even if limitHour changes later.
    val limitHours = remember { mutableLongStateOf(limitHour * 60 * 60 * 1000L) }  // 설정된 제한 시간 (밀리초)
    var showTimeExpiredPopup by remember { mutableStateOf(false) }

    // limitTime 값 감시
    LaunchedEffect(limitTime) {
        // A new limitTime cancels this loop and restarts it against the new start time.
        while (true) {
            val currentTime = System.currentTimeMillis()

            // limitTime과 현재 시간 간의 차이가 limitHours 이상 차이가 나면 종료
            if (currentTime - limitTime >= limitHours.longValue) {
                showTimeExpiredPopup = true
                // Polling stops here, and the flag is never reset, so the dialog stays shown.
                break
            }

            // Because of this interval, expiry can be noticed up to one minute late.
            delay(60000)  // 1분마다 체크
        }
    }

    if (showTimeExpiredPopup) {
        MessageDialog(
            "하루 이용시간 종료",
            "하루 이용 시간이 종료 되었습니다.\n이용 제한을 해제 하려면, 안심 번호를 확인해 주세요.",
            icon = painterResource(R.drawable.robot_sleep),
            positiveText =  "안심 번호 확인",
            onResult = { onTimeExpired() },
        )
    }

}

@DevicePreviews
@Composable
private fun LimitTimeDialogPreview() {
    // The preview draws the dialog directly, skipping the timer.
    MessageDialog(
        "하루 이용시간 종료",
        "하루 이용 시간이 종료 되었습니다.\n이용 제한을 해제 하려면, 안심 번호를 확인해 주세요.",
        icon = painterResource(R.drawable.robot_sleep),
        positiveText =  "안심 번호 확인",
        onResult = {},
    )
}
