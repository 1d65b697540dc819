package kr.selroren.plepod

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Video ids out of YouTube links, and a video's title, channel and thumbnail from an oEmbed
 * endpoint.
 */
object YouTubeUtils {

    data class VideoMetadata(
        val videoId: String,
        val title: String,
        val thumbnailUrl: String,
        val channelTitle: String,
        val duration: String
    )

    /** The oEmbed endpoint; the system property plepod.oembed.endpoint points it elsewhere. */
    var oembedEndpoint: String = System.getProperty("plepod.oembed.endpoint") ?: "https://www.youtube.com/oembed"

    /**
     * Covers watch links with v after other parameters, shorts/, embed/ and youtu.be/, on any
     * subdomain. The id is the first 11 id characters, e.g. "youtu.be/abcdefghijk?t=3" gives
     * "abcdefghijk".
     */
    private val videoIdPattern = Regex(
        "(?:youtube\\.com/(?:watch\\?(?:\\S*?&)?v=|shorts/|embed/)|youtu\\.be/)([A-Za-z0-9_-]{11})"
    )

    /** The id of the first YouTube link in the text, or null when it holds none. */
    fun extractVideoId(text: String): String? {
        return videoIdPattern.find(text)?.groupValues?.get(1)
    }

    /**
     * Never fails outward on a network or parse error. Each missing field falls back on its own,
     * and duration is always "00:00:00".
     */
    suspend fun fetchMetadata(videoId: String): VideoMetadata = withContext(Dispatchers.IO) {
        val fallbackThumbnail = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
        try {
            // Encoded because the watch URL is itself one query parameter of the endpoint.
            val videoUrl = URLEncoder.encode("https://www.youtube.com/watch?v=$videoId", "UTF-8")
            val connection = URL("$oembedEndpoint?url=$videoUrl&format=json").openConnection() as HttpURLConnection
            // Five seconds to connect and five to read, so a dead endpoint soon yields the
            // fallback.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            try {
                // HttpURLConnection throws on an error status when inputStream is read, which also
                // lands in the fallback.
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                VideoMetadata(
                    videoId = videoId,
                    title = json.optString("title").ifBlank { "YouTube $videoId" },
                    thumbnailUrl = json.optString("thumbnail_url").ifBlank { fallbackThumbnail },
                    channelTitle = json.optString("author_name").ifBlank { "YouTube" },
                    duration = "00:00:00"
                )
            } finally {
                // Runs after success or a read failure, so the connection is always disconnected.
                connection.disconnect()
            }
        } catch (e: Exception) {
            VideoMetadata(videoId, "YouTube $videoId", fallbackThumbnail, "YouTube", "00:00:00")
        }
    }
}
