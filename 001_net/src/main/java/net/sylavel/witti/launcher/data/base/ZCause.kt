/*
 * Serializable record of one call location, where every field is nullable and may be absent.
 */
package net.sylavel.witti.launcher.data.base

import kotlinx.serialization.Serializable

/**
 * Defaults make each key optional, so missing input decodes to null instead of failing.
 */
@Serializable
data class ZCause(
    val methodName: String? = null,
    val fileName: String? = null,
    val lineNumber: Int? = null,
    val className: String? = null,
    val nativeMethod: Boolean? = null
)
