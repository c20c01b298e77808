/*
 * Login result fields, each with a false or empty default.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLoginResponse(
    val authenticated: Boolean = false,
    val email: String = "",
    val token: String = "",
    val expiresAt: String = ""
)
