package kr.selroren.plepod

/**
 * Each value decides the tap action in the notification sheet.
 */
enum class NotificationType {
    GIFT_RECEIVED,       // 수신한 음악/편지 선물 (딥링크 이동 지원)
    POT_SAVED_BY_OTHERS, // 내 Pot 소장 알림
    MEMORY_REMINDER,     // 추억팟/과거 사연 알림
    SYSTEM_NOTICE        // 시스템 공지사항
}
