package net.sylavel.witti.launcher.util.date

import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.Temporal
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by pattern only, so the locale of the first call for a pattern is reused afterwards.
 */
private val dateFormats by lazy { ConcurrentHashMap<String, DateTimeFormatter>() }

private fun getOrCreateFormatter(format: String, locale: Locale = Locale.getDefault()): DateTimeFormatter {
    return dateFormats.getOrPut(format) {
        DateTimeFormatter.ofPattern(format, locale)
    }
}

/**
 * Gives "" when the pattern is invalid or needs a field the value lacks, for example "HH" on a
 * LocalDate.
 */
fun Temporal.format(format: String): String {
    return try {
        val dtf = getOrCreateFormatter(format)
        dtf.format(this)
    } catch (e: Exception) {
        ""
    }
}

fun String.parseLocalDate(format: String): LocalDate? {
    return try {
        LocalDate.parse(this, getOrCreateFormatter(format))
    } catch (e: Exception) {
        null
    }
}

fun String.parseLocalTime(format: String): LocalTime? {
    return try {
        LocalTime.parse(this, getOrCreateFormatter(format))
    } catch (e: Exception) {
        null
    }
}

fun String.parseLocalDateTime(format: String): LocalDateTime? {
    return try {
        LocalDateTime.parse(this, getOrCreateFormatter(format))
    } catch (e: Exception) {
        null
    }
}

/**
 * Gives null when the input does not parse and "" when the output pattern cannot be applied to the
 * parsed date.
 */
fun String.convertLocalDateFormat(fromFormat: String, toFormat: String): String? {
    return try {
        this.parseLocalDate(fromFormat)?.format(toFormat)
    } catch (e: Exception) {
        ""
    }
}

fun String.convertLocalTimeFormat(fromFormat: String, toFormat: String): String? {
    return try {
        this.parseLocalTime(fromFormat)?.format(toFormat)
    } catch (e: Exception) {
        ""
    }
}

fun String.convertLocalDateTimeFormat(fromFormat: String, toFormat: String): String? {
    return try {
        this.parseLocalDateTime(fromFormat)?.format(toFormat)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Only the one-character Korean weekday names match, and any other text gives null.
 */
fun String.toDayOfWeek() = when (this) {
    "월" -> DayOfWeek.MONDAY
    "화" -> DayOfWeek.TUESDAY
    "수" -> DayOfWeek.WEDNESDAY
    "목" -> DayOfWeek.THURSDAY
    "금" -> DayOfWeek.FRIDAY
    "토" -> DayOfWeek.SATURDAY
    "일" -> DayOfWeek.SUNDAY
    else -> null
}

fun dayOfWeekToString(dayOfWeek: DayOfWeek) = when (dayOfWeek) {
    DayOfWeek.MONDAY -> "월"
    DayOfWeek.TUESDAY -> "화"
    DayOfWeek.WEDNESDAY -> "수"
    DayOfWeek.THURSDAY -> "목"
    DayOfWeek.FRIDAY -> "금"
    DayOfWeek.SATURDAY -> "토"
    DayOfWeek.SUNDAY -> "일"
    else -> ""
}

// 문자열 날짜가 현재 시각과 같거나 이전이면 true를 반환하는 함수
fun isTodayOrFuture(dateString: String): Boolean {
    // Unlike parseDate, a string that does not match makes parse throw ParseException to the
    // caller.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val date = dateFormat.parse(dateString) // "yyyy-MM-dd HH:mm:ss" 형태의 문자열을 Date로 변환

    val today = Calendar.getInstance() // 현재 날짜 및 시간

    val calendar = Calendar.getInstance()
    if (date != null) {
        calendar.time = date
    }

    // 비교 시간이 현재보다 이후이면 false 반환
    return !calendar.after(today) // after()가 true면 date가 today보다 이후, 앞의 !가 이를 반대로 처리
}

// 주어진 날짜 문자열이 오늘인지 확인하는 함수
fun isToday(dateString: String): Boolean {
    // Only the calendar day in the system zone is compared, so any time of day is ignored.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val date: Date? = dateFormat.parse(dateString) // 문자열을 Date 객체로 변환
    val today: LocalDate = LocalDate.now() // 현재 날짜

    val dateToCompare = date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate() // Date -> LocalDate
    return dateToCompare == today // 현재 날짜와 비교
}

// 현재 날짜를 "yyyy-MM-dd" 형식의 문자열로 반환하는 함수
fun todayDate(): String {
    val currentDate = Date()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return dateFormat.format(currentDate)
}

// 만료시간을 계산하는 함수
fun updateExpirationTime(limitHour: Int): Long {
    val currentTime = System.currentTimeMillis() // 현재 시간을 밀리초 단위로 가져옴
    // The Int product limitHour * 3600 is widened to Long by 1000L, so limitHour 2 adds 7,200,000
    // ms.
    return currentTime + (limitHour * 60 * 60 * 1000L) // 입력받은 시간(시간 단위)에서 밀리초로 변환하여 추가
}
