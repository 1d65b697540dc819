/*
 * Holds one notification entry; its timestamp defaults to creation time, and isRead is its only
 * mutable field.
 */
package kr.selroren.plepod

data class PlePodNotification(
    val id: String,
    val type: NotificationType,
    val title: String,
    val message: String,
    val targetId: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    var isRead: Boolean = false
)
