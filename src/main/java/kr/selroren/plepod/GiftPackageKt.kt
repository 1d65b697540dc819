@file:JvmName("GiftPackageKt")

package kr.selroren.plepod

/**
 * 확장 함수: 공유받은 선물 영수증의 곡 정보를 내부 재생 대기열(PlaylistItem)로 변환합니다.
 */
fun GiftItem.toPlaylistItem(): PlaylistItem {
    // The video id doubles as the playlist item id, so two gifts holding the same video produce
    // equal ids.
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
    // A null duration becomes an empty string because GiftItem takes a non-null value.
    return GiftItem(
        title = title,
        videoId = videoId,
        channelTitle = channelTitle,
        thumbnailUrl = thumbnailUrl,
        duration = duration ?: ""
    )
}
