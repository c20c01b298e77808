/*
 * Declares the data operations the app relies on: create, read, update and delete for books,
 * collaborators and loans, loan returns, admin login, and a stored theme mode. Connection state is
 * exposed as StateFlows.
 */
package com.example.data

import kotlinx.coroutines.flow.StateFlow

interface LibraryRepository {
    // State Flows
    val isApiConnected: StateFlow<Boolean>
    val connectionStatusMessage: StateFlow<String>

    // Inventory
    suspend fun getBooks(): List<Book>
    /**
     * Writes and deletes for books, collaborators and loans all return a Boolean, and deletes
     * identify the record by its id string alone.
     */
    suspend fun addBook(book: Book): Boolean
    suspend fun updateBook(book: Book): Boolean
    suspend fun deleteBook(id: String): Boolean

    // Collaborators
    suspend fun getCollaborators(): List<Collaborator>
    suspend fun addCollaborator(collaborator: Collaborator): Boolean
    suspend fun updateCollaborator(collaborator: Collaborator): Boolean
    suspend fun deleteCollaborator(id: String): Boolean

    // Loans
    suspend fun getLoans(): List<Loan>
    suspend fun registerLoan(loan: Loan): Boolean
    suspend fun updateLoan(loan: Loan): Boolean
    suspend fun deleteLoan(id: String): Boolean
    suspend fun registerReturn(loanId: String): Boolean
    suspend fun clearReturnHistory(): Boolean

    // Config & Auth
    fun isUserLoggedIn(): Boolean
    fun getCurrentUserEmail(): String?
    suspend fun loginAdmin(email: String, password: String): Boolean
    /**
     * logout and the theme accessors are not suspend functions, so callers can invoke them outside
     * a coroutine.
     */
    fun logout()
    fun getAdminEmail(): String
    
    fun getThemeMode(): String
    fun setThemeMode(mode: String)
}
