/*
 * Wraps a list of Book; a missing list defaults to empty.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBooksResponse(
    val books: List<Book> = emptyList()
)
