/*
 * Runs the app once for a person to look at rather than to assert on. It builds a share intent
 * only when the property is set and drains the main looper for a fixed time so background fetches
 * can land. Then it prints the text of every shown TextView and paints the window into a bitmap.
 * NATIVE graphics mode lets draw() produce real pixels, and the finally block stops the server
 * even when a step throws.
 */
package kr.selroren.plepod

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.oembed.OEmbedStubServer

/**
 * The README's start command (not part of `mvn test`): launches MainActivity under Robolectric with
 * the oEmbed stand-in running, optionally shares it a YouTube link (-Dplepod.share=...), prints the
 * text the main screen shows and saves a picture of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class StartApp {

    @Test
    fun start() {
        val server = OEmbedStubServer.start()
        try {
            YouTubeUtils.oembedEndpoint = server.endpoint
            val link = System.getProperty("plepod.share").orEmpty()
            // ACTION_SEND with text/plain and EXTRA_TEXT mimics a share from another app. A null
            // intent is a plain launch.
            val intent = if (link.isBlank()) null else Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            // A fixed wait of 100 rounds of 20 ms, about 2 s, with no condition to check.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val root = activity.window.decorView
            println("=== PlePod main screen ===")
            printTexts(root)
            // The size comes from the decor view laid out under the w400dp-h860dp qualifiers.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The relative path resolves against the working directory, and outputStream throws
            // FileNotFoundException if target does not exist.
            val png = File("target/main-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== picture: ${png.absolutePath} ===")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped. Newlines are flattened to keep one output line per view.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
