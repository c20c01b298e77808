/*
 * Calls the repository and the ISBN and update services directly, with no UI, against a stub reset
 * before each test. Suspend calls run inside runBlocking. The tests cover login and session
 * expiry, refusals that come back as false rather than exceptions, barcode lookup, and when an
 * update is offered.
 */
package com.example

import com.example.StubApi.context
import com.example.data.ApiAuthenticationException
import com.example.data.ApiLibraryRepository
import com.example.data.Book
import com.example.data.Collaborator
import com.example.data.IsbnLookupService
import com.example.data.UpdateCheckService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's data classes, as ApiLibraryRepository and the services join them, against the stub API. */
@RunWith(RobolectricTestRunner::class)
class ApiStubTest {
    @Before
    fun freshStub() = StubApi.reset()

    @Test
    fun loginStoresTheSessionAndAWrongPasswordStoresNone() = runBlocking {
        // Built straight from the context, so it starts without a session, unlike
        // StubApi.repository().
        val repository = ApiLibraryRepository(context)
        assertFalse(repository.loginAdmin(StubApi.adminEmail, "errada"))
        assertFalse(repository.isUserLoggedIn())
        assertTrue(repository.loginAdmin(StubApi.adminEmail, StubApi.adminPassword))
        assertEquals(StubApi.adminEmail, repository.getCurrentUserEmail())
    }

    @Test
    fun aReadAfterTheSessionIsGoneAnswers401AndClearsIt() {
        // The stub is reset after this repository logged in, so its session is unknown to the
        // server from then on.
        val repository = StubApi.repository()
        StubApi.reset()
        // The read throws, and by then it has also cleared the local session and set the status
        // message checked below.
        assertThrows(ApiAuthenticationException::class.java) { runBlocking { repository.getLoans() } }
        assertFalse(repository.isUserLoggedIn())
        assertEquals("Sessão expirada. Faça login novamente.", repository.connectionStatusMessage.value)
    }

    @Test
    fun theStubsRefusalsComeBackAsFalse() = runBlocking {
        val repository = StubApi.repository()
        // seed returns the created loan, or null. A null here fails the test at once.
        val loan = StubApi.seed(repository, "REDES", loanDays = 0 to 7)!!
        assertFalse(repository.addBook(Book(code = "C-REDES", title = "OUTRO")))
        // The test expects this name, differing only in case, to clash with the collaborator that
        // seed created.
        assertFalse(repository.addCollaborator(Collaborator(name = "ana souza", sector = "RH")))
        // Both deletes are refused while the loan is open, and the book stays borrowed.
        assertFalse(repository.deleteBook(loan.bookId))
        assertFalse(repository.deleteCollaborator(loan.collaboratorId))
        assertEquals(Book.STATUS_BORROWED, repository.getBooks().single().status)

        assertTrue(repository.registerReturn(loan.id))
        // A loan already returned cannot be returned a second time.
        assertFalse(repository.registerReturn(loan.id))
        assertFalse(repository.deleteLoan("nao-existe"))
        // Clearing the history drops the returned loan, and only then can its book be deleted.
        assertTrue(repository.clearReturnHistory())
        assertTrue(repository.getLoans().isEmpty())
        assertTrue(repository.deleteBook(loan.bookId))
        assertTrue(repository.getBooks().isEmpty())
    }

    @Test
    fun isbnLookupFindsACataloguedBookOnly() = runBlocking {
        // A hyphenated barcode is accepted, and the ISBN comes back as plain digits.
        val info = IsbnLookupService.findByBarcode("978-0-13-235088-4")!!
        assertEquals("9780132350884", info.isbn)
        assertEquals("Robert C. Martin", info.author)
        assertNull(IsbnLookupService.findByBarcode("9780000000002"))
        // A code two digits short finds nothing.
        assertNull(IsbnLookupService.findByBarcode("97801323508"))
    }

    @Test
    fun updateCheckOffersOnlyANewerVersionWithADownloadUrl() = runBlocking {
        // The reset takes the release the stub will announce. An update is offered only when that
        // release is newer than the installed one passed in.
        StubApi.reset(StubApi.release(2))
        assertEquals("https://downloads.example/acervo.apk", UpdateCheckService.findAvailableUpdate(1)!!.downloadUrl)
        assertNull(UpdateCheckService.findAvailableUpdate(2))
        // A release with a blank download URL is not offered even though it is newer.
        StubApi.reset(StubApi.release(3, downloadUrl = ""))
        assertNull(UpdateCheckService.findAvailableUpdate(1))
    }
}
