/*
 * Holds one book record; every field has a default, and Moshi reads publicationYear from the
 * publication_year JSON key.
 */
package com.example.data

import com.squareup.moshi.Json

data class Book(
    val id: String = "",
    val code: String = "",
    val title: String = "",
    val author: String = "",
    val category: String = "",
    val location: String = "",
    val notes: String = "",
    val status: String = STATUS_AVAILABLE,
    val isbn: String? = null,
    val publisher: String? = null,
    @Json(name = "publication_year") val publicationYear: Int? = null
) {
    companion object {
        /**
         * The allowed values for status; a new Book starts as STATUS_AVAILABLE.
         */
        const val STATUS_AVAILABLE = "DISPONIVEL"
        const val STATUS_BORROWED = "EMPRESTADO"
        const val STATUS_OVERDUE = "ATRASADO"
    }
}
