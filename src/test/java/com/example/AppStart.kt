/*
 * Resets the stub, launches the app, and waits for Compose to settle. It then prints every text on
 * the first screen by walking the semantics tree, draws the window's decor view into a bitmap, and
 * writes that bitmap as a PNG under target.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/**
 * The start command of the README (./start.sh), left out of the test run: the stub API with fresh
 * data, then MainActivity launched as Android launches it; prints the texts of the first screen
 * and saves its screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StubApi.reset()
        StubApi.launchApp().onActivity { activity ->
            compose.waitForIdle()
            println("Stub API: ${BuildConfig.API_BASE_URL} (administrator ${StubApi.adminEmail} / ${StubApi.adminPassword})")
            println("First screen:")
            // The unmerged tree keeps each child's text as its own node, so every label prints
            // separately.
            texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }

            val view = activity.window.decorView
            // The bitmap takes the decor view's size, and NATIVE graphics mode lets Robolectric
            // actually render into it.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idle()
            val file = File("target/start-screen.png").absoluteFile
            // PNG is lossless, so the quality argument of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }

    /**
     * Depth first, each node contributes its text, joined with spaces, then its editable text when
     * that is not empty, before the texts of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ) + node.children.flatMap(::texts)
}
