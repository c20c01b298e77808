/*
 * Works the Equipe tab. Each test resets the stub and adds its collaborators through the
 * repository before the launch, so the first load already lists them. It then types and clicks
 * through the list, the form and the delete dialog. Names keep their case while sectors show
 * upper-cased, as the assertions expect.
 */
package com.example

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.data.ApiLibraryRepository
import com.example.data.Collaborator
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Equipe, through MainActivity against the stub API. */
@RunWith(RobolectricTestRunner::class)
class EquipeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var repository: ApiLibraryRepository

    @Before
    fun freshStub() {
        StubApi.reset()
        repository = StubApi.repository()
    }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun openEquipe(vararg collaborators: Collaborator) {
        // addCollaborator suspends, hence runBlocking. It has to finish before the launch, or the
        // first load would miss these collaborators.
        runBlocking { collaborators.forEach { repository.addCollaborator(it) } }
        compose.launchLoggedIn()
        compose.openTab("Equipe")
    }

    @Test
    fun aNewCollaboratorAppearsAndABlankSectorIsRefused() {
        openEquipe()
        compose.onNodeWithText("Novo Colaborador").performClick()
        // With only the name filled, saving is refused with the name-and-sector message. The form
        // stays open for the remaining fields.
        field("Nome Completo*").performTextInput("Carla Dias")
        compose.onNodeWithText("Salvar").performClick()
        compose.latestToast("Por favor, informe o nome e o setor do colaborador.")
        field("Setor / Departamento*").performTextInput("Manutenção")
        field("Contato (Email / Telefone)").performTextInput("carla@empresa.com")
        compose.onNodeWithText("Salvar").performClick()
        compose.latestToast("Colaborador cadastrado com sucesso!")
        compose.waitForText("Carla Dias")
        // The sector typed in mixed case shows upper-cased.
        compose.onNodeWithText("MANUTENÇÃO").assertExists()
    }

    @Test
    fun theSearchNarrowsByNameSectorOrContact() {
        openEquipe(Collaborator(name = "Ana Souza", sector = "TI"), Collaborator(name = "Bruno Lima", sector = "OBRAS"))
        compose.waitForText("Bruno Lima")
        // The lower-case query matches the OBRAS sector, which hides the collaborator from TI.
        compose.onNode(hasSetTextAction()).performTextInput("obras")
        compose.waitUntilGone("Ana Souza")
        compose.onNodeWithText("Bruno Lima").assertExists()
    }

    @Test
    fun anEditShowsTheNewData() {
        openEquipe(Collaborator(name = "Ana Souza", sector = "TI"))
        compose.waitForText("Ana Souza")
        compose.onNodeWithContentDescription("Editar Colaborador").performClick()
        field("Setor / Departamento*").performTextReplacement("Compras")
        compose.onNodeWithText("Salvar").performClick()
        compose.latestToast("Colaborador atualizado com sucesso!")
        compose.waitForText("COMPRAS")
    }

    @Test
    fun aDeleteRemovesThemAndIsRefusedWhileTheyHoldALoan() {
        // Seeding a loan for this collaborator is what makes the first delete below fail.
        StubApi.seed(repository, "REDES", employee = "Ana Souza", loanDays = 0 to 7)
        openEquipe(Collaborator(name = "Bruno Lima", sector = "OBRAS"))
        compose.waitForText("Bruno Lima")
        deleteFirstShown("Ana Souza")
        compose.latestToast("Não foi possível excluir.")
        deleteFirstShown("Bruno Lima")
        compose.latestToast("Colaborador removido com sucesso.")
        // The search still holds the last name typed, so clearing it shows the full list again.
        compose.onNodeWithContentDescription("Limpar").performClick()
        compose.waitUntilGone("Bruno Lima")
        compose.onNodeWithText("Ana Souza").assertExists()
    }

    private fun deleteFirstShown(name: String) {
        // Replacing the query narrows the list to this one person, so the single delete button
        // found belongs to them.
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        compose.waitForText(name)
        compose.onNodeWithContentDescription("Excluir Colaborador").performClick()
        compose.waitForText("Excluir Integrante?")
        compose.onNodeWithText("Excluir").performClick()
    }
}
