package kr.selroren.plepod

/**
 * 보관함 사이드 메뉴(서랍) 드로어 어댑터의 리스트에 매칭될 레이아웃을 추상적으로 담아내기 위한 데이터 모델
 */
data class SenderDrawerItem(
    val senderId: String,
    val senderName: String,
    val giftCount: Int,
    val totalSongCount: Int,
    val recentLetterSnippet: String,
    val recentDateFormatted: String,
    val gifts: List<GiftPackage>
)
