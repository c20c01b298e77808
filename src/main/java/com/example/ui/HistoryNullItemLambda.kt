/*
 * A function object that ignores its item and always returns null.
 */
package com.example.ui

internal data object HistoryNullItemLambda : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
