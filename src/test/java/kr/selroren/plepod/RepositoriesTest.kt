/*
 * Checks the playlist, gift and notification repositories on the Robolectric application context
 * by calling their public methods and asserting on what they return. The playlist tests cover
 * duplicate and sponsored-item rules, reordering, categories, deletion, and import and export. The
 * gift test covers grouping by sender with relative dates. The notification test covers seeding,
 * read state and relative time text. Some assertions build a second repository instance, so they
 * also check that writes reach storage rather than staying in one object.
 */
package kr.selroren.plepod

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The id is "id_" plus the video id, so later steps can address an item as "id_<videoId>". The
     * title defaults to the video id.
     */
    private fun item(videoId: String, title: String = videoId) =
        PlaylistItem(id = "id_$videoId", videoId = videoId, title = title, thumbnailUrl = "", channelTitle = "ch")

    @Test
    fun playlistRepositoryRejectsDuplicatesAndNeverKeepsSponsored() {
        val repository = PlaylistRepository(context)
        assertTrue(repository.addPlaylistItem(item("aaaaaaaaaaa")))
        // Same video id under a different id is refused, so duplicates are judged by videoId, not
        // by id.
        assertFalse(repository.addPlaylistItem(item("aaaaaaaaaaa").copy(id = "other")))
        assertTrue(repository.addPlaylistItem(PlaylistRepository.SPONSORED_ITEM))
        // After the reorder only bbbbbbbbbbb is left: the given list replaces the stored one,
        // dropping aaaaaaaaaaa, and the sponsored copy is left out even though its id is "x".
        repository.updatePlaylistsOrder(listOf(PlaylistRepository.SPONSORED_ITEM.copy(id = "x"), item("bbbbbbbbbbb")))
        assertEquals(listOf("bbbbbbbbbbb"), repository.getPlaylists().map { it.videoId })

        repository.updateItemCategory("id_bbbbbbbbbbb", "🌙 감성")
        assertEquals("🌙 감성", repository.getPlaylists().single().category)
        // Deleting the last item is expected to return an empty list, the playlist as it stands
        // afterwards.
        assertTrue(repository.deletePlaylistItem("id_bbbbbbbbbbb").isEmpty())
    }

    @Test
    fun playlistImportTakesGiftPackagesAndJsonArraysAndRefusesBadText() {
        val repository = PlaylistRepository(context)
        repository.addPlaylistItem(item("aaaaaaaaaaa"))
        val gift = GiftPackage("t", "m", "Lee", 5L, listOf(GiftItem("A", "aaaaaaaaaaa"), GiftItem("B", "bbbbbbbbbbb")))
        // aaaaaaaaaaa is already stored, so only one of the two gift tracks is added, giving 1 and
        // an empty message. Compressed Base64 gift text goes through the same entry point as JSON.
        assertEquals(Pair(1, ""), repository.importPlaylistsJson(gift.toCompressedBase64()))
        // The added gift track comes after the existing one, at index 1, with a thumbnail URL
        // built from its video id.
        assertEquals("https://img.youtube.com/vi/bbbbbbbbbbb/hqdefault.jpg", repository.getPlaylists()[1].thumbnailUrl)

        val exported = repository.exportPlaylistsJson()
        // Clearing the preferences file behind the repository empties its playlist. The first
        // re-import then adds both tracks (2), and the second adds none (0) because both video ids
        // are present again.
        context.getSharedPreferences("plepod_playlists_prefs", 0).edit().clear().commit()
        assertEquals(2, repository.importPlaylistsJson(exported).first)
        assertEquals(0, repository.importPlaylistsJson(exported).first)

        // Each bad input yields 0 and a message. The non-JSON case is checked only by its prefix.
        assertEquals(Pair(0, "백업 데이터가 비어 있습니다."), repository.importPlaylistsJson("  "))
        assertEquals(Pair(0, "유효한 플레이리스트 데이터가 없습니다."), repository.importPlaylistsJson("[]"))
        assertTrue(repository.importPlaylistsJson("not json").second.startsWith("올바른 백업 형식이 아닙니다"))
    }

    @Test
    fun giftRepositoryGroupsBySenderWithRelativeDates() {
        val repository = GiftRepository(context)
        val now = System.currentTimeMillis()
        // The letter starts with a newline and spaces but the expected snippet is "first line", so
        // the snippet is the first non-blank line, trimmed.
        repository.saveGiftPackage(GiftPackage("t", "\n  first line\nsecond", "Kim", now - TimeUnit.MINUTES.toMillis(5), listOf(GiftItem("A", "aaaaaaaaaaa"))))
        repository.saveGiftPackage(GiftPackage("t", "", "Kim", now - TimeUnit.HOURS.toMillis(30), listOf(GiftItem("B", "bbbbbbbbbbb"), GiftItem("C", "ccccccccccc"))))
        // An empty senderId makes the group key "name_Park". Kim and Choi keep the default sender
        // id, which is expected to be the lowercased name.
        repository.saveGiftPackage(GiftPackage("t", "", "Park", now - TimeUnit.DAYS.toMillis(3), emptyList(), senderId = ""))
        repository.saveGiftPackage(GiftPackage("t", "", "Choi", now - TimeUnit.DAYS.toMillis(10), emptyList(), id = "old"))

        val senders = repository.getSenderDrawerItems()
        // Senders are ordered by their newest gift: 5 minutes, 3 days, then 10 days ago.
        assertEquals(listOf("kim", "name_Park", "choi"), senders.map { it.senderId })
        val kim = senders[0]
        // Kim has 2 gifts with 1 + 2 = 3 songs. The snippet and "5분 전" come from the newer gift.
        assertEquals(listOf(2, 3, "first line", "5분 전"), listOf(kim.giftCount, kim.totalSongCount, kim.recentLetterSnippet, kim.recentDateFormatted))
        // Park's letter is empty, so the snippet falls back to this fixed text.
        assertEquals("소중한 음악 선물이 도착했습니다.", senders[1].recentLetterSnippet)
        assertEquals("3일 전", senders[1].recentDateFormatted)
        // Ten days back shows an absolute yyyy.MM.dd date instead of relative text, while three
        // days is still relative.
        assertTrue(senders[2].recentDateFormatted.matches(Regex("\\d{4}\\.\\d{2}\\.\\d{2}")))
        // The newest gift's track comes first, then the older gift's tracks in their own order.
        assertEquals(listOf("aaaaaaaaaaa", "bbbbbbbbbbb", "ccccccccccc"), repository.getAllTracksFromSender("kim").map { it.videoId })
        assertEquals(1, repository.getGiftsBySender("name_Park").size)
    }

    @Test
    fun notificationRepositorySeedsOnceAndMarksRead() {
        val repository = NotificationRepository(context)
        // A fresh repository seeds two welcome notifications, of which only one is unread.
        assertEquals(listOf("welcome_1", "welcome_2"), repository.getAllNotifications().map { it.id })
        assertEquals(1, repository.getUnreadCount())
        repository.addNotification(PlePodNotification("g1", NotificationType.GIFT_RECEIVED, "t", "m", "gift"))
        repository.markAsRead("welcome_1")
        // A new instance sees g1 unread and welcome_1 read, so both writes were persisted and
        // seeding did not run again.
        assertEquals(listOf("g1"), NotificationRepository(context).getAllNotifications().filter { !it.isRead }.map { it.id })
        repository.markAllAsRead()
        assertEquals(0, repository.getUnreadCount())
        // A second markAllAsRead with nothing unread must not change or reseed the list: 2 welcome
        // notifications plus g1 make 3.
        repository.markAllAsRead()
        assertEquals(3, NotificationRepository(context).getAllNotifications().size)

        val now = System.currentTimeMillis()
        // 0L gives fixed text. A time one minute in the future counts as just now. 150 minutes
        // rounds down to 2 hours, 30 hours is yesterday, and 50 hours rounds down to 2 days.
        assertEquals("최근", NotificationRepository.formatRelativeTime(0L))
        assertEquals("방금 전", NotificationRepository.formatRelativeTime(now + 60_000))
        assertEquals("2시간 전", NotificationRepository.formatRelativeTime(now - TimeUnit.MINUTES.toMillis(150)))
        assertEquals("어제", NotificationRepository.formatRelativeTime(now - TimeUnit.HOURS.toMillis(30)))
        assertEquals("2일 전", NotificationRepository.formatRelativeTime(now - TimeUnit.HOURS.toMillis(50)))
    }
}
