/*
 * Holds one collaborator and, when invoked, marks it as pending deletion by storing it in the
 * shared state.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.data.Collaborator

internal class ColaboradoresViewDeleteAction(
    private val collab: Collaborator,
    private val collaboratorToDeleteState: MutableState<Collaborator?>
) : () -> Unit {
    override fun invoke() {
        collaboratorToDeleteState.value = collab
    }
}
