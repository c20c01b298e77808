package com.example.ui

import com.example.data.Book

class BookTitleOrder : Comparator<Book> {
    /** Compare books by lower case of book title */
    override fun compare(o1: Book, o2: Book): Int {
        // Titles that differ only in case compare equal, returning zero.
        return compareValues(o1.title.lowercase(), o2.title.lowercase())
    }
}
