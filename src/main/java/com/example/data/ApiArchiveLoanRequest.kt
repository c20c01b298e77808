/*
 * Request body holding an action and an optional target id.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiArchiveLoanRequest(
    val action: String,
    val id: String? = null
)
