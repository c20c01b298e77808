package com.example

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.data.ApiLibraryRepository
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

    fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = true) =
    waitUntil(15_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForDescription(description: String) =
    waitUntil(15_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitUntilGone(text: String) =
    waitUntil(15_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
