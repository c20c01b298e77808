/*
 * Book details returned by an ISBN lookup; all fields are required.
 */
package com.example.data

data class IsbnBookInfo(
    val isbn: String,
    val title: String,
    val author: String,
    val publisher: String,
    val publishYear: String,
    val suggestedCategory: String
)
