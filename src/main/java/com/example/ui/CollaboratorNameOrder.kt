package com.example.ui

import com.example.data.Collaborator

class CollaboratorNameOrder : Comparator<Collaborator> {
    /** Compare by lower case of collaborator name */
    override fun compare(a: Collaborator, b: Collaborator): Int {
        // lowercase() ignores the device locale, so ordering is the same everywhere.
        return compareValues(a.name.lowercase(), b.name.lowercase())
    }
}
