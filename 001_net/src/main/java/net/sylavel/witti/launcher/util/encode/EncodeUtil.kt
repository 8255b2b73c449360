/*
 * Base64-encodes a string's UTF-8 bytes; DEFAULT mode adds line breaks, including a trailing one.
 */
package net.sylavel.witti.launcher.util.encode

import android.util.Base64

object EncodeUtil {
    fun base64Convert(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.DEFAULT)
}
