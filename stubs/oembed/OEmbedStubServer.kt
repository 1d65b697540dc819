// Stand-in for YouTube's oEmbed endpoint (https://www.youtube.com/oembed): a small HTTP server on
// 127.0.0.1 answering GET /oembed?url=<YouTube link>&format=json from a made-up catalogue file
// (videos.tsv: videoId<TAB>title<TAB>author_name, '#' lines are comments). 200 with JSON for a
// catalogued id, 404 for an unknown id, 400 when url is missing or holds no video id.
package stubs.oembed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kr.selroren.plepod.YouTubeUtils
import org.json.JSONObject

class OEmbedStubServer private constructor(
    private val server: HttpServer,
    private val videos: Map<String, Pair<String, String>>
) {
    /** E.g. "http://127.0.0.1:41234/oembed". */
    val endpoint: String = "http://127.0.0.1:${server.address.port}/oembed"

    fun stop() {
        server.stop(0)
    }

    /**
     * The JSON holds only type, title, author_name and thumbnail_url; YouTube's also gives html,
     * sizes and provider fields.
     */
    private fun answer(exchange: HttpExchange) {
        val link = exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "url" && it.size == 2 }
            ?.let { URLDecoder.decode(it[1], "UTF-8") }
        val id = link?.let { YouTubeUtils.extractVideoId(it) }
        val video = id?.let { videos[it] }
        when {
            exchange.requestURI.path != "/oembed" -> respond(exchange, 404, "Not Found")
            id == null -> respond(exchange, 400, "Bad Request")
            video == null -> respond(exchange, 404, "Not Found")
            else -> respond(exchange, 200, JSONObject()
                .put("type", "video")
                .put("title", video.first)
                .put("author_name", video.second)
                .put("thumbnail_url", "https://i.ytimg.com/vi/$id/hqdefault.jpg")
                .toString())
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", if (status == 200) "application/json; charset=utf-8" else "text/plain")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts on 127.0.0.1:port (0 = any free port) with the catalogue at cataloguePath. */
        fun start(port: Int = 0, cataloguePath: String = "stubs/oembed/videos.tsv"): OEmbedStubServer {
            val videos = File(cataloguePath).readLines(Charsets.UTF_8)
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .map { it.split('\t') }
                .associate { it[0] to (it[1] to it[2]) }
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = OEmbedStubServer(http, videos)
            http.createContext("/") { exchange -> stub.answer(exchange) }
            http.start()
            return stub
        }
    }
}
