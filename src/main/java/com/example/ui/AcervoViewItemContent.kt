/*
 * Draws one row of a lazy list of book categories: the entry at the given index becomes a folder
 * header showing its book count and, when expanded, a padded column of its books. Expansion is
 * held in the shared snapshot list of category names. Edit and delete taps only store the chosen
 * book in the two mutable states, for the owning screen to act on.
 */
package com.example.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.data.Book

// Renders one category folder and, when expanded, its books
internal class AcervoViewItemContent(
    private val items: List<Pair<String, List<Book>>>,
    private val expandedCategories: SnapshotStateList<String>,
    private val editingBook: MutableState<Book?>,
    private val bookToDelete: MutableState<Book?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each entry pairs a category name with its books, and the index must fall within items.
        val (category, books) = items[index]
        // Expansion is tracked by name, so entries that share a category name open and close
        // together.
        val isExpanded = expandedCategories.contains(category)

        // Folder header with item count
        CategoryFolderSection(
            categoryName = category,
            itemCount = books.size,
            isExpanded = isExpanded,
            onToggle = {
                if (isExpanded) {
                    // Removing the name changes the snapshot list, which recomposes the row
                    // without its books; for example, expanded ["A"] becomes [] after tapping A.
                    expandedCategories.remove(category)
                } else {
                    // A name is added only when it is absent, so this code never lists a name
                    // twice.
                    expandedCategories.add(category)
                }
            }
        )

        // Items within the folder
        if (isExpanded) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                books.forEach { book ->
                    BookListItem(
                        book = book,
                        onEdit = { editingBook.value = book },
                        onDelete = { bookToDelete.value = book }
                    )
                }
            }
        }
    }
}
