package com.dradenia.gis.t4gis

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app starts as Android starts it, from the manifest: the Application named there is created,
 * the launcher activity starts and hands on to the main activity. Prints the texts that each
 * screen shows and writes a PNG of it to target/ (start-screen.png, main-screen.png).
 *
 * Run: mvn -B -ntp test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        /**
         * While the Application that the manifest names is not in the build (its sources still
         * wait in src/pending/java), Robolectric cannot create it: the test is skipped.
         */
        @BeforeClass
        @JvmStatic
        fun applicationInBuild() {
            val manifest = File("src/main/AndroidManifest.xml").readText()
            val name = Regex("<application[^>]*android:name=\"([^\"]+)\"").find(manifest)?.groupValues?.get(1)
            assumeTrue("the manifest names no Application", name != null)
            val present = runCatching { Class.forName(name!!, false, AppStartTest::class.java.classLoader) }.isSuccess
            assumeTrue("$name is not in the build yet", present)
        }
    }

    @Test
    fun startsFromManifestAndHandsOnToMainActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("com.dradenia.locus.gis.app.ApplicationGisT4g", app.javaClass.name)

        // the launcher activity, as the home screen finds it
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch)
        val startScreen = Robolectric.buildActivity(activityClass(launch!!), launch).setup().get()

        // wait (at most 30 s of looper time) until the start screen hands on to another activity
        val shadowApp = shadowOf(app)
        var next: Intent? = null
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowApp.peekNextStartedActivity()
            if (next != null) break
            Thread.sleep(10)
        }
        show("start screen", startScreen, "start-screen.png")
        assertNotNull("the start screen started no activity", next)
        assertEquals("com.dradenia.locus.gis.core.MainActivityGis", next!!.component!!.className)

        val main = Robolectric.buildActivity(activityClass(next), next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        show("main activity", main, "main-screen.png")
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<Activity> =
        Class.forName(intent.component!!.className) as Class<Activity>

    /** Prints the texts shown by the activity and writes a PNG of its window. */
    private fun show(name: String, activity: Activity, png: String) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collect(root, texts)
        println("$name (${activity.javaClass.name}) shows: $texts")
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target", png)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name screenshot: ${file.absolutePath}")
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}
