// Stand-in for the Firebase Realtime Database SDK (not served on Maven Central): an in-memory tree
// per database URL, shared by the whole process. Nothing is pre-seeded; listeners are called on the
// Android main thread. Only the members the app uses are here, plus clearAll() for tests.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class FirebaseDatabase private constructor() {

    private class Registration(val path: List<String>, val listener: ValueEventListener)

    private val lock = Any()

    // The root node: null, a leaf (String, Long, Double, Boolean) or a TreeMap in key order.
    private var root: Any? = null
    private val persistent = mutableListOf<Registration>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, splitPath(path))

    internal fun write(path: List<String>, value: Any?) {
        val normalised = normalise(value)
        val notify = mutableListOf<Pair<ValueEventListener, DataSnapshot>>()
        synchronized(lock) {
            root = replaceAt(root, path, 0, normalised)
            for (r in persistent) {
                if (isPrefix(path, r.path) || isPrefix(r.path, path)) {
                    notify += r.listener to snapshotAt(r.path)
                }
            }
        }
        for ((listener, snapshot) in notify) {
            deliver {
                // A listener removed (or dropped by clearAll()) before the post runs is not called.
                val stillThere = synchronized(lock) { persistent.any { it.listener === listener } }
                if (stillThere) listener.onDataChange(snapshot)
            }
        }
    }

    internal fun readOnce(path: List<String>, listener: ValueEventListener) {
        val snapshot = synchronized(lock) { snapshotAt(path) }
        deliver { listener.onDataChange(snapshot) }
    }

    internal fun listen(path: List<String>, listener: ValueEventListener) {
        synchronized(lock) { persistent += Registration(path, listener) }
        readOnce(path, listener)
    }

    internal fun unlisten(listener: ValueEventListener) {
        synchronized(lock) { persistent.removeAll { it.listener === listener } }
    }

    private fun snapshotAt(path: List<String>): DataSnapshot {
        var node: Any? = root
        for (segment in path) node = (node as? Map<*, *>)?.get(segment)
        return DataSnapshot(path.lastOrNull(), deepCopy(node))
    }

    private fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseDatabase>()

        /**
         * Any string is accepted here; the SDK throws for a URL that is not a database URL.
         */
        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase =
            synchronized(instances) { instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase() } }

        /** For tests: drops the data and the persistent listeners of every database URL. */
        @JvmStatic
        fun clearAll() {
            val all = synchronized(instances) { instances.values.toList() }
            for (db in all) synchronized(db.lock) {
                db.root = null
                db.persistent.clear()
            }
        }
    }
}

internal fun splitPath(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

private fun isPrefix(prefix: List<String>, path: List<String>): Boolean =
    prefix.size <= path.size && prefix == path.subList(0, prefix.size)

// Keys that are 32-bit integers come first, in numeric order; the others follow as plain strings.
internal val KEY_ORDER: Comparator<String> = Comparator { a, b ->
    val ia = a.toIntOrNull()?.takeIf { it.toString() == a }
    val ib = b.toIntOrNull()?.takeIf { it.toString() == b }
    when {
        ia != null && ib != null -> ia.compareTo(ib)
        ia != null -> -1
        ib != null -> 1
        else -> a.compareTo(b)
    }
}

// Returns node with the value at path[from..] replaced; empty maps collapse to null (deleted).
private fun replaceAt(node: Any?, path: List<String>, from: Int, value: Any?): Any? {
    if (from == path.size) return value
    // Deleting beneath a leaf (or a missing node) leaves it as it is.
    if (value == null && node !is Map<*, *>) return node
    @Suppress("UNCHECKED_CAST")
    val map = (node as? java.util.TreeMap<String, Any?>) ?: java.util.TreeMap(KEY_ORDER)
    val child = replaceAt(map[path[from]], path, from + 1, value)
    if (child == null) map.remove(path[from]) else map[path[from]] = child
    return if (map.isEmpty()) null else map
}

// Stored form: whole numbers as Long, other numbers as Double, String and Boolean as is, maps and
// lists as TreeMaps (a list's keys are its indices). Null values and empty containers are dropped.
private fun normalise(value: Any?): Any? = when (value) {
    // Any other type throws here; the SDK also maps plain objects through their getters and
    // fields.
    null -> null
    is String, is Boolean -> value
    is Int, is Long, is Short, is Byte -> (value as Number).toLong()
    is Number -> {
        val d = value.toDouble()
        if (d == Math.rint(d) && d >= Long.MIN_VALUE.toDouble() && d < Long.MAX_VALUE.toDouble()) d.toLong() else d
    }
    is Map<*, *> -> toTree(value.entries.map { (k, v) -> k.toString() to v })
    is List<*> -> toTree(value.mapIndexed { i, v -> i.toString() to v })
    else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass.name}")
}

private fun toTree(entries: List<Pair<String, Any?>>): Any? {
    val map = java.util.TreeMap<String, Any?>(KEY_ORDER)
    for ((k, v) in entries) normalise(v)?.let { map[k] = it }
    return if (map.isEmpty()) null else map
}

internal fun deepCopy(node: Any?): Any? =
    if (node is Map<*, *>) {
        val copy = java.util.TreeMap<String, Any?>(KEY_ORDER)
        for ((k, v) in node) copy[k as String] = deepCopy(v)
        copy
    } else node
