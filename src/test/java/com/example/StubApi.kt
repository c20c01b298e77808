package com.example

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.example.data.ApiLibraryRepository
import com.example.data.Book
import com.example.data.Collaborator
import com.example.data.Loan
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Test support: the stub API of stubs/, served by php on the address that the build gives
 * (BuildConfig.API_BASE_URL), with fresh data for each test.
 */
object StubApi {
    private val work = File(System.getProperty("java.io.tmpdir"), "stub-api").apply { mkdirs() }
    private val data = File(work, "data.json")
    private val release = File(work, "release.json")
    private val stubs = File(System.getenv("STUBS_DIR") ?: "stubs")
    private val settings = JSONObject(File(stubs, "settings.json").readText())
    val adminEmail: String = settings.getString("adminEmail")
    val adminPassword: String = settings.getString("adminPassword")

    private val url = URI(BuildConfig.API_BASE_URL)

    private fun isUp() = runCatching { Socket(url.host, url.port).close() }.isSuccess

    private fun start() {
        if (isUp()) return
        val server = ProcessBuilder("php", "-S", "${url.host}:${url.port}", "-t", stubs.path)
            .redirectErrorStream(true)
            .redirectOutput(File(work, "php.log"))
            .apply {
                environment()["STUB_DATA"] = data.path
                environment()["STUB_RELEASE"] = release.path
            }
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        repeat(100) { if (isUp()) return else Thread.sleep(100) }
        error("The stub API did not start on $url")
    }

    /** An empty library, and the release info that update-info.php serves. */
    fun reset(releaseJson: String = File(stubs, "release.json").readText()) {
        start()
        data.delete()
        release.writeText(releaseJson)
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The app's own repository, logged in as the stub's administrator (the session is stored). */
    fun repository(): ApiLibraryRepository =
        ApiLibraryRepository(context).also { runBlocking { check(it.loginAdmin(adminEmail, adminPassword)) } }

    fun launchApp(): ActivityScenario<MainActivity> {
        // Each test has a new Application, while lifecycle's AndroidViewModelFactory keeps the first
        // one in a static field: forgetting it gives the app's ViewModel this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    fun release(versionCode: Int, mandatory: Boolean = false, downloadUrl: String = "https://downloads.example/acervo.apk") =
        JSONObject(mapOf(
            "latestVersionCode" to versionCode, "latestVersionName" to "$versionCode.0", "downloadUrl" to downloadUrl,
            "message" to "Nova versão com correções.", "mandatory" to mandatory
        )).toString()

    /** Stores a book, a collaborator and, when given its dates, their loan; returns the stored loan or book id. */
    fun seed(
        repository: ApiLibraryRepository,
        title: String,
        employee: String = "Ana Souza",
        category: String = "REDES",
        loanDays: Pair<Int, Int>? = null,
        returned: Boolean = false
    ): Loan? = runBlocking {
        check(repository.addBook(Book(code = "C-$title", title = title, author = "AUTOR", category = category, location = "E1")))
        val book = repository.getBooks().first { it.title == title }
        if (loanDays == null) return@runBlocking null
        repository.addCollaborator(Collaborator(name = employee, sector = "TI"))
        val collaborator = repository.getCollaborators().first { it.name == employee }
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        check(repository.registerLoan(Loan(
            bookId = book.id, bookCode = book.code, bookTitle = title, employeeName = employee,
            withdrawalDate = now + loanDays.first * day, dueDate = now + loanDays.second * day, collaboratorId = collaborator.id
        )))
        val loan = repository.getLoans().first { it.bookId == book.id }
        if (returned) check(repository.registerReturn(loan.id))
        loan
    }
}

/** Waits for a condition, running what the network threads posted to the main looper meanwhile. */
fun ComposeTestRule.await(condition: () -> Boolean) =
    waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

fun ComposeTestRule.waitForText(text: String, substring: Boolean = true) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitUntilGone(text: String) =
    await { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

/** MainActivity started with the administrator's session stored, showing Painel. */
fun ComposeTestRule.launchLoggedIn(): ActivityScenario<MainActivity> =
    StubApi.launchApp().also { waitForText("Atalhos Administrativos") }

fun ComposeTestRule.openTab(label: String) =
    onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

fun ComposeTestRule.latestToast(text: String) =
    runCatching { await { ShadowToast.getTextOfLatestToast()?.contains(text) == true } }
        .getOrElse { throw AssertionError("Latest toast: ${ShadowToast.getTextOfLatestToast()}", it) }

fun ComposeTestRule.waitForTotal(label: String, count: Int) =
    await { onAllNodes(hasText(label) and hasText("$count")).fetchSemanticsNodes().isNotEmpty() }
