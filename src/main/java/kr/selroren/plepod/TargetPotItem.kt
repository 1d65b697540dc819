/*
 * Pairs a category name with its track count.
 */
package kr.selroren.plepod

data class TargetPotItem(
    val categoryName: String,
    val trackCount: Int
)
