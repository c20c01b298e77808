/*
 * Maps a lazy-list index to the key computed for the item there.
 */
package com.example.ui

internal class ColaboradoresViewItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
