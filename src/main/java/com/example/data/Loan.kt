/*
 * Models one book loan with defaults on every field, and derives its live state from returnDate,
 * dueDate and the current clock rather than from the stored status.
 */
package com.example.data

data class Loan(
    val id: String = "",
    val bookId: String = "",
    val bookCode: String = "",
    val bookTitle: String = "",
    val employeeName: String = "",
    val withdrawalDate: Long = System.currentTimeMillis(),
    // Prazo de devolução: 7 dias após a retirada
    val dueDate: Long = System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000L),
    val returnDate: Long? = null,
    val status: String = "ATIVO", // ATIVO, ATRASADO, DEVOLVIDO
    val notes: String = "",
    val collaboratorId: String = ""
) {
    companion object {
        const val STATUS_ACTIVE = "ATIVO"
        const val STATUS_OVERDUE = "ATRASADO"
        const val STATUS_RETURNED = "DEVOLVIDO"
    }
    
    /**
     * Recomputed on every read, so it can turn true with no field changed.
     */
    val isOverdueNow: Boolean
        get() = returnDate == null && System.currentTimeMillis() > dueDate
        
    val effectiveStatus: String
        get() = when {
            // A recorded return takes precedence over a past due date, so a late return still
            // reads DEVOLVIDO.
            returnDate != null -> STATUS_RETURNED
            System.currentTimeMillis() > dueDate -> STATUS_OVERDUE
            else -> STATUS_ACTIVE
        }
}
