/*
 * Formats and parses java.util.Date values using SimpleDateFormat instances that are cached by
 * pattern string and shared across threads. On failure, formatting gives an empty string and
 * parsing gives null instead of throwing.
 */
package net.sylavel.witti.launcher.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

private val dateFormats by lazy { ConcurrentHashMap<String, SimpleDateFormat>() }

private fun getOrCreateFormatter(format: String, locale: Locale = Locale.getDefault()): SimpleDateFormat {
    // The cache is keyed by pattern only, so the locale of the first formatter built for a pattern
    // serves every later call with that pattern.
    return dateFormats.getOrPut(format) {
        SimpleDateFormat(format, locale)
    }
}

fun Date.format(format: String): String {
    return try {
        val sdf = getOrCreateFormatter(format)
        // A SimpleDateFormat is not thread-safe, so threads take turns with the shared one.
        synchronized(sdf) { sdf.format(this) }
    } catch (e: Exception) {
        ""
    }
}

fun String.parseDate(format: String): Date? {
    return try {
        val sdf = getOrCreateFormatter(format)
        synchronized(sdf) { sdf.parse(this) }
    } catch (e: Exception) {
        null
    }
}
