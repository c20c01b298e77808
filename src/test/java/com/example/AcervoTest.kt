/*
 * Drives the Acervo tab end to end against the stub API. Each test resets the stub and takes a
 * logged-in repository from StubApi.repository(), seeds books through it where needed, then
 * launches the app and works the screen through Compose semantics. Books are listed inside folders
 * named by their category. Category and title both show upper-cased, so assertions look for the
 * upper-case forms of what was typed. The helpers field, save and fillNewBook find nodes on the
 * Acervo screen, so they only work after openAcervo.
 */
package com.example

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcervoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set anew in freshStub. Seeding through it before openAcervo lets the app's first load
     * already show the seeded books.
     */
    private lateinit var repository: com.example.data.ApiLibraryRepository

    @Before
    fun freshStub() {
        // Reset has to come before repository(). ApiStubTest shows that a reset made after the
        // session exists leaves the repository answering 401.
        StubApi.reset()
        repository = StubApi.repository()
    }

    /**
     * Matches the editable node that carries this label among its texts, so a form field is found
     * by its label even after text was typed into it.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /**
     * Scrolls first because the button can sit below the visible part of the form.
     */
    private fun save() = compose.onNodeWithText("Salvar").performScrollTo().performClick()

    private fun openAcervo() {
        compose.launchLoggedIn()
        compose.openTab("Acervo")
    }

    /**
     * The category is always Redes, so every book made here lands in the REDES folder.
     */
    private fun fillNewBook(code: String, title: String) {
        compose.onNodeWithText("Novo Livro").performClick()
        field("Código / Patrimônio*").performTextInput(code)
        field("Título da Obra*").performTextInput(title)
        field("Autor / Editor*").performTextInput("W. Richard Stevens")
        field("Categoria*").performTextInput("Redes")
        field("Localização Física").performTextInput("Estante A")
    }

    @Test
    fun aNewBookAppearsInItsCategoryFolder() {
        openAcervo()
        fillNewBook("R-001", "TCP/IP Illustrated")
        save()
        compose.latestToast("Livro cadastrado com sucesso!")
        // Once saved, the folder appears but its book stays hidden until the folder is opened,
        // which the next two steps check in that order.
        compose.waitForText("REDES")
        compose.onNodeWithText("TCP/IP ILLUSTRATED").assertDoesNotExist()
        compose.onNodeWithText("REDES").performClick()
        compose.waitForText("TCP/IP ILLUSTRATED")
    }

    @Test
    fun aCodeAlreadyUsedIsRefusedWithItsMessage() {
        // The refusal message expects the seeded book's code to be "C-" followed by its title, so
        // this code collides with it.
        StubApi.seed(repository, "OUTRO LIVRO")
        openAcervo()
        fillNewBook("C-OUTRO LIVRO", "Novo Título")
        save()
        compose.latestToast("Código 'C-OUTRO LIVRO' já está cadastrado em outro livro.")
    }

    @Test
    fun theSearchNarrowsTheFoldersAndClears() {
        StubApi.seed(repository, "SISTEMAS OPERACIONAIS", category = "SO")
        StubApi.seed(repository, "REDES DE COMPUTADORES", category = "REDES")
        openAcervo()
        compose.waitForText("SO")
        // On the list the search box is the only editable node, and the lower-case query still
        // finds the REDES folder.
        compose.onNode(hasSetTextAction()).performTextInput("redes")
        compose.waitUntilGone("SO")
        compose.onNodeWithText("REDES").performClick()
        compose.waitForText("REDES DE COMPUTADORES")
        // Clearing the search brings back every folder, including SO.
        compose.onNodeWithContentDescription("Limpar").performClick()
        compose.waitForText("SO")
    }

    @Test
    fun aScannedCataloguedIsbnFillsTheForm() {
        // The launch's scenario is kept because the scan result has to be delivered through the
        // activity.
        val scenario = compose.launchLoggedIn()
        compose.openTab("Acervo")
        compose.onNodeWithText("Novo Livro").performClick()
        compose.onNodeWithText("Ler Código de Barras").performClick()
        // Robolectric records the scanner activity started for a result. The test answers it with
        // RESULT_OK and a SCAN_RESULT extra, as a scanner app would.
        scenario.onActivity { activity ->
            val scan = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(
                scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "9780132350884")
            )
        }
        compose.latestToast("Livro localizado pelo código de barras.")
        // The looked-up title, author and category come back upper-cased in the form.
        compose.waitForText("CLEAN CODE: A HANDBOOK OF AGILE SOFTWARE CRAFTSMANSHIP")
        field("Autor / Editor*").assert(hasText("ROBERT C. MARTIN"))
        field("Categoria*").assert(hasText("ENGENHARIA DE SOFTWARE"))
    }

    @Test
    fun aDuplicateTitleAsksBeforeSaving() {
        // The new title differs from the seeded one only in case, which is enough to raise the
        // duplicate warning.
        StubApi.seed(repository, "TCP/IP ILLUSTRATED", category = "REDES")
        openAcervo()
        fillNewBook("R-002", "tcp/ip illustrated")
        save()
        compose.waitForText("Possível Livro Duplicado")
        compose.onNodeWithText("Cadastrar Outra Cópia").performClick()
        compose.latestToast("Livro cadastrado com sucesso!")
        // Choosing another copy saves anyway, so the REDES folder then counts two books.
        compose.waitForText("2 livros")
    }

    @Test
    fun anEditShowsTheNewData() {
        // The folder is TI and the title REDES, so clicking "TI" opens the folder and does not hit
        // the title.
        StubApi.seed(repository, "REDES", category = "TI")
        openAcervo()
        compose.waitForText("TI")
        compose.onNodeWithText("TI").performClick()
        compose.onNodeWithContentDescription("Editar Livro").performClick()
        field("Título da Obra*").performTextReplacement("Redes Sem Fio")
        save()
        compose.latestToast("Livro atualizado com sucesso!")
        compose.waitForText("REDES SEM FIO")
    }

    @Test
    fun aDeleteRemovesTheBookAndIsRefusedWhileOnLoan() {
        // This book is on a current loan, which is what makes its delete fail later.
        StubApi.seed(repository, "EM USO", category = "TI", loanDays = 0 to 7)
        StubApi.seed(repository, "LIVRE", category = "SO")
        openAcervo()
        compose.waitForText("SO")
        compose.onNodeWithText("SO").performClick()
        compose.onNodeWithContentDescription("Excluir Livro").performClick()
        compose.waitForText("Excluir Livro?")
        compose.onNodeWithText("Excluir").performClick()
        compose.latestToast("Livro excluído com sucesso.")
        // The SO folder goes away with its only book.
        compose.waitUntilGone("SO")

        compose.onNodeWithText("TI").performClick()
        compose.onNodeWithContentDescription("Excluir Livro").performClick()
        compose.onNodeWithText("Excluir").performClick()
        compose.latestToast("Não foi possível excluir.")
        // After the refused delete the TI folder is still open and its book is still listed.
        compose.onNodeWithText("EM USO").assertExists()
    }
}
