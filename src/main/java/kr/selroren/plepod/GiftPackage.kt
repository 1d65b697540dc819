/*
 * Converts a gift package into three forms and back: JSON, a nested map, or GZIP-compressed
 * URL-safe Base64. fromCompressedBase64 decodes the Base64, gunzips it through readWithLimit, and
 * passes the text to fromJson. If any of those steps throws, it retries by reading the decoded
 * bytes as plain JSON. The parsers fill absent fields with defaults and return null instead of
 * throwing. Extension functions map GiftItem to PlaylistItem and back.
 */
package kr.selroren.plepod

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * Defaults are evaluated in order, so id and senderId are built from senderName and createdAt; for
 * example, senderName " Ab " with createdAt 1000 gives id " Ab _1000" and senderId "ab".
 */
data class GiftPackage(
    val tapeTitle: String,
    val message: String,
    val senderName: String,
    val createdAt: Long = System.currentTimeMillis(),
    val items: List<GiftItem>,
    val id: String = "${senderName}_${createdAt}",
    val senderId: String = senderName.trim().lowercase()
) {
    fun toJson(): String {
        val root = JSONObject().apply {
            // fromJson never reads the "v" key, so it only marks the format.
            put("v", 1)
            put("tapeTitle", tapeTitle)
            put("message", message)
            put("senderName", senderName)
            put("createdAt", createdAt)
            put("id", id)
            put("senderId", senderId)
            put("items", JSONArray().apply {
                items.forEach { item ->
                    put(JSONObject().apply {
                        put("title", item.title)
                        put("videoId", item.videoId)
                        put("channelTitle", item.channelTitle)
                        put("thumbnailUrl", item.thumbnailUrl)
                        put("duration", item.duration)
                    })
                }
            })
        }
        return root.toString()
    }

    /**
     * Holds the same fields as toJson minus "v", with items as nested maps that fromMap reads
     * back; createdAt stays a Long.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "tapeTitle" to tapeTitle,
            "message" to message,
            "senderName" to senderName,
            "createdAt" to createdAt,
            "id" to id,
            "senderId" to senderId,
            "items" to items.map { item ->
                mapOf(
                    "title" to item.title,
                    "videoId" to item.videoId,
                    "channelTitle" to item.channelTitle,
                    "thumbnailUrl" to item.thumbnailUrl,
                    "duration" to item.duration
                )
            }
        )
    }

    /** 선물 페이로드를 GZIP 압축 후 Base64(URL-safe)로 변환 */
    fun toCompressedBase64(): String {
        val jsonString = toJson()
        val byteOutputStream = ByteArrayOutputStream()
        // use closes the GZIP stream, which writes the trailer; reading byteOutputStream before
        // the close would yield an incomplete stream.
        GZIPOutputStream(byteOutputStream).use { gzipOutputStream ->
            gzipOutputStream.write(jsonString.toByteArray(StandardCharsets.UTF_8))
        }
        // These flags must match the ones in fromCompressedBase64; URL_SAFE and NO_PADDING leave
        // out '+', '/' and '=', so the text can sit in a URL.
        return Base64.encodeToString(byteOutputStream.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        /**
         * 10,485,760 bytes of decompressed JSON at most.
         */
        private const val MAX_DECOMPRESSED_BYTES = 10 * 1024 * 1024

        /**
         * Reads in 8 KiB chunks and keeps a running total; it throws as soon as the total passes
         * limit, before writing that chunk, so no more than limit bytes are ever buffered.
         */
        private fun readWithLimit(input: InputStream, limit: Int): ByteArray {
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            var total = 0
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                total += n
                // With limit 10,485,760, exactly 1280 full chunks reach the limit and are still
                // accepted; one more byte throws.
                if (total > limit) throw IOException("Decompressed payload exceeds $limit bytes")
                out.write(buffer, 0, n)
            }
            return out.toByteArray()
        }

        fun fromJson(jsonString: String): GiftPackage? {
            return try {
                val root = JSONObject(jsonString)
                val senderName = root.optString("senderName", "")
                // A missing createdAt takes the current time, so the derived default id changes on
                // every parse.
                val createdAt = root.optLong("createdAt", System.currentTimeMillis())
                GiftPackage(
                    tapeTitle = root.optString("tapeTitle", "선물받은 플레이리스트"),
                    message = root.optString("message", ""),
                    senderName = senderName,
                    createdAt = createdAt,
                    id = root.optString("id", "${senderName}_${createdAt}"),
                    senderId = root.optString("senderId", senderName.trim().lowercase()),
                    items = root.optJSONArray("items").let { arr ->
                        if (arr == null) emptyList() else buildList {
                            for (i in 0 until arr.length()) {
                                // getJSONObject throws when an entry is not an object, so a single
                                // bad entry makes the whole result null.
                                val o = arr.getJSONObject(i)
                                add(
                                    GiftItem(
                                        title = o.optString("title", ""),
                                        videoId = o.optString("videoId", ""),
                                        channelTitle = o.optString("channelTitle", ""),
                                        thumbnailUrl = o.optString("thumbnailUrl", ""),
                                        duration = o.optString("duration", "")
                                    )
                                )
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                // Any failure, including malformed JSON, results in null.
                e.printStackTrace()
                null
            }
        }

        /** Map에서 GiftPackage 복원 */
        fun fromMap(map: Map<String, Any?>): GiftPackage? {
            return try {
                // A missing or non-List "items" becomes empty, but any element that is not a Map
                // fails the cast below, and the whole call then returns null.
                val itemsList = (map["items"] as? List<*>) ?: emptyList<Any?>()
                val items = itemsList.map { raw ->
                    val m = raw as Map<*, *>
                    GiftItem(
                        title = (m["title"] as? String) ?: "",
                        videoId = (m["videoId"] as? String) ?: "",
                        channelTitle = (m["channelTitle"] as? String) ?: "",
                        thumbnailUrl = (m["thumbnailUrl"] as? String) ?: "",
                        duration = (m["duration"] as? String) ?: ""
                    )
                }
                val senderName = (map["senderName"] as? String) ?: ""
                // Long and Double are accepted, and a Double such as 1.7E12 is truncated to a
                // Long; an Int or any other type falls back to the current time.
                val createdAt = when (val v = map["createdAt"]) {
                    is Long -> v
                    is Double -> v.toLong()
                    else -> System.currentTimeMillis()
                }
                GiftPackage(
                    tapeTitle = (map["tapeTitle"] as? String) ?: "선물받은 플레이리스트",
                    message = (map["message"] as? String) ?: "",
                    senderName = senderName,
                    createdAt = createdAt,
                    id = (map["id"] as? String) ?: "${senderName}_${createdAt}",
                    senderId = (map["senderId"] as? String) ?: senderName.trim().lowercase(),
                    items = items
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /** 압축된 Base64 문자열로부터 선물 패키지 복원 */
        fun fromCompressedBase64(base64String: String): GiftPackage? {
            return try {
                val compressedBytes = Base64.decode(base64String, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                val byteInputStream = ByteArrayInputStream(compressedBytes)
                
                // This throws when the bytes lack a GZIP header or exceed the cap, and either case
                // sends control to the plain-JSON fallback.
                val jsonString = GZIPInputStream(byteInputStream).use { gzipInputStream ->
                    String(readWithLimit(gzipInputStream, MAX_DECOMPRESSED_BYTES), StandardCharsets.UTF_8)
                }
                
                // fromJson returns null rather than throwing, so valid GZIP that holds bad JSON
                // never reaches the fallback.
                fromJson(jsonString)
            } catch (e: Exception) {
                // Fallback to plain JSON base64
                try {
                    // Uses the same decoding as above; if the Base64 itself was invalid it throws
                    // again here and the result is null.
                    val decodedBytes = Base64.decode(base64String, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    val decodedString = String(decodedBytes, StandardCharsets.UTF_8)
                    fromJson(decodedString)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    null
                }
            }
        }
    }
}

/**
 * 확장 함수: 공유받은 선물 영수증의 곡 정보를 내부 재생 대기열(PlaylistItem)로 변환합니다.
 */
fun GiftItem.toPlaylistItem(): PlaylistItem {
    return PlaylistItem(
        id = videoId,
        videoId = videoId,
        title = title,
        thumbnailUrl = thumbnailUrl,
        channelTitle = channelTitle,
        duration = duration
    )
}

/**
 * 확장 함수: 재생 목록의 곡을 선물 수록곡 형식(GiftItem)으로 변환합니다.
 */
fun PlaylistItem.toGiftItem(): GiftItem {
    return GiftItem(
        title = title,
        videoId = videoId,
        channelTitle = channelTitle,
        thumbnailUrl = thumbnailUrl,
        duration = duration ?: ""
    )
}
