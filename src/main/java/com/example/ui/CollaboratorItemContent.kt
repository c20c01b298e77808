/*
 * Renders one collaborator row of a lazy list: the index picks an entry from items, and edit and
 * delete actions bound to the shared editingCollaborator and collaboratorToDelete states go with
 * it to CollaboratorItemCard.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.data.Collaborator

internal class CollaboratorItemContent(
    val items: List<Collaborator>,
    val editingCollaborator: MutableState<Collaborator?>,
    val collaboratorToDelete: MutableState<Collaborator?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val collaborator = items[index]
        // Keyed on the entry, so both actions are rebuilt only when this slot shows a different
        // collaborator.
        val onEdit = remember(collaborator) { ColaboradoresViewEditAction(collaborator, editingCollaborator) }
        val onDelete = remember(collaborator) { ColaboradoresViewDeleteAction(collaborator, collaboratorToDelete) }
        CollaboratorItemCard(collaborator, onEdit, onDelete)
    }
}
