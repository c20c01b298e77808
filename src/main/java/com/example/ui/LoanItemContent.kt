/*
 * Renders one active loan row: the index picks a loan from items, and LoanListItem gets edit and
 * return callbacks that write that loan into the shared editingLoan or loanToReturn state.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.data.Loan

// Item lambda mapped from the outer composable
internal class LoanItemContent(
    val items: List<Loan>,
    val editingLoan: MutableState<Loan?>,
    val loanToReturn: MutableState<Loan?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index falls outside items, so callers must pass a position within the list.
        val loan = items[index]
        val onEdit = remember(loan) { { editingLoan.value = loan } }
        val onReturn = remember(loan) { { loanToReturn.value = loan } }
        LoanListItem(loan, onEdit, onReturn)
    }
}
