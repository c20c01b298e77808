/*
 * Reply to an archive call; every field has a default.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiArchiveResponse(
    val archived: Boolean = false,
    val id: String = "",
    val count: Int = 0
)
