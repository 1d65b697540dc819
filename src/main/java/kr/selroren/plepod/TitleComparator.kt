package kr.selroren.plepod

import kotlin.comparisons.compareValues

class TitleComparator<T> : Comparator<PlaylistItem> {
    /**
     * compareValues orders null titles before non-null ones; the type parameter T is unused.
     */
    override fun compare(o1: PlaylistItem, o2: PlaylistItem): Int {
        return compareValues(o1.title, o2.title)
    }
}
