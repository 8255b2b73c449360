/*
 * Outcome of a network call: either a raw body text, or an error text with an optional HTTP
 * status.
 */
package net.sylavel.witti.launcher.network

sealed class APIResult {

    data class Success(val res: String) : APIResult()

    data class Error(val error: String, val statusCode: Int? = null) : APIResult()
}
