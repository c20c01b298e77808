/*
 * Maps a lazy-list index to the content type of the item at that index.
 */
package com.example.ui

internal class ColaboradoresViewItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
