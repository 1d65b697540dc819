/*
 * Keeps notifications as one Gson-encoded JSON array in private SharedPreferences. Every change
 * reads the whole list, edits it and writes all of it back. Reads always return the list newest
 * first. The constructor seeds two sample entries the first time the key is missing. The companion
 * turns timestamps into short relative-time labels.
 */
package kr.selroren.plepod

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class NotificationRepository(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("plepod_notifications_pref", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val keyNotifications = "saved_notifications"

    init {
        // Seeding depends only on whether the key exists, so a stored empty array is never
        // reseeded.
        if (!prefs.contains(keyNotifications)) {
            val now = System.currentTimeMillis()
            val defaultNotifications = listOf(
                PlePodNotification(
                    id = "welcome_1",
                    type = NotificationType.SYSTEM_NOTICE,
                    title = "📢 플리팟에 오신 것을 환영합니다!",
                    message = "소중한 사람에게 아날로그 테이프와 손편지로 음악을 선물해 보세요.",
                    timestamp = now - TimeUnit.HOURS.toMillis(2),
                    isRead = false
                ),
                PlePodNotification(
                    id = "welcome_2",
                    type = NotificationType.MEMORY_REMINDER,
                    title = "🌙 조용한 밤을 위한 추천",
                    message = "비 오는 날, 새벽 2시... 나만의 Pot을 만들어 감정을 담아보세요.",
                    timestamp = now - TimeUnit.DAYS.toMillis(1),
                    isRead = true
                )
            )
            persistNotifications(defaultNotifications)
        }
    }

    fun getAllNotifications(): List<PlePodNotification> {
        val jsonStr = prefs.getString(keyNotifications, null)
        // A missing or empty value yields an empty list, and so does any Gson parse failure caught
        // below.
        if (jsonStr.isNullOrEmpty()) return emptyList()
        return try {
            val type: Type = object : TypeToken<List<PlePodNotification>>() {}.type
            val list: List<PlePodNotification> = gson.fromJson(jsonStr, type)
            // sortedByDescending is stable, so entries with equal timestamps keep their stored
            // order.
            list.sortedByDescending { it.timestamp }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getUnreadCount(): Int {
        return getAllNotifications().count { !it.isRead }
    }

    fun addNotification(notification: PlePodNotification) {
        val notifications = getAllNotifications().toMutableList()
        // Reads re-sort by timestamp, so a notification with an older timestamp still shows below
        // newer ones despite this index.
        notifications.add(0, notification) // 가장 최신 공지를 맨 위에 삽입
        persistNotifications(notifications)
    }

    fun markAsRead(notificationId: String) {
        val list = getAllNotifications().toMutableList()
        // Only the first entry with a matching id is changed. An unknown id leaves storage
        // untouched.
        val index = list.indexOfFirst { it.id == notificationId }
        if (index >= 0) {
            val original = list[index]
            list[index] = original.copy(isRead = true)
            persistNotifications(list)
        }
    }

    fun markAllAsRead() {
        val list = getAllNotifications()
        // Rewrites every entry, including ones that were already read, in the newest-first order
        // returned by the read.
        val updated = list.map { it.copy(isRead = true) }
        persistNotifications(updated)
    }

    private fun persistNotifications(list: List<PlePodNotification>) {
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // read right after sees the new list.
        prefs.edit().putString(keyNotifications, gson.toJson(list)).apply()
    }

    companion object {
        // 상대 시간 유틸 포맷터
        fun formatRelativeTime(timestamp: Long): String {
            // A zero or negative timestamp gets the fixed fallback label.
            if (timestamp <= 0L) return "최근"
            val now = System.currentTimeMillis()
            // A future timestamp gives a negative diff, which falls into the first branch. For
            // example, 90 minutes gives minutes 90 and hours 1, so "1시간 전". 30 hours gives days 1,
            // so "어제". 8 days reaches the date branch.
            val diff = now - timestamp
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val days = TimeUnit.MILLISECONDS.toDays(diff)

            return when {
                minutes < 1 -> "방금 전"
                minutes < 60 -> "${minutes}분 전"
                hours < 24 -> "${hours}시간 전"
                days == 1L -> "어제"
                days in 2..6 -> "${days}일 전"
                else -> {
                    // A new formatter is built on each call, so no SimpleDateFormat instance is
                    // shared between threads.
                    val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
                    sdf.format(Date(timestamp))
                }
            }
        }
    }
}
