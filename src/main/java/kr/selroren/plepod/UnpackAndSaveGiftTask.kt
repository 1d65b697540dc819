/*
 * Imports a gift's items into the gift category and switches the main screen to that category.
 * Each item with a non-blank video id not already stored becomes a new PlaylistItem, with blank
 * fields filled by defaults. Then selectedCategory is set, the chip colors are updated, and
 * refreshPlaylists runs last so the list reloads under the gift category.
 */
package kr.selroren.plepod

import android.graphics.Color
import android.widget.TextView
import java.util.UUID

internal class UnpackAndSaveGiftTask(
    private val gift: GiftPackage,
    private val mainActivity: MainActivity
) {
    fun run() {
        val giftCategoryName = "🎁 선물함"
        gift.items.forEach { item ->
            if (item.videoId.isNotBlank()) {
                // Checking by video id skips videos already stored, so opening the same gift twice
                // adds nothing new.
                if (!mainActivity.repository.isVideoExists(item.videoId)) {
                    // A blank title becomes "선물받은 플리". A blank thumbnail becomes the YouTube
                    // hqdefault URL built from the video id. A blank channel takes the gift
                    // category name.
                    val newItem = PlaylistItem(
                        id = UUID.randomUUID().toString(),
                        videoId = item.videoId,
                        title = item.title.ifBlank { "선물받은 플리" },
                        thumbnailUrl = item.thumbnailUrl.ifBlank { "https://img.youtube.com/vi/${item.videoId}/hqdefault.jpg" },
                        channelTitle = item.channelTitle.ifBlank { giftCategoryName },
                        category = giftCategoryName,
                        duration = item.duration
                    )
                    mainActivity.repository.addPlaylistItem(newItem)
                }
            }
        }
        mainActivity.selectedCategory = giftCategoryName
        // findViewById may return null here; missing chips stay null in the list and the safe
        // calls below skip them.
        val giftChip = mainActivity.findViewById<TextView?>(R.id.chipGift)
        val allChips = listOf(
            mainActivity.findViewById<TextView?>(R.id.chipAll),
            mainActivity.findViewById<TextView?>(R.id.chipSleep),
            mainActivity.findViewById<TextView?>(R.id.chipWork),
            mainActivity.findViewById<TextView?>(R.id.chipCafe),
            mainActivity.findViewById<TextView?>(R.id.chipDrive),
            mainActivity.findViewById<TextView?>(R.id.chipWorkout),
            mainActivity.findViewById<TextView?>(R.id.chipMood),
            giftChip
        )
        // Non-selected chips get theme-dependent colors, and the gift chip gets a fixed highlight.
        val isDark = ThemeManager.isDarkTheme(mainActivity)
        val normalBg = if (isDark) "#252538" else "#F0F0F5"
        val normalText = if (isDark) "#A0A0C0" else "#404058"
        // Highlight the gift chip and reset the others to the theme colors
        allChips.forEach { chip ->
            if (chip == giftChip) {
                chip?.setBackgroundColor(Color.parseColor("#FE6658"))
                chip?.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                chip?.setBackgroundColor(Color.parseColor(normalBg))
                chip?.setTextColor(Color.parseColor(normalText))
            }
        }
        // Runs after selectedCategory changes so the reload shows the gift category.
        mainActivity.refreshPlaylists()
    }
}
