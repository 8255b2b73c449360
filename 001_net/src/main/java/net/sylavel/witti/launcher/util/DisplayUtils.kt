package net.sylavel.witti.launcher.util

import android.content.Context
import android.provider.Settings

object DisplayUtils {
    /**
     * 현재 화면 꺼짐 시간 설정 값을 밀리초 단위로 가져옵니다.
     * @return 화면 꺼짐 시간(ms), 설정 값을 가져오지 못한 경우 -1
     */
    private fun getScreenOffTimeout(context: Context): Int {
        return try {
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_OFF_TIMEOUT
            )
        } catch (e: Settings.SettingNotFoundException) {
            Logger.d("SCREEN_OFF_TIMEOUT 값을 가져오는 데 실패했습니다")
            -1
        }
    }

    /**
     * 시스템 화면 꺼짐 시간 설정을 변경합니다.
     * WRITE_SETTINGS 권한이 필요합니다.
     *
     * @param timeoutMs 설정할 시간 (밀리초)
     * @return 변경 성공 여부
     */
    fun setScreenOffTimeout(context: Context, timeoutMs: Int): Boolean {
        return try {
            if (Settings.System.canWrite(context)) {
                Settings.System.putInt(
                    context.contentResolver,
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    timeoutMs
                )
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 설정된 화면 꺼짐 시간을 사람이 읽기 쉬운 형식으로 반환합니다.
     */
    fun getReadableTimeout(context: Context): String {
        val timeoutMs = getScreenOffTimeout(context)
        return when {
            timeoutMs <= 0 -> "알 수 없음"
            else -> {
                val seconds = timeoutMs / 1000
                when {
                    seconds < 60 -> "${seconds}초"
                    seconds % 60 == 0 -> "${seconds / 60}분"
                    else -> "${seconds / 60}분 ${seconds % 60}초"
                }
            }
        }
    }
}
