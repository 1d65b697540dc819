package kr.selroren.plepod

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.oembed.OEmbedStubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainActivityTest {

    private lateinit var server: OEmbedStubServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = OEmbedStubServer.start()
        YouTubeUtils.oembedEndpoint = server.endpoint
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseDatabase.clearAll()
    }

    private fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    private fun item(videoId: String, title: String, category: String = "일반") =
        PlaylistItem(id = "id_$videoId", videoId = videoId, title = title, thumbnailUrl = "", channelTitle = "ch", category = category)

    private fun rowTitles(activity: MainActivity): List<String> {
        val adapter = activity.findViewById<RecyclerView>(R.id.rvPlaylists).adapter as PlaylistAdapter
        return adapter.currentItems.map { it.title }
    }

    @Test
    fun startShowsSavedPlaylistsWithSponsoredRowFirst() {
        PlaylistRepository(context).addPlaylistItem(item("aaaaaaaaaaa", "Rain"))
        val activity = launch()
        assertEquals(listOf(PlaylistRepository.SPONSORED_ITEM.title, "Rain"), rowTitles(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.playerPlaceholder).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyStateView).visibility)
    }
}
