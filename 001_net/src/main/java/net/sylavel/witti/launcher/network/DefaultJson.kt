package net.sylavel.witti.launcher.network

import kotlinx.serialization.json.Json

/**
 * The one Json for every request and response body: unknown keys are skipped (error bodies are
 * read as BaseResponse whatever else they carry), nulls are left out, defaults are written.
 */
val defaultJson: Json = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    encodeDefaults = true
    explicitNulls = false
    isLenient = true
}

inline fun <reified T> String.parseJson(): T = defaultJson.decodeFromString(this)
