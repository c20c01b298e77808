/*
 * These tests drive MainActivity through Compose, with the real repository talking to the stub
 * API. They cover the start screen chosen by the stored session, login success and refusal,
 * logout, expired sessions, refreshing the totals, shortcuts, keeping the theme, and the update
 * dialog. StubApi.repository() logs in and stores the session, so any test that calls it before
 * launching starts on Painel. Each test first resets the stub's data.
 */
package com.example

import android.app.AlarmManager
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.example.StubApi.context
import com.example.data.ApiLibraryRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartAndSessionTest {
    /**
     * The empty rule is used because StubApi.launchApp starts the activity itself, rather than the
     * rule starting it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshStub() = StubApi.reset()

    private fun login(password: String) {
        StubApi.launchApp()
        compose.waitForText("E-mail do Administrador")
        // The field is chosen by requiring both a settable text and the label, so that the label's
        // plain text node is not matched.
        compose.onNode(hasSetTextAction() and hasText("Senha Administrativa")).performTextInput(password)
        compose.onNodeWithText("Entrar").performClick()
    }

    @Test
    fun startWithoutSessionShowsLoginAndSchedulesTheOverdueCheck() {
        StubApi.launchApp()
        compose.waitForText("E-mail do Administrador")
        compose.onNodeWithText(StubApi.adminEmail).assertExists()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // The overdue check is scheduled as one repeating alarm with a one-day interval, even when
        // no session exists.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.scheduledAlarms.single().interval)
    }

    @Test
    fun loginWithTheAdministratorOpensPainelWithItsTotals() {
        // Seeding needs a logged-in repository. The logout after it clears the stored session so
        // that the app opens on login, and the overdue loan from nine to two days ago should then
        // count once in both totals.
        StubApi.seed(StubApi.repository(), "REDES", loanDays = -9 to -2)
        ApiLibraryRepository(context).logout()
        login(StubApi.adminPassword)
        compose.waitForText("Atalhos Administrativos")
        compose.waitForTotal("Total de livros", 1)
        compose.waitForTotal("Atrasados", 1)
    }

    @Test
    fun aRefusedLoginShowsItsMessageAndStaysOnLogin() {
        // This password differs from the stub's administrator password, so the stub refuses the
        // login.
        login("errada")
        compose.latestToast("Acesso negado")
        compose.onNodeWithText("Entrar").assertExists()
    }

    @Test
    fun sairInAjustesReturnsToLogin() {
        StubApi.repository()
        compose.launchLoggedIn()
        compose.openTab("Ajustes")
        compose.onNodeWithText(StubApi.adminEmail, substring = true).assertExists()
        compose.onNodeWithText("Sair").performClick()
        compose.waitForText("E-mail do Administrador")
    }

    @Test
    fun anExpiredSessionLogsOutWithItsMessage() {
        StubApi.repository()
        // Resetting after the login wipes the stub's data, so the app starts holding a stored
        // session that the stub no longer accepts.
        StubApi.reset()
        StubApi.launchApp()
        compose.latestToast("Sessão expirada. Faça login novamente.")
        compose.waitForText("E-mail do Administrador")
    }

    @Test
    fun atualizarDadosReloadsTheTotals() {
        val repository = StubApi.repository()
        compose.launchLoggedIn()
        // The book is seeded after Painel has loaded, so the count of 1 can only appear once the
        // button reloads the data.
        StubApi.seed(repository, "REDES")
        compose.onNodeWithContentDescription("Atualizar Dados").performClick()
        compose.waitForTotal("Total de livros", 1)
    }

    @Test
    fun aShortcutOpensTheNewBookForm() {
        StubApi.repository()
        compose.launchLoggedIn()
        // The shortcut can lie below the visible part of Painel, so the test scrolls to it before
        // clicking.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Novo Livro"))
        compose.onNodeWithText("Novo Livro").performClick()
        compose.waitForText("Ler Código de Barras")
    }

    @Test
    fun theThemeModeChosenInAjustesIsKept() {
        StubApi.repository()
        compose.launchLoggedIn()
        compose.openTab("Ajustes")
        compose.onNodeWithText("Escuro").performClick()
        compose.waitForIdle()
        // The chosen mode is stored through the repository as the string DARK.
        assertEquals("DARK", ApiLibraryRepository(context).getThemeMode())
    }

    @Test
    fun aNewerReleaseShowsTheUpdateDialogAndItsDownload() {
        // A version code one above the build's own makes the served release newer than the
        // installed app.
        StubApi.reset(StubApi.release(BuildConfig.VERSION_CODE + 1))
        StubApi.launchApp()
        compose.waitForText("Atualização Disponível")
        compose.onNodeWithText("Nova versão com correções.", substring = true).assertExists()
        compose.onNodeWithText("Baixar Atualização").performClick()
        // The download button hands the release's download address to another app through an
        // ACTION_VIEW intent. The shadow records that intent instead of starting it.
        val started = shadowOf(StubApi.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://downloads.example/acervo.apk", started.dataString)
        compose.onNodeWithText("Agora Não").performClick()
        compose.waitUntilGone("Atualização Disponível")
    }

    @Test
    fun aMandatoryUpdateCannotBePutOff() {
        // Marking the release mandatory should remove the option to postpone it.
        StubApi.reset(StubApi.release(BuildConfig.VERSION_CODE + 1, mandatory = true))
        StubApi.launchApp()
        compose.waitForText("Atualização Disponível")
        compose.onNodeWithText("Agora Não").assertDoesNotExist()
    }
}
