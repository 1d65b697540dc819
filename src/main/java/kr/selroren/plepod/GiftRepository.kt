/*
 * Stores received gift packages as one JSON array in SharedPreferences and builds views from it.
 * Every read parses the whole array and sorts it newest first by createdAt. Every write loads that
 * list, changes it in memory and writes the whole array back through persistGifts. Senders are
 * keyed by senderId, or by "name_" plus senderName when the id is blank. getSenderDrawerItems and
 * getGiftsBySender use the same rule, so a drawer item's senderId can be passed back in.
 */
package kr.selroren.plepod

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class GiftRepository(context: Context) {

    /**
     * All packages live under the single key keyGifts in this app-private preferences file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("plepod_gifts_pref", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val keyGifts = "saved_gift_packages"

    /**
     * 선물 패키지를 로컬 저장소에 영구 보관합니다.
     */
    fun saveGiftPackage(gift: GiftPackage) {
        // An existing id is replaced in place, so a package received again keeps a single entry.
        // New ids go to index 0, but the stored order has no effect because every read sorts again
        // by createdAt.
        val currentGifts = getAllGiftPackages().toMutableList()
        
        // 중복된 ID의 영수증이 오면 덮어쓰기, 아니면 최상단에 추가
        val existingIndex = currentGifts.indexOfFirst { it.id == gift.id }
        if (existingIndex >= 0) {
            currentGifts[existingIndex] = gift
        } else {
            currentGifts.add(0, gift)
        }
        
        persistGifts(currentGifts)
    }

    /**
     * 저장된 모든 선물 패키지 영수증 반환
     */
    fun getAllGiftPackages(): List<GiftPackage> {
        // No stored string yet means there are no gifts.
        val json = prefs.getString(keyGifts, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<GiftPackage>>() {}.type
            val list: List<GiftPackage> = gson.fromJson(json, type)
            list.sortedByDescending { it.createdAt }
        } catch (e: Exception) {
            // Any exception while parsing, such as malformed JSON, gives an empty list instead of
            // propagating.
            emptyList()
        }
    }

    /**
     * 선물을 보낸 사람(Sender) 기준으로 묶어 서랍 아이템 뷰 모델 반환
     */
    fun getSenderDrawerItems(): List<SenderDrawerItem> {
        val allGifts = getAllGiftPackages()
        if (allGifts.isEmpty()) return emptyList()

        // Gifts with a blank senderId are grouped by name, so separate senders who share a name
        // and have no id fall into one drawer item.
        val groupedBySender = allGifts.groupBy { 
            if (it.senderId.isNotBlank()) it.senderId else "name_${it.senderName}" 
        }

        // Each group becomes one drawer item, and the resulting list is ordered by each sender's
        // newest gift, newest first.
        return groupedBySender.map { (senderIdKey, gifts) ->
            val sorted = gifts.sortedByDescending { it.createdAt }
            // groupBy never makes an empty group, so first() always has an element and it is the
            // sender's newest gift.
            val latestGift = sorted.first()
            val name = latestGift.senderName.ifBlank { "익명의 산타" }
            val giftCount = sorted.size
            val totalTracks = sorted.sumOf { it.items.size }
            
            // 가장 최근 편지 요약 (비어 있지 않은 첫 줄)
            val cleanMessage = latestGift.message.trim().lineSequence().firstOrNull { it.isNotBlank() }
            val preview = if (cleanMessage.isNullOrBlank()) {
                "소중한 음악 선물이 도착했습니다."
            } else {
                cleanMessage.take(40)
            }

            val dateText = formatRelativeDate(latestGift.createdAt)

            SenderDrawerItem(
                senderId = senderIdKey,
                senderName = name,
                giftCount = giftCount,
                totalSongCount = totalTracks,
                recentLetterSnippet = preview,
                recentDateFormatted = dateText,
                gifts = sorted
            )
        }.sortedByDescending { it.gifts.firstOrNull()?.createdAt ?: 0L }
    }

    /**
     * 특정 보낸 사람(Sender)이 선물한 패키지 목록만 반환
     */
    fun getGiftsBySender(senderId: String): List<GiftPackage> {
        return getAllGiftPackages().filter { 
            // This key must match the grouping key in getSenderDrawerItems, since callers pass
            // that key back as senderId.
            val key = if (it.senderId.isNotBlank()) it.senderId else "name_${it.senderName}"
            key == senderId
        }.sortedByDescending { it.createdAt }
    }

    /**
     * 특정 보낸 사람이 선물한 모든 곡들을 하나의 대기열 PlaylistItem 형식으로 변환하여 반환
     */
    fun getAllTracksFromSender(senderId: String): List<PlaylistItem> {
        val senderGifts = getGiftsBySender(senderId)
        val allItems = mutableListOf<PlaylistItem>()
        // Tracks are joined in gift order, newest gift first, and each gift keeps its own item
        // order.
        senderGifts.forEach { gift ->
            allItems.addAll(gift.items.map { it.toPlaylistItem() })
        }
        return allItems
    }

    /**
     * 특정 수신 영수증 삭제
     */
    fun deleteGiftPackage(giftId: String) {
        val currentGifts = getAllGiftPackages().toMutableList()
        // An unknown id removes nothing, but the list is still written back.
        currentGifts.removeAll { it.id == giftId }
        persistGifts(currentGifts)
    }

    private fun persistGifts(gifts: List<GiftPackage>) {
        val json = gson.toJson(gifts)
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a following getAllGiftPackages call already sees the update.
        prefs.edit().putString(keyGifts, json).apply()
    }

    private fun formatRelativeDate(timestamp: Long): String {
        // Non-positive timestamps have no date to show.
        if (timestamp <= 0L) return "최근"
        val diff = System.currentTimeMillis() - timestamp
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff)

        // The checks run from the smallest span up. A diff of 30 hours passes the one-day check
        // with days = 1, so it reads "어제". Three days reads "3일 전", and seven days or more falls
        // through to the full date. A future timestamp gives a negative diff and reads "방금 전".
        return when {
            diff < TimeUnit.MINUTES.toMillis(1) -> "방금 전"
            diff < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(diff)}분 전"
            diff < TimeUnit.DAYS.toMillis(1) -> "${hours}시간 전"
            days == 1L -> "어제"
            days in 2..6 -> "${days}일 전"
            else -> {
                SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(Date(timestamp))
            }
        }
    }
}
