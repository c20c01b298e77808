/*
 * Holds an API error message, defaulting to empty when the JSON omits it.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorResponse(
    val error: String = ""
)
