/*
 * Plain Exception subtype whose message defaults to a fixed Portuguese text.
 */
package com.example.data

class ApiAuthenticationException(
    message: String = "Sessão expirada. Faça login novamente."
) : Exception(message)
