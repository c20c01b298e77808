package com.example.data

import com.squareup.moshi.JsonClass

// Data Transfer Objects
@JsonClass(generateAdapter = true)
data class ApiReturnResponse(
    val returned: Boolean = false,
    val id: String = "",
    val returnDate: Long = 0L,
    val status: String = ""
)
