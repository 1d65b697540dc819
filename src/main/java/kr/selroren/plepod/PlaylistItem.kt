/*
 * Holds one saved video entry; its mutable fields are edited in place and the whole object is
 * stored as JSON by PlaylistRepository.
 */
package kr.selroren.plepod

data class PlaylistItem(
    val id: String,
    val videoId: String,
    var title: String,
    var thumbnailUrl: String,
    var channelTitle: String,
    val addedAt: Long = System.currentTimeMillis(),
    var isFavorite: Boolean = false,
    var category: String = "일반",
    var isSponsored: Boolean = false,
    var slotPosition: Int = 1,
    var duration: String? = "00:00:00" // Duration format: 00:00:00
)
