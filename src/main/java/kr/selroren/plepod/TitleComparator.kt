package kr.selroren.plepod

class TitleComparator : Comparator<PlaylistItem> {
    /**
     * compareValues orders null titles before non-null ones.
     */
    override fun compare(o1: PlaylistItem, o2: PlaylistItem): Int {
        return compareValues(o1.title, o2.title)
    }
}
