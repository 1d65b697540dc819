/*
 * Fetches metadata for a shared video id, stores it as a new playlist item and updates the main
 * screen. The boolean from addPlaylistItem picks the path. On success the list is reloaded, the
 * rating prompt is checked with the new count, playback starts if nothing is playing, and a short
 * toast is shown. Otherwise a long toast is shown.
 */
package kr.selroren.plepod

import android.widget.Toast
import java.util.UUID

internal class ProcessSharedYouTubeUrlTask(
    private val videoId: String,
    private val mainActivity: MainActivity
) {
    suspend fun run() {
        val metadata = YouTubeUtils.fetchMetadata(videoId)
        // When the selected category is "전체", the item is filed under "일반" instead; any other
        // selection is kept as the item's category.
        val category = if (mainActivity.selectedCategory != "전체") mainActivity.selectedCategory else "일반"
        val newItem = PlaylistItem(
            id = UUID.randomUUID().toString(),
            videoId = metadata.videoId,
            title = metadata.title,
            thumbnailUrl = metadata.thumbnailUrl,
            channelTitle = metadata.channelTitle,
            category = category,
            duration = metadata.duration
        )
        val added = mainActivity.repository.addPlaylistItem(newItem)
        if (added) {
            val currentList = mainActivity.repository.getPlaylists()
            mainActivity.refreshPlaylists(currentList)
            mainActivity.checkRatingPrompt(currentList.size)
            // Auto-play happens only when nothing is playing, so sharing never interrupts current
            // playback.
            if (mainActivity.currentPlayingItem == null) {
                mainActivity.playVideo(newItem)
            }
            Toast.makeText(mainActivity, "플리 보관함에 성공적으로 추가되었습니다!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(mainActivity, "⚠️ 이미 보관함에 등록되어 있는 플리입니다!", Toast.LENGTH_LONG).show()
        }
    }
}
