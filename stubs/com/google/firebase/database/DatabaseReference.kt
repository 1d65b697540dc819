// Stand-in for the Firebase Realtime Database SDK's DatabaseReference: a path into the in-memory
// tree of one FirebaseDatabase (see FirebaseDatabase.kt).
package com.google.firebase.database

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    /** The last path segment; null for the root. */
    val key: String?
        get() = path.lastOrNull()

    fun child(path: String): DatabaseReference = DatabaseReference(database, this.path + splitPath(path))

    /** A new child whose key sorts after every key pushed before it. */
    fun push(): DatabaseReference = child(nextPushKey())

    /** Stores a copy of value (a Map, List, String, Number, Boolean); null deletes the node. */
    fun setValue(value: Any?) {
        database.write(path, value)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.readOnce(path, listener)
    }

    /** Called now and again after every write at, beneath or above this path. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(path, listener)
        return listener
    }

    /** Stops calls to a listener that addValueEventListener registered. */
    fun removeEventListener(listener: ValueEventListener) {
        database.unlisten(listener)
    }

    private companion object {
        // Characters in ASCII order, so keys compare as their time and counter do.
        const val ALPHABET = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
        var lastTime = 0L
        var counter = 0L

        // 8 characters of milliseconds, then 12 of a process-wide counter.
        fun nextPushKey(): String = synchronized(this) {
            lastTime = maxOf(System.currentTimeMillis(), lastTime)
            // The SDK fills the last 12 characters at random; here they come from this counter.
            counter++
            encode(lastTime, 8) + encode(counter, 12)
        }

        fun encode(value: Long, width: Int): String {
            val chars = CharArray(width)
            var v = value
            for (i in width - 1 downTo 0) {
                chars[i] = ALPHABET[(v and 63).toInt()]
                v = v ushr 6
            }
            return String(chars)
        }
    }
}
