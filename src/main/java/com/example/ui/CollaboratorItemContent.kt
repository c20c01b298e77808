package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.data.Collaborator

private class CollaboratorItemContent(
    val items: List<Collaborator>,
    val editingCollaborator: MutableState<Collaborator?>,
    val collaboratorToDelete: MutableState<Collaborator?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val collaborator = items[index]
        // Remembered per collaborator, so recomposition reuses these callbacks until this index
        // holds a different collaborator.
        val onEdit = remember(collaborator) { { editingCollaborator.value = collaborator } }
        val onDelete = remember(collaborator) { { collaboratorToDelete.value = collaborator } }
        CollaboratorItemCard(collaborator, onEdit, onDelete)
    }
}
