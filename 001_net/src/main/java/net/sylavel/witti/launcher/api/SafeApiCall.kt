package net.sylavel.witti.launcher.api

import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.sylavel.witti.launcher.eventbus.ErrorPopupEventBus
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.network.checkAPIResult
import net.sylavel.witti.launcher.network.networkError

inline fun safeApiCall(crossinline call: suspend () -> HttpResponse): Flow<APIResult> {
    // flowOn moves the request onto Dispatchers.IO.
    return flow {
        // Exceptions thrown by the call are caught, so the flow emits a networkError result
        // instead of failing. A cancellation is no network error: it goes on to the collector.
        val result = runCatching { call.invoke() }
        result.fold({
            emit(it.checkAPIResult())
        }, {
            if (it is CancellationException) throw it
            // network error
            ErrorPopupEventBus.networkErrorPopupEventApply.emit(true)
            emit(networkError(it))
        })
    }.flowOn(Dispatchers.IO)
}
