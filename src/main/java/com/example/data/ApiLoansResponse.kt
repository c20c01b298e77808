package com.example.data

import com.squareup.moshi.JsonClass

/**
 * A missing "loans" key decodes as an empty list rather than failing.
 */
@JsonClass(generateAdapter = true)
data class ApiLoansResponse(
    val loans: List<Loan> = emptyList()
)
