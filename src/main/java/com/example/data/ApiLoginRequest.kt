package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLoginRequest(
    val email: String,
    val password: String
)
