/*
 * Exposes a library app's books, loans, collaborators, search queries, login state and toast
 * messages to the UI as read-only StateFlows backed by private MutableStateFlows, with every read
 * and write going through one LibraryRepository. Each action checks required input first, then
 * launches a coroutine in viewModelScope that sets isLoading, calls the repository, posts a toast
 * and on success calls refreshData before the caller's onSuccess callback. refreshData reloads the
 * three lists and then syncBookStatusesWithLoans rewrites any book whose stored status disagrees
 * with its active loan. An ApiAuthenticationException during a refresh logs the user out and
 * empties every list.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.ApiAuthenticationException
import com.example.data.ApiLibraryRepository
import com.example.data.Book
import com.example.data.Collaborator
import com.example.data.LibraryRepository
import com.example.data.Loan
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The concrete ApiLibraryRepository is built here, so every instance of this view model owns
     * its own repository tied to the Application.
     */
    private val repository: LibraryRepository = ApiLibraryRepository(application)

    // UI States
    val isApiConnected: StateFlow<Boolean> = repository.isApiConnected
    /**
     * Connection flag and message come straight from the repository; this class never writes to
     * them.
     */
    val connectionStatus: StateFlow<String> = repository.connectionStatusMessage
    /**
     * Read once at construction, so a later change in the repository is not reflected here.
     */
    val adminEmail: String = repository.getAdminEmail()

    /**
     * Each private mutable flow below is written only inside this class, and the UI observes the
     * matching read-only view built with asStateFlow.
     */
    private val _books = MutableStateFlow<List<Book>>(emptyList())
    val books: StateFlow<List<Book>> = _books.asStateFlow()

    private val _loans = MutableStateFlow<List<Loan>>(emptyList())
    val loans: StateFlow<List<Loan>> = _loans.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Null while logged out; login, logout and the authentication failure branch of refreshData
     * all keep it in step with _isLoggedIn.
     */
    private val _currentUserEmail = MutableStateFlow<String?>(null)
    val currentUserEmail: StateFlow<String?> = _currentUserEmail.asStateFlow()

    private val _bookSearchQuery = MutableStateFlow("")
    val bookSearchQuery: StateFlow<String> = _bookSearchQuery.asStateFlow()

    private val _historySearchQuery = MutableStateFlow("")
    val historySearchQuery: StateFlow<String> = _historySearchQuery.asStateFlow()

    private val _collaboratorSearchQuery = MutableStateFlow("")
    val collaboratorSearchQuery: StateFlow<String> = _collaboratorSearchQuery.asStateFlow()

    private val _collaborators = MutableStateFlow<List<Collaborator>>(emptyList())
    val collaborators: StateFlow<List<Collaborator>> = _collaborators.asStateFlow()

    /**
     * Holds at most one pending message; showToast overwrites any message the UI has not yet
     * shown, and clearToast resets it to null.
     */
    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    /**
     * Restores a saved session from the repository, and only loads data when one exists, so a
     * logged-out start shows empty lists.
     */
    init {
        _isLoggedIn.value = repository.isUserLoggedIn()
        _currentUserEmail.value = repository.getCurrentUserEmail()
        if (_isLoggedIn.value) {
            refreshData()
        }
    }

    /**
     * Used by every action in this class to report success, failure or validation errors.
     */
    fun showToast(msg: String) {
        _toastMessage.value = msg
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    /**
     * Only stores the query; nothing here filters books, so the UI must combine it with books
     * itself.
     */
    fun setBookSearchQuery(query: String) {
        _bookSearchQuery.value = query
    }

    fun setHistorySearchQuery(query: String) {
        _historySearchQuery.value = query
    }

    /**
     * Returns at once; the reload runs in a coroutine, so callers that run onSuccess right after
     * it do not wait for fresh data.
     */
    fun refreshData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val listBooks = repository.getBooks()
                // Books and collaborators are published sorted with BookTitleOrder and
                // CollaboratorNameOrder, while loans keep the repository's order.
                _books.value = listBooks.sortedWith(BookTitleOrder())
                val listLoans = repository.getLoans()
                _loans.value = listLoans
                val listCollabs = repository.getCollaborators()
                _collaborators.value = listCollabs.sortedWith(CollaboratorNameOrder())

                // Receives the unsorted book list just fetched, so any status fix it makes starts
                // from repository data rather than the UI copy.
                syncBookStatusesWithLoans(listBooks, listLoans)
            } catch (e: ApiAuthenticationException) {
                // An expired or rejected session is treated as a full logout, the same state
                // changes that logout() makes, minus the callback.
                repository.logout()
                _isLoggedIn.value = false
                _currentUserEmail.value = null
                _books.value = emptyList()
                _loans.value = emptyList()
                _collaborators.value = emptyList()
                showToast(e.localizedMessage ?: "Sessão expirada. Faça login novamente.")
            } catch (e: Exception) {
                // Any other failure leaves whatever lists were already assigned before the
                // exception in place and only reports the message.
                showToast("Erro ao carregar dados: ${e.localizedMessage}")
            } finally {
                // Runs on both success and failure, so the loading indicator is always cleared by
                // this coroutine.
                _isLoading.value = false
            }
        }
    }

    /**
     * Derives each book's expected status from the loans: a loan counts as active while returnDate
     * is null. The first active loan found for a book's id decides its status. Example: a book
     * stored as EMPRESTADO whose active loan reports isOverdueNow becomes ATRASADO and is written
     * back with repository.updateBook.
     */
    private suspend fun syncBookStatusesWithLoans(
        currentBooks: List<Book>,
        currentLoans: List<Loan>
    ) {
        val activeLoans = currentLoans.filter { it.returnDate == null }
        var changed = false
        val updatedBooks =
            currentBooks.map { book ->
                val activeLoan = activeLoans.find { it.bookId == book.id }
                // Overdue is checked first because an overdue loan is also an active loan; with
                // the order swapped, ATRASADO could never be chosen.
                val expectedStatus =
                    when {
                        activeLoan != null && activeLoan.isOverdueNow -> "ATRASADO"
                        activeLoan != null -> "EMPRESTADO"
                        else -> "DISPONIVEL"
                    }
                // Only mismatched books are written, so an unchanged list costs no repository
                // calls.
                if (book.status != expectedStatus) {
                    changed = true
                    val updated = book.copy(status = expectedStatus)
                    // The result of updateBook is not checked here; the list is reloaded below
                    // regardless.
                    repository.updateBook(updated)
                    updated
                } else {
                    book
                }
            }
        // A second fetch replaces the list set by refreshData only when at least one status
        // changed, and it is then sorted with SyncBookTitleOrder.
        if (changed) {
            _books.value = repository.getBooks().sortedWith(SyncBookTitleOrder())
        }
    }

    // --- Authentication ---
    fun login(email: String, password: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A false result means the credentials were refused; an exception means the call
                // itself failed, and each gets its own toast.
                val success = repository.loginAdmin(email, password)
                if (success) {
                    _isLoggedIn.value = true
                    _currentUserEmail.value = repository.getCurrentUserEmail()
                    // Launches a separate reload, so onSuccess runs and this coroutine's finally
                    // clears isLoading before that reload has finished.
                    refreshData()
                    onSuccess()
                } else {
                    showToast("Acesso negado. Apenas o administrador João Silva está autorizado.")
                }
            } catch (e: Exception) {
                // Falls back to a generic network or credentials hint when the exception has no
                // message.
                showToast("Erro ao fazer login: ${e.localizedMessage ?: "Verifique dados de rede ou credenciais."}")
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Runs synchronously with no coroutine, clearing the session in the repository first and then
     * every piece of user data before calling onSuccess.
     */
    fun logout(onSuccess: () -> Unit) {
        repository.logout()
        _isLoggedIn.value = false
        _currentUserEmail.value = null
        _books.value = emptyList()
        _loans.value = emptyList()
        _collaborators.value = emptyList()
        onSuccess()
    }

    // --- Books CRUD ---
    fun addNewBook(
        code: String,
        title: String,
        author: String,
        category: String,
        location: String,
        notes: String,
        isbn: String = "",
        publisher: String = "",
        publicationYear: Int? = null,
        onSuccess: () -> Unit
    ) {
        // isBlank also rejects input that is only spaces; notes, isbn, publisher and year are
        // optional.
        if (code.isBlank() || title.isBlank() || author.isBlank() || category.isBlank() || location.isBlank()) {
            showToast("Por favor, preencha todos os campos obrigatórios.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            // Text fields are trimmed and uppercased before saving, so "  dom casmurro " is stored
            // as "DOM CASMURRO"; a new book always starts as DISPONIVEL.
            val book = Book(
                code = code.trim().uppercase(),
                title = title.trim().uppercase(),
                author = author.trim().uppercase(),
                category = category.trim().uppercase(),
                location = location.trim().uppercase(),
                notes = notes.trim().uppercase(),
                status = "DISPONIVEL",
                isbn = isbn.trim().uppercase(),
                publisher = publisher.trim().uppercase(),
                publicationYear = publicationYear
            )
            // A false result is reported as a duplicate code, and the toast quotes the code as
            // typed, not the uppercased form.
            val success = repository.addBook(book)
            if (success) {
                showToast("Livro cadastrado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Código '$code' já está cadastrado em outro livro.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Same normalisation and required fields as addNewBook, but keeps the given id and takes the
     * status from the caller instead of forcing DISPONIVEL.
     */
    fun updateBook(
        id: String,
        code: String,
        title: String,
        author: String,
        category: String,
        location: String,
        notes: String,
        status: String,
        isbn: String = "",
        publisher: String = "",
        publicationYear: Int? = null,
        onSuccess: () -> Unit
    ) {
        if (code.isBlank() || title.isBlank() || author.isBlank() || category.isBlank() || location.isBlank()) {
            showToast("Por favor, preencha todos os campos obrigatórios.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            val book = Book(
                id = id,
                code = code.trim().uppercase(),
                title = title.trim().uppercase(),
                author = author.trim().uppercase(),
                category = category.trim().uppercase(),
                location = location.trim().uppercase(),
                notes = notes.trim().uppercase(),
                status = status,
                isbn = isbn.trim().uppercase(),
                publisher = publisher.trim().uppercase(),
                publicationYear = publicationYear
            )
            // Even if the caller sets a status that disagrees with the loans, the refresh that
            // follows can rewrite it through syncBookStatusesWithLoans.
            val success = repository.updateBook(book)
            if (success) {
                showToast("Livro atualizado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Erro ao atualizar livro.")
            }
            _isLoading.value = false
        }
    }

    // --- Loans Operations ---
    fun lendBook(
        book: Book,
        employeeName: String,
        withdrawalDate: Long,
        dueDate: Long,
        notes: String = "",
        collaboratorId: String = "",
        onSuccess: () -> Unit
    ) {
        // Both checks run before any coroutine starts, so rejected input never sets isLoading.
        if (employeeName.isBlank()) {
            showToast("Por favor, selecione o colaborador guardião.")
            return
        }
        // Only a book whose status is exactly DISPONIVEL can be lent; EMPRESTADO and ATRASADO
        // books are refused here.
        if (book.status != "DISPONIVEL") {
            showToast("Este exemplar não está disponível para empréstimo.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            // The loan carries a copy of the book's id, code and title, and starts as ATIVO
            // without a return date; the book's own status is not changed here, so it is left to
            // the following refresh.
            val loan =
                Loan(
                    bookId = book.id,
                    bookCode = book.code,
                    bookTitle = book.title,
                    employeeName = employeeName.trim(),
                    withdrawalDate = withdrawalDate,
                    dueDate = dueDate,
                    status = "ATIVO",
                    notes = notes,
                    collaboratorId = collaboratorId,
                )
            val success = repository.registerLoan(loan)
            if (success) {
                showToast("Empréstimo registrado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Falha ao registrar empréstimo.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Only the loan id is sent; the repository decides the return date, and the refresh then frees
     * the book through the status sync.
     */
    fun registerReturn(loan: Loan) {
        viewModelScope.launch {
            _isLoading.value = true
            val success = repository.registerReturn(loan.id)
            if (success) {
                showToast("Devolução registrada com sucesso!")
                refreshData()
            } else {
                showToast("Falha ao registrar devolução.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Edits dates and notes of an existing loan while keeping every other field of the given Loan,
     * including its return date.
     */
    fun updateReturnedLoan(
        loan: Loan,
        withdrawalDate: Long,
        dueDate: Long,
        notes: String = "",
        onSuccess: () -> Unit
    ) {
        // Equal dates pass; only a due date strictly before withdrawal is rejected.
        if (dueDate < withdrawalDate) {
            showToast("O prazo máximo não pode ser anterior à retirada.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            // Unlike updateLoan, these notes are trimmed and uppercased.
            val updated = loan.copy(
                withdrawalDate = withdrawalDate,
                dueDate = dueDate,
                notes = notes.trim().uppercase(),
            )
            val success = repository.updateLoan(updated)
            if (success) {
                showToast("Histórico atualizado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Não foi possível atualizar o histórico.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Rebuilds the loan from scratch with status ATIVO and no returnDate set here, taking book
     * data from the given Book; no input is validated before the coroutine starts.
     */
    fun updateLoan(
        id: String,
        book: Book,
        employeeName: String,
        withdrawalDate: Long,
        dueDate: Long,
        notes: String = "",
        collaboratorId: String = "",
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            val loan =
                Loan(
                    id = id,
                    bookId = book.id,
                    bookCode = book.code,
                    bookTitle = book.title,
                    employeeName = employeeName.trim(),
                    withdrawalDate = withdrawalDate,
                    dueDate = dueDate,
                    status = "ATIVO",
                    notes = notes,
                    collaboratorId = collaboratorId,
                )
            val success = repository.updateLoan(loan)
            if (success) {
                showToast("Empréstimo atualizado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Falha ao atualizar empréstimo.")
            }
            _isLoading.value = false
        }
    }

    /**
     * A false result from the repository is reported to the user as a refusal rather than a
     * generic failure.
     */
    fun deleteLoan(loanId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val success = repository.deleteLoan(loanId)
            if (success) {
                showToast("Empréstimo excluído com sucesso!")
                refreshData()
            } else {
                showToast("O histórico de empréstimos não pode ser excluído.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Whether returned loans are removed is decided by the repository; here only the boolean
     * result is reported and the lists reloaded.
     */
    fun clearReturnHistory() {
        viewModelScope.launch {
            _isLoading.value = true
            val success = repository.clearReturnHistory()
            if (success) {
                showToast("Histórico de devoluções limpo com sucesso!")
                refreshData()
            } else {
                showToast("Falha ao limpar histórico.")
            }
            _isLoading.value = false
        }
    }

    /**
     * The failure toast asks the user to check for a loan without a registered return, the refusal
     * the repository's false result is reported as.
     */
    fun deleteBook(bookId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val success = repository.deleteBook(bookId)
            if (success) {
                showToast("Livro excluído com sucesso.")
                refreshData()
            } else {
                showToast("Não foi possível excluir. Verifique se há empréstimo sem devolução registrada.")
            }
            _isLoading.value = false
        }
    }

    // --- Collaborators Operations ---
    fun setCollaboratorSearchQuery(query: String) {
        _collaboratorSearchQuery.value = query
    }

    /**
     * Name and sector are required; the sector is uppercased while name and contact are only
     * trimmed, so names keep their original case.
     */
    fun addNewCollaborator(
        name: String,
        sector: String,
        contact: String,
        onSuccess: () -> Unit
    ) {
        if (name.isBlank() || sector.isBlank()) {
            showToast("Por favor, informe o nome e o setor do colaborador.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            val collab = Collaborator(
                name = name.trim(),
                sector = sector.trim().uppercase(),
                contact = contact.trim()
            )
            val success = repository.addCollaborator(collab)
            if (success) {
                showToast("Colaborador cadastrado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Erro: Colaborador já cadastrado.")
            }
            _isLoading.value = false
        }
    }

    /**
     * The failure toast asks the user to check for an unreturned loan, the refusal the
     * repository's false result is reported as.
     */
    fun deleteCollaborator(collabId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val success = repository.deleteCollaborator(collabId)
            if (success) {
                showToast("Colaborador removido com sucesso.")
                refreshData()
            } else {
                showToast("Não foi possível excluir. Verifique se há empréstimo sem devolução registrado para este integrante.")
            }
            _isLoading.value = false
        }
    }

    /**
     * Same rules and normalisation as addNewCollaborator, but keeps the given id so the repository
     * updates the existing record.
     */
    fun updateCollaborator(
        id: String,
        name: String,
        sector: String,
        contact: String,
        onSuccess: () -> Unit
    ) {
        if (name.isBlank() || sector.isBlank()) {
            showToast("Por favor, informe o nome e o setor do colaborador.")
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            val collab = Collaborator(
                id = id,
                name = name.trim(),
                sector = sector.trim().uppercase(),
                contact = contact.trim()
            )
            val success = repository.updateCollaborator(collab)
            if (success) {
                showToast("Colaborador atualizado com sucesso!")
                refreshData()
                onSuccess()
            } else {
                showToast("Erro ao atualizar colaborador.")
            }
            _isLoading.value = false
        }
    }

    // --- Summaries ---
    fun getTotalBooksCount(): Int = _books.value.size
    /**
     * These counts read the current flow values once and do not update on their own; the UI must
     * call them again after lists change.
     */
    fun getAvailableBooksCount(): Int = _books.value.count { it.status == "DISPONIVEL" }
    /**
     * Counts loans with no return date, not books, so two active loans for one book count twice.
     */
    fun getBorrowedBooksCount(): Int = _loans.value.count { it.returnDate == null }
    /**
     * Overdue is a subset of borrowed: a loan counts only while it has no returnDate and reports
     * isOverdueNow.
     */
    fun getOverdueBooksCount(): Int = _loans.value.count { it.returnDate == null && it.isOverdueNow }

    /**
     * Initialised from the repository after the init block runs, since Kotlin initialises
     * properties and init blocks in declaration order.
     */
    private val _themeMode = MutableStateFlow(repository.getThemeMode())
    val themeMode: StateFlow<String> = _themeMode.asStateFlow()

    /**
     * Saves the mode in the repository before updating the flow, so the UI only sees a mode that
     * has already been stored.
     */
    fun setThemeMode(mode: String) {
        repository.setThemeMode(mode)
        _themeMode.value = mode
    }
}
