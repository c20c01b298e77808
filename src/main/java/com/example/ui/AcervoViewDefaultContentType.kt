package com.example.ui

// Default content type: null for every item
internal object AcervoViewDefaultContentType : (Any?) -> Any? {
    /**
     * Null is itself a content type, so every item shares one type.
     */
    override fun invoke(item: Any?): Any? = null
}
