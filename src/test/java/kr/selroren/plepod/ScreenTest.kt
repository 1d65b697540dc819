/*
 * Base for the Robolectric screen tests. Before each test it starts a local oEmbed server on a
 * free port and points YouTubeUtils at it. It also makes every ShadowMediaPlayer source 60 s long
 * with no preparation delay and clears the AmbientSoundManager singleton. After each test it stops
 * the server and wipes every FirebaseDatabase tree and its persistent listeners, so no data or
 * callbacks cross tests. The helpers drain the main looper after every launch and click, so posted
 * work has run before assertions.
 */
package kr.selroren.plepod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.oembed.OEmbedStubServer

/** What the screen tests share: the oEmbed stand-in running, a clean database, and view helpers. */
@Config(qualifiers = "w400dp-h1600dp")
abstract class ScreenTest {

    /**
     * Set in startStandIns before each test; stopStandIns relies on it being initialised.
     */
    private lateinit var server: OEmbedStubServer
    protected val context = RuntimeEnvironment.getApplication()

    @Before
    fun startStandIns() {
        server = OEmbedStubServer.start()
        YouTubeUtils.oembedEndpoint = server.endpoint
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        resetAmbientSoundManager()
    }

    /** Drops the process-wide AmbientSoundManager, as a new start of the app would. */
    protected fun resetAmbientSoundManager() {
        // The field is static, so set takes null as its receiver. If the field is renamed this
        // throws NoSuchFieldException and every screen test fails in setup.
        AmbientSoundManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopStandIns() {
        server.stop()
        // Queued listener posts whose registration was dropped here are skipped when they run.
        FirebaseDatabase.clearAll()
    }

    protected fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms between checks, about 3 s
     * plus idle time. This leaves time for work on other threads, such as oEmbed requests, to post
     * results back; it fails the test if the condition never holds.
     */
    protected fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    protected fun item(videoId: String, title: String, category: String = "일반") =
        PlaylistItem(id = "id_$videoId", videoId = videoId, title = title, thumbnailUrl = "", channelTitle = "ch", category = category)

    protected fun repository() = PlaylistRepository(context)

    protected fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    protected fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
     */
    protected fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    protected fun clickButton(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        idle()
    }

    /**
     * Depth-first in pre-order, so the receiver itself is returned before any descendant.
     */
    protected fun <T : View> View.firstOf(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOf(type)?.let { return it }
        return null
    }
}
