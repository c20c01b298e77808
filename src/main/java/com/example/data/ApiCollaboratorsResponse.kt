/*
 * Wraps a list of Collaborator; a missing list defaults to empty.
 */
package com.example.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCollaboratorsResponse(
    val collaborators: List<Collaborator> = emptyList()
)
