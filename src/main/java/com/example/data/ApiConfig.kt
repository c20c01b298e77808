/*
 * Builds request URLs from a trimmed base URL that falls back to a default when blank and always
 * ends in a slash, joined to a path with its leading slashes removed.
 */
package com.example.data

import com.example.BuildConfig

object ApiConfig {
    private const val DEFAULT_BASE_URL = "https://api.example/v1/"

    val baseUrl: String
        get() {
            val raw = BuildConfig.API_BASE_URL.trim().ifBlank { DEFAULT_BASE_URL }
            return if (raw.endsWith("/")) raw else "$raw/"
        }

    fun endpoint(path: String): String =
        baseUrl + path.trimStart('/')
}
