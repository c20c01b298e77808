/*
 * Holds one collaborator and, when invoked, marks it for editing by storing it in the shared
 * state.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.data.Collaborator

internal class ColaboradoresViewEditAction(
    private val collab: Collaborator,
    private val editingCollaboratorState: MutableState<Collaborator?>
) : () -> Unit {
    override fun invoke() {
        editingCollaboratorState.value = collab
    }
}
