// Stand-in for the Firebase Realtime Database SDK's DataSnapshot: a detached copy of one node of the
// in-memory tree (see FirebaseDatabase.kt).
package com.google.firebase.database

class DataSnapshot internal constructor(
    /** The last path segment; null for the root. */
    val key: String?,
    private val node: Any?
) {
    /** The child nodes in key order; empty for a leaf or a missing node. */
    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (k, v) -> DataSnapshot(k as String, v) } ?: emptyList()

    /**
     * Null when absent; a String, Long, Double or Boolean for a leaf; a Map<String, Any?> in key
     * order for an object, or a List when its keys are the indices 0, 1, 2, ... (as a list was
     * written). Nested values have the same plain form.
     */
    val value: Any?
        get() = plain(node)

    fun child(path: String): DataSnapshot {
        val segments = splitPath(path)
        var n: Any? = node
        for (segment in segments) n = (n as? Map<*, *>)?.get(segment)
        return DataSnapshot(segments.lastOrNull() ?: key, n)
    }

    private companion object {
        fun plain(node: Any?): Any? {
            if (node !is Map<*, *>) return node
            val keys = node.keys.map { it as String }
            // Only keys 0..n-1 give a List here; the SDK also lists sparse integer keys.
            return if (keys.withIndex().all { (i, k) -> k == i.toString() }) {
                node.values.map { plain(it) }
            } else {
                keys.associateWith { plain(node[it]) }
            }
        }
    }
}
