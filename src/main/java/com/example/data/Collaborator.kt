/*
 * Plain collaborator record, with every field defaulting to empty.
 */
package com.example.data

data class Collaborator(
    val id: String = "",
    val name: String = "",
    val sector: String = "",
    val contact: String = ""
)
