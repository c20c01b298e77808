/*
 * Looks up one ISBN candidate by barcode and copies the result into a book form's mutable states.
 * When the lookup returns info, the title, author and publisher are uppercased, the ISBN, year and
 * suggested category are copied as given, and the location is set to a fixed value before a
 * success toast is shown. On null, only a not-found toast is shown and the form fields are left as
 * they were.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.data.IsbnLookupService

import kotlinx.coroutines.CoroutineScope

internal class AcervoViewScanBookBarcode(
    private val isbnCandidate: String,
    private val viewModel: LibraryViewModel,
    private val titleState: MutableState<String>,
    private val authorState: MutableState<String>,
    private val isbnState: MutableState<String>,
    private val publisherState: MutableState<String>,
    private val publicationYearState: MutableState<String>,
    private val categoryState: MutableState<String>,
    private val locationState: MutableState<String>,
    private val isReadingBarcodeState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = IsbnLookupService.findByBarcode(isbnCandidate)
        if (info != null) {
            titleState.value = info.title.uppercase()
            authorState.value = info.author.uppercase()
            isbnState.value = info.isbn
            publisherState.value = info.publisher.uppercase()
            publicationYearState.value = info.publishYear
            categoryState.value = info.suggestedCategory
            locationState.value = "ESCRITÓRIO"
            viewModel.showToast("Livro localizado pelo código de barras.")
        } else {
            viewModel.showToast("Código lido, mas o ISBN não foi localizado no catálogo.")
        }
        // This runs after both branches, so the reading flag ends once the lookup has returned.
        isReadingBarcodeState.value = false
    }
}
