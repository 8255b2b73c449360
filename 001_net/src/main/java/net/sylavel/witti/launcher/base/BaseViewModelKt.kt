/*
 * Wraps an API flow so that every Error result queues the given retry on the view model before
 * being re-emitted, with the upstream call running on Dispatchers.IO.
 */
@file:JvmName("BaseViewModelKt")

package net.sylavel.witti.launcher.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.sylavel.witti.launcher.network.APIResult

inline fun <T : BaseViewModel> T.callWithRetry(
    noinline retry: suspend () -> Unit,
    crossinline call: suspend () -> Flow<APIResult>
): Flow<APIResult> {
    return flow {
        call().collect { result ->
            // 실패하면 자동으로 Retry 등록
            if (result is APIResult.Error) {
                // Registers once for each Error emitted, so two errors queue the retry twice.
                registerRetry(retry)
            }
            emit(result)
        }
    }
        .flowOn(Dispatchers.IO)
}
