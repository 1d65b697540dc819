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
import java.net.URI
import java.net.URLDecoder

class OEmbedStubServer private constructor(
    private val server: HttpServer,
    private val videos: Map<String, Pair<String, String>>
) {
    /** E.g. "http://127.0.0.1:41234/oembed". */
    val endpoint: String = "http://127.0.0.1:${server.address.port}/oembed"

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            answer(exchange)
        } catch (e: IllegalArgumentException) {
            // A malformed %-escape in the query.
            respond(exchange, 400, "text/plain", "Bad Request")
        } finally {
            exchange.close()
        }
    }

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET" || exchange.requestURI.path != "/oembed") {
            return respond(exchange, 404, "text/plain", "Not Found")
        }
        val link = queryParam(exchange.requestURI.rawQuery, "url")
        val id = link?.let { videoIdOf(it) } ?: return respond(exchange, 400, "text/plain", "Bad Request")
        val (title, author) = videos[id] ?: return respond(exchange, 404, "text/plain", "Not Found")
        val json = listOf(
            "title" to title,
            "author_name" to author,
            "author_url" to "https://www.youtube.com/@" + author.replace(" ", ""),
            "type" to "video",
            "height" to 113,
            "width" to 200,
            "version" to "1.0",
            "provider_name" to "YouTube",
            "provider_url" to "https://www.youtube.com/",
            "thumbnail_height" to 360,
            "thumbnail_width" to 480,
            "thumbnail_url" to "https://i.ytimg.com/vi/$id/hqdefault.jpg",
            "html" to "<iframe width=\"200\" height=\"113\" src=\"https://www.youtube.com/embed/$id?feature=oembed\" frameborder=\"0\" allowfullscreen></iframe>"
        ).joinToString(",", "{", "}") { (k, v) -> "\"$k\":" + (if (v is String) jsonString(v) else v.toString()) }
        respond(exchange, 200, "application/json", json)
    }

    companion object {
        const val DEFAULT_CATALOGUE = "stubs/oembed/videos.tsv"

        private val ID = Regex("[A-Za-z0-9_-]{11}")

        /** Starts on 127.0.0.1:port (0 = any free port) with the catalogue at cataloguePath. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, cataloguePath: String = DEFAULT_CATALOGUE): OEmbedStubServer {
            val videos = File(cataloguePath).readLines(Charsets.UTF_8)
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .associate { line ->
                    val cols = line.split('\t')
                    require(cols.size >= 3) { "$cataloguePath: expected videoId<TAB>title<TAB>author_name: $line" }
                    cols[0].trim() to (cols[1].trim() to cols[2].trim())
                }
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = OEmbedStubServer(http, videos)
            http.createContext("/") { stub.handle(it) }
            http.start()
            return stub
        }

        /** Runs the server alone: args are [port [catalogue path]]; prints the endpoint. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1) ?: DEFAULT_CATALOGUE)
            println(stub.endpoint)
        }

        /** The video id of a youtube.com/watch?v=, youtu.be/, /shorts/ or /embed/ link, or null. */
        internal fun videoIdOf(link: String): String? {
            val uri = try {
                URI(if ("://" in link) link.trim() else "https://" + link.trim())
            } catch (e: Exception) {
                return null
            }
            val host = uri.host?.lowercase()?.removePrefix("www.")?.removePrefix("m.") ?: return null
            val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }
            val id = when (host) {
                "youtu.be" -> segments.firstOrNull()
                "youtube.com", "music.youtube.com" -> when (segments.firstOrNull()) {
                    "watch" -> queryParam(uri.rawQuery, "v")
                    "shorts", "embed" -> segments.getOrNull(1)
                    else -> null
                }
                else -> null
            }
            return id?.takeIf { ID.matches(it) }
        }

        private fun queryParam(rawQuery: String?, name: String): String? =
            rawQuery?.split('&')
                ?.map { it.split('=', limit = 2) }
                ?.firstOrNull { URLDecoder.decode(it[0], "UTF-8") == name }
                ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
                ?.takeIf { it.isNotEmpty() }

        private fun respond(exchange: HttpExchange, status: Int, type: String, body: String) {
            val bytes = body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "$type; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        private fun jsonString(s: String): String = buildString {
            append('"')
            for (c in s) when {
                c == '"' -> append("\\\"")
                c == '\\' -> append("\\\\")
                c == '\n' -> append("\\n")
                c < ' ' -> append(String.format("\\u%04x", c.code))
                else -> append(c)
            }
            append('"')
        }
    }
}
