/*
 * Works Saídas, which lists open loans, and Histórico, which lists returned ones. Each test resets
 * the stub and seeds loans before launching logged in. seed's loanDays pair is used as withdrawal
 * and due offsets in days from today: -10 to -3 counts as overdue and 0 to 7 as current. returned
 * = true puts the record in Histórico instead.
 */
package com.example

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.data.ApiLibraryRepository
import com.example.data.Book
import com.example.data.Collaborator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saídas and Histórico, through MainActivity against the stub API. */
@RunWith(RobolectricTestRunner::class)
class LoansTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var repository: ApiLibraryRepository

    @Before
    fun freshStub() {
        StubApi.reset()
        repository = StubApi.repository()
    }

    private fun open(tab: String) {
        compose.launchLoggedIn()
        compose.openTab(tab)
    }

    /** Picks a date in the date picker that the button starting with [label] opens, typed as MMddyyyy. */
    private fun pickDate(label: String, digits: String) {
        // The label text can also show on the card behind the form, so the last match is taken,
        // the one in the open form.
        compose.onAllNodesWithText(label, substring = true).onLast().performClick()
        // Switches the picker to typing the date, matching the description case-insensitively.
        compose.onAllNodesWithContentDescription("text input mode", substring = true, ignoreCase = true).onLast().performClick()
        // The picker's date field is the last editable node on screen.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(digits)
        compose.onNodeWithText("OK").performClick()
    }

    private fun editReturnedRecord() {
        // The record is already returned, so it shows only in Histórico, where its edit form is
        // opened.
        StubApi.seed(repository, "REDES", loanDays = -3 to 4, returned = true)
        open("Histórico")
        compose.waitForText("REDES")
        compose.onNodeWithContentDescription("Editar Registro").performClick()
    }

    @Test
    fun aNewLoanShowsInSaidasAndItsBookIsNoLongerAvailable() {
        StubApi.seed(repository, "REDES")
        runBlocking { repository.addCollaborator(Collaborator(name = "Ana Souza", sector = "TI")) }
        open("Saídas")
        compose.onNodeWithText("Novo Empréstimo").performClick()
        val bookField = compose.onNode(hasSetTextAction() and hasText("Livro técnico*"))
        // A query matching no book shows the empty message, and clearing it readies the field for
        // a new query.
        bookField.performTextInput("xyz")
        compose.onNodeWithText("Nenhum livro encontrado para essa busca.").assertExists()
        compose.onNodeWithContentDescription("Limpar busca").performClick()
        bookField.performTextInput("red")
        // A partial query lists the book as its code, a dash, and its title.
        compose.onNodeWithText("C-REDES - REDES").performClick()
        compose.onNodeWithText("Ana Souza (TI)").performClick()
        compose.onNodeWithText("Registrar Saída").performScrollTo().performClick()
        compose.latestToast("Empréstimo registrado com sucesso!")
        compose.waitForText("C-REDES · Ana Souza")
        // Checks the stored book as well as the screen: it is borrowed now.
        assertEquals(Book.STATUS_BORROWED, runBlocking { repository.getBooks() }.single().status)
    }

    @Test
    fun anOverdueLoanIsMarkedAtrasado() {
        StubApi.seed(repository, "ATRASADO NA ESTANTE", loanDays = -10 to -3)
        StubApi.seed(repository, "EM DIA", employee = "Bruno Lima", loanDays = 0 to 7)
        open("Saídas")
        compose.waitForText("EM DIA")
        // hasText matches whole texts only, so the title that starts with ATRASADO does not count.
        // Only the badge on the overdue loan does, which makes exactly one.
        compose.onAllNodes(hasText("ATRASADO")).fetchSemanticsNodes().size.let { assertEquals(1, it) }
    }

    @Test
    fun anEditShowsTheNewDueDate() {
        StubApi.seed(repository, "REDES", loanDays = 0 to 7)
        open("Saídas")
        compose.waitForText("REDES")
        compose.onNodeWithContentDescription("Editar Empréstimo").performClick()
        // Typed month first; the card then shows the same date day first.
        pickDate("Devolução prevista", "01152030")
        compose.onNodeWithText("Salvar Alterações").performScrollTo().performClick()
        compose.latestToast("Empréstimo atualizado com sucesso!")
        compose.waitForText("Prazo: 15/01/2030")
    }

    @Test
    fun aReturnMovesTheLoanToHistorico() {
        StubApi.seed(repository, "REDES", loanDays = 0 to 7)
        open("Saídas")
        compose.waitForText("REDES")
        compose.onNodeWithText("Devolver").performClick()
        compose.waitForText("Confirmar Devolução?")
        compose.onNodeWithText("Confirmar Devolução").performClick()
        compose.latestToast("Devolução registrada com sucesso!")
        // After the return the loan leaves Saídas and shows in Histórico with its return date.
        compose.waitUntilGone("REDES")
        compose.openTab("Histórico")
        compose.waitForText("Devolução: ")
        compose.onNodeWithText("REDES").assertExists()
    }

    @Test
    fun theHistorySearchNarrowsByBookOrEmployee() {
        StubApi.seed(repository, "REDES", loanDays = -3 to 4, returned = true)
        StubApi.seed(repository, "COMPILADORES", employee = "Bruno Lima", loanDays = -3 to 4, returned = true)
        open("Histórico")
        compose.waitForText("COMPILADORES")
        // The lower-case query matches the borrower's name, hiding the other record.
        compose.onNode(hasSetTextAction()).performTextInput("bruno")
        compose.waitUntilGone("REDES")
        compose.onNodeWithText("COMPILADORES").assertExists()
        compose.onNodeWithContentDescription("Limpar").performClick()
        compose.waitForText("REDES")
    }

    @Test
    fun aReturnedRecordsEditIsKept() {
        editReturnedRecord()
        // The observation shows upper-cased once saved.
        compose.onNode(hasSetTextAction() and hasText("Observações")).performTextInput("capa danificada")
        compose.onNodeWithText("Salvar").performClick()
        compose.latestToast("Histórico atualizado com sucesso!")
        compose.waitForText("CAPA DANIFICADA")
    }

    @Test
    fun aDueDateBeforeTheWithdrawalIsRefused() {
        editReturnedRecord()
        // The typed date is years before the withdrawal three days ago, so saving is refused.
        pickDate("Prazo:", "01012020")
        compose.onNodeWithText("Salvar").performClick()
        compose.latestToast("O prazo máximo não pode ser anterior à retirada.")
    }

    @Test
    fun clearingTheReturnHistoryEmptiesHistorico() {
        StubApi.seed(repository, "REDES", loanDays = -3 to 4, returned = true)
        open("Histórico")
        compose.waitForText("REDES")
        compose.onNodeWithText("Limpar Histórico").performClick()
        // The first click opens the confirmation. Its Limpar button is found by exact text, so it
        // does not match Limpar Histórico.
        compose.onNodeWithText("Limpar").performClick()
        compose.latestToast("Histórico de devoluções limpo com sucesso!")
        compose.waitUntilGone("REDES")
    }

    @Test
    fun deletingAReturnedRecordRemovesItFromHistorico() {
        editReturnedRecord()
        // Deleting starts from the edit form and asks for confirmation. The toast calls the record
        // a loan.
        compose.onNodeWithText("Excluir Registro").performClick()
        compose.onNodeWithText("Excluir").performClick()
        compose.latestToast("Empréstimo excluído com sucesso!")
        compose.waitUntilGone("REDES")
    }
}
