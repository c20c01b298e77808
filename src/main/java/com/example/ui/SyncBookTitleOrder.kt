package com.example.ui

import com.example.data.Book

class SyncBookTitleOrder : Comparator<Book> {
    /**
     * Compare books by lower case of book title
    */
    override fun compare(a: Book, b: Book): Int {
        // Same rule as BookTitleOrder: titles that differ only in case return zero.
        return compareValues(a.title.lowercase(), b.title.lowercase())
    }
}
