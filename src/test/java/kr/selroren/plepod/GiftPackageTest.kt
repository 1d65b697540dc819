/*
 * Checks that a gift package comes back unchanged from its JSON, map and compressed Base64 forms,
 * and that malformed input gives null instead of throwing. It also checks that decoding refuses a
 * payload that inflates past ten mebibytes. The Robolectric runner lets android.util.Base64 work
 * in a plain JVM test.
 */
package kr.selroren.plepod

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftPackageTest {

    /**
     * The fixture has an emoji title, a newline in the message and a trailing space in the sender
     * name. Its first item fills the optional fields and its second leaves them at their defaults,
     * so each round trip covers escaping and default values.
     */
    private val gift = GiftPackage(
        tapeTitle = "📼 tape",
        message = "hello\nworld",
        senderName = "Kim ",
        createdAt = 1000L,
        items = listOf(GiftItem("Rain", "abcdefghijk", "ch", "thumb", "00:03:00"), GiftItem("Cafe", "bcdefghijkl"))
    )

    @Test
    fun jsonMapAndCompressedFormsRoundTrip() {
        // The id is expected to join the sender name, trailing space included, and createdAt with
        // an underscore. senderId is expected trimmed and lowercased, so "Kim " becomes "kim".
        assertEquals("Kim _1000", gift.id)
        assertEquals("kim", gift.senderId)
        assertEquals(gift, GiftPackage.fromJson(gift.toJson()))
        assertEquals(gift, GiftPackage.fromMap(gift.toMap()))
        // The same fixture must survive all three encodings, so each form carries every field.
        assertEquals(gift, GiftPackage.fromCompressedBase64(gift.toCompressedBase64()))
        // a map whose createdAt came back as a Double keeps its whole part
        assertEquals(1000L, GiftPackage.fromMap(gift.toMap() + ("createdAt" to 1000.7))!!.createdAt)
    }

    @Test
    fun badInputGivesNullAndPlainBase64IsAccepted() {
        // An items array holding a number where an object belongs makes the whole parse fail to
        // null; the bad entry is not just skipped.
        assertNull(GiftPackage.fromJson("""{"senderName":"a","items":[1]}"""))
        assertNull(GiftPackage.fromMap(mapOf("items" to listOf("not a map"))))
        // "!!!" is not valid Base64, so decoding fails before any JSON parsing.
        assertNull(GiftPackage.fromCompressedBase64("!!!"))

        // This is uncompressed JSON with the same URL-safe, unpadded, unwrapped flags. It is still
        // accepted, so the decoder also takes payloads that were never gzipped.
        val plain = Base64.encodeToString(gift.toJson().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        assertEquals(gift, GiftPackage.fromCompressedBase64(plain))
    }

    @Test
    fun decompressedSizeIsCappedAtTenMiB() {
        // Gzips and encodes with the same flags as the compressed form under test.
        fun compressed(json: String): String {
            val bytes = ByteArrayOutputStream()
            GZIPOutputStream(bytes).use { it.write(json.toByteArray()) }
            return Base64.encodeToString(bytes.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        val limit = 10 * 1024 * 1024
        val head = """{"senderName":"a","message":""""
        val tail = """"}"""
        // Pads the message so the JSON is exactly limit bytes; it is all ASCII, so characters
        // equal bytes. head is 29 characters and tail is 2, so the padding is 10485760 - 31 =
        // 10485729.
        val fits = head + "x".repeat(limit - head.length - tail.length) + tail
        assertEquals(limit - head.length - tail.length, GiftPackage.fromCompressedBase64(compressed(fits))!!.message.length)
        // One extra byte past the limit gives null, so a payload of exactly 10 MiB is the largest
        // allowed.
        assertNull(GiftPackage.fromCompressedBase64(compressed(fits.replaceFirst("x", "xx"))))
    }
}
