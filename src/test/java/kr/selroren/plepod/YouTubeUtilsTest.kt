/*
 * Plain JUnit without Robolectric. It checks that extractVideoId finds the 11-character id in each
 * YouTube link form and rejects others. It checks that fetchMetadata reads title, channel and
 * thumbnail from a local oEmbed server and falls back to built values once the server is stopped.
 */
package kr.selroren.plepod

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.oembed.OEmbedStubServer

class YouTubeUtilsTest {

    @Test
    fun videoIdComesOutOfEachLinkForm() {
        val id = "dQw4w9WgXcQ"
        // The link is the assertion message, so a failure names the form. The cases cover v not
        // first among the parameters, text before the link with an si parameter, shorts, and
        // embed.
        listOf(
            "https://www.youtube.com/watch?v=$id",
            "https://m.youtube.com/watch?feature=share&v=$id&t=10",
            "보세요! https://youtu.be/$id?si=abc",
            "https://youtube.com/shorts/$id",
            "https://www.youtube.com/embed/$id"
        ).forEach { assertEquals(it, id, YouTubeUtils.extractVideoId(it)) }
        assertNull(YouTubeUtils.extractVideoId("https://vimeo.com/12345"))
        // "short" is not 11 characters, so no id is found.
        assertNull(YouTubeUtils.extractVideoId("https://youtu.be/short"))
    }

    @Test
    fun metadataComesFromOEmbedAndFallsBackWhenItFails() = runBlocking {
        val server = OEmbedStubServer.start()
        // The endpoint is global in YouTubeUtils, so it is restored in finally for other tests.
        val saved = YouTubeUtils.oembedEndpoint
        try {
            YouTubeUtils.oembedEndpoint = server.endpoint
            val found = YouTubeUtils.fetchMetadata("dQw4w9WgXcQ")
            // Title and channel come from the catalogue row for this id. The i.ytimg.com thumbnail
            // host differs from the fallback's img.youtube.com, which tells the two paths apart.
            assertEquals("Moonlit Bistro 공식 감성 카페 음악", found.title)
            assertEquals("MoonlitBistro_Official", found.channelTitle)
            assertEquals("https://i.ytimg.com/vi/dQw4w9WgXcQ/hqdefault.jpg", found.thumbnailUrl)

            server.stop()
            val fallback = YouTubeUtils.fetchMetadata("dQw4w9WgXcQ")
            assertEquals("https://img.youtube.com/vi/dQw4w9WgXcQ/hqdefault.jpg", fallback.thumbnailUrl)
            assertEquals("00:00:00", fallback.duration)
        } finally {
            server.stop()
            YouTubeUtils.oembedEndpoint = saved
        }
    }
}
