/*
 * Holds one shared video's details, with empty defaults for optional fields.
 */
package kr.selroren.plepod

data class GiftItem(
    val title: String,
    val videoId: String,
    val channelTitle: String = "",
    val thumbnailUrl: String = "",
    val duration: String = ""
)
