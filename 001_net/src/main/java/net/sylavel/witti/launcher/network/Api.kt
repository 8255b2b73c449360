/*
 * Turns Ktor responses into APIResult values and decodes their text into typed objects.
 * checkAPIResult reads the body as a String and tags it Success or Error by status. The plain-form
 * wrappers forward to the extension versions. resCheck and resError then decode the stored text
 * with defaultJson and pass the result to a callback, logging failures instead of throwing.
 */
package net.sylavel.witti.launcher.network

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CancellationException
import net.sylavel.witti.launcher.data.base.BaseResponse
import net.sylavel.witti.launcher.data.base.ErrorState
import net.sylavel.witti.launcher.util.Logger

/**
 * The range is inclusive, so 204 counts as success, while 199 and 301 do not.
 */
val HttpResponse.checkHttpStatus: Boolean get() = this.status.value in 200..299


/**
 * Wraps the response body as [APIResult.Success] for 2xx statuses, otherwise as
 * [APIResult.Error] together with the status code.
 */
suspend fun HttpResponse.checkAPIResult(): APIResult{
    return try {
        when (checkHttpStatus) {
            true -> APIResult.Success(this.body<String>())

            false -> APIResult.Error(this.body<String>(), this.status.value)
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation propagating instead of turning it into an Error
        // value.
        if (e is CancellationException) throw e
        // The status is attached when it can be read, otherwise null, which later decides whether
        // resError builds a fallback.
        APIResult.Error(e.message.toString(), runCatching { this.status.value }.getOrNull())
    }
}

// The repos call these two in plain form: checkAPIResult(response), networkError(throwable).
@JvmName("checkAPIResultOf")
suspend fun checkAPIResult(response: HttpResponse): APIResult = response.checkAPIResult()

@JvmName("networkErrorOf")
fun networkError(throwable: Throwable): APIResult.Error = throwable.networkError()

/**
 * Returns the same fixed connection message for every throwable.
 */
fun Throwable.networkError(): APIResult.Error {
    return APIResult.Error(error = "인터넷 연결이 올바르지않습니다.\n 인터넷 연결을 확인해주세요.")
}

/* Parses the response body as JSON into T; parse failures are only logged */
inline fun <reified T> APIResult.Success.resCheck(data: (T) -> Unit) {
    try {
        // An empty text throws here, so the callback is skipped and only a log line results.
        require(value = res.isNotEmpty()) { "Input string is null or empty" }
        data(defaultJson.decodeFromString(res))
    } catch (e: Exception) {
        Logger.e("JSON Parsing Error: ${e.message}")
    }
}


/*error string, stateCode와 같이 처리 (강제로 매핑한것임. BaseResponse<Nothing>() **/
inline fun <reified T> APIResult.Error.resError(data: (T) -> Unit) {
    try {
        require(value = error.isNotEmpty()) { "Input string is null or empty" }
        data(defaultJson.decodeFromString(error))
    } catch (e: Exception) {
        Logger.e("JSON Parsing Error: ${e.message}")

        // With a null status code, a decode failure delivers nothing to the callback.
        statusCode?.let {
            // Only T of exactly BaseResponse gets a fallback; any other type receives nothing on a
            // decode failure.
            when (T::class) {
                BaseResponse::class -> {
                    val errorRes = BaseResponse(
                        errorState = ErrorState(
                            message =
                            "서버에러 \n" +
                                    "응답을 받지 못했습니다.\n" +
                                    "(${e.message})"
                        )
                    )
                    // The cast relies on the class match above.
                    data(errorRes as T)
                }
            }
        }
    }
}
