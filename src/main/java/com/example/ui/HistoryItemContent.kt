/*
 * Renders one loan history row: the index picks a loan from items, and HistoryItemCard gets an
 * edit callback that writes that loan into the shared editingHistoryLoan state.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.data.Loan

// Item lambda mapped from the outer composable
internal class HistoryItemContent(
    val items: List<Loan>,
    val editingHistoryLoan: MutableState<Loan?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val loan = items[index]
        // Remembered per loan, so recomposition reuses the same lambda until the slot's loan
        // changes.
        val onEdit = remember(loan) { { editingHistoryLoan.value = loan } }
        HistoryItemCard(loan, onEdit)
    }
}
