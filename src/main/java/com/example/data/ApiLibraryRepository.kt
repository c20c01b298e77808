/*
 * Implements the library repository against a remote HTTP service through Retrofit responses,
 * keeping the session token, admin email and theme mode in one private SharedPreferences file.
 * loginAdmin stores the token, and every later service call reads it through authorization(), so
 * login must succeed before any data call can reach the network. The three list reads update two
 * observable StateFlows that describe connection state and rethrow failures, while the writes log
 * exceptions and report success only as a Boolean. A 401 on a list read clears the stored session,
 * so isUserLoggedIn turns false.
 */
package com.example.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

// Consumes the app's own Biblioteca API through admin bearer tokens.
class ApiLibraryRepository(
    private val context: Context
) : LibraryRepository {

    /**
     * The token, email and theme keys all live in this one file; logout removes only the token and
     * email, so the theme choice survives a logout.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences("biblioteca_app_pref", Context.MODE_PRIVATE)
    private val api = BibliotecaApiClient.service

    /**
     * Starts as true, so observers show the connected state before any request has been made.
     */
    private val _isApiConnected = MutableStateFlow(true)
    override val isApiConnected: StateFlow<Boolean> = _isApiConnected.asStateFlow()

    private val _connectionStatusMessage = MutableStateFlow("Conectado à API própria")
    override val connectionStatusMessage: StateFlow<String> = _connectionStatusMessage.asStateFlow()

    override fun getAdminEmail(): String =
        sharedPrefs.getString(KEY_EMAIL, DEFAULT_ADMIN_EMAIL) ?: DEFAULT_ADMIN_EMAIL

    /**
     * Builds the header value; a stored token "abc" yields "Bearer abc". With no stored token it
     * throws before any request is sent.
     */
    private fun authorization(): String {
        val token = sharedPrefs.getString(KEY_TOKEN, null)
            ?: throw ApiAuthenticationException()
        return "Bearer $token"
    }

    /**
     * Both keys are removed in one edit so the email never outlives the token; apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private fun clearSession() {
        sharedPrefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_EMAIL)
            .apply()
    }

    private fun markApiConnected() {
        _isApiConnected.value = true
        _connectionStatusMessage.value = "Conectado à API própria"
    }

    /**
     * Declared Nothing because it always throws, so a caller's "if (!isSuccessful)
     * handleApiError(...)" never falls through to markApiConnected. A 500 while listing books
     * throws IllegalStateException "Falha ao consultar livros (HTTP 500).", and a 401 throws
     * ApiAuthenticationException after the session is cleared.
     */
    private fun handleApiError(response: Response<*>, operation: String): Nothing {
        // The error body can be read only once, so it is read here and reused in the log line.
        val errorText = response.errorBody()?.string().orEmpty()
        Log.e(TAG, "Falha ao $operation HTTP ${response.code()}: $errorText")

        if (response.code() == 401) {
            clearSession()
            _isApiConnected.value = false
            _connectionStatusMessage.value = "Sessão expirada. Faça login novamente."
            throw ApiAuthenticationException()
        }

        _isApiConnected.value = false
        _connectionStatusMessage.value = "Falha de conexão com a API"
        throw IllegalStateException("Falha ao $operation (HTTP ${response.code()}).")
    }

    /**
     * Only the email is trimmed; the password is sent exactly as typed.
     */
    override suspend fun loginAdmin(email: String, password: String): Boolean {
        return try {
            val response = api.login(ApiLoginRequest(email.trim(), password))
            val body = response.body()
            // The "== true" comparison also covers a null body; it lets body be smart-cast, so
            // body.token is non-null here. A 2xx reply with a blank token still counts as a failed
            // login.
            if (response.isSuccessful && body?.authenticated == true && body.token.isNotBlank()) {
                sharedPrefs.edit()
                    .putString(KEY_TOKEN, body.token)
                    .putString(KEY_EMAIL, body.email)
                    .apply()
                markApiConnected()
                true
            } else {
                // A rejected login stores nothing and leaves any earlier session untouched.
                _isApiConnected.value = false
                false
            }
        } catch (error: Exception) {
            Log.e(TAG, "Falha no login da API", error)
            _isApiConnected.value = false
            _connectionStatusMessage.value = "Falha de conexão com a API"
            // Network and parsing errors reach the caller instead of being turned into false.
            throw error
        }
    }

    override fun logout() {
        clearSession()
    }

    /**
     * The email is returned only while a token is present, so a leftover email alone does not
     * count as a session.
     */
    override fun getCurrentUserEmail(): String? {
        return if (isUserLoggedIn()) sharedPrefs.getString(KEY_EMAIL, null) else null
    }

    /**
     * A stored but blank token counts as logged out.
     */
    override fun isUserLoggedIn(): Boolean = !sharedPrefs.getString(KEY_TOKEN, null).isNullOrBlank()

    override suspend fun getBooks(): List<Book> {
        return try {
            val response = api.getBooks(authorization())
            if (!response.isSuccessful) handleApiError(response, "consultar livros")
            markApiConnected()
            // A successful reply with a null body gives an empty list.
            response.body()?.books ?: emptyList()
        } catch (error: ApiAuthenticationException) {
            throw error
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao consultar livros", error)
            _isApiConnected.value = false
            _connectionStatusMessage.value = "Falha de conexão com a API"
            throw error
        }
    }

    /**
     * An exception thrown inside the try is logged and mapped to false. The connection StateFlows
     * are left unchanged on both success and failure.
     */
    override suspend fun addBook(book: Book): Boolean {
        return try {
            api.addBook(authorization(), book).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao cadastrar livro", error)
            false
        }
    }

    override suspend fun updateBook(book: Book): Boolean {
        return try {
            api.updateBook(authorization(), book).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao editar livro", error)
            false
        }
    }

    /**
     * The item is archived through the service rather than removed, and a non-2xx reply logs its
     * status code and error body before returning false.
     */
    override suspend fun deleteBook(id: String): Boolean {
        return try {
            val response = api.archiveBook(authorization(), ApiIdRequest(id))
            if (response.isSuccessful) {
                Log.i(TAG, "Livro arquivado com sucesso: $id")
                true
            } else {
                val errorText = response.errorBody()?.string().orEmpty()
                Log.e(TAG, "Falha ao arquivar livro HTTP ${response.code()}: $errorText")
                false
            }
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao arquivar livro por exceção", error)
            false
        }
    }

    /**
     * Same flow as getBooks: check the status, mark the API connected, then return the list or an
     * empty one.
     */
    override suspend fun getCollaborators(): List<Collaborator> {
        return try {
            val response = api.getCollaborators(authorization())
            if (!response.isSuccessful) handleApiError(response, "consultar colaboradores")
            markApiConnected()
            response.body()?.collaborators ?: emptyList()
        } catch (error: ApiAuthenticationException) {
            throw error
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao consultar colaboradores", error)
            _isApiConnected.value = false
            _connectionStatusMessage.value = "Falha de conexão com a API"
            throw error
        }
    }

    override suspend fun addCollaborator(collaborator: Collaborator): Boolean {
        return try {
            api.addCollaborator(authorization(), collaborator).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao cadastrar colaborador", error)
            false
        }
    }

    override suspend fun updateCollaborator(collaborator: Collaborator): Boolean {
        return try {
            api.updateCollaborator(authorization(), collaborator).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao editar colaborador", error)
            false
        }
    }

    override suspend fun deleteCollaborator(id: String): Boolean {
        return try {
            api.archiveCollaborator(authorization(), ApiIdRequest(id)).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao arquivar colaborador", error)
            false
        }
    }

    /**
     * Same flow as getBooks, applied to the loans endpoint.
     */
    override suspend fun getLoans(): List<Loan> {
        return try {
            val response = api.getLoans(authorization())
            if (!response.isSuccessful) handleApiError(response, "consultar empréstimos")
            markApiConnected()
            response.body()?.loans ?: emptyList()
        } catch (error: ApiAuthenticationException) {
            throw error
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao consultar empréstimos", error)
            _isApiConnected.value = false
            _connectionStatusMessage.value = "Falha de conexão com a API"
            throw error
        }
    }

    override suspend fun registerLoan(loan: Loan): Boolean {
        return try {
            api.addLoan(authorization(), loan).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao registrar empréstimo", error)
            false
        }
    }

    override suspend fun updateLoan(loan: Loan): Boolean {
        return try {
            api.updateLoan(authorization(), loan).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao editar empréstimo", error)
            false
        }
    }

    /**
     * Only the loan id is sent, wrapped in ApiIdRequest.
     */
    override suspend fun registerReturn(loanId: String): Boolean {
        return try {
            api.registerReturn(authorization(), ApiIdRequest(loanId)).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao registrar devolução", error)
            false
        }
    }

    override suspend fun deleteLoan(id: String): Boolean {
        return try {
            // "archive_one" together with the id selects a single loan; clearReturnHistory calls
            // the same endpoint with "archive_returned" and no id.
            api.archiveLoan(
                authorization(),
                ApiArchiveLoanRequest("archive_one", id)
            ).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao arquivar empréstimo", error)
            false
        }
    }

    override suspend fun clearReturnHistory(): Boolean {
        return try {
            api.archiveLoan(
                authorization(),
                ApiArchiveLoanRequest("archive_returned")
            ).isSuccessful
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao limpar histórico", error)
            false
        }
    }

    /**
     * The elvis fallback covers the nullable platform return type; unset or null both give
     * "LIGHT".
     */
    override fun getThemeMode(): String = sharedPrefs.getString(KEY_THEME_MODE, "LIGHT") ?: "LIGHT"

    /**
     * The mode string is stored unchecked, so getThemeMode returns whatever was last written.
     */
    override fun setThemeMode(mode: String) {
        sharedPrefs.edit().putString(KEY_THEME_MODE, mode).apply()
    }

    /**
     * Keys shared by every read and write of the preferences file; changing one orphans the values
     * already stored under the old name.
     */
    companion object {
        private const val TAG = "ApiLibraryRepository"
        private const val KEY_TOKEN = "api_auth_token"
        private const val KEY_EMAIL = "api_admin_email"
        private const val KEY_THEME_MODE = "theme_mode"

        private const val DEFAULT_ADMIN_EMAIL = "admin@library.example"
    }
}
