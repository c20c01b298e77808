package com.example

import android.app.AlarmManager
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.StubApi.context
import com.example.data.ApiLibraryRepository
import com.example.data.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndSessionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshStub() = StubApi.reset()

    @Test
    fun startWithoutSessionShowsLoginAndSchedulesTheOverdueCheck() {
        StubApi.launchApp()
        compose.waitForText("E-mail do Administrador")
        compose.onNodeWithText("Senha Administrativa").assertExists()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.scheduledAlarms.single().interval)
    }

    @Test
    fun loginWithTheAdministratorOpensPainelWithItsTotals() {
        StubApi.repository().apply {
            kotlinx.coroutines.runBlocking { addBook(Book(code = "B1", title = "REDES", author = "A", category = "TI", location = "E1")) }
            logout()
        }
        StubApi.launchApp()
        compose.waitForText("E-mail do Administrador")
        compose.onNodeWithText("Senha Administrativa").performTextInput(StubApi.adminPassword)
        compose.onNodeWithText("Entrar").performClick()
        compose.waitForText("Atalhos Administrativos")
        compose.onNodeWithText("Total de livros").assertExists()
    }
}
